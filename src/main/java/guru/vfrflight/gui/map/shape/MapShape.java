/*
 * Holds one map shape with its colors and strokes: either a polygon of MapShapeVertex points, some
 * of which may carry arc data, or a circle given by a radius and center coordinates. Its center
 * and bounding rectangle are computed lazily from that geometry and cached in fields. Later edits
 * to the vertices or circle values do not refresh these caches unless they are cleared through the
 * setters or recomputed. When a shape qualifies as both, the polygon decides the bounding
 * rectangle and the circle decides the center.
 */
package main.java.guru.vfrflight.gui.map.shape;

import java.awt.Color;
import java.awt.Stroke;
import java.util.LinkedList;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsVertex;
import main.java.guru.vfrflight.util.AirspacesUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * Class which represents airspace on map.
 *
 */
public class MapShape {

    private MapShapeVertex[] vertices;
      
    private Double radius;
    
    private Double circleCenterLat;
    
    private Double circleCenterLon; 
    
    private Color color;
    
    private Color backgroundColor;
    
    private Color secondaryStrokeColor;
    
    private Stroke stroke;
    
    private Stroke secondaryStroke;
    
    private GpsArea rectangleOver;
    
    private GeoPosition center;
    
    @Override
    public MapShape clone() {
        MapShape s = new MapShape();
        s.setBackgroundColor(backgroundColor);
        s.setCenter(center);
        s.setCircleCenterLat(circleCenterLat);
        s.setCircleCenterLon(circleCenterLon);
        s.setColor(color);
        s.setRadius(radius);
        s.setRectangleOver(rectangleOver);
        s.setStroke(stroke);
        s.setSecondaryStroke(secondaryStroke);
        s.setSecondaryStrokeColor(secondaryStrokeColor);
        s.setVertices(vertices);
        
        return s;
    }

    public GeoPosition getCenter() {   
        // Computed once and cached; setCenter(null) makes the next call compute it again. A
        // polygon's center is the center of the rectangle over its stored vertex points.
        if(center == null) {
            if(isCircle()) {
                center = new GeoPosition(circleCenterLat, circleCenterLon);
            } else {
                center = GpsUtil.getRectangleOverVertices(getGpsVertices()).getCenter().geoPosition();
            }
        }
        
        return center;
    }

    public Color getSecondaryStrokeColor() {
        return secondaryStrokeColor;
    }

    public void setSecondaryStrokeColor(Color secondaryStrokeColor) {
        this.secondaryStrokeColor = secondaryStrokeColor;
    }

    public Stroke getSecondaryStroke() {
        return secondaryStroke;
    }

    public void setSecondaryStroke(Stroke secondaryStroke) {
        this.secondaryStroke = secondaryStroke;
    }

    public void setCenter(GeoPosition center) {
        this.center = center;
    }
    
    public boolean isPoly() {
        // A single vertex does not count; at least two are needed.
        return vertices != null && vertices.length > 1;
    }
    
    public boolean isCircle() {
        // One center coordinate is enough here, while getCircleCenter needs both.
        return radius != null && (circleCenterLat != null || circleCenterLon != null);
    }
    
    /* checks whether the whole airspace or some part of it lies in the given area */
    public boolean isInside(GpsArea area) {
        // A shape that is neither polygon nor circle gets no rectangle, so it never counts as
        // inside.
        if(this.getRectangleOver() == null) {
            return false;
        }
        
        // Overlap is tested as containment in either direction, as GpsArea.isInside decides.
        return getRectangleOver().isInside(area) || area.isInside(getRectangleOver());
    }

    public GpsArea getRectangleOver() {
        // Caches a rectangle over the stored vertex points as they are; calculateRectangleOver
        // instead converts arc vertices to polygon points first.
        if(rectangleOver == null && isPoly() && vertices.length > 0) {
            rectangleOver = GpsUtil.getRectangleOverVertices(getGpsVertices());
        } else if(rectangleOver == null && isCircle()){
            rectangleOver = GpsUtil.getCircleArea(getCircleCenter(), getRadius());
        }
        
        return rectangleOver;
    }
       
    public GpsPlace getCircleCenter() {
        if(circleCenterLat != null && circleCenterLon != null) {
            return new GpsPlace(new GpsCoord(circleCenterLat), new GpsCoord(circleCenterLon));
        } else {
            return null;
        }        
    }
    
    /**
     * circleCenter must be non-null; both coordinates are overwritten.
     */
    public void setCircleCenter(GpsPlace circleCenter) {
        circleCenterLat = circleCenter.getLat().getValue();
        circleCenterLon = circleCenter.getLon().getValue();
    }
    
    public boolean hasArc() {
        // True once any vertex has a radius; an empty array gives false, and vertices must be
        // non-null.
        for(MapShapeVertex vertex : getVertices()) {
            if(! vertex.isVertex()) {
                return true;
            }
        }
        return false;
    }

    public MapShapeVertex[] getVertices() {
        return vertices;
    }

    public void setVertices(MapShapeVertex[] vertices) {
        this.vertices = vertices;
    }

    public Double getRadius() {
        return radius;
    }

    public void setRadius(Double radius) {
        this.radius = radius;
    }

    public Double getCircleCenterLat() {
        return circleCenterLat;
    }

    public void setCircleCenterLat(Double circleCenterLat) {
        this.circleCenterLat = circleCenterLat;
    }

    public Double getCircleCenterLon() {
        return circleCenterLon;
    }

    public void setCircleCenterLon(Double circleCenterLon) {
        this.circleCenterLon = circleCenterLon;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }

    public void setRectangleOver(GpsArea rectangleOver) {
        this.rectangleOver = rectangleOver;
    }
    
    public void calculateRectangleOverIfEmpty(JXMapViewer map) {
        // Keeps any rectangle already cached by getRectangleOver or setRectangleOver, so call this
        // first if the converted-arc bounds should be the cached ones.
        if(rectangleOver == null) {
            calculateRectangleOver(map);
        }
    }
    
    public void calculateRectangleOver(JXMapViewer map) {
        // Unlike getRectangleOver, this always replaces the cached rectangle for a polygon or
        // circle and leaves it as it is otherwise.
        if(isPoly() && this.vertices.length > 0) {
            MapShapeVertex[] vertices = null;
            if(hasArc()) {
                // Arc vertices are replaced by polygon points computed with the map, so the
                // rectangle covers those points; the shape's own vertices stay unchanged.
                vertices = AirspacesUtil.convertArcAirspaceToPolygon(map, getVertices(), 2);
            } else {
                vertices = getVertices();
            }

            List<GpsVertex> result = new LinkedList<>();
            for (MapShapeVertex v : vertices) {
                result.add(v.getGpsPlace());
            }

            rectangleOver = GpsUtil.getRectangleOverVertices(result);
        } else if(isCircle()){
            rectangleOver = GpsUtil.getCircleArea(getCircleCenter(), getRadius());
        }
    }
    
    public List<GpsVertex> getGpsVertices() {
        // Builds a fresh list on every call; vertices must be non-null.
        List<GpsVertex> result = new LinkedList<>();
        for(MapShapeVertex v : getVertices()) {
            result.add(v.getGpsPlace());
        }        
        
        return result;
    }
    
}
