/*
 * Turns an image file into map cells. Each pixel becomes a MeteoImageMesh holding the map area of
 * that pixel and a half-transparent version of its colour. Pixel positions are mapped to map areas
 * by an ImageToMapTransform fixed by two reference places, each paired with two pixel numbers.
 */
package main.java.guru.vfrflight.util;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.MeteoImageMesh;
import main.java.guru.vfrflight.core.transform.ImageToMapTransform;
import main.java.org.jdesktop.swingx.JXMapViewer;

import org.apache.log4j.Logger;

public class MeteoUtil {

    private static final Logger log = Logger.getLogger(MeteoUtil.class);


    /**
     * Returns null when the file cannot be read or when no ImageIO reader accepts it.
     */
    public static MeteoImageMesh[] createImageArray(JXMapViewer map, String imagePath) {

        BufferedImage img = null;
        try {
            img = ImageIO.read(new File(imagePath));
        } catch (IOException e) {
            log.error(e);
            return null;
        }

        if (img == null) {
            log.error("No image reader for: " + imagePath);
            return null;
        }

        log.info("Loaded image: " +img.getWidth() + "x" + img.getHeight());

        GpsPlace place1 = new GpsPlace(53.80726096965735, 14.337661606987275);
        GpsPlace place2 = new GpsPlace(49.00402426608697, 22.871828419884004);

        ImageToMapTransform transform = new ImageToMapTransform(place1, 169, 431, place2, 345, 592);

        MeteoImageMesh[] result = new MeteoImageMesh[img.getWidth() * img.getHeight()];

        int i = 0;
        // Cells are filled column by column, so pixel (x, y) lands at index x * height + y. In a
        // 10x5 image, pixel (2, 3) is at index 13.
        for(int x = 0; x < img.getWidth(); x++)
           for(int y = 0; y < img.getHeight(); y++){
               result[i] = new MeteoImageMesh(transform.getCellArea(x, y), getColor(img.getRGB(x, y)));
               i++;
           }

        log.info("Done.");
        return result;

    }

    /**
     * Splits a packed ARGB int into channels from 0 to 1 and halves alpha, so a fully opaque pixel
     * with alpha 255 gives alpha 0.5.
     */
    private static Color getColor(int color) {
        float red = ((color & 0x00ff0000) >> 16) / 255.0f;
        float green = ((color & 0x0000ff00) >> 8) / 255.0f;
        float blue = (color & 0x000000ff) / 255.0f;
        float alpha = ((color >> 24) & 0xff) / 255.0f;
        return new Color(red,green,blue, alpha / 2f);
    }
}
