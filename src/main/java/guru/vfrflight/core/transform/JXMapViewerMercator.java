/*
 * Converts between degrees and the Mercator coordinates of MercatorUtils for a fixed sphere
 * radius, with the same static method set as Mercator.
 */
package main.java.guru.vfrflight.core.transform;

import java.awt.geom.Point2D;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsPoint;
import main.java.org.jdesktop.swingx.mapviewer.util.MercatorUtils;

public class JXMapViewerMercator 
{
    private static final double RADIUS = 6.3674446570999995E06;
    
    public static GpsPlace getGpsPlace(double x, double y)
    {
        return new GpsPlace(getLatDegrees(y), getLonDegrees(x));
    }

    public static Point2D getMercPoint(GpsPlace place)
    {
        return getMercPoint(place.getLat().getValue(), place.getLon().getValue());
    }
    
    public static Point2D getMercPoint(double latDegrees, double lonDegrees)
    {
        // Longitude supplies x and latitude supplies y.
        return new GpsPoint(getX(lonDegrees), getY(latDegrees));
    }
    
    public static double getX(double lonDegrees)
    {
        return MercatorUtils.longToX(lonDegrees, RADIUS);
    }
    
    public static double getLonDegrees(double x)
    {
        // The projected value is rounded to the nearest int before the inverse call, so 1234.6 is
        // treated as 1235 and sub-unit precision is lost.
        return MercatorUtils.xToLong((int) Math.round(x), RADIUS);
    }
    
    public static double getY(double latDegrees)
    {
        return MercatorUtils.latToY(latDegrees, RADIUS);
    }
    
    public static double getLatDegrees(double y)
    {
        // As with longitude, y is rounded to an int before conversion.
        return MercatorUtils.yToLat((int) Math.round(y), RADIUS);
    }
}
