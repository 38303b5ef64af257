/*
 * Renders a live, heading-up moving map of the simulator aircraft in place of the normal map
 * viewer. start() swaps the viewer for a GpsMapImagePanel and schedules an update task on a
 * one-thread scheduler. On each tick the task reads position, heading, ground speed and altitude
 * from SimConnectUtil, takes a rotated map image from MapUtil, draws a compass and labels on it
 * and hands it to the panel. Mouse wheel, touch releases and ESC on the panel change the radius
 * level or fire the fullscreen button, and each radius change rebuilds the tile zoom table. After
 * ten consecutive ticks without valid data or a sim connection, invalidate() shows an error and
 * calls stop().
 */
package main.java.guru.vfrflight.gui.flightplan.map;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.VfrMapViewer;
import main.java.guru.vfrflight.gui.swing.panel.image.CenteredImagePanel;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.UnitUtil;

import org.apache.log4j.Logger;

public class GpsMap implements MouseListener, MouseWheelListener, MouseMotionListener, KeyListener {

    private static final Logger log = Logger.getLogger(GpsMap.class);

    /**
     * With one thread, update runs never overlap; once stop() shuts it down, it rejects new
     * schedules.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    private final GpsMapImagePanel imagePanel;
    private final SimConnectUpdateMapTask task;
    //radius in the selected distance units
    private static final double[] ZOOM_LEVELS = {0.2, 0.5, 1, 2, 5, 10, 20, 50, 100};

    /**
     * Index into ZOOM_LEVELS, written on the Swing thread by doZoom and read by the scheduler
     * thread, hence volatile; doZoom keeps it within 0..8.
     */
    private volatile int currentZoomLevel = 5;//10

    //specifies zoom level for ZOOM_LEVELS
    private int[] mapZoomsForZoomLevel = new int[ZOOM_LEVELS.length];

    /**
     * Extra fraction added to each radius when sizing map areas and images, so a 10 nm level asks
     * for 12 nm; the compass circle uses 1 minus this fraction of half the image width.
     */
    private static final double RADIUS_MARGIN = 0.2;
    private static final Font LABEL_FONT = new Font("SansSerif", Font.BOLD, 18);
    private static final Font BEARING_LABEL_FONT = new Font("SansSerif", Font.BOLD, 25);

    /**
     * Lets start() and stop() do nothing when already in the target state.
     */
    private boolean running = false;

    /**
     * The task is built before recalculateZooms() because that method reads the aircraft position
     * through task.getCenter().
     */
    public GpsMap(boolean drawOverlay) {
        imagePanel = new GpsMapImagePanel();
		task = new SimConnectUpdateMapTask(imagePanel, MapFrame.getInstance().getMapViewer(), drawOverlay);

        recalculateZooms();

        imagePanel.addMouseWheelListener(this);
        imagePanel.addMouseListener(this);
        imagePanel.addMouseMotionListener(this);

        imagePanel.addKeyListener(this);
    }

    /**
     * Fills mapZoomsForZoomLevel with the tile zoom that best fits each radius level into 80% of
     * the viewer's current size, around the aircraft position, or around 0,0 before the sim
     * reports one.
     */
    private void recalculateZooms() {
        VfrMapViewer map = MapFrame.getInstance().getMapViewer();
        GpsPlace center = task.getCenter();
        if (center == null) {
            center = new GpsPlace(0, 0);
        }
        Dimension containerSize = map.getSize();
        containerSize.setSize(containerSize.getWidth() * 0.8, containerSize.getHeight() * 0.8);

        int minZoom = map.getTileFactory().getInfo().getMinimumZoomLevel();
        int maxZoom = map.getTileFactory().getInfo().getMaximumZoomLevel();

        for (int i = 0; i < ZOOM_LEVELS.length; i++) {
            double distInNm = ZOOM_LEVELS[i] * (1 + RADIUS_MARGIN);
            if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
                distInNm = UnitUtil.recalculateDistance(distInNm, SettingsBean.getInstance().getParamUnitsDistance(), "nm", false);
            }
            // The area reaches the full distance up and to each side but only a fifth of it below
            // the center; e.g. at index 2 (radius 1 nm) distInNm is 1.2, topLeft lies 1.2·√2 ≈
            // 1.70 nm to the north-west, and the area is 2.4 nm wide and 1.2 + 0.24 = 1.44 nm
            // tall.
            GpsPlace topLeft = GpsUtil.getPointPositionByDistanceAndBearing(center, 315, Math.sqrt(2) * distInNm);
            GpsPlace right = GpsUtil.getPointPositionByDistanceAndBearing(center, 90, distInNm);
            GpsPlace bottom = GpsUtil.getPointPositionByDistanceAndBearing(center, 180, distInNm * RADIUS_MARGIN);
            GpsArea area = new GpsArea(topLeft, new GpsPlace(bottom.getLat(), right.getLon()));

            long minError = Long.MAX_VALUE;
            int foundZoom = minZoom;
            // Tries each zoom from minZoom up to but not including maxZoom and keeps the one whose
            // pixel size has the smallest sum of squared width and height differences from the
            // container; ties keep the lower zoom, and when minZoom equals maxZoom the loop never
            // runs, so minZoom is kept.
            for (int z = minZoom; z < maxZoom; z++) {
                Dimension mapSize = area.getSize(map, z);
                long error = (long) (Math.pow(mapSize.getWidth() - containerSize.getWidth(), 2) + Math.pow(mapSize.getHeight() - containerSize.getHeight(), 2));
                if (error < minError) {
                    minError = error;
                    foundZoom = z;
                }
            }

            mapZoomsForZoomLevel[i] = foundZoom;

            if (minZoom < maxZoom) {
                foundZoom--;
            } else {
                foundZoom++;
            }
        }
    }

    /**
     * Hides the UI panel, enables the map frame toolbar buttons, stops the map viewer from
     * painting and shows the image panel in its place before scheduling updates.
     */
    public void start() {
        if (!running) {
            MapFrame.getInstance().getUIPanel().hidePanel();
            MapFrame.getInstance().setMapLayersToolbarEnabled(true);
            MapFrame.getInstance().getGpsModeButton().setEnabled(true);
            MapFrame.getInstance().getAlwaysOnTopButton().setEnabled(true);
            MapFrame.getInstance().getFullscreenButton().setEnabled(true);

            MapFrame.getInstance().getMapViewer().setStopDrawing(true);
            MapFrame.getInstance().addToMiddlePanel(imagePanel);

            int intervalMs = SettingsBean.getInstance().getSimConnectConfigBean().getInterval();
            // A configured interval below 250 ms is raised to 250, e.g. 100 becomes 250; the first
            // run starts with no delay.
            if (intervalMs < 250) {
                intervalMs = 250;//hardcoded 0.25 second
            }
            scheduler.scheduleAtFixedRate(task, 0, intervalMs, TimeUnit.MILLISECONDS);
            running = true;
        }
    }

    /**
     * Reverses start(): ends scheduling, fires the fullscreen button's action when one is set,
     * resets the text label rotation to null, lets the viewer paint again, puts it and the UI
     * panel back and refreshes the map.
     */
    public void stop() {
        if (running) {
            scheduler.shutdown();
            if (imagePanel.getFullScreenButton() != null) {
                imagePanel.getFullScreenButton().actionPerformed();
            }
            SettingsBean.getInstance().setTextLabelsRotationAngle(null);
            MapFrame.getInstance().getMapViewer().setStopDrawing(false);
            MapFrame.getInstance().addMapViewerToMiddlePanel();
            MapFrame.getInstance().getUIPanel().showPanel();
            MapFrame.getInstance().updateMap();
            running = false;
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Only sets the flag; nothing is started or stopped.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Feeds the update task from SimConnectUtil's ext connect bean; all the position, heading,
     * declination, speed and altitude getters return null while that bean is null.
     */
    private class SimConnectUpdateMapTask extends UpdateMapTask {

        /**
         * Last heading received, returned when the bean exists but reports no heading, so a
         * missing sample keeps the previous orientation and does not make the tick invalid.
         */
        private double lastBearing = 0.0;

        public SimConnectUpdateMapTask(CenteredImagePanel containerPanel, VfrMapViewer mapViewer, boolean drawOverlay) {
            super(containerPanel, mapViewer, drawOverlay);
        }

        @Override
        public Double getBearing() {
            if (SimConnectUtil.getInstance().getExtConnectBean() == null) {
                return null;
            }
            if (SimConnectUtil.getInstance().getExtConnectBean().getUserTrueHeading() == null) {
                return lastBearing;
            }
            lastBearing = SimConnectUtil.getInstance().getExtConnectBean().getUserTrueHeading().doubleValue();
            return lastBearing;
        }

        @Override
        public double getSizeInNm() {
            // Radius of the current level in the user's distance unit, not necessarily nm despite
            // the name; run() converts it.
            return ZOOM_LEVELS[currentZoomLevel];
        }

        @Override
        public int getZoom() {
            return mapZoomsForZoomLevel[currentZoomLevel];
        }

        @Override
        public GpsPlace getCenter() {
            if (SimConnectUtil.getInstance().getExtConnectBean() == null) {
                return null;
            }
            return SimConnectUtil.getInstance().getExtConnectBean().getGpsPlace();
        }

        /**
         * Magnetic declination at the aircraft position from the settings' declination calculator;
         * it is null before a position exists, which suppresses the heading label and the compass.
         */
        @Override
        public Double getMagvar() {
            GpsPlace place = getCenter();
            if (place == null) {
                return null;
            }
            return SettingsBean.getInstance().getDeclinationCalculator().getMagneticDeclination(place);
        }

        @Override
        public Double getGs() {
            if ((SimConnectUtil.getInstance().getExtConnectBean() == null) || (SimConnectUtil.getInstance().getExtConnectBean().getUserGs() == null)) {
                return null;
            }
            return SimConnectUtil.getInstance().getExtConnectBean().getUserGs().doubleValue();
        }

        @Override
        public Double getAltAmsl() {
            if ((SimConnectUtil.getInstance().getExtConnectBean() == null) || (SimConnectUtil.getInstance().getExtConnectBean().getUserAlt() == null)) {
                return null;
            }
            return SimConnectUtil.getInstance().getExtConnectBean().getUserAlt().doubleValue();
        }
    }

    /**
     * Base runnable executed by the scheduler; subclasses supply the data getters, and run()
     * builds one frame per tick.
     */
    private abstract class UpdateMapTask implements Runnable {

        private final CenteredImagePanel containerPanel;
        protected final VfrMapViewer map;
        /**
         * Consecutive ticks with invalid data or no sim connection; any valid tick resets it to
         * zero.
         */
        private int invalidDataCounter = 0;
        private final boolean drawOverlay;

        public UpdateMapTask(CenteredImagePanel containerPanel, VfrMapViewer mapViewer, boolean drawOverlay) {
            this.containerPanel = containerPanel;
            this.map = mapViewer;
            this.drawOverlay = drawOverlay;
        }

        @Override
        public void run() {
            try {
                if (!isValid() || !SettingsBean.getInstance().isConnectedToSim()) {
                    invalidDataCounter++;
                    // Compared with == so invalidate() is queued once, at the tenth failed tick;
                    // later failures keep counting past 10 without queuing it again.
                    if (invalidDataCounter == 10) {
                        log.error("Invalid data or not connected to sim. Closing session.");
                        invalidate();
                    }
                } else {
                    invalidDataCounter = 0;
                    Double bearing = getBearing();
                    // The heading is shared through the settings as the rotation angle for text
                    // labels.
                    SettingsBean.getInstance().setTextLabelsRotationAngle(bearing);

                    double distInNm = getSizeInNm();
                    if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
                        distInNm = UnitUtil.recalculateDistance(distInNm, SettingsBean.getInstance().getParamUnitsDistance(), "nm", false);
                    }

                    // Requested distance is the corner distance of a square with half-side
                    // distance·1.2, e.g. a 5 nm level gives √2·5·1.2 ≈ 8.49 nm.
                    BufferedImage img = MapUtil.getMapAreaRotatedByBearing(map, getCenter(), bearing, Math.sqrt(2) * distInNm * (1 + RADIUS_MARGIN), getZoom());
                    Graphics2D g = (Graphics2D) img.getGraphics();
                    GraphicsUtil.setRenderingHints(g, SettingsBean.getInstance().getRenderingHintsQuality());

                    //up pointer
                    g.setColor(new Color(0.0f, 0.0f, 1.0f, 0.25f));
                    g.setStroke(new BasicStroke(3.0f));
                    g.drawLine((int) Math.round(img.getWidth() / 2.0), 0, (int) Math.round(img.getWidth() / 2.0), (int) Math.round(img.getHeight() / 2.0));

                    Double magvar = getMagvar();
                    // Compass rotation is minus the true heading plus the declination, e.g.
                    // heading 90 with declination 3 gives -87; it stays 0 when there is no
                    // declination.
                    double angle = 0;
                    if (magvar != null) {
                        angle = -bearing + magvar;
                        // Heading label shows true heading minus declination, e.g. 90 − 3 = 87,
                        // centered at 5% of the image height.
                        GraphicsUtil.drawBoxedCenteredString(g, FormatUtil.formattedCourse(bearing - magvar, true), (int) Math.round(img.getWidth() / 2.0), (int) Math.round(img.getHeight() * 0.05), BEARING_LABEL_FONT, Color.WHITE, Color.BLACK, 4);
                    }

                    // Compass, radius, altitude and speed need both the constructor's drawOverlay
                    // flag and a declination.
                    if (drawOverlay && magvar != null) {
                        //compass circle
                        int radius = (int) Math.round(img.getWidth() * (1 - RADIUS_MARGIN) * 0.5);
                        int cx = (int) Math.round(img.getWidth() / 2.0);
                        int cy = (int) Math.round(img.getHeight() / 2.0);
                        g.setColor(new Color(0.0f, 0.0f, 0.0f, 0.25f));
                        g.setStroke(new BasicStroke(5.0f));
                        GraphicsUtil.drawVorCircle(g, cx, cy, radius, angle, false, false);

                        //compass mark circle
                        g.setColor(new Color(0.0f, 0.0f, 0.0f, 0.25f));
                        g.setStroke(new BasicStroke(1.0f));
                        GraphicsUtil.drawVorCircle(g, cx, cy, radius, angle, true, false);

                        //red arrow
                        g.setColor(Color.RED);
                        g.setStroke(new BasicStroke(3.0f));
                        GraphicsUtil.drawVorCircle(g, cx, cy, radius, angle, false, true);


                        //radius label
                        String radTxt = (ZOOM_LEVELS[currentZoomLevel] < 1) ? String.valueOf(NumberUtil.roundDouble(ZOOM_LEVELS[currentZoomLevel], 1)) : String.valueOf((int) Math.round(ZOOM_LEVELS[currentZoomLevel]));
                        // Levels below 1 keep one decimal (0.2, 0.5), the rest are whole numbers;
                        // this label sits at 35% width and 55% height, altitude at 50% and speed
                        // at 65% of the width.
                        GraphicsUtil.drawBoxedCenteredString(g, " " + radTxt + SettingsBean.getInstance().getParamUnitsDistance() + " ", (int) Math.round(img.getWidth() * 0.35), (int) Math.round(img.getHeight() * 0.55), LABEL_FONT, Color.WHITE, Color.BLACK, 3);

                        // Altitude arrives in feet and ground speed in knots; each is converted
                        // only when the user unit differs and is skipped when the sim gives none.
                        Double amsl = getAltAmsl();
                        if (amsl != null) {
                            if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
                                amsl = UnitUtil.recalculateAltitude(amsl, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false);
                            }
                            GraphicsUtil.drawBoxedCenteredString(g, (int) Math.round(amsl) + " " + SettingsBean.getInstance().getParamUnitsAltitude(), (int) Math.round(img.getWidth() / 2.0), (int) Math.round(img.getHeight() * 0.55), LABEL_FONT, Color.WHITE, Color.BLACK, 3);
                        }
                        Double gs = getGs();
                        if (gs != null) {
                            if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
                                gs = UnitUtil.recalculateSpeed(gs, "kt", SettingsBean.getInstance().getParamUnitsSpeed(), false);
                            }
                            GraphicsUtil.drawBoxedCenteredString(g, "GS " + (int) Math.round(gs) + " " + SettingsBean.getInstance().getParamUnitsSpeed(), (int) Math.round(img.getWidth() * 0.65), (int) Math.round(img.getHeight() * 0.55), LABEL_FONT, Color.WHITE, Color.BLACK, 3);
                        }
                    }

                    // The aircraft symbol is drawn at the center with zero rotation, since the map
                    // image itself is turned to the heading.
                    GraphicsUtil.drawUserPlaneTop(g, (int) Math.round(img.getWidth() / 2.0), (int) Math.round(img.getHeight() / 2.0), 0.0f, 4, false);

                    g.dispose();
                    // Keeps the top 60% of the image: the view ahead, the aircraft at 50% height
                    // and the labels at 55%.
                    img = img.getSubimage(0, 0, img.getWidth(), (int) Math.round((img.getHeight() * 0.6)));
                    containerPanel.setImage(img);
                }
            } catch (Exception e) {
                log.error(e, e);
            }
        }

        /**
         * Both getters run here and again in run(); getBearing() also refreshes lastBearing.
         */
        private boolean isValid() {
            return getCenter() != null && getBearing() != null;
        }

        public abstract Double getBearing();

        public abstract double getSizeInNm();

        public abstract int getZoom();

        public abstract GpsPlace getCenter();

        public abstract Double getMagvar();

        public abstract Double getGs();

        public abstract Double getAltAmsl();
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        doZoom(e.getWheelRotation());
    }

    /**
     * Moves the level by dz and clamps it to 0..8, e.g. level 8 with dz 1 stays 8; a positive
     * wheel rotation picks a larger radius. The whole zoom table is then rebuilt around the
     * current position.
     */
    private void doZoom(int dz) {
        int level = currentZoomLevel + dz;
        if (level < 0) {
            level = 0;
        } else if (level >= ZOOM_LEVELS.length) {
            level = ZOOM_LEVELS.length - 1;
        }
        currentZoomLevel = level;

        recalculateZooms();
    }

    /**
     * Called from the scheduler thread, so the dialog and button changes go to the Swing thread;
     * stop() runs only after the modal dialog is dismissed.
     */
    public void invalidate() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("gps_map_connection_error"), "", JOptionPane.ERROR_MESSAGE);
                MapFrame.getInstance().getGpsModeButton().doClick();
                MapFrame.getInstance().getGpsModeButton().toggle();
                stop();
            }
        });
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // A release on the fullscreen button fires it; otherwise, in touch screen mode, the left
        // half (x up to half the width, rounded) picks a smaller radius and the right half a
        // larger one.
        if ((imagePanel.getFullScreenButton() != null) && imagePanel.getFullScreenButton().contains(e.getX(), e.getY(), imagePanel.getSize())) {
            imagePanel.getFullScreenButton().actionPerformed();
        } else if (SettingsBean.getInstance().isTouchScreenMode()) {
            if (e.getX() <= (int) Math.round(imagePanel.getWidth() / 2.0)) {
                doZoom(-1);
            } else {
                doZoom(1);
            }
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    public GpsMapImagePanel getImagePanel() {
        return imagePanel;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Shows a hand cursor only over the fullscreen button.
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        if ((imagePanel.getFullScreenButton() != null) && imagePanel.getFullScreenButton().contains(e.getX(), e.getY(), imagePanel.getSize())) {
            imagePanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        } else {
            imagePanel.setCursor(Cursor.getDefaultCursor());
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyPressed(KeyEvent e) {
        //close fullscreen by ESC
        if ((e.getKeyCode() == KeyEvent.VK_ESCAPE) && (imagePanel.getFullScreenButton() != null)) {
            imagePanel.getFullScreenButton().actionPerformed();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {

    }

}
