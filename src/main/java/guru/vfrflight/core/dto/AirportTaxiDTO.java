/*
 * Collects an airport's ground layout for map drawing: taxiway name labels, aprons, taxiway paths,
 * start positions and runways, each converted from its entity into a display object. The
 * constructor fills one array per kind and leaves an array null when the airport has none of that
 * kind, which is why the has-methods check both null and length. getRectangleOver computes a
 * bounding box over the layout on first use and caches it, and isInside uses that box to test the
 * layout against a given area.
 */
package main.java.guru.vfrflight.core.dto;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirportStart;
import main.java.guru.vfrflight.core.sql.entity.Apron;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.entity.TaxiName;
import main.java.guru.vfrflight.core.sql.entity.Taxiway;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;

public class AirportTaxiDTO {
    
    /**
     * Cached bounding box, filled on the first getRectangleOver call or by setRectangleOver. It is
     * not recomputed when the arrays are replaced through setters.
     */
    private GpsArea rectangleOver;
    private NamedWaypoint[] taxiNames;
    private ApronDTO[] aprons;
    private TaxiwayPathDTO[] taxiwayPaths;
    private NamedWaypoint[] starts;
    private MapRunwayDTO[] runways;
    
    /**
     * The airport's collections must be non-null, because each one is iterated directly.
     */
    public AirportTaxiDTO(Airport airport) {
        List<NamedWaypoint> tl = new ArrayList<>();
        for (TaxiName t : airport.getTaxiNames()) {
            tl.add(new NamedWaypoint(t));
        }
        // An empty list leaves the field null instead of storing a zero-length array, so callers
        // must use the has-methods or a null check.
        if (tl.size() > 0) {
            taxiNames = tl.toArray(new NamedWaypoint[tl.size()]);
        }
        
        List<ApronDTO> al = new ArrayList<>();
        for (Apron a : airport.getAprons()) {
            al.add(new ApronDTO(a));
        }
        if (al.size() > 0) {
            aprons = al.toArray(new ApronDTO[al.size()]);
        }
        
        List<TaxiwayPathDTO> tpl = new ArrayList<>();
        for (Taxiway t : airport.getTaxiways()) {
            tpl.add(new TaxiwayPathDTO(t));
        }
        if (tpl.size() > 0) {
            taxiwayPaths = tpl.toArray(new TaxiwayPathDTO[tpl.size()]);
        }

        List<NamedWaypoint> sl = new ArrayList<>();
        for (AirportStart s: airport.getStarts()) {
            sl.add(new NamedWaypoint(s));
        }
        if (sl.size() > 0) {
            starts = sl.toArray(new NamedWaypoint[sl.size()]);
        }
        
        List<MapRunwayDTO> rl = new ArrayList<>();
        for (Runway r : airport.getRunways()) {
            // Each runway entity is first turned into a RunwayDTO, which is then wrapped for map
            // display.
            rl.add(new MapRunwayDTO(new RunwayDTO(r)));
        }
        if (rl.size() > 0) {
            runways = rl.toArray(new MapRunwayDTO[rl.size()]);
        }
        
    }
    
    public ApronDTO[] getAprons() {
        return aprons;
    }
    
    public void setAprons(ApronDTO[] aprons) {
        this.aprons = aprons;
    }
    
    public NamedWaypoint[] getTaxiNames() {
        return taxiNames;
    }
    
    
    public void setTaxiNames(NamedWaypoint[] taxiNames) {
        this.taxiNames = taxiNames;
    }

    public boolean hasTaxiNames() {
        return taxiNames != null && taxiNames.length > 0;
    }
    
    public boolean hasTaxiwayPaths() {
        return taxiwayPaths != null && taxiwayPaths.length > 0;
    }
    
    public boolean hasAprons() {
        return aprons != null && aprons.length > 0;
    }
    
    public boolean hasStarts() {
        return starts != null && starts.length > 0;
    }
    
    public boolean hasRunways() {
        return runways != null && runways.length > 0;
    }

    public NamedWaypoint[] getStarts() {
        return starts;
    }

    public void setStarts(NamedWaypoint[] starts) {
        this.starts = starts;
    }

    /**
     * Computed only once. A null result is not cached, so a layout with nothing to measure is
     * recomputed on every call.
     */
    public GpsArea getRectangleOver() {
        if (rectangleOver == null) {
            rectangleOver = calculateRectangleOver();
        }
        return rectangleOver;
    }

    /**
     * Builds a bounding box over the taxi name points and the boxes of the aprons, taxiway paths
     * and runways; start positions are not included. Returns null only when all four of those
     * arrays are null.
     */
    public GpsArea calculateRectangleOver() {
        if ((taxiNames == null) && (aprons == null) && (taxiwayPaths == null) && (runways == null)) {
            return null;
        }

        // Starting values of 500 and -500 lie outside any latitude or longitude, so the first real
        // coordinate always replaces them. If there are no taxi names and every apron, path and
        // runway box is null, these values reach the result unchanged.
        double minLat = 500;
        double minLon = 500;
        double maxLat = -500;
        double maxLon = -500;
        
        // Taxi names are single points, so each one widens the box to its own position.
        if (taxiNames != null) {
            for (NamedWaypoint t : taxiNames) {
                if (t.getPosition().getLatitude() < minLat) {
                    minLat = t.getPosition().getLatitude();
                }
                if (t.getPosition().getLatitude() > maxLat) {
                    maxLat = t.getPosition().getLatitude();
                }
                if (t.getPosition().getLongitude() < minLon) {
                    minLon = t.getPosition().getLongitude();
                }
                if (t.getPosition().getLongitude() > maxLon) {
                    maxLon = t.getPosition().getLongitude();
                }
            }
        }
        // Aprons, paths and runways contribute their own boxes, and a null box is skipped. For a
        // taxi name at 50.10, 14.20 and a runway box spanning 50.05 to 50.15 and 14.15 to 14.30,
        // the result spans 50.05 to 50.15 and 14.15 to 14.30.
        if (aprons != null) {
            for (ApronDTO apron : aprons) {
                GpsArea a = apron.getRectangleOver();
                if (a != null) {
                    if (a.getMinLat() < minLat) {
                        minLat = a.getMinLat();
                    }
                    if (a.getMaxLat() > maxLat) {
                        maxLat = a.getMaxLat();
                    }
                    if (a.getMinLon() < minLon) {
                        minLon = a.getMinLon();
                    }
                    if (a.getMaxLon() > maxLon) {
                        maxLon = a.getMaxLon();
                    }
                }
            }
        }
        if (taxiwayPaths != null) {
            for (TaxiwayPathDTO t : taxiwayPaths) {
                GpsArea a = t.getRectangleOver();
                if (a != null) {
                    if (a.getMinLat() < minLat) {
                        minLat = a.getMinLat();
                    }
                    if (a.getMaxLat() > maxLat) {
                        maxLat = a.getMaxLat();
                    }
                    if (a.getMinLon() < minLon) {
                        minLon = a.getMinLon();
                    }
                    if (a.getMaxLon() > maxLon) {
                        maxLon = a.getMaxLon();
                    }
                }
            }
        }
        if (runways != null) {
            for (MapRunwayDTO r : runways) {
                GpsArea a = r.getRectangleOver();
                if (a != null) {
                    if (a.getMinLat() < minLat) {
                        minLat = a.getMinLat();
                    }
                    if (a.getMaxLat() > maxLat) {
                        maxLat = a.getMaxLat();
                    }
                    if (a.getMinLon() < minLon) {
                        minLon = a.getMinLon();
                    }
                    if (a.getMaxLon() > maxLon) {
                        maxLon = a.getMaxLon();
                    }
                }
            }
        }
        
        // The arguments go in the order maximum latitude, minimum longitude, minimum latitude,
        // maximum longitude.
        return new GpsArea(maxLat, minLon, minLat, maxLon);
    }

    public void setRectangleOver(GpsArea rectangleOver) {
        this.rectangleOver = rectangleOver;
    }
    
    /**
     * Returns true when either box lies within the other, as judged by GpsArea.isInside, and false
     * when there is no layout box. The field is read directly below because getRectangleOver has
     * just filled it.
     */
    public boolean isInside(GpsArea area) {
        if (getRectangleOver() == null) {
            return false;
        }
        
        return rectangleOver.isInside(area) || area.isInside(rectangleOver);
    }

    public TaxiwayPathDTO[] getTaxiwayPaths() {
        return taxiwayPaths;
    }

    public void setTaxiwayPaths(TaxiwayPathDTO[] taxiwayPaths) {
        this.taxiwayPaths = taxiwayPaths;
    }

    public MapRunwayDTO[] getRunways() {
        return runways;
    }

    public void setRunways(MapRunwayDTO[] runways) {
        this.runways = runways;
    }
}
