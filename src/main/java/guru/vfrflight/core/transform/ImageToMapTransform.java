/*
 * Converts pixel positions in a map image to latitude and longitude through the ellipsoidal
 * Mercator projection. The constructor calibrates from two reference points whose pixel and GPS
 * positions are both known, deriving a fixed size per pixel in projected meters and an origin.
 * getLat, getLon and getCellArea then map pixels back through Mercator.
 */
package main.java.guru.vfrflight.core.transform;

import java.awt.geom.Point2D;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;

public class ImageToMapTransform {

    public ImageToMapTransform(
            GpsPlace place1, int x1, int y1, 
            GpsPlace place2, int x2, int y2) {
        Point2D mercator1Pt = Mercator.getMercPoint(place1);
        Point2D mercator2Pt = Mercator.getMercPoint(place2);

        // Projected meters per pixel, e.g. points 50000 m and 1000 px apart give 50. The two
        // points must differ in both x and y, otherwise the division by zero yields infinity or
        // NaN.
        cellWidth = Math.abs(mercator1Pt.getX()-mercator2Pt.getX())/Math.abs(x1-x2);
        cellHeight = Math.abs(mercator1Pt.getY()-mercator2Pt.getY())/Math.abs(y1-y2);
        
        // average the offsets derived from both reference points
        mercatorOffsetX = (mercator1Pt.getX()-x1*cellWidth+(mercator2Pt.getX()-x2*cellWidth))/2;
        // Pixel rows grow downward while Mercator y grows northward, so y times cellHeight is
        // added here; the result is the Mercator y of row 0.
        mercatorOffsetY = (mercator1Pt.getY()+y1*cellHeight+(mercator2Pt.getY()+y2*cellHeight))/2;
    }
    
    private double cellWidth, cellHeight;
    private double mercatorOffsetX, mercatorOffsetY;

    public double getLat(int y)
    {
        return Mercator.getLatDegrees(mercatorOffsetY - y*cellHeight);
    }
    
    public double getLon(int x)
    {
        return Mercator.getLonDegrees(mercatorOffsetX + x*cellWidth);
    }

    public GpsArea getCellArea(int x, int y) 
    {
        double mercX = (mercatorOffsetX + x*cellWidth);
        double mercY = (mercatorOffsetY - y*cellHeight);
        
        // The cell edges lie half a cell on either side of its centre, and a larger Mercator y
        // lies further north, which is why it gives maxLat.
        double maxLat = Mercator.getLatDegrees(mercY+cellHeight/2);
        double minLon = Mercator.getLonDegrees(mercX-cellWidth/2);
        GpsPlace topLeft = new GpsPlace(maxLat, minLon);
        
        double minLat = Mercator.getLatDegrees(mercY-cellHeight/2);
        double maxLon = Mercator.getLonDegrees(mercX+cellWidth/2);
        GpsPlace bottomRight = new GpsPlace(minLat, maxLon);

        return new GpsArea(topLeft, bottomRight);
    }
}
