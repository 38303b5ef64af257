/*
 * Holds one map tile's URL, its pixel position in the target drawing and its loading state;
 * StaticMapDownloader fills and reads it from pool threads.
 */
package main.java.guru.vfrflight.util.downloader;

import java.awt.image.BufferedImage;
import java.lang.ref.SoftReference;

public class ImgTile {

    /**
     * Soft reference, so the garbage collector may clear the image under memory pressure; it is
     * set only once the image has been read.
     */
    private SoftReference<BufferedImage> img;
    private final String url;
    /**
     * Offset from the viewport's top-left corner, negative for a tile that starts left of or above
     * it.
     */
    private final int pixelX;
    private final int pixelY;

    private boolean loaded = false;
    private boolean loading = false;


    public ImgTile(String url, int pixelX, int pixelY) {
        this.url = url;
        this.pixelX = pixelX;
        this.pixelY = pixelY;
    }


    public String getUrl() {
        return url;
    }

    public SoftReference<BufferedImage> getImg() {
        return img;
    }

    public void setImg(SoftReference<BufferedImage> img) {
        this.img = img;
    }

    public int getPixelX() {
        return pixelX;
    }

    public int getPixelY() {
        return pixelY;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

}
