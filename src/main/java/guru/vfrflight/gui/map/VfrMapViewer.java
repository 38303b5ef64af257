/*
 * Map component built on JXMapViewer that paints route, measurement, selection and simulator
 * overlays over the map tiles, and turns mouse, wheel and key input into route edits,
 * measurements, zooming and panning. paintComponent lets the superclass draw first, then layers
 * overlays in a fixed order, driven by flags held here and in the SettingsBean, MapObjectsBean and
 * FlightPlanBean singletons. The mouse handlers share mousePressed, prevMouseX/Y and
 * selectedObject: mousePressed hit-tests through getObjectAtPixelPos, mouseDragged moves the hit
 * object by per-event pixel deltas, and mouseReleased ends the gesture. Screen pixels become world
 * pixels through MapUtil.getPixelPositionOnMap, and world pixels become geo positions through the
 * tile factory at the current zoom.
 */
package main.java.guru.vfrflight.gui.map;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.swing.JPopupMenu;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.ResourcesBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.bean.filter.AirportFilter;
import main.java.guru.vfrflight.bean.filter.UserPointsFilter;
import main.java.guru.vfrflight.bean.meteo.MeteoMapBean;
import main.java.guru.vfrflight.core.MapRadials;
import main.java.guru.vfrflight.core.SegmentLandmark;
import main.java.guru.vfrflight.core.WindSock;
import main.java.guru.vfrflight.core.comparator.DistanceComparator;
import main.java.guru.vfrflight.core.comparator.LatLonDistanceComparator;
import main.java.guru.vfrflight.core.dto.AirportDTO;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.dto.CityDTO;
import main.java.guru.vfrflight.core.dto.IfrPointDTO;
import main.java.guru.vfrflight.core.dto.IlsDTO;
import main.java.guru.vfrflight.core.dto.NavaidDTO;
import main.java.guru.vfrflight.core.dto.RunwayExtensionDTO;
import main.java.guru.vfrflight.core.dto.UserPointDTO;
import main.java.guru.vfrflight.core.dto.VfrPointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsPoint;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.core.map.MapMode;
import main.java.guru.vfrflight.core.map.MapObject;
import main.java.guru.vfrflight.core.map.MapSelection;
import main.java.guru.vfrflight.core.map.MapSelectionType;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.type.MapObjectType;
import main.java.guru.vfrflight.gui.flightplan.AddMapRadialsDialog;
import main.java.guru.vfrflight.gui.flightplan.AirportInfoDialog;
import main.java.guru.vfrflight.gui.flightplan.LandmarkInfoDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.SelectionModeDialog;
import main.java.guru.vfrflight.gui.flightplan.WaypointInfoDialog;
import main.java.guru.vfrflight.gui.map.gui.CalculateRouteButton;
import main.java.guru.vfrflight.gui.map.gui.MapButton;
import main.java.guru.vfrflight.gui.map.popup.VfrMapPopupMenu;
import main.java.guru.vfrflight.gui.map.tilefactory.util.TileFactoryInfoUtil;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.util.AirspacesUtil;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

import org.apache.log4j.Logger;

public class VfrMapViewer extends JXMapViewer implements MouseListener, MouseMotionListener, MouseWheelListener, KeyListener {

    private static final long serialVersionUID = -2304831838496604048L;

    private static final Logger log = Logger.getLogger(VfrMapViewer.class);

    /**
     * Guava cache of tile images keyed by string. It holds at most 1000 entries, and each entry is
     * dropped 15 minutes after it was written. This class only hands the cache out through
     * getTilesCache and does not read or fill it itself.
     */
    private final Cache<String, BufferedImage> tilesCache = CacheBuilder.newBuilder()
                                                                        .maximumSize(1000)
                                                                        .expireAfterWrite(15, TimeUnit.MINUTES)
                                                                        .build();

    /**
     * When true, paintComponent returns at once, so not even the superclass tiles are painted.
     */
    private boolean stopDrawing = false;
    
    /**
     * Blocks adding points (unless addNewPointAtPosition is forced), adding VORs and dragging
     * objects. In mousePressed it also routes most clicks to the pan-cursor branch instead of the
     * selection branch.
     */
    private boolean pointsLocked = false;
    
    /**
     * Read only by mapMouseDragAction, where a selected VORDME moves only while this is true.
     * Whether VORs can be picked at all is decided by mapFrame.isVorsMouseDrag() in
     * getObjectAtPixelPos.
     */
    private boolean vorsMouseDrag = false;
    
    /**
     * While true, the calculate-route button is hidden and a plain left click does not insert the
     * pending hover waypoint.
     */
    private boolean onCalculatedFrame = false;
    
    private boolean paintVorRadials = false;
    
    private boolean paintVorDistances = false;

    private boolean paintVorNames = false;

    private boolean calculationResultPaintDistanceAndTime = true;
    
    private GpsPlace markerPlace;

    /**
     * While true, paintComponent skips the distance/time label, scale, zoom bar, elevation scale,
     * magvar mode and warnings, and Escape triggers the full-screen button.
     */
    private boolean fullScreenMode = false;

    private boolean paintZoomBar = true;

    private boolean drawClosestVorRadials = false;

    private boolean paintMeteoPoints = false;

    private GpsPoint logoSPoint = null;

    /**
     * Screen-pixel bottom-right corner of the same notice; both corners must be set before a logo
     * click is recognised.
     */
    private GpsPoint logoEPoint = null;

    /**
     * Set on the first measurement drag event, and reset together with the two end points when the
     * mouse is released.
     */
    private boolean drawMeasurmentLine = false;
    
    /**
     * Geo start of the ruler being dragged, possibly snapped to a nearby object in sticky mode.
     */
    private GpsPlace measurmentLineStart = null;
    
    /**
     * Geo end of the ruler being dragged. mouseDragged moves it by the pixel delta between drag
     * events rather than setting it to the cursor directly.
     */
    private GpsPlace measurmentLineEnd = null;
    
    /**
     * When true, each finished ruler is appended to measurementLines on release instead of the
     * list being cleared.
     */
    private boolean multipleRulersMode = false;
    
    /**
     * Created lazily by getMeasurementLines, so callers should use that getter rather than the
     * field.
     */
    private List<LineSegment> measurementLines;
    
    private MapMode mapMode = MapMode.DEFAULT;
    
    /**
     * Arms the axis-aligned rectangle drawing; isPaintRectangleSelection also needs both corners
     * and RECTANGLE_DRAW mode.
     */
    private boolean drawSelection = false;
    
    /**
     * Geo corner where the rectangle drag started; setSelectionArea stores the area's top-left
     * here.
     */
    private GpsPlace selectionStart = null;
    
    /**
     * Geo opposite corner, moved by pixel deltas during the drag; setSelectionArea stores the
     * bottom-right here.
     */
    private GpsPlace selectionEnd = null;
    
    /**
     * Four-vertex form of the selection, used when rotation is allowed. It is rebuilt from the
     * axis-aligned corners by setSelectionArea, and edited vertex by vertex by mapMouseDragAction.
     */
    private RotatedGpsArea rotatedSelectionArea = null;

    /**
     * Pixel length that spans the full zoom range on the bar; getZoomStepHeight divides it by the
     * number of zoom steps.
     */
    private static final int ZOOM_BAR_HEIGHT = 200;

    /**
     * Hit rectangle of the "+" glyph drawn at (44, 80); it covers x 30..70 and y 55..95.
     */
    private static final Rectangle ZOOM_BAR_PLUS = new Rectangle(30, 55, 40, 40);

    /**
     * Hit rectangle of the "-" glyph drawn at (47, 332); it covers y 308..348.
     */
    private static final Rectangle ZOOM_BAR_MINUS = new Rectangle(30, 308, 40, 40);

    /**
     * Hit rectangle of the slider track, y 90..310, slightly larger than the painted line from 97
     * to 303 so clicks near the ends still count.
     */
    private static final Rectangle ZOOM_BAR_SLIDER = new Rectangle(30, 90, 40, ZOOM_BAR_HEIGHT + 20);
    
    private boolean drawElevationScale = false;

    private Short elevationScaleMin = null;

    private Short elevationScaleMax = null;
    
    /**
     * Sentinel for "no key held", restored by every keyReleased call.
     */
    private static final int VK_NONE = -1;

    /**
     * Code of the key last pressed while no drag was running. isSpacePressed reads it to turn
     * left-button drags into pans or rulers.
     */
    private int keyPressed = VK_NONE;
    
    /**
     * Pixel distance within which sticky mode snaps a dragged point to a map object, and also how
     * close the mouse must stay for the snap to hold.
     */
    private static final double STICKY_POINT_THRESHOLD = 20.0;
    
    private static final Font WARNINGS_FONT = new Font("SansSerif", Font.BOLD, 9);

    private static final Font MAGVAR_MODE_FONT = new Font("SansSerif", Font.ITALIC, 12);

    private static final Font NOT_FOR_OPERATIONAL_USE_FONT = new Font("SansSerif", Font.BOLD, 10);

    private static final Font OPENSTREET_LOGO_FONT = new Font("SansSerif", Font.BOLD, 12);

    private static final Font DISTANCE_TIME_FONT = new Font("SansSerif", Font.ITALIC, 20);

    private static final Font ZOOM_BAR_FONT = new Font("SansSerif", Font.BOLD, 20);

    private static final Font USER_POS_LABEL_FONT = new Font("Monospaced", Font.BOLD, 12);

    private static final Font TEXT_UNDER_CURSOR_LABEL_FONT = new Font("Monospaced", Font.BOLD, 14);

    private static final Font SMALL_TEXT_UNDER_CURSOR_LABEL_FONT = new Font("Monospaced", Font.BOLD, 11);

    /**
     * Top edge of the elevation colour bar in screen pixels.
     */
    private final int ELEVATION_SCALE_POS_Y = 10;

    /**
     * Height of the colour bar; the tick marks start one pixel below it and are 10 pixels long.
     */
    private final int ELEVATION_SCALE_HEIGHT = 15;

    private static final Font ELEVATION_SCALE_LABEL_FONT = new Font("SansSerif", Font.BOLD, 11);
    
    private static final Color ELEVATION_SCALE_LABEL_FONT_STROKE_COLOR = new Color(0f, 0f, 0f, 0.65f);

    private static final Color TEXT_UNDER_CURSOR_BORDER_COLOR = new Color(0f, 0f, 0f, 0.5f);

    private static final Color TEXT_UNDER_CURSOR_BACKGROUND_COLOR = Color.YELLOW;

    /**
     * Last cursor x used by the cross cursor and the text-under-cursor popup. mouseExited sets it
     * to -1 so the painters' bounds check skips them.
     */
    private int mouseX = 0;

    /**
     * Last cursor y, paired with mouseX and reset to -1 in the same way.
     */
    private int mouseY = 0;

    /**
     * When not null, getViewportBounds reports this rectangle instead of the superclass viewport.
     */
    private Rectangle overlayViewerBounds;
    
    /**
     * Told about each change to the plain rectangle while it is dragged, and about each change to
     * the rotated area when its rotation is enabled.
     */
    private SelectionModeDialog selectionModeDialog;
    
    /**
     * Switches rectangle mode between a plain drag-out rectangle and an editable rotated area with
     * vertex, edge and interior handles.
     */
    private boolean allowRotationInRectangleDrawMode = false;

    /**
     * Text for the bottom-right distance/time label; null hides the label.
     */
    private String infoDistanceTimeValueLabel = null;

    /**
     * Stays null until set from outside. Its presence alone makes it visible, clickable and the
     * target of the Escape key in full-screen mode.
     */
    private MapButton fullScreenButton = null;
    /**
     * Created in createCustomGui; visibility is decided on each paint by
     * isCalculateRouteMapButtonVisible.
     */
    private MapButton calculateRouteMapButton;

    private boolean drawCompass = false;

    private boolean drawDistanceCircles = false;

    /**
     * Lazily cached copy of the OpenAIP import setting; see isDataFromAip.
     */
    private Boolean dataFromAip = null;

    private boolean magnifyingGlass = false;

    private boolean coordsCursor = false;

    /**
     * Enlarged snapshot around the cursor drawn by paintMagnifyingGlass. mouseDragged clears it
     * outside touch mode, which hides the glass during a drag.
     */
    private BufferedImage magnifyingGlassImage = null;

    /**
     * Cursor x updated on every mouse move, unlike mouseX. The compass, distance circles,
     * coordinate cursor, closest VOR radials and keyboard zoom anchor use it.
     */
    private int currentMouseX = 0;

    /**
     * Cursor y, paired with currentMouseX.
     */
    private int currentMouseY = 0;

    /**
     * Name of the object a dragged waypoint last snapped to. mouseReleased writes it onto the
     * waypoint, and a non-snapped drag step clears it.
     */
    private String nameOfPrevStickyObject = null;

    private final MapFrame mapFrame;

    /**
     * Registers the viewer as its own listener for clicks, motion, wheel and keys.
     * setFocusable(true) is needed so key events reach keyPressed and keyReleased; the mouse
     * handlers also call requestFocus.
     */
    public VfrMapViewer(final MapFrame mapFrame) {
        super();
        this.mapFrame = mapFrame;
        createCustomGui();

        setFocusable(true);
        addMouseListener(this);
        addMouseMotionListener(this);
        addMouseWheelListener(this);
        addKeyListener(this);
    }

    /**
     * The loading image path is relative to the working directory; a read failure is only logged,
     * so the viewer still works without that image.
     */
    private void createCustomGui() {
        try {
            setLoadingImage(ImageIO.read(new File("img/loading.png")));
        } catch (IOException e) {
            log.error("Couldn't open image file to set for loading image", e);
        }
        Color background = getBackground();
        // The button sits at (15, 25) and takes the component's background colour, converted to
        // 0..1 floats, at 75 percent opacity.
        calculateRouteMapButton = new CalculateRouteButton(15, 25, new Color(background.getRed() / 255.0f, background.getGreen() / 255.0f,
                background.getBlue() / 255.0f, 0.75f));
    }

    /**
     * The bounds replace the superclass viewport, so any code asking this viewer for its viewport
     * sees the overlay rectangle when one is set.
     */
    @Override
    public Rectangle getViewportBounds() {
        if (overlayViewerBounds == null) {
            return super.getViewportBounds();
        }
        return overlayViewerBounds;
    }

    @Override
    protected void paintComponent(final Graphics g) {
        if (stopDrawing) {
            return;
        }
        // The superclass paints the tiles first; everything after this is drawn on top, so the
        // order of the calls below decides what overlaps what.
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        GraphicsUtil.setRenderingHints(g2d, SettingsBean.getInstance().getRenderingHintsQuality());
        paintLogo(g2d);
        paintNotForOperationalUse(g2d);
        paintMapButtons(g2d);
        // Only the window decorations and info texts are gated by full-screen mode; rulers,
        // selection, cursor tools and the simulator plane are still drawn there.
        if (!isFullScreenMode()) {
            paintDistanceTime(g2d);
            if (SettingsBean.getInstance().isParamShowScaleOnMap()) {
                GraphicsUtil.paintScale(g2d, this);
            }
            if (this.paintZoomBar) {
                paintZoomBar(g2d);
            }
            if (drawElevationScale) {
                paintElevationScale(g2d);
            }
            paintMagvarMode(g2d);
            if (SettingsBean.getInstance().isParamShowWarnings()) {
                paintWarnings(g2d);
            }
        }
        // Stored rulers are drawn before the live ruler so the one being dragged appears on top.
        if (multipleRulersMode) {
            paintMeasurmentLines(g2d);
        }
        // Measurement and rectangle selection exclude each other through the map mode checks, so
        // at most one of them is painted.
        if (isPaintMeasurementLine()) {
            paintMeasurmentLine(g2d);
        } else if (isPaintRectangleSelection()) {
            paintSelection(g2d);
        }
        // The full-width cross cursor shows only while hovering in rectangle mode, not during the
        // drag itself.
        if (MapMode.RECTANGLE_DRAW.equals(getMapMode()) && !mousePressed) {
            paintCrossCursor(g2d);
        }
        if (isMouseCursorInfoVisible()) {
            paintTextUnderCursor(g2d);
        }
        // The plane and its vector appear only when the simulator is connected with data and
        // position tracing is on.
        if (SettingsBean.getInstance().isConnectedToSimAndHasData() && SettingsBean.getInstance().getSimConnectConfigBean().isTraceUserPosition()) {
            if (SettingsBean.getInstance().getSimConnectConfigBean().isDrawVector()) {
                paintSimConnectVector(g2d);
            }
            paintUserPlane(g2d);
        }
        if (mapFrame.isMeteoMap()) {
            paintMeteoLegend(g2d);
        }
        // The compass, distance circles and coordinate cursor are suppressed while a drag is in
        // progress, so panning shows the plain map.
        if (drawCompass && !mousePressed) {
            paintCompass(g2d);
        }
        if (drawDistanceCircles && !mousePressed) {
            paintDistanceCircles(g2d);
        }
        // The glass needs a captured image; mouseMoved and changeZoom create one, and mouseDragged
        // removes it.
        if (magnifyingGlass && magnifyingGlassImage != null) {
            paintMagnifyingGlass(g2d);
        }
        if (coordsCursor && !mousePressed) {
            paintCoordsCursor(g2d);
        }
        if (drawClosestVorRadials) {
            paintClosestVorRadials(g2d);
        }
    }

    private static final Font DISTANCE_CIRCLES_LABEL_FONT = new Font("SansSerif", Font.BOLD, 10);

    /**
     * Draws red range rings around the cursor, or around the touch cursor in touch mode. The ring
     * spacing is picked from the ground radius so that a readable number of rings fits in the
     * circle.
     */
    private void paintDistanceCircles(Graphics2D g) {
        // In touch mode nothing is drawn until a touch cursor has been placed.
        if (!SettingsBean.getInstance().isTouchScreenMode() || MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
            int x = currentMouseX;
            int y = currentMouseY;
            if (SettingsBean.getInstance().isTouchScreenMode() && MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
                Point2D point = MapUtil.getPointPostionFromGpsPlace(this, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
                x = (int) point.getX();
                y = (int) point.getY();
            }

            // The centre must lie on the component; positions at -1 after mouseExited fail this
            // check.
            if (x >= 0 && y >= 0 && x <= getWidth() && y <= getHeight()) {
                // The base radius is half the smaller side; for an 800x600 panel this gives 300
                // pixels.
                int radius = (int) Math.round(
                    Math.min(getWidth(), getHeight()) * 0.5);
                int radiusThreshold = (int) Math.round(radius * 1.1);
                // The circle plus a 10 percent margin must fit on the panel. For example, with
                // radius 300 the threshold is 330, and a cursor at (100, 300) fails it.
                if (x - radiusThreshold < 0 || y - radiusThreshold < 0 
                        || x + radiusThreshold > getWidth() || y + radiusThreshold > getHeight()) {
                    // The radius is shrunk to the distance to the nearest edge, divided by 1.2. In
                    // the example above, min(100, 300, 700, 300) = 100 gives round(100 / 1.2) = 83
                    // pixels.
                    radius = Math.min(x, y);
                    radius = Math.min(radius, getWidth() - x);
                    radius = Math.min(radius, getHeight() - y);
                    radius = (int) Math.round(radius / 1.2);
                }
                // Below 50 pixels the rings would be too crowded, so nothing is drawn.
                if (radius >= 50) {
                    GpsPlace centerPlace = getTileFactory().pixelToGeo(MapUtil.getPixelPositionOnMap(this, x, y), 
                            getZoom()).gpsPlace();
                    GpsPlace scEndPlace = getTileFactory().pixelToGeo(MapUtil.getPixelPositionOnMap(this, x + radius, y), 
                            getZoom()).gpsPlace();
                    GpsPlace scEndPlace2 = getTileFactory().pixelToGeo(MapUtil.getPixelPositionOnMap(this, x, y + radius), 
                            getZoom()).gpsPlace();
                    String measurementUnit = SettingsBean.getInstance().getMeasurementLineDistanceUnit();
                    // The ground radius averages the distance to a point 'radius' pixels to the
                    // right and one 'radius' pixels below the centre.
                    double radiusInNm = (GpsUtil.getDistance(centerPlace, scEndPlace) 
                            + GpsUtil.getDistance(centerPlace, scEndPlace2)) / 2.0;
                    double radiusInUnit = UnitUtil.recalculateDistance(
                        radiusInNm, "nm", measurementUnit, false);

                    // Beyond 1000 display units the rings are skipped altogether.
                    if (radiusInUnit < 1000.0) {
                        // The step is in display units despite the name. The 0.25 default applies
                        // only when the radius is at most 1 unit.
                        double circleStepNm = 0.25; // in measurement units

                        // Example: a radius of 37 units falls in the "> 20" band, giving a step of
                        // 5 and floor(37 / 5) = 7 rings.
                        if (radiusInUnit > 200.0) {
                            circleStepNm = 50.0;
                        } else if (radiusInUnit > 100.0) {
                            circleStepNm = 20.0;
                        } else if (radiusInUnit > 50.0) {
                            circleStepNm = 10.0;
                        } else if (radiusInUnit > 20.0) {
                            circleStepNm = 5.0;
                        } else if (radiusInUnit > 10.0) {
                            circleStepNm = 2.0;
                        } else if (radiusInUnit > 1.0) {
                            circleStepNm = 1.0;
                        }

                        // The centre cross is drawn twice, a wide translucent dark stroke under a
                        // thin red one, so it stands out on any background.
                        g.setStroke(new BasicStroke(3.0f));
                        g.setColor(new Color(0f, 0f, 0f, 0.1f));
                        g.drawLine(x - 5, y, x + 5, y);
                        g.drawLine(x, y - 5, x, y + 5);
                        g.setStroke(new BasicStroke(1.0f));
                        g.setColor(Color.RED);
                        g.drawLine(x - 5, y, x + 5, y);
                        g.drawLine(x, y - 5, x, y + 5);

                        int circlesNum = (int) Math.floor(radiusInUnit / circleStepNm);

                        // Pixels per step: with a 300 pixel radius covering 37 units and a step of
                        // 5, consecutive rings are 300 / 37 * 5 = 40.5 pixels apart.
                        double circleStepInPx = radius / radiusInUnit * circleStepNm;
                        for (int i = 1; i <= circlesNum; i++) {
                            // Ring radii are rounded per ring from the exact step, so rounding
                            // errors do not build up.
                            int r = (int) Math.round(i * circleStepInPx);
                            g.setStroke(new BasicStroke(4.0f));
                            g.setColor(new Color(0f, 0f, 0f, 0.2f));
                            g.drawOval(x - r, y - r, r * 2, r * 2);
                            g.setStroke(new BasicStroke(2.0f));
                            g.setColor(Color.RED);
                            g.drawOval(x - r, y - r, r * 2, r * 2);

                            // Sub-unit steps are labelled as multiples of the rounded step (0.25,
                            // 0.5, 0.75, ...); larger steps as integer multiples (5, 10, 15, ...).
                            String txt = circleStepNm < 1.0 ? 
                                    String.valueOf(i * NumberUtil.roundDouble(circleStepNm, 2)) : 
                                    String.valueOf(i * (int) circleStepNm);
                            // Each ring gets the same label at its right and left crossing of the
                            // horizontal line, 5 pixels below the centre line.
                            GraphicsUtil.drawBoxedCenteredString(g, txt + measurementUnit, 
                                    x + r, y + 5, 
                                    DISTANCE_CIRCLES_LABEL_FONT, Color.RED, Color.YELLOW, 2);
                            GraphicsUtil.drawBoxedCenteredString(g, txt + measurementUnit, 
                                    x - r, y + 5, 
                                    DISTANCE_CIRCLES_LABEL_FONT, Color.RED, Color.YELLOW, 2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a compass rose centred on the cursor, or on the touch cursor, rotated by the magnetic
     * declination at that point.
     */
    private void paintCompass(Graphics2D g) {
        if (!SettingsBean.getInstance().isTouchScreenMode() || MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
            int x = currentMouseX;
            int y = currentMouseY;
            if (SettingsBean.getInstance().isTouchScreenMode() && MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
                Point2D point = MapUtil.getPointPostionFromGpsPlace(this, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
                x = (int) point.getX();
                y = (int) point.getY();
            }

            if (x >= 0 && y >= 0 && x <= getWidth() && y <= getHeight()) {
                // The base radius is 45 percent of the smaller side. The edge test uses a 20
                // percent margin, and the shrink rule is the same as for the distance circles.
                int radius = (int) Math.round(
                    Math.min(getWidth(), getHeight()) * 0.45);
                int radiusThreshold = (int) Math.round(radius * 1.2);
                if (x - radiusThreshold < 0 || y - radiusThreshold < 0 
                        || x + radiusThreshold > getWidth() || y + radiusThreshold > getHeight()) {
                    radius = Math.min(x, y);
                    radius = Math.min(radius, getWidth() - x);
                    radius = Math.min(radius, getHeight() - y);
                    radius = (int) Math.round(radius / 1.2);
                }
                if (radius >= 50) {
                    // Declination is taken at the geo position under the rose centre, so the rose
                    // changes as it moves across the map.
                    double magvar = SettingsBean.getInstance().getDeclinationCalculator().
                            getMagneticDeclination(getGeoPositionAtPos(x, y).gpsPlace());
                    // Three passes with different stroke widths, colours and flags build the rose:
                    // a broad translucent shadow, thin translucent marks, then the red foreground.
                    g.setColor(new Color(0f, 0f, 0f, 0.25f));
                    g.setStroke(new BasicStroke(5.0f));
                    GraphicsUtil.drawVorCircle(g, x, y, radius, magvar, false, false);
                    g.setColor(new Color(0f, 0f, 0f, 0.25f));
                    g.setStroke(new BasicStroke(1.0f));
                    GraphicsUtil.drawVorCircle(g, x, y, radius, magvar, true, false);
                    g.setColor(Color.RED);
                    g.setStroke(new BasicStroke(3.0f));
                    GraphicsUtil.drawVorCircle(g, x, y, radius, magvar, false, true);
                }
            }
        }
    }

    /**
     * True when either under-cursor list is enabled and MapObjectsBean has at least one line of
     * text to show.
     */
    private boolean isMouseCursorInfoVisible() {
        return (SettingsBean.getInstance().isDrawAirspacesListUnderCursor() 
                || SettingsBean.getInstance().isDrawMapObjectsListUnderCursor())
                && MapObjectsBean.getInstance().getTextUnderCursor().size() > 0;
    }
    
    /**
     * The ruler is painted only outside rectangle mode, and only once a drag has set both ends.
     */
    private boolean isPaintMeasurementLine() {
        return !MapMode.RECTANGLE_DRAW.equals(getMapMode()) && drawMeasurmentLine 
                && measurmentLineStart != null && measurmentLineEnd != null;
    }

    /**
     * The rectangle is painted only in rectangle mode, once both corners exist.
     */
    private boolean isPaintRectangleSelection() {
        return MapMode.RECTANGLE_DRAW.equals(getMapMode()) && drawSelection 
                && selectionStart != null && selectionEnd != null;
    }
    
    /**
     * Draws a 512-pixel colour bar in the top-right corner, 25 pixels from the right edge, with 11
     * ticks and labels from elevationScaleMin to elevationScaleMax.
     */
    private void paintElevationScale(Graphics2D g) {
        int x = (int) (getWidth() - 512.0 - 25.0);

        g.setStroke(new BasicStroke(1.0f));
        // One column per palette entry, so the colour palette must hold at least 512 colours.
        for (int i = 0; i < 512; i++) {
            g.setColor(SettingsBean.getInstance().getColorsPalette()[i]);
            g.drawLine(x + i, ELEVATION_SCALE_POS_Y, x + i, ELEVATION_SCALE_POS_Y + ELEVATION_SCALE_HEIGHT);
        }

        // The outline and ticks are drawn first in black at width 3, then in white at width 1,
        // giving white lines with a dark rim.
        g.setStroke(new BasicStroke(3.0f));
        g.setColor(Color.BLACK);
        // outline shadow
        g.drawRect(x - 1, ELEVATION_SCALE_POS_Y - 1, 512, ELEVATION_SCALE_HEIGHT + 2);
        // tick marks
        int dx = 0;
        for (int i = 0; i <= 10; i++) {
            // Ticks sit every 51.2 pixels, rounded and shifted one pixel left: i = 5 gives
            // round(256) - 1 = 255.
            dx = (int) Math.round(i * 512 / 10.0) - 1;
            g.drawLine(x + dx, ELEVATION_SCALE_POS_Y+ ELEVATION_SCALE_HEIGHT + 1, 
                    x + dx, ELEVATION_SCALE_POS_Y + ELEVATION_SCALE_HEIGHT + 11);
        }

        g.setStroke(new BasicStroke(1.0f));
        g.setColor(Color.WHITE);
        // border
        g.drawRect(x - 1, ELEVATION_SCALE_POS_Y - 1, 512, ELEVATION_SCALE_HEIGHT + 2);
        // tick marks
        for (int i = 0; i <= 10; i++) {
            dx = (int) Math.round(i * 512 / 10.0) - 1;
            g.drawLine(x + dx, ELEVATION_SCALE_POS_Y + ELEVATION_SCALE_HEIGHT + 1, 
                    x + dx, ELEVATION_SCALE_POS_Y + ELEVATION_SCALE_HEIGHT + 11);
        }

        String txt = null;
        // Both bounds are unboxed here, so they must be set before the scale is enabled. Example:
        // min 0 and max 3000 give a step of 300.
        double step = (((double) elevationScaleMax) - elevationScaleMin) / 10;
        g.setFont(ELEVATION_SCALE_LABEL_FONT);
        FontMetrics fm = g.getFontMetrics();
        Rectangle2D rect = null;
        for (int i = 0; i <= 10; i++) {
            // With the example above the labels read 0, 300, ... 3000 plus the altitude unit. The
            // first gets a '<' prefix and the last a '>' prefix, as the end colours cover
            // everything beyond the range.
            txt = (elevationScaleMin + (int) Math.round(i * step)) 
                    + SettingsBean.getInstance().getParamUnitsAltitude();
            if (i == 0) {
                txt = "<" + txt;
            } else if (i == 10) {
                txt = ">" + txt;
            }
            rect = fm.getStringBounds(txt, g);
            dx = (int) Math.round(i * 512 / 10.0) - 1;
            // Labels are centred on their tick at a fixed y of 50.
            GraphicsUtil.drawBoxedString(g, x + dx - (int) Math.round(rect.getWidth() / 2.0), 50, txt, 
                    ELEVATION_SCALE_LABEL_FONT, Color.WHITE, ELEVATION_SCALE_LABEL_FONT_STROKE_COLOR, 1);
        }
    }

    /**
     * Draws the line from the simulator aircraft to the user-placed target, plus its info box.
     * Nothing is drawn while no target has been set.
     */
    private void paintSimConnectVector(Graphics2D g) {
        GpsPlace vectorTo = SettingsBean.getInstance().getSimConnectConfigBean().getVectorTo();
        if (vectorTo != null) {
            GpsPlace vectorFrom = SimConnectUtil.getInstance().getExtConnectBean().getGpsPlace();
            LineSegment segment = GpsUtil.getLineSegment(vectorFrom, vectorTo);
            // The line is skipped when it lies outside the visible area, but the info box is still
            // checked separately below.
            if (segment.isInside(mapFrame.getVisibleArea())) {
                GraphicsUtil.drawVector(g, this, segment);
            }

            GpsPlace vectorInfoPos = SettingsBean.getInstance().getSimConnectConfigBean().getVectorInfoPos();
            // The info box defaults to the middle of the line the first time. The default is
            // written back to the config, so later drags of the box start from there.
            if (vectorInfoPos == null) {
                vectorInfoPos = segment.getCenter();
                SettingsBean.getInstance().getSimConnectConfigBean().setVectorInfoPos(vectorInfoPos);
            }
            if (vectorInfoPos.isInside(mapFrame.getVisibleArea())) {
                GraphicsUtil.drawVectorInfo(g, this, vectorInfoPos, new RouteSegment(segment));
            }
        }
    }

    /**
     * Draws the aircraft symbol at its simulator position, with up to three stacked labels: ground
     * speed, altitude and magnetic heading.
     */
    private void paintUserPlane(Graphics2D g) {
        ExtConnectBean bean = SimConnectUtil.getInstance().getExtConnectBean();
        // The aircraft's geo position is turned into world pixels and then into component
        // coordinates before drawing.
        Point2D center = MapUtil.getMapPosition(this, getTileFactory().geoToPixel(
                new GeoPosition(bean.getUserLat(), bean.getUserLon()), getZoom())
        );
        int x = (int) center.getX();
        int y = (int) center.getY();

        GraphicsUtil.drawUserPlaneTop(g, x, y, bean.getUserTrueHeading(), 4, false);
        if (bean.getUserGs() != null) {
            double gs = bean.getUserGs();
            // The simulator speed is taken as knots and converted only when another speed unit is
            // set.
            if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
                gs = UnitUtil.recalculateSpeed(gs, "kt", SettingsBean.getInstance().getParamUnitsSpeed(), false);
            }
            // Labels sit 30 pixels right of the symbol at y offsets -23, -8 and +7, one 15-pixel
            // row each; a missing value leaves its row empty.
            GraphicsUtil.drawBoxedString(g, x + 30, y - 23, Math.round(gs) + SettingsBean.getInstance().getParamUnitsSpeed(), 
                    USER_POS_LABEL_FONT, SettingsBean.getInstance().getColorTheme().getUserPosLabelColor(), 
                    SettingsBean.getInstance().getColorTheme().getUserPosTextStrokeColor(), 1);
        }
        if (bean.getUserAlt() != null) {
            double alt = bean.getUserAlt();
            // The simulator altitude is taken as feet and converted only for other altitude units.
            if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
                alt = UnitUtil.recalculateAltitude(alt, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false);
            }
            GraphicsUtil.drawBoxedString(g, x + 30, y - 8, Math.round(alt) + SettingsBean.getInstance().getParamUnitsAltitude(), 
                    USER_POS_LABEL_FONT, SettingsBean.getInstance().getColorTheme().getUserPosLabelColor(), 
                    SettingsBean.getInstance().getColorTheme().getUserPosTextStrokeColor(), 1);
        }
        if (bean.getUserMagHeading() != null) {
            GraphicsUtil.drawBoxedString(g, x + 30, y + 7, 
                    FormatUtil.formattedCourse(GpsUtil.normalizeCourse(bean.getUserMagHeading()), true), 
                    USER_POS_LABEL_FONT, SettingsBean.getInstance().getColorTheme().getUserPosLabelColor(), 
                    SettingsBean.getInstance().getColorTheme().getUserPosTextStrokeColor(), 1);
        }
    }

    private void paintSelection(Graphics2D g) {
        // In rotation mode only the rotated area is painted, and only once it exists; otherwise
        // the axis-aligned area is passed with the press state.
        if (isAllowRotationInRectangleDrawMode()) {
            if (rotatedSelectionArea != null) {
                GraphicsUtil.paintRotatedSelectionRectangle(g, this, rotatedSelectionArea);
            }
        } else {
            GraphicsUtil.paintSelectionRectangle(g, this, getSelectionArea(), mousePressed);
        }
    }

    /**
     * Draws full-width and full-height lines through the last cursor position, skipped when the
     * cursor is off the component.
     */
    private void paintCrossCursor(Graphics2D g) {
        if (mouseX >= 0 && mouseY >= 0 && mouseX <= getWidth() && mouseY <= getHeight()) {
            g.setColor(GraphicsUtil.SELECTION_STROKE_COLOR);
            g.setStroke(new BasicStroke(1.0f));
            g.drawLine(mouseX, 0, mouseX, getHeight());
            g.drawLine(0, mouseY, getWidth(), mouseY);
        }
    }

    private void paintMeteoLegend(Graphics2D g) {
        MeteoMapBean bean = MapObjectsBean.getInstance().getMeteoMapBean();
        BufferedImage img = bean.getMapLegends().get(bean.getType());
        if (img != null) {
            // The legend moves down to y 55 when the calculate-route button is shown, because that
            // button is placed at y 25.
            g.drawImage(img, 10, isCalculateRouteMapButtonVisible() ? 55 : 20, null);
        }
    }

    /**
     * Shows the under-cursor text popup. In touch mode it anchors at the touch cursor instead of
     * the mouse, and the popup is told the component size so it can shift to stay inside.
     */
    private void paintTextUnderCursor(Graphics2D g) {
        int x = mouseX;
        int y = mouseY;
        if (SettingsBean.getInstance().isTouchScreenMode() && MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
            Point2D point = MapUtil.getPointPostionFromGpsPlace(this, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
            x = (int) point.getX();
            y = (int) point.getY();
        }

        if (x >= 0 && y >= 0 && x <= getWidth() && y <= getHeight()) {
            g.setFont(TEXT_UNDER_CURSOR_LABEL_FONT);
            GraphicsUtil.drawHintPopupWithPosCorrection(g, x, y,
                    MapObjectsBean.getInstance().getTextUnderCursor(),
                    TEXT_UNDER_CURSOR_BACKGROUND_COLOR,
                    TEXT_UNDER_CURSOR_BORDER_COLOR,
                    getBounds().getWidth(), getBounds().getHeight());
        }
    }

    /**
     * Draws a crosshair at the cursor, or at the touch cursor, with the geo position in two
     * formats and the declination rounded to one decimal.
     */
    private void paintCoordsCursor(Graphics2D g) {
        int x = currentMouseX;
        int y = currentMouseY;
        if (SettingsBean.getInstance().isTouchScreenMode() && MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
            Point2D point = MapUtil.getPointPostionFromGpsPlace(this, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
            x = (int) point.getX();
            y = (int) point.getY();
        }

        g.setColor(GraphicsUtil.SELECTION_STROKE_COLOR);
        g.setStroke(new BasicStroke(1.0f));
        g.drawLine(x, 0, x, getHeight());
        g.drawLine(0, y, getWidth(), y);

        GpsPlace pos = getGeoPositionAtPos(x, y).gpsPlace();

        String txt1 = FormatUtil.formatGpsPos(pos, false);
        String txt2 = FormatUtil.formatGpsPos(pos, true);

        int dy = 0;
        // Within 150 pixels of the bottom the labels move from 70, 90 and 110 pixels below the
        // cursor to 100, 80 and 60 pixels above it.
        if (y + 150 >= getHeight()) {
            dy = -170;
        }
        GraphicsUtil.drawBoxedCenteredString(g, txt2, x, y + 70 + dy, TEXT_UNDER_CURSOR_LABEL_FONT, Color.WHITE, Color.RED, 2);
        GraphicsUtil.drawBoxedCenteredString(g, txt1, x, y + 90 + dy, TEXT_UNDER_CURSOR_LABEL_FONT, Color.WHITE, Color.RED, 2);

        double magvar = VfrUtil.getMagneticDeclination(pos);
        GraphicsUtil.drawBoxedCenteredString(g, String.valueOf(NumberUtil.roundDouble(magvar, 1)), 
                x, y + 110 + dy, SMALL_TEXT_UNDER_CURSOR_LABEL_FONT, Color.BLUE, Color.WHITE, 2);
    }

    /**
     * Draws the enlarged snapshot at the cursor, or at the touch cursor in touch mode, when that
     * point is on the component.
     */
    private void paintMagnifyingGlass(Graphics2D g) {
        int x = currentMouseX;
        int y = currentMouseY;
        if (SettingsBean.getInstance().isTouchScreenMode() && MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
            Point2D point = MapUtil.getPointPostionFromGpsPlace(this, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
            x = (int) point.getX();
            y = (int) point.getY();
        }

        if (x >= 0 && y >= 0 && x <= getWidth() && y <= getHeight()) {
            g.setFont(TEXT_UNDER_CURSOR_LABEL_FONT);
            GraphicsUtil.drawMagnifyingGlass(g, x, y, magnifyingGlassImage, getBounds().getWidth(), getBounds().getHeight());
        }
    }

    /**
     * Draws two radials from the route VORs closest to the cursor. It needs VORs shown and at
     * least one VOR in the route; 200.0 is passed on as a limit to the route's search.
     */
    private void paintClosestVorRadials(Graphics2D g) {
        if (SettingsBean.getInstance().isShowVor() && FlightPlanBean.getInstance().getRoute().getOnlyVors().size() > 0) {
            int x = currentMouseX;
            int y = currentMouseY;
            if (SettingsBean.getInstance().isTouchScreenMode() && MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
                Point2D point = MapUtil.getPointPostionFromGpsPlace(this, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
                x = (int) point.getX();
                y = (int) point.getY();
            }

            GpsPlace pos = getGeoPositionAtPos(x, y).gpsPlace();
            // High-quality hints are forced here, overriding the quality set from the settings at
            // the start of paintComponent.
            GraphicsUtil.setRenderingHintsHighQuality(g);
            List<LineSegment> radials = FlightPlanBean.getInstance().getRoute().getTwoRadialsFromClosestVors(pos, 200.0);
            for (LineSegment r : radials) {
                GraphicsUtil.drawVorLineRadial(g, this, r, true);
            }
        }
    }

    private void paintMeasurmentLine(Graphics2D g) {
        GraphicsUtil.drawRuler(g, this, GpsUtil.getLineSegment(measurmentLineStart, measurmentLineEnd));
    }

    /**
     * Draws each stored ruler that lies inside the visible area, so off-screen rulers cost no
     * drawing.
     */
    private void paintMeasurmentLines(Graphics2D g) {
        if (getMeasurementLines().size() > 0) {
            GpsArea visibleArea = mapFrame.getVisibleArea();
            for (LineSegment segment : getMeasurementLines()) {
                if (segment.isInside(visibleArea)) {
                    GraphicsUtil.drawRuler(g, this, segment);
                }
            }
        }
    }

    /**
     * Writes the magnetic-variation mode, simulator or real, in blue at the top right, 30 pixels
     * from the edge.
     */
    private void paintMagvarMode(Graphics2D g) {
        g.setFont(MAGVAR_MODE_FONT);
        FontMetrics fm = g.getFontMetrics();
        String mode = SettingsBean.getInstance().isParamFsxP3dMode() 
                ? Messages.getInstance().get("map_magvar_mode_fsx_p3d") 
                : Messages.getInstance().get("map_magvar_mode_real");
        g.setColor(Color.BLUE);
        g.drawString(
                mode, 
                (int) (getWidth() - fm.getStringBounds(mode, g).getWidth() - 30.0), 
                (int) fm.getStringBounds(mode, g).getHeight() - 1);
    }

    /**
     * Collects the active warnings in a fixed order and writes them in red, right-aligned below
     * the magvar mode text.
     */
    private void paintWarnings(Graphics2D g) {
        g.setFont(WARNINGS_FONT);
        FontMetrics fm = g.getFontMetrics();

        List<String> warnings = new ArrayList<>();
        if (SettingsBean.getInstance().isTouchScreenMode()) {
            warnings.add(Messages.getInstance().get("map_warning_touch_screen_mode").toUpperCase());
        }
        if (FlightPlanBean.getInstance().getRoute().getCruiseSpeed() == null) {
            warnings.add(Messages.getInstance().get("map_warning_no_cruise_speed").toUpperCase());
        }
        if (SettingsBean.getInstance().isDrawAirspaces() && MapObjectsBean.getInstance().getAirspaceFilter().anySelected()) {
            warnings.add(Messages.getInstance().get("map_warning_airspace_filter").toUpperCase());
        }
        if (SettingsBean.getInstance().isDrawAllAirports() && MapObjectsBean.getInstance().getAirportFilter().anySelected()) {
            warnings.add(Messages.getInstance().get("map_warning_airport_filter").toUpperCase());
        }
        if (SettingsBean.getInstance().isDrawObstacles() && MapObjectsBean.getInstance().getObstacleFilter().anySelected()) {
            warnings.add(Messages.getInstance().get("map_warning_obstacle_filter").toUpperCase());
        }
        // The terrain warning needs a non-empty terrain mesh as well as an active terrain layer
        // filter.
        if (MapObjectsBean.getInstance().getTerrainMesh() != null 
                && MapObjectsBean.getInstance().getTerrainMesh().length > 0 
                && MapObjectsBean.getInstance().getTerrainLayerFilter().anySelected()) {
            warnings.add(Messages.getInstance().get("map_warning_terrain_layer_filter").toUpperCase());
        }

        g.setColor(Color.RED);
        for (int i = 0; i < warnings.size(); i++) {
            g.drawString(
                    warnings.get(i),
                    (int) (getWidth() - fm.getStringBounds(warnings.get(i), g).getWidth() - 30.0),
                    (int) fm.getStringBounds(warnings.get(i), g).getHeight() * (i + 2) + 1);
        }
    }

    /**
     * Buttons are painted from the component size so they keep their place when the panel is
     * resized.
     */
    private void paintMapButtons(Graphics2D g) {
        if (isFullScreenButtonVisible()) {
            fullScreenButton.paint(g, getSize());
        }
        if (isCalculateRouteMapButtonVisible()) {
            calculateRouteMapButton.paint(g, getSize());
        }
    }

    private void paintNotForOperationalUse(Graphics2D g) {
        String txt = Messages.getInstance().get("not_for_operational_use");

        g.setColor(SettingsBean.getInstance().getColorTheme().getNotForOperationalUseColor());
        g.setFont(NOT_FOR_OPERATIONAL_USE_FONT);
        FontMetrics fm = g.getFontMetrics();
        Rectangle2D rect = fm.getStringBounds(txt, g);
        // Drawn at the top-left, two pixels from the edge, with its baseline one pixel above the
        // text height.
        g.drawString(txt, 2, (int) rect.getHeight() - 1);
    }

    private void paintLogo(Graphics2D g) {
        // The component's size, not the clip: a repaint of a small strip must not move the text.
        Rectangle bounds = new Rectangle(getSize());

        g.setColor(SettingsBean.getInstance().getColorTheme().getOpenStreetMapColor());
        g.setFont(OPENSTREET_LOGO_FONT);
        FontMetrics fm = g.getFontMetrics();
        // The notice comes from the tile factory info; when it is null, no notice is drawn and the
        // logo corners keep their last values.
        String txt = TileFactoryInfoUtil.getCopyrightNotice(getTileFactory().getInfo());
        if (txt != null) {
            Rectangle2D rect = fm.getStringBounds(txt, g);
            // The stored corners cover the notice's text box, with its baseline 20 pixels above
            // the bottom, so isLogoClicked matches what is drawn.
            logoSPoint = new GpsPoint(bounds.getWidth() - rect.getWidth(), bounds.getHeight() - rect.getHeight() - 20);
            logoEPoint = new GpsPoint(bounds.getWidth(), bounds.getHeight() - 20);
            g.drawString(txt, (int) (bounds.getWidth() - rect.getWidth()), (int) (bounds.getHeight() - 20));
        }

        if (isDataFromAip()) {
            txt = Messages.getInstance().get("open_aip_information");
            Rectangle2D rect = fm.getStringBounds(txt, g);
            g.drawString(txt, (int) (bounds.getWidth() - rect.getWidth()), (int) (bounds.getHeight() - 3));
        }
    }

    /**
     * Reads the import setting once and keeps it, so later changes to that setting do not reach
     * this viewer.
     */
    private boolean isDataFromAip() {
        if (dataFromAip == null) {
            dataFromAip = SettingsBean.getInstance().isImportFromOpenAip();
        }
        return dataFromAip;
    }

    /**
     * Draws the label in 20-point blue at the bottom right, 10 pixels from the right edge and 38
     * pixels above the bottom.
     */
    private void paintDistanceTime(Graphics2D g) {
        if (infoDistanceTimeValueLabel != null) {
            Rectangle bounds = new Rectangle(getSize());

            g.setColor(Color.BLUE);
            g.setFont(DISTANCE_TIME_FONT);
            FontMetrics fm = g.getFontMetrics();
            Rectangle2D rect = fm.getStringBounds(infoDistanceTimeValueLabel, g);
            g.drawString(
                    infoDistanceTimeValueLabel,
                    (int) (bounds.getWidth() - rect.getWidth() - 10), (int) (bounds.getHeight() - 23 - 15));
        }
    }

    /**
     * Draws the zoom bar: a vertical track, a slider mark for the current zoom, and "+" and "-"
     * glyphs at its ends.
     */
    private void paintZoomBar(Graphics2D g) {
        // The track is drawn twice, wide in the border colour and then thin in the bar colour, to
        // give it an outline.
        g.setColor(SettingsBean.getInstance().getColorTheme().getZoombarBorderColor());
        g.setStroke(new BasicStroke(3.0f));
        g.drawLine(50, 97, 50, 303);
        g.setColor(SettingsBean.getInstance().getColorTheme().getZoombarColor());
        g.setStroke(new BasicStroke(1.0f));
        g.drawLine(50, 97, 50, 303);

        double zoomStepHeight = getZoomStepHeight();
        // The zoom is made relative to the tile factory's minimum level so the mark starts at the
        // top of the track.
        int zoom = getZoom() - getTileFactory().getInfo().getMinimumZoomLevel();

        g.setStroke(new BasicStroke(9.0f));
        g.setColor(SettingsBean.getInstance().getColorTheme().getZoombarColor());
        // Example: with zoom levels 1..17 the step is 200 / 16 = 12.5 pixels, so zoom 5 puts the
        // mark at 100 + round(12.5 * 4) = 150.
        g.drawLine(45, 100 + (int) Math.round(zoomStepHeight * zoom), 55, 100 + (int) Math.round(zoomStepHeight * zoom));

        g.setStroke(new BasicStroke(7.0f));
        g.setColor(SettingsBean.getInstance().getColorTheme().getZoombarSliderColor());
        g.drawLine(45, 100 + (int) Math.round(zoomStepHeight * zoom), 55, 100 + (int) Math.round(zoomStepHeight * zoom));

        g.setColor(SettingsBean.getInstance().getColorTheme().getZoombarColor());
        g.setFont(ZOOM_BAR_FONT);
        g.drawString("+", 44, 80);
        g.drawString("-", 47, 332);
    }

    /**
     * Renders the whole component, children included, into an ARGB image of its current size and
     * saves it. It returns false without writing anything when either side is zero.
     */
    public boolean savePng(String fileName) {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {

            BufferedImage bImg = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            Graphics2D cg = bImg.createGraphics();
            // The graphics context is disposed before saving; the saved result is whatever
            // UrlUtil.saveImage reports.
            paintAll(cg);
            cg.dispose();
            return UrlUtil.saveImage(bImg, fileName);
        }
        return false;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
    }

    @Override
    public void mouseEntered(final MouseEvent e) {
    }

    /**
     * Outside touch mode the under-cursor text is refreshed for the exit point first.
     */
    @Override
    public void mouseExited(final MouseEvent e) {
        if (!SettingsBean.getInstance().isTouchScreenMode()) {
            MapUtil.updateTextUnderCursor(this, e.getX(), e.getY());
        }
        // When the cross cursor or the under-cursor text is showing, the stored cursor is moved
        // off-map to -1 so the next repaint drops them.
        if ((MapMode.RECTANGLE_DRAW.equals(getMapMode()) && !mousePressed) 
                || isMouseCursorInfoVisible()) { // redraw map when the mouse leaves it
            mouseX = -1;
            mouseY = -1;
            mapFrame.updateMap();
        }
    }

    /**
     * Screen x of the previous drag event; each drag step is measured from it.
     */
    private int prevMouseX = 0;
    /**
     * Screen y of the previous drag event.
     */
    private int prevMouseY = 0;
    /**
     * True from the first drag event of a gesture until mouseReleased. Despite the name it is set
     * by mouseDragged and mapMouseDragAction, not by mousePressed.
     */
    private boolean mousePressed = false;
    /**
     * Object picked on press. MapSelection.NONE means nothing was hit, and a release of a plain
     * left drag resets it.
     */
    private MapSelection selectedObject = MapSelection.NONE;

    /**
     * Inclusive test against the corners stored by the last paintLogo; false until both corners
     * are known.
     */
    private boolean isLogoClicked(MouseEvent e) {
        return logoSPoint != null && logoEPoint != null
                && e.getX() >= logoSPoint.getX() && e.getY() >= logoSPoint.getY() && e.getX() <= logoEPoint.getX() && e.getY() <= logoEPoint.getY();
    }

    /**
     * The click is wrapped in a GpsPoint only to use it as a Point2D for Rectangle.contains.
     */
    private boolean isRectangleClicked(MouseEvent e, Rectangle bounds) {
        return bounds.contains(new GpsPoint(e.getX(), e.getY()));
    }

    @Override
    public void mousePressed(final MouseEvent e) {

        // In touch mode every press is handled as a single click, so the double-click branch is
        // reachable only outside touch mode.
        if (e.getClickCount() == 1 || SettingsBean.getInstance().isTouchScreenMode()) {

            requestFocus();
            // Branches are tried in order: map buttons, touch-cursor menu, logo link, zoom bar,
            // pending hover waypoint, locked or other-button presses, and finally object
            // selection.
            if (isFullScreenButtonVisible() && fullScreenButton.contains(e.getX(), e.getY(), getSize())) {
                fullScreenButton.actionPerformed();
            } else if (isCalculateRouteMapButtonVisible() && calculateRouteMapButton.contains(e.getX(), e.getY(), getSize())) {
                calculateRouteMapButton.actionPerformed();
            } else if (e.getModifiers() == MouseEvent.BUTTON1_MASK && mapFrame.isPopupEnabled() && isTouchScreenModeCursorClicked(e)) {
                // The popup belongs to the touch cursor's map position, which may differ from the
                // tap point; the menu itself is shown at the tap.
                Point2D point = MapUtil.getPointPostionFromGpsPlace(this, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
                int x = (int) point.getX();
                int y = (int) point.getY();
                JPopupMenu popupMenu = new VfrMapPopupMenu(mapFrame, x, y);
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            } else if (e.getModifiers() == MouseEvent.BUTTON1_MASK && isLogoClicked(e)) {
                UrlUtil.openUrlInBrowser(TileFactoryInfoUtil.getCopyrightLink(getTileFactory().getInfo()));
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else if (e.getModifiers() == MouseEvent.BUTTON1_MASK && (isRectangleClicked(e, ZOOM_BAR_PLUS)
                    || isRectangleClicked(e, ZOOM_BAR_MINUS) || isRectangleClicked(e, ZOOM_BAR_SLIDER))) {
                int x = e.getX();
                int y = e.getY();
                // In touch mode zooming keeps the touch cursor fixed on screen instead of the
                // click point.
                if (SettingsBean.getInstance().isTouchScreenMode() && MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
                    Point2D point = MapUtil.getPointPostionFromGpsPlace(this, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
                    x = (int) point.getX();
                    y = (int) point.getY();
                }

                if (isRectangleClicked(e, ZOOM_BAR_SLIDER)) {
                    // The slider maps y to a target zoom of round((y - 90) / step) + 1. Example:
                    // with a 12.5 pixel step, a click at y 150 gives round(4.8) + 1 = 6, and dz is
                    // 6 minus the current zoom.
                    int dz = (int) Math.round((e.getY() - ZOOM_BAR_SLIDER.y) / getZoomStepHeight()) + 1 - getZoom();
                    changeZoom(dz, x, y);
                } else {
                    // The minus glyph raises the zoom value by one and the plus glyph lowers it,
                    // matching the "-" and "+" keys in keyPressed.
                    int dz = isRectangleClicked(e, ZOOM_BAR_MINUS) ? 1 : -1;
                    changeZoom(dz, x, y);
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else if (!SettingsBean.getInstance().isTouchScreenMode() && e.getModifiers() == MouseEvent.BUTTON1_MASK && !isOnCalculatedFrame()
                    && MapObjectsBean.getInstance().getNewWaypoint() != null) {
                Integer index = addNewPointAtPosition(e.getX(), e.getY());
                if (index != null) {
                    openWaypointInfoDialog(index);
                }
            } else if (pointsLocked && (!MapMode.RECTANGLE_DRAW.equals(getMapMode()) || !isPaintRectangleSelectionWithRotation())
                    || e.getModifiers() != MouseEvent.BUTTON1_MASK && e.getModifiers() != MouseEvent.BUTTON3_MASK) {
                if (e.getModifiers() == SettingsBean.getInstance().getMapMouseMove()) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                }
            } else {
                // In touch mode a left tap moves the touch cursor to the tap and refreshes the
                // text for it.
                if (e.getModifiers() == MouseEvent.BUTTON1_MASK && SettingsBean.getInstance().isTouchScreenMode()) {
                    MapObjectsBean.getInstance().setTouchScreenModeCursorPosition(getGeoPositionAtMousePos(e).gpsPlace());
                    MapUtil.updateTextUnderCursor(this, e.getX(), e.getY());
                }
                // Selection is re-run on each press; the map and tables are refreshed only when
                // the picked index differs from the current selection.
                selectedObject = getObjectAtPixelPos(e.getX(), e.getY());
                if (MapSelectionType.WAYPOINT.equals(selectedObject.getType())) {
                    if (selectedObject.getIndex() != FlightPlanBean.getInstance().getSelectedPoint()) {
                        FlightPlanBean.getInstance().selectPoint(selectedObject.getIndex());
                        mapFrame.updateMap();
                        mapFrame.getUIPanel().selectPointsTableRow(selectedObject.getIndex());
                    }
                } else if (MapSelectionType.VORDME.equals(selectedObject.getType())) {
                    if (selectedObject.getIndex() != FlightPlanBean.getInstance().getSelectedVor()) {
                        FlightPlanBean.getInstance().selectVor(selectedObject.getIndex());
                        mapFrame.updateMap();
                        mapFrame.getUIPanel().selectVorTableRow(selectedObject.getIndex());
                    }
                } else if (MapSelectionType.MAP_RADIAL.equals(selectedObject.getType())) {
                    if (selectedObject.getIndex() != FlightPlanBean.getInstance().getSelectedMapRadial()) {
                        FlightPlanBean.getInstance().selectMapRadial(selectedObject.getIndex());
                        mapFrame.updateMap();
                    }
                } else if (MapSelectionType.LANDMARK.equals(selectedObject.getType())) {
                    if (selectedObject.getIndex() != FlightPlanBean.getInstance().getSelectedLandmark()) {
                        FlightPlanBean.getInstance().selectLandmark(selectedObject.getIndex());
                        mapFrame.updateMap();
                    }
                } else if (MapSelectionType.SIMCONNECT_VECTOR.equals(selectedObject.getType())
                        || MapSelectionType.SIMCONNECT_VECTOR_INFO.equals(selectedObject.getType())) {
                    // keep the current selection while the vector is dragged
                } else {
                    // A press on anything else, including a windsock or rectangle part, clears all
                    // four route selections.
                    FlightPlanBean.getInstance().selectLandmark(-1);
                    FlightPlanBean.getInstance().selectVor(-1);
                    FlightPlanBean.getInstance().selectPoint(-1);
                    FlightPlanBean.getInstance().selectMapRadial(-1);
                    mapFrame.updateMap();
                    // Only a press on empty map changes the cursor, to a crosshair when the left
                    // button measures or to the move cursor when this button pans.
                    if (!MapSelectionType.WINDSOCK.equals(selectedObject.getType())
                            && !MapSelectionType.SELECTION_AREA_VERTEX.equals(selectedObject.getType())
                            && !MapSelectionType.SELECTION_AREA_SEGMENT.equals(selectedObject.getType())
                            && !MapSelectionType.SELECTION_AREA_INSIDE.equals(selectedObject.getType())) {
                        if (SettingsBean.getInstance().getMapMouseMeasurementLine() == MouseEvent.BUTTON1_MASK) {
                            setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                        } else if (e.getModifiers() == SettingsBean.getInstance().getMapMouseMove()) {
                            setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                        }
                    }
                }
            }
        } else if (e.getClickCount() == 2) {
            // On a double click the search order is waypoint, landmark, map radial, then airport;
            // the first hit opens its dialog.
            int i = getWpIndexAtPixelPos(e.getX(), e.getY());
            if (i >= 0) {
                openWaypointInfoDialog(i);
            } else {
                i = getLandmarkIndexAtPixelPos(e.getX(), e.getY());
                if (i >= 0) {
                    openLandmarkInfoDialog(i);
                } else {
                    i = getMapRadialIndexAtPixelPos(e.getX(), e.getY());
                    if (i >= 0) {
                        openEditMapRadialsDialog(i);
                    } else {
                        AirportDTO airport = mapFrame.getAirportAtPosition(e.getX(), e.getY());
                        if (airport != null && airport.getId() != null) {
                            // The dialog needs the full airport record, so it is loaded from the
                            // database by the id of the drawn airport.
                            AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
                            Airport a = airportFacade.findAirportById(airport.getId());
                            if (a != null) {
                                AirportInfoDialog dialog = new AirportInfoDialog(mapFrame, a);
                                dialog.setVisible(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True when, in touch mode, the press falls inside the context-menu box whose corners
     * GraphicsUtil gives as offsets from the touch cursor.
     */
    private boolean isTouchScreenModeCursorClicked(MouseEvent e) {
        if (SettingsBean.getInstance().isTouchScreenMode() && MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
            Point2D point = MapUtil.getPointPostionFromGpsPlace(this, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
            int sx = (int) point.getX() + GraphicsUtil.TOUCH_SCREEN_CURSOR_CONTEXT_MENU_SX;
            int sy = (int) point.getY() + GraphicsUtil.TOUCH_SCREEN_CURSOR_CONTEXT_MENU_SY;
            int ex = (int) point.getX() + GraphicsUtil.TOUCH_SCREEN_CURSOR_CONTEXT_MENU_EX;
            int ey = (int) point.getY() + GraphicsUtil.TOUCH_SCREEN_CURSOR_CONTEXT_MENU_EY;
            return e.getX() >= sx && e.getY() >= sy && e.getX() <= ex && e.getY() <= ey;
        }
        return false;
    }

    /**
     * Opens the landmark dialog and refreshes the map once setVisible returns.
     */
    public void openLandmarkInfoDialog(int i) {
        LandmarkInfoDialog dialog = new LandmarkInfoDialog(mapFrame, FlightPlanBean.getInstance().getRoute().getLandmarks().get(i));
        dialog.setVisible(true);
        mapFrame.updateMap();
    }

    /**
     * Once setVisible returns, only the altitude and name of the dialog's point are copied onto
     * the route point, and the route table and map are refreshed.
     */
    public void openWaypointInfoDialog(int pos) {
        WaypointInfoDialog dialog = new WaypointInfoDialog(mapFrame, FlightPlanBean.getInstance().getRoute().getPoints().get(pos));
        dialog.setVisible(true);
        FlightPlanBean.getInstance().getRoute().getPoints().get(pos).setAlt(dialog.getPoint().getAlt());
        FlightPlanBean.getInstance().getRoute().getPoints().get(pos).setName(dialog.getPoint().getName());
        mapFrame.getUIPanel().updateRoutePoints();
        mapFrame.updateMap();
    }

    /**
     * Opens the dialog for the map radial at pos, passing the index along with the radial.
     */
    public void openEditMapRadialsDialog(int pos) {
        AddMapRadialsDialog mapRadialsDialog = new AddMapRadialsDialog(mapFrame, FlightPlanBean.getInstance().getRoute().getMapRadials().get(pos), pos);
        mapRadialsDialog.setVisible(true);
    }

    /**
     * Lists map objects within 12 pixels of a screen position, in a fixed category order;
     * airports, navaids and user points are each sorted nearest first.
     */
    public List<MapObject> getMapObjectsListAtPixelPos(final int x, final int y) {
        List<MapObject> resultList = new ArrayList<>();
        GpsPoint clickedPos = MapUtil.getPixelPositionOnMap(this, x, y);
        // All lookups use a 24 by 24 pixel box around the point, turned into geo bounds.
        GpsArea clickedSearchArea = getClickedSearchArea(clickedPos);
        if (SettingsBean.getInstance().isDrawAllAirports()) {
            AirportFilter filter = MapObjectsBean.getInstance().getAirportFilter();
            List<AirportDTO> airports = new ArrayList<>();
            for (AirportDTO a : MapObjectsBean.getInstance().getAirports(clickedSearchArea)) {
                if (filter.checkDisplayAirport(a) && a.isInside(clickedSearchArea)) {
                    airports.add(a);
                }
            }
            // The sort compares geo distance to the clicked place, so the nearest airport is
            // listed first.
            if (airports != null && airports.size() > 0) {
                Collections.sort(airports, new LatLonDistanceComparator(getGpsPlaceOnMap(x, y)));
                for (AirportDTO a : airports) {
                    resultList.add(new MapObject(MapObjectType.AIRPORT, a.getId(), 
                            a.getIdentOrName(), a.getGpsPlace()));
                }
            }
        }
        // At zoom values above 11 only airports are returned; the other categories are looked up
        // only at 11 and below.
        if (getZoom() > 11) {
            return resultList;
        }

        if (SettingsBean.getInstance().isDrawAllIls() && MapObjectsBean.getInstance().getIls() != null) {
            for (IlsDTO i : MapObjectsBean.getInstance().getIls()) {
                // ILS entries count only when flagged by isGs, their boundary and the search box
                // contain one another, and their airport, if any, passes the airport filter.
                if (i.isGs() && (clickedSearchArea.isInside(i.getBoundary()) || i.getBoundary().isInside(clickedSearchArea))
                        && (i.getAirport() == null || MapObjectsBean.getInstance().getAirportFilter().checkDisplayAirport(i.getAirport()))) {
                    resultList.add(new MapObject(MapObjectType.ILS, null, i.getName(), i.getGpsPlace()));
                }
            }
        }

        if (SettingsBean.getInstance().isDrawVfrPoints()) {
            for (VfrPointDTO p : MapObjectsBean.getInstance().getVfrPoints(clickedSearchArea)) {
                if (p.isInside(clickedSearchArea)) {
                    resultList.add(new MapObject(MapObjectType.VFR_POINT, p.getId(), p.getName(), p.getGpsPlace()));
                }
            }
        }

        if (SettingsBean.getInstance().isDrawRunwayExtensions() && MapObjectsBean.getInstance().getRunwayExtensions() != null) {
            for (int i = 0; i < MapObjectsBean.getInstance().getRunwayExtensions().length; i++) {
                RunwayExtensionDTO ext = MapObjectsBean.getInstance().getRunwayExtensions()[i];
                Integer index = MapUtil.getSegmentIndexWithPoint(this, clickedPos, ext.getSegments());
                if (index != null) {
                    // Runway extensions are hit by their drawn segments. The array index is used
                    // as the object id, and the label sits at the first vertex.
                    resultList.add(new MapObject(MapObjectType.RUNWAY_EXTENSION, i, ext.getName(), ext.getVertices()[0].gpsPlace()));
                }
            }
        }

        if (SettingsBean.getInstance().isDrawAllVors() || SettingsBean.getInstance().isDrawAllNdbs()) {
            List<NavaidDTO> navaids = new ArrayList<>();
            // NDBs and VORs are gathered into one list and sorted together, so an NDB can come
            // before a VOR when it is closer.
            for (NavaidDTO n : MapObjectsBean.getInstance().getNdbs(clickedSearchArea)) {
                if (n.isInside(clickedSearchArea)) {
                    navaids.add(n);
                }
            }
            for (NavaidDTO n : MapObjectsBean.getInstance().getVors(clickedSearchArea)) {
                if (n.isInside(clickedSearchArea)) {
                    navaids.add(n);
                }
            }
            if (navaids != null && navaids.size() > 0) {
                Collections.sort(navaids, new LatLonDistanceComparator(getGpsPlaceOnMap(x, y)));
                for (NavaidDTO n : navaids) {
                    resultList.add(new MapObject(n.isNdb() ? MapObjectType.NDB : MapObjectType.VORDME, n.getId(), n.getName(), n.getGpsPlace()));
                }
            }
        }

        if (SettingsBean.getInstance().isDrawAllIfrPoints()) {
            for (IfrPointDTO p : MapObjectsBean.getInstance().getIfrPoints(clickedSearchArea)) {
                if (p.isInside(clickedSearchArea)) {
                    resultList.add(new MapObject(MapObjectType.IFR_POINT, p.getId(), p.getName(), p.getGpsPlace()));
                }
            }
        }

        if (SettingsBean.getInstance().isDrawAllUserPoints()) {
            UserPointsFilter filter = MapObjectsBean.getInstance().getUserPointsFilter();
            List<UserPointDTO> userPoints = new ArrayList<>();
            for (UserPointDTO p : MapObjectsBean.getInstance().getUserPoints(clickedSearchArea)) {
                if (filter.checkDisplayUserPoint(p) && p.isInside(clickedSearchArea)) {
                    userPoints.add(p);
                }
            }
            if (userPoints != null && userPoints.size() > 0) {
                Collections.sort(userPoints, new LatLonDistanceComparator(getGpsPlaceOnMap(x, y)));
                for (UserPointDTO p : userPoints) {
                    resultList.add(new MapObject(MapObjectType.USER_POINT, p.getId(), p.getName(), p.getGpsPlace()));
                }
            }
        }

        if (getZoom() <= 16) {
            if (SettingsBean.getInstance().isDrawCities()) {
                for (CityDTO c : MapObjectsBean.getInstance().getCities(clickedSearchArea)) {
                    if (c.isInside(clickedSearchArea)) {
                        resultList.add(new MapObject(MapObjectType.CITY, c.getId(), c.getName(), c.getGpsPlace()));
                    }
                }
            }
        }

        if (SettingsBean.getInstance().isDrawAirspaces() && MapObjectsBean.getInstance().getAirspaces() != null) {
            // Airspaces are found under the centre of the search box, which is the clicked point
            // itself.
            List<AirspaceAreaDTO> areas = AirspacesUtil.findAirspacesUnderPosition(this, clickedSearchArea.getCenter());
            for (AirspaceAreaDTO area : areas) {
                resultList.add(new MapObject(MapObjectType.AIRSPACE_AREA, area.getId(), area.getName(), area.getCenter().gpsPlace()));
            }
        }

        return resultList;
    }

    /**
     * Returns what a press at a screen position would grab, searched in priority order; NONE when
     * nothing is hit.
     */
    public MapSelection getObjectAtPixelPos(int x, int y) {

        // While a rotatable rectangle is being edited, only its handles are tested: vertex, then
        // edge, then interior. Route objects cannot be picked in this mode.
        if (MapMode.RECTANGLE_DRAW.equals(getMapMode()) && isPaintRectangleSelectionWithRotation() && rotatedSelectionArea != null) {
            MapSelection res = getAreaVertexAtPixelPos(x, y);
            if (res == null) {
                res = getAreaSegmentAtPixelPos(x, y);
            }
            // The interior test uses the rectangle enclosing the rotated area, so points near its
            // corners but outside the rotated shape also count as inside.
            if (res == null && isRotatedSelectionAreaAtPixelPos(x, y)) {
                return new MapSelection(MapSelectionType.SELECTION_AREA_INSIDE);
            } else if (res != null) {
                return res;
            }
        } else {
            // The simulator vector's info box and its target point are tested before route
            // objects, so they win when they overlap a waypoint.
            if (SettingsBean.getInstance().getSimConnectConfigBean().isTraceUserPosition()
                    && SettingsBean.getInstance().getSimConnectConfigBean().isDrawVector()) {
                if (isSimConnectVectorInfoAtPosition(x, y)) {
                    return (new MapSelection(MapSelectionType.SIMCONNECT_VECTOR_INFO));
                }
                if (isSimConnectVectorAtPosition(x, y)) {
                    return (new MapSelection(MapSelectionType.SIMCONNECT_VECTOR));
                }
            }

            int i = getWpIndexAtPixelPos(x, y);
            if (i >= 0) {
                return new MapSelection(MapSelectionType.WAYPOINT, i);
            } else if (SettingsBean.getInstance().isShowVor() && mapFrame.isVorsMouseDrag()) {
                i = getVorIndexAtPixelPos(x, y);
                if (i >= 0) {
                    return new MapSelection(MapSelectionType.VORDME, i);
                }
            }
            i = getMapRadialIndexAtPixelPos(x, y);
            if (i >= 0) {
                return new MapSelection(MapSelectionType.MAP_RADIAL, i);
            }
            i = getLandmarkIndexAtPixelPos(x, y);
            if (i >= 0) {
                return new MapSelection(MapSelectionType.LANDMARK, i);
            }
            if (SettingsBean.getInstance().isShowWindSock() && isWindSockAtPosition(x, y)) {
                return (new MapSelection(MapSelectionType.WINDSOCK));
            }
        }

        return new MapSelection(MapSelectionType.NONE);
    }

    /**
     * Returns the index of the first landmark within 5 pixels of the point, or -1. A landmark is
     * located by its fractional position along its route segment in world pixels.
     */
    public int getLandmarkIndexAtPixelPos(int x, int y) {
        GpsPoint clickedPos = MapUtil.getPixelPositionOnMap(this, x, y);

        // The route is recalculated on every call, even on hover, so segment indexes match the
        // current route points.
        if (SettingsBean.getInstance().calculateRouteInRealTime()) {
            FlightPlanBean.getInstance().getRoute().calculate();
        } else {
            FlightPlanBean.getInstance().getRoute().calculateSegments();
        }
        for (int idx = 0; idx < FlightPlanBean.getInstance().getRoute().getLandmarks().size(); idx++) {
            SegmentLandmark landmark = FlightPlanBean.getInstance().getRoute().getLandmarks().get(idx);
            LineSegment segment = FlightPlanBean.getInstance().getRoute().getSegments().get(landmark.getSegmentIndex());
            Point2D from = getTileFactory().geoToPixel(segment.getFrom().geoPosition(), getZoom());
            Point2D to = getTileFactory().geoToPixel(segment.getTo().geoPosition(), getZoom());
            // Example: for a segment 200 pixels long and a landmark position of 0.25, the landmark
            // sits 50 pixels from the start along the segment course.
            double r = from.distance(to) * landmark.getPosition();
            GpsPoint diff = GpsUtil.getVectorCoords(r, segment.getCourse());
            double cx = from.getX() + diff.getX();
            double cy = from.getY() + diff.getY();
            // The course-based point is snapped onto the pixel segment when the projection
            // succeeds, correcting for the difference between geo course and screen direction.
            GpsPoint closestPoint = GpsUtil.getPointOnSegment(from, to, new GpsPoint(cx, cy), false);
            if (closestPoint != null) {
                cx = closestPoint.getX();
                cy = closestPoint.getY();
            }
            GpsPoint landmarkMapPos = new GpsPoint(cx, cy);
            if (clickedPos.distance(landmarkMapPos) < 5) {
                return idx;
            }
        }

        return -1;
    }

    /**
     * True when any recorded simulator track point lies within 12 pixels of the screen position.
     */
    public boolean isUserPointAtPixelPos(int x, int y) {
        GpsPoint clickedPos = MapUtil.getPixelPositionOnMap(this, x, y);
        for (ExtConnectBean bean : SimConnectUtil.getInstance().getUserTrack()) {
            if (clickedAtPlace(new GpsPlace(bean.getUserLat(), bean.getUserLon()), clickedPos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Vertices are tested top-left, top-right, bottom-left, bottom-right, each within 12 pixels;
     * the first match wins. Returns null when none is hit.
     */
    public MapSelection getAreaVertexAtPixelPos(int x, int y) {
        GpsPoint clickedPos = MapUtil.getPixelPositionOnMap(this, x, y);
        if (clickedAtPlace(rotatedSelectionArea.getTopLeft(), clickedPos)) {
            return new MapSelection(MapSelectionType.SELECTION_AREA_VERTEX, GpsArea.VERTEX_TOP_LEFT);
        } else if (clickedAtPlace(rotatedSelectionArea.getTopRight(), clickedPos)) {
            return new MapSelection(MapSelectionType.SELECTION_AREA_VERTEX, GpsArea.VERTEX_TOP_RIGHT);
        } else if (clickedAtPlace(rotatedSelectionArea.getBottomLeft(), clickedPos)) {
            return new MapSelection(MapSelectionType.SELECTION_AREA_VERTEX, GpsArea.VERTEX_BOTTOM_LEFT);
        } else if (clickedAtPlace(rotatedSelectionArea.getBottomRight(), clickedPos)) {
            return new MapSelection(MapSelectionType.SELECTION_AREA_VERTEX, GpsArea.VERTEX_BOTTOM_RIGHT);
        }
        return null;
    }

    /**
     * Maps the hit edge of the rotated area to a selection carrying the same edge constant, or
     * returns null when no edge is hit.
     */
    public MapSelection getAreaSegmentAtPixelPos(int x, int y) {
        GpsPoint clickedPos = MapUtil.getPixelPositionOnMap(this, x, y);
        Integer selSegment = MapUtil.getSegmentIndexWithPoint(this, 
                clickedPos, rotatedSelectionArea.getSegments());
        if (selSegment == null) {
            return null;
        } else if (RotatedGpsArea.SEGMENT_TOP == selSegment) {
            return new MapSelection(MapSelectionType.SELECTION_AREA_SEGMENT, RotatedGpsArea.SEGMENT_TOP);
        } else if (RotatedGpsArea.SEGMENT_LEFT == selSegment) {
            return new MapSelection(MapSelectionType.SELECTION_AREA_SEGMENT, RotatedGpsArea.SEGMENT_LEFT);
        } else if (RotatedGpsArea.SEGMENT_RIGHT == selSegment) {
            return new MapSelection(MapSelectionType.SELECTION_AREA_SEGMENT, RotatedGpsArea.SEGMENT_RIGHT);
        } else if (RotatedGpsArea.SEGMENT_BOTTOM == selSegment) {
            return new MapSelection(MapSelectionType.SELECTION_AREA_SEGMENT, RotatedGpsArea.SEGMENT_BOTTOM);
        }
        return null;
    }

    public boolean isRotatedSelectionAreaAtPixelPos(int x, int y) {
        return getGpsPlaceOnMap(x, y).isInside(rotatedSelectionArea.getRectangleOver());
    }

    /**
     * Returns the lowest-index route point within 12 pixels, so the earlier point wins when points
     * overlap.
     */
    public int getWpIndexAtPixelPos(int x, int y) {
        GpsPoint clickedPos = MapUtil.getPixelPositionOnMap(this, x, y);
        for (int i = 0; i < FlightPlanBean.getInstance().getRoute().getPoints().size(); i++) {
            if (clickedAtPlace(FlightPlanBean.getInstance().getRoute().getPoints().get(i), clickedPos)) {
                return i;
            }
        }

        return -1;
    }
    
    /**
     * Converts a screen position to a geo place through world pixels at the current zoom.
     */
    public GpsPlace getGpsPlaceAtMapPosition(double x, double y) {
        return getTileFactory().pixelToGeo(
                MapUtil.getPixelPositionOnMap(this, x, y), getZoom()
        ).gpsPlace();
    }

    /**
     * Same search as for waypoints, over the route's VOR list.
     */
    public int getVorIndexAtPixelPos(int x, int y) {
        GpsPoint clickedPos = MapUtil.getPixelPositionOnMap(this, x, y);
        for (int i = 0; i < FlightPlanBean.getInstance().getRoute().getVors().size(); i++) {
            if (clickedAtPlace(FlightPlanBean.getInstance().getRoute().getVors().get(i), clickedPos)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Same search over the anchor positions of the route's map radials.
     */
    public int getMapRadialIndexAtPixelPos(int x, int y) {
        GpsPoint clickedPos = MapUtil.getPixelPositionOnMap(this, x, y);
        for (int i = 0; i < FlightPlanBean.getInstance().getRoute().getMapRadials().size(); i++) {
            if (clickedAtPlace(FlightPlanBean.getInstance().getRoute().getMapRadials().get(i).getPos(), clickedPos)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Hit test shared by all point objects: the geo place is projected to world pixels at the
     * current zoom and must lie within 12 pixels of the click.
     */
    private boolean clickedAtPlace(GpsPlace wp, GpsPoint clickedPos) {
        Point2D point = getTileFactory().geoToPixel(wp.geoPosition(), getZoom());
        return point.distance(clickedPos) <= 12;
    }

    /**
     * Builds a 24 by 24 pixel box around a world-pixel point and converts its corners to a geo
     * area.
     */
    private GpsArea getClickedSearchArea(GpsPoint clickedPos) {
        Point2D topLeftPoint = new GpsPoint(clickedPos.getX() - 12, clickedPos.getY() - 12);
        Point2D bottomRightPoint = new GpsPoint(clickedPos.getX() + 12, clickedPos.getY() + 12);
        return new GpsArea(getTileFactory().pixelToGeo(topLeftPoint, getZoom()).gpsPlace(),
                getTileFactory().pixelToGeo(bottomRightPoint, getZoom()).gpsPlace());
    }

    /**
     * The argument must already be in world pixels; use getGpsPlaceOnMap for screen positions.
     */
    public GpsPlace getGpsPlace(final Point2D point) {
        return getTileFactory().pixelToGeo(point, getZoom()).gpsPlace();
    }

    public GpsPlace getGpsPlaceOnMap(final double x, final double y) {
        return getTileFactory().pixelToGeo(MapUtil.getPixelPositionOnMap(this, x, y), getZoom())
                .gpsPlace();
    }

    @Override
    public void mouseReleased(final MouseEvent e) {
        // Cleared first so that the next drag event starts a new gesture instead of applying a
        // delta from the old one.
        mousePressed = false;

        // Taken together, the conditions end an object drag only on a plain left release while
        // points are unlocked.
        if (
            (e.getModifiers() == SettingsBean.getInstance().getMapMouseMove() || e.getModifiers() == MouseEvent.BUTTON1_MASK)
            && !pointsLocked
            && e.getModifiers() == MouseEvent.BUTTON1_MASK) {
            // A waypoint that ended its drag snapped onto a named object takes that name now, on
            // release, and the route table is refreshed.
            if (selectedObject != null && selectedObject.getIndex() != null && !StringUtil.isEmpty(nameOfPrevStickyObject)) {
                FlightPlanBean.getInstance().getRoute().getPoints().get(selectedObject.getIndex()).setName(nameOfPrevStickyObject);
                mapFrame.getUIPanel().updateRoutePoints();
                nameOfPrevStickyObject = null;
            }
            selectedObject = MapSelection.NONE;
        }
        // A finished ruler is kept only in multiple-rulers mode; in single mode, releasing also
        // clears any stored rulers.
        if (drawMeasurmentLine) {
            if (multipleRulersMode) {
                getMeasurementLines().add(GpsUtil.getLineSegment(measurmentLineStart, measurmentLineEnd));
            } else {
                getMeasurementLines().clear();
            }
            drawMeasurmentLine = false;
            measurmentLineEnd = null;
            measurmentLineStart = null;
        }

        // Keeps the cross cursor or grid at the release point when the map is repainted.
        if (drawSelection || SettingsBean.getInstance().isDrawMapGrid()) {
            mouseX = e.getX();
            mouseY = e.getY();
        }
        mapFrame.updateMap();
    }

    @Override
    public void mouseDragged(final MouseEvent e) {
        // Outside touch mode the under-cursor text and the magnifier image are cleared, so neither
        // follows the drag.
        if (!SettingsBean.getInstance().isTouchScreenMode()) {
            MapObjectsBean.getInstance().getTextUnderCursor().clear();
            magnifyingGlassImage = null;
        }

        requestFocus();

        // In rectangle mode a left drag either edits the rotated area's handles or draws a plain
        // rectangle.
        if (MapMode.RECTANGLE_DRAW.equals(getMapMode())
                && e.getModifiers() == MouseEvent.BUTTON1_MASK) {
            if (isPaintRectangleSelectionWithRotation() 
                    && selectedObject != null
                    && MapSelectionType.SELECTION_AREA_VERTEX.equals(selectedObject.getType())
                    || MapSelectionType.SELECTION_AREA_SEGMENT.equals(selectedObject.getType())
                    || MapSelectionType.SELECTION_AREA_INSIDE.equals(selectedObject.getType())) {
                mapMouseDragAction(e);
            } else {
                GpsPoint point = MapUtil.getPixelPositionOnMap(this, e.getX(), e.getY());
                // On the first drag event the start and end are set to the cursor; later events
                // move the end by the pixel delta from the previous event.
                if (mousePressed) {
                    if (selectionEnd != null) {
                        int dx = e.getX() - prevMouseX;
                        int dy = e.getY() - prevMouseY;
                        Point2D endPos = getTileFactory().geoToPixel(selectionEnd.geoPosition(), getZoom());
                        selectionEnd = getTileFactory().pixelToGeo(
                                new GpsPoint(endPos.getX() + dx, endPos.getY() + dy), getZoom()).gpsPlace();
                        // The area is rebuilt from start and end, which also rebuilds the rotated
                        // area, and the dialog is told about the new bounds.
                        GpsArea area = new GpsArea(selectionStart, selectionEnd);
                        setSelectionArea(area);
                        mapFrame.getMapViewer().repaint();
                        if (selectionModeDialog != null) {
                            selectionModeDialog.selectionChanged(area);
                        }
                    }
                } else {
                    selectionStart = getTileFactory().pixelToGeo(point, getZoom()).gpsPlace();
                    selectionEnd = selectionStart;
                    drawSelection = true;
                }
                if (!getCursor().equals(Cursor.CROSSHAIR_CURSOR)) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                }
                mousePressed = true;
                prevMouseX = e.getX();
                prevMouseY = e.getY();
            }
        } else if (!mousePressed && e.getModifiers() == MouseEvent.BUTTON1_MASK && isRectangleClicked(e, ZOOM_BAR_SLIDER)) {
            int x = e.getX();
            int y = e.getY();
            if (SettingsBean.getInstance().isTouchScreenMode() && MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
                Point2D point = MapUtil.getPointPostionFromGpsPlace(this, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
                x = (int) point.getX();
                y = (int) point.getY();
            }
            // Same slider-to-zoom mapping as in mousePressed: round((y - 90) / step) + 1 minus the
            // current zoom.
            int dz = (int) Math.round((e.getY() - ZOOM_BAR_SLIDER.y) / getZoomStepHeight()) + 1 - getZoom();
            changeZoom(dz, x, y);
        } else if (!pointsLocked && selectedObject.isAnySelected() && e.getModifiers() == MouseEvent.BUTTON3_MASK) {
            mousePressed = true;
            prevMouseX = e.getX();
            prevMouseY = e.getY();
        } else if (!pointsLocked && selectedObject.isAnySelected() && e.getModifiers() == MouseEvent.BUTTON1_MASK) {
            // Dragging an object hides the touch cursor before moving the object.
            if (MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
                MapObjectsBean.getInstance().setTouchScreenModeCursorPosition(null);
                mapFrame.updateMap();
            }
            mapMouseDragAction(e);
        } else if ((e.getModifiers() == SettingsBean.getInstance().getMapMouseMeasurementLine() 
                || (SettingsBean.getInstance().getMapMouseMove() == MouseEvent.BUTTON1_MASK && e.getModifiers() == MouseEvent.BUTTON1_MASK && isSpacePressed()))
                && !(SettingsBean.getInstance().getMapMouseMove() == MouseEvent.BUTTON2_MASK && isSpacePressed())) {
            if (MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
                MapObjectsBean.getInstance().setTouchScreenModeCursorPosition(null);
                mapFrame.updateMap();
            }
            Point2D point = MapUtil.getPixelPositionOnMap(this, e.getX(), e.getY());
            if (mousePressed) {
                int dx = e.getX() - prevMouseX;
                int dy = e.getY() - prevMouseY;
                if (measurmentLineEnd != null) {
                    Point2D endPos = getTileFactory().geoToPixel(measurmentLineEnd.geoPosition(), getZoom());
                    endPos = new GpsPoint(endPos.getX() + dx, endPos.getY() + dy);
                    // In sticky mode the end snaps to a nearby route point, map radial, VOR or
                    // visible map object.
                    if (SettingsBean.getInstance().isStickyMode()) {
                        Point2D newPoint = getStickyPoint(endPos, e.getX(), e.getY(), true, true);
                        if (newPoint != null) {
                            endPos = newPoint;
                        }
                    }
                    measurmentLineEnd = getTileFactory().pixelToGeo(endPos, getZoom()).gpsPlace();
                    mapFrame.getMapViewer().repaint();
                }
            } else {
                if (SettingsBean.getInstance().isStickyMode()) {
                    Point2D newPoint = getStickyPoint(point, e.getX(), e.getY(), true, true);
                    if (newPoint != null) {
                        point = newPoint;
                    }
                }
                // The first event fixes the start, possibly snapped, and starts the ruler with
                // zero length.
                measurmentLineStart = getTileFactory().pixelToGeo(point, getZoom()).gpsPlace();
                measurmentLineEnd = measurmentLineStart;
                drawMeasurmentLine = true;
            }
            if (!getCursor().equals(Cursor.CROSSHAIR_CURSOR)) {
                setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            }
            mousePressed = true;
            prevMouseX = e.getX();
            prevMouseY = e.getY();
        } else if (e.getModifiers() == SettingsBean.getInstance().getMapMouseMove() 
                || (SettingsBean.getInstance().getMapMouseMove() == MouseEvent.BUTTON2_MASK 
                    && e.getModifiers() == MouseEvent.BUTTON1_MASK && isSpacePressed())) {
            if (mousePressed) {
                // The delta is previous minus current, so the map follows the hand: dragging 10
                // pixels right gives dx = -10, moving the centre 10 pixels west.
                int dx = prevMouseX - e.getX();
                int dy = prevMouseY - e.getY();
                moveMap(dx, dy);

                // A temporary place highlight is dropped as soon as the map is panned.
                if (MapMode.PLACE_TEMP_HIGHLIGHT.equals(getMapMode())) {

                    mapFrame.setMarkerPlace(null);
                    setMapMode(MapMode.DEFAULT);
                    mapFrame.updateMap();
                }
            }
            mousePressed = true;
            prevMouseX = e.getX();
            prevMouseY = e.getY();
        }

    }

    /**
     * Pixel form of getStickyGpsPlace: returns the snapped world-pixel position, or null when
     * nothing is close enough.
     */
    public Point2D getStickyPoint(final Point2D wp, final int mouseX, final int mouseY, 
            boolean checkRoutePoints, boolean checkMapRadials) {
        GpsPlace res = getStickyGpsPlace(wp, mouseX, mouseY, checkRoutePoints, checkMapRadials);
        if (res == null) {
            return null;
        }
        return getTileFactory().geoToPixel(res.geoPosition(), getZoom());
    }

    /**
     * Snaps a dragged world-pixel point to the first object close enough, not the nearest.
     * Candidates come in order: route points, map radials, route VORs, airports, VFR points, and
     * at zoom 11 or below user points, VORs, radial intersections, NDBs, cities and IFR points.
     */
    public GpsPlace getStickyGpsPlace(final Point2D wp, final int mouseX, final int mouseY,
            boolean checkRoutePoints, boolean checkMapRadials) {
        Point2D newWp = null;

        GpsArea visibleArea = mapFrame.getVisibleArea();
        GpsPoint mousePos = MapUtil.getPixelPositionOnMap(this, mouseX, mouseY);

        if (checkRoutePoints) {
            for (GpsPlace p : FlightPlanBean.getInstance().getRoute().getPoints()) {
                // Only objects inside the visible area are tested, which keeps the scan limited to
                // what is on screen.
                if (p.isInside(visibleArea)) {
                    Point2D ptVor = getTileFactory().geoToPixel(p.geoPosition(), getZoom());
                    newWp = isStickyToPoint(wp, ptVor, mousePos);
                    if (newWp != null) {
                        GpsPlace res = getTileFactory().pixelToGeo(newWp, getZoom()).gpsPlace();
                        // A snap to a route point or map radial takes over its altitude; snaps to
                        // other objects take their name, and airports also their elevation.
                        res.setAlt(p.getAlt());
                        return res;
                    }
                }
            }
        }
        if (checkMapRadials) {
            for (MapRadials r : FlightPlanBean.getInstance().getRoute().getMapRadials()) {
                GpsPlace p = r.getPos();
                if (p.isInside(visibleArea)) {
                    Point2D ptVor = getTileFactory().geoToPixel(p.geoPosition(), getZoom());
                    newWp = isStickyToPoint(wp, ptVor, mousePos);
                    if (newWp != null) {
                        GpsPlace res = getTileFactory().pixelToGeo(newWp, getZoom()).gpsPlace();
                        res.setAlt(p.getAlt());
                        return res;
                    }
                }
            }
        }

        for (GpsPlace vor : FlightPlanBean.getInstance().getRoute().getVors()) {
            if (vor.isInside(visibleArea)) {
                Point2D ptVor = getTileFactory().geoToPixel(vor.geoPosition(), getZoom());
                newWp = isStickyToPoint(wp, ptVor, mousePos);
                if (newWp != null) {
                    GpsPlace place = getTileFactory().pixelToGeo(newWp, getZoom()).gpsPlace();
                    place.setName(vor.getName());
                    return place;
                }
            }
        }
        if (newWp == null) {
            if (SettingsBean.getInstance().isDrawAllAirports()) {
                for (AirportDTO point : MapObjectsBean.getInstance().getAirports(visibleArea)) {
                    if (MapObjectsBean.getInstance().getAirportFilter().checkDisplayAirport(point)
                            && point.isInside(visibleArea)) {
                        Point2D pt = getTileFactory().geoToPixel(point.getPosition(), getZoom());
                        newWp = isStickyToPoint(wp, pt, mousePos);
                        if (newWp != null) {
                            GpsPlace res = getTileFactory().pixelToGeo(newWp, getZoom()).gpsPlace();
                            res.setName(point.getIdentOrName());
                            if (point.getElevation() != null) {
                                res.setAlt((double) point.getElevation());
                            }
                            return res;
                        }
                    }
                }
            }
            if (SettingsBean.getInstance().isDrawVfrPoints()) {
                for (VfrPointDTO point : MapObjectsBean.getInstance().getVfrPoints(visibleArea)) {
                    if (point.isInside(visibleArea)) {
                        Point2D pt = getTileFactory().geoToPixel(point.getPosition(), getZoom());
                        newWp = isStickyToPoint(wp, pt, mousePos);
                        if (newWp != null) {
                            GpsPlace res = getTileFactory().pixelToGeo(newWp, getZoom()).gpsPlace();
                            res.setName(point.getName());
                            return res;
                        }
                    }
                }
            }

            if (getZoom() <= 11) {
                if (SettingsBean.getInstance().isDrawAllUserPoints()) {
                    for (UserPointDTO point : MapObjectsBean.getInstance().getUserPoints(visibleArea)) {
                        if (point.isInside(visibleArea)) {
                            Point2D pt = getTileFactory().geoToPixel(point.getPosition(), getZoom());
                            newWp = isStickyToPoint(wp, pt, mousePos);
                            if (newWp != null) {
                                GpsPlace res = getTileFactory().pixelToGeo(newWp, getZoom()).gpsPlace();
                                res.setName(point.getName());
                                return res;
                            }
                        }
                    }
                }
                if (SettingsBean.getInstance().isDrawAllVors()) {
                    for (NavaidDTO point : MapObjectsBean.getInstance().getVors(visibleArea)) {
                        if (point.isInside(visibleArea)) {
                            Point2D pt = getTileFactory().geoToPixel(point.getPosition(), getZoom());
                            newWp = isStickyToPoint(wp, pt, mousePos);
                            if (newWp != null) {
                                GpsPlace res = getTileFactory().pixelToGeo(newWp, getZoom()).gpsPlace();
                                res.setName(point.getName());
                                return res;
                            }
                        }
                    }
                }
                if (SettingsBean.getInstance().isDrawRadialsFromVors() && MapObjectsBean.getInstance().getRadialsFromVorsIntersections() != null) {
                    // Radial intersections use the single nearest one to the mouse, which must lie
                    // within 20 pixels; a copy is returned so the shared list is not modified.
                    double shortestDistance = 1000000;
                    GpsPlace closestPlace = null;
                    for (GpsPlace place : MapObjectsBean.getInstance().getRadialsFromVorsIntersections()) {
                        if (place.isInside(visibleArea)) {
                            Point2D pt = getTileFactory().geoToPixel(place.geoPosition(), getZoom());
                            double dist = pt.distance(mousePos);
                            if (dist < shortestDistance) {
                                closestPlace = place;
                                shortestDistance = dist;
                            }
                        }
                    }
                    if (closestPlace != null) {
                        Point2D pt = getTileFactory().geoToPixel(closestPlace.geoPosition(), getZoom());
                        if (mousePos.distance(pt) <= STICKY_POINT_THRESHOLD) {
                            return closestPlace.clone();
                        }
                    }
                }
                if (SettingsBean.getInstance().isDrawAllNdbs()) {
                    for (NavaidDTO point : MapObjectsBean.getInstance().getNdbs(visibleArea)) {
                        if (point.isInside(visibleArea)) {
                            Point2D pt = getTileFactory().geoToPixel(point.getPosition(), getZoom());
                            newWp = isStickyToPoint(wp, pt, mousePos);
                            if (newWp != null) {
                                GpsPlace res = getTileFactory().pixelToGeo(newWp, getZoom()).gpsPlace();
                                res.setName(point.getName());
                                return res;
                            }
                        }
                    }
                }
                if (SettingsBean.getInstance().isDrawCities()) {
                    for (NamedWaypoint point : MapObjectsBean.getInstance().getCities(visibleArea)) {
                        if (point.isInside(visibleArea)) {
                            Point2D pt = getTileFactory().geoToPixel(point.getPosition(), getZoom());
                            newWp = isStickyToPoint(wp, pt, mousePos);
                            if (newWp != null) {
                                GpsPlace res = getTileFactory().pixelToGeo(newWp, getZoom()).gpsPlace();
                                res.setName(point.getName());
                                return res;
                            }
                        }
                    }
                }
                if (SettingsBean.getInstance().isDrawAllIfrPoints()) {
                    for (NamedWaypoint point : MapObjectsBean.getInstance().getIfrPoints(visibleArea)) {
                        if (point.isInside(visibleArea)) {
                            Point2D pt = getTileFactory().geoToPixel(point.getPosition(), getZoom());
                            newWp = isStickyToPoint(wp, pt, mousePos);
                            if (newWp != null) {
                                GpsPlace res = getTileFactory().pixelToGeo(newWp, getZoom()).gpsPlace();
                                res.setName(point.getName());
                                return res;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the snap target when the dragged point is within 20 pixels of the object. Example:
     * object at (100,100), dragged point at (110,100), mouse at (130,100): the mouse is 30 pixels
     * away, so the mouse position is returned and the snap releases.
     */
    private GpsPoint isStickyToPoint(Point2D wp, Point2D pt, Point2D mousePos) {
        if (wp.distance(pt) <= STICKY_POINT_THRESHOLD) {
            if (mousePos.distance(pt) <= STICKY_POINT_THRESHOLD) {
                return new GpsPoint(pt.getX(), pt.getY());
            } else {
                return new GpsPoint(mousePos.getX(), mousePos.getY());
            }
        }
        return null;
    }

    /**
     * Converts a screen position to world pixels by adding its offset from the component centre to
     * the world position of the map centre. Example: on an 800x600 panel, (500, 300) is 100 pixels
     * right of the centre.
     */
    public Point2D getMapPositionAtPos(int posX, int posY) {
        int dx = posX - (int) getBounds().getCenterX();
        int dy = posY - (int) getBounds().getCenterY();
        Point2D center = getTileFactory().geoToPixel(getCenterPosition(), getZoom());
        center.setLocation(center.getX() + dx, center.getY() + dy);

        return center;
    }

    public GeoPosition getGeoPositionAtMousePos(MouseEvent e) {
        return getGeoPositionAtPos(e.getX(), e.getY());
    }

    public GeoPosition getGeoPositionAtPos(int posX, int posY) {
        return getTileFactory().pixelToGeo(getMapPositionAtPos(posX, posY), getZoom());
    }

    /**
     * True when airspaces are drawn and their list under the cursor is enabled.
     */
    public boolean isPaintAirspacesList() {
        return SettingsBean.getInstance().isDrawAirspaces() && SettingsBean.getInstance().isDrawAirspacesListUnderCursor();
    }

    /**
     * Picks one of 24 rotate cursors, one per 15 degrees, from the area angle plus 45 and a
     * per-corner offset. Example: angle 30 at the bottom-right corner gives 165, index 11; the
     * modulo maps 360 back to index 0.
     */
    private void updateMouseCursorRotation(MapSelection sel) {
        double angle = rotatedSelectionArea.getAngle() + 45;
        if (GpsArea.VERTEX_TOP_LEFT == sel.getIndex()) {
            angle -= 90;
        } else if (GpsArea.VERTEX_TOP_RIGHT == sel.getIndex()) {
        } else if (GpsArea.VERTEX_BOTTOM_RIGHT == sel.getIndex()) {
            angle += 90;
        } else if (GpsArea.VERTEX_BOTTOM_LEFT == sel.getIndex()) {
            angle += 180;
        }
        angle = GpsUtil.normalizeCourse(angle);
        setCursor(ResourcesBean.getInstance().
                getMouseCursorRotate()[((int) Math.round(angle / 15)) % 24]);
    }

    /**
     * Picks one of 24 resize cursors from the area angle plus 0, 90, 180 or 270 for the top,
     * right, bottom or left edge, rounded to 15-degree steps.
     */
    private void updateMouseCursorResize(MapSelection sel) {
        double angle = rotatedSelectionArea.getAngle();
        if (RotatedGpsArea.SEGMENT_TOP == sel.getIndex()) {
        } else if (RotatedGpsArea.SEGMENT_RIGHT == sel.getIndex()) {
            angle += 90;
        } else if (RotatedGpsArea.SEGMENT_BOTTOM == sel.getIndex()) {
            angle += 180;
        } else if (RotatedGpsArea.SEGMENT_LEFT == sel.getIndex()) {
            angle += 270;
        }
        angle = GpsUtil.normalizeCourse(angle);
        setCursor(ResourcesBean.getInstance().
                getMouseCursorResize()[((int) Math.round(angle / 15)) % 24]);
    }

    /**
     * True when the position lies on a visible map button, so hover logic can skip object hit
     * tests there.
     */
    private boolean isAnyMapButtonAtPosition(int x, int y) {
        if (isFullScreenButtonVisible() && fullScreenButton.contains(x, y, getSize())) {
            return true;
        } else if (isCalculateRouteMapButtonVisible() && calculateRouteMapButton.contains(x, y, getSize())) {
            return true;
        }
        return false;
    }

    private boolean isFullScreenButtonVisible() {
        return fullScreenButton != null;
    }

    /**
     * Shown only outside the calculated frame and full-screen mode, and while the UI panel reports
     * valid input.
     */
    private boolean isCalculateRouteMapButtonVisible() {
        return !isOnCalculatedFrame() && !isFullScreenMode() 
                && calculateRouteMapButton != null && mapFrame.getUIPanel().doValidate(false);
    }

    /**
     * Captures a 25x25 pixel patch at the position, enlarges it five times to 125 pixels and adds
     * a cross. A failed capture clears the image, which hides the glass.
     */
    private void doMagnifyingGlass(int x, int y) {
        int w = 25;
        int h = 25;
        BufferedImage img = GraphicsUtil.createImageFromPanel(this, x, y, w, h);
        if (img != null) {
            img = GraphicsUtil.enlargeImage(img, 5.0);
            magnifyingGlassImage = GraphicsUtil.drawCrossOnImage(img);
        } else {
            magnifyingGlassImage = null;
        }
        repaint();
    }

    @Override
    public void mouseMoved(final MouseEvent e) {
        // Recorded before anything else so that paint-time tools use the newest position.
        currentMouseX = e.getX();
        currentMouseY = e.getY();

        if (!SettingsBean.getInstance().isTouchScreenMode()) {
            MapUtil.updateTextUnderCursor(this, e.getX(), e.getY());
        }

        // In magnifier mode the hover logic below is skipped entirely, including cursor shapes and
        // the pending-waypoint preview.
        if (magnifyingGlass) {
            int x = e.getX();
            int y = e.getY();
            if (SettingsBean.getInstance().isTouchScreenMode() && MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
                Point2D point = MapUtil.getPointPostionFromGpsPlace(this, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
                x = (int) point.getX();
                y = (int) point.getY();
            }
            doMagnifyingGlass(x, y);
        } else {

            if (coordsCursor) {
                repaint();
            }

            boolean isNewWp = false;
            // Over a map button or the zoom bar the cursor becomes a hand and no object hover is
            // evaluated.
            if (!isAnyMapButtonAtPosition(e.getX(), e.getY())
                    && !isRectangleClicked(e, ZOOM_BAR_MINUS) && !isRectangleClicked(e, ZOOM_BAR_PLUS) && !isRectangleClicked(e, ZOOM_BAR_SLIDER)) {

                if (
                        (MapMode.RECTANGLE_DRAW.equals(getMapMode()) && !mousePressed)
                        || isPaintAirspacesList()
                        || SettingsBean.getInstance().isDrawMapObjectsListUnderCursor()
                    ) { 
                    // The stored cursor is updated only when a painter that uses it is active,
                    // which limits map refreshes.
                    mouseX = e.getX();
                    mouseY = e.getY();
                    mapFrame.updateMap();
                }
                // With a rotatable rectangle the cursor shows the rotate, resize or move action of
                // the handle under it.
                if (isPaintRectangleSelectionWithRotation()) {
                    MapSelection sel = getObjectAtPixelPos(e.getX(), e.getY());
                    if (sel != null && MapSelectionType.SELECTION_AREA_VERTEX.equals(sel.getType())) {
                        updateMouseCursorRotation(sel);
                    } else if (sel != null && MapSelectionType.SELECTION_AREA_SEGMENT.equals(sel.getType())) {
                        updateMouseCursorResize(sel);
                    } else if (sel != null && MapSelectionType.SELECTION_AREA_INSIDE.equals(sel.getType())) {
                        setCursor(ResourcesBean.getInstance().getMouseCursorMove());
                    } else {
                        setCursor(Cursor.getDefaultCursor());
                    }
                } else {

                    if (!mapFrame.isOnCalculatedFrame() && !isPointsLocked()) {
                        MapSelection sel = getObjectAtPixelPos(e.getX(), e.getY());
                        if (sel.isAnySelected()) {
                            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                        } else {
                            if (!SettingsBean.getInstance().isTouchScreenMode()) {
                                int mx = e.getX();
                                int my = e.getY();
                                GpsPoint point = MapUtil.getPixelPositionOnMap(this, mx, my);
                                // Hovering a route segment previews a new waypoint projected onto
                                // the segment; a later left click in mousePressed inserts it.
                                Integer index = MapUtil.getSegmentIndexWithPoint(this, point,
                                        new ArrayList<LineSegment>(FlightPlanBean.getInstance().getRoute().getSegments()));
                                if (index != null) {
                                    LineSegment seg = FlightPlanBean.getInstance().getRoute().getSegments().get(index);
                                    GpsPoint p = getPointOnSegment(seg, point);
                                    if (p != null) {
                                        point = p;
                                    }

                                    GpsPlace newWp = getTileFactory().pixelToGeo(point, getZoom()).gpsPlace();
                                    MapObjectsBean.getInstance().setNewWaypoint(newWp);
                                    mapFrame.updateMap();
                                    isNewWp = true;
                                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                                } else {
                                    setCursor(Cursor.getDefaultCursor());
                                }
                            } else {
                                setCursor(Cursor.getDefaultCursor());
                            }
                        }
                    }

                    // These tools follow the cursor, so they need a repaint on every move.
                    if (drawCompass || drawDistanceCircles || coordsCursor || drawClosestVorRadials) {
                        repaint();
                    }
                }
            } else {
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
            // The preview is removed once the cursor leaves all segments, with one refresh to
            // erase it.
            if (!isNewWp && MapObjectsBean.getInstance().getNewWaypoint() != null) {
                MapObjectsBean.getInstance().setNewWaypoint(null);
                mapFrame.updateMap();
            }
        }
    }

    /**
     * Rotation handles are active only when rotation is allowed and a rectangle is currently
     * painted.
     */
    public boolean isPaintRectangleSelectionWithRotation() {
        return isAllowRotationInRectangleDrawMode() && isPaintRectangleSelection();
    }

    @Override
    public void mouseWheelMoved(final MouseWheelEvent e) {
        int x = e.getX();
        int y = e.getY();
        if (SettingsBean.getInstance().isTouchScreenMode() && MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
            Point2D point = MapUtil.getPointPostionFromGpsPlace(this, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
            x = (int) point.getX();
            y = (int) point.getY();
        }
        // The wheel rotation is used directly as the zoom change, so a positive rotation raises
        // the zoom value like the minus key.
        changeZoom(e.getWheelRotation(), x, y);
    }

    /**
     * Changes zoom while keeping the geo point under (mx, my) at the same screen position. It
     * centres the map on that point, changes the zoom, then shifts the centre back by the cursor's
     * pixel offset in the new zoom's world pixels.
     */
    private void changeZoom(int dz, int mx, int my) {
        int dx = mx - (int) getBounds().getCenterX();
        int dy = my - (int) getBounds().getCenterY();
        Point2D center = getTileFactory().geoToPixel(getCenterPosition(), getZoom());
        center.setLocation(center.getX() + dx, center.getY() + dy);
        setCenterPosition(getGeoPositionAtPos(mx, my));
        setZoom(getZoom() + dz);
        center = getTileFactory().geoToPixel(getCenterPosition(), getZoom());
        // Example: with the cursor 100 pixels right of centre, the new centre is placed 100 pixels
        // left of the cursor's geo point, so that point again lands under the cursor.
        center.setLocation(center.getX() - dx, center.getY() - dy);
        setCenterPosition(getTileFactory().pixelToGeo(center, getZoom()));

        // The under-cursor text and magnifier are refreshed because the map content under the
        // cursor changed.
        MapUtil.updateTextUnderCursor(this, mx, my);

        if (magnifyingGlass) {
            doMagnifyingGlass(mx, my);
        }

        mapFrame.updateMap();
    }

    /**
     * Adds a point at a screen position, inserted into the segment under it; returns null when
     * points are locked.
     */
    public Integer addNewPointAtPosition(final double mouseX, final double mouseY) {
        return addNewPointAtPosition(mouseX, mouseY, null, null, false);
    }

    /**
     * Inserts a route point at a screen position. force bypasses the lock; a null index means the
     * segment under the cursor is used. Returns the index of the new point, or null when the point
     * is not placed on a segment.
     */
    public Integer addNewPointAtPosition(final double mouseX, final double mouseY, final Double altitude, final Integer index, boolean force) {
        if (!force && pointsLocked) {
            return null;
        }
        Integer resultIndex = index;
        if (resultIndex == null) {
            resultIndex = getSegmentClicked(mouseX, mouseY);
        }
        GpsPoint point = MapUtil.getPixelPositionOnMap(this, mouseX, mouseY);
        if (resultIndex != null) {
            // The point is projected onto the chosen segment, and the index is incremented so the
            // point lands between the segment's two ends. Example: a click on segment 2 inserts at
            // index 3.
            GpsPoint p = getPointOnSegment(FlightPlanBean.getInstance().getRoute().getSegments()
                    .get(resultIndex), point);
            if (p != null) {
                point = p;
            }
            resultIndex++;
        }

        GpsPlace resultPoint = getTileFactory().pixelToGeo(point, getZoom()).gpsPlace();
        if (altitude != null) {
            resultPoint.setAlt(altitude);
        }
        mapFrame.getUIPanel().addNewPoint(resultPoint, resultIndex);
        return resultIndex;
    }

    /**
     * Adds a VOR, taken from the nearest database VOR or NDB when one is near, otherwise at the
     * plain position with type "VOR".
     */
    public void addNewVorAtPosition(final double mouseX, final double mouseY) {
        if (!pointsLocked) {
            GpsPlace resultPoint = getMapVorNdbAtPosition(mouseX, mouseY);
            if (resultPoint == null) {
                resultPoint = getTileFactory().pixelToGeo(
                        MapUtil.getPixelPositionOnMap(this, mouseX, mouseY), getZoom()).gpsPlace();
            }
            if (StringUtil.isEmpty(resultPoint.getType())) {
                resultPoint.setType("VOR");
            }
            mapFrame.getUIPanel().addNewVor(resultPoint);
        }
    }

    /**
     * Looks up the nearest VOR or NDB in the database around a screen position, at zoom 11 and
     * below only. Returns null when none is found.
     */
    public GpsPlace getMapVorNdbAtPosition(final double mouseX, final double mouseY) {
        if (getZoom() <= 11) {
            // The search box grows with the zoom value: zoom 4 gives a half-width of 10 pixels and
            // zoom 9 gives 15.
            int delta = (int) Math.round(Math.sqrt(getZoom()) * 5);
            GpsPlace topLeft = getTileFactory().pixelToGeo(
                    MapUtil.getPixelPositionOnMap(this, mouseX - delta, mouseY - delta), getZoom()).gpsPlace();
            GpsPlace bottomRight = getTileFactory().pixelToGeo(
                    MapUtil.getPixelPositionOnMap(this, mouseX + delta, mouseY + delta), getZoom()).gpsPlace();
            GpsArea area = new GpsArea(topLeft, bottomRight);
            MapFacade mapFacade = new MapFacade(DBUtil.getDataSource());
            List<GpsPlace> vorsList = new ArrayList<>();
            if (SettingsBean.getInstance().isDrawAllVors()) {
                vorsList.addAll(mapFacade.getMapVorsInArea(area, false));
            }
            if (SettingsBean.getInstance().isDrawAllNdbs()) {
                vorsList.addAll(mapFacade.getMapNdbsInArea(area));
            }
            if (vorsList.size() > 0) {
                GpsPlace resultPoint = getTileFactory().pixelToGeo(
                        MapUtil.getPixelPositionOnMap(this, mouseX, mouseY), getZoom()).gpsPlace();
                // Candidates are sorted by distance to the clicked place and the closest one is
                // returned.
                Collections.sort(vorsList, new DistanceComparator(resultPoint));
                resultPoint = vorsList.get(0);
                // Stored altitudes are in feet; they are converted and rounded when another
                // altitude unit is set.
                if (resultPoint.getAlt() != null && !"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
                    resultPoint.setAlt((double) Math.round(UnitUtil.recalculateAltitude(resultPoint.getAlt(),
                            "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false)));
                }
                return resultPoint;
            }

        }
        return null;
    }

    /**
     * Opens the weather panel for the geo position under the cursor, named by its own text form.
     */
    public void getMeteoAtPosition(final double mouseX, final double mouseY) {
        GpsPoint point = MapUtil.getPixelPositionOnMap(this, mouseX, mouseY);
        GpsPlace place = getTileFactory().pixelToGeo(point, getZoom()).gpsPlace();
        place.setName(place.toString());
        mapFrame.getUIPanel().openMeteoWeatherForPlace(place);
    }

    /**
     * Adds a landmark on the segment under the cursor, stored as segment index plus its fraction
     * along the segment in pixels.
     */
    public void addLandmarkAtPosition(final double mouseX, final double mouseY) {
        Integer index = getSegmentClicked(mouseX, mouseY);
        if (index != null) {
            GpsPoint point = MapUtil.getPixelPositionOnMap(this, mouseX, mouseY);

            RouteSegment segment = FlightPlanBean.getInstance().getRoute().getSegments().get(index);
            point = getPointOnSegment(segment, point);
            Point2D segmFrom = getTileFactory().geoToPixel(segment.getFrom().geoPosition(), getZoom());
            Point2D segmTo = getTileFactory().geoToPixel(segment.getTo().geoPosition(), getZoom());

            // Example: start (0, 0) and end (300, 400) give a length of 500; a projected point at
            // (60, 80) is 100 pixels in, so the fraction is 0.2.
            double segmLength = Math.sqrt(
                    Math.pow(segmFrom.getX() - segmTo.getX(), 2.0) 
                    + Math.pow(segmFrom.getY() - segmTo.getY(), 2.0)
            );
            double dist = Math.sqrt(
                    Math.pow(segmFrom.getX() - point.getX(), 2.0) 
                    + Math.pow(segmFrom.getY() - point.getY(), 2.0)
            );

            FlightPlanBean.getInstance().getRoute().getLandmarks().add(
                    new SegmentLandmark(index, dist / segmLength));
            FlightPlanBean.getInstance().getRoute().getSegments().set(index, segment);
            mapFrame.updateMap();
        }
    }

    /**
     * Projects a world-pixel point onto a segment in world pixels at the current zoom; callers
     * handle a null result.
     */
    public GpsPoint getPointOnSegment(LineSegment segment, GpsPoint point) {
        Point2D wp1 = getTileFactory().geoToPixel(segment.getFrom().geoPosition(), getZoom());
        Point2D wp2 = getTileFactory().geoToPixel(segment.getTo().geoPosition(), getZoom());
        return GpsUtil.getPointOnSegment(wp1, wp2, point);
    }

    /**
     * Returns the first visible airport within 10 pixels in the order they are listed, which is
     * not necessarily the nearest one.
     */
    public AirportDTO getAirportClicked(double mx, double my) {
        GpsPoint point = MapUtil.getPixelPositionOnMap(this, mx, my);
        GpsArea visibleArea = mapFrame.getVisibleArea();
        for (AirportDTO airport : MapObjectsBean.getInstance().getAirports(visibleArea)) {
            if (airport.isInside(visibleArea)) {
                Point2D pos = getTileFactory().geoToPixel(airport.getPosition(), getZoom());
                if (pos.distance(point) <= 10.0) {
                    return airport;
                }
            }
        }
        return null;
    }

    /**
     * Segments are recalculated first, so the returned index matches the route's current points.
     * In real-time mode the full calculation keeps the leg times and headings the map shows.
     */
    public Integer getSegmentClicked(double mx, double my) {
        // In real-time mode the full route calculation is tried first; when it returns false, or
        // real-time mode is off, only the segments are recalculated.
        if (!SettingsBean.getInstance().calculateRouteInRealTime() || !FlightPlanBean.getInstance().getRoute().calculate()) {
            FlightPlanBean.getInstance().getRoute().calculateSegments();
        }
        GpsPoint point = MapUtil.getPixelPositionOnMap(this, mx, my);
        return MapUtil.getSegmentIndexWithPoint(this, point,
                new ArrayList<LineSegment>(FlightPlanBean.getInstance().getRoute().getSegments()));
    }

    @Override
    public void keyPressed(final KeyEvent e) {
        // Keys are ignored during a drag, so the remembered key cannot change mid-gesture.
        if (!mousePressed) {
            keyPressed = e.getKeyCode();
            if (keyPressed == KeyEvent.VK_ESCAPE && isFullScreenMode()) {
                fullScreenButton.actionPerformed();
            } else if (keyPressed == KeyEvent.VK_SHIFT) {
                // Shift previews the measurement crosshair; Space shows the move or crosshair
                // cursor, depending on which button pans the map.
                setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            } else if (keyPressed == KeyEvent.VK_SPACE) {
                if (SettingsBean.getInstance().getMapMouseMove() == MouseEvent.BUTTON2_MASK) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
                } else {
                    setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                }
            } else if (keyPressed == KeyEvent.VK_PLUS || keyPressed == KeyEvent.VK_EQUALS || keyPressed == KeyEvent.VK_MINUS) {
                // '+' and '=' lower the zoom value by one and '-' raises it, anchored at the last
                // mouse position or at the touch cursor.
                int dz = keyPressed == KeyEvent.VK_MINUS ? 1 : -1;
                int x = currentMouseX;
                int y = currentMouseY;
                if (SettingsBean.getInstance().isTouchScreenMode() && MapObjectsBean.getInstance().getTouchScreenModeCursorPosition() != null) {
                    Point2D point = MapUtil.getPointPostionFromGpsPlace(this, MapObjectsBean.getInstance().getTouchScreenModeCursorPosition());
                    x = (int) point.getX();
                    y = (int) point.getY();
                }
                changeZoom(dz, x, y);
            }
        }
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        // Actions run only when no drag is active, but the remembered key is cleared in every
        // case.
        if (!mousePressed) {
            if (e.getKeyCode() == KeyEvent.VK_DELETE) {
                mapFrame.deleteSelected();
            } else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                // Arrow keys pan by 100 world pixels: left and up are negative offsets, right and
                // down positive.
                moveMap(-100, 0);
            } else if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                moveMap(0, 100);
            } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                moveMap(100, 0);
            } else if (e.getKeyCode() == KeyEvent.VK_UP) {
                moveMap(0, -100);
            } else if (e.getKeyCode() == KeyEvent.VK_SHIFT || e.getKeyCode() == KeyEvent.VK_SPACE) {
                setCursor(Cursor.getDefaultCursor());
            }
            // An arrow pan rebuilds the overlay for the new visible area, as the end of a drag does.
            if (e.getKeyCode() >= KeyEvent.VK_LEFT && e.getKeyCode() <= KeyEvent.VK_DOWN) {
                mapFrame.updateMap();
            }
        }
        keyPressed = VK_NONE;
    }

    /**
     * Shifts the map centre by a world-pixel offset, so positive dx shows content further east and
     * the map appears to move left.
     */
    public void moveMap(int dx, int dy) {
        Point2D center = getTileFactory().geoToPixel(getCenterPosition(), getZoom());
        center.setLocation(center.getX() + dx, center.getY() + dy);
        setCenterPosition(getTileFactory().pixelToGeo(center, getZoom()));
    }

    @Override
    public void keyTyped(final KeyEvent e) {
    }

    public boolean isPointsLocked() {
        return pointsLocked;
    }

    public void setPointsLocked(boolean pointsLocked) {
        this.pointsLocked = pointsLocked;
    }
    
    /**
     * Centres on the mean latitude and longitude of the points and picks the first zoom value,
     * counting up from 1 to 17, at which every point is within half the component's width and
     * height of that centre.
     */
    public void center(final List<RoutePlace> points) {
        if (points.size() > 1) {
            double avgLat = 0.0;
            double avgLon = 0.0;
            int cnt = 0;
            for (RoutePlace point : points) {
                avgLat += point.getLat().getValue();
                avgLon += point.getLon().getValue();
                cnt++;
            }
            avgLat /= cnt;
            avgLon /= cnt;

            GeoPosition pointsCenter = new GeoPosition(avgLat, avgLon);
            
            setCenterPosition(pointsCenter);

            for (int zoom = 1; zoom <= 17; zoom++) {
                boolean allVisible = true;

                for (RoutePlace p : points) {
                    Point2D point = getTileFactory().geoToPixel(p.geoPosition(), zoom);
                    Point2D center = getTileFactory().geoToPixel(pointsCenter, zoom);

                    double dx = Math.abs(center.getX() - point.getX());
                    double dy = Math.abs(center.getY() - point.getY());
                    // Half sizes use integer division, so an odd width of 801 allows 400 pixels on
                    // each side.
                    if (!(dx <= this.getBounds().width / 2 && dy <= this.getBounds().height / 2)) {
                        allVisible = false;
                        break;
                    }
                }

                // When no zoom up to 17 fits, the centre is still moved but the zoom and the map
                // refresh are left as they were.
                if (allVisible) {
                    setZoom(zoom);
                    setCenterPosition(pointsCenter);
                    mapFrame.updateMap();
                    return;
                }
            }
        } else if (points.size() == 1) {
            setZoom(Constants.DEFAULT_ZOOM);
            setCenterPosition(new GeoPosition(points.get(0).getLat().getValue(), points.get(0).getLon().getValue()));
            mapFrame.updateMap();
        }
    }

    /**
     * Hit radius comes from the wind sock's own calculated radius rather than the fixed 12 pixels.
     */
    public boolean isWindSockAtPosition(int x, int y) {
        WindSock windSock = FlightPlanBean.getInstance().getRoute().getWindSock();
        GpsPoint pointClicked = MapUtil.getPixelPositionOnMap(this, x, y);
        Point2D windSockPos = getTileFactory().geoToPixel(new GeoPosition(windSock.getLat(), windSock.getLon()), getZoom());
        return windSockPos.distance(pointClicked) <= windSock.getCalcRadius();
    }

    /**
     * The vector's target counts as hit within 12 pixels; false while no target is set.
     */
    public boolean isSimConnectVectorAtPosition(int x, int y) {
        GpsPlace vectorTo = SettingsBean.getInstance().getSimConnectConfigBean().getVectorTo();
        if (vectorTo != null) {
            return clickedAtPlace(vectorTo, MapUtil.getPixelPositionOnMap(this, x, y));
        }
        return false;
    }

    /**
     * The vector's info box counts as hit within 12 pixels of its stored position.
     */
    public boolean isSimConnectVectorInfoAtPosition(int x, int y) {
        GpsPlace vectorInfoPos = SettingsBean.getInstance().getSimConnectConfigBean().getVectorInfoPos();
        if (vectorInfoPos != null) {
            return clickedAtPlace(vectorInfoPos, MapUtil.getPixelPositionOnMap(this, x, y));
        }
        return false;
    }

    public boolean isPaintZoomBar() {
        return paintZoomBar;
    }

    public void setPaintZoomBar(boolean paintZoomBar) {
        this.paintZoomBar = paintZoomBar;
    }

    public boolean isPaintMeteoPoints() {
        return paintMeteoPoints;
    }

    public void setPaintMeteoPoints(boolean paintMeteoPoints) {
        this.paintMeteoPoints = paintMeteoPoints;
    }

    /**
     * The number of zoom steps between the tile factory's minimum and maximum levels.
     */
    public int getZoomBarSteps() {
        return getTileFactory().getInfo().getMaximumZoomLevel() - getTileFactory().getInfo().getMinimumZoomLevel();
    }

    /**
     * Pixels per zoom step on the bar; for 16 steps this is 200 / 16 = 12.5.
     */
    public double getZoomStepHeight() {
        return (double) ZOOM_BAR_HEIGHT / getZoomBarSteps();
    }

    public boolean isVorsMouseDrag() {
        return vorsMouseDrag;
    }

    public void setVorsMouseDrag(boolean vorsMouseDrag) {
        this.vorsMouseDrag = vorsMouseDrag;
    }

    private boolean isSpacePressed() {
        return keyPressed == KeyEvent.VK_SPACE;
    }

    /**
     * Turning the mode off clears the rectangle and refreshes the map. Turning it on only arms
     * drawing; the rectangle itself comes from a later drag.
     */
    public void setDrawSelectionMode(boolean drawSelectionMode) {
        if (!drawSelectionMode) {
            setMapMode(MapMode.DEFAULT);
            drawSelection = false;
            selectionEnd = null;
            selectionStart = null;
            mapFrame.updateMap();
        } else {
            setMapMode(MapMode.RECTANGLE_DRAW);
            drawSelection = true;
        }
    }

    /**
     * Stores the area's corners and rebuilds the rotated area from the axis-aligned one, so any
     * rotation is discarded.
     */
    public void setSelectionArea(GpsArea selectionArea) {
        this.selectionStart = selectionArea.getTopLeft();
        this.selectionEnd = selectionArea.getBottomRight();
        this.rotatedSelectionArea = new RotatedGpsArea(getSelectionArea());
    }

    /**
     * Builds a new area on each call from the two stored corners; returns null while either corner
     * is missing.
     */
    public GpsArea getSelectionArea() {
        if (selectionEnd != null && selectionStart != null) {
            return new GpsArea(selectionStart, selectionEnd);
        }
        return null;
    }

    public SelectionModeDialog getSelectionModeDialog() {
        return selectionModeDialog;
    }

    public void setSelectionModeDialog(SelectionModeDialog selectionModeDialog) {
        this.selectionModeDialog = selectionModeDialog;
    }

    public boolean isDrawElevationScale() {
        return drawElevationScale;
    }

    public void setDrawElevationScale(boolean drawElevationScale) {
        this.drawElevationScale = drawElevationScale;
    }

    public Short getElevationScaleMin() {
        return elevationScaleMin;
    }

    public void setElevationScaleMin(Short elevationScaleMin) {
        this.elevationScaleMin = elevationScaleMin;
    }

    public Short getElevationScaleMax() {
        return elevationScaleMax;
    }

    public void setElevationScaleMax(Short elevationScaleMax) {
        this.elevationScaleMax = elevationScaleMax;
    }

    public MapMode getMapMode() {
        return mapMode;
    }

    public void setMapMode(MapMode mapMode) {
        this.mapMode = mapMode;
    }

    /**
     * Creates the list on first use, so callers always get a list.
     */
    public List<LineSegment> getMeasurementLines() {
        if (measurementLines == null) {
            measurementLines = new ArrayList<>();
        }
        return measurementLines;
    }

    public void setMeasurementLines(List<LineSegment> measurementLines) {
        this.measurementLines = measurementLines;
    }

    public boolean isMultipleRulersMode() {
        return multipleRulersMode;
    }

    public void setMultipleRulersMode(boolean multipleRulersMode) {
        this.multipleRulersMode = multipleRulersMode;
    }

    public boolean isOnCalculatedFrame() {
        return onCalculatedFrame;
    }

    public void setOnCalculatedFrame(boolean onCalculatedFrame) {
        this.onCalculatedFrame = onCalculatedFrame;
    }

    public boolean isPaintVorRadials() {
        return paintVorRadials;
    }

    public void setPaintVorRadials(boolean paintVorRadials) {
        this.paintVorRadials = paintVorRadials;
    }

    public boolean isPaintVorDistances() {
        return paintVorDistances;
    }

    public void setPaintVorDistances(boolean paintVorDistances) {
        this.paintVorDistances = paintVorDistances;
    }

    public boolean isPaintVorNames() {
        return paintVorNames;
    }

    public void setPaintVorNames(boolean paintVorNames) {
        this.paintVorNames = paintVorNames;
    }

    public boolean isCalculationResultPaintDistanceAndTime() {
        return calculationResultPaintDistanceAndTime;
    }

    public void setCalculationResultPaintDistanceAndTime(boolean calculationResultPaintDistanceAndTime) {
        this.calculationResultPaintDistanceAndTime = calculationResultPaintDistanceAndTime;
    }

    public GpsPlace getMarkerPlace() {
        return markerPlace;
    }

    public void setMarkerPlace(GpsPlace markerPlace) {
        this.markerPlace = markerPlace;
    }

    public Rectangle getOverlayViewerBounds() {
        return overlayViewerBounds;
    }

    public void setOverlayViewerBounds(Rectangle overlayViewerBounds) {
        this.overlayViewerBounds = overlayViewerBounds;
    }

    public boolean isAllowRotationInRectangleDrawMode() {
        return allowRotationInRectangleDrawMode;
    }

    public void setAllowRotationInRectangleDrawMode(boolean allowRotationInRectangleDrawMode) {
        this.allowRotationInRectangleDrawMode = allowRotationInRectangleDrawMode;
    }

    /**
     * Moves the selected object by the mouse movement since the previous drag event. The first
     * call of a gesture only records the position, so the object does not jump on grab.
     */
    private void mapMouseDragAction(MouseEvent e) {
        if (mousePressed) {
            int dx = e.getX() - prevMouseX;
            int dy = e.getY() - prevMouseY;
            if (MapSelectionType.WAYPOINT.equals(selectedObject.getType())
                || (vorsMouseDrag && MapSelectionType.VORDME.equals(selectedObject.getType()))
                || MapSelectionType.MAP_RADIAL.equals(selectedObject.getType())
                || MapSelectionType.SIMCONNECT_VECTOR.equals(selectedObject.getType())
                || MapSelectionType.SIMCONNECT_VECTOR_INFO.equals(selectedObject.getType())
                || MapSelectionType.SELECTION_AREA_VERTEX.equals(selectedObject.getType())
                || MapSelectionType.SELECTION_AREA_SEGMENT.equals(selectedObject.getType())
                || MapSelectionType.SELECTION_AREA_INSIDE.equals(selectedObject.getType())
               ) {
                GpsPlace gpsWp = null;
                // For rectangle handles the reference point is the cursor itself; for the other
                // types it is the object's stored geo position.
                if (MapSelectionType.WAYPOINT.equals(selectedObject.getType())) {
                    gpsWp = FlightPlanBean.getInstance().getRoute().getPoints().get(selectedObject.getIndex());
                } else if (MapSelectionType.VORDME.equals(selectedObject.getType())) {
                    gpsWp = FlightPlanBean.getInstance().getRoute().getVors().get(selectedObject.getIndex());
                } else if (MapSelectionType.MAP_RADIAL.equals(selectedObject.getType())) {
                    gpsWp = FlightPlanBean.getInstance().getRoute().getMapRadials().get(selectedObject.getIndex()).getPos();
                } else if (MapSelectionType.SIMCONNECT_VECTOR.equals(selectedObject.getType())) {
                    gpsWp = SettingsBean.getInstance().getSimConnectConfigBean().getVectorTo();
                } else if (MapSelectionType.SIMCONNECT_VECTOR_INFO.equals(selectedObject.getType())) {
                    gpsWp = SettingsBean.getInstance().getSimConnectConfigBean().getVectorInfoPos();
                } else if (MapSelectionType.SELECTION_AREA_VERTEX.equals(selectedObject.getType())) {
                    gpsWp = getGpsPlaceAtMapPosition(e.getX(), e.getY());
                } else if (MapSelectionType.SELECTION_AREA_SEGMENT.equals(selectedObject.getType())) {
                    gpsWp = getGpsPlaceAtMapPosition(e.getX(), e.getY());
                } else if (MapSelectionType.SELECTION_AREA_INSIDE.equals(selectedObject.getType())) {
                    gpsWp = getGpsPlaceAtMapPosition(e.getX(), e.getY());
                }
                Point2D wp = getTileFactory().geoToPixel(gpsWp.geoPosition(), getZoom());

                GpsPlace newGpsWp = null;
                // The simulator vector target snaps to any candidate, route points and map radials
                // included. Without a snap, its altitude is cleared before it is moved.
                if (SettingsBean.getInstance().isStickyMode() 
                        && MapSelectionType.SIMCONNECT_VECTOR.equals(selectedObject.getType())) {
                    GpsPlace newWpPlace = getStickyGpsPlace(wp, e.getX(), e.getY(), true, true);
                    if (newWpPlace == null) {
                        gpsWp.setAlt(null);
                    } else {
                        newGpsWp = newWpPlace;
                    }
                }
                if (newGpsWp == null) {
                    GpsPlace newWpPlace = null;
                    // A dragged waypoint or map radial snaps only to map objects; route points and
                    // map radials are excluded as targets.
                    if (SettingsBean.getInstance().isStickyMode() 
                            && (MapSelectionType.WAYPOINT.equals(selectedObject.getType())
                                 || MapSelectionType.MAP_RADIAL.equals(selectedObject.getType())) 
                            ) {
                        newWpPlace = getStickyGpsPlace(wp, e.getX(), e.getY(), false, false); 
                    }
                    // Without a snap, the new position is the old one shifted by this event's
                    // pixel delta, and the pending snap name is dropped.
                    if (newWpPlace == null) {
                        newWpPlace = getTileFactory()
                                .pixelToGeo(new GpsPoint(wp.getX() + dx, wp.getY() + dy), getZoom()).gpsPlace();
                        nameOfPrevStickyObject = null;
                    }
                    // A copy is stored so the stored object does not share an instance with the
                    // snap result.
                    newGpsWp = newWpPlace.clone();
                }

                if (MapSelectionType.WAYPOINT.equals(selectedObject.getType())) {
                    FlightPlanBean.getInstance().getRoute().getPoints()
                            .get(selectedObject.getIndex()).setLat(newGpsWp.getLat());
                    FlightPlanBean.getInstance().getRoute().getPoints()
                            .get(selectedObject.getIndex()).setLon(newGpsWp.getLon());
                    // The snapped name, or null, is kept until mouseReleased writes it onto the
                    // waypoint.
                    nameOfPrevStickyObject = newGpsWp.getName();
                } else if (MapSelectionType.VORDME.equals(selectedObject.getType())) {
                    FlightPlanBean.getInstance().getRoute().getVors()
                            .get(selectedObject.getIndex()).setLat(newGpsWp.getLat());
                    FlightPlanBean.getInstance().getRoute().getVors()
                            .get(selectedObject.getIndex()).setLon(newGpsWp.getLon());
                } else if (MapSelectionType.MAP_RADIAL.equals(selectedObject.getType())) {
                    FlightPlanBean.getInstance().getRoute().getMapRadials()
                            .get(selectedObject.getIndex()).setPos(newGpsWp);
                } else if (MapSelectionType.SIMCONNECT_VECTOR.equals(selectedObject.getType())) {
                    SettingsBean.getInstance().getSimConnectConfigBean().setVectorTo(newGpsWp);
                } else if (MapSelectionType.SIMCONNECT_VECTOR_INFO.equals(selectedObject.getType())) {
                    SettingsBean.getInstance().getSimConnectConfigBean().setVectorInfoPos(newGpsWp);
                } else if (MapSelectionType.SELECTION_AREA_VERTEX.equals(selectedObject.getType())) {
                    // Rotation applies the change in course from the area centre between the
                    // previous and current cursor. Example: from 80 to 95 degrees rotates the area
                    // by 15 degrees.
                    double previousAngle = GpsUtil.getCourse(rotatedSelectionArea.getCenter(), gpsWp);
                    double currentAngle = GpsUtil.getCourse(rotatedSelectionArea.getCenter(), newGpsWp);
                    rotatedSelectionArea = GpsUtil.rotateGpsArea(this, rotatedSelectionArea, (currentAngle - previousAngle));
                    if (selectionModeDialog != null && selectionModeDialog.isRotationEnabled()) {
                        selectionModeDialog.rotatedSelectionChanged(rotatedSelectionArea);
                    }
                    updateMouseCursorRotation(selectedObject);
                } else if (MapSelectionType.SELECTION_AREA_SEGMENT.equals(selectedObject.getType())) {
                    // An edge moves by this event's pixel distance along the edge's direction: the
                    // area angle plus 0, 90, 180 or 270 degrees for the top, right, bottom or left
                    // edge.
                    double radius = Math.sqrt(
                            Math.pow(dx, 2.0) + Math.pow(dy, 2.0)
                    );
                    double rangle= 
                        GpsUtil.getAngleBetweenCourses(
                            GpsUtil.getCourse(gpsWp, newGpsWp),
                            rotatedSelectionArea.getAngle());
                    double angle = rotatedSelectionArea.getAngle();
                    if (RotatedGpsArea.SEGMENT_RIGHT == selectedObject.getIndex()) {
                        angle += 90;
                        rangle -= 90;
                    } else if (RotatedGpsArea.SEGMENT_BOTTOM == selectedObject.getIndex()) {
                        angle += 180;
                        rangle += 180;
                    } else if (RotatedGpsArea.SEGMENT_LEFT == selectedObject.getIndex()) {
                        angle += 270;
                        rangle += 90;
                    }
                    rangle = GpsUtil.normalizeCourse(rangle);
                    // When the adjusted angle between the drag and the area falls in 90..270, the
                    // distance is negated, so the edge moves the opposite way along its direction.
                    if (rangle >= 90 && rangle <= 270) {
                        radius = -radius;
                    }
                    angle = GpsUtil.normalizeCourse(angle);
                    GpsPoint p = GpsUtil.getVectorCoords(radius, angle);
                    // Both end vertices of the dragged edge are shifted by the same vector, which
                    // keeps the edge parallel to its old position.
                    if (RotatedGpsArea.SEGMENT_TOP == selectedObject.getIndex()) {
                        Point2D topLeftPt = getTileFactory().geoToPixel(
                            rotatedSelectionArea.getTopLeft().geoPosition(), getZoom());
                        Point2D topRightPt = getTileFactory().geoToPixel(
                            rotatedSelectionArea.getTopRight().geoPosition(), getZoom());
                        GpsPlace newTopLeft = getTileFactory().pixelToGeo(new GpsPoint(
                            topLeftPt.getX() + p.getX(), topLeftPt.getY() + p.getY()), getZoom())
                                .gpsPlace();
                        GpsPlace newTopRight = getTileFactory().pixelToGeo(new GpsPoint(
                            topRightPt.getX() + p.getX(), topRightPt.getY() + p.getY()), getZoom())
                                .gpsPlace();
                        rotatedSelectionArea.setTopLeft(newTopLeft);
                        rotatedSelectionArea.setTopRight(newTopRight);
                    } else if (RotatedGpsArea.SEGMENT_LEFT == selectedObject.getIndex()) {
                        Point2D topLeftPt = getTileFactory().geoToPixel(
                            rotatedSelectionArea.getTopLeft().geoPosition(), getZoom());
                        Point2D bottomLeftPt = getTileFactory().geoToPixel(
                            rotatedSelectionArea.getBottomLeft().geoPosition(), getZoom());
                        GpsPlace newTopLeft = getTileFactory().pixelToGeo(new GpsPoint(
                            topLeftPt.getX() + p.getX(), topLeftPt.getY() + p.getY()), getZoom())
                                .gpsPlace();
                        GpsPlace newBottomLeft = getTileFactory().pixelToGeo(new GpsPoint(
                            bottomLeftPt.getX() + p.getX(), bottomLeftPt.getY() + p.getY()), getZoom())
                                .gpsPlace();
                        rotatedSelectionArea.setTopLeft(newTopLeft);
                        rotatedSelectionArea.setBottomLeft(newBottomLeft);
                    } else if (RotatedGpsArea.SEGMENT_RIGHT == selectedObject.getIndex()) {
                        Point2D topRightPt = getTileFactory().geoToPixel(
                            rotatedSelectionArea.getTopRight().geoPosition(), getZoom());
                        Point2D bottomRightPt = getTileFactory().geoToPixel(
                            rotatedSelectionArea.getBottomRight().geoPosition(), getZoom());
                        GpsPlace newTopRight = getTileFactory().pixelToGeo(new GpsPoint(
                            topRightPt.getX() + p.getX(), topRightPt.getY() + p.getY()), getZoom())
                                .gpsPlace();
                        GpsPlace newBottomRight = getTileFactory().pixelToGeo(new GpsPoint(
                            bottomRightPt.getX() + p.getX(), bottomRightPt.getY() + p.getY()), getZoom())
                                .gpsPlace();
                        rotatedSelectionArea.setTopRight(newTopRight);
                        rotatedSelectionArea.setBottomRight(newBottomRight);
                    } else if (RotatedGpsArea.SEGMENT_BOTTOM == selectedObject.getIndex()) {
                        Point2D bottomLeftPt = getTileFactory().geoToPixel(
                            rotatedSelectionArea.getBottomLeft().geoPosition(), getZoom());
                        Point2D bottomRightPt = getTileFactory().geoToPixel(
                            rotatedSelectionArea.getBottomRight().geoPosition(), getZoom());
                        GpsPlace newBottomLeft = getTileFactory().pixelToGeo(new GpsPoint(
                            bottomLeftPt.getX() + p.getX(), bottomLeftPt.getY() + p.getY()), getZoom())
                                .gpsPlace();
                        GpsPlace newBottomRight = getTileFactory().pixelToGeo(new GpsPoint(
                            bottomRightPt.getX() + p.getX(), bottomRightPt.getY() + p.getY()), getZoom())
                                .gpsPlace();
                        rotatedSelectionArea.setBottomLeft(newBottomLeft);
                        rotatedSelectionArea.setBottomRight(newBottomRight);
                    }
                    if (selectionModeDialog != null && selectionModeDialog.isRotationEnabled()) {
                        selectionModeDialog.rotatedSelectionChanged(rotatedSelectionArea);
                    }
                    updateMouseCursorResize(selectedObject);
                } else if (MapSelectionType.SELECTION_AREA_INSIDE.equals(selectedObject.getType())) {
                    // Dragging the interior moves all four vertices by the same pixel delta, so
                    // the shape and angle are kept.
                    Point2D topLeftPt = getTileFactory().geoToPixel(
                        rotatedSelectionArea.getTopLeft().geoPosition(), getZoom());
                    Point2D topRightPt = getTileFactory().geoToPixel(
                        rotatedSelectionArea.getTopRight().geoPosition(), getZoom());
                    Point2D bottomLeftPt = getTileFactory().geoToPixel(
                        rotatedSelectionArea.getBottomLeft().geoPosition(), getZoom());
                    Point2D bottomRightPt = getTileFactory().geoToPixel(
                        rotatedSelectionArea.getBottomRight().geoPosition(), getZoom());
                    GpsPlace newTopLeft = getTileFactory().pixelToGeo(new GpsPoint(
                        topLeftPt.getX() + dx, topLeftPt.getY() + dy), getZoom())
                                .gpsPlace();
                    GpsPlace newTopRight = getTileFactory().pixelToGeo(new GpsPoint(
                        topRightPt.getX() + dx, topRightPt.getY() + dy), getZoom())
                                .gpsPlace();
                    GpsPlace newBottomLeft = getTileFactory().pixelToGeo(new GpsPoint(
                        bottomLeftPt.getX() + dx, bottomLeftPt.getY() + dy), getZoom())
                                .gpsPlace();
                    GpsPlace newBottomRight = getTileFactory().pixelToGeo(new GpsPoint(
                        bottomRightPt.getX() + dx, bottomRightPt.getY() + dy), getZoom())
                                .gpsPlace();
                    rotatedSelectionArea.setTopLeft(newTopLeft);
                    rotatedSelectionArea.setTopRight(newTopRight);
                    rotatedSelectionArea.setBottomLeft(newBottomLeft);
                    rotatedSelectionArea.setBottomRight(newBottomRight);
                    if (selectionModeDialog != null && selectionModeDialog.isRotationEnabled()) {
                        selectionModeDialog.rotatedSelectionChanged(rotatedSelectionArea);
                    }
                    setCursor(ResourcesBean.getInstance().getMouseCursorMove());
                }
                // The map is refreshed after each step; moved waypoints and VORs also refresh
                // their tables.
                mapFrame.updateMap();
                if (MapSelectionType.WAYPOINT.equals(selectedObject.getType())) {
                    mapFrame.getUIPanel().updateRoutePoints();
                } else if (MapSelectionType.VORDME.equals(selectedObject.getType())) {
                    mapFrame.getUIPanel().updateVor();
                }
            } else if (MapSelectionType.LANDMARK.equals(selectedObject.getType())) {
                SegmentLandmark landmark = FlightPlanBean.getInstance().getRoute().getLandmarks().get(selectedObject.getIndex());
                LineSegment segment = FlightPlanBean.getInstance().getRoute().getSegments().get(landmark.getSegmentIndex());
                // A landmark slides along its own segment: the cursor is projected onto the
                // segment before the new fraction is computed.
                GpsPoint newLandmarkPos = getPointOnSegment(segment, 
                        MapUtil.getPixelPositionOnMap(this, e.getX(), e.getY()));
                if (newLandmarkPos != null) {
                    Point2D from = getTileFactory().geoToPixel(segment.getFrom().geoPosition(), getZoom());
                    Point2D to = getTileFactory().geoToPixel(segment.getTo().geoPosition(), getZoom());
                    // Positions within 12 pixels of either segment end are refused, so a landmark
                    // stays clear of the route points.
                    if (from.distance(newLandmarkPos) > 12.0 && to.distance(newLandmarkPos) > 12.0) {
                        landmark.setPosition(from.distance(newLandmarkPos) / from.distance(to));
                        FlightPlanBean.getInstance().getRoute().getLandmarks().set(selectedObject.getIndex(), landmark);
                        mapFrame.updateMap();
                    }
                }
            } else if (MapSelectionType.WINDSOCK.equals(selectedObject.getType())) {
                WindSock windSock = FlightPlanBean.getInstance().getRoute().getWindSock();
                Point2D windSockPos = getTileFactory().geoToPixel(
                        new GeoPosition(windSock.getLat(), windSock.getLon()), getZoom());
                GpsPoint newWindSock = new GpsPoint(windSockPos.getX() + dx, windSockPos.getY() + dy);
                GeoPosition newGeoWindSock = getTileFactory().pixelToGeo(newWindSock, getZoom());
                // The wind sock keeps its computed position and stores the drag only as a
                // latitude/longitude offset from it.
                windSock.setDiffLat(newGeoWindSock.getLatitude() - windSock.getCalcLat());
                windSock.setDiffLon(newGeoWindSock.getLongitude() - windSock.getCalcLon());
                FlightPlanBean.getInstance().getRoute().setWindSock(windSock);
                mapFrame.updateMap();
            }
        }

        // Recorded on every call, including the first, so the next event measures its delta from
        // here.
        mousePressed = true;
        prevMouseX = e.getX();
        prevMouseY = e.getY();
    }
    
    public RotatedGpsArea getRotatedSelectionArea() {
        return rotatedSelectionArea;
    }

    /**
     * Keeps the axis-aligned corners in step with the rotated area's top-left and bottom-right;
     * null clears both.
     */
    public void setRotatedSelectionArea(RotatedGpsArea rotatedSelectionArea) {
        if (rotatedSelectionArea == null) {
            selectionStart = null;
            selectionEnd = null;
        } else {
            selectionStart = rotatedSelectionArea.getTopLeft();
            selectionEnd = rotatedSelectionArea.getBottomRight();
        }
        this.rotatedSelectionArea = rotatedSelectionArea;
    }

    public String getInfoDistanceTimeValueLabel() {
        return infoDistanceTimeValueLabel;
    }

    public void setInfoDistanceTimeValueLabel(String infoDistanceTimeValueLabel) {
        this.infoDistanceTimeValueLabel = infoDistanceTimeValueLabel;
    }

    public boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
    }

    public MapButton getFullScreenButton() {
        return fullScreenButton;
    }

    public void setFullScreenButton(MapButton fullScreenButton) {
        this.fullScreenButton = fullScreenButton;
    }

    public Cache<String, BufferedImage> getTilesCache() {
        return tilesCache;
    }

    public boolean isMagnifyingGlass() {
        return magnifyingGlass;
    }

    public void setMagnifyingGlass(boolean magnifyingGlass) {
        this.magnifyingGlass = magnifyingGlass;
    }

    public boolean isDrawCompass() {
        return drawCompass;
    }

    public void setDrawCompass(boolean drawCompass) {
        this.drawCompass = drawCompass;
    }

    public boolean isDrawDistanceCircles() {
        return drawDistanceCircles;
    }

    public void setDrawDistanceCircles(boolean drawDistanceCircles) {
        this.drawDistanceCircles = drawDistanceCircles;
    }

    public boolean isStopDrawing() {
        return stopDrawing;
    }

    public void setStopDrawing(boolean stopDrawing) {
        this.stopDrawing = stopDrawing;
    }

    public boolean isCoordsCursor() {
        return coordsCursor;
    }

    public void setCoordsCursor(boolean coordsCursor) {
        this.coordsCursor = coordsCursor;
    }

    public boolean isDrawClosestVorRadials() {
        return drawClosestVorRadials;
    }

    public void setDrawClosestVorRadials(boolean drawClosestVorRadials) {
        this.drawClosestVorRadials = drawClosestVorRadials;
    }

}
