package main.java.guru.vfrflight.util;

import main.java.guru.vfrflight.core.Route;

/**
 * Flight plan export for the mobile app. The app reads the route text file that
 * FlyingAppUtil.exportFlightPlan writes (date, name, point count, then five lines per point).
 */
public class AndroidAppUtil {

    /**
     * @return false for an empty route or when the file couldn't be written
     */
    public static boolean export(String fileName, Route route) {
        return FlyingAppUtil.exportFlightPlan(fileName, route);
    }
}
