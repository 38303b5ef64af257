/*
 * Represents one point of a shape. A plain corner has only latitude and longitude, while a vertex
 * with a radius marks an arc element whose direction comes from clockwise. It also carries a
 * selection flag and converts itself to GpsPlace and GeoPosition.
 */
package main.java.guru.vfrflight.gui.map.shape;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * Class which represents airspace vertexes in the poly or circle based airspaces.
 *
 */
public class MapShapeVertex {
    
    private Double lat;
    
    private Double lon;
    
    /**
     * May be null; isClockwise then treats the arc as clockwise.
     */
    private Boolean clockwise;
    
    private Double radius;
    
    private boolean selected = false;
    
    public MapShapeVertex() {}

    /**
     * Copies all four geometry fields; selected starts false.
     */
    public MapShapeVertex(AirspaceAreaVertex v) {
        this.lat = v.getLat();
        this.lon = v.getLon();
        this.clockwise = v.getClockwise();
        this.radius = v.getRadius();
    }    

    public MapShapeVertex(GpsPlace place) {
        // Delegates to the two-argument constructor, so radius stays null and the result is a
        // plain vertex.
        this(Double.valueOf(place.getLat().getValue()), Double.valueOf(place.getLon().getValue()));
    }
    
    public MapShapeVertex(Double lat, Double lon, Double radius) {
        this.lat = lat;
        this.lon = lon;
        this.radius = radius;
    }

    public MapShapeVertex(Double lat, Double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public MapShapeVertex(UserPoint p) {
        this(p.getLat(), p.getLon());
    }
    
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Boolean getClockwise() {
        return clockwise;
    }

    public void setClockwise(Boolean clockwise) {
        this.clockwise = clockwise;
    }

    public Double getRadius() {
        return radius;
    }

    public void setRadius(Double radius) {
        this.radius = radius;
    }
    
    public boolean isVertex() {
        return radius == null;
    }
    
    public boolean isClockwise() {
        return getClockwise() != null ? getClockwise() : true;
    }
    
    public GpsPlace getGpsPlace() {
        // Unboxes lat and lon, so both must be set before calling.
        return new GpsPlace(lat.doubleValue(), lon.doubleValue());
    }
    
    public GeoPosition getGeoPosition() {
        return new GeoPosition(lat.doubleValue(), lon.doubleValue());
    }
    
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public void setPosition(GpsPlace pos) {
        this.lat = pos.getLat().getValue();
        this.lon = pos.getLon().getValue();
    }
    
    public boolean isInside(GpsArea area) {
        if(area == null) {
            return false;
        }
        
        // Bounds are inclusive: with latitudes 10 to 20 and longitudes 5 to 15, a vertex at (20,
        // 5) is inside. lat and lon are unboxed, so both must be set.
        if(this.lat <= area.getMaxLat() &&
           this.lat >= area.getMinLat() &&
           this.lon >= area.getMinLon() &&
           this.lon <= area.getMaxLon()) {
            return true;
        }
        
        return false;
    }

    @Override
    public MapShapeVertex clone() {
        // Copies every field, including selected, so the copy shares nothing mutable with the
        // original, unlike MapShape.clone, which shares its vertices array.
        MapShapeVertex v = new MapShapeVertex();
        v.setLat(lat);
        v.setLon(lon);
        v.setClockwise(clockwise);
        v.setRadius(radius);
        v.setSelected(selected);
        
        return v;
    }
    
}
