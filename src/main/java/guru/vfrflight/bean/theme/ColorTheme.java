/*
 * Holds the palette for map symbols, routes, labels and overlays as protected Color fields that a
 * subclass fills in, as the shown subclass does in its constructor, and hands them out through
 * getters. Most getters return one field unchanged. Several take a flag (selected, dme, hardened,
 * smallFont) and choose between two fields, and getTrackColor computes its colour from a number
 * instead of reading a field. No field is final and each starts as null, so a getter returns null
 * for any field a subclass leaves unassigned or sets to null.
 */
package main.java.guru.vfrflight.bean.theme;

import java.awt.Color;

/**
 * Declares no constructor and no abstract method, so a usable palette exists only once a subclass
 * has assigned the fields it needs.
 */
public abstract class ColorTheme {
    /**
     * These fields can be written by subclasses and by code in the same package, since protected
     * grants both; they are read only through the getters below, and a subclass may reassign them
     * after construction because none is final.
     */
    protected Color WP_COLOR;
    protected Color WP_COLOR_SELECTED;

    protected Color WP_STROKE_COLOR;
    protected Color WP_STROKE_COLOR_SELECTED;

    protected Color VOR_COLOR;
    protected Color VOR_COLOR_SELECTED;

    protected Color VOR_STROKE_COLOR;
    protected Color VOR_STROKE_COLOR_SELECTED;

    /**
     * The three radial fill colours feed getVorRadialColor, where selection outranks the DME flag.
     */
    protected Color VOR_RADIAL_COLOR_SELECTED;
    protected Color VOR_RADIAL_COLOR_DME;
    protected Color VOR_RADIAL_COLOR;

    /**
     * Only two radial stroke colours exist, with no selected variant; getVorRadialStrokeColor
     * picks between them.
     */
    protected Color VOR_RADIAL_STROKE_COLOR_DME;
    protected Color VOR_RADIAL_STROKE_COLOR;

    protected Color WINDSOCK_COLOR;
    protected Color WINDSOCK_STROKE_COLOR;

    protected Color STATION_BORDER_COLOR;
    protected Color STATION_INSIDE_COLOR;

    protected Color METEO_MARKER_COLOR;
    protected Color METEO_MARKER_BORDER_COLOR;

    protected Color ROUTE_BORDER_COLOR;
    protected Color ROUTE_COLOR;
    protected Color ROUTE_COLOR_SELECTED;

    protected Color TRUE_HEADING_COLOR;
    protected Color TRUE_HEADING_STROKE_COLOR;

    protected Color MAG_HEADING_COLOR;
    protected Color MAG_HEADING_STROKE_COLOR;

    /**
     * Returned by getLandmarkSelectionBorderColor; it is a single border colour with no separate
     * fill.
     */
    protected Color LANDMARK_SELECTION_BORDER_COLOR;

    protected Color LANDMARK_COLOR;
    protected Color LANDMARK_STROKE_COLOR;

    protected Color LANDMARK_FIVE_MIN_COLOR;
    protected Color LANDMARK_FIVE_MIN_STROKE_COLOR;

    protected Color MEASURMENT_LINE_DIST_LABEL_COLOR;
    protected Color MEASURMENT_LINE_CRS_LABEL_COLOR;
    protected Color MEASURMENT_LINE_TIME_FUEL_LABEL_COLOR;

    protected Color VECTOR_BORDER_COLOR;
    protected Color VECTOR_COLOR;

    protected Color MEASURMENT_LINE_BORDER_COLOR;
    protected Color MEASURMENT_LINE_COLOR;

    protected Color MEASURMENT_LINE_TEXT_STROKE_COLOR;

    protected Color NOT_FOR_OPERATIONAL_USE_COLOR;

    protected Color OPEN_STREET_MAP_COLOR;

    protected Color ZOOMBAR_BORDER_COLOR;
    protected Color ZOOMBAR_COLOR;
    protected Color ZOOMBAR_SLIDER_COLOR;

    protected Color MAP_SCALE_COLOR;
    protected Color MAP_SCALE_BORDER_COLOR;

    /**
     * Returned by getAirspacePointColor, which takes no selection flag.
     */
    protected Color AIRSPACE_POINT_COLOR;
    protected Color AIRSPACE_POINT_COLOR_SELECTED;

    protected Color VOR_CIRCLE_COLOR;
    protected Color VOR_CIRCLE_STROKE_COLOR;

    protected Color VOR_COLOR_ON_MAP;
    protected Color VOR_STROKE_COLOR_ON_MAP;

    protected Color ILS_COLOR_ON_MAP;
    protected Color ILS_BACKGROUND_COLOR_ON_MAP;
    protected Color ILS_STROKE_COLOR_ON_MAP;

    protected Color ELEV_COLOR_ON_MAP;
    protected Color ELEV_STROKE_COLOR_ON_MAP;

    /**
     * The small-font elevation pair is chosen by getElevColorOnMap and getElevStrokeColorOnMap
     * when their smallFont argument is true.
     */
    protected Color ELEV_COLOR_ON_MAP_SMALL_FONT;
    protected Color ELEV_STROKE_COLOR_ON_MAP_SMALL_FONT;

    protected Color NDB_COLOR;
    protected Color NDB_STROKE_COLOR;
    protected Color NDB_COLOR_ON_MAP;
    protected Color NDB_STROKE_COLOR_ON_MAP;

    /**
     * getAirportColorOnMap chooses between these two fills, and one stroke colour serves both.
     */
    protected Color AIRPORT_COLOR_ON_MAP;
    protected Color AIRPORT_COLOR_ON_MAP_SOFT;
    protected Color AIRPORT_STROKE_COLOR_ON_MAP;

    protected Color USERPOINT_COLOR_ON_MAP;
    protected Color USERPOINT_STROKE_COLOR_ON_MAP;

    protected Color USER_POS_LABEL_COLOR;
    protected Color USER_POS_TEXT_STROKE_COLOR;

    protected Color GRID_DEGREES_COLOR;
    protected Color GRID_MINUTES_COLOR;
    protected Color GRID_TEXT_COLOR;

    protected Color IFR_POINT_COLOR;
    protected Color IFR_POINT_STROKE_COLOR;

    protected Color IFR_ROUTE_COLOR;
    protected Color IFR_ROUTE_STROKE_COLOR;

    protected Color CITY_COLOR;

    protected Color AI_TRAFFIC_COLOR;
    protected Color AI_TRAFFIC_STROKE_COLOR;

    protected Color OBSTACLE_COLOR;
    protected Color OBSTACLE_STROKE_COLOR;

    protected Color ALTERNATE_AIRPORT_COLOR;
    protected Color ALTERNATE_AIRPORT_STROKE_COLOR;

    public Color getMapScaleBorderColor(){
        return MAP_SCALE_BORDER_COLOR;
    }

    public Color getMapScaleColor(){
        return MAP_SCALE_COLOR;
    }

    public Color getZoombarSliderColor(){
        return ZOOMBAR_SLIDER_COLOR;
    }

    public Color getZoombarColor(){
        return ZOOMBAR_COLOR;
    }

    public Color getZoombarBorderColor(){
        return ZOOMBAR_BORDER_COLOR;
    }

    public Color getOpenStreetMapColor(){
        return OPEN_STREET_MAP_COLOR;
    }

    public Color getNotForOperationalUseColor(){
        return NOT_FOR_OPERATIONAL_USE_COLOR;
    }

    public Color getMeasurmentLineBorderColor(){
        return MEASURMENT_LINE_BORDER_COLOR;
    }

    public Color getMeasurmentLineColor(){
        return MEASURMENT_LINE_COLOR;
    }

    public Color getVectorBorderColor(){
        return VECTOR_BORDER_COLOR;
    }

    public Color getVectorColor(){
        return VECTOR_COLOR;
    }

    public Color getMeasurmentLineDistLabelColor(){
        return MEASURMENT_LINE_DIST_LABEL_COLOR;
    }

    public Color getMeasurmentLineCrsLabelColor(){
        return MEASURMENT_LINE_CRS_LABEL_COLOR;
    }

    public Color getMeasurmentLineTimeFuelLabelColor(){
        return MEASURMENT_LINE_TIME_FUEL_LABEL_COLOR;
    }

    /**
     * Two-way pick: true gives the selected variant. getVorColor, getRouteColor, getWpStrokeColor
     * and getVorStrokeColor follow the same pattern.
     */
    public Color getWpColor(boolean selected){
        return selected ? WP_COLOR_SELECTED : WP_COLOR;
    }

    public Color getVorColor(boolean selected){
        return selected ? VOR_COLOR_SELECTED : VOR_COLOR;
    }

    /**
     * Selection is tested first, so dme only matters for unselected radials: (true, true) and
     * (true, false) both give the selected colour, (false, true) gives the DME colour and (false,
     * false) the plain radial colour.
     */
    public Color getVorRadialColor(boolean isSelected, boolean dme){
        if(isSelected){
            return VOR_RADIAL_COLOR_SELECTED;
        }

        return dme ? VOR_RADIAL_COLOR_DME : VOR_RADIAL_COLOR;
    }

    public Color getWindSockColor(){
        return WINDSOCK_COLOR;
    }

    public Color getStationBorderColor(){
        return STATION_BORDER_COLOR;
    }

    public Color getStationInsideColor(){
        return STATION_INSIDE_COLOR;
    }

    public Color getMeteoMarkerColor(){
        return METEO_MARKER_COLOR;
    }

    public Color getMeteoMarkerBorderColor(){
        return METEO_MARKER_BORDER_COLOR;
    }

    public Color getRouteBorderColor(){
        return ROUTE_BORDER_COLOR;
    }

    /**
     * True returns ROUTE_COLOR_SELECTED. The route border comes from a separate getter and does
     * not depend on selection.
     */
    public Color getRouteColor(boolean selected){
        return selected ? ROUTE_COLOR_SELECTED : ROUTE_COLOR;
    }

    public Color getTrueHeadingColor(){
        return TRUE_HEADING_COLOR;
    }

    public Color getMagHeadingColor(){
        return MAG_HEADING_COLOR;
    }

    public Color getLandmarkColor(){
        return LANDMARK_COLOR;
    }

    public Color getLandmarkSelectionBorderColor(){
        return LANDMARK_SELECTION_BORDER_COLOR;
    }

    public Color getLandmarkFiveMinColor(){
        return LANDMARK_FIVE_MIN_COLOR;
    }

    public Color getAirspacePointColor(){
        return AIRSPACE_POINT_COLOR;
    }

    public Color getTrueHeadingStrokeColor(){
        return TRUE_HEADING_STROKE_COLOR;
    }

    public Color getMagHeadingStrokeColor(){
        return MAG_HEADING_STROKE_COLOR;
    }

    public Color getLandmarkStrokeColor(){
        return LANDMARK_STROKE_COLOR;
    }

    public Color getLandmarkFiveMinStrokeColor(){
        return LANDMARK_FIVE_MIN_STROKE_COLOR;
    }

    public Color getWpStrokeColor(boolean selected){
        return selected ? WP_STROKE_COLOR_SELECTED : WP_STROKE_COLOR;
    }

    public Color getVorStrokeColor(boolean selected){
        return selected ? VOR_STROKE_COLOR_SELECTED : VOR_STROKE_COLOR;
    }

    /**
     * The result depends on dme alone: (true, true) and (false, true) both return the DME stroke.
     * Selected and unselected radials therefore share a stroke even though getVorRadialColor gives
     * them different fills.
     */
    public Color getVorRadialStrokeColor(boolean isSelected, boolean dme){
        return dme ? VOR_RADIAL_STROKE_COLOR_DME : VOR_RADIAL_STROKE_COLOR;
    }

    public Color getWindSockStrokeColor(){
        return WINDSOCK_STROKE_COLOR;
    }

    public Color getMeasurmentLineTextStrokeColor(){
        return MEASURMENT_LINE_TEXT_STROKE_COLOR;
    }

    public Color getVorColorOnMap(){
        return VOR_COLOR_ON_MAP;
    }

    public Color getVorStrokeColorOnMap(){
        return VOR_STROKE_COLOR_ON_MAP;
    }

    /**
     * True returns the main airport fill and false the soft variant; there is no third case.
     */
    public Color getAirportColorOnMap(boolean hardened){
        return hardened ? AIRPORT_COLOR_ON_MAP : AIRPORT_COLOR_ON_MAP_SOFT;
    }

    public Color getAirportStrokeColorOnMap(){
        return AIRPORT_STROKE_COLOR_ON_MAP;
    }

    public Color getUserPointColorOnMap(){
        return USERPOINT_COLOR_ON_MAP;
    }

    public Color getUserPointStrokeColorOnMap(){
        return USERPOINT_STROKE_COLOR_ON_MAP;
    }

    public Color getNdbColorOnMap(){
        return NDB_COLOR_ON_MAP;
    }

    public Color getNdbStrokeColorOnMap(){
        return NDB_STROKE_COLOR_ON_MAP;
    }

    public Color getIlsColorOnMap(){
        return ILS_COLOR_ON_MAP;
    }

    public Color getIlsStrokeColorOnMap(){
        return ILS_STROKE_COLOR_ON_MAP;
    }

    /**
     * True picks the small-font variant. getElevStrokeColorOnMap uses the same flag, so pass the
     * same value to both getters to get a matching fill and stroke.
     */
    public Color getElevColorOnMap(boolean smallFont){
        return smallFont ? ELEV_COLOR_ON_MAP_SMALL_FONT : ELEV_COLOR_ON_MAP;
    }

    public Color getElevStrokeColorOnMap(boolean smallFont){
        return smallFont ? ELEV_STROKE_COLOR_ON_MAP_SMALL_FONT : ELEV_STROKE_COLOR_ON_MAP;
    }

    public Color getUserPosLabelColor(){
        return USER_POS_LABEL_COLOR;
    }

    public Color getUserPosTextStrokeColor(){
        return USER_POS_TEXT_STROKE_COLOR;
    }

    public Color getGridDegreesColor(){
        return GRID_DEGREES_COLOR;
    }

    public Color getGridMinutesColor(){
        return GRID_MINUTES_COLOR;
    }

    public Color getGridTextColor(){
        return GRID_TEXT_COLOR;
    }

    public Color getIfrPointColor(){
        return IFR_POINT_COLOR;
    }

    public Color getIfrRouteColor(){
        return IFR_ROUTE_COLOR;
    }

    public Color getIfrPointStrokeColor(){
        return IFR_POINT_STROKE_COLOR;
    }

    public Color getIfrRouteStrokeColor(){
        return IFR_ROUTE_STROKE_COLOR;
    }

    /**
     * Returns fixed java.awt.Color constants rather than theme fields, so every subclass gets the
     * same track colours. Bands are tested from the lowest up, each with an inclusive upper bound:
     * 10.0 gives yellow, 15 and 20.0 give red, 300 and 500.0 give green, and 500.1 gives white.
     */
    public Color getTrackColor(double altOverGround){
        // Every value at or below 10 lands here, negatives included. NaN fails every comparison in
        // this method and falls through to white.
        if(altOverGround <= 10.0d){
            return Color.YELLOW;
        }

        if(altOverGround <= 20.0d){
            return Color.RED;
        }

        if(altOverGround <= 500d){
            return Color.GREEN;
        }

        return Color.WHITE;
    }

    public Color getVorCircleColor(){
        return VOR_CIRCLE_COLOR;
    }

    public Color getVorCircleStrokeColor(){
        return VOR_CIRCLE_STROKE_COLOR;
    }

    public Color getNdbColor(){
        return NDB_COLOR;
    }

    public Color getNdbStrokeColor(){
        return NDB_STROKE_COLOR;
    }

    public Color getIlsBackgroundColorOnMap(){
        return ILS_BACKGROUND_COLOR_ON_MAP;
    }

    public Color getCityColor(){
        return CITY_COLOR;
    }

    public Color getAiTrafficColor(){
        return AI_TRAFFIC_COLOR;
    }

    public Color getAiTrafficStrokeColor(){
        return AI_TRAFFIC_STROKE_COLOR;
    }

    public Color getObstacleColor(){
        return OBSTACLE_COLOR;
    }

    public Color getObstacleStrokeColor(){
        return OBSTACLE_STROKE_COLOR;
    }

    public Color getAlternateAirportColor(){
        return ALTERNATE_AIRPORT_COLOR;
    }

    public Color getAlternateAirportStrokeColor(){
        return ALTERNATE_AIRPORT_STROKE_COLOR;
    }
}
