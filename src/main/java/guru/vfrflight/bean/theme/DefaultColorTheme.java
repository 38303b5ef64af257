/*
 * Supplies a concrete palette by assigning the ColorTheme fields in its constructor. It mixes
 * java.awt.Color constants, integer RGB in 0–255, and float components in 0.0–1.0 with optional
 * alpha. Many fields reuse an instance assigned earlier, which is harmless because Color objects
 * are immutable. Each alias must come after its source, though, or it would copy null. Three
 * stroke fields are set to null, so their getters return null to callers.
 */
package main.java.guru.vfrflight.bean.theme;

import java.awt.Color;

public class DefaultColorTheme extends ColorTheme {
    public DefaultColorTheme(){
        WP_COLOR = Color.BLUE;
        WP_COLOR_SELECTED = Color.RED;

        // Float components are scaled by 255 and rounded: 0.9f becomes 230 per channel (229.5 +
        // 0.5) and alpha 0.65f becomes 166. The result is a partly transparent light grey that
        // many strokes below reuse.
        WP_STROKE_COLOR = new Color(0.9f, 0.9f, 0.9f, 0.65f);
        // This is the same instance as the unselected stroke, so selecting a waypoint does not
        // change its outline.
        WP_STROKE_COLOR_SELECTED = WP_STROKE_COLOR;

        VOR_COLOR = Color.BLUE;
        VOR_COLOR_SELECTED = Color.RED;

        // Copies both waypoint strokes, so these lines have to stay below where those strokes are
        // set.
        VOR_STROKE_COLOR = WP_STROKE_COLOR;
        VOR_STROKE_COLOR_SELECTED = WP_STROKE_COLOR_SELECTED;

        // Copies WP_COLOR_SELECTED, so a selected radial matches a selected waypoint; this depends
        // on that field being set above.
        VOR_RADIAL_COLOR_SELECTED = WP_COLOR_SELECTED;
        VOR_RADIAL_COLOR_DME = new Color(0, 100, 25);
        VOR_RADIAL_COLOR = new Color(255, 100, 25);

        // These are separate instances equal in value to WP_STROKE_COLOR, so reassigning
        // WP_STROKE_COLOR does not change them.
        VOR_RADIAL_STROKE_COLOR_DME = new Color(0.9f, 0.9f, 0.9f, 0.65f);
        VOR_RADIAL_STROKE_COLOR = new Color(0.9f, 0.9f, 0.9f, 0.65f);

        WINDSOCK_COLOR = Color.BLACK;
        WINDSOCK_STROKE_COLOR = new Color(0.9f, 0.9f, 0.9f, 0.65f);

        STATION_BORDER_COLOR = new Color(0, 75, 25);
        STATION_INSIDE_COLOR = new Color(0, 150, 50);

        METEO_MARKER_COLOR = Color.YELLOW;
        METEO_MARKER_BORDER_COLOR = Color.BLACK;

        ROUTE_BORDER_COLOR = Color.BLACK;
        ROUTE_COLOR = Color.RED;
        ROUTE_COLOR_SELECTED = Color.GREEN;

        TRUE_HEADING_COLOR = Color.BLACK;
        TRUE_HEADING_STROKE_COLOR = new Color(0.9f, 0.9f, 0.9f, 0.65f);

        MAG_HEADING_COLOR = Color.RED;
        // Alpha 0.05f becomes 13 of 255 (12.75 + 0.5, truncated), which leaves the magnetic
        // heading outline almost fully transparent.
        MAG_HEADING_STROKE_COLOR = new Color(1.0f, 0.0f, 0.0f, 0.05f);

        LANDMARK_SELECTION_BORDER_COLOR = Color.YELLOW;

        LANDMARK_COLOR = Color.BLACK;
        LANDMARK_STROKE_COLOR = new Color(0.9f, 0.9f, 0.9f, 0.65f);

        LANDMARK_FIVE_MIN_COLOR = Color.BLUE;
        LANDMARK_FIVE_MIN_STROKE_COLOR = new Color(0.9f, 0.9f, 0.9f, 0.65f);

        MEASURMENT_LINE_DIST_LABEL_COLOR = Color.BLUE;
        MEASURMENT_LINE_CRS_LABEL_COLOR = Color.RED;
        MEASURMENT_LINE_TIME_FUEL_LABEL_COLOR = new Color(100, 50, 255);

        VECTOR_BORDER_COLOR = new Color(0.0f, 0.0f, 0.0f, 0.3f);
        VECTOR_COLOR = new Color(1.0f, 0.0f, 0.0f);

        MEASURMENT_LINE_BORDER_COLOR = Color.BLACK;
        MEASURMENT_LINE_COLOR = Color.WHITE;

        MEASURMENT_LINE_TEXT_STROKE_COLOR = new Color(0.9f, 0.9f, 0.9f);

        NOT_FOR_OPERATIONAL_USE_COLOR = Color.BLACK;

        OPEN_STREET_MAP_COLOR = Color.BLACK;

        ZOOMBAR_BORDER_COLOR = Color.GRAY;
        ZOOMBAR_COLOR = Color.BLACK;
        ZOOMBAR_SLIDER_COLOR = Color.RED;

        MAP_SCALE_COLOR = Color.BLACK;
        MAP_SCALE_BORDER_COLOR = Color.WHITE;

        AIRSPACE_POINT_COLOR = new Color(111, 69, 177);
        AIRSPACE_POINT_COLOR_SELECTED = WP_COLOR_SELECTED;

        // 120/255 per channel converts back to exactly 120, and alpha 0.6f becomes 153.
        VOR_CIRCLE_COLOR = new Color(120.0f/255.0f, 120.0f/255.0f, 120.0f/255.0f, 0.6f);
        VOR_CIRCLE_STROKE_COLOR = new Color(0.9f, 0.9f, 0.9f, 0.2f);

        VOR_COLOR_ON_MAP = new Color(57.0f/255.0f, 65.0f/255.0f, 90.0f/255.0f, 0.8f);
        VOR_STROKE_COLOR_ON_MAP = new Color(0.9f, 0.9f, 0.9f, 0.5f);

        ILS_COLOR_ON_MAP = new Color(0.0f, 1.0f, 0.0f);
        ILS_BACKGROUND_COLOR_ON_MAP = new Color(0.0f, 1.0f, 0.0f, 0.2f);
        ILS_STROKE_COLOR_ON_MAP = new Color(0.0f, 0.0f, 0.0f, 0.5f);

        ELEV_COLOR_ON_MAP = new Color(1.0f, 0.0f, 0.565f, 0.65f);
        // Null here makes getElevStrokeColorOnMap return null for both font sizes.
        ELEV_STROKE_COLOR_ON_MAP = null;

        ELEV_COLOR_ON_MAP_SMALL_FONT = new Color(1.0f, 0.0f, 0.565f, 0.3f);
        ELEV_STROKE_COLOR_ON_MAP_SMALL_FONT = null;

        NDB_COLOR = Color.BLUE;
        NDB_STROKE_COLOR = WP_STROKE_COLOR;
        NDB_COLOR_ON_MAP = new Color(0.34117648f, 0.3254902f, 0.5411765f, 0.8f);
        NDB_STROKE_COLOR_ON_MAP = WP_STROKE_COLOR;

        AIRPORT_COLOR_ON_MAP = new Color(0.2f, 0.22745098f, 0.45882353f, 0.8f);
        AIRPORT_COLOR_ON_MAP_SOFT = new Color(194, 48, 13);
        AIRPORT_STROKE_COLOR_ON_MAP = WP_STROKE_COLOR;

        USERPOINT_COLOR_ON_MAP = Color.YELLOW;
        USERPOINT_STROKE_COLOR_ON_MAP = new Color(0.0f, 0.0f, 0.0f, 0.4f);

        USER_POS_LABEL_COLOR = Color.RED;
        USER_POS_TEXT_STROKE_COLOR = new Color(1.0f, 1.0f, 1.0f, 0.8f);

        GRID_DEGREES_COLOR = new Color(0.0f, 0.0f, 1.0f, 0.4f);
        GRID_MINUTES_COLOR = new Color(1.0f, 0.0f, 0.0f, 0.4f);
        GRID_TEXT_COLOR = Color.BLACK;

        IFR_POINT_COLOR = new Color(39, 44, 195);
        IFR_POINT_STROKE_COLOR = WP_STROKE_COLOR;

        IFR_ROUTE_COLOR = Color.BLUE;
        // getIfrRouteStrokeColor returns this null.
        IFR_ROUTE_STROKE_COLOR = null;

        CITY_COLOR = Color.BLUE;

        AI_TRAFFIC_COLOR = Color.GREEN;
        AI_TRAFFIC_STROKE_COLOR = Color.BLACK;

        OBSTACLE_COLOR = new Color(1.0f, 110/255f, 126/255f);
        OBSTACLE_STROKE_COLOR = WP_STROKE_COLOR;

        ALTERNATE_AIRPORT_COLOR = new Color(1.0f, 0.0f, 0.0f, 0.5f);
        // Aliases the airport stroke, which is itself WP_STROKE_COLOR, so this line must stay
        // after AIRPORT_STROKE_COLOR_ON_MAP is assigned.
        ALTERNATE_AIRPORT_STROKE_COLOR = AIRPORT_STROKE_COLOR_ON_MAP;
    }
}
