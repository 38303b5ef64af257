/*
 * Draws a flight route on a JXMapViewer as lines between consecutive track positions, with
 * optional landmark ticks, direction arrows, rotated course and distance labels and VOR radials.
 * On the first paint the track is turned into RouteSegment objects carrying true and magnetic
 * course, and these are cached in a field until setSegments replaces them. drawRoute paints the
 * lines and landmarks first, then drawHeading paints labels over them, both in world pixel
 * coordinates after the context is shifted by the viewport origin. Climb, descent and wind values
 * are read from the flight plan and settings once, in the constructor. The onCalculatedFrame flag
 * switches most drawing between the interactive map look and the calculated frame look.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.SegmentLandmark;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsPoint;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.painter.priority.PriorityPainter;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * Paints route path
 */
public class RoutePainter implements PriorityPainter<JXMapViewer> {

    
    /**
     * Private copy of the route positions; each pair of neighbouring positions becomes one
     * segment, so n positions give n - 1 segments.
     */
    private List<TrackGeoPosition> track;
    
    /**
     * Built lazily by paint and then reused; null until the first paint or until setSegments
     * supplies a list. It must hold exactly track.size() - 1 entries or paint draws nothing.
     */
    private List<RouteSegment> segments;
    
    /**
     * Landmarks lie on a segment given by a segment index and a fractional position along it. A
     * null value is replaced with an empty list by getLandmarks.
     */
    private List<SegmentLandmark> landmarks;
    
    /** VOR places selected for radial calculation */
    private List<GpsPlace> selectedVors = null;
    
    /** Paint route on Print map frame */
    private boolean onCalculatedFrame = false;
    
    /** Paint True Track and distance for each segment */
    private boolean showCrsAndDist = true; 
    
    /** Paint VOR distances */
    private boolean paintVorDistances = false;
    
    /** Paint VOR names */
    private boolean paintVorNames = false;
    
    /** Paint distance and time for each segment */
    private boolean paintDistanceAndTime = true;
    
    /** Draw and show landmark labels */
    private boolean drawLandmarkLabels = true;
    
    /** Draw direction arrow at the end of each segment */
    private boolean drawDirectionArrow = false;

    /** Visible map area */
    private GpsArea visibleArea;
    
    /** Drawing priority */
    private int priority = 0;
    
    /**
     * Each size is a base plus the constructor's modificator, so a modificator of 2 gives 14, 17,
     * 26, 17 and 14 point fonts.
     */
    private final Font landmarksLabelFont;
    private final Font trueHeadingLabelFont;
    private final Font magHeadingLabelFont;
    private final Font magHeadingSmallLabelFont;
    private final Font climbDescentLabelFont;
    
    /**
     * Speeds in knots, with wind direction taken as stored. All stay null unless real-time route
     * calculation is enabled when the painter is built, and in that case calculateClimbAndAngle
     * does nothing.
     */
    private Double climbingSpeedKt;
    private Double descendingSpeedKt;
    private Double windSpeedKt;
    private Double windDirection;
    
    
    /**
     * Constructor
     * 
     * @param visibleArea visible map area coordinates
     * @param track array with all the points composing route track
     * @param fontSizeModificator value added to the base size of each label font
     */
    public RoutePainter(final GpsArea visibleArea, final List<TrackGeoPosition> track, int fontSizeModificator) {
        super();
        
        this.visibleArea = visibleArea;
        
        landmarksLabelFont = new Font("SansSerif", Font.BOLD, 12 + fontSizeModificator);
        trueHeadingLabelFont = new Font("SansSerif", Font.BOLD, 15 + fontSizeModificator);
        magHeadingLabelFont = new Font("SansSerif", Font.BOLD, 24 + fontSizeModificator);
        magHeadingSmallLabelFont = new Font("Serif", Font.BOLD, 15 + fontSizeModificator);
        climbDescentLabelFont = new Font("SansSerif", Font.BOLD, 12 + fontSizeModificator);
        
        // Copying the list means later changes to the caller's list do not reach the painter,
        // which keeps the segment count check in paint stable.
        this.track = new ArrayList<TrackGeoPosition>(track);
        
        // climbing and descending values
        if (SettingsBean.getInstance().isCalculateRouteInRealTime()) {
            // Read only in real-time mode; otherwise the climb and descent speeds stay null, and
            // no climb rate or angle is ever computed.
            climbingSpeedKt = FlightPlanBean.getInstance().getRoute().getClimbingSpeed();
            descendingSpeedKt = FlightPlanBean.getInstance().getRoute().getDescendingSpeed();
            // recalculate to KT
            if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
                // The route may have no speed set, so each speed is converted only when present,
                // from the configured unit to knots.
                if (climbingSpeedKt != null) {
                    climbingSpeedKt = UnitUtil.recalculateSpeed(climbingSpeedKt, SettingsBean.getInstance().getParamUnitsSpeed(), "kt", false);
                }
                if (descendingSpeedKt != null) {
                    descendingSpeedKt = UnitUtil.recalculateSpeed(descendingSpeedKt, SettingsBean.getInstance().getParamUnitsSpeed(), "kt", false);
                }
            }
            // wind values
            windSpeedKt = FlightPlanBean.getInstance().getRoute().getWindSpeed();
            // Wind speed is converted to knots only when it is present and not already in knots.
            // The wind direction needs no conversion.
            if (windSpeedKt != null && !"kt".equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) {
                windSpeedKt = UnitUtil.recalculateWindSpeed(windSpeedKt, SettingsBean.getInstance().getParamUnitsWindSpeed(), "kt", false);
            }
            windDirection = FlightPlanBean.getInstance().getRoute().getWindDirection();
        }
    }

    
    /**
     * Works on a copy of the graphics context so its translations, rotations, strokes and colours
     * do not leak into other painters; the copy is disposed at the end.
     */
    @Override
    public void paint(Graphics2D g, JXMapViewer map, int w, int h) {

        g = (Graphics2D) g.create();
        GraphicsUtil.setRenderingHints(g, SettingsBean.getInstance().getRenderingHintsQuality());

        // Translating by the negative viewport origin lets the world pixel values from geoToPixel
        // be drawn directly, without subtracting the origin at every call.
        Rectangle rect = map.getViewportBounds();
        g.translate(-rect.x, -rect.y);

        // calculate segments
        if (segments == null) {
            // Computed only once. Passing null to setSegments forces a rebuild from the track on
            // the next paint.
            segments = calculateSegments(map);
        }    
        // Skips drawing when injected segments do not match the track; a track of 4 positions
        // needs 3 segments. An empty track gives -1 here against an empty list, so nothing is
        // drawn.
        if (track.size() - 1 == segments.size()) {
            // A painter built without a visible area uses the map frame's current area at each
            // paint.
            GpsArea visibleArea = this.visibleArea == null ? MapFrame.getInstance().getVisibleArea() : this.visibleArea;
            drawRoute(g, map, segments, visibleArea);
            // Labels are drawn after the route so they sit on top of it. The calculated frame
            // always shows them, whatever showCrsAndDist says.
            if (showCrsAndDist || onCalculatedFrame) {
                drawHeading(g, map, segments, visibleArea);
            }
        }
        g.dispose();
        
        
    }
    
    
    /**
     * Calculate segments based on the track
     */
    private List<RouteSegment> calculateSegments(JXMapViewer map) {
        List<RouteSegment> segments = new ArrayList<RouteSegment>();
        // Each segment joins position i - 1 to position i, so the segment index matches the
        // landmark segment index used in drawRoute.
        for (int i = 1; i < track.size(); i ++) {
            TrackGeoPosition lastGp = track.get(i - 1);
            TrackGeoPosition gp = track.get(i);
            RouteSegment segment = new RouteSegment(
                    GpsUtil.getLineSegment(
                            new GpsPlace(new GpsCoord(lastGp.getLatitude()), new GpsCoord(lastGp.getLongitude())),
                            new GpsPlace(new GpsCoord(gp.getLatitude()), new GpsCoord(gp.getLongitude()))));
            // The phantom flag comes from the end position of the segment and later selects the
            // dashed stroke.
            segment.setPhantom(gp.isPhantom());
            // Magnetic course is the true course minus the local declination, normalized. A course
            // of 10 with a declination of 15 gives -5 before normalizing.
            double magCrs = GpsUtil.normalizeCourse(
                    segment.getCourse() - VfrUtil.getMagneticDeclination(segment));
            segment.setMagneticCourse(magCrs);
            segments.add(segment);
        }
        
        return segments;
    }
    
    /**
     * Draw route
     */
    private void drawRoute(Graphics2D g, JXMapViewer map, List<RouteSegment> segments, GpsArea visibleArea) {
        // Each drawn line is shortened by this many pixels at both ends along its course, so
        // neighbouring segments do not meet at the waypoint itself.
        double r = 14;
        for (int i = 1; i < track.size(); i ++) {
            final GeoPosition lastGp = track.get(i - 1);
            final GeoPosition gp = track.get(i);
            final Point2D lastPt = map.getTileFactory().geoToPixel(lastGp, map.getZoom());
            final Point2D pt = map.getTileFactory().geoToPixel(gp, map.getZoom());
            int x = (int) pt.getX();
            int y = (int) pt.getY();
            int lastX = (int) lastPt.getX();
            int lastY = (int) lastPt.getY();

            RouteSegment segment = segments.get(i - 1);
            // Segments with no course or outside the visible area are skipped entirely, including
            // their landmarks.
            if (segment.getCourse() != null && segment.isInside(visibleArea)) {
                
                double crs = GpsUtil.normalizeCourse(segment.getCourse());
                
                // Converts the trim length and course into a pixel offset. It is added at the
                // start point and subtracted at the end point.
                GpsPoint delta = GpsUtil.getVectorCoords(r, crs);
                int dx = (int) Math.round(delta.getX());
                int dy = (int) Math.round(delta.getY());
                
                // A selected segment gets a 6 px border line, dashed 10 on and 5 off when phantom,
                // and then a solid 4 px route coloured line on top. No arrow is drawn for it.
                if (segment.isSelected()) {
                    g.setColor(SettingsBean.getInstance().getColorTheme().getRouteBorderColor());
                    if (!segment.isPhantom()) {
                        g.setStroke(new BasicStroke(6.0f));
                    } else {
                        float[] dash = new float[2];
                        dash[0] = 10.0f;
                        dash[1] = 5.0f;
                        g.setStroke(new BasicStroke(6.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3.0f, dash, 0.0f));
                    }
                    g.drawLine(lastX + dx, lastY + dy, x - dx, y - dy);
                    
                    g.setColor(SettingsBean.getInstance().getColorTheme().getRouteColor(true));
                    g.setStroke(new BasicStroke(4.0f));
                    g.drawLine(lastX + dx, lastY + dy, x - dx, y - dy);                    
                } else {
                    // An unselected segment gets a wide border line (7 px solid or 4 px dashed)
                    // and then a thinner inner line (3 px solid or 2 px dashed). Each line is
                    // followed by its own arrow layer, so the inner arrow covers the border arrow.
                    if (!segment.isPhantom()) {
                        g.setStroke(new BasicStroke(7.0f));
                    } else {
                        float[] dash = new float[2];
                        dash[0] = 10.0f;
                        dash[1] = 5.0f;
                        g.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3.0f, dash, 0.0f));
                    }
                    g.setColor(SettingsBean.getInstance().getColorTheme().getRouteBorderColor());
                    g.drawLine(lastX + dx, lastY + dy, x - dx, y - dy);
                    if (drawDirectionArrow) {
                        drawDirectionArrow(g, x - dx, y - dy, segment.getCourse(), null, SettingsBean.getInstance().getColorTheme().getRouteBorderColor());
                    }
                    
                    if (!segment.isPhantom()) {
                        g.setStroke(new BasicStroke(3.0f));
                    } else {
                        float[] dash = new float[2];
                        dash[0] = 10.0f;
                        dash[1] = 5.0f;
                        g.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3.0f, dash, 0.0f));
                    }
                    g.setColor(SettingsBean.getInstance().getColorTheme().getRouteColor(false));
                    g.drawLine(lastX + dx, lastY + dy, x - dx, y - dy);
                    if (drawDirectionArrow) {
                        drawDirectionArrow(g, x - dx, y - dy, segment.getCourse(), SettingsBean.getInstance().getColorTheme().getRouteColor(false), null);
                    }
                }              

                // Landmarks are scanned in full for every segment; only those whose index matches
                // this segment are drawn.
                for (SegmentLandmark landmark : getLandmarks()) {
                    if (landmark.getSegmentIndex() == i - 1) {
                        // The landmark position is a fraction of the segment's pixel length.
                        // Position 0.5 on a 200 px segment places it 100 px from the start along
                        // the course.
                        double len = Math.sqrt(Math.pow(lastX - x, 2)+ Math.pow(lastY - y, 2));
                        double rad = landmark.getPosition() * len;
                        delta = GpsUtil.getVectorCoords(rad, crs);
                        int cx = (int) Math.round(lastX + delta.getX() - 1);
                        int cy = (int) Math.round(lastY +  delta.getY() - 1);
                        Point2D wp1 = map.getTileFactory().geoToPixel(segment.getFrom().geoPosition(), map.getZoom());
                        Point2D wp2 = map.getTileFactory().geoToPixel(segment.getTo().geoPosition(), map.getZoom());
                        // Snaps the computed point onto the straight pixel line between the
                        // segment's waypoints. When no point is returned, the unsnapped point is
                        // kept.
                        GpsPoint closestPoint = GpsUtil.getPointOnSegment(
                                wp1, wp2, new GpsPoint(cx, cy), false);
                        // snap the landmark onto the drawn segment
                        if (closestPoint != null) {
                            cx = (int) Math.round(closestPoint.getX());
                            cy = (int) Math.round(closestPoint.getY());
                        }
                        
                        // The label hangs at the end of a 70 px diagonal leader line, which is
                        // black at 3 px under white at 1 px, and the text box is centred
                        // horizontally on the leader's end.
                        if (landmark.getDescription() != null && drawLandmarkLabels) {
                            String txt = landmark.getDescription();
                            g.setFont(landmarksLabelFont);
                            FontMetrics fm = g.getFontMetrics();
                            Rectangle2D rect = fm.getStringBounds(txt, g);
                            g.setStroke(new BasicStroke(3.0f));
                            g.setColor(Color.BLACK);
                            g.drawLine(cx,  cy, cx + 70, cy + 70);
                            g.setStroke(new BasicStroke(1.0f));
                            g.setColor(Color.WHITE);
                            g.drawLine(cx,  cy, cx + 70, cy + 70);
                            GraphicsUtil.drawBoxedString(g, cx - (int)(rect.getWidth() / 2.0) + 70, cy + 70, txt, landmarksLabelFont, 
                                    Color.BLACK, Color.WHITE, 2, Color.BLACK);
                        }
                     
                        // A NaN course would corrupt the transform, so the landmark is skipped
                        // before any rotation is applied.
                        double rotation = Math.toRadians(segment.getCourse());
                        double rotation2 = Math.toRadians(-segment.getCourse()); // go back
                        if (Double.isNaN(rotation) || Double.isNaN(rotation2)) {
                            continue;
                        }

                        if (!onCalculatedFrame) {
                            // Rotating about (cx, cy) and then undoing it with the opposite angle
                            // in the same order returns the context to its translation-only state
                            // for the next landmark.
                            g.translate(cx, cy); // translate to the center of our shape
                            g.rotate(rotation);
                            g.translate(-cx, -cy);

                            // Draw the center line
                            if (landmark.isSelected()) {
                                g.setColor(SettingsBean.getInstance().getColorTheme().getLandmarkSelectionBorderColor());
                                g.setStroke(new BasicStroke(7.0f));
                                g.drawLine(cx - 5, cy, cx + 4, cy);
                            }
                            g.setColor(SettingsBean.getInstance().getColorTheme().getLandmarkColor());
                            g.setStroke(new BasicStroke(3.0f));
                            g.drawLine(cx - 5, cy, cx + 4, cy);

                            g.translate(cx, cy);
                            g.rotate(rotation2);
                            g.translate(-cx, -cy);
                        } else {   
                            // On the calculated frame the colours depend on whether the landmark
                            // is a minute interval mark.
                            Color landmarkColor = null;
                            Color landmarkStrokeColor = null;
                            if (!landmark.isMinuteInterval()) {
                                landmarkColor = SettingsBean.getInstance().getColorTheme().getLandmarkColor();
                                landmarkStrokeColor = SettingsBean.getInstance().getColorTheme().getLandmarkStrokeColor();
                            } else {
                                landmarkColor = SettingsBean.getInstance().getColorTheme().getLandmarkFiveMinColor();
                                landmarkStrokeColor = SettingsBean.getInstance().getColorTheme().getLandmarkFiveMinStrokeColor();    
                            }
                            g.setColor(landmarkColor);

                            g.translate(cx, cy); // translate to the center of our shape
                            g.rotate(rotation);
                            g.translate(-cx, -cy);

                            // Draw the center line
                            g.setStroke(new BasicStroke(3.0f));
                            g.drawLine(cx - 5, cy, cx + 4, cy);

                            // The elapsed time at the landmark is its fraction times the segment
                            // time. It is drawn to the left of the tick in the rotated frame and
                            // vertically centred by a third of the text height.
                            String txt = FormatUtil.formatTimeLandmark(landmark.getPosition() * segment.getT());
                            g.setFont(landmarksLabelFont);
                            FontMetrics fm = g.getFontMetrics();
                            Rectangle2D rect = fm.getStringBounds(txt, g);
                            GraphicsUtil.drawOutlinedString(g, cx - (int)rect.getWidth() - 10, cy + (int) Math.round(rect.getHeight() / 3), 
                                    txt, landmarksLabelFont, landmarkColor, landmarkStrokeColor, 3.0f);
                                
                            g.translate(cx, cy);
                            g.rotate(rotation2);
                            g.translate(-cx, -cy);
                            
                            // print VOR - landmark distances and radials
                            if (getSelectedVors() != null) {
                                // The landmark is located along the segment by the same fraction
                                // of its distance.
                                GpsPlace landmarkPlace = MapFrame.getInstance().getPointOnSegment(
                                        segment, segment.getDistance() * landmark.getPosition());
                                // With both altitudes known, both branches interpolate linearly:
                                // from + (to - from) × position. From 3000 to 1000 at position
                                // 0.25 gives 2500.
                                if (segment.getFrom().getAlt() == null || segment.getTo().getAlt() == null) {
                                    // altitude not set, the place keeps the altitude it was found with
                                } else if (segment.getFrom().getAlt() >= segment.getTo().getAlt()) {
                                    landmarkPlace.setAlt(segment.getFrom().getAlt() - (segment.getFrom().getAlt() - segment.getTo().getAlt()) * landmark.getPosition());
                                } else {
                                    landmarkPlace.setAlt(segment.getTo().getAlt() - (segment.getTo().getAlt() - segment.getFrom().getAlt()) * (1 - landmark.getPosition()));
                                }
                                for (GpsPlace vor : getSelectedVors()) {
                                    // Each selected VOR gets a radial from the VOR to the
                                    // landmark, drawn at the landmark's pixel point. The name is
                                    // passed in only when VOR names are enabled.
                                    LineSegment seg = GpsUtil.getLineSegment(vor, landmarkPlace, true);
                                    if (isPaintVorNames()) {
                                        GraphicsUtil.drawVorRadial(g, cx, cy, seg, 0, isPaintVorDistances(), 
                                                vor.getName(), false, false, false, vor.getMagvar());
                                    } else {
                                        GraphicsUtil.drawVorRadial(g, cx, cy, seg, 0, isPaintVorDistances(), 
                                                false, false, vor.getMagvar());
                                    }
                                }
                            }
                            
                        }
                    }
                }
            }
        }
    }
    
    
    /**
     * Draws a chevron whose tip is at (cx, cy), rotated by the course. A non-null strokeColor
     * draws a 7 px outline, a non-null color draws a 3 px inner layer, and null skips that layer.
     */
    private void drawDirectionArrow(Graphics2D g, int cx, int cy, double course, Color color, Color strokeColor) {
        double rotation = Math.toRadians(course);
        double rotation2 = Math.toRadians(-course); // go back
        if (Double.isNaN(rotation) || Double.isNaN(rotation2)) {
            return;
        }
        
        g.translate(cx, cy); // translate to the center of our shape
        g.rotate(rotation);
        g.translate(-cx, -cy);
        if (strokeColor != null) {
            g.setColor(strokeColor);
            g.setStroke(new BasicStroke(7.0f));
            g.drawLine(cx - 5, cy + 5, cx, cy);
            g.drawLine(cx, cy, cx + 5, cy + 5);
        }
        if (color != null) {
            g.setColor(color);
            g.setStroke(new BasicStroke(3.0f));
            g.drawLine(cx - 5, cy + 5, cx, cy);
            g.drawLine(cx, cy, cx + 5, cy + 5);
        }
        g.translate(cx, cy);
        g.rotate(rotation2);
        g.translate(-cx, -cy);
    }
    
    
    /**
     * Draws one rotated label at the pixel midpoint of each visible segment. When climb data is
     * available, a climb rate and angle line is added beneath it.
     */
    private void drawHeading(Graphics2D g, JXMapViewer map, List<RouteSegment> segments, GpsArea visibleArea) {
        for (int i = 1; i < track.size(); i ++) {
            final GeoPosition lastGp = track.get(i - 1);
            final GeoPosition gp = track.get(i);
            final Point2D lastPt = map.getTileFactory().geoToPixel(lastGp, map.getZoom());
            final Point2D pt = map.getTileFactory().geoToPixel(gp, map.getZoom());
            int x = (int) pt.getX();
            int y = (int) pt.getY();
            int lastX = (int) lastPt.getX();
            int lastY = (int) lastPt.getY();
            
            // The halves use integer division, so an odd pixel difference is truncated toward
            // zero.
            int cx = lastX + Math.round((x - lastX) / 2);
            int cy = lastY + Math.round((y - lastY) / 2);
                        
            RouteSegment segment = segments.get(i - 1);
            if (segment.getCourse() != null && segment.isInside(visibleArea)) {
                
                // Sets climb rate and angle on the segment itself on every paint; the later check
                // reads those values back.
                calculateClimbAndAngle(segment);
                
                // Adding 180 for courses below 180 keeps text from being upside down. Course 90
                // gives 90 + 90 + 180 = 360 and course 270 gives 270 + 90 + 0 = 360, so both read
                // left to right.
                int rotOffset = (segment.getCourse() >= 180 && segment.getCourse() < 360) || onCalculatedFrame ? 0 : 180;
                
                StringBuilder txt = new StringBuilder();
                double dist = segment.getDistance();
                // Segment distances are converted from nautical miles to the chosen unit only
                // outside real-time mode; in real-time mode the distance is shown as stored.
                if (!SettingsBean.getInstance().calculateRouteInRealTime() && !"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
                    dist = UnitUtil.recalculateDistance(segment.getDistance(), "nm", 
                            SettingsBean.getInstance().getParamUnitsDistance(), false);
                }
                String segmentDistanceStr = NumberUtil.roundDouble(dist) + SettingsBean.getInstance().getParamUnitsDistance();
                // There are three label forms. Real-time interactive shows a prefix, course,
                // distance and time. Other interactive cases show magnetic track when known,
                // otherwise true track, plus distance. The calculated frame shows only the course.
                if (!onCalculatedFrame && SettingsBean.getInstance().calculateRouteInRealTime()) {
                    txt.append(SettingsBean.getInstance().getMagHdgPrefix());
                    txt.append(FormatUtil.formattedCourse(segment.getKm(), false));
                    txt.append(" / ");
                    txt.append(segmentDistanceStr);
                    txt.append(" / ");
                    txt.append(FormatUtil.formatTimeLandmark(segment.getT()));
                } else if (!onCalculatedFrame) {
                    if (segment.getMagneticCourse() == null) {
                        txt.append(SettingsBean.getInstance().getTrueTrackPrefix());
                        txt.append(FormatUtil.formattedCourse(segment.getCourse(), true));
                    } else {
                        txt.append(SettingsBean.getInstance().getMagTrackPrefix());
                        txt.append(FormatUtil.formattedCourse(segment.getMagneticCourse(), true));
                    }
                    txt.append("/");
                    txt.append(segmentDistanceStr);
                } else {
                    txt.append(FormatUtil.formattedCourse(segment.getKm(), false));
                    // The -90 cancels the +90 in the rotation, so calculated frame text turns by
                    // the course alone and runs across the segment line.
                    rotOffset = rotOffset - 90; 
                }
                
                double rotation = Math.toRadians(segment.getCourse() + 90 + rotOffset);
                double rotation2 = Math.toRadians(- segment.getCourse() - 90 - rotOffset); // go back
                // A NaN course would break the transform, so the label is skipped before anything
                // is rotated.
                if (Double.isNaN(rotation) || Double.isNaN(rotation2)) {
                    continue;
                }
                
                g.translate(cx, cy); // translate to the center of our shape
                g.rotate(rotation);
                g.translate(-cx, -cy);
                String str = txt.toString();
                FontMetrics fm = g.getFontMetrics(trueHeadingLabelFont);
                Rectangle2D rect = fm.getStringBounds(str, g);
                
                if (!onCalculatedFrame && SettingsBean.getInstance().isCalculateRouteInRealTime()) {
                    // The interactive label is centred horizontally on the midpoint and sits 5 px
                    // above the line in the rotated frame.
                    GraphicsUtil.drawOutlinedString(g, cx - (int) Math.round(rect.getWidth() / 2.0), cy - 5, str, trueHeadingLabelFont,
                            SettingsBean.getInstance().getColorTheme().getTrueHeadingColor(), SettingsBean.getInstance().getColorTheme().getTrueHeadingStrokeColor(), 3.0f);
                    
                } else if (!onCalculatedFrame) {
                    GraphicsUtil.drawOutlinedString(g, cx - (int) Math.round(rect.getWidth() / 2.0), cy - 5, str, trueHeadingLabelFont,
                            SettingsBean.getInstance().getColorTheme().getTrueHeadingColor(), SettingsBean.getInstance().getColorTheme().getTrueHeadingStrokeColor(), 3.0f);
                } else {
                    // The calculated frame draws an optional stacked block to the right of the
                    // midpoint, with distance over time separated by a rule, followed by the large
                    // course text.
                    g.setFont(magHeadingLabelFont);
                    int offsetX = 10;
                    int offsetY = (int) Math.round(g.getFontMetrics().getStringBounds(str, g).getHeight() / 2.0);
                    if (paintDistanceAndTime) {
                        String segmentTimeStr = FormatUtil.formatTimeLandmark(segment.getT());
                        g.setFont(magHeadingSmallLabelFont);
                        int segmentDistanceStrWidth = (int) Math.round(g.getFontMetrics().getStringBounds(segmentDistanceStr, g).getWidth());
                        int segmentTimeStrWidth = (int) Math.round(g.getFontMetrics().getStringBounds(segmentTimeStr, g).getWidth());
                        int offsetY2 = (int) Math.round(g.getFontMetrics().getStringBounds(segmentDistanceStr, g).getHeight());
                        // Each stacked line is centred within the wider of the two. Widths of 40
                        // and 30 give maxWidth 40, so the time line is shifted by (40 - 30) / 2 =
                        // 5 px.
                        int maxWidth = segmentDistanceStrWidth > segmentTimeStrWidth ? segmentDistanceStrWidth : segmentTimeStrWidth;
                        GraphicsUtil.drawOutlinedString(g, cx + offsetX + Math.round((maxWidth - segmentDistanceStrWidth) / 2), cy - offsetY + 1, segmentDistanceStr, magHeadingSmallLabelFont,
                                SettingsBean.getInstance().getColorTheme().getMagHeadingColor(), SettingsBean.getInstance().getColorTheme().getMagHeadingStrokeColor(), 3.0f);
                        
                        GraphicsUtil.drawOutlinedString(g, cx + offsetX + Math.round((maxWidth - segmentTimeStrWidth) / 2), cy - offsetY + offsetY2 + 1, segmentTimeStr, magHeadingSmallLabelFont,
                                SettingsBean.getInstance().getColorTheme().getMagHeadingColor(), SettingsBean.getInstance().getColorTheme().getMagHeadingStrokeColor(), 3.0f);
                        offsetY2 = Math.round(offsetY2 / 2);
                        g.setStroke(new BasicStroke(3.0f));
                        g.setColor(SettingsBean.getInstance().getColorTheme().getMagHeadingStrokeColor());
                        g.drawLine(cx + offsetX, cy - offsetY2, cx + offsetX + maxWidth, cy - offsetY2);
                        g.setStroke(new BasicStroke(1.0f));
                        g.setColor(SettingsBean.getInstance().getColorTheme().getMagHeadingColor());
                        g.drawLine(cx + offsetX, cy - offsetY2, cx + offsetX + maxWidth, cy - offsetY2);
                        // The course text starts 3 px past the stacked block.
                        offsetX = offsetX + maxWidth + 3;
                    }
                    GraphicsUtil.drawOutlinedString(g, cx + offsetX, cy, str, magHeadingLabelFont,
                            SettingsBean.getInstance().getColorTheme().getMagHeadingColor(), SettingsBean.getInstance().getColorTheme().getMagHeadingStrokeColor(), 3.0f);
                }
                
                // draw climb/descent rate and angle
                if (!onCalculatedFrame && segment.getClimbRate() != null && segment.getClimbAngle() != null) {
                    String text = FormatUtil.formatClimbAndAngle(segment.getClimbRate(), segment.getClimbAngle(), isClimbRateInFpm());
                    g.setFont(climbDescentLabelFont);
                    GraphicsUtil.drawOutlinedString(g, cx - (int) Math.round(g.getFontMetrics().getStringBounds(text, g).getWidth() / 2.0), cy + 15, text, climbDescentLabelFont,
                            SettingsBean.getInstance().getColorTheme().getTrueHeadingColor(), SettingsBean.getInstance().getColorTheme().getTrueHeadingStrokeColor(), 3.0f);
                }
                
                // Undoes the label rotation so the next segment starts from an unrotated context.
                g.translate(cx, cy);
                g.rotate(rotation2);
                g.translate(-cx, -cy);
            }
        }
    }
    
    
    /**
     * Sets climb rate and angle only when a speed applies and both altitudes are known. Otherwise
     * it leaves any earlier values on the segment untouched.
     */
    private void calculateClimbAndAngle(RouteSegment segment) {
        if ((climbingSpeedKt != null || descendingSpeedKt != null) && segment.getFrom().getAlt() != null && segment.getTo().getAlt() != null) {
            Double speed = null;
            // check alt difference to determine climbing or descending
            double from = NumberUtil.roundDouble(segment.getFrom().getAlt(), 3);
            double to = NumberUtil.roundDouble(segment.getTo().getAlt(), 3);
            if (from < to) {
                speed = climbingSpeedKt;
            } else if (from > to) {
                speed = descendingSpeedKt;
            }
            if (speed != null) {
                // recalculate speed for wind
                if (windSpeedKt != null && windDirection != null) {
                    // The climb or descent speed is replaced by the ground speed along the
                    // segment's course under the given wind.
                    speed = VfrUtil.calculateGSForWind(speed, segment.getCourse(), windSpeedKt, windDirection);
                }
                segment.setClimbRate(GpsUtil.calculateClimbRate(segment.getFrom(), segment.getTo(), speed, isClimbRateInFpm()));
                segment.setClimbAngle(GpsUtil.calculateClimbAngle(segment.getFrom(), segment.getTo(), true));
            }
        }
    }
    
    
    /**
     * The climb rate is in feet per minute only when altitudes are set in "ft"; any other unit
     * passes false to calculateClimbRate.
     */
    private boolean isClimbRateInFpm() {
        return "ft".equals(SettingsBean.getInstance().getParamUnitsAltitude());
    }
    
    
    public List<RouteSegment> getSegments() {
        return segments;
    }

    /**
     * The list must hold one segment per neighbouring pair of track positions or paint skips
     * drawing. Null makes the next paint rebuild the segments from the track.
     */
    public void setSegments(List<RouteSegment> segments) {
        this.segments = segments;
    }


    public boolean isOnCalculatedFrame() {
        return onCalculatedFrame;
    }


    /**
     * Switches landmark, label and VOR radial drawing to the calculated frame look. VOR radials
     * are drawn only in that mode.
     */
    public void setOnCalculatedFrame(boolean onCalculatedFrame) {
        this.onCalculatedFrame = onCalculatedFrame;
    }


    public boolean isShowCrsAndDist() {
        return showCrsAndDist;
    }


    /**
     * Ignored on the calculated frame, which always draws labels.
     */
    public void setShowCrsAndDist(boolean showCrsAndDist) {
        this.showCrsAndDist = showCrsAndDist;
    }


    /**
     * Returns the stored list itself, so landmarks added to it are drawn on the next paint.
     */
    public List<SegmentLandmark> getLandmarks() {
        if (landmarks == null) {
            landmarks = new ArrayList<SegmentLandmark>();
        }
        return landmarks;
    }


    public void setLandmarks(List<SegmentLandmark> landmarks) {
        this.landmarks = landmarks;
    }


    public List<GpsPlace> getSelectedVors() {
        return selectedVors;
    }


    /**
     * Null turns VOR radials off. Each listed place gets a radial to every landmark drawn on the
     * calculated frame.
     */
    public void setSelectedVors(List<GpsPlace> selectedVors) {
        this.selectedVors = selectedVors;
    }


    public boolean isPaintVorDistances() {
        return paintVorDistances;
    }


    public void setPaintVorDistances(boolean paintVorDistances) {
        this.paintVorDistances = paintVorDistances;
    }


    public GpsArea getVisibleArea() {
        return visibleArea;
    }


    /**
     * Null makes paint fall back to the map frame's visible area at each paint.
     */
    public void setVisibleArea(GpsArea visibleArea) {
        this.visibleArea = visibleArea;
    }


    public boolean isPaintVorNames() {
        return paintVorNames;
    }


    public void setPaintVorNames(boolean paintVorNames) {
        this.paintVorNames = paintVorNames;
    }


    @Override
    public int getPriority() {
        return priority;
    }


    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }


    public boolean isPaintDistanceAndTime() {
        return paintDistanceAndTime;
    }


    /**
     * Used only on the calculated frame, where it adds the stacked distance and time block beside
     * the course.
     */
    public void setPaintDistanceAndTime(boolean paintDistanceAndTime) {
        this.paintDistanceAndTime = paintDistanceAndTime;
    }


    public boolean isDrawLandmarkLabels() {
        return drawLandmarkLabels;
    }


    public void setDrawLandmarkLabels(boolean drawLandmarkLabels) {
        this.drawLandmarkLabels = drawLandmarkLabels;
    }


    public boolean isDrawDirectionArrow() {
        return drawDirectionArrow;
    }


    /**
     * Arrows are drawn only on unselected segments, at the trimmed end of each line.
     */
    public void setDrawDirectionArrow(boolean drawDirectionArrow) {
        this.drawDirectionArrow = drawDirectionArrow;
    }
    
}
