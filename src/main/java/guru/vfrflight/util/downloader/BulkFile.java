package main.java.guru.vfrflight.util.downloader;

/**
 * A file to download in a bulk download: where it comes from, where it goes, and whether it is
 * being or has been loaded.
 */
public class BulkFile {

    private final String fromUrl;
    private final String destinationPath;

    private boolean loaded = false;
    private boolean loading = false;

    public BulkFile(String fromUrl, String destinationPath) {
        this.fromUrl = fromUrl;
        this.destinationPath = destinationPath;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public String getDestinationPath() {
        return destinationPath;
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
