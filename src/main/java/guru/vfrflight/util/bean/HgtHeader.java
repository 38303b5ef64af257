package main.java.guru.vfrflight.util.bean;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;

import org.apache.log4j.Logger;

/**
 * Lower left corner and one-degree region of a single HGT tile, derived only from its file name.
 */
public class HgtHeader {

    private static final Logger log = Logger.getLogger(HgtHeader.class);

    private final int xllcorner;
    private final int yllcorner;
    private final GpsArea coveredRegion;
    private final String filename;

    /**
     * Grid samples per side. CELLSIZE below equals 1/1201 of a degree.
     */
    private final int SIZE = 1201;
    private final double CELLSIZE = 0.0008326394671107411;

    public HgtHeader(String filename) {
        this.filename = filename;
        xllcorner = getXllcornerFromHgtFileName(filename);
        yllcorner = getYllcornerFromHgtFileName(filename);
        // The tile spans one degree each way from the lower left corner. N48E008 gives latitude 48
        // to 49 and longitude 8 to 9, and S12W077 gives -12 to -11 and -77 to -76.
        GpsPlace topLeft = new GpsPlace(new GpsCoord(yllcorner+1), new GpsCoord(xllcorner));
        GpsPlace bottomRight = new GpsPlace(new GpsCoord(yllcorner), new GpsCoord(xllcorner+1));
        coveredRegion = new GpsArea(topLeft, bottomRight);
    }

    public int getXllcorner() {
        return xllcorner;
    }

    public int getYllcorner() {
        return yllcorner;
    }

    public int getSize() {
        return SIZE;
    }

    public double getCellsize() {
        return CELLSIZE;
    }

    public GpsArea getCoveredRegion() {
        return coveredRegion;
    }

    /**
     * HGT filenames are in format: [N,S]yy[W,E]xxx.hgt
     * For example: N48E008.hgt for region 48N, 49N, 8E, 9E
     * therefore this method returns integer latitude of the lower left corner
     * @param filename
     * @return latitude integer
     */
    private Integer getYllcornerFromHgtFileName(String filename) {
        Integer lat = null;
        if(filename != null && filename.length() >= 7) {
            try {
                // Characters at indexes 1 and 2 hold the latitude. Names shorter than seven
                // characters leave it null.
                lat = Integer.valueOf(filename.substring(1, 3));
            }
            catch(NumberFormatException e) {
                log.error("Couldn't parse filename " + filename, e);
                throw new IllegalArgumentException("Couldn't parse filename " + filename, e);
            }
            if(filename.toUpperCase().charAt(0) == 'S') {
                lat = -lat;
            }
        }
        return lat;
    }

    /**
     * HGT filenames are in format: [N,S]yy[W,E]xxx.hgt
     * For example: N48E008.hgt for region 48N, 49N, 8E, 9E
     * therefore this method returns integer longitude of the lower left corner
     * @param filename
     * @return longitude integer
     */
    private Integer getXllcornerFromHgtFileName(String filename) {
        Integer lon = null;
        if(filename != null && filename.length() >= 7) {
            try {
                // Characters at indexes 4 to 6 hold the longitude, and the letter at index 3 sets
                // its sign.
                lon = Integer.valueOf(filename.substring(4, 7));
            }
            catch(NumberFormatException e) {
                log.error("Couldn't parse filename " + filename, e);
                throw new IllegalArgumentException("Couldn't parse filename " + filename, e);
            }
            if(filename.toUpperCase().charAt(3) == 'W') {
                lon = -lon;
            }
        }
        return lon;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * True when either region lies inside the other, as decided by GpsArea.isInside. A null area
     * gives false.
     */
    public boolean isInside(GpsArea area) {
        return(area != null && coveredRegion != null
                && (area.isInside(coveredRegion) || coveredRegion.isInside(area)));
    }

}
