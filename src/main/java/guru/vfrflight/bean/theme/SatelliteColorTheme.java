/*
 * Assigns fixed colors to the ColorTheme fields inherited by this theme, in one constructor pass,
 * mostly light fills with black outlines. Several fields copy a field set earlier in the same
 * constructor, so the order of assignments matters.
 */
package main.java.guru.vfrflight.bean.theme;

import java.awt.Color;

public class SatelliteColorTheme extends ColorTheme {

  public SatelliteColorTheme() {
    WP_COLOR = Color.WHITE;
    WP_COLOR_SELECTED = Color.YELLOW;
    WP_STROKE_COLOR = Color.BLACK;
    WP_STROKE_COLOR_SELECTED = Color.BLACK;
    VOR_COLOR = WP_COLOR;
    VOR_COLOR_SELECTED = WP_COLOR_SELECTED;
    VOR_STROKE_COLOR = WP_STROKE_COLOR;
    VOR_STROKE_COLOR_SELECTED = WP_STROKE_COLOR_SELECTED;
    NOT_FOR_OPERATIONAL_USE_COLOR = Color.WHITE;
    OPEN_STREET_MAP_COLOR = Color.WHITE;
    MAP_SCALE_COLOR = Color.WHITE;
    MAP_SCALE_BORDER_COLOR = Color.BLACK;
    ZOOMBAR_BORDER_COLOR = Color.BLACK;
    ZOOMBAR_COLOR = Color.WHITE;
    ZOOMBAR_SLIDER_COLOR = Color.BLUE;
    // The float constructor scales each part by 255 and rounds, so an alpha of 0.5f becomes 128
    // out of 255: a half-transparent white.
    VECTOR_BORDER_COLOR = new Color(1.0f, 1.0f, 1.0f, 0.5f);
    VECTOR_COLOR = Color.YELLOW;
    MEASURMENT_LINE_BORDER_COLOR = Color.WHITE;
    MEASURMENT_LINE_COLOR = Color.YELLOW;
    MEASURMENT_LINE_DIST_LABEL_COLOR = Color.RED;
    MEASURMENT_LINE_CRS_LABEL_COLOR = Color.GREEN;
    MEASURMENT_LINE_TIME_FUEL_LABEL_COLOR = new Color(255, 100, 255);
    // Float parts with no alpha give opaque black, the same color as Color.BLACK.
    MEASURMENT_LINE_TEXT_STROKE_COLOR = new Color(0.0f, 0.0f, 0.0f);
    WINDSOCK_COLOR = Color.YELLOW;
    WINDSOCK_STROKE_COLOR = new Color(0.0f, 0.0f, 0.0f, 0.3f);
    TRUE_HEADING_COLOR = Color.GREEN;
    TRUE_HEADING_STROKE_COLOR = Color.BLACK;
    MAG_HEADING_COLOR = Color.RED;
    MAG_HEADING_STROKE_COLOR = Color.BLACK;
    METEO_MARKER_COLOR = Color.YELLOW;
    METEO_MARKER_BORDER_COLOR = Color.BLACK;
    LANDMARK_SELECTION_BORDER_COLOR = Color.BLACK;
    LANDMARK_COLOR = Color.WHITE;
    LANDMARK_STROKE_COLOR = Color.BLACK;
    LANDMARK_FIVE_MIN_COLOR = Color.YELLOW;
    LANDMARK_FIVE_MIN_STROKE_COLOR = Color.BLACK;
    ROUTE_BORDER_COLOR = Color.BLACK;
    ROUTE_COLOR = Color.RED;
    ROUTE_COLOR_SELECTED = Color.GREEN;
    // Reuses the selected waypoint yellow, so selected radials, selected airspace points and
    // selected waypoints all share one highlight color.
    VOR_RADIAL_COLOR_SELECTED = WP_COLOR_SELECTED;
    VOR_RADIAL_COLOR_DME = new Color(255, 155, 230);
    VOR_RADIAL_COLOR = new Color(0, 155, 230);
    VOR_RADIAL_STROKE_COLOR_DME = Color.BLACK;
    VOR_RADIAL_STROKE_COLOR = Color.BLACK;
    STATION_BORDER_COLOR = new Color(255, 180, 230);
    STATION_INSIDE_COLOR = new Color(255, 105, 205);
    AIRSPACE_POINT_COLOR = new Color(111, 69, 177);
    AIRSPACE_POINT_COLOR_SELECTED = WP_COLOR_SELECTED;
    // 0.470588235 times 255 is 120, so this matches the gray of VOR_COLOR_ON_MAP below, here at
    // 0.6 alpha.
    VOR_CIRCLE_COLOR = new Color(0.470588235f, 0.470588235f, 0.470588235f, 0.6f);
    VOR_CIRCLE_STROKE_COLOR = new Color(0.9f, 0.9f, 0.9f, 0.3f);
    VOR_COLOR_ON_MAP = new Color(120, 120, 120);
    VOR_STROKE_COLOR_ON_MAP = new Color(1.0f, 1.0f, 1.0f, 0.3f);
    ILS_COLOR_ON_MAP = new Color(0, 255, 0);
    ILS_BACKGROUND_COLOR_ON_MAP = new Color(0.0f, 1.0f, 0.0f, 0.2f);
    ILS_STROKE_COLOR_ON_MAP = new Color(0.0f, 0.0f, 0.0f, 0.2f);
    ELEV_COLOR_ON_MAP = new Color(1.0f, 0.00f, 0.565f, 0.4f);
    ELEV_STROKE_COLOR_ON_MAP = new Color(1.0f, 1.0f, 1.0f, 0.3f);
    ELEV_COLOR_ON_MAP_SMALL_FONT = new Color(1.0f, 0.00f, 0.565f, 0.45f);
    ELEV_STROKE_COLOR_ON_MAP_SMALL_FONT = new Color(1.0f, 1.0f, 1.0f, 0.15f);
    NDB_COLOR = Color.MAGENTA;
    NDB_STROKE_COLOR = WP_STROKE_COLOR;
    NDB_COLOR_ON_MAP = new Color(1.0f, 0.00f, 0.565f, 0.8f);
    NDB_STROKE_COLOR_ON_MAP = new Color(1.0f, 1.0f, 1.0f, 0.3f);
    AIRPORT_COLOR_ON_MAP = new Color(0.0f, 0.0f, 1.0f, 0.8f);
    // The single-int constructor reads red, green and blue from one packed value, here 194, 48 and
    // 13, and is always fully opaque.
    AIRPORT_COLOR_ON_MAP_SOFT = new Color(0xC2300D);
    AIRPORT_STROKE_COLOR_ON_MAP = new Color(1.0f, 1.0f, 1.0f, 0.6f);
    USERPOINT_COLOR_ON_MAP = Color.YELLOW;
    USERPOINT_STROKE_COLOR_ON_MAP = WP_STROKE_COLOR;
    USER_POS_LABEL_COLOR = Color.RED;
    USER_POS_TEXT_STROKE_COLOR = new Color(1.0f, 1.0f, 1.0f, 0.6f);
    GRID_DEGREES_COLOR = new Color(0.0f, 0.0f, 1.0f, 0.4f);
    GRID_MINUTES_COLOR = new Color(1.0f, 0.0f, 0.0f, 0.4f);
    GRID_TEXT_COLOR = Color.WHITE;
    IFR_POINT_COLOR = new Color(39, 44, 195);
    IFR_POINT_STROKE_COLOR = new Color(0.0f, 0.0f, 0.0f, 0.5f);
    IFR_ROUTE_COLOR = new Color(211, 185, 201);
    // Set to null, so this theme supplies no stroke color for IFR routes.
    IFR_ROUTE_STROKE_COLOR = null;
    CITY_COLOR = Color.BLUE;
    AI_TRAFFIC_COLOR = Color.GREEN;
    AI_TRAFFIC_STROKE_COLOR = Color.BLACK;
    // Each part is divided by 255 to fit the float constructor's 0 to 1 range: 110/255 is about
    // 0.431 and 126/255 about 0.494.
    OBSTACLE_COLOR = new Color(255.0f / 255.0f, 110.0f / 255.0f, 126.0f / 255.0f);
    OBSTACLE_STROKE_COLOR = WP_STROKE_COLOR;
    ALTERNATE_AIRPORT_COLOR = new Color(1.0f, 0.0f, 0.0f, 0.5f);
    ALTERNATE_AIRPORT_STROKE_COLOR = AIRPORT_STROKE_COLOR_ON_MAP;
  }
}
