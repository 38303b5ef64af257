/*
 * Converts between degrees and projected meters on an ellipsoid given by its semi-major and
 * semi-minor axes. Longitude maps linearly to x. Latitude goes to y through a closed formula and
 * returns through an iterative inverse, and each direction can be used on its own.
 */
package main.java.guru.vfrflight.core.transform;

import java.awt.geom.Point2D;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsPoint;
import main.java.guru.vfrflight.util.GpsUtil;

/**
 * Ellipsoidal Mercator projection between degrees and projected meters.
 */
public class Mercator 
{
    private static final double R_MAJOR = 6378137.0;
    private static final double R_MINOR = 6356752.3142;
    private static final double R_RATIO = R_MINOR / R_MAJOR;
    /**
     * The eccentricity is e = sqrt(1 - (b/a)^2), and COM = e/2 is the exponent used by both the
     * forward and the inverse formula.
     */
    private static final double ECCENT = Math.sqrt(1.0 - (R_RATIO * R_RATIO));
    private static final double COM = 0.5 * ECCENT;
    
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
        return new GpsPoint(getX(lonDegrees), getY(latDegrees));
    }
    
    public static double getX(double lonDegrees)
    {
        // x is arc length along the equator, so 1 degree gives 6378137 * 0.0174533 ≈ 111319 m.
        return R_MAJOR * Math.toRadians(lonDegrees);
    }
    
    public static double getLonDegrees(double x)
    {
        return Math.toDegrees(x/R_MAJOR);
    }
    
    public static double getY(double latDegrees)
    {
        // keep the latitude within the range the projection can handle
        latDegrees = GpsUtil.normalizeLatitude(latDegrees);
        
        double phi = Math.toRadians(latDegrees);
        double con = ECCENT * Math.sin(phi);
        con = Math.pow((1.0 - con) / (1.0 + con), COM);
        // At the equator phi is 0, con becomes 1 and tan(pi/4) is 1, so ts is 1 and y comes out as
        // 0.
        double ts = Math.tan(0.5 * ((Math.PI * 0.5) - phi)) / con;
        return 0 - R_MAJOR * Math.log(ts);
    }
    
    public static double getLatDegrees(double y)
    {
        // The spherical inverse gives the starting phi; for y = 0 it is already 0, and the loop
        // stops after one step.
        double ts = Math.exp(-y / R_MAJOR);
        double phi = (Math.PI * 0.5) - 2 * Math.atan(ts);
        double dphi = 1.0;
        int i = 0;
        // iterative inverse, at most 15 steps
        while ((Math.abs(dphi) > 0.000000001) && (i < 15)) {
             double con = ECCENT * Math.sin(phi);
             dphi = (Math.PI * 0.5) - 2 * Math.atan(ts * Math.pow((1.0 - con) / (1.0 + con), COM)) - phi;
             phi += dphi;
             i++;
        }
        return Math.toDegrees(phi);
    }

}
