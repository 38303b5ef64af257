/*
 * Draws the terrain profile along the flight-plan route. Over it go airspace bands, minimum safe
 * altitude bands, the route, waypoints, a distance scale and cursor read-outs. Dragging or typing
 * a waypoint altitude writes it straight into the route held by FlightPlanBean. Each sample is one
 * column zoom pixels wide starting at BORDER, and calculateAltitude and calculatePointsToAltitude
 * convert between altitude and image y. calculateHeightRatio sets the vertical scale, then
 * rebuilds points, airspace bands and MSA bands in that order, because the bands are placed from
 * the point positions. Mouse handlers push the map marker, highlighted shapes and airspace lists
 * into MapFrame and MapObjectsBean.
 */
package main.java.guru.vfrflight.gui.swing.panel.vertical.profile;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.VerticalProfileAirspace;
import main.java.guru.vfrflight.core.VerticalProfileMsa;
import main.java.guru.vfrflight.core.VerticalProfilePoint;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.dto.TerrainElevationDTO;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsPoint;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.shape.MapShape;
import main.java.guru.vfrflight.gui.swing.panel.image.CenteredImagePanel;
import main.java.guru.vfrflight.gui.swing.popup.VerticalPanelPopupMenu;
import main.java.guru.vfrflight.sql.facade.ElevationFacade;
import main.java.guru.vfrflight.util.AirspacesUtil;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;

import org.apache.log4j.Logger;

/**
 * The panel is its own mouse, motion and wheel listener. The listeners are registered at the end
 * of the constructor, after all derived layout state has been computed.
 */
public class VerticalProfilePanel extends CenteredImagePanel implements MouseListener, MouseMotionListener, MouseWheelListener {

    private static final long serialVersionUID = -405597455299509006L;
    private static final Logger log = Logger.getLogger(VerticalProfilePanel.class);

    private static final Font WAYPOINT_LABEL_FONT = new Font("SansSerif", Font.BOLD, 14);
    private static final Font ALT_INFO_LABEL_FONT = new Font("SansSerif", Font.PLAIN, 10);
    private static final Font AIRSPACE_TEXT_FONT = new Font("SansSerif", Font.PLAIN, 9);
    private static final Font AIRSPACE_VIOLATED_TEXT_FONT = new Font("SansSerif", Font.BOLD, 11);
    private static final Font SEGMENT_INFORMATION_LABEL_FONT = new Font("SansSerif", Font.BOLD, 12);

    private static final BasicStroke BASIC_STROKE_2 = new BasicStroke(2f);
    private static final BasicStroke BASIC_STROKE_3 = new BasicStroke(3f);
    private static final BasicStroke BASIC_STROKE_4 = new BasicStroke(4f);
    private static final BasicStroke BASIC_STROKE_5 = new BasicStroke(5f);

    /**
     * White at 75% opacity behind altitude labels, so terrain and bands stay visible under them.
     */
    private static final Color COLOR_ALT_INFO_BACKGROUND = new Color(1f, 1f, 1f, 0.75f);
    private static final Color COLOR_ALT_INFO = Color.BLUE;
    /**
     * Half-transparent orange-red used for the cursor line and the cursor read-outs.
     */
    private static final Color COLOR_CURSOR = new Color(1f, 0.25f, 0.1f, 0.5f);
    /**
     * Largest column width, in pixels per sample.
     */
    private static final int MAX_ZOOM = 10;

    /**
     * Margin in pixels on each side of the plot inside the image. Sample column 0 starts at x =
     * BORDER. Altitude 0 (with minElevHeight 0) lies BORDER above the image bottom. Airspace tops
     * are clamped to y = BORDER.
     */
    public static final int BORDER = 50;

    private static final int SCALE_HEIGHT = 10;
    /**
     * Smallest pixel gap allowed between scale ticks. paintScale doubles the step until ticks are
     * at least this far apart.
     */
    private static final int SCALE_MINIMUM_STEP = 75;
    private static final Font SCALE_FONT = new Font("SansSerif", Font.BOLD, 12);

    /**
     * Scale layout cached by paintScale and recomputed only while scaleDistance is null;
     * changeZoom sets it back to null. scaleStepsNum is the number of regular ticks after 0, and
     * scaleStepWidth is their spacing in pixels.
     */
    private Double scaleDistance = null;
    private Double scaleStep = null;
    private Double scaleStepPrec = null;
    private Integer scaleStepsNum = null;
    private Double scaleStepWidth = null;

    /**
     * Image-relative y of the previous drag event, used to derive the drag delta.
     */
    private int prevMouseY = 0;
    /**
     * Index of the point grabbed in the current drag, or -1. Holding it keeps the same point
     * moving even when the pointer leaves its circle.
     */
    private int selected = -1;
    /**
     * Set true by every mouseDragged call and cleared by mouseReleased or a rescale. The first
     * drag event of a gesture only arms it.
     */
    private boolean mousePressed = false;
    /**
     * One elevation sample per column. Entries or their elevations may be null, and each loop over
     * them skips such entries.
     */
    private Elevation[] samples;
    /**
     * Sample index under the cursor, kept within 0..samples.length-1 by mouseMoved. It stays null
     * until the first move, which keeps paintMouseInfo from drawing.
     */
    private Integer cursorPos;
    private Integer mouseY;

    /**
     * Altitude units per pixel, never below 1; calculateHeightRatio raises it only when the
     * altitude range exceeds maxHeight.
     */
    private double heightRatio = 1;
    /**
     * Offset added to every altitude so the lowest negative terrain sits on the baseline; 0 when
     * no terrain is below zero.
     */
    private int minElevHeight = 0;
    private int maxHeight;
    /**
     * Samples per nautical mile of route, set by calculatePointsPositions; distances elsewhere are
     * sample index divided by this.
     */
    private Double distanceRatio = null;
    /**
     * One entry per route place, in the same order, so an index here is also an index into
     * FlightPlanBean's route points; mouseDragged and setAltitude rely on that.
     */
    private List<VerticalProfilePoint> points;

    private boolean limitAltToTerrain = false;
    private boolean showPositionInTheMap = true;
    private boolean lockCursorPosition = false;
    private boolean showRouteAltitude = true;
    private boolean showAltitudeAndDistance = false;
    private boolean showMSAs = true;
    /**
     * Held in knots after the constructor converts them. A null speed means no rate is computed
     * for that direction.
     */
    private Double climbSpeedTas;
    private Double descentSpeedTas;
    private Double windSpeed;
    private Double windDirection;
    /**
     * Column width in pixels per sample, 1..MAX_ZOOM.
     */
    private int zoom = 1;
    private final MapFrame mapFrame;
    private final VerticalProfileWrapperPanel wrapperPanel;
    /**
     * Route length in nautical miles, computed once as samples.length / distanceRatio.
     */
    private final Double totalDistance;
    private List<VerticalProfileAirspace> airspaces;
    private List<AirspaceAreaDTO> airspacesDTOs;
    private List<VerticalProfileMsa> msas;
    /**
     * Snapshot of the points built during construction. Later rebuilds compare new points against
     * it to set their newly-added flag.
     */
    private final List<VerticalProfilePoint> initPoints = new ArrayList<VerticalProfilePoint>();

    /**
     * Highest sample elevation; stays Short.MIN_VALUE when no sample has one.
     */
    private Short maxElevation = null;

    /**
     * Map airspaces as they were when the panel opened. They are restored whenever an airspace
     * filter is switched off.
     */
    private AirspaceAreaDTO[] previousMapAirspaces = null;

    private boolean showOnlyAirspacesInVerticalProfile = false;
    private boolean showOnlyViolatedAirspaces = true;

    /**
     * Converts climb, descent and wind speeds to knots, then builds the layout and records derived
     * values. calculateHeightRatio must run before initPoints is filled and before totalDistance,
     * because it creates the points and sets distanceRatio.
     */
    public VerticalProfilePanel(final MapFrame mapDialog, final VerticalProfileWrapperPanel wrapperPanel, final BufferedImage image, final Elevation[] samples, final int maxHeight, final List<AirspaceAreaDTO> airspaces) {
        super(image);

        log.debug("Initializing VerticalProfilePanel ...");

        airspacesDTOs = airspaces;

        mapFrame = mapDialog;
        this.wrapperPanel = wrapperPanel;

        this.samples = samples;
        this.maxHeight = maxHeight;
        climbSpeedTas = SettingsBean.getInstance().getVerticalProfileBean().getClimbSpeed();
        descentSpeedTas = SettingsBean.getInstance().getVerticalProfileBean().getDescentSpeed();
        previousMapAirspaces = MapObjectsBean.getInstance().getAirspaces();

        // A speed in another unit is converted to knots; a null speed stays null.
        if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
            if (climbSpeedTas != null) {
                climbSpeedTas = UnitUtil.recalculateSpeed(climbSpeedTas, SettingsBean.getInstance().getParamUnitsSpeed(), "kt", false);
            }
            if (descentSpeedTas != null) {
                descentSpeedTas = UnitUtil.recalculateSpeed(descentSpeedTas, SettingsBean.getInstance().getParamUnitsSpeed(), "kt", false);
            }
        }

        windSpeed = FlightPlanBean.getInstance().getRoute().getWindSpeed();
        if (windSpeed != null && !"kt".equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) {
            windSpeed = UnitUtil.recalculateWindSpeed(windSpeed, SettingsBean.getInstance().getParamUnitsWindSpeed(), "kt", false);
        }

        windDirection = FlightPlanBean.getInstance().getRoute().getWindDirection();

        // false because the caller supplied the image; only the scale and overlays are computed.
        // initPoints is still empty in this pass, so no point gets a newly-added flag.
        calculateHeightRatio(false);

        initPoints.addAll(getPoints());

        maxElevation = Short.MIN_VALUE;
        for (final Elevation elev : samples) {
            if (elev != null && elev.getElev() != null) {
                if (elev.getElev().shortValue() > maxElevation.shortValue()) {
                    maxElevation = elev.getElev();
                }
            }
        }

        // Equals the route distance behind distanceRatio; for example, 600 samples at 5 per nm
        // gives 120 nm.
        totalDistance = getDistanceAt(samples.length, true);

        this.addMouseMotionListener(this);
        this.addMouseListener(this);
        this.addMouseWheelListener(this);
    }

    /**
     * Turns each airspace into horizontal bands along the profile. For each route segment, the map
     * helper finds where the segment crosses the airspace outline. Each crossing becomes an
     * Intersection whose x is reached by moving the same fraction along the segment's pixel span.
     * Sorted crossings split the route into alternating inside and outside stretches, and each
     * inside stretch becomes a VerticalProfileAirspace with the airspace's top and bottom y. Does
     * nothing when no airspace list was given.
     */
    private void calculateAirspaces() {
        if (airspacesDTOs != null) {
            final List<RoutePlace> routePoints = FlightPlanBean.getInstance().getRoute().getPoints();
            final List<LineSegment> segments = new ArrayList<LineSegment>(routePoints.size() - 1);

            for (int i = 1; i < routePoints.size(); i++) {
                segments.add(new LineSegment(routePoints.get(i - 1), routePoints.get(i)));
            }

            airspaces = new ArrayList<VerticalProfileAirspace>();

            for (int airspaceIdx = 0; airspaceIdx < airspacesDTOs.size(); airspaceIdx++) {

                final AirspaceAreaDTO a = airspacesDTOs.get(airspaceIdx);

                final List<Intersection> intersections = new ArrayList<>();
                for (int i = 0; i < segments.size(); i++) {
                    final LineSegment s = segments.get(i);
                    final List<GpsPlace> intersectionPlaces = MapUtil.getIntersectionPoints(MapFrame.getInstance().getMapViewer(), s, a);
                    for (final GpsPlace p : intersectionPlaces) {
                        // Fraction of the segment's ground distance before the crossing. For
                        // example, a crossing 30% along a segment drawn from x 50 to x 250 at zoom
                        // 1 gives length 200 and x = 0 + 60 = 60, so the band edge lands at BORDER
                        // + 60 = 110.
                        final double distRatio = GpsUtil.getDistance(s.getFrom(), p) / GpsUtil.getDistance(s.getFrom(), s.getTo());
                        // Dividing by zoom stores x in unzoomed columns measured from BORDER; band
                        // edges multiply by zoom again and add BORDER.
                        final int length = Math.round((getPoints().get(i + 1).getX() - getPoints().get(i).getX()) / zoom);

                        final int x = Math.round((getPoints().get(i).getX() - (BORDER)) / zoom) + (int) Math.round(length * distRatio);
                        intersections.add(new Intersection(Integer.valueOf(i), Integer.valueOf(x)));
                    }
                }
                // Sorting by x puts crossings from all segments in route order, which the pairing
                // below depends on.
                Collections.sort(intersections);

                log.debug("found " + intersections.size() + " intersections for " + a.getName() + " ===> " + intersections);

                // A route lying wholly inside an airspace has no crossings but still needs a band;
                // the all-segments-inside check covers that case.
                if (intersections.size() > 0 || MapUtil.areAllSegmentsIsInsideAirspaceArea(MapFrame.getInstance().getMapViewer(), segments, a)) {
                    // calculating altitudes
                    int bottomAlt = (int) calculateAltitude(a.getBottomAltitude() == null ? 0 : a.getBottomAltitude().intValue());
                    // A missing top becomes y 0 directly, not altitude 0, so the clamp below
                    // extends the band to the top border. A missing bottom is treated as altitude
                    // 0.
                    int topAlt = (a.getTopAltitude() == null ? 0 : (int) calculateAltitude(a.getTopAltitude().intValue()));
                    // clamping the top to the upper border; airspaces whose bottom lies above the visible area are skipped
                    if (topAlt < BORDER) {
                        topAlt = BORDER;
                    }
                    if (bottomAlt > BORDER) {
                        final VerticalProfileAirspace baseAirspace = new VerticalProfileAirspace();
                        baseAirspace.setBottomAlt(bottomAlt);
                        baseAirspace.setTopAlt(topAlt);
                        baseAirspace.setType(a.getType());
                        final String namePrefix = (a.getType() != null ? a.getType().toString() + " " : "");
                        baseAirspace.setName(namePrefix + a.getName());
                        // Links the band back to its DTO so highlights and violated lists can
                        // fetch the original airspace.
                        baseAirspace.setOrigAirspaceIdx(airspaceIdx);

                        // No crossings here means the route is wholly inside, so one band spans
                        // the whole plot width.
                        if (intersections.size() == 0) {
                            final VerticalProfileAirspace airspace = baseAirspace.clone();
                            airspace.setFromX(BORDER);
                            airspace.setToX(BORDER + samples.length * zoom);
                            airspaces.add(airspace);
                        } else {
                            // deciding if first segment of airspace starts inside or outside the airspace
                            boolean startFromBeginning = false;
                            // The inside test uses the route point that starts the segment holding
                            // the first crossing.
                            final GpsPlace firstRoutePointBeforeIntersection = getPoints().get(intersections.get(0).getPointIndex()).getGpsPlace();
                            if (AirspacesUtil.isPlaceInsideShape(MapFrame.getInstance().getMapViewer(), firstRoutePointBeforeIntersection, a)) {
                                startFromBeginning = true;
                            }

                            boolean addLastOneToTheEnd = false;
                            // Starting inside: the first band runs from the plot start to crossing
                            // 0, then crossings pair as 1–2, 3–4 and so on. With 3 crossings the
                            // loop runs ceil(1.5) - 1 = 1 time, for the pair (1, 2). With 2
                            // crossings it runs 0 times, and the even count leaves crossing 1 open
                            // to the end.
                            if (startFromBeginning) {
                                VerticalProfileAirspace airspace = baseAirspace.clone();
                                airspace.setFromX(BORDER);
                                airspace.setToX(BORDER + intersections.get(0).getX().intValue() * zoom);
                                airspaces.add(airspace);

                                for (int i = 0; i < (int) Math.ceil(intersections.size() / 2d) - 1; i++) {
                                    airspace = baseAirspace.clone();
                                    airspace.setFromX(BORDER + intersections.get(i * 2 + 1).getX().intValue() * zoom);
                                    airspace.setToX(BORDER + intersections.get(i * 2 + 2).getX().intValue() * zoom);
                                    airspaces.add(airspace);
                                }

                                if (intersections.size() % 2 == 0) {
                                    addLastOneToTheEnd = true;
                                }
                            } else {
                                // Starting outside: crossings pair as 0–1, 2–3 and so on. With 3
                                // crossings, floor(1.5) = 1 band (0, 1) is made, and the odd count
                                // leaves crossing 2 open to the end.
                                for (int i = 0; i < (int) Math.floor(intersections.size() / 2d); i++) {
                                    final VerticalProfileAirspace airspace = baseAirspace.clone();
                                    airspace.setFromX(BORDER + intersections.get(i * 2).getX().intValue() * zoom);
                                    airspace.setToX(BORDER + intersections.get(i * 2 + 1).getX().intValue() * zoom);
                                    airspaces.add(airspace);
                                }

                                if (intersections.size() % 2 == 1) {
                                    addLastOneToTheEnd = true;
                                }
                            }
                            // An open last crossing extends to the plot's right end at BORDER +
                            // samples.length * zoom.
                            if (addLastOneToTheEnd) {
                                final VerticalProfileAirspace airspace = baseAirspace.clone();
                                airspace.setFromX(BORDER + intersections.get(intersections.size() - 1).getX().intValue() * zoom);
                                airspace.setToX(BORDER + samples.length * zoom);
                                airspaces.add(airspace);
                            }
                        }
                    }
                }
            }

            // Recomputed bands are pushed to the map straight away when a filter is on. The
            // violated-only filter takes precedence when both flags are set.
            if (showOnlyViolatedAirspaces) {
                showOnlyViolatedAirspacesAction();
            } else if (showOnlyAirspacesInVerticalProfile) {
                showOnlyAirspacesInVerticalProfileAction();
            }
        }
    }

    /**
     * Replaces the map's airspace list with all airspaces given to this profile when the flag is
     * on; otherwise restores the list captured at construction. Then redraws the map. Callers set
     * the flag first.
     */
    public void showOnlyAirspacesInVerticalProfileAction() {
        if (showOnlyAirspacesInVerticalProfile) {
            MapObjectsBean.getInstance().setAirspaces(airspacesDTOs.toArray(new AirspaceAreaDTO[airspacesDTOs.size()]));
        } else {
            MapObjectsBean.getInstance().setAirspaces(previousMapAirspaces);
        }
        mapFrame.updateMap();
    }

    /**
     * Same as above, but the list is the airspaces violated by the current route altitudes,
     * recomputed on each call.
     */
    public void showOnlyViolatedAirspacesAction() {
        if (showOnlyViolatedAirspaces) {
            final List<AirspaceAreaDTO> violated = getViolatedAirspaces();
            MapObjectsBean.getInstance().setAirspaces(violated.toArray(new AirspaceAreaDTO[violated.size()]));
        } else {
            MapObjectsBean.getInstance().setAirspaces(previousMapAirspaces);
        }
        mapFrame.updateMap();
    }

    /**
     * Reports whether the vertical scale no longer fits. The higher of the terrain maximum and the
     * waypoint altitudes is mapped to y. A y of 12 px or less (at the image top) triggers a
     * rebuild. So does a y of at least 40% of the image height, e.g. 160 px or more in a 400 px
     * image, which leaves the top largely empty.
     */
    private boolean isRescalingNeeded() {
        short maxElev = maxElevation;
        for (final VerticalProfilePoint p : getPoints()) {
            if (p.getAlt() != null && p.getAlt().intValue() > maxElev) {
                maxElev = p.getAlt().shortValue();
            }
        }
        final int y = (int) calculateAltitude(maxElev);

        if ((y <= 12 || y >= 0.4 * getImage().getHeight())) {
            return true;
        }

        return false;
    }

    /**
     * Renders a new terrain image from the samples at the current zoom and maxHeight; needed
     * whenever zoom or the vertical scale changes.
     */
    private void refreshImage() {
        this.setImage(GraphicsUtil.createImageFromSamples(VfrUtil.getSamples(samples), maxHeight, BORDER, zoom));
    }

    /**
     * Sets the vertical scale from the highest terrain or route altitude and the lowest terrain,
     * plus 25% headroom. Then rebuilds points, airspace bands and MSA bands in that order, because
     * the bands use point positions and altitudes. Pass true when the terrain image itself must be
     * redrawn, as after a zoom or rescale.
     */
    public void calculateHeightRatio(final boolean createImage) {
        if (createImage) {
            refreshImage();
        }

        // Both start at the opposite extreme so the first valid sample replaces them.
        minElevHeight = Integer.MAX_VALUE;
        int height = Integer.MIN_VALUE;

        for (int i = 0; i < samples.length; i++) {
            if (samples[i] != null && samples[i].getElev() != null) {
                if (samples[i].getElev() > height) {
                    height = samples[i].getElev();
                }
                if (samples[i].getElev() < minElevHeight) {
                    minElevHeight = samples[i].getElev();
                }
            }
        }

        for (int i = 0; i < FlightPlanBean.getInstance().getRoute().getPoints().size(); i++) {
            final GpsPlace point = FlightPlanBean.getInstance().getRoute().getPoints().get(i);
            if (point.getAlt() != null) {
                if (point.getAlt() > height) {
                    height = (int) Math.round(point.getAlt());
                }
            }
        }

        // Negative terrain shifts everything up. With lowest -20 and highest 3000, height becomes
        // 3020 and minElevHeight 20, so -20 maps to the baseline. Without negative terrain the
        // baseline is altitude 0, not the lowest sample.
        if (minElevHeight < 0) {
            height = -minElevHeight + height;
            minElevHeight = -minElevHeight;
        } else {
            minElevHeight = 0;
        }

        // Headroom example: height 3000 with maxHeight 300 becomes 3750, so heightRatio is 12.5
        // and 3000 sits 240 px above the baseline, 80% of maxHeight. A range that already fits
        // keeps heightRatio 1, one unit per pixel.
        height = (int) Math.round(height * 1.25);

        heightRatio = 1;
        if (height > maxHeight) {
            heightRatio = (double) height / (double) maxHeight;
        }

        calculatePointsPositions();
        calculateAirspaces();
        calculateMSAs();
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);

        // Layers are painted back to front, so the MSA and airspace fills lie under the route and
        // waypoints. Cursor read-outs are skipped while a drag is under way, unless the cursor is
        // locked.
        final Graphics2D g2d = (Graphics2D) g;
        GraphicsUtil.setRenderingHints(g2d, SettingsBean.getInstance().getRenderingHintsQuality());

        if (showMSAs) {
            paintMSAs(g2d);
        }
        paintAirspaces(g2d);

        paintTextInfo(g2d);
        paintScale(g2d);
        paintMaxElevation(g2d);
        paintRoute(g2d);
        paintWPs(g2d);

        if ((lockCursorPosition) || !mousePressed) {
            paintMouseInfo(g2d);
        }
    }

    /**
     * Shows the speeds as stored in settings, in the user's unit rather than the knot values in
     * the fields, with '---' where unset, followed by the wind. Drawn just above the plot's top
     * border.
     */
    private void paintTextInfo(final Graphics2D g2d) {
        final StringBuilder sb = new StringBuilder();
        sb.append(Messages.getInstance().get("vertical_profile_panel_speeds_text_info"));
        sb.append(" ");
        if (SettingsBean.getInstance().getVerticalProfileBean().getClimbSpeed() != null) {
            sb.append(SettingsBean.getInstance().getVerticalProfileBean().getClimbSpeed());
            sb.append(SettingsBean.getInstance().getParamUnitsSpeed());
        } else {
            sb.append("---");
        }
        sb.append(" / ");
        if (SettingsBean.getInstance().getVerticalProfileBean().getDescentSpeed() != null) {
            sb.append(SettingsBean.getInstance().getVerticalProfileBean().getDescentSpeed());
            sb.append(SettingsBean.getInstance().getParamUnitsSpeed());
        } else {
            sb.append("---");
        }
        sb.append("   ");
        sb.append(StringUtil.formatWind(windDirection, windSpeed));

        g2d.setFont(ALT_INFO_LABEL_FONT);
        g2d.setColor(Color.BLACK);
        g2d.drawString(sb.toString(), BORDER + getImagePosX(), BORDER + getImagePosY() - SCALE_HEIGHT / 2 - 3);
    }

    /**
     * Draws a dashed orange line at the highest terrain sample across the plot, with the value
     * right-aligned 5 px left of the plot.
     */
    private void paintMaxElevation(final Graphics2D g2d) {
        if (maxElevation != null) {
            final int y = getImagePosY() + (int) calculateAltitude(maxElevation);
            final float[] dash = {4f, 2f};
            g2d.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2f, dash, 0f));
            g2d.setColor(Color.ORANGE);
            g2d.drawLine(BORDER + getImagePosX(), y, getImagePosX() + getImage().getWidth() - BORDER - 1, y);

            g2d.setFont(ALT_INFO_LABEL_FONT);
            final String txt = maxElevation + SettingsBean.getInstance().getParamUnitsAltitude();
            final FontMetrics fm = g2d.getFontMetrics();
            final Rectangle2D rect = fm.getStringBounds(txt, g2d);
            g2d.setColor(Color.BLACK);
            g2d.drawString(txt, BORDER + getImagePosX() - (int) rect.getWidth() - 5, y + 3);
        }
    }

    /**
     * Distance at a sample index, from the start or to the end, computed as index / distanceRatio.
     * For example, 600 samples over 120 nm gives 5 per nm, so index 150 is 30 nm from the start
     * and 90 nm to go. Indexes outside 0..samples.length give null. distanceRatio must already be
     * set.
     */
    private Double getDistanceAt(final int x, final boolean fromStart) {
        if (x >= 0 && x <= samples.length) {
            return fromStart ? x / distanceRatio : (samples.length - x) / distanceRatio;
        }
        return null;
    }

    /**
     * Draws the distance scale under the plot. The tick layout is computed once and reused until
     * scaleDistance is cleared.
     */
    private void paintScale(final Graphics2D g2d) {
        if (distanceRatio != null) {
            final int width = samples.length * zoom;
            if (scaleDistance == null) {
                scaleDistance = samples.length / distanceRatio;
                if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
                    scaleDistance = UnitUtil.recalculateDistance(scaleDistance, "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);
                }
                // Double scaleStep - step between labels on scale
                // Double scaleStepPrec - multiplier used to format label text (1000 - 0.001 precision, 10 - 0.1 precision)
                scaleStep = 0.001;
                scaleStepPrec = 1000d;
                // The base step depends on route length. Example, 120 nm over 600 px: 120 > 50
                // gives step 10, i.e. 12 steps 50 px apart, below 75. The loop doubles this to
                // step 20, 6 steps 100 px apart, labelled 0 to 120. Routes of 0.05 or less keep
                // step 0.001.
                if (scaleDistance > 500) {
                    scaleStep = 100d;
                    scaleStepPrec = 1d;
                } else if (scaleDistance > 50) {
                    scaleStep = 10d;
                    scaleStepPrec = 1d;
                } else if (scaleDistance > 5) {
                    scaleStep = 1d;
                    scaleStepPrec = 1d;
                } else if (scaleDistance > 0.5) {
                    scaleStep = 0.1;
                    scaleStepPrec = 10d;
                } else if (scaleDistance > 0.05) {
                    scaleStep = 0.01;
                    scaleStepPrec = 100d;
                }
                scaleStepsNum = (int) Math.floor(scaleDistance / scaleStep);
                scaleStepWidth = width / scaleDistance * scaleStep;

                if (scaleStepWidth < SCALE_MINIMUM_STEP) {
                    do {
                        scaleStep *= 2;
                        scaleStepsNum = (int) Math.floor(scaleDistance / scaleStep);
                        scaleStepWidth = width / scaleDistance * scaleStep;
                    } while (scaleStepWidth < SCALE_MINIMUM_STEP);
                }
            }

            // Ticks start at the plot's left edge, 4 px below the plot's bottom border line.
            final GpsPoint scStart = new GpsPoint(BORDER + getImagePosX(), getImagePosY() + getImage().getHeight() + 4 - BORDER);
            final GpsPoint scEnd = new GpsPoint(BORDER + getImagePosX() + getImage().getHeight(), getImagePosY() + getImage().getHeight() + 4 - BORDER);
            g2d.setFont(SCALE_FONT);
            final FontMetrics fm = g2d.getFontMetrics();

            g2d.setStroke(BASIC_STROKE_2);
            g2d.setColor(Color.BLACK);
            for (int i = 0; i <= scaleStepsNum; i++) {
                final int pos = (int) Math.round(scStart.getX() + i * scaleStepWidth);
                g2d.drawLine(pos, (int) scStart.getY(), pos, (int) scStart.getY() + SCALE_HEIGHT);

                String txt = null;
                // A precision above 1 rounds labels to that many decimal places. For example, step
                // 0.1 and prec 10 label tick 3 as 0.3 rather than the floating value
                // 0.30000000000000004.
                if (scaleStepPrec > 1d) {
                    txt = String.valueOf(Math.round(i * scaleStep * scaleStepPrec) / scaleStepPrec) + SettingsBean.getInstance().getParamUnitsDistance();
                } else {
                    txt = String.valueOf(Math.round(i * scaleStep)) + SettingsBean.getInstance().getParamUnitsDistance();
                }
                final Rectangle2D rect = fm.getStringBounds(txt, g2d);
                g2d.drawString(txt, (int) (pos - rect.getWidth() / 2), (int) scStart.getY() + SCALE_HEIGHT + 15);
            }

            // A last tick marks the plot's right end with the full length rounded to one decimal,
            // even when it falls between regular ticks.
            final int lastX = (int) scStart.getX() + width - 1;
            g2d.drawLine((int) scStart.getX(), (int) scStart.getY(), lastX, (int) scEnd.getY());

            g2d.drawLine(lastX, (int) scStart.getY(), lastX, (int) scStart.getY() + SCALE_HEIGHT);
            final String txt = String.valueOf(Math.round(scaleDistance * 10) / 10.0) + SettingsBean.getInstance().getParamUnitsDistance();

            final Rectangle2D rect = fm.getStringBounds(txt, g2d);
            g2d.drawString(txt, (int) (lastX - rect.getWidth() / 2), (int) scStart.getY() + SCALE_HEIGHT + 15);
        }
    }

    /**
     * Draws everything tied to the cursor column: the cursor line, the terrain elevation label and
     * the route altitude label. Optionally adds distance and pointer altitude, plus the names of
     * airspace bands at that column. Band names are split into those the route is inside and those
     * it passes above or below. On every paint it also sets or clears the highlighted shapes in
     * MapObjectsBean.
     */
    private void paintMouseInfo(final Graphics2D g2d) {
        if (cursorPos != null && samples[cursorPos] != null && samples[cursorPos].getElev() != null) {
            // The +1 and the half-column offset centre the line when zoomed; e.g. zoom 4 and
            // column 10 give 50 + 40 + 1 + 2 = 93.
            int pixX = BORDER + cursorPos * zoom + 1;
            if (zoom > 1) {
                pixX += Math.round(zoom / 2);
            }

            g2d.setColor(COLOR_CURSOR);
            g2d.setStroke(new BasicStroke(3f));
            g2d.drawLine(pixX + getImagePosX() - 1, BORDER + getImagePosY() + 1, pixX + getImagePosX() - 1, getImage().getHeight() - BORDER + getImagePosY() - 1);
            if (samples[cursorPos] != null) { // in cursor position we have altitude
                g2d.setFont(ALT_INFO_LABEL_FONT);
                final String txt = samples[cursorPos].getElev() + SettingsBean.getInstance().getParamUnitsAltitude();
                final FontMetrics fm = g2d.getFontMetrics();
                final Rectangle2D rect = fm.getStringBounds(txt, g2d);

                g2d.setColor(COLOR_ALT_INFO_BACKGROUND);
                final int x = pixX + getImagePosX() + 5;
                final int y = getImagePosY() + (int) calculateAltitude(samples[cursorPos].getElev()) - 10;
                g2d.fillRect(pixX + getImagePosX() + 2, y - (int) rect.getHeight(), (int) rect.getWidth() + 6, (int) rect.getHeight() + 5);
                g2d.setColor(COLOR_ALT_INFO);
                g2d.drawString(txt, x, y);
            }

            // Dropping the +1 gives the same x that getX assigns to waypoints and that
            // getViolatedAirspaces uses, so exact waypoint hits resolve in
            // calculateRouteAltAtXPos.
            pixX--;
            final Integer routeAlt = calculateRouteAltAtXPos(pixX);

            if (showRouteAltitude && routeAlt != null) {
                paintRouteElevationInfo(g2d, calculateAltitude(routeAlt), routeAlt);
            }

            if (showAltitudeAndDistance) {
                g2d.setFont(SCALE_FONT);
                // Distance flown to this column; the optional second value is the distance
                // remaining to the end.
                final double dist = getDistanceAt(cursorPos, true);
                String txt = NumberUtil.roundDouble(dist, 1) + SettingsBean.getInstance().getParamUnitsDistance();
                if (totalDistance != null) {
                    txt += " / " + NumberUtil.roundDouble(totalDistance - dist, 1) + SettingsBean.getInstance().getParamUnitsDistance();
                }

                final FontMetrics fm = g2d.getFontMetrics();
                final Rectangle2D rect = fm.getStringBounds(txt, g2d);
                final int x = pixX + getImagePosX() - (int) Math.round(rect.getWidth() / 2);
                final int y = getImagePosY() + getImage().getHeight() - (int) rect.getHeight() + SCALE_HEIGHT;
                g2d.setColor(COLOR_CURSOR);
                g2d.drawString(txt, x, y);

                if (mouseY != null) {
                    // Pointer y is made image-relative (with the same +1 the other handlers use)
                    // and converted to altitude. Nothing is drawn for altitudes of 0 or below.
                    final int mouseAlt = (int) Math.round(calculatePointsToAltitude((double) (mouseY - getImagePosY() + 1)));
                    if (mouseAlt > 0) {
                        txt = String.valueOf(mouseAlt) + SettingsBean.getInstance().getParamUnitsAltitude();
                        g2d.setColor(COLOR_CURSOR);
                        g2d.drawLine(pixX + getImagePosX(), mouseY, pixX + getImagePosX() + 60, mouseY);
                        GraphicsUtil.drawBoxedString(g2d, pixX + getImagePosX() + 15, mouseY - 5, txt, SCALE_FONT, COLOR_CURSOR, Color.WHITE, 2);
                    }
                }
            }

            if (getAirspaces().size() > 0) {
                // if we need to check if we violating the airspace
                Integer routeY = null;
                if (routeAlt != null) {
                    routeY = (int) Math.round(calculateAltitude(routeAlt));
                }
                final StringBuilder violatedAirspacesSb = new StringBuilder();
                final StringBuilder notViolatedAirspacesSb = new StringBuilder();
                final List<MapShape> highlightedAirspacesList = new ArrayList<MapShape>();
                // Screen y grows downward, so the route is inside a band when its y lies between
                // the band's top (smaller) and bottom (larger) y. A column without a route
                // altitude is never inside.
                for (final VerticalProfileAirspace a : getAirspaces()) {
                    if (pixX >= a.getFromX() && pixX <= a.getToX()) {
                        if ((routeY != null && routeY <= a.getBottomAlt() && routeY >= a.getTopAlt())) {
                            // we violate an airspace
                            violatedAirspacesSb.append("[" + a.getName() + "] ");

                            if (showPositionInTheMap) {
                                final MapShape shape = airspacesDTOs.get(a.getOrigAirspaceIdx()).toMapShape();
                                shape.setColor(Color.RED);
                                shape.setBackgroundColor(new Color(1f, 0f, 0f, 0.5f));
                                highlightedAirspacesList.add(shape);
                            }

                            continue;
                        }
                        notViolatedAirspacesSb.append("[" + a.getName() + "] ");
                    }
                }

                // Cleared on each paint when nothing is violated or map display is off, so a
                // highlight disappears once the cursor leaves the band.
                if (showPositionInTheMap && highlightedAirspacesList.size() > 0) {
                    MapObjectsBean.getInstance().setHighlightedMapShapes(highlightedAirspacesList.toArray(new MapShape[highlightedAirspacesList.size()]));
                } else {
                    MapObjectsBean.getInstance().setHighlightedMapShapes(null);
                }

                String txt = notViolatedAirspacesSb.toString().trim();
                if (!StringUtil.isEmpty(txt)) {
                    g2d.setFont(AIRSPACE_TEXT_FONT);
                    final FontMetrics fm = g2d.getFontMetrics();
                    final Rectangle2D rect = fm.getStringBounds(txt, g2d);
                    // The label is centred on the cursor, then shifted to stay within the plot's
                    // left and right edges. The violated list below uses the same rule and sits 16
                    // px higher.
                    int x = getImagePosX() + pixX - (int) Math.round(rect.getWidth() / 2);

                    if (x < getImagePosX() + BORDER) {
                        x = getImagePosX() + BORDER;
                    } else if (x + (int) rect.getWidth() > getImagePosX() + BORDER + samples.length * zoom) {
                        x = getImagePosX() + BORDER + samples.length * zoom - (int) rect.getWidth();
                    }

                    GraphicsUtil.drawBoxedString(g2d, x, getImagePosY() + BORDER - 22, txt, AIRSPACE_TEXT_FONT, Color.BLUE, COLOR_ALT_INFO_BACKGROUND, 2);
                }

                txt = violatedAirspacesSb.toString().trim();
                if (!StringUtil.isEmpty(txt)) {
                    g2d.setFont(AIRSPACE_VIOLATED_TEXT_FONT);
                    final FontMetrics fm = g2d.getFontMetrics();
                    final Rectangle2D rect = fm.getStringBounds(txt, g2d);
                    int x = getImagePosX() + pixX - (int) Math.round(rect.getWidth() / 2);

                    if (x < getImagePosX() + BORDER) {
                        x = getImagePosX() + BORDER;
                    } else if (x + (int) rect.getWidth() > getImagePosX() + BORDER + samples.length * zoom) {
                        x = getImagePosX() + BORDER + samples.length * zoom - (int) rect.getWidth();
                    }

                    GraphicsUtil.drawBoxedString(g2d, x, getImagePosY() + BORDER - 38, txt, AIRSPACE_VIOLATED_TEXT_FONT, Color.RED, COLOR_ALT_INFO_BACKGROUND, 2);
                }
            }
        }
    }

    /**
     * Returns the route altitude at an image-relative x. An exact waypoint hit returns that
     * waypoint's altitude; the last point also matches when pixX lies 2 px short of it. Between
     * points it interpolates linearly in unrounded screen y. Returns null before the first point,
     * past the last, when a point has no altitude, or when the line coefficients are undefined.
     */
    private Integer calculateRouteAltAtXPos(final int pixX) {
        for (int i = 1; i < getPoints().size(); i++) {
            if (pixX == getPoints().get(i - 1).getX()) {
                return getPoints().get(i - 1).getAlt();
            }

            if (i == getPoints().size() - 1 && pixX + 2 == getPoints().get(i).getX()) {
                return getPoints().get(i).getAlt();
            }

            if (pixX > getPoints().get(i - 1).getX() && pixX < getPoints().get(i).getX()) {
                if (getPoints().get(i - 1).getAlt() == null || getPoints().get(i).getAlt() == null) {
                    break;
                }
                final GpsPoint p1 = getPoints().get(i - 1).getPoint();
                // Unrounded y keeps the interpolation smooth between columns; only the final
                // altitude is rounded.
                p1.setY(calculateAltitude(getPoints().get(i - 1).getAlt(), false));
                final GpsPoint p2 = getPoints().get(i).getPoint();
                p2.setY(calculateAltitude(getPoints().get(i).getAlt(), false));
                final Double[] coefs = VfrUtil.getLinearEquation(p1, p2);
                if (coefs[0] != null && coefs[1] != null) {
                    final double y = coefs[0] * pixX + coefs[1];
                    return (int) Math.round(calculatePointsToAltitude(y));
                }
                break;
            }
        }
        return null;
    }

    /**
     * Walks every sample column at the x that paintMouseInfo uses after its decrement and finds
     * the route altitude there. Collects each airspace whose band contains the route, once per
     * airspace via origAirspaceIdx, in order of first violation along the route. Columns without a
     * route altitude are skipped. No bands gives an empty list.
     */
    private List<AirspaceAreaDTO> getViolatedAirspaces() {
        final List<AirspaceAreaDTO> violatedAirspaces = new ArrayList<AirspaceAreaDTO>();

        // if we need to check if we violating the airspace
        if (getAirspaces().size() > 0) {
            final List<Integer> airspacesAlreadyAdded = new ArrayList<Integer>();
            for (int i = 0; i < samples.length; i++) {
                int pixX = BORDER + i * zoom;
                if (zoom > 1) {
                    pixX += Math.round(zoom / 2);
                }

                final Integer routeAlt = calculateRouteAltAtXPos(pixX);
                if (routeAlt == null) {
                    continue;
                }
                final int routeY = (int) Math.round(calculateAltitude(routeAlt));

                for (final VerticalProfileAirspace a : getAirspaces()) {
                    if (pixX >= a.getFromX() && pixX <= a.getToX() && routeY <= a.getBottomAlt() && routeY >= a.getTopAlt() && !airspacesAlreadyAdded.contains(a.getOrigAirspaceIdx())) {
                        violatedAirspaces.add(airspacesDTOs.get(a.getOrigAirspaceIdx().intValue()));
                        airspacesAlreadyAdded.add(a.getOrigAirspaceIdx());
                    }
                }
            }
        }

        return violatedAirspaces;
    }

    /**
     * Labels the route altitude left of the cursor column, about one label height above the
     * route's y. A null alt is recovered from y.
     */
    private void paintRouteElevationInfo(final Graphics2D g2d, final double y, Integer alt) {
        final int posY = (int) Math.round(getImagePosY() + y + 1);

        int posX = BORDER + getImagePosX() + cursorPos * zoom;
        if (zoom > 1) {
            posX += Math.round(zoom / 2);
        }

        if (alt == null) {
            alt = (int) Math.round(calculatePointsToAltitude(y));
        }

        g2d.setFont(ALT_INFO_LABEL_FONT);
        final String txt = alt + SettingsBean.getInstance().getParamUnitsAltitude();
        final FontMetrics fm = g2d.getFontMetrics();
        final Rectangle2D rect = fm.getStringBounds(txt, g2d);

        g2d.setColor(COLOR_ALT_INFO_BACKGROUND);
        g2d.fillRect(posX - (int) rect.getWidth() - 9, posY - (int) rect.getHeight() * 2, (int) rect.getWidth() + 8, (int) rect.getHeight() + 5);
        g2d.setColor(Color.BLACK);
        g2d.drawString(txt, posX - (int) rect.getWidth() - 5, posY - (int) rect.getHeight());
    }

    /**
     * Rounded form of the conversion below.
     */
    public double calculateAltitude(final double alt) {
        return calculateAltitude(alt, true);
    }

    /**
     * Maps altitude to image y as height - (alt + minElevHeight) / heightRatio - BORDER. With a
     * 400 px image, heightRatio 10 and minElevHeight 0, altitude 1500 gives 400 - 150 - 50 = 200,
     * and altitude 0 gives 350, the bottom border.
     */
    public double calculateAltitude(final double alt, final boolean round) {
        final double y = getImage().getHeight() - (alt + minElevHeight) / heightRatio - BORDER;
        return round ? Math.round(y) : y;
    }

    /**
     * Inverse of calculateAltitude, without rounding; y 200 in the example above gives (400 - 200
     * - 50) * 10 - 0 = 1500.
     */
    public double calculatePointsToAltitude(final double y) {
        return (getImage().getHeight() - y - BORDER) * heightRatio - minElevHeight;
    }

    /**
     * Rebuilds the points from the route places in order. The first point sits at BORDER and the
     * last at the plot's right end. The others take the column of the nearest sample found by
     * getX, searching only after the previous point's column. Each point after the first gets a
     * climb rate and angle for the segment leading into it when a climb or descent speed applies.
     * Also sets distanceRatio and empties msas. The route needs at least one place.
     */
    public void calculatePointsPositions() {
        getPoints().clear();
        GpsPlace place;
        VerticalProfilePoint point;
        place = FlightPlanBean.getInstance().getRoute().getPoints().get(0);
        point = new VerticalProfilePoint();
        point.setX(BORDER);
        if (place.getAlt() != null) {
            point.setY((int) calculateAltitude(place.getAlt()));
            point.setAlt((int) Math.round(place.getAlt()));
        }
        point.setName(place.getName());
        point.setLat(place.getLat().getValue());
        point.setLon(place.getLon().getValue());
        getPoints().add(point);

        // Samples per nautical mile; e.g. 600 samples over a 120 nm route gives 5.
        final double maxdist = FlightPlanBean.getInstance().getRoute().calculateTotalDistance();
        distanceRatio = samples.length / maxdist;

        msas = new ArrayList<VerticalProfileMsa>();

        for (int i = 1; i < FlightPlanBean.getInstance().getRoute().getPoints().size(); i++) {
            place = FlightPlanBean.getInstance().getRoute().getPoints().get(i);
            point = new VerticalProfilePoint();

            if (place.getAlt() != null) {
                point.setY((int) calculateAltitude(place.getAlt()));
                point.setAlt((int) Math.round(place.getAlt()));

                // Level segments count as climbs in isClimbRate. The speed is TAS in knots, turned
                // into ground speed along the segment course when wind is known.
                if (isClimbRate(i) || isDescentRate(i)) {
                    double speed = (isClimbRate(i) ? climbSpeedTas : descentSpeedTas);
                    if (isWindData()) {
                        final double segmentCourse = GpsUtil.getLineSegment(FlightPlanBean.getInstance().getRoute().getPoints().get(i - 1), FlightPlanBean.getInstance().getRoute().getPoints().get(i)).getCourse();
                        speed = VfrUtil.calculateGSForWind(speed, segmentCourse, windSpeed, windDirection);
                    }

                    point.setClimbRate(GpsUtil.calculateClimbRate(FlightPlanBean.getInstance().getRoute().getPoints().get(i - 1), FlightPlanBean.getInstance().getRoute().getPoints().get(i), speed, isClimbRateInFpm()));
                    point.setClimbAngle(GpsUtil.calculateClimbAngle(FlightPlanBean.getInstance().getRoute().getPoints().get(i - 1), FlightPlanBean.getInstance().getRoute().getPoints().get(i), true).intValue());
                }
            }

            point.setName(place.getName());

            if (i < FlightPlanBean.getInstance().getRoute().getPoints().size() - 1) {
                // The search starts one column after the previous point's column; e.g. zoom 2 and
                // previous x 71 give (71 - 50) / 2 + 1 = 11.
                point.setX(getX(place, (int) Math.floor((getPoints().get(i - 1).getX() - BORDER) / zoom) + 1));
            } else {
                point.setX(BORDER + samples.length * zoom);
            }
            point.setLat(place.getLat().getValue());
            point.setLon(place.getLon().getValue());

            // initPoints is empty only during the constructor's first pass, so flags are set only
            // on later rebuilds, by equals comparison against that snapshot.
            if (initPoints.size() > 0) {
                boolean newlyAdded = true;
                for (int q = 0; q < initPoints.size(); q++) {
                    if (initPoints.get(q).equals(point)) {
                        newlyAdded = false;
                        break;
                    }
                }
                point.setNewlyAdded(newlyAdded);
            }

            getPoints().add(point);
        }
    }

    /**
     * Builds minimum safe altitude bands. Each sample column takes the first terrain elevation
     * area that contains its place and adds 10 to that area's value. Runs of equal values merge
     * into one band across their columns. Values are in hundreds of feet before conversion, since
     * paintMSAs multiplies by 100, so the added 10 means 1000 ft.
     */
    public void calculateMSAs() {
        final ElevationFacade elevationFacade = new ElevationFacade(DBUtil.getDataSource());

        // In real-time mode the full calculation keeps the leg times and headings the map shows.
        if (!SettingsBean.getInstance().calculateRouteInRealTime() || !FlightPlanBean.getInstance().getRoute().calculate()) {
            FlightPlanBean.getInstance().getRoute().calculateSegments();
        }
        // Terrain areas are fetched per route segment, which is why the route's segments are
        // calculated just above.
        final TerrainElevationDTO[] dtos = elevationFacade.getTerrainElevationsForSegments(FlightPlanBean.getInstance().getRoute().getSegments());
        // One slot per column except the last. A slot stays null for a missing sample, a sample
        // without a place, or a place inside no area.
        final VerticalProfileMsa[] resultArray = new VerticalProfileMsa[samples.length - 1];

        for (int i = 0; i < samples.length - 1; i++) {
            final Elevation el = samples[i];

            if (el != null) {
                final GpsPlace place = el.getGpsPlace();

                if (place != null) {
                    for (final TerrainElevationDTO dto : dtos) {
                        if (place.isInside(dto.getArea())) {
                            resultArray[i] = new VerticalProfileMsa((short) (dto.getElev() + 10), i * zoom + BORDER, (i + 1) * zoom + BORDER);
                            break;
                        }
                    }
                }
            }
        }

        final List<VerticalProfileMsa> result = new ArrayList<>();

        if (resultArray[0] != null) {
            result.add(resultArray[0]);
        }

        // A change of value or a gap closes the open band at the previous column. The right edge
        // of the last band is set below.
        for (int i = 1; i < resultArray.length; i++) {
            // Example, values [20, 20, 25, null, 25]: column 1 extends the first band. Column 2
            // closes it at column 1 and opens a 25 band, and column 3 closes that at column 2.
            // Column 4 opens a new band, which the step below runs to the right end.
            if (resultArray[i] != null) {
                final VerticalProfileMsa prevMsa = resultArray[i - 1];
                final VerticalProfileMsa msa = resultArray[i];
                if (prevMsa == null || prevMsa.getMsa() != msa.getMsa()) {
                    if (prevMsa != null && result.size() > 0) {
                        result.get(result.size() - 1).setToX((i - 1) * zoom + BORDER);
                    }
                    result.add(msa);
                }
            } else if (resultArray[i] == null && resultArray[i - 1] != null && result.size() > 0) {
                result.get(result.size() - 1).setToX((i - 1) * zoom + BORDER);
            }
        }

        if (resultArray[resultArray.length - 1] != null) {
            result.get(result.size() - 1).setToX(samples.length * zoom + BORDER - 1);
        }

        // recalculating for altitude unit
        if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
            for (final VerticalProfileMsa msa : result) {
                msa.setMsa((short) (int) Math.ceil((UnitUtil.recalculateAltitude(msa.getMsa() * 100, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false) / 100.0)));
            }
        }

        msas = result;
    }

    /**
     * Equal altitudes count as a climb, so a level segment gets a rate whenever a climb speed is
     * set. Missing altitudes give false.
     */
    private boolean isClimbRate(final int idx) {
        final Double alt = FlightPlanBean.getInstance().getRoute().getPoints().get(idx - 1).getAlt();
        final Double alt2 = FlightPlanBean.getInstance().getRoute().getPoints().get(idx).getAlt();

        // climb
        if (alt != null && alt2 != null) {
            return climbSpeedTas != null && alt2 >= alt;
        }

        return false;
    }

    /**
     * Only a strictly lower next altitude counts as a descent, and only when a descent speed is
     * set.
     */
    private boolean isDescentRate(final int idx) {
        final Double alt = FlightPlanBean.getInstance().getRoute().getPoints().get(idx - 1).getAlt();
        final Double alt2 = FlightPlanBean.getInstance().getRoute().getPoints().get(idx).getAlt();

        // descent
        if (alt != null && alt2 != null) {
            return descentSpeedTas != null && alt2 < alt;
        }

        return false;
    }

    /**
     * Returns the pixel x (column centre when zoomed) of the sample nearest to place, from
     * startIdx onward. Samples 10000 or more distance units away are never chosen. The scan stops
     * at the first sample farther than the best found, on the assumption that distance along the
     * route falls and then rises. Returns null when no sample is near enough.
     */
    private Integer getX(final GpsPlace place, final int startIdx) {
        double minDist = 10000;
        int idx = -1;

        for (int x = startIdx; x < samples.length; x++) {
            if (samples[x] != null) {
                final double dist = GpsUtil.getDistance(place, samples[x].getGpsPlace());
                if (dist < minDist) {
                    minDist = dist;
                    idx = BORDER + x * zoom;
                    if (zoom > 1) {
                        idx += Math.round(zoom / 2);
                    }
                } else if (dist > minDist && idx >= 0) {
                    return Integer.valueOf(idx);
                }
            }
        }

        if (idx >= 0) {
            return Integer.valueOf(idx);
        }
        return null;
    }


    /**
     * Index of the first point within 12 px, the radius of the waypoint circles in paintWPs, or
     * -1. Earlier points win where circles overlap.
     */
    public int getPointsIndexAt(final int x, final int y) {
        final GpsPoint p = new GpsPoint(x, y);
        for (int i = 0; i < getPoints().size(); i++) {
            if (p.distance(getPoints().get(i).getPoint()) <= 12) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Draws each segment as a red line over a wider black one, between the points
     * VfrUtil.getPointsOnWP returns for the 12 px waypoint radius. Climbing or descending segments
     * get a rate and angle label rotated along the line. Y is flipped to upward-positive for the
     * VfrUtil helpers and flipped back when drawing.
     */
    private void paintRoute(final Graphics2D g) {

        for (int i = 1; i < getPoints().size(); i++) {
            final GpsPoint p1 = getPoints().get(i - 1).getPoint();
            p1.setY(getImage().getHeight() - p1.getY());
            final GpsPoint p2 = getPoints().get(i).getPoint();
            p2.setY(getImage().getHeight() - p2.getY());

            final GpsPoint[] points = VfrUtil.getPointsOnWP(p1, p2, 12);
            if (points != null) {
                if (points[0] != null && points[1] != null) {
                    g.setColor(Color.BLACK);
                    g.setStroke(BASIC_STROKE_4);
                    g.drawLine(getImagePosX() + (int) points[0].getX(), getImagePosY() + getImage().getHeight() - (int) points[0].getY(), getImagePosX() + (int) points[1].getX(), getImagePosY() + getImage().getHeight() - (int) points[1].getY());
                    g.setStroke(BASIC_STROKE_2);
                    g.setColor(Color.RED);
                    g.drawLine(getImagePosX() + (int) points[0].getX(), getImagePosY() + getImage().getHeight() - (int) points[0].getY(), getImagePosX() + (int) points[1].getX(), getImagePosY() + getImage().getHeight() - (int) points[1].getY());
                }
            }

            if ((getPoints().get(i).getClimbRate() != null) && (getPoints().get(i).getClimbAngle() != null)) {
                final GpsPoint middlePoint = new GpsPoint((p2.getX() + p1.getX()) / 2, (p2.getY() + p1.getY()) / 2);
                final String text = FormatUtil.formatClimbAndAngle(getPoints().get(i).getClimbRate(), getPoints().get(i).getClimbAngle(), isClimbRateInFpm());
                g.setFont(SEGMENT_INFORMATION_LABEL_FONT);
                final FontMetrics fm = g.getFontMetrics();
                final Rectangle2D rect = fm.getStringBounds(text, g);
                final int y = getImagePosY() + getImage().getHeight() - (int) middlePoint.getY() - 5;
                final int x = getImagePosX() + (int) middlePoint.getX();

                // Rotates about the label point, then undoes the same steps in reverse order, so
                // later drawing uses the untouched transform.
                final double rotation = VfrUtil.getLineGradient(p1, p2);
                g.translate(x, y);
                g.rotate(-rotation);
                g.translate(-x, -y);

                GraphicsUtil.drawOutlinedString(g,
                                                (int) Math.round(x - rect.getWidth() / 2),
                                                y,
                                                text,
                                                SEGMENT_INFORMATION_LABEL_FONT,
                                                Color.BLACK,
                                                new Color(1f, 1f, 1f, 0.9f),
                                                3f
                                               );

                g.translate(x, y);
                g.rotate(rotation);
                g.translate(-x, -y);
            }
        }
    }

    /**
     * Fills and outlines each band in the airspace theme colours; without a theme background the
     * fill is the line colour at 15% opacity. Band values are image y, with top above bottom.
     */
    private void paintAirspaces(final Graphics2D g) {
        for (final VerticalProfileAirspace a : getAirspaces()) {
            final int fromX = getImagePosX() + a.getFromX();
            final int toX = getImagePosX() + a.getToX();
            final int bottom = getImagePosY() + a.getBottomAlt();
            final int top = getImagePosY() + a.getTopAlt();

            Color color = SettingsBean.getInstance().getAirspacesColorTheme().getAirspaceColor(a.getType());
            Color backgroundColor = SettingsBean.getInstance().getAirspacesColorTheme().getAirspaceBackground(a.getType());

            if (backgroundColor == null) {
                backgroundColor = new Color(color.getRed() / 255f, color.getGreen() / 255f, color.getBlue() / 255f, 0.15f);
            }

            g.setColor(backgroundColor);
            g.setStroke(new BasicStroke(1f));
            g.fillRect(fromX, top, toX - fromX + 1, bottom - top + 1);

            g.setColor(color);
            g.setStroke(SettingsBean.getInstance().getAirspacesColorTheme().getAirspaceStroke(a.getType()));
            g.drawRect(fromX, top, toX - fromX + 1, bottom - top + 1);
        }
    }

    /**
     * Draws each MSA band as a line at MSA × 100 in altitude units, with its value centred 10 px
     * above.
     */
    private void paintMSAs(final Graphics2D g) {
        if (msas != null) {
            final Color color = SettingsBean.getInstance().getColorTheme().getElevColorOnMap(false);
            final Color backgroundColor = SettingsBean.getInstance().getColorTheme().getElevStrokeColorOnMap(false);
            for (final VerticalProfileMsa msa : msas) {
                final int fromX = getImagePosX() + msa.getFromX();
                final int toX = getImagePosX() + msa.getToX();
                final int x = (int) Math.round((fromX + toX) / 2d);
                final int y = getImagePosY() + (int) calculateAltitude(msa.getMsa() * 100);
                g.setColor(color);
                g.setStroke(new BasicStroke(1f));
                g.drawLine(fromX, y, toX, y);
                GraphicsUtil.drawMSA(g, x, y - 10, String.valueOf(msa.getMsa()), color, backgroundColor, false);
            }
        }
    }

    /**
     * Each point gets a 23 px circle, a pale 5 px ring under a blue 3 px ring, its name 25 px
     * below, and its altitude in a box under that.
     */
    private void paintWPs(final Graphics2D g) {
        for (int i = 0; i < getPoints().size(); i++) {
            final int x = getImagePosX() + getPoints().get(i).getX();
            final int y = getImagePosY() + getPoints().get(i).getY();

            g.setColor(new Color(0.9f, 0.9f, 0.9f, 0.65f));
            g.setStroke(BASIC_STROKE_5);
            g.drawOval(x - 12, y - 12, 23, 23);
            g.setColor(Color.BLUE);
            g.setStroke(BASIC_STROKE_3);
            g.drawOval(x - 12, y - 12, 23, 23);

            g.setFont(WAYPOINT_LABEL_FONT);
            FontMetrics fm = g.getFontMetrics();
            Rectangle2D rect = fm.getStringBounds(getPoints().get(i).getName(), g);
            GraphicsUtil.drawOutlinedString(g,
                                            (int) Math.round(x - rect.getWidth() / 2),
                                            y + 25, getPoints().get(i).getName(),
                                            WAYPOINT_LABEL_FONT,
                                            SettingsBean.getInstance().getColorTheme().getWpColor(false),
                                            SettingsBean.getInstance().getColorTheme().getWpStrokeColor(false),
                                            3f
                                           );

            if (getPoints().get(i).getAlt() != null) {
                g.setFont(ALT_INFO_LABEL_FONT);
                final String txt = getPoints().get(i).getAlt() + SettingsBean.getInstance().getParamUnitsAltitude();
                fm = g.getFontMetrics();
                rect = fm.getStringBounds(txt, g);

                final int w = (int) rect.getWidth() + 4;
                g.setColor(COLOR_ALT_INFO_BACKGROUND);
                g.fillRect(x - w / 2, y + SCALE_HEIGHT + SCALE_HEIGHT * 2, w, (int) rect.getHeight() + 3);
                g.setColor(COLOR_ALT_INFO);
                g.drawString(txt, x - w / 2 + 2, y + (int) rect.getHeight() + 29);
            }
        }
    }

    /**
     * Changes a waypoint's altitude while dragging. The first drag event of a gesture only arms
     * mousePressed and records y. Later events move the grabbed point to newY = y + (y -
     * prevMouseY), e.g. prev 100 and y 104 give 108, clamped at the image bottom. The new altitude
     * goes into both the profile point and the route place at the same index. Climb data for the
     * adjacent segments is then recomputed, or, if the scale no longer fits, the layout is rebuilt
     * and the drag cancelled.
     */
    @Override
    public void mouseDragged(final MouseEvent e) {
        final int y = e.getY() - getImagePosY() + 1;

        if (y <= getImage().getHeight() && mousePressed) {
            final int x = e.getX() - getImagePosX() + 1;
            final int idx = (selected >= 0) ? selected : getPointsIndexAt(x, y);
            if (idx >= 0) {
                selected = idx;

                final int dy = y - prevMouseY;
                int newY = y + dy;
                if (newY > getImage().getHeight()) {
                    newY = getImage().getHeight();
                } else if (e.getY() < 0) {
                    newY -= e.getY();
                }
                double newAlt = calculatePointsToAltitude(newY);

                // if this option is true we cannot move point below the ground
                if (limitAltToTerrain && samples[cursorPos] != null && samples[cursorPos].getElev() != null) {
                    if (newAlt < samples[cursorPos].getElev()) {
                        newAlt = samples[cursorPos].getElev();
                        newY = (int) calculateAltitude(newAlt);
                    }
                }

                // drawing result as integer number
                newAlt = Math.round(newAlt);

                // we update GUI point
                getPoints().get(idx).setY(newY);
                getPoints().get(idx).setAlt((int) newAlt);
                // we update also alt (Elevation) route point in a FlightPlanBean
                FlightPlanBean.getInstance().getRoute().getPoints().get(idx).setAlt(Math.ceil(newAlt));

                // A rebuild changes every point's y, so the grab is dropped to keep the next event
                // from moving the point against the old scale.
                if (isRescalingNeeded()) {
                    // we rescale image ...
                    calculateHeightRatio(true);
                    // ... we must reset mouse event, so we do not continue to perform moving operation
                    mousePressed = false;
                    selected = -1;
                    updateMouseCursor(e);
                } else {
                    // normal operation started

                    if (idx > 0) {
                        if (isClimbRate(idx) || isDescentRate(idx)) {
                            double speed = (isClimbRate(idx) ? climbSpeedTas : descentSpeedTas);
                            if (isWindData()) {
                                final double segmentCourse = GpsUtil.getLineSegment(FlightPlanBean.getInstance().getRoute().getPoints().get(idx - 1), FlightPlanBean.getInstance().getRoute().getPoints().get(idx)).getCourse();
                                speed = VfrUtil.calculateGSForWind(speed, segmentCourse, windSpeed, windDirection);
                            }
                            final Double climbRate = GpsUtil.calculateClimbRate(FlightPlanBean.getInstance().getRoute().getPoints().get(idx - 1), FlightPlanBean.getInstance().getRoute().getPoints().get(idx), speed, isClimbRateInFpm());
                            getPoints().get(idx).setClimbRate(climbRate);
                            final Integer climbAngle = GpsUtil.calculateClimbAngle(FlightPlanBean.getInstance().getRoute().getPoints().get(idx - 1), FlightPlanBean.getInstance().getRoute().getPoints().get(idx), true).intValue();
                            getPoints().get(idx).setClimbAngle(climbAngle);
                        } else {
                            getPoints().get(idx).setClimbRate(null);
                            getPoints().get(idx).setClimbAngle(null);
                        }
                    }

                    if (idx < getPoints().size() - 1) {
                        if (isClimbRate(idx + 1) || isDescentRate(idx + 1)) {
                            double speed = (isClimbRate(idx + 1) ? climbSpeedTas : descentSpeedTas);
                            if (isWindData()) {
                                final double segmentCourse = GpsUtil.getLineSegment(FlightPlanBean.getInstance().getRoute().getPoints().get(idx), FlightPlanBean.getInstance().getRoute().getPoints().get(idx + 1)).getCourse();
                                speed = VfrUtil.calculateGSForWind(speed, segmentCourse, windSpeed, windDirection);
                            }
                            final Double climbRate = GpsUtil.calculateClimbRate(FlightPlanBean.getInstance().getRoute().getPoints().get(idx), FlightPlanBean.getInstance().getRoute().getPoints().get(idx + 1), speed, isClimbRateInFpm());
                            getPoints().get(idx + 1).setClimbRate(climbRate);
                            final Integer climbAngle = GpsUtil.calculateClimbAngle(FlightPlanBean.getInstance().getRoute().getPoints().get(idx), FlightPlanBean.getInstance().getRoute().getPoints().get(idx + 1), true).intValue();
                            getPoints().get(idx + 1).setClimbAngle(climbAngle);
                        } else {
                            getPoints().get(idx + 1).setClimbRate(null);
                            getPoints().get(idx + 1).setClimbAngle(null);
                        }
                    }

                    // needed to update points in main GUI map, but without this update
                    // vertical profile is working (independed variable)
                    MapFrame.getInstance().getUIPanel().updateRoutePoints();

                    repaint();
                }

                // Violated airspaces depend on route altitudes, so the map list is refreshed after
                // every move.
                if (showOnlyViolatedAirspaces) {
                    showOnlyViolatedAirspacesAction();
                }
            }
        }

        // Set on every drag event; only mouseReleased and a rescale clear it.
        mousePressed = true;
        prevMouseY = y;
    }

    /**
     * Moves the map marker to the cursor sample when map display is on, then repaints. A column
     * without a sample changes nothing. cursorPos must already be set.
     */
    private void updateMapPosition() {
        if (samples[cursorPos] != null) {
            if (isShowPositionInTheMap()) {
                MapFrame.getInstance().setMarkerPlace(samples[cursorPos].getGpsPlace());
                MapFrame.getInstance().updateMap();
            }
            repaint();
        }
    }

    @Override
    public void mouseMoved(final MouseEvent e) {
        if (!lockCursorPosition) {
            int x = e.getX() - getImagePosX() + 1 - BORDER;
            cursorPos = (int) Math.floor(x / zoom);

            if (cursorPos < 0) {
                cursorPos = 0;
            } else if (cursorPos >= samples.length) {
                cursorPos = samples.length - 1;
            }

            updateMapPosition();
        }
        mouseY = e.getY();
        updateMouseCursor(e);
    }

    /**
     * Hand cursor over a waypoint circle, crosshair elsewhere on the image, default outside it.
     */
    private void updateMouseCursor(final MouseEvent e) {
        final int x = e.getX() - getImagePosX() + 1;
        final int y = e.getY() - getImagePosY() + 1;

        if (getPointsIndexAt(x, y) >= 0) {
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else if (x >= 0 && y >= 0 && x <= getImage().getWidth() && y <= getImage().getHeight()) {
            setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        } else {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    @Override
    public void mouseClicked(final MouseEvent arg0) {
    }

    public List<VerticalProfileAirspace> getAirspaces() {
        if (airspaces == null) {
            airspaces = new ArrayList<>();
        }
        return airspaces;
    }

    public void setAirspaces(final List<VerticalProfileAirspace> airspaces) {
        this.airspaces = airspaces;
    }

    public List<VerticalProfilePoint> getPoints() {
        if (points == null) {
            points = new ArrayList<>();
        }
        return points;
    }

    public void setPoints(final List<VerticalProfilePoint> points) {
        this.points = points;
    }

    @Override
    public void mouseEntered(final MouseEvent arg0) {
    }

    @Override
    public void mouseExited(final MouseEvent arg0) {
    }

    /**
     * The popup trigger is checked on both press and release because platforms raise it at
     * different times. A double click drives the wrapper's lock-cursor control.
     */
    @Override
    public void mousePressed(final MouseEvent e) {
        if (e.getClickCount() == 1) {
            if (e.isPopupTrigger()) {
                doPop(e);
            }
        } else if (e.getClickCount() == 2) {
            getWrapperPanel().getLockCursorPosition().toggle();
            getWrapperPanel().getLockCursorPosition().doClick();
        }
    }

    public VerticalProfileWrapperPanel getWrapperPanel() {
        return wrapperPanel;
    }

    /**
     * Ends any drag and releases the grabbed point.
     */
    @Override
    public void mouseReleased(final MouseEvent e) {
        mousePressed = false;
        selected = -1;
        if (e.isPopupTrigger()) {
            doPop(e);
        }
    }

    /**
     * Passes image-relative coordinates to the menu; no menu opens left of or above the image
     * origin.
     */
    private void doPop(final MouseEvent e) {
        final int x = e.getX() - getImagePosX() + 1;
        final int y = e.getY() - getImagePosY() + 1;

        if (x >= 0 && y >= 0) {
            final VerticalPanelPopupMenu popupMenu = new VerticalPanelPopupMenu(this, x, y);
            popupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    public boolean isLimitAltToTerrain() {
        return limitAltToTerrain;
    }

    public void setLimitAltToTerrain(final boolean limitAltToTerrain) {
        this.limitAltToTerrain = limitAltToTerrain;
    }

    /**
     * Index of the segment start whose x range strictly contains x and whose line lies within 5 px
     * of the point; -1 otherwise, including exactly on a waypoint column.
     */
    public int getSegmentIndexAtPosition(final int x, final int y) {
        final GpsPoint point = new GpsPoint(x, y);
        for (int i = 1; i < getPoints().size(); i++) {
            if (x > getPoints().get(i - 1).getX() && x < getPoints().get(i).getX() && VfrUtil.isPointOnLine(point, getPoints().get(i - 1).getPoint(), getPoints().get(i).getPoint(), Double.valueOf(5))) {
                return i - 1;
            }
        }
        return -1;
    }

    public Elevation[] getSamples() {
        return samples;
    }

    public void setSamples(final Elevation[] samples) {
        this.samples = samples;
    }

    /**
     * Prompts for a new altitude for point idx, prefilled with the current one. An empty entry
     * asks again; Cancel or a non-numeric entry changes nothing. The value is rounded to a whole
     * number and written to the point and to the route place at the same index. A new y of 12 px
     * or less rebuilds the whole scale, as in isRescalingNeeded; otherwise only the points are
     * rebuilt.
     */
    public void setAltitude(final int idx) {
        Double alt = null;
        String val = null;
        do {
            val = JOptionPane.showInputDialog(mapFrame, Messages.getInstance().get("vertical_profile_panel_set_altitude"), getPoints().get(idx).getAlt() == null ? null : Double.valueOf(getPoints().get(idx).getAlt()));

            if (!StringUtil.isEmpty(val)) {
                try {
                    alt = Double.valueOf(val);
                } catch (final NumberFormatException e) {
                    val = null;
                }
            }
        } while (val != null && StringUtil.isEmpty(val));

        if (alt != null) {
            alt = (double) Math.round(alt); // we do not support decimal point altitude
            getPoints().get(idx).setAlt(alt.intValue());
            getPoints().get(idx).setY((int) calculateAltitude(alt));
            // we update also alt (Elevation) route point in a FlightPlanBean
            FlightPlanBean.getInstance().getRoute().getPoints().get(idx).setAlt(alt);
            // needed to update points in main GUI map, but without this update
            // vertical profile is working (independed variable)
            MapFrame.getInstance().getUIPanel().updateRoutePoints();

            if (getPoints().get(idx).getY() <= 12) {
                calculateHeightRatio(true);
            } else {
                calculatePointsPositions();
            }

            repaint();
        }
    }

    /**
     * Rates are in feet per minute only when altitudes are shown in feet.
     */
    private boolean isClimbRateInFpm() {
        return "ft".equals(SettingsBean.getInstance().getParamUnitsAltitude());
    }

    public boolean isShowPositionInTheMap() {
        return showPositionInTheMap;
    }

    /**
     * Turning map display off clears both the marker and the highlighted airspaces; turning it on
     * places the marker at the current column.
     */
    public void setShowPositionInTheMap(final boolean showPositionInTheMap) {
        this.showPositionInTheMap = showPositionInTheMap;
        if (!showPositionInTheMap) {
            MapFrame.getInstance().setMarkerPlace(null);
            MapObjectsBean.getInstance().setHighlightedMapShapes(null);
            MapFrame.getInstance().updateMap();
            repaint();
        } else {
            updateMapPosition();
        }
    }

    public boolean isLockCursorPosition() {
        return lockCursorPosition;
    }

    public void setLockCursorPosition(final boolean lockCursorPosition) {
        this.lockCursorPosition = lockCursorPosition;
    }

    public boolean isShowRouteAltitude() {
        return showRouteAltitude;
    }

    public void setShowRouteAltitude(final boolean showRouteAltitude) {
        this.showRouteAltitude = showRouteAltitude;
    }

    /**
     * Rolling the wheel away from the user gives a negative rotation and so zooms in.
     */
    @Override
    public void mouseWheelMoved(final MouseWheelEvent e) {
        changeZoom(-e.getWheelRotation());
    }

    /**
     * Changes the column width by diff; e.g. zoom 3 and diff 2 give 5, and zoom 9 with diff 3
     * stops at 10. Clears the scale cache and rebuilds the image and layout. Resizing MapFrame by
     * one pixel and back makes it lay out again around the new image size.
     */
    public void changeZoom(final int diff) {
        // Zoom stays within 1..MAX_ZOOM.
        if (diff < 0 && zoom > 1 || diff > 0 && zoom < MAX_ZOOM) {
            zoom = Math.max(1, Math.min(MAX_ZOOM, zoom + diff));
            scaleDistance = null;
            calculateHeightRatio(true);
            Dimension dim = MapFrame.getInstance().getSize();
            MapFrame.getInstance().setSize(new Dimension((int) dim.getWidth() + 1, (int) dim.getHeight()));
            MapFrame.getInstance().setSize(new Dimension((int) dim.getWidth(), (int) dim.getHeight()));
        }
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * Stores zoom only; unlike changeZoom it rebuilds nothing and leaves the scale cache as it is.
     */
    public void setZoom(final int zoom) {
        this.zoom = zoom;
    }

    /**
     * Wind correction applies only when both direction and speed are known.
     */
    private boolean isWindData() {
        return windDirection != null && windSpeed != null;
    }

    public boolean isShowAltitudeAndDistance() {
        return showAltitudeAndDistance;
    }

    public void setShowAltitudeDistance(final boolean showAltitudeAndDistance) {
        this.showAltitudeAndDistance = showAltitudeAndDistance;
    }

    /**
     * A route crossing of an airspace outline. pointIndex is the segment, which is also the index
     * of its starting route point. x is the unzoomed column offset from BORDER. Crossings are
     * ordered by x alone, so equal x compare as equal.
     */
    private class Intersection implements Comparable<Intersection> {

        private final Integer pointIndex;
        private final Integer x;

        public Intersection(final Integer pointIndex, final Integer x) {
            super();
            this.pointIndex = pointIndex;
            this.x = x;
        }

        public Integer getPointIndex() {
            return pointIndex;
        }

        public Integer getX() {
            return x;
        }

        @Override
        public int compareTo(final Intersection o) {
            return x.compareTo(o.getX());
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            builder.append("Intersection [pointIndex=");
            builder.append(pointIndex);
            builder.append(", x=");
            builder.append(x);
            builder.append("]");
            return builder.toString();
        }
    }

    public boolean isShowOnlyAirspacesInVerticalProfile() {
        return showOnlyAirspacesInVerticalProfile;
    }

    public void setShowOnlyAirspacesInVerticalProfile(final boolean showOnlyAirspacesInVerticalProfile) {
        this.showOnlyAirspacesInVerticalProfile = showOnlyAirspacesInVerticalProfile;
    }

    public boolean isShowOnlyViolatedAirspaces() {
        return showOnlyViolatedAirspaces;
    }

    public void setShowOnlyViolatedAirspaces(final boolean showOnlyViolatedAirspaces) {
        this.showOnlyViolatedAirspaces = showOnlyViolatedAirspaces;
    }

    public AirspaceAreaDTO[] getPreviousMapAirspaces() {
        return previousMapAirspaces;
    }

    public void setPreviousMapAirspaces(final AirspaceAreaDTO[] previousMapAirspaces) {
        this.previousMapAirspaces = previousMapAirspaces;
    }

    /**
     * True when the map had any airspaces when this panel captured them, or since
     * setPreviousMapAirspaces.
     */
    public boolean anyAirspaces() {
        return this.previousMapAirspaces != null && this.previousMapAirspaces.length > 0;
    }

    public boolean isShowMSAs() {
        return showMSAs;
    }

    public void setShowMSAs(final boolean showMSAs) {
        this.showMSAs = showMSAs;
    }
}
