/*
 * Describes one zip archive of HGT elevation data by its path, file name, size and the areas it
 * covers. It answers whether a point or an area falls within that coverage. The file name is
 * derived from the path once, in the constructor.
 */
package main.java.guru.vfrflight.util.bean;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.UrlUtil;

/**
 * Contains a mapping of single zip file containing HGT data, to covered area.
 */
public class HgtZipFilesMapping {
    
    private final String zipPath;
    private final String zipName;
    private final GpsArea[] coveredAreas;
    private final long size;

    public HgtZipFilesMapping(String zipPath, GpsArea[] coveredAreas, long size) {
        this.zipPath = zipPath;
        // Computed only here, so it matches the path given at construction and nothing later.
        this.zipName = UrlUtil.getFilenameFromPath(zipPath);
        this.coveredAreas = coveredAreas;
        this.size = size;
    }

    public String getZipPath() {
        return zipPath;
    }

    public String getZipName() {
        return zipName;
    }

    public GpsArea[] getCoveredAreas() {
        return coveredAreas;
    }

    public long getSize() {
        return size;
    }

    /**
     * Returns false for a null place or for a null or empty coverage array. Otherwise it returns
     * true as soon as the place lies inside any covered area.
     */
    public boolean contains(GpsPlace place) {
        if(place != null && coveredAreas != null && coveredAreas.length != 0) {
            for (GpsArea area : coveredAreas) {
                if(place.isInside(area)) {
                    return true;
                }
            }
            return false;
        }
        else {
            return false;
        }
    }

    /**
     * An area counts when it contains a covered area or a covered area contains it, as
     * GpsArea.isInside decides. A null area or empty coverage gives false.
     */
    public boolean contains(GpsArea area) {
        if(area != null && coveredAreas != null && coveredAreas.length != 0) {
            for (GpsArea ar : coveredAreas) {
                if(ar.isInside(area) || area.isInside(ar)) {
                    return true;
                }
            }
            return false;
        }
        else {
            return false;
        }
    }
    
}
