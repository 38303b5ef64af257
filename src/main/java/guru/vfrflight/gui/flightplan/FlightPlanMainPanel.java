/*
 * Builds the side panel of the flight-planning window and holds the actions behind it. The panel
 * has two groups of collapsible sections: one for the route (info, performance, points, VORs,
 * alternates, weather, wind) and one for map filters. It wires the sections' buttons, focus-lost
 * and key events to the action methods below. Most actions read or write the route shared through
 * FlightPlanBean, refresh the sections through updateData and its update* helpers, and redraw
 * through mapFrame.updateMap. Table edits flow back into the route through saveBeanPointsData and
 * saveBeanVorData, and landmark segment indexes and map-radial VOR indexes are renumbered here
 * whenever points or VORs are inserted, removed, duplicated or reversed. Imports, weather
 * downloads and simulator or GPS connections run on new threads, and isInitialized holds back map
 * redraws until the constructor has built every section.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.ExtensionFileFilter;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SceneryConfigPathsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.combo.item.ComboBoxItem;
import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.core.MapRadials;
import main.java.guru.vfrflight.core.PlaneProfile;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.SegmentLandmark;
import main.java.guru.vfrflight.core.SimConnectConfigBean;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.dto.NavaidDTO;
import main.java.guru.vfrflight.core.dto.ObstacleDTO;
import main.java.guru.vfrflight.core.fsx.BglImportBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.gui.flightplan.connect.FsxP3DConnectDialog;
import main.java.guru.vfrflight.gui.flightplan.fsx.FsxImportDataStep1Dialog;
import main.java.guru.vfrflight.gui.flightplan.menu.RecentLoadedMenuActionListener;
import main.java.guru.vfrflight.gui.flightplan.panel.AirportsFilterCollapsablePanel;
import main.java.guru.vfrflight.gui.flightplan.panel.AirspacesFilterCollapsablePanel;
import main.java.guru.vfrflight.gui.flightplan.panel.AlternateAirportsCollapsablePanel;
import main.java.guru.vfrflight.gui.flightplan.panel.InfoCollapsablePanel;
import main.java.guru.vfrflight.gui.flightplan.panel.MeteoMapCollapsablePanel;
import main.java.guru.vfrflight.gui.flightplan.panel.ObstaclesFilterCollapsablePanel;
import main.java.guru.vfrflight.gui.flightplan.panel.PerformanceCollapsablePanel;
import main.java.guru.vfrflight.gui.flightplan.panel.PointsCollapsablePanel;
import main.java.guru.vfrflight.gui.flightplan.panel.TerrainLayerFilterCollapsablePanel;
import main.java.guru.vfrflight.gui.flightplan.panel.UserPointsFilterCollapsablePanel;
import main.java.guru.vfrflight.gui.flightplan.panel.VorCollapsablePanel;
import main.java.guru.vfrflight.gui.flightplan.panel.WeatherCollapsablePanel;
import main.java.guru.vfrflight.gui.flightplan.panel.WindCollapsablePanel;
import main.java.guru.vfrflight.gui.flightplan.userpoint.UserPointsDialog;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;
import main.java.guru.vfrflight.gui.swing.panel.GroupPanel;
import main.java.guru.vfrflight.gui.table.PointsDataTable;
import main.java.guru.vfrflight.gui.table.PointsValDataTable;
import main.java.guru.vfrflight.gui.table.VorDataTable;
import main.java.guru.vfrflight.gui.table.VorValDataTable;
import main.java.guru.vfrflight.gui.table.popup.WaypointsTablePopupClickListener;
import main.java.guru.vfrflight.gui.table.waypoints.WaypointsDataTable;
import main.java.guru.vfrflight.gui.table.waypoints.WaypointsDataTableFactory;
import main.java.guru.vfrflight.gui.task.AixmImportTask;
import main.java.guru.vfrflight.gui.task.DataFilesImportTask;
import main.java.guru.vfrflight.gui.task.MeteoDownloadMultiCoreTask;
import main.java.guru.vfrflight.gui.task.MeteoDownloadTask;
import main.java.guru.vfrflight.gui.task.RefreshUserPointsTask;
import main.java.guru.vfrflight.gui.task.XmlImportTask;
import main.java.guru.vfrflight.gui.task.extconnect.flightgear.FlightgearConnectTask;
import main.java.guru.vfrflight.gui.task.extconnect.nmea.GpsConnectTask;
import main.java.guru.vfrflight.gui.task.extconnect.simconnect.SimConnectTask;
import main.java.guru.vfrflight.gui.task.extconnect.xplane.XPConnectTask;
import main.java.guru.vfrflight.gui.task.fsx.BglImportTask;
import main.java.guru.vfrflight.pdf.util.PdfUtil;
import main.java.guru.vfrflight.sql.facade.ElevationFacade;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.sql.facade.UserPointFacade;
import main.java.guru.vfrflight.util.AndroidAppUtil;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FlightPlanUtil;
import main.java.guru.vfrflight.util.FlyingAppUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.FsxUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.KmlUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.PlaneProfileUtil;
import main.java.guru.vfrflight.util.SearchUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.guru.vfrflight.util.XplaneImportUtil;
import main.java.guru.vfrflight.util.metar.MetarDecoderUtil;
import main.java.guru.vfrflight.weather.WeatherUtil;
import main.java.guru.vfrflight.weather.core.Station;

import org.apache.log4j.Logger;

/**
 * One reference is kept per section, so the action methods can read and write their fields
 * directly. The sections are created in the constructor, and the points and VOR tables inside two
 * of them can later be swapped for other table types.
 */
public class FlightPlanMainPanel extends JPanel {

    private static final long serialVersionUID = -947962607899649932L;
    private static final Logger log = Logger.getLogger(FlightPlanMainPanel.class);

    /**
     * Set to true as the constructor's last step. Until then, saveBeanPointsData, saveBeanVorData,
     * windDirectionChanged and windSpeedChanged skip their map redraws, setVorsMouseDragAction
     * does nothing, and updateVor leaves the drag checkbox unchecked. This matters because
     * updateData already runs inside the constructor, while the panel is still being assembled.
     */
    private boolean isInitialized = false;
    /**
     * Owning window, used as the parent of the message and file dialogs and for map redraws,
     * window title, menu, toolbar and connection-button state.
     */
    private final MapFrame mapFrame;

    private InfoCollapsablePanel infoCollapsablePanel;
    private PointsCollapsablePanel pointsCollapsablePanel;
    private WindCollapsablePanel windCollapsablePanel;
    private WeatherCollapsablePanel weatherCollapsablePanel;
    private PerformanceCollapsablePanel performanceCollapsablePanel;
    private VorCollapsablePanel vorCollapsablePanel;
    private AirspacesFilterCollapsablePanel airspacesFilterCollapsablePanel;
    private AirportsFilterCollapsablePanel airportsFilterCollapsablePanel;
    private ObstaclesFilterCollapsablePanel obstaclesFilterCollapsablePanel;
    private TerrainLayerFilterCollapsablePanel terrainLayerFilterCollapsablePanel;
    private MeteoMapCollapsablePanel meteoMapCollapsablePanel;
    private AlternateAirportsCollapsablePanel alternateAirportsCollapsablePanel;
    private UserPointsFilterCollapsablePanel userPointsFilterCollapsablePanel;

    /**
     * Expansion state of the wind section, saved by lockForMeteo and restored by unlockForMeteo.
     * It starts as true, so an unlock without a prior lock leaves the section expanded.
     */
    private boolean previousWindCollapsablePanelExtended = true;

    /**
     * Places the route group above the map-filter group inside one vertical scroll pane, builds
     * and wires both groups, then loads the route into the fields. The order matters: the tables
     * must be installed by setVorTable and setPointsTable before updateData writes into them, and
     * isInitialized is set last so the guarded callbacks do not redraw the map while construction
     * is still running.
     */
    public FlightPlanMainPanel(MapFrame mapFrame) {
        super();

        this.mapFrame = mapFrame;

        this.setLayout(new BorderLayout(0, 0));

        GroupPanel mapTabPanel = new GroupPanel(Messages.getInstance().get("main_frame_tab_map_title"));//$NON-NLS-1$
        GroupPanel routeTabPanel = new GroupPanel(Messages.getInstance().get("main_frame_tab_route_title"));//$NON-NLS-1$

        JPanel tabPanel = new JPanel(new BorderLayout(0, 0));
        tabPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 5));
        tabPanel.add(routeTabPanel, BorderLayout.NORTH);
        tabPanel.add(mapTabPanel, BorderLayout.CENTER);

        // Horizontal scrolling is switched off, so the sections must fit the panel width. The unit
        // increment of 16 pixels makes each mouse-wheel step move a useful distance instead of a
        // single pixel.
        JScrollPane scrollPane = new JScrollPane(
                tabPanel,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.getVerticalScrollBar().setUnitIncrement(16);
        this.add(scrollPane);

        JPanel mainPanelInfoPointsVor = new JPanel();
        routeTabPanel.addToContent(mainPanelInfoPointsVor, BorderLayout.CENTER);
        mainPanelInfoPointsVor.setLayout(new BorderLayout(0, 0));

        // The order of this list is the top-to-bottom order of the sections on screen, because
        // createCollapsablePanelGroup nests them in list order.
        List<CollapsablePanel> collapsablePanels = new ArrayList<>();

        infoCollapsablePanel = createInfoPanel(true);
        collapsablePanels.add(infoCollapsablePanel);

        performanceCollapsablePanel = createPerformancePanel(false);
        collapsablePanels.add(performanceCollapsablePanel);

        pointsCollapsablePanel = createPointsPanel(false);
        collapsablePanels.add(pointsCollapsablePanel);

        vorCollapsablePanel = createVorPanel(false);
        collapsablePanels.add(vorCollapsablePanel);
        
        alternateAirportsCollapsablePanel = createAlternateAirportsPanel(false);
        collapsablePanels.add(alternateAirportsCollapsablePanel);

        // The weather section exists only in online mode, so weatherCollapsablePanel stays null
        // offline. updateStationsData, lockForMeteo and unlockForMeteo check for that null before
        // touching it.
        if(!SettingsBean.getInstance().isOfflineMode()) {
	        weatherCollapsablePanel = createWeatherPanel(false);
	        collapsablePanels.add(weatherCollapsablePanel);
        }

        windCollapsablePanel = createWindPanel(false);
        collapsablePanels.add(windCollapsablePanel);

        // Nests the route sections in list order so each one keeps its preferred height.
        createCollapsablePanelGroup(mainPanelInfoPointsVor, collapsablePanels);

        // Installs the default table types before updateData below writes the route's points and
        // VORs into them. setVorTable also reads the drag checkbox, which already exists at this
        // point.
        setVorTable(new VorDataTable());
        setPointsTable(new PointsDataTable());

        JPanel mainPanelWeatherWind = new JPanel();
        mapTabPanel.addToContent(mainPanelWeatherWind, BorderLayout.CENTER);
        mainPanelWeatherWind.setLayout(new BorderLayout(0, 0));

        collapsablePanels = new ArrayList<>();

        obstaclesFilterCollapsablePanel = new ObstaclesFilterCollapsablePanel(false);
        collapsablePanels.add(obstaclesFilterCollapsablePanel);

        airportsFilterCollapsablePanel = new AirportsFilterCollapsablePanel(false);
        collapsablePanels.add(airportsFilterCollapsablePanel);

        airspacesFilterCollapsablePanel = new AirspacesFilterCollapsablePanel(false);
        collapsablePanels.add(airspacesFilterCollapsablePanel);
        
        terrainLayerFilterCollapsablePanel = new TerrainLayerFilterCollapsablePanel(false);
        collapsablePanels.add(terrainLayerFilterCollapsablePanel);

        meteoMapCollapsablePanel = new MeteoMapCollapsablePanel(false);
        collapsablePanels.add(meteoMapCollapsablePanel);
        
        userPointsFilterCollapsablePanel = new UserPointsFilterCollapsablePanel(false);
        collapsablePanels.add(userPointsFilterCollapsablePanel);

        // Same nesting for the map-filter sections, inside the map group.
        createCollapsablePanelGroup(mainPanelWeatherWind, collapsablePanels);

        // Loads the shared route into every route section first. The profile combo is filled
        // afterwards, and each of its selections passes through planeProfileChangedAction, which
        // ignores the empty first entry.
        updateData();
        this.setPlaneProfilesCombo(SettingsBean.getInstance().getPlaneProfiles());

        // Width comes from the settings. The 2000-pixel height is only a preferred size, and the
        // scroll pane shows whatever part of it fits.
        this.setPreferredSize(new Dimension(SettingsBean.getInstance().getParamSidePanelWidth(), 2000));

        // Shows the terrain filter section only when terrain data is loaded.
        updateUIFilter();

        // From here on, the guarded callbacks redraw the map normally.
        isInitialized = true;
    }

    /**
     * Nests each section in its own BorderLayout wrapper. The section goes to the wrapper's NORTH,
     * and the next wrapper goes to its CENTER, so sections stack top to bottom at their preferred
     * heights and only the innermost wrapper stretches to fill spare space. For sections A, B and
     * C the result is parent{CENTER: w1{NORTH: A, CENTER: w2{NORTH: B, CENTER: w3{NORTH: C}}}}.
     */
    private void createCollapsablePanelGroup(JPanel parentPanel, List<CollapsablePanel> panels) {
        for (int i = 0; i < panels.size(); i++) {
            JPanel panel1 = new JPanel();
            panel1.setLayout(new BorderLayout(0, 0));
            panel1.add(panels.get(i), BorderLayout.NORTH);

            parentPanel.add(panel1, BorderLayout.CENTER);
            // The next wrapper goes inside this one, in its CENTER, rather than beside it, which
            // produces the nesting described above.
            parentPanel = panel1;
        }
    }

    /**
     * Resolves the path against the classpath relative to this class. A missing resource is logged
     * and gives null, so a caller must handle a null icon rather than an exception.
     */
    protected ImageIcon createImageIcon(String path, String description) {
        URL imgURL = this.getClass().getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL, description);
        } else {
            log.error("Couldn't find file: " + path);
            return null;
        }
    }

    /**
     * Runs on every combo selection, including selections made in code by setPlaneProfilesCombo,
     * clearAllData and the profile methods. A null selection or the empty first entry
     * (PlaneProfile.EMPTY) leaves the route untouched. A real profile overwrites the route's
     * cruise altitude, the three speeds, fuel burn, both fuel quantities and the reserve, and then
     * refreshes the fields from the route.
     */
    protected void planeProfileChangedAction() {
        if (performanceCollapsablePanel.getProfileCombo().getSelectedItem() != null) {
            // The cast holds because setPlaneProfilesCombo is the code here that fills this combo,
            // and it adds only ComboBoxItem<PlaneProfile> entries.
            PlaneProfile selected = ((ComboBoxItem<PlaneProfile>) performanceCollapsablePanel.getProfileCombo().getSelectedItem()).getValue();
            if (selected != null && !selected.equals(PlaneProfile.EMPTY)) {
                FlightPlanBean.getInstance().getRoute().setCruiseAlt(selected.getCruiseAlt());
                FlightPlanBean.getInstance().getRoute().setCruiseSpeed(selected.getCruiseSpeed());
                FlightPlanBean.getInstance().getRoute().setClimbingSpeed(selected.getClimbingSpeed());
                FlightPlanBean.getInstance().getRoute().setDescendingSpeed(selected.getDescendingSpeed());
                FlightPlanBean.getInstance().getRoute().setFuelBurn(selected.getFuelBurn());
                FlightPlanBean.getInstance().getRoute().setQm(selected.getFuelQm());
                FlightPlanBean.getInstance().getRoute().setQmax(selected.getFuelQmax());
                FlightPlanBean.getInstance().getRoute().setNavFuelReserveMin(selected.getNavFuelReserveMin());

                // Copies the new route values back into the text fields, then recomputes the
                // distance and time text.
                updateInfoData();
                updateRoutePointsInfoLabel();

                // In real-time mode the whole map is recalculated. Otherwise only the
                // multiple-ruler view is repainted, and only when it is active. The speed and fuel
                // change handlers below follow the same pattern.
                if (SettingsBean.getInstance().isCalculateRouteInRealTime()) {
                    mapFrame.updateMap();
                } else {
                    if (mapFrame.getMapViewer().isMultipleRulersMode()) {
                        mapFrame.getMapViewer().repaint();
                    }
                }
            }
        }
    }

    /**
     * Validates before applying: the cruise altitude field must be filled and the route must have
     * points. A non-numeric altitude shows an error and then passes null to the overload, which
     * treats null as a no-op, so no point is changed.
     */
    protected void setToPointsAction() {
        if (StringUtil.isEmpty(performanceCollapsablePanel.getCruiseAltTextField().getText())) {
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("flight_plan_validation_cruise_altitude_empty"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        } else if (FlightPlanBean.getInstance().getRoute().getPoints().size() == 0) {
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("flight_plan_validation_no_route_points"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        } else {
            Double cruiseAlt = null;
            try {
                cruiseAlt = Double.valueOf(performanceCollapsablePanel.getCruiseAltTextField().getText());
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("flight_plan_validation_cruise_altitude_value"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            }
            setToPointsAction(cruiseAlt);
        }
    }

    /**
     * Sets the altitude of every intermediate point. The loop runs from index 1 to size - 2, so
     * the first and last points keep their own altitudes. With 4 points, only indexes 1 and 2
     * change. With 2 points, no index is in range, and the success message is still shown. After
     * the change the table is refilled and the map recalculated.
     */
    protected void setToPointsAction(Double cruiseAlt) {
        if (cruiseAlt != null) {
            for (int i = 1; i < FlightPlanBean.getInstance().getRoute().getPoints().size() - 1; i++) {
                FlightPlanBean.getInstance().getRoute().getPoints().get(i).setAlt(cruiseAlt);
            }
            updateRoutePoints();
            mapFrame.updateMap();
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("flight_plan_set_to_points_success"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        }
    }

    /**
     * Does nothing during construction. The drag checkbox gates three things at once: mapFrame's
     * VOR drag mode, editing of the VOR table and the new-VOR button. All three follow the
     * checkbox state together.
     */
    protected void setVorsMouseDragAction() {
        if (isInitialized) {
            mapFrame.setVorsMouseDrag(vorCollapsablePanel.getVorsMouseDragCheckBox().isSelected());
            getVorCollapsablePanel().getVorTable().getTable().setEnabled(vorCollapsablePanel.getVorsMouseDragCheckBox().isSelected());
            vorCollapsablePanel.getNewVorButton().setEnabled(vorCollapsablePanel.getVorsMouseDragCheckBox().isSelected());
        }
    }

    protected void weatherStationCenterMapAction() {
        weatherCollapsablePanel.getStationsTable().centerMapOnSelectedStation();
    }

    /**
     * Estimates one route wind from the METAR reports of the loaded weather stations, weighting
     * each station by its distance from the route centre. The validation failures (no stations, no
     * METAR data, no route points) are collected and shown together in one HTML message, and
     * nothing is computed while any of them applies.
     */
    private void calculateFromMetarAction() {
        List<String> errors = new ArrayList<>();

        if (MapObjectsBean.getInstance().getStations().size() == 0) {
            errors.add(Messages.getInstance().get("flight_plan_validation_calculate_from_metar_no_stations"));//$NON-NLS-1$
        } else {
            if (!MapObjectsBean.getInstance().hasMetar()) {
                errors.add(Messages.getInstance().get("flight_plan_validation_calculate_from_metar_no_metars"));//$NON-NLS-1$
            }
        }
        if (FlightPlanBean.getInstance().getRoute().getPoints().size() == 0) {
            errors.add(Messages.getInstance().get("flight_plan_validation_no_route_points"));//$NON-NLS-1$
        }

        if (errors.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("<html>"); //$NON-NLS-1$
            for (String error : errors) {
                sb.append(error);
                sb.append("<br/>");//$NON-NLS-1$
            }
            sb.append("</html>"); //$NON-NLS-1$
            JOptionPane.showMessageDialog(mapFrame, sb.toString(), Messages.getInstance().get("error"),
                    JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$
        } else {
            //get center point
            GpsPlace center = FlightPlanBean.getInstance().getRoute().getCenter();

            // 1. calculate distance sum
            double distanceSum = 0;
            // Only stations whose decoded METAR has both a direction and a speed are counted. The
            // second loop repeats the same filter, so the sum and the weights cover the same
            // stations.
            int num = 0;
            for (Station st : MapObjectsBean.getInstance().getStations()) {
                if (st.getReport() != null && st.getReport().getMetarData() != null
                        && st.getReport().getMetarData().getDirection() != null
                        && st.getReport().getMetarData().getSpeed() != null) {
                    // distanceSum collects the distance factor of every usable station. Each
                    // factor is turned into a share of this total below.
                    distanceSum += getMeteoWindDistanceDivider(GpsUtil.getDistance(st.getGpsPlace(), center));
                    num++;
                }
            }

            // At least two usable stations are required, because the weights are divided by num -
            // 1. With a single station a message reports too little data.
            if (num > 1) {
                // 2. multiply by factor
                double direction = 0;
                double speed = 0;

                for (Station st : MapObjectsBean.getInstance().getStations()) {
                    if (st.getReport() != null && st.getReport().getMetarData() != null
                            && st.getReport().getMetarData().getDirection() != null
                            && st.getReport().getMetarData().getSpeed() != null) {

                        // Weight = (1 - factor / sum) / (num - 1). Summed over all stations, the
                        // numerators give num - 1, so the weights add up to exactly 1. A nearer
                        // station has a smaller factor and therefore a larger weight. Example:
                        // factors 0.25 and 0.75 give sum 1.0 and num 2, so the weights are 0.75
                        // and 0.25.
                        double ratio = ((1 - getMeteoWindDistanceDivider(GpsUtil.getDistance(st.getGpsPlace(), center)) / distanceSum)
                                / (num - 1));

                        // new direction is an average between average direction
                        // and normal direction
                        double dir = GpsUtil.normalizeDirection(st.getReport().getMetarData().getDirection().shortValue());
                        // When the report gives a variable-direction range, the station's
                        // direction becomes the mean of the normalized main, minimum and maximum
                        // directions, instead of the main direction alone.
                        if (st.getReport().getMetarData().getMinimumDirection() != null && st.getReport().getMetarData().getMaximumDirection() != null) {
                            dir = (dir
                                    + GpsUtil.normalizeDirection(st.getReport().getMetarData().getMinimumDirection().shortValue())
                                    + GpsUtil.normalizeDirection(st.getReport().getMetarData().getMaximumDirection().shortValue())) / 3;
                        }

                        // Because the weights add up to 1, these running sums end as weighted
                        // averages of direction and speed.
                        direction += (dir * ratio);
                        speed += (st.getReport().getMetarData().getSpeed() * ratio);
                        // A gust adds one tenth of its value, weighted like the speed. Example: a
                        // gust of 25 with weight 0.5 adds 25 / 10 * 0.5 = 1.25.
                        if (st.getReport().getMetarData().isGusts()) {
                            speed += (double) (st.getReport().getMetarData().getGusts()) / 10 * ratio;
                        }
                    }
                }

                // 3. convert back to a course
                direction = GpsUtil.denormalizeDirection(direction);

                //recalculate
                if (!"kt".equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) {//$NON-NLS-1$
                    // METAR speeds are in knots; the route keeps its wind in the configured unit.
                    speed = UnitUtil.recalculateWindSpeed(
                            speed, "kt", SettingsBean.getInstance().getParamUnitsWindSpeed(), false);//$NON-NLS-1$
                }

                // The direction was averaged in normalized form and converted back to a course
                // just above, so the route receives a course value.
                FlightPlanBean.getInstance().getRoute().setWindDirection(direction);
                FlightPlanBean.getInstance().getRoute().setWindSpeed(NumberUtil.roundDouble(speed, 1));

                //recalculate route
                mapFrame.getUIPanel().updateWindData();
                // updateWindData has already rewritten the wind fields from the route. The fields
                // and the route therefore agree before the distance, time and map are
                // recalculated.
                if (SettingsBean.getInstance().isCalculateRouteInRealTime()) {
                    updateRoutePointsInfoLabel();
                    mapFrame.updateMap();
                } else {
                    if (mapFrame.getMapViewer().isMultipleRulersMode()) {
                        mapFrame.getMapViewer().repaint();
                    }
                }
            } else {
                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("flight_plan_validation_calculate_from_metar_not_enough_data"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            }
        }
    }

    /**
     * Turns a station distance, in the units returned by GpsUtil.getDistance, into a factor. Each
     * band rises to 1 at its upper bound and drops at the start of the next band. For example, 10
     * gives 0.5, 20 gives 1, and 21 gives (21/40)^2 ≈ 0.28. Likewise, 80 gives 1 and 81 gives
     * 0.81^5 ≈ 0.35. Past 100 the factor exceeds 1: 120 gives 1.2^5 ≈ 2.49.
     */
    private double getMeteoWindDistanceDivider(double dist) {
        if (dist <= 20) {
            return dist / 20;
        } else if (dist <= 40) {
            return Math.pow(dist / 40, 2);
        } else if (dist <= 60) {
            return Math.pow(dist / 60, 3);
        } else if (dist <= 80) {
            return Math.pow(dist / 80, 4);
        } else {
            return Math.pow(dist / 100, 5);
        }
    }

    /**
     * Empties both the stations table and the shared station list, then redraws the map without
     * the stations.
     */
    private void clearAllWeatherAction() {
        getWeatherCollapsablePanel().getStationsTable().clearData();
        MapObjectsBean.getInstance().getStations().clear();
        mapFrame.updateMap();
    }

    /*
     * Pobieranie pogody dla calej trasy
     */
    public void getMeteoWeatherAction() {
        // Requires at least two route points and at least one point for which WeatherUtil reports
        // METEO data available. The scan stops at the first such point. Only then is the download
        // dialog opened.
        if (FlightPlanBean.getInstance().getRoute().getPoints().size() > 1) {
            //find out whether METEO is available in range
            boolean result = false;
            for (GpsPlace wp : FlightPlanBean.getInstance().getRoute().getPoints()) {
                if (WeatherUtil.isMeteoAvailable(wp)) {
                    result = true;
                    break;
                }
            }

            if (result) {
                //start the dialog
                MeteoDownloadDialog dialog = new MeteoDownloadDialog(mapFrame);
                dialog.setVisible(true);
            } else {
                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("flight_plan_get_meteo_for_route_no_wps_in_area"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            }
        } else {
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("flight_plan_validation_route_points_points_number"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        }
    }

    /**
     * Starts the route weather download on a new thread, so the event thread is not blocked while
     * reports are fetched. The multi-core task is used when the settings allow several cores. The
     * flags and step distance are passed on unchanged. With fewer than two points nothing starts.
     */
    public void getMeteoWeatherActionStart(boolean atWPs,
            boolean middleSements,
            Integer stepDistance) {
        if (FlightPlanBean.getInstance().getRoute().getPoints().size() > 1) {
            Thread t = null;
            if (SettingsBean.getInstance().isParamUseMultipleCores()) {
                t = new Thread(
                        new MeteoDownloadMultiCoreTask(
                                atWPs,
                                middleSements,
                                stepDistance));
            } else {
                t = new Thread(
                        new MeteoDownloadTask(
                                atWPs,
                                middleSements,
                                stepDistance));
            }
            t.start();
        }
    }

    /**
     * Sorts the collected route reports by their natural order, then opens the viewer. A partial
     * download still opens the viewer, after a warning. No reports at all gives only a logged
     * error and a message.
     */
    public void getMeteoWeatherActionStop(boolean allSuccessful) {
        if (FlightPlanBean.getInstance().getRoute().getMeteoReports().size() > 0) {
            Collections.sort(FlightPlanBean.getInstance().getRoute().getMeteoReports());
            if (!allSuccessful) {
                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("flight_plan_get_meteo_for_route_not_all_successful"), "", JOptionPane.WARNING_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            }
            MeteoViewDialog.getInstance().openWindow(true);
        } else {
            log.error("Couldn't find ANY METEO reports ...");//$NON-NLS-1$
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("flight_plan_get_meteo_for_route_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        }
    }

    /**
     * Replaces any existing route reports with a single report for the given place and opens the
     * viewer for it. The wait dialog is started before the lookup and stopped afterwards, whether
     * or not a report was found.
     */
    public void openMeteoWeatherForPlace(GpsPlace place) {
        FlightPlanBean.getInstance().getRoute().getMeteoReports().clear();

        PleaseWaitDialog.getInstance(mapFrame).start();

        if (FlightPlanBean.getInstance().getRoute().addMeteoReport(place, 0.0)) {
            MeteoViewDialog.getInstance().openWindow(false);
        } else {
            log.error("Couldn't find METEO report for " + place);//$NON-NLS-1$
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("flight_plan_get_meteo_for_place_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        }

        PleaseWaitDialog.getInstance().stop();

    }

    /**
     * Appends each selected VOR table row to the route points, in selection order. addNewPoint is
     * called with a null index, so every row goes to the end and no landmark is renumbered.
     */
    public void addSelecteddVorAsNewPoint() {
        List<RoutePlace> selectedPoints = getSelectedRows(vorCollapsablePanel.getVorTable());
        if (selectedPoints.size() > 0) {
            for (int i = 0; i < selectedPoints.size(); i++) {
                this.addNewPoint(selectedPoints.get(i), null);
            }
        } else {
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("no_vors_selected"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        }
    }

    /**
     * Stores the selected point rows as user points; the type code passed on is fixed for this
     * table.
     */
    public void addPointsToDBAction() {
        List<RoutePlace> selectedPoints = getSelectedRows(pointsCollapsablePanel.getPointsTable());
        if (selectedPoints.size() > 0) {
            addPointsVorsToDBAction("PT", selectedPoints);//$NON-NLS-1$
        } else {
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("no_route_points_selected"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        }
    }

    /**
     * Stores the selected VOR rows as user points, with the type code for this table.
     */
    public void addVorsToDBAction() {
        List<RoutePlace> selectedPoints = getSelectedRows(vorCollapsablePanel.getVorTable());
        if (selectedPoints.size() > 0) {
            addPointsVorsToDBAction("VOR", selectedPoints);//$NON-NLS-1$
        } else {
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("no_vors_selected"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        }
    }

    /**
     * Rows for which getPointAtRow gives null are skipped, so the result can be shorter than the
     * selection. An empty selection gives an empty list, never null.
     */
    private List<RoutePlace> getSelectedRows(WaypointsDataTable dataTable) {
        List<RoutePlace> selectedPoints = new ArrayList<>();

        int[] idxs = dataTable.getTable().getSelectedRows();
        if (idxs.length > 0) {
            for (int i = 0; i < idxs.length; i++) {
                RoutePlace place = dataTable.getPointAtRow(idxs[i]);
                if (place != null) {
                    selectedPoints.add(place);
                }
            }
        }
        return selectedPoints;
    }

    /**
     * Converts each place to a UserPoint and stores them all in one call. The returned count is
     * the number actually added, and 0 leads to the already-stored warning. After an insert, the
     * user points are reloaded by RefreshUserPointsTask in the fixed pool before the map is
     * redrawn. A failure in that task is rethrown unchecked.
     */
    public void addPointsVorsToDBAction(String pointType, List<RoutePlace> places) {
        List<UserPoint> points = new ArrayList<>();
        for (GpsPlace p : places) {
            points.add(p.getUserPoint());
        }
        if (points.size() > 0) {
            UserPointFacade userPointFacade = new UserPointFacade(DBUtil.getDataSource());
            int total = userPointFacade.addNewUserPoints(points, true);
            if (total > 0) {
                List<Callable<Integer>> tasksList = new ArrayList<>(2);
                tasksList.add(new RefreshUserPointsTask());

                try {
                    VfrUtil.executeTaskInFixedPool(tasksList);
                } catch (ExecutionException e) {
                    throw new RuntimeException(e);
                }

                this.mapFrame.updateMap();

                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("add_points_to_DB_points_added", String.valueOf(total)), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            } else {
                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("add_points_to_DB_points_already_in_DB"), "", JOptionPane.WARNING_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            }
        }
    }

    /**
     * Swaps in a table of another type, refills it from the route, then reselects the row that was
     * selected in the old table. A value of -1, meaning nothing was selected, selects nothing.
     */
    public void setWaypointsTableAction(WaypointsDataTable table) {
        int selRow = setPointsTable(table);
        updateRoutePoints();
        if (selRow >= 0) {
            pointsCollapsablePanel.getPointsTable().selectRow(selRow);
        }
    }

    /**
     * Removes the old table from its wrapper, installs the new one with a popup listener (true
     * marks the points table) and returns the old table's selected row. It returns -1 when nothing
     * was selected or no table existed yet. revalidate and repaint make the swap visible at once.
     */
    public int setPointsTable(WaypointsDataTable table) {
        int selRow = -1;
        if (pointsCollapsablePanel.getPointsTable() != null) {
            //save selection
            selRow = pointsCollapsablePanel.getPointsTable().getTable().getSelectedRow();

            pointsCollapsablePanel.getPointsTableWrapper().remove(pointsCollapsablePanel.getPointsTable());
        }

        pointsCollapsablePanel.setPointsTable(table);
        pointsCollapsablePanel.getPointsTable().getTable().addMouseListener(
                new WaypointsTablePopupClickListener(true));
        pointsCollapsablePanel.getPointsTableWrapper().add(pointsCollapsablePanel.getPointsTable());

        this.revalidate();
        this.repaint();

        return selRow;
    }

    public boolean hasPointsTableDecimalValues() {
        return pointsCollapsablePanel.getPointsTable() instanceof PointsValDataTable;
    }

    public boolean hasVorTableDecimalValues() {
        return vorCollapsablePanel.getVorTable() instanceof VorValDataTable;
    }

    /**
     * Opens the weather download dialog; the method always returns true.
     */
    public boolean updateWeatherStationsActionStart() {
        //initiate awt dialog
        WeatherDownloadDialog dialog = new WeatherDownloadDialog(mapFrame);
        dialog.setVisible(true);
        return true;
    }

    /**
     * The stations table receives clones, while the shared MapObjectsBean list receives the
     * original station objects. When the clone's report carries METAR text, the decoded data is
     * set on the original station's report.
     */
    public void updateWeatherStationsActionFinish(List<Station> stations) {
        weatherCollapsablePanel.getStationsTable().clearData();
        for (Station s : stations) {
            Station st = s.clone();
            if (st.getReport() != null && st.getReport().getMetar() != null) {
                s.getReport().setMetarData(
                        MetarDecoderUtil.decodeMetar(
                                st.getReport().getMetar()));
            }
            weatherCollapsablePanel.getStationsTable().addStation(st);
        }

        MapObjectsBean.getInstance().getStations().clear();
        MapObjectsBean.getInstance().getStations().addAll(stations);

        mapFrame.updateMap();
        // Stops the wait dialog. Then the panel is shown again, and if it is still hidden, the
        // frame's toggle opens it so the new stations can be seen.
        PleaseWaitDialog.getInstance().stop();

        this.showPanel();
        if (!this.isVisible()) {
            mapFrame.toggleUIPanelAction();
        }

        // When weather drawing is off, the frame's show-weather button is clicked to switch it on,
        // and its toggle() is also called.
        if (!SettingsBean.getInstance().isDrawWeather()) {
            mapFrame.getShowWeatherButton().doClick();
            mapFrame.getShowWeatherButton().toggle();
        }
    }

    /**
     * Opens the search dialog only when the route has a point. The overload below relies on this,
     * since with a single point it reads point 0.
     */
    public void searchVorDmeAction() {
        if (FlightPlanBean.getInstance().getRoute().getPoints().size() > 0) {
            VorSearchDialog dialog = new VorSearchDialog(mapFrame);
            dialog.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("flight_plan_validation_no_route_points"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        }
    }

    /**
     * With two or more points, recalculates the segments and searches around all of them; with one
     * point, searches around that point. A non-empty result replaces the route's VOR list. Map
     * radials are cleared first because they store VOR indexes that would no longer match. Returns
     * true when something was found.
     */
    public boolean searchVorDmeAction(double radius,
            boolean vor,
            boolean ndb) {
        Set<GpsPlace> vors = null;

        final NavaidFacade navaidFacade = new NavaidFacade(
                DBUtil.getDataSource());

        if (FlightPlanBean.getInstance().getRoute().getPoints().size() > 1) {
            FlightPlanBean.getInstance().getRoute().calculateSegments();
            vors = navaidFacade.findInRadius(
                    new ArrayList<>(FlightPlanBean.getInstance().getRoute().getSegments()),
                    radius,
                    vor,
                    ndb,
                    false);
        } else {
            vors = navaidFacade.findInRadius(
                    FlightPlanBean.getInstance().getRoute().getPoints().get(0),
                    radius,
                    vor,
                    ndb,
                    false);
        }

        // Stops the wait dialog before any result message is shown.
        PleaseWaitDialog.getInstance().stop();

        if (vors.size() > 0) {
            FlightPlanBean.getInstance().getRoute().getMapRadials().clear();
            vorCollapsablePanel.getVorTable().clearData();
            FlightPlanBean.getInstance().getRoute().getVors().clear();
            for (GpsPlace p : vors) {
                // The table passes each added row on to the route's VOR list (saveBeanVorData).
                vorCollapsablePanel.getVorTable().addPoint(new RoutePlace(p));
            }
            // The map is redrawn with the new VORs before the count is reported.
            mapFrame.updateMap();
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("search_vor_action_result", String.valueOf(vors.size())), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            showPanel();
            return true;
        }
        JOptionPane.showMessageDialog(mapFrame,
                Messages.getInstance().get("search_vor_action_no_vors"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        return false;
    }

    /**
     * VOR counterpart of setWaypointsTableAction: swaps the table, refills it from the route and
     * reselects the old row.
     */
    public void setVorTableAction(WaypointsDataTable table) {
        int selRow = setVorTable(table);
        updateVor();
        if (selRow >= 0) {
            vorCollapsablePanel.getVorTable().selectRow(selRow);
        }
    }

    /**
     * Same as setPointsTable, but with the VOR popup listener (false), and editing of the new
     * table is enabled only while VOR mouse drag is on.
     */
    public int setVorTable(WaypointsDataTable table) {
        int selRow = -1;
        if (vorCollapsablePanel.getVorTable() != null) {
            //save selection
            selRow = vorCollapsablePanel.getVorTable().getTable().getSelectedRow();

            vorCollapsablePanel.getVorTableWrapper().remove(vorCollapsablePanel.getVorTable());
        }

        vorCollapsablePanel.setVorTable(table);
        vorCollapsablePanel.getVorTable().getTable().addMouseListener(
                new WaypointsTablePopupClickListener(false));
        vorCollapsablePanel.getVorTableWrapper().add(vorCollapsablePanel.getVorTable());
        vorCollapsablePanel.getVorTable().getTable().setEnabled(vorCollapsablePanel.getVorsMouseDragCheckBox().isSelected());

        this.revalidate();
        this.repaint();

        return selRow;
    }

    /**
     * Lighter check used before exports. It requires all point rows complete, at least two points
     * and a filled cruise altitude. Every failure goes into one HTML message, and the method
     * returns true when there are none.
     */
    public boolean doValidateExport() {
        List<String> errors = new ArrayList<>();

        if (!pointsCollapsablePanel.getPointsTable().hasCompleteRows()) {
            errors.add(Messages.getInstance().get("flight_plan_validation_route_points_not_complete"));//$NON-NLS-1$
        } else {
            if (pointsCollapsablePanel.getPointsTable().getRowCount() < 2) {
                errors.add(Messages.getInstance().get("flight_plan_validation_route_points_points_number"));//$NON-NLS-1$
            }
        }

        if (StringUtil.isEmpty(performanceCollapsablePanel.getCruiseAltTextField().getText())) {
            errors.add(Messages.getInstance().get("flight_plan_validation_cruise_altitude_empty"));//$NON-NLS-1$
        }

        if (errors.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("<html>"); //$NON-NLS-1$
            for (String error : errors) {
                sb.append(error);
                sb.append("<br/>");//$NON-NLS-1$
            }
            sb.append("</html>"); //$NON-NLS-1$
            JOptionPane.showMessageDialog(mapFrame, sb.toString(), Messages.getInstance().get("error"),
                    JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$
        }
        return errors.size() == 0;
    }

    /**
     * Checks the wind, speed, altitude and fuel fields and both tables, collecting every failure.
     * The failures are shown together only when showErrors is set. Accepted ranges: wind direction
     * 0 up to but not including 360, wind speed 0 or more, cruise speed above 0, fuel burn and
     * fuel amount above 0, and unusable fuel from 0 up to the fuel amount. Cruise altitude, fuel
     * burn and both fuel amounts may be left empty; wind and cruise speed may not.
     */
    public boolean doValidate(boolean showErrors) {
        List<String> errors = new ArrayList<>();

        //WIND DIRECTION
        if (StringUtil.isEmpty(windCollapsablePanel.getWindDirectionTextField().getText())) {
            errors.add(Messages.getInstance().get("flight_plan_validation_wind_direction_empty"));//$NON-NLS-1$
        } else {
            Double windDir = null;
            try {
                windDir = Double.valueOf(windCollapsablePanel.getWindDirectionTextField().getText());
                // Example: 360 is rejected as out of range, while 359.9 and 0 pass.
                if (windDir < 0 || windDir >= 360) {
                    errors.add(Messages.getInstance().get("flight_plan_validation_wind_direction_range"));//$NON-NLS-1$
                }
            } catch (NumberFormatException e) {
                errors.add(Messages.getInstance().get("flight_plan_validation_wind_direction_value"));//$NON-NLS-1$
            }
        }

        //WIND SPEED
        if (StringUtil.isEmpty(windCollapsablePanel.getWindSpeedTextField().getText())) {
            errors.add(Messages.getInstance().get("flight_plan_validation_wind_speed_empty"));//$NON-NLS-1$
        } else {
            Double windSpeed = null;
            try {
                windSpeed = Double.valueOf(windCollapsablePanel.getWindSpeedTextField().getText());
                if (windSpeed < 0) {
                    errors.add(Messages.getInstance().get("flight_plan_validation_wind_speed_less_than_zero"));//$NON-NLS-1$
                }
            } catch (NumberFormatException e) {
                errors.add(Messages.getInstance().get("flight_plan_validation_wind_speed_value"));//$NON-NLS-1$
            }
        }

        //CRUISE SPEED
        if (StringUtil.isEmpty(performanceCollapsablePanel.getCruiseSpeedTextField().getText())) {
            errors.add(Messages.getInstance().get("flight_plan_validation_cruise_speed_empty"));//$NON-NLS-1$
        } else {
            Double cruiseSpeed = null;
            try {
                cruiseSpeed = Double.valueOf(performanceCollapsablePanel.getCruiseSpeedTextField().getText());
                // Zero is rejected as well as negative values, because a cruise speed is later
                // used as a divisor.
                if (cruiseSpeed <= 0) {
                    errors.add(Messages.getInstance().get("flight_plan_validation_cruise_speed_less_than_zero"));//$NON-NLS-1$
                }
            } catch (NumberFormatException e) {
                errors.add(Messages.getInstance().get("flight_plan_validation_cruise_speed_value"));//$NON-NLS-1$
            }
        }

        if (!StringUtil.isEmpty(performanceCollapsablePanel.getCruiseAltTextField().getText())) {
            try {
                Double.valueOf(performanceCollapsablePanel.getCruiseAltTextField().getText());
            } catch (NumberFormatException e) {
                errors.add(Messages.getInstance().get("flight_plan_validation_cruise_altitude_value"));//$NON-NLS-1$
            }
        }

        if (!StringUtil.isEmpty(performanceCollapsablePanel.getFuelBurnTextField().getText())) {
            Double fuelBurn = null;
            try {
                fuelBurn = Double.valueOf(performanceCollapsablePanel.getFuelBurnTextField().getText());
                if (fuelBurn <= 0) {
                    errors.add(Messages.getInstance().get("flight_plan_validation_fuel_burn_less_than_zero"));//$NON-NLS-1$
                }
            } catch (NumberFormatException e) {
                errors.add(Messages.getInstance().get("flight_plan_validation_fuel_burn_empty"));//$NON-NLS-1$
            }
        }

        // Qmax is kept outside the try block so the unusable-fuel check below can compare against
        // it. It stays null when the field is empty or not a number, and then that comparison is
        // skipped.
        Double Qmax = null;
        if (!StringUtil.isEmpty(performanceCollapsablePanel.getFuelQMaxTextField().getText())) {
            try {
                Qmax = Double.valueOf(performanceCollapsablePanel.getFuelQMaxTextField().getText());
                if (Qmax <= 0) {
                    errors.add(Messages.getInstance().get("flight_plan_validation_fuel_less_than_zero"));//$NON-NLS-1$
                }
            } catch (NumberFormatException e) {
                errors.add(Messages.getInstance().get("flight_plan_validation_fuel_value"));//$NON-NLS-1$
            }
        }

        Double Qm = null;
        if (!StringUtil.isEmpty(performanceCollapsablePanel.getFuelQMTextField().getText())) {
            try {
                Qm = Double.valueOf(performanceCollapsablePanel.getFuelQMTextField().getText());
                if (Qm < 0) {
                    errors.add(Messages.getInstance().get("flight_plan_validation_unusable_fuel_less_than_zero"));//$NON-NLS-1$
                } else {
                    // Equal values pass; only unusable fuel larger than the fuel amount is an
                    // error.
                    if (Qmax != null && Qm > Qmax) {
                        errors.add(Messages.getInstance().get("flight_plan_validation_unusable_fuel_gt_than_fuel"));//$NON-NLS-1$
                    }
                }
            } catch (NumberFormatException e) {
                errors.add(Messages.getInstance().get("flight_plan_validation_unusable_fuel_value"));//$NON-NLS-1$
            }
        }

        // Point rows are checked for completeness first. The two-point minimum is checked only
        // when every row is complete, so at most one point error is reported.
        if (!pointsCollapsablePanel.getPointsTable().hasCompleteRows()) {
            errors.add(Messages.getInstance().get("flight_plan_validation_route_points_not_complete"));//$NON-NLS-1$
        } else {
            if (pointsCollapsablePanel.getPointsTable().getRowCount() < 2) {
                errors.add(Messages.getInstance().get("flight_plan_validation_route_points_points_number"));//$NON-NLS-1$
            }
        }

        if (!vorCollapsablePanel.getVorTable().hasCompleteRows()) {
            errors.add(Messages.getInstance().get("flight_plan_validation_vor_not_complete"));//$NON-NLS-1$
        }

        if (errors.size() > 0 && showErrors) {
            StringBuilder sb = new StringBuilder();
            sb.append("<html>"); //$NON-NLS-1$
            for (String error : errors) {
                sb.append(error);
                sb.append("<br/>");//$NON-NLS-1$
            }
            sb.append("</html>"); //$NON-NLS-1$
            JOptionPane.showMessageDialog(mapFrame, sb.toString(), Messages.getInstance().get("error"),
                    JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$
        }
        return errors.size() == 0;
    }

    /**
     * Refreshes every route section from FlightPlanBean. It is called after construction,
     * clearing, loading and the file imports.
     */
    public void updateData() {
        updateInfoData();
        updateRoutePoints();
        updateAlternateAirports();
        updateVor();
        updateWindData();
        updateStationsData();

    }

    /**
     * The null check covers offline mode, where the weather section is never built.
     */
    public void updateStationsData() {
        if (weatherCollapsablePanel != null && weatherCollapsablePanel.getStationsTable() != null) {
            weatherCollapsablePanel.getStationsTable().setData(MapObjectsBean.getInstance().getStations());
        }
    }

    /**
     * Points without an altitude take the route's cruise altitude before the table is filled, so a
     * missing altitude stays visible only when the cruise altitude is also unset. The selection
     * stored in FlightPlanBean is then restored. When calculateRouteInRealTime() is true, the
     * route is fully recalculated last.
     */
    public void updateRoutePoints() {
        List<RoutePlace> points = FlightPlanBean.getInstance().getRoute().getPoints();
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).getAlt() == null) {
                points.get(i).setAlt(FlightPlanBean.getInstance().getRoute().getCruiseAlt());
            }
        }
        pointsCollapsablePanel.getPointsTable().setData(points);

        int selRow = FlightPlanBean.getInstance().getSelectedPoint();
        if (selRow >= 0) {
            pointsCollapsablePanel.getPointsTable().selectRow(selRow);
        }

        updateRoutePointsInfoLabel();

        if (SettingsBean.getInstance().calculateRouteInRealTime()) {
            FlightPlanBean.getInstance().getRoute().calculate();

        }
    }

    /**
     * Shows the route's alternate airports in their table.
     */
    public void updateAlternateAirports() {
        alternateAirportsCollapsablePanel.getAlternateAirportsTable().setData(FlightPlanBean.getInstance().getRoute().getAlternateAirports());
    }
    
    /**
     * Builds the "distance / time" text shown both on the map and in the points section. With
     * fewer than two points, the map gets null and the section shows "--- / ---". Time comes from
     * the full calculation when real-time mode is on and a total time already exists. Otherwise it
     * is distance divided by cruise speed, ignoring wind, or "---" when no cruise speed is set.
     */
    public void updateRoutePointsInfoLabel() {
        String distanceTimeLabel = null;

        if (FlightPlanBean.getInstance().getRoute().getPoints().size() > 1) {
            // A full calculate() runs only once a total time exists. Otherwise only the segments
            // are rebuilt, which is enough for the distance sum below.
            if (SettingsBean.getInstance().calculateRouteInRealTime() && FlightPlanBean.getInstance().getRoute().getTotalTime() != null) {
                FlightPlanBean.getInstance().getRoute().calculate();
            } else {
                FlightPlanBean.getInstance().getRoute().calculateSegments();
            }

            double distance = 0;
            for (LineSegment segment : FlightPlanBean.getInstance().getRoute().getSegments()) {
                distance += segment.getDistance();
            }

            // The distance is rounded to one decimal, e.g. 123.46 gives Math.round(1234.6) / 10 =
            // 123.5, followed by the distance unit.
            distanceTimeLabel = ((double) Math.round(distance * 10) / 10) + " " + SettingsBean.getInstance().getParamUnitsDistance() + " / ";

            if (SettingsBean.getInstance().calculateRouteInRealTime() && FlightPlanBean.getInstance().getRoute().getTotalTime() != null) {
                pointsCollapsablePanel.getInfoDistanceTimeLabel().setText(Messages.getInstance().get("main_frame_tab_route_points_distance_time"));
                distanceTimeLabel += FormatUtil.formatTime(
                        FlightPlanBean.getInstance().getRoute().getTotalTime().longValue());
            } else {
                if (FlightPlanBean.getInstance().getRoute().getCruiseSpeed() != null) {
                    pointsCollapsablePanel.getInfoDistanceTimeLabel().setText(Messages.getInstance().get("main_frame_tab_route_points_distance_time_without_wind"));
                    // Speed and distance are both converted to knots and nautical miles, so their
                    // ratio is in hours whatever units the settings use.
                    double speedNM = FlightPlanBean.getInstance().getRoute().getCruiseSpeed();

                    if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {//$NON-NLS-1$
                        speedNM = UnitUtil.recalculateSpeed(FlightPlanBean.getInstance().getRoute().getCruiseSpeed(),
                                SettingsBean.getInstance().getParamUnitsSpeed(), "kt", false);//$NON-NLS-1$
                    }

                    double distanceNM = distance;
                    if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {//$NON-NLS-1$
                        distanceNM = UnitUtil.recalculateDistance(distance,
                                SettingsBean.getInstance().getParamUnitsDistance(), "nm", false);//$NON-NLS-1$
                    }

                    // Example: 120 nm at 100 kt is 1.2 h, which is 4320 s before formatting.
                    long timeSec = Math.round(distanceNM / speedNM * 3600);
                    distanceTimeLabel += FormatUtil.formatTime(timeSec);
                } else {
                    distanceTimeLabel += "---";//$NON-NLS-1$
                }
            }
        }
        // The map receives the raw value, null included, before the placeholder replaces null for
        // the panel label.
        mapFrame.getMapViewer().setInfoDistanceTimeValueLabel(distanceTimeLabel);

        if (distanceTimeLabel == null) {
            distanceTimeLabel = "--- / ---";//$NON-NLS-1$
        }
        pointsCollapsablePanel.getInfoDistanceTimeValueLabel().setText(distanceTimeLabel);
    }

    /**
     * Shows the route's VORs and restores the selection stored in FlightPlanBean. After
     * construction, the drag checkbox follows mapFrame's drag mode; during construction it is left
     * unchecked.
     */
    public void updateVor() {
        List<RoutePlace> points = FlightPlanBean.getInstance().getRoute().getVors();

        vorCollapsablePanel.getVorTable().setData(points);

        int selRow = FlightPlanBean.getInstance().getSelectedVor();
        if (selRow >= 0) {
            vorCollapsablePanel.getVorTable().selectRow(selRow);
        }
        vorCollapsablePanel.getVorsMouseDragCheckBox().setSelected(isInitialized ? mapFrame.isVorsMouseDrag() : false);
    }

    /**
     * Writes the route wind into the two fields, leaving a field empty when its value is unset. It
     * then refreshes the canvas, which parses the direction field back.
     */
    public void updateWindData() {
        if (FlightPlanBean.getInstance().getRoute().getWindDirection() != null) {
            windCollapsablePanel.getWindDirectionTextField()
                    .setText(
                            FormatUtil.formattedCourse(
                                    FlightPlanBean.getInstance().getRoute().getWindDirection(),
                                    false));
        } else {
            windCollapsablePanel.getWindDirectionTextField().setText("");//$NON-NLS-1$
        }

        if (FlightPlanBean.getInstance().getRoute().getWindSpeed() != null) {
            windCollapsablePanel.getWindSpeedTextField().setText(FlightPlanBean.getInstance().getRoute().getWindSpeed().toString());
        } else {
            windCollapsablePanel.getWindSpeedTextField().setText("");//$NON-NLS-1$
        }
        updateWindCanvas();
    }

    /**
     * Parses the direction field for the canvas and writes it back to the route. Empty or
     * non-numeric text is replaced by 0 in the field and on the canvas, and the route direction is
     * then left unchanged. The distance and time text is recomputed when
     * calculateRouteInRealTime() is true.
     */
    public void updateWindCanvas() {
        try {
            windCollapsablePanel.getWindCanvas().setWind(Double.valueOf(windCollapsablePanel.getWindDirectionTextField().getText()));
            FlightPlanBean.getInstance().getRoute().setWindDirection(Double.valueOf(windCollapsablePanel.getWindDirectionTextField().getText()));
        } catch (NumberFormatException e) {
            windCollapsablePanel.getWindDirectionTextField().setText("0");//$NON-NLS-1$
            windCollapsablePanel.getWindCanvas().setWind(0d);
        }

        if (SettingsBean.getInstance().calculateRouteInRealTime()) {
            updateRoutePointsInfoLabel();
        }
    }

    /**
     * Copies the route's performance and info values into their fields, leaving a field empty when
     * the value is null. Cruise altitude is shown rounded to a whole number, e.g. 3499.6 becomes
     * 3500.
     */
    public void updateInfoData() {
        if (FlightPlanBean.getInstance().getRoute().getCruiseSpeed() != null) {
            performanceCollapsablePanel.getCruiseSpeedTextField().setText(FlightPlanBean.getInstance().getRoute().getCruiseSpeed().toString());
        } else {
            performanceCollapsablePanel.getCruiseSpeedTextField().setText("");//$NON-NLS-1$
        }
        if (FlightPlanBean.getInstance().getRoute().getClimbingSpeed() != null) {
            performanceCollapsablePanel.getClimbingSpeedTextField().setText(FlightPlanBean.getInstance().getRoute().getClimbingSpeed().toString());
        } else {
            performanceCollapsablePanel.getClimbingSpeedTextField().setText("");//$NON-NLS-1$
        }
        if (FlightPlanBean.getInstance().getRoute().getDescendingSpeed() != null) {
            performanceCollapsablePanel.getDescendingSpeedTextField().setText(FlightPlanBean.getInstance().getRoute().getDescendingSpeed().toString());
        } else {
            performanceCollapsablePanel.getDescendingSpeedTextField().setText("");//$NON-NLS-1$
        }
        if (FlightPlanBean.getInstance().getRoute().getCruiseAlt() != null) {
            performanceCollapsablePanel.getCruiseAltTextField().setText(
                    String.valueOf(Math.round(FlightPlanBean.getInstance().getRoute().getCruiseAlt())));
        } else {
            performanceCollapsablePanel.getCruiseAltTextField().setText("");//$NON-NLS-1$
        }
        if (FlightPlanBean.getInstance().getRoute().getFuelBurn() != null) {
            performanceCollapsablePanel.getFuelBurnTextField().setText(FlightPlanBean.getInstance().getRoute().getFuelBurn().toString());
        } else {
            performanceCollapsablePanel.getFuelBurnTextField().setText("");//$NON-NLS-1$
        }
        if (FlightPlanBean.getInstance().getRoute().getNavFuelReserveMin() != null) {
            performanceCollapsablePanel.getNavFuelReserveTextField().setText(FlightPlanBean.getInstance().getRoute().getNavFuelReserveMin().toString());
        } else {
            performanceCollapsablePanel.getNavFuelReserveTextField().setText("");//$NON-NLS-1$
        }
        if (FlightPlanBean.getInstance().getRoute().getName() != null) {
            infoCollapsablePanel.getRouteNameTextField().setText(FlightPlanBean.getInstance().getRoute().getName());
        } else {
            infoCollapsablePanel.getRouteNameTextField().setText("");//$NON-NLS-1$
        }
        if (FlightPlanBean.getInstance().getRoute().getDescription() != null) {
            infoCollapsablePanel.getRouteDescTextArea().setText(FlightPlanBean.getInstance().getRoute().getDescription());
        } else {
            infoCollapsablePanel.getRouteDescTextArea().setText("");//$NON-NLS-1$
        }
        if (FlightPlanBean.getInstance().getRoute().getQmax() != null) {
            performanceCollapsablePanel.getFuelQMaxTextField().setText(FlightPlanBean.getInstance().getRoute().getQmax().toString());
        } else {
            performanceCollapsablePanel.getFuelQMaxTextField().setText("");//$NON-NLS-1$
        }
        if (FlightPlanBean.getInstance().getRoute().getQm() != null) {
            performanceCollapsablePanel.getFuelQMTextField().setText(FlightPlanBean.getInstance().getRoute().getQm().toString());
        } else {
            performanceCollapsablePanel.getFuelQMTextField().setText("");//$NON-NLS-1$
        }
    }

    /**
     * Resets the whole plan: window title, shared route, profile combo on its empty entry (ignored
     * by planeProfileChangedAction), then all fields and the map.
     */
    public void clearAllData() {
        mapFrame.setDialogTitle("VfrFlight");//$NON-NLS-1$
        FlightPlanBean.getInstance().clear();

        performanceCollapsablePanel.getProfileCombo().setSelectedIndex(0);

        updateData();

        mapFrame.updateMap();
    }

    public void newAction() {
        newAction(true);
    }

    /**
     * Clears at once when the route is empty; otherwise only after the user confirms that data
     * will be lost.
     */
    public void newAction(boolean warning) {
        if (FlightPlanBean.getInstance().getRoute().isEmpty()
                || GuiUtil.showConfirmationDialog(mapFrame,
                        Messages.getInstance().get("dialog_warning"),
                        Messages.getInstance().get("dialog_all_data_will_be_lost"))) {//$NON-NLS-1$
            clearAllData();
        }
    }

    /**
     * Asks before discarding a non-empty route, then offers a VFR file chooser that starts in the
     * last folder and preselects the current file. The chosen path is stored as the new start
     * folder before loading, and a path that no longer exists is ignored.
     */
    public void loadAction() {
        if (FlightPlanBean.getInstance().getRoute().isEmpty()
                || GuiUtil.showConfirmationDialog(mapFrame,
                        Messages.getInstance().get("dialog_warning"),
                        Messages.getInstance().get("dialog_all_data_will_be_lost"))) {//$NON-NLS-1$
            JFileChooser chooser = GuiUtil.getFileChooser(
                    Messages.getInstance().get("open_file"),
                    Messages.getInstance().get("open"),
                    SettingsBean.getInstance().getVfrFilesPath());

            chooser.setFileFilter(new ExtensionFileFilter(
                    Messages.getInstance().get("vfrflight_flight_plans"), new String[] { "VFR" }));//$NON-NLS-1$
            if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getFile())) {
                chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getFile()));
            }
            int returnVal = chooser.showOpenDialog(mapFrame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                if (new File(chooser.getSelectedFile().getPath()).exists()) {
                    SettingsBean.getInstance().setVfrFilesPath(chooser.getSelectedFile().getPath());
                    loadAction(chooser.getSelectedFile().getAbsolutePath());
                }
            }
        }
    }

    public void loadAction(String fileName) {
        loadAction(fileName, true);
    }

    /**
     * Loads a plan file into the shared route and refreshes all sections and the map. When
     * addToRecentFiles is set, a successful load adds the file to the recent list. A missing file
     * is instead removed from that list, so a stale recent entry removes itself the first time it
     * is used.
     */
    public void loadAction(String fileName, boolean addToRecentFiles) {
        if (new File(fileName).exists()) {
            // The current plan is cleared and the file name recorded before parsing starts.
            clearAllData();

            FlightPlanBean.getInstance().setFile(fileName);
            mapFrame.setDialogTitle("VfrFlight: " + fileName);//$NON-NLS-1$

            Route route = FlightPlanUtil.load(FlightPlanBean.getInstance().getFile());
            if (route != null) {
                FlightPlanBean.getInstance().setRoute(route);
                updateData();
                mapFrame.updateMap();

                // Centering needs at least one point.
                if (FlightPlanBean.getInstance().getRoute().getPoints().size() > 0) {
                    mapFrame.centerMap();
                }

                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("flight_plan_loading_success"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$

                if (addToRecentFiles) {
                    addRecentLoadedFile(fileName);
                }
            } else {
                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("flight_plan_loading_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            }
        } else {
            if (addToRecentFiles) {
                removeRecentLoadedFile(fileName);
                updateRecentLoadedFilesSubmenu();
            }
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("loading_error_nofile"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        }
    }

    /**
     * Moves a file to the end of the recent list, removing any earlier copy first so each file
     * appears once. The submenu lists from the end, so the latest file comes first. Example:
     * adding B to [A, B, C] gives [A, C, B], shown as B, C, A.
     */
    public void addRecentLoadedFile(String fileName) {
        removeRecentLoadedFile(fileName);
        SettingsBean.getInstance().getRecentLoadedFiles().add(fileName);
        updateRecentLoadedFilesSubmenu();
    }

    /**
     * Removes by the index of the first match. addRecentLoadedFile keeps entries unique, so one
     * removal is enough.
     */
    public void removeRecentLoadedFile(String fileName) {
        if (SettingsBean.getInstance().getRecentLoadedFiles().contains(fileName)) {
            SettingsBean.getInstance().getRecentLoadedFiles().remove(
                    SettingsBean.getInstance().getRecentLoadedFiles().indexOf(fileName));
        }
    }

    /**
     * Asks for confirmation even when the route is empty, then imports one PLN file. The plan is
     * cleared and the chooser folder stored before FsxUtil.loadFlightPlan fills the shared route.
     */
    public void fsxImportAction() {
        if (GuiUtil.showConfirmationDialog(mapFrame,
                Messages.getInstance().get("dialog_warning"),
                Messages.getInstance().get("dialog_all_data_will_be_lost"))) {//$NON-NLS-1$
            JFileChooser chooser = GuiUtil.getFileChooser(
                    Messages.getInstance().get("import"),
                    Messages.getInstance().get("fsx_import"),
                    SettingsBean.getInstance().getFlightPlansPath());

            chooser.setFileFilter(new ExtensionFileFilter(
                    Messages.getInstance().get("fsx_flight_plans"), new String[] { "PLN" }));//$NON-NLS-1$
            int returnVal = chooser.showOpenDialog(mapFrame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                clearAllData();
                SettingsBean.getInstance().setFlightPlansPath(chooser.getSelectedFile().getPath());
                if (FsxUtil.loadFlightPlan(chooser.getSelectedFile())) {
                    updateData();
                    mapFrame.updateMap();
                    mapFrame.centerMap();
                    JOptionPane.showMessageDialog(mapFrame,
                            Messages.getInstance().get("fsx_plan_import_succesful"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                } else {
                    JOptionPane.showMessageDialog(mapFrame,
                            Messages.getInstance().get("fsx_plan_import_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                }
            }
        }
    }

    /**
     * Save VFR file
     */
    public void saveAction() {
        // A plan without a file name goes through saveAsAction, which sets the name and then calls
        // back here. A successful save also moves the file to the top of the recent list.
        if (FlightPlanBean.getInstance().getFile() != null) {
            if (FlightPlanUtil.save(FlightPlanBean.getInstance().getRoute(), FlightPlanBean.getInstance().getFile())) {
                addRecentLoadedFile(FlightPlanBean.getInstance().getFile());
                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("flight_plan_saving_success"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            } else {
                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("flight_plan_saving_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            }
        } else {
            saveAsAction();
        }
    }

    /**
     * Save VFR FLIGHT file
     */
    public void saveAsAction() {
        // For a never-saved plan that has a name, the route name plus .vfr is preselected;
        // otherwise the current file is preselected.
        JFileChooser chooser = GuiUtil.getFileChooser(
                Messages.getInstance().get("save_file"),
                Messages.getInstance().get("save"),
                SettingsBean.getInstance().getVfrFilesPath());

        chooser.setFileFilter(new ExtensionFileFilter(
                Messages.getInstance().get("vfrflight_flight_plans"), new String[] { "VFR" }));//$NON-NLS-1$

        if (StringUtil.isEmpty(FlightPlanBean.getInstance().getFile())
                && !StringUtil.isEmpty(FlightPlanBean.getInstance().getRoute().getName())) {
            chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getRoute().getName() + ".vfr"));//$NON-NLS-1$
        } else if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getFile())) {
            chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getFile()));
        }

        int returnVal = chooser.showOpenDialog(mapFrame);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // IOUtil.addExtension builds the final name with the vfr extension. An existing file
            // is replaced only after the user confirms.
            String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "vfr");//$NON-NLS-1$
            if (!new File(fileName).exists()
                    || GuiUtil.showConfirmationDialog(mapFrame,
                            Messages.getInstance().get("save_file"),//$NON-NLS-1$
                            Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {//$NON-NLS-1$
                FlightPlanBean.getInstance().setFile(fileName);
                mapFrame.setDialogTitle("VfrFlight: " + fileName);//$NON-NLS-1$
                SettingsBean.getInstance().setVfrFilesPath(chooser.getSelectedFile().getPath());
                // The file name is set just above, so this call takes the direct-save branch.
                saveAction();
            }
        }
    }

    /**
     * Validates first. The export dialog is opened only for a valid plan, and the panel is hidden
     * afterwards.
     */
    public void fsxExportAction() {
        if (doValidateExport()) {
            FsxExportDialog dialog = new FsxExportDialog(mapFrame);
            dialog.setVisible(true);
            hidePanel();
        }
    }

    /**
     * Builds a new Route from the current field text instead of from FlightPlanBean. It reads
     * wind, cruise speed and altitude, name, description, fuel values and the contents of both
     * tables. Non-numeric fields are logged and left unset, and the three fuel values are read
     * only when all three fields are filled.
     */
    public Route getRoute() {
        Route route = new Route();
        if (!StringUtil.isEmpty(windCollapsablePanel.getWindDirectionTextField().getText())) {
            try {
                route.setWindDirection(Double.valueOf(windCollapsablePanel.getWindDirectionTextField().getText()));
            } catch (NumberFormatException e) {
                log.error(e.getMessage(), e);
            }
        }
        if (!StringUtil.isEmpty(windCollapsablePanel.getWindSpeedTextField().getText())) {
            try {
                route.setWindSpeed(Double.valueOf(windCollapsablePanel.getWindSpeedTextField().getText()));
            } catch (NumberFormatException e) {
                log.error(e.getMessage(), e);
            }
        }

        if (!StringUtil.isEmpty(performanceCollapsablePanel.getCruiseSpeedTextField().getText())) {
            try {
                route.setCruiseSpeed(Double.valueOf(performanceCollapsablePanel.getCruiseSpeedTextField().getText()));
            } catch (NumberFormatException e) {
                log.error(e.getMessage(), e);
            }
        }
        if (!StringUtil.isEmpty(performanceCollapsablePanel.getCruiseAltTextField().getText())) {
            try {
                route.setCruiseAlt(Double.valueOf(performanceCollapsablePanel.getCruiseAltTextField().getText()));
            } catch (NumberFormatException e) {
                log.error(e.getMessage(), e);
            }
        }

        route.setName(infoCollapsablePanel.getRouteNameTextField().getText());
        route.setDescription(infoCollapsablePanel.getRouteDescTextArea().getText());

        if (!StringUtil.isEmpty(performanceCollapsablePanel.getFuelBurnTextField().getText())
                && !StringUtil.isEmpty(performanceCollapsablePanel.getFuelQMaxTextField().getText())
                && !StringUtil.isEmpty(performanceCollapsablePanel.getFuelQMTextField().getText())) {
            try {
                route.setFuelBurn(Double.valueOf(performanceCollapsablePanel.getFuelBurnTextField().getText()));
            } catch (NumberFormatException e) {
                log.error(e.getMessage(), e);
            }
            try {
                route.setQmax(Double.valueOf(performanceCollapsablePanel.getFuelQMaxTextField().getText()));
            } catch (NumberFormatException e) {
                log.error(e.getMessage(), e);
            }
            try {
                route.setQm(Double.valueOf(performanceCollapsablePanel.getFuelQMTextField().getText()));
            } catch (NumberFormatException e) {
                log.error(e.getMessage(), e);
            }
        }

        route.setPoints(pointsCollapsablePanel.getPointsTable().getData());
        route.setVors(vorCollapsablePanel.getVorTable().getData());

        return route;
    }

    /**
     * Copies the points table into the route. After construction, it also refreshes the distance
     * and time text and redraws the map.
     */
    public void saveBeanPointsData(boolean saveHistory) {
        FlightPlanBean.getInstance().getRoute().setPoints(pointsCollapsablePanel.getPointsTable().getData());
        if (isInitialized) {
            updateRoutePointsInfoLabel();
            mapFrame.updateMap();
        }
    }

    /**
     * Copies the VOR table into the route and, after construction, redraws the map.
     */
    public void saveBeanVorData(boolean saveHistory) {
        FlightPlanBean.getInstance().getRoute().setVors(vorCollapsablePanel.getVorTable().getData());
        if (isInitialized) {
            mapFrame.updateMap();
        }
    }

    public void selectPointsTableRow(int i) {
        pointsCollapsablePanel.getPointsTable().selectRow(i);
    }

    public void selectVorTableRow(int i) {
        vorCollapsablePanel.getVorTable().selectRow(i);
    }

    /**
     * Adds a point at the given index, or at the end when the index is null. A point without an
     * altitude takes the cruise altitude field, or 0.0 when that field is empty; a non-numeric
     * field leaves it null. An unnamed point gets a name from VfrUtil.getNextNameFromPoints with
     * the WP prefix. After an insertion, landmarks are renumbered so they stay on the same stretch
     * of route.
     */
    public void addNewPoint(GpsPlace point, Integer index) {
        if (point.getAlt() == null && !StringUtil.isEmpty(performanceCollapsablePanel.getCruiseAltTextField().getText())) {
            try {
                Double alt = Double.valueOf(
                        StringUtil.emptyToZero(
                                performanceCollapsablePanel.getCruiseAltTextField().getText()));
                point.setAlt(alt);
            } catch (NumberFormatException e) {
                // ignore
            }
        } else if (point.getAlt() == null) {
            point.setAlt(0.0);
        }
        if (StringUtil.isEmpty(point.getName())) {
            point.setName(VfrUtil.getNextNameFromPoints("WP",
                    FlightPlanBean.getInstance().getRoute().getPoints()));//$NON-NLS-1$
        }
        pointsCollapsablePanel.getPointsTable().addPoint(new RoutePlace(point), index);

        // Recomputing the label also rebuilds the segments, which the landmark shift below reads.
        updateRoutePointsInfoLabel();
        //shift segment index if needed
        if (index != null) {
            // The index must be at least 1 and below the segment count, since the segments on both
            // sides of the inserted point are read. Their lengths split the former segment.
            // Example: lengths 4 and 6 give divRatio 0.4.
            double indexSegmentLen = FlightPlanBean.getInstance().getRoute().getSegments().get(index - 1).getDistance();
            double nextIndexSegmentLen = FlightPlanBean.getInstance().getRoute().getSegments().get(index).getDistance();
            double divRatio = indexSegmentLen / (indexSegmentLen + nextIndexSegmentLen);
            for (int i = 0; i < FlightPlanBean.getInstance().getRoute().getLandmarks().size(); i++) {
                SegmentLandmark landmark = FlightPlanBean.getInstance().getRoute().getLandmarks().get(i);
                // Landmarks on later segments move up one index, following the extra segment.
                if (landmark.getSegmentIndex() >= index) {
                    landmark.setSegmentIndex(landmark.getSegmentIndex() + 1);
                } else if (landmark.getSegmentIndex() == index - 1) {
                    // A landmark on the split segment either moves to the second part, rescaled to
                    // (p - divRatio) / (1 - divRatio), or stays on the first part, rescaled to p /
                    // divRatio. With divRatio 0.4, position 0.7 becomes 0.5 on the next segment
                    // and 0.2 becomes 0.5 on the same segment.
                    if (landmark.getPosition() >= divRatio) {
                        landmark.setPosition((landmark.getPosition() - divRatio) / (1.0 - divRatio));
                        landmark.setSegmentIndex(landmark.getSegmentIndex() + 1);
                    } else {
                        landmark.setPosition(landmark.getPosition() / divRatio);
                    }
                }
                FlightPlanBean.getInstance().getRoute().getLandmarks().set(i, landmark);
            }
        }

        mapFrame.updateMap();
    }

    /**
     * An unnamed VOR gets a generated name with the VOR prefix. The table then passes the new row
     * on to the route.
     */
    public void addNewVor(GpsPlace vor) {
        if (StringUtil.isEmpty(vor.getName())) {
            vor.setName(VfrUtil.getNextNameFromPoints("VOR",
                    FlightPlanBean.getInstance().getRoute().getVors()));//$NON-NLS-1$
        }
        vorCollapsablePanel.getVorTable().addPoint(new RoutePlace(vor));
    }

    /**
     * Commits the cruise speed field on focus loss, writing to the route only when the value
     * changed. Non-numeric text clears the field and unsets the speed. Afterwards the map is
     * recalculated in real-time mode; otherwise only an active multiple-ruler view is repainted.
     */
    public void cruiseSpeedChanged() {
        try {
            Double cruiseSpeed = Double.valueOf(performanceCollapsablePanel.getCruiseSpeedTextField().getText());
            if (!cruiseSpeed.equals(FlightPlanBean.getInstance().getRoute().getCruiseSpeed())) {
                FlightPlanBean.getInstance().getRoute().setCruiseSpeed(cruiseSpeed);

                updateRoutePointsInfoLabel();
            }
        } catch (NumberFormatException e) {
            performanceCollapsablePanel.getCruiseSpeedTextField().setText("");//$NON-NLS-1$
            FlightPlanBean.getInstance().getRoute().setCruiseSpeed(null);
        }

        if (SettingsBean.getInstance().isCalculateRouteInRealTime()) {
            updateRoutePointsInfoLabel();
            mapFrame.updateMap();
        } else {
            if (mapFrame.getMapViewer().isMultipleRulersMode()) {
                mapFrame.getMapViewer().repaint();
            }
        }
    }

    /**
     * Same pattern as cruiseSpeedChanged, for descent speed.
     */
    protected void descendSpeedChanged() {
        try {
            Double descendSpeed = Double.valueOf(performanceCollapsablePanel.getDescendingSpeedTextField().getText());
            if (!descendSpeed.equals(FlightPlanBean.getInstance().getRoute().getDescendingSpeed())) {
                FlightPlanBean.getInstance().getRoute().setDescendingSpeed(descendSpeed);

                updateRoutePointsInfoLabel();
            }
        } catch (NumberFormatException e) {
            performanceCollapsablePanel.getDescendingSpeedTextField().setText("");//$NON-NLS-1$
            FlightPlanBean.getInstance().getRoute().setDescendingSpeed(null);
        }

        if (SettingsBean.getInstance().isCalculateRouteInRealTime()) {
            updateRoutePointsInfoLabel();
            mapFrame.updateMap();
        } else {
            if (mapFrame.getMapViewer().isMultipleRulersMode()) {
                mapFrame.getMapViewer().repaint();
            }
        }
    }

    /**
     * Same pattern as cruiseSpeedChanged, for climb speed.
     */
    protected void climbSpeedChanged() {
        try {
            Double climbingSpeed = Double.valueOf(performanceCollapsablePanel.getClimbingSpeedTextField().getText());
            if (!climbingSpeed.equals(FlightPlanBean.getInstance().getRoute().getClimbingSpeed())) {
                FlightPlanBean.getInstance().getRoute().setClimbingSpeed(climbingSpeed);

                updateRoutePointsInfoLabel();
            }
        } catch (NumberFormatException e) {
            performanceCollapsablePanel.getClimbingSpeedTextField().setText("");//$NON-NLS-1$
            FlightPlanBean.getInstance().getRoute().setClimbingSpeed(null);
        }

        if (SettingsBean.getInstance().isCalculateRouteInRealTime()) {
            updateRoutePointsInfoLabel();
            mapFrame.updateMap();
        } else {
            if (mapFrame.getMapViewer().isMultipleRulersMode()) {
                mapFrame.getMapViewer().repaint();
            }
        }
    }

    /**
     * Commits cruise altitude, writing only a changed value. Non-numeric text clears the field and
     * the route value. No redraw is triggered here.
     */
    public void cruiseAltChanged() {
        try {
            Double cruiseAlt = Double.valueOf(performanceCollapsablePanel.getCruiseAltTextField().getText());
            if (!cruiseAlt.equals(FlightPlanBean.getInstance().getRoute().getCruiseAlt())) {
                FlightPlanBean.getInstance().getRoute().setCruiseAlt(cruiseAlt);
            }
        } catch (NumberFormatException e) {
            performanceCollapsablePanel.getCruiseAltTextField().setText("");//$NON-NLS-1$
            FlightPlanBean.getInstance().getRoute().setCruiseAlt(null);
        }
    }

    /**
     * Commits fuel burn the same way. Only an active multiple-ruler view is repainted afterwards.
     */
    public void fuelBurnChanged() {
        try {
            Double fuelBurn = Double.valueOf(performanceCollapsablePanel.getFuelBurnTextField().getText());
            if (!fuelBurn.equals(FlightPlanBean.getInstance().getRoute().getFuelBurn())) {
                FlightPlanBean.getInstance().getRoute().setFuelBurn(fuelBurn);
            }
        } catch (NumberFormatException e) {
            performanceCollapsablePanel.getFuelBurnTextField().setText("");//$NON-NLS-1$
            FlightPlanBean.getInstance().getRoute().setFuelBurn(null);
        }

        if (mapFrame.getMapViewer().isMultipleRulersMode()) {
            mapFrame.getMapViewer().repaint();
        }
    }

    /**
     * The reserve is parsed as a whole number, so text such as 15.5 is rejected, cleared and unset
     * in the route.
     */
    public void navFuelReserveMinChanged() {
        try {
            Integer navFuelReserveMin = Integer.valueOf(performanceCollapsablePanel.getNavFuelReserveTextField().getText());
            if (!navFuelReserveMin.equals(FlightPlanBean.getInstance().getRoute().getNavFuelReserveMin())) {
                FlightPlanBean.getInstance().getRoute().setNavFuelReserveMin(navFuelReserveMin);
            }
        } catch (NumberFormatException e) {
            performanceCollapsablePanel.getNavFuelReserveTextField().setText("");//$NON-NLS-1$
            FlightPlanBean.getInstance().getRoute().setNavFuelReserveMin(null);
        }
    }

    /**
     * Runs on focus loss and from routeNameAutoSetAction. A setText in code does not fire
     * focus-lost, so the route is updated explicitly there.
     */
    public void routeNameChanged() {
        FlightPlanBean.getInstance().getRoute().setName(infoCollapsablePanel.getRouteNameTextField().getText());
    }

    /**
     * Names the route from its first and last point names joined by a space; points named A and B
     * give "A B". It needs at least two points. When the description is empty, a creation-date
     * text is filled in. Both values go through their *Changed methods to reach the route.
     */
    public void routeNameAutoSetAction() {
        if (FlightPlanBean.getInstance().getRoute().getPoints().size() < 2) {
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("flight_plan_validation_route_points_points_number"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        } else {
            String name = FlightPlanBean.getInstance().getRoute().getPoints().get(0).getName() + " "
                    + FlightPlanBean.getInstance().getRoute().getPoints().get(FlightPlanBean.getInstance().getRoute().getPoints().size() - 1).getName();
            infoCollapsablePanel.getRouteNameTextField().setText(name);
            this.routeNameChanged();

            if (StringUtil.isEmpty(infoCollapsablePanel.getRouteDescTextArea().getText())) {
                // The month name comes from the default locale.
                DateFormat df = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss");//$NON-NLS-1$
                infoCollapsablePanel.getRouteDescTextArea().setText(
                        Messages.getInstance().get("creation_date", df.format(Calendar.getInstance().getTime())));//$NON-NLS-1$
                this.routeDescChanged();
            }
        }
    }

    public void routeDescChanged() {
        FlightPlanBean.getInstance().getRoute().setDescription(infoCollapsablePanel.getRouteDescTextArea().getText());
    }

    /**
     * Rounds to whole degrees, e.g. 270.6 becomes 271, then commits the value through
     * windDirectionChanged.
     */
    public void updateWindDirection(Double direction) {
        windCollapsablePanel.getWindDirectionTextField().setText(
                String.valueOf(Math.round(direction)));

        this.windDirectionChanged();
    }

    /**
     * Normalizes the entered course with GpsUtil.normalizeCourse, rewrites the field in course
     * format and stores the value in the route. Non-numeric text clears the field and unsets the
     * route direction; updateWindCanvas then writes 0 into the emptied field and onto the canvas.
     */
    public void windDirectionChanged() {
        try {
            double windDirection = GpsUtil.normalizeCourse(
                    Double.valueOf(windCollapsablePanel.getWindDirectionTextField().getText()));
            windCollapsablePanel.getWindDirectionTextField().setText(
                    FormatUtil.formattedCourse(windDirection, false));

            FlightPlanBean.getInstance().getRoute().setWindDirection(windDirection);
        } catch (NumberFormatException e) {
            windCollapsablePanel.getWindDirectionTextField().setText("");//$NON-NLS-1$
            FlightPlanBean.getInstance().getRoute().setWindDirection(null);
        }
        updateWindCanvas();
        if (isInitialized) {
            mapFrame.updateMap();
        }
    }

    /**
     * Commits the fuel amount. It is not compared with the unusable fuel here; doValidate does
     * that.
     */
    public void fuelQMaxChanged() {
        try {
            Double qmax = Double.valueOf(performanceCollapsablePanel.getFuelQMaxTextField().getText());
            if (!qmax.equals(FlightPlanBean.getInstance().getRoute().getQmax())) {
                FlightPlanBean.getInstance().getRoute().setQmax(qmax);
            }
        } catch (NumberFormatException e) {
            performanceCollapsablePanel.getFuelQMaxTextField().setText("");//$NON-NLS-1$
            FlightPlanBean.getInstance().getRoute().setQmax(null);
        }
    }

    /**
     * Commits unusable fuel the same way as fuelQMaxChanged.
     */
    public void fuelQMChanged() {
        try {
            Double qm = Double.valueOf(performanceCollapsablePanel.getFuelQMTextField().getText());
            if (!qm.equals(FlightPlanBean.getInstance().getRoute().getQm())) {
                FlightPlanBean.getInstance().getRoute().setQm(qm);
            }
        } catch (NumberFormatException e) {
            performanceCollapsablePanel.getFuelQMTextField().setText("");//$NON-NLS-1$
            FlightPlanBean.getInstance().getRoute().setQm(null);
        }
    }

    /**
     * Unlike a direction change, non-numeric speed text only clears the field and the route value,
     * with no canvas refresh or redraw.
     */
    public void windSpeedChanged() {
        try {
            Double windSpeed = Double.valueOf(windCollapsablePanel.getWindSpeedTextField().getText());
            FlightPlanBean.getInstance().getRoute().setWindSpeed(windSpeed);
            updateWindCanvas();
            if (isInitialized) {
                mapFrame.updateMap();
            }
        } catch (NumberFormatException e) {
            windCollapsablePanel.getWindSpeedTextField().setText("");//$NON-NLS-1$
            FlightPlanBean.getInstance().getRoute().setWindSpeed(null);
        }
    }

    /**
     * The first entry is always the empty profile, so combo index i > 0 corresponds to
     * profiles.get(i - 1). The profile methods below rely on this offset of one.
     */
    public void setPlaneProfilesCombo(List<PlaneProfile> profiles) {
        performanceCollapsablePanel.getProfileCombo().removeAllItems();
        performanceCollapsablePanel.getProfileCombo().addItem(
                new ComboBoxItem<PlaneProfile>("", PlaneProfile.EMPTY));//$NON-NLS-1$
        for (PlaneProfile profile : profiles) {
            performanceCollapsablePanel.getProfileCombo().addItem(
                    new ComboBoxItem<>(profile.getName(), profile));

        }
    }

    /**
     * True as soon as any single performance value is set in the route. Saving or updating a
     * profile needs at least one.
     */
    private boolean isProfileData() {
        if (FlightPlanBean.getInstance().getRoute().getCruiseAlt() != null) {
            return true;
        }
        if (FlightPlanBean.getInstance().getRoute().getClimbingSpeed() != null) {
            return true;
        }
        if (FlightPlanBean.getInstance().getRoute().getDescendingSpeed() != null) {
            return true;
        }
        if (FlightPlanBean.getInstance().getRoute().getCruiseSpeed() != null) {
            return true;
        }
        if (FlightPlanBean.getInstance().getRoute().getFuelBurn() != null) {
            return true;
        }
        if (FlightPlanBean.getInstance().getRoute().getQmax() != null) {
            return true;
        }
        if (FlightPlanBean.getInstance().getRoute().getQm() != null) {
            return true;
        }
        if (FlightPlanBean.getInstance().getRoute().getNavFuelReserveMin() != null) {
            return true;
        }
        return false;
    }

    /**
     * Asks for a name until a non-empty one is entered or the dialog is cancelled, which returns
     * null and aborts. The new profile is appended and the combo rebuilt. Index size() is then
     * selected, which is the new profile once the empty first entry is counted; with 3 profiles
     * the new one sits at index 3. The list is then written to conf/profiles.xml.
     */
    private void saveNewProfileAction() {
        if (isProfileData()) {
            String name = null;
            do {
                name = JOptionPane.showInputDialog(mapFrame, Messages.getInstance().get("profile_save_name"));//$NON-NLS-1$
            } while (name != null && StringUtil.isEmpty(name));

            if (name != null) {
                PlaneProfile profile = new PlaneProfile(name);
                profile.setCruiseAlt(FlightPlanBean.getInstance().getRoute().getCruiseAlt());
                profile.setCruiseSpeed(FlightPlanBean.getInstance().getRoute().getCruiseSpeed());
                profile.setClimbingSpeed(FlightPlanBean.getInstance().getRoute().getClimbingSpeed());
                profile.setDescendingSpeed(FlightPlanBean.getInstance().getRoute().getDescendingSpeed());
                profile.setCruiseSpeed(FlightPlanBean.getInstance().getRoute().getCruiseSpeed());
                profile.setFuelBurn(FlightPlanBean.getInstance().getRoute().getFuelBurn());
                profile.setFuelQm(FlightPlanBean.getInstance().getRoute().getQm());
                profile.setFuelQmax(FlightPlanBean.getInstance().getRoute().getQmax());
                profile.setNavFuelReserveMin(FlightPlanBean.getInstance().getRoute().getNavFuelReserveMin());

                SettingsBean.getInstance().getPlaneProfiles().add(profile);
                this.setPlaneProfilesCombo(SettingsBean.getInstance().getPlaneProfiles());
                performanceCollapsablePanel.getProfileCombo().setSelectedIndex(SettingsBean.getInstance().getPlaneProfiles().size());

                PlaneProfileUtil.saveProfiles(SettingsBean.getInstance().getPlaneProfiles(), "conf/profiles.xml");//$NON-NLS-1$
            }
        }
    }

    /**
     * Index 0 is the empty entry and cannot be deleted. After profiles.get(index - 1) is removed,
     * the selection moves to combo index - 1. Example: deleting combo entry 3 removes profile 2
     * and selects entry 2, which is profile 1. Deleting the first profile selects the empty entry.
     */
    private void deleteProfileAction() {
        if (performanceCollapsablePanel.getProfileCombo().getSelectedIndex() > 0) {
            if (GuiUtil.showConfirmationDialog(mapFrame,
                    Messages.getInstance().get("delete"),//$NON-NLS-1$
                    Messages.getInstance().get("are_you_sure"))) {//$NON-NLS-1$

                int sel = performanceCollapsablePanel.getProfileCombo().getSelectedIndex() - 1;

                SettingsBean.getInstance().getPlaneProfiles().remove(sel);
                this.setPlaneProfilesCombo(SettingsBean.getInstance().getPlaneProfiles());
                performanceCollapsablePanel.getProfileCombo().setSelectedIndex(sel);

                PlaneProfileUtil.saveProfiles(SettingsBean.getInstance().getPlaneProfiles(), "conf/profiles.xml");//$NON-NLS-1$
            }
        }
    }

    /**
     * With the empty entry selected, this falls back to saving a new profile. Otherwise the
     * selected profile is overwritten in place from the route. The combo is rebuilt so its items
     * reflect the change, and the same index is reselected before the list is written to disk.
     */
    private void updateProfileAction() {
        if (isProfileData()) {
            if (performanceCollapsablePanel.getProfileCombo().getSelectedIndex() == 0) {
                saveNewProfileAction();
            } else {
                PlaneProfile profile = SettingsBean.getInstance().getPlaneProfiles().get(
                        performanceCollapsablePanel.getProfileCombo().getSelectedIndex() - 1);

                profile.setCruiseAlt(FlightPlanBean.getInstance().getRoute().getCruiseAlt());
                profile.setCruiseSpeed(FlightPlanBean.getInstance().getRoute().getCruiseSpeed());
                profile.setClimbingSpeed(FlightPlanBean.getInstance().getRoute().getClimbingSpeed());
                profile.setDescendingSpeed(FlightPlanBean.getInstance().getRoute().getDescendingSpeed());
                profile.setFuelBurn(FlightPlanBean.getInstance().getRoute().getFuelBurn());
                profile.setFuelQm(FlightPlanBean.getInstance().getRoute().getQm());
                profile.setFuelQmax(FlightPlanBean.getInstance().getRoute().getQmax());
                profile.setNavFuelReserveMin(FlightPlanBean.getInstance().getRoute().getNavFuelReserveMin());

                int sel = performanceCollapsablePanel.getProfileCombo().getSelectedIndex();
                this.setPlaneProfilesCombo(SettingsBean.getInstance().getPlaneProfiles());
                performanceCollapsablePanel.getProfileCombo().setSelectedIndex(sel);

                PlaneProfileUtil.saveProfiles(SettingsBean.getInstance().getPlaneProfiles(), "conf/profiles.xml");//$NON-NLS-1$
            }
        }
    }

    /**
     * Opens the user points dialog.
     */
    public void userPointsFrameAction() {
        UserPointsDialog userPointsFrame = new UserPointsDialog(mapFrame);
        userPointsFrame.setVisible(true);
    }

    /**
     * Landmarks are cleared as well, since their segment indexes refer to the removed points.
     */
    public void routePointsClearAllAction() {
        FlightPlanBean.getInstance().getRoute().getLandmarks().clear();
        pointsCollapsablePanel.getPointsTable().clearData();
        FlightPlanBean.getInstance().getRoute().getPoints().clear();
        updateRoutePointsInfoLabel();
    }

    /**
     * Map radials are cleared before the VORs because they refer to VOR indexes.
     */
    public void vorClearAllAction() {
        FlightPlanBean.getInstance().getRoute().getMapRadials().clear();
        vorCollapsablePanel.getVorTable().clearData();
        FlightPlanBean.getInstance().getRoute().getVors().clear();
        updateRoutePointsInfoLabel();
    }

    /**
     * Acts as a toggle: with no connection task, connects; otherwise disconnects and shows the
     * track-analyzer hint.
     */
    public void simConnectAction() {
        if (SettingsBean.getInstance().getExtConnectTask() == null) {
            doConnectAction();
        } else {
            doDisconnectAction();
            new HintDialog(mapFrame, HintDialog.HINT_TRACK_ANALYZER);
        }
    }

    /**
     * Creates a connection task for the source chosen in the connection combo. Where the source
     * has a settings dialog, the task is created only when that dialog was not cancelled. Only
     * when a task exists is it started on a new thread and the UI switched to its connected state:
     * disconnect label and icon, combo locked. The task is kept in SettingsBean so
     * doDisconnectAction can stop it.
     */
    public void doConnectAction() {
        boolean doConnect = false;
        StringComboBoxItem val = (StringComboBoxItem) mapFrame.getConnectionCombo().getSelectedItem();
        if ("fsx_p3d".equals(val.getValue())) {//$NON-NLS-1$
            FsxP3DConnectDialog dialog = new FsxP3DConnectDialog();
            dialog.setVisible(true);
            if (!dialog.isCancelled()) {
                SettingsBean.getInstance().setExtConnectTask(
                        new SimConnectTask(SettingsBean.getInstance().getSimConnectConfigBean(),
                                SettingsBean.getInstance().getFsxP3DConnectConfigBean()));
                doConnect = true;
            }
        } else if ("xplane".equals(val.getValue())) {//$NON-NLS-1$
            XPConnectDialog dialog = new XPConnectDialog();
            dialog.setVisible(true);
            if (!dialog.isCancelled()) {
                SettingsBean.getInstance().setExtConnectTask(
                        new XPConnectTask(SettingsBean.getInstance().getSimConnectConfigBean(),
                                SettingsBean.getInstance().getXpConnectConfigBean()));
                doConnect = true;
            }
        } else if ("flightgear".equals(val.getValue())) {//$NON-NLS-1$
            FlightGearConnectDialog dialog = new FlightGearConnectDialog();
            dialog.setVisible(true);
            if (!dialog.isCancelled()) {
                SettingsBean.getInstance().setExtConnectTask(
                        new FlightgearConnectTask(SettingsBean.getInstance().getSimConnectConfigBean(),
                                SettingsBean.getInstance().getFlightGearConnectConfigBean()));
                doConnect = true;
            }
        } else if ("gps".equals(val.getValue())) {//$NON-NLS-1$
            // Live GPS clears any log-file setting left on the shared config. Incoming data is
            // recorded to a new file whose name includes the current time in milliseconds.
            SimConnectConfigBean bean = SettingsBean.getInstance().getSimConnectConfigBean();
            bean.setNmeaLogInsteadOfGps(false);
            bean.setNmeaLogFile(null);
            GpsConnectTask connectTask = new GpsConnectTask(SettingsBean.getInstance().getSimConnectConfigBean());
            connectTask.setOutputFile("nmea-out-" + System.currentTimeMillis() + ".log");//$NON-NLS-1$//$NON-NLS-2$
            SettingsBean.getInstance().setExtConnectTask(connectTask);
            doConnect = true;
        } else if ("nmea_log".equals(val.getValue())) {//$NON-NLS-1$
            // Replays a recorded log. The chosen file must exist, and the shared config is
            // switched to log mode with the file's path before the task is built.
            JFileChooser chooser = GuiUtil.getFileChooser(
                    "",
                    Messages.getInstance().get("open"));

            chooser.setFileFilter(new ExtensionFileFilter(
                    "Log files", new String[] { "LOG" }));//$NON-NLS-1$
            if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getFile())) {
                chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getFile()));
            }
            int returnVal = chooser.showOpenDialog(mapFrame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                if (new File(chooser.getSelectedFile().getPath()).exists()) {
                    SimConnectConfigBean bean = SettingsBean.getInstance().getSimConnectConfigBean();
                    bean.setNmeaLogInsteadOfGps(true);
                    bean.setNmeaLogFile(chooser.getSelectedFile().getPath());
                    GpsConnectTask connectTask = new GpsConnectTask(bean);
                    SettingsBean.getInstance().setExtConnectTask(connectTask);
                    doConnect = true;
                }
            }
        }

        if (doConnect) {
            Thread t = new Thread(SettingsBean.getInstance().getExtConnectTask());
            t.start();

            mapFrame.getSimConnectMenuItem().setText(Messages.getInstance().get("main_frame_menu_sim_disconnect"));//$NON-NLS-1$
            mapFrame.getConnectButton().setToolTipText(Messages.getInstance().get("main_frame_menu_sim_disconnect"));//$NON-NLS-1$
            mapFrame.getConnectButton().setIcon(new ImageIcon("img/gui/disconnect.png"));//$NON-NLS-1$
            mapFrame.getConnectionCombo().setEnabled(false);
            mapFrame.setDialogTitle(mapFrame.getTitle());
            mapFrame.getMapViewer().repaint();
        }
    }

    /**
     * Signals the running task to stop, then drops it. Whether it was a SimConnect task is read
     * first, because the reference is cleared before the ground-offset step. That offset is
     * derived from the recorded user track only for a SimConnect task and only when a track
     * exists. The vector settings are reset and the UI returns to its disconnected state.
     */
    public void doDisconnectAction() {
        boolean simConnectTask = SettingsBean.getInstance()
                .getExtConnectTask() instanceof SimConnectTask;
        if (SettingsBean.getInstance().getExtConnectTask() != null) {
            SettingsBean.getInstance().getExtConnectTask().setRunning(false);
        }
        SettingsBean.getInstance().setExtConnectTask(null);

        SettingsBean.getInstance().getSimConnectConfigBean().setVectorTo(null);
        SettingsBean.getInstance().getSimConnectConfigBean().setVectorInfoPos(null);

        if (simConnectTask && SimConnectUtil.getInstance().getUserTrack().size() > 0) {
            SimConnectUtil.getInstance().setGroundAltitudeOffset(SimConnectUtil.getInstance().findGroundAltitudeOffset());
        }

        mapFrame.getSimConnectMenuItem().setText(Messages.getInstance().get("main_frame_menu_sim_connect"));//$NON-NLS-1$
        mapFrame.getConnectButton().setToolTipText(Messages.getInstance().get("main_frame_menu_sim_connect"));//$NON-NLS-1$
        mapFrame.getConnectButton().setIcon(new ImageIcon("img/gui/connect.png"));//$NON-NLS-1$
        mapFrame.getConnectionCombo().setEnabled(true);
        mapFrame.setTitle(mapFrame.getPreviousTitle());
        mapFrame.updateMap();
    }

    /*******************************************
     * FSX/P3D IMPORT AIRSPACE
     *******************************************/

    public void importFsxBglAction() {
        // Confirms that existing airspace data will be replaced. It then imports one BGL file on a
        // new thread, with boundaries and geopolitical data as the only enabled categories and
        // selective truncation on.
        if (GuiUtil.showConfirmationDialog(mapFrame,
                Messages.getInstance().get("dialog_warning"),
                Messages.getInstance().get("dialog_airspace_fsx_p3d_data_will_be_lost"))) {//$NON-NLS-1$
            JFileChooser chooser = GuiUtil.getFileChooser(
                    Messages.getInstance().get("import"),
                    Messages.getInstance().get("fsx_import"));

            chooser.setFileFilter(new ExtensionFileFilter(
                    Messages.getInstance().get("bgl_files"), new String[] { "BGL" }));//$NON-NLS-1$
            int returnVal = chooser.showOpenDialog(mapFrame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
                BglImportBean importBean = new BglImportBean();
                importBean.setSelectiveTruncate(true);
                importBean.setImportAirports(false);
                importBean.setImportBoundaries(true);
                importBean.setImportFrequencies(false);
                importBean.setImportGeopol(true);
                importBean.setImportIls(false);
                importBean.setImportNavaids(false);
                importBean.setImportRoutes(false);
                importBean.setImportRunways(false);
                importBean.setImportStarts(false);
                importBean.setImportWaypoints(false);
                Thread t = new Thread(new BglImportTask(importBean, chooser.getSelectedFile().getAbsolutePath()));
                t.start();
            }
        }
    }

    /**
     * AIXM import runs only for a file that exists and after ImportOverwriteDialog returns an
     * answer. A null answer means cancelled; otherwise the answer is passed to the task as
     * overwriteData, and the task runs on a new thread.
     */
    public void importAixmDataAction() {
        JFileChooser chooser = GuiUtil.getFileChooser(
                Messages.getInstance().get("import"),
                Messages.getInstance().get("import"));

        chooser.setFileFilter(new ExtensionFileFilter(
                Messages.getInstance().get("aixm_files"), new String[] { "XML" }));//$NON-NLS-1$
        int returnVal = chooser.showOpenDialog(mapFrame);
        if (returnVal == JFileChooser.APPROVE_OPTION && new File(chooser.getSelectedFile().getPath()).exists()) {

            ImportOverwriteDialog dialog = new ImportOverwriteDialog(mapFrame);
            dialog.setVisible(true);
            if (dialog.getEraseAndOverwrite() != null) {
                boolean overwriteData = dialog.getEraseAndOverwrite();
                String filename = chooser.getSelectedFile().getAbsolutePath();
                Thread t = new Thread(new AixmImportTask(filename, overwriteData));
                t.start();
            }
        }
    }

    /**
     * Reports the outcome of an import as an information or error message.
     */
    public void importDataActionFinish(boolean result) {
        if (result) {
            JOptionPane.showMessageDialog(mapFrame, Messages.getInstance().get("import_success"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        } else {
            JOptionPane.showMessageDialog(mapFrame, Messages.getInstance().get("import_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        }
    }

    /**
     * Reports the outcome of an export in the same way.
     */
    public void exportDataActionFinish(boolean result) {
        if (result) {
            JOptionPane.showMessageDialog(mapFrame, Messages.getInstance().get("export_success"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        } else {
            JOptionPane.showMessageDialog(mapFrame, Messages.getInstance().get("export_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        }
    }

    /* IMPORT/EXPORT XML */
    public void importXmlDataAction() {
        // Same flow as importAixmDataAction, for XML data through XmlImportTask.
        JFileChooser chooser = GuiUtil.getFileChooser(
                Messages.getInstance().get("import"),
                Messages.getInstance().get("import"));

        chooser.setFileFilter(new ExtensionFileFilter(
                Messages.getInstance().get("xml_files"), new String[] { "XML" }));//$NON-NLS-1$
        int returnVal = chooser.showOpenDialog(mapFrame);
        if (returnVal == JFileChooser.APPROVE_OPTION && new File(chooser.getSelectedFile().getPath()).exists()) {

            ImportOverwriteDialog dialog = new ImportOverwriteDialog(mapFrame);
            dialog.setVisible(true);
            if (dialog.getEraseAndOverwrite() != null) {
                boolean overwriteData = dialog.getEraseAndOverwrite();
                String filename = chooser.getSelectedFile().getAbsolutePath();
                Thread t = new Thread(new XmlImportTask(filename, overwriteData));
                t.start();
            }
        }
    }

    /**
     * Opens the XML export dialog.
     */
    public void exportXmlDataAction() {
        XmlExportDialog dialog = new XmlExportDialog(mapFrame);
        dialog.setVisible(true);
    }

    /**
     * Available only on Windows. It shows the data-folder hint and then FsxImportDataStep1Dialog
     * with a fresh SceneryConfigPathsBean; other systems get an error message.
     */
    public void importFsxDataAction() {
        if (VfrUtil.isWindows()) {
            new HintDialog(mapFrame, HintDialog.HINT_FSX_P3D_DB_FOLDER_EXPORT);
            FsxImportDataStep1Dialog fidDialog = new FsxImportDataStep1Dialog(
                    mapFrame, new SceneryConfigPathsBean());
            fidDialog.setVisible(true);
        } else {
            JOptionPane
                    .showMessageDialog(
                            mapFrame,
                            Messages.getInstance().get("main_frame_import_fsx_data_os_error"), "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * When the clipboard holds a readable position, it becomes a point at altitude 0, named with
     * the WP prefix if it has no name. Otherwise an empty row is added for manual entry. Either
     * way the table scrolls to the new last row.
     */
    public void newPtsAction() {
        GpsPlace place = VfrUtil.getGpsPlaceFromWindowsClipboard();
        if (place == null) {
            pointsCollapsablePanel.getPointsTable().addRow();
        } else {
            RoutePlace fromClipboard = new RoutePlace(place);
            fromClipboard.setAlt(0d);
            if (fromClipboard.getName() == null) {
                fromClipboard.setName(VfrUtil.getNextNameFromPoints("WP",
                        FlightPlanBean.getInstance().getRoute().getPoints()));//$NON-NLS-1$
            }
            pointsCollapsablePanel.getPointsTable().addPoint(fromClipboard);
        }
        pointsCollapsablePanel.getPointsTable().scrollToBottom();
    }

    /**
     * Same as newPtsAction for VORs, with the VOR prefix and no altitude set.
     */
    public void newVorAction() {
        GpsPlace place = VfrUtil.getGpsPlaceFromWindowsClipboard();
        if (place == null) {
            vorCollapsablePanel.getVorTable().addRow();
        } else {
            RoutePlace fromClipboard = new RoutePlace(place);
            if (fromClipboard.getName() == null) {
                fromClipboard.setName(VfrUtil.getNextNameFromPoints("VOR",
                        FlightPlanBean.getInstance().getRoute().getVors()));//$NON-NLS-1$
            }
            vorCollapsablePanel.getVorTable().addPoint(fromClipboard);
        }
        vorCollapsablePanel.getVorTable().scrollToBottom();
    }

    /**
     * Deletes the selected rows one at a time. getSelectedRows returns ascending indexes, and each
     * deletion shifts later rows up by one, so the q-th index is reduced by q. Rows 2 and 5 are
     * therefore removed as 2, then 4.
     */
    public void delPtsAction() {
        if (pointsCollapsablePanel.getPointsTable().getTable().getSelectedRow() >= 0) {
            int[] idxs = pointsCollapsablePanel.getPointsTable().getTable().getSelectedRows();
            for (int q = 0; q < idxs.length; q++) {
                delPtsAction(idxs[q] - q);
            }

            updateRoutePointsInfoLabel();
            mapFrame.updateMap();
        }
    }

    /**
     * Removes one row and copies the table into the route. Landmarks on segment idx - 1 or later
     * then move down one index, with a floor of 0. With one point or none left, no segment remains
     * and every landmark is dropped. Example for idx 3: landmarks on segments 2 and 4 move to 1
     * and 3.
     */
    public void delPtsAction(int idx) {
        pointsCollapsablePanel.getPointsTable().removeRow(idx);
        this.saveBeanPointsData(false);

        //recalculate landmarks indexes
        if (FlightPlanBean.getInstance().getRoute().getPoints().size() > 1) {
            for (int i = 0; i < FlightPlanBean.getInstance().getRoute().getLandmarks().size(); i++) {
                SegmentLandmark landmark = FlightPlanBean.getInstance().getRoute().getLandmarks().get(i);
                if (landmark.getSegmentIndex() >= idx - 1) {
                    int didx = landmark.getSegmentIndex() - 1;
                    if (didx < 0) {
                        didx = 0;
                    }
                    landmark.setSegmentIndex(didx);
                }
                FlightPlanBean.getInstance().getRoute().getLandmarks().set(i, landmark);
            }
        } else {
            FlightPlanBean.getInstance().getRoute().getLandmarks().clear();
        }
    }

    /**
     * Uses the same index adjustment as delPtsAction for multiple selected VOR rows.
     */
    public void delVorAction() {
        if (vorCollapsablePanel.getVorTable().getTable().getSelectedRow() >= 0) {
            int[] idxs = vorCollapsablePanel.getVorTable().getTable().getSelectedRows();
            for (int q = 0; q < idxs.length; q++) {
                delVorAction(idxs[q] - q);
            }
        }
    }

    /**
     * Removes VOR idx from each map radial and lowers every higher VOR index by one, so the
     * indexes still match table rows after the row is removed. Example: [1, 3, 4] with idx 3
     * becomes [1, 3].
     */
    public void delVorAction(int idx) {
        boolean findEmpty = false;
        for (int i = 0; i < FlightPlanBean.getInstance().getRoute().getMapRadials().size(); i++) {
            MapRadials mapRadials = FlightPlanBean.getInstance().getRoute().getMapRadials().get(i);

            Integer mridx = null;
            for (int w = 0; w < mapRadials.getVorIdxs().size(); w++) {
                if (mapRadials.getVorIdxs().get(w) == idx) {
                    mridx = w;
                } else {
                    if (mapRadials.getVorIdxs().get(w) > idx) {
                        mapRadials.getVorIdxs().set(w, mapRadials.getVorIdxs().get(w) - 1);
                    }
                }
            }

            if (mridx != null) {
                mapRadials.getVorIdxs().remove(mridx.intValue());

                if (mapRadials.getVorIdxs().size() == 0) {
                    findEmpty = true;
                }
            }
        }

        // Radials left with no VOR are removed in a second pass. The iterator's own remove allows
        // deleting entries while iterating.
        if (findEmpty) {
            Iterator<MapRadials> iterator = FlightPlanBean.getInstance().getRoute().getMapRadials().iterator();
            while (iterator.hasNext()) {
                MapRadials radials = iterator.next();
                if (radials.getVorIdxs().size() == 0) {
                    iterator.remove();
                }
            }
        }

        // The table row is removed only after the radial indexes are renumbered; the route's VOR
        // list is then copied from the table.
        vorCollapsablePanel.getVorTable().removeRow(idx);
        this.saveBeanVorData(false);
    }

    /**
     * Moves the selected row down unless it is already last, keeps the moved row selected and
     * copies the table into the route.
     */
    public void downPtsAction() {
        int selectedRow = pointsCollapsablePanel.getPointsTable().getTable().getSelectedRow();
        if (selectedRow >= 0 && selectedRow < (pointsCollapsablePanel.getPointsTable().getTable().getRowCount() - 1)) {
            pointsCollapsablePanel.getPointsTable().getModel().moveRowDown(
                    pointsCollapsablePanel.getPointsTable().getTable().getSelectedRow());
            pointsCollapsablePanel.getPointsTable().getTable().getSelectionModel().setSelectionInterval(selectedRow + 1, selectedRow + 1);
            this.saveBeanPointsData(true);
        }
    }

    /**
     * Moves the selected row up unless it is the first, keeps it selected and copies the table
     * into the route.
     */
    public void upPtsAction() {
        int selectedRow = pointsCollapsablePanel.getPointsTable().getTable().getSelectedRow();
        if (selectedRow > 0) {
            pointsCollapsablePanel.getPointsTable().getModel().moveRowUp(
                    pointsCollapsablePanel.getPointsTable().getTable().getSelectedRow());
            pointsCollapsablePanel.getPointsTable().getTable().getSelectionModel().setSelectionInterval(selectedRow - 1, selectedRow - 1);
            this.saveBeanPointsData(true);
        }
    }

    /**
     * A minimum safe altitude needs segments, hence at least two points. With more than two points
     * the user may apply it to the intermediate points through setToPointsAction. With exactly two
     * there is no intermediate point, so the value is only shown.
     */
    public void getMsaAction() {
        //check segments
        if (FlightPlanBean.getInstance().getRoute().getPoints().size() < 2) {
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("flight_plan_validation_route_points_points_number"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        } else {
            ElevationFacade elevationFacade = new ElevationFacade(DBUtil.getDataSource());
            Integer msa = elevationFacade.calculateMsa(mapFrame.getMapViewer(), FlightPlanBean.getInstance().getRoute().getSegments());
            if (msa != null) {
                if (FlightPlanBean.getInstance().getRoute().getPoints().size() > 2) {
                    if (GuiUtil.showConfirmationDialog(mapFrame,
                            "",//$NON-NLS-1$
                            Messages.getInstance().get("flight_plan_minimum_safe_altitude_is_question", msa + UnitUtil.getAltitudeUnit()))) {
                        setToPointsAction(Double.valueOf(msa.intValue()));
                    }
                } else {
                    JOptionPane.showMessageDialog(mapFrame,
                            Messages.getInstance().get("flight_plan_minimum_safe_altitude_is", msa + UnitUtil.getAltitudeUnit()), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                }
            } else {
                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("flight_plan_minimum_safe_altitude_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            }
        }
    }

    /**
     * Copies the point names joined by single spaces, e.g. "A B C". It needs at least two points.
     */
    public void copyAllPtsAction() {
        if (FlightPlanBean.getInstance().getRoute().getPoints().size() > 1) {
            StringBuilder sb = new StringBuilder();
            for (RoutePlace place : FlightPlanBean.getInstance().getRoute().getPoints()) {
                sb.append(place.getName());
                sb.append(" ");
            }
            StringUtil.copyToClipboard(sb.toString().trim());
            JOptionPane.showMessageDialog(mapFrame,
                    Messages.getInstance().get("flight_plan_copied_all_to_clipboard"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
        }
    }

    /**
     * Reverses the point order and mirrors the landmarks: with n points, segment k becomes n - 2 -
     * k and position p becomes 1 - p. Example with 5 points (4 segments): segment 0 at 0.3 becomes
     * segment 3 at 0.7. The segments are rebuilt before the table is refilled.
     */
    public void reversePtsAction() {
        if (FlightPlanBean.getInstance().getRoute().getPoints().size() > 1) {
            List<RoutePlace> points = new ArrayList<>();
            List<SegmentLandmark> landmarks = new ArrayList<>();

            for (int i = FlightPlanBean.getInstance()
                    .getRoute().getPoints().size() - 1; i >= 0; i--) {
                points.add(FlightPlanBean.getInstance()
                        .getRoute().getPoints().get(i));
            }
            for (int i = 0; i < FlightPlanBean.getInstance().getRoute().getLandmarks().size(); i++) {
                SegmentLandmark landmark = FlightPlanBean.getInstance().getRoute().getLandmarks().get(i);
                landmark.setPosition(1 - landmark.getPosition());
                landmark.setSegmentIndex(points.size() - 2 - landmark.getSegmentIndex());
                landmarks.add(landmark);
            }
            FlightPlanBean.getInstance().getRoute().setPoints(points);
            FlightPlanBean.getInstance().getRoute().setLandmarks(landmarks);

            FlightPlanBean.getInstance().getRoute().calculateSegments();

            updateRoutePoints();
            mapFrame.updateMap();
        }
    }

    /**
     * Duplicates the selected row just after itself and selects the copy. Landmarks on the
     * selected segment or later move up one index. The new segment between the original and its
     * copy has zero length and receives no landmark.
     */
    public void duplicatePtsAction() {
        int selectedRow = pointsCollapsablePanel.getPointsTable().getTable().getSelectedRow();
        if (selectedRow >= 0) {
            pointsCollapsablePanel.getPointsTable().duplicateRow(
                    pointsCollapsablePanel.getPointsTable().getTable().getSelectedRow());
            pointsCollapsablePanel.getPointsTable().getTable().getSelectionModel().setSelectionInterval(selectedRow + 1, selectedRow + 1);

            for (int i = 0; i < FlightPlanBean.getInstance().getRoute().getLandmarks().size(); i++) {
                SegmentLandmark landmark = FlightPlanBean.getInstance().getRoute().getLandmarks().get(i);
                if (landmark.getSegmentIndex() >= selectedRow) {
                    int didx = landmark.getSegmentIndex() + 1;
                    landmark.setSegmentIndex(didx);
                }
                FlightPlanBean.getInstance().getRoute().getLandmarks().set(i, landmark);
            }
            this.saveBeanPointsData(true);
            updateRoutePointsInfoLabel();
        }
    }

    /**
     * Same flow as fsxImportAction, for FMS files read by XplaneImportUtil.loadFms.
     */
    protected void xplaneImportAction() {
        if (GuiUtil.showConfirmationDialog(mapFrame,
                Messages.getInstance().get("dialog_warning"),
                Messages.getInstance().get("dialog_all_data_will_be_lost"))) {//$NON-NLS-1$
            JFileChooser chooser = GuiUtil.getFileChooser(
                    Messages.getInstance().get("import"),
                    Messages.getInstance().get("import_button"));

            chooser.setFileFilter(new ExtensionFileFilter(
                    Messages.getInstance().get("fms_files"), new String[] { "FMS" }));//$NON-NLS-1$
            int returnVal = chooser.showOpenDialog(mapFrame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                clearAllData();
                SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
                if (XplaneImportUtil.loadFms(chooser.getSelectedFile())) {
                    updateData();
                    mapFrame.updateMap();
                    mapFrame.centerMap();
                    JOptionPane.showMessageDialog(mapFrame,
                            Messages.getInstance().get("import_success"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                } else {
                    JOptionPane.showMessageDialog(mapFrame,
                            Messages.getInstance().get("import_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                }
            }
        }
    }

    /**
     * Same flow as fsxImportAction, for KML files read by KmlUtil.loadKml.
     */
    protected void googleEarthImportAction() {
        if (GuiUtil.showConfirmationDialog(mapFrame,
                Messages.getInstance().get("dialog_warning"),
                Messages.getInstance().get("dialog_all_data_will_be_lost"))) {//$NON-NLS-1$
            JFileChooser chooser = GuiUtil.getFileChooser(
                    Messages.getInstance().get("import"),
                    Messages.getInstance().get("google_earth_import"));

            chooser.setFileFilter(new ExtensionFileFilter(
                    Messages.getInstance().get("kml_files"), new String[] { "KML" }));//$NON-NLS-1$
            int returnVal = chooser.showOpenDialog(mapFrame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                clearAllData();
                SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
                if (KmlUtil.loadKml(chooser.getSelectedFile())) {
                    updateData();
                    mapFrame.updateMap();
                    mapFrame.centerMap();
                    JOptionPane.showMessageDialog(mapFrame,
                            Messages.getInstance().get("google_earth_import_succesful"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                } else {
                    JOptionPane.showMessageDialog(mapFrame,
                            Messages.getInstance().get("google_earth_import_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                }
            }
        }
    }

    /**
     * Validates for export, preselects the route name with .kml, adds the extension, asks before
     * replacing an existing file, then writes the shared route.
     */
    protected void googleEarthExportAction() {
        if (this.doValidateExport()) {
            JFileChooser chooser = GuiUtil.getFileChooser(
                    Messages.getInstance().get("google_earth_export"),
                    Messages.getInstance().get("save"));

            chooser.setFileFilter(new ExtensionFileFilter(
                    Messages.getInstance().get("kml_files"), new String[] { "KML" }));//$NON-NLS-1$
            if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getRoute().getName())) {
                chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getRoute().getName() + ".kml"));//$NON-NLS-1$
            }

            int returnVal = chooser.showOpenDialog(mapFrame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
                String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "kml");//$NON-NLS-1$

                if (!new File(fileName).exists()
                        || GuiUtil.showConfirmationDialog(mapFrame,
                                Messages.getInstance().get("google_earth_export"),//$NON-NLS-1$
                                Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {//$NON-NLS-1$

                    if (KmlUtil.saveKml(FlightPlanBean.getInstance().getRoute(), fileName)) {
                        JOptionPane.showMessageDialog(mapFrame,
                                Messages.getInstance().get("google_earth_export_success"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                    } else {
                        JOptionPane.showMessageDialog(mapFrame,
                                Messages.getInstance().get("google_earth_export_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the recent-files submenu from the end of the list, so the latest file is first.
     * Each item reloads its own path through RecentLoadedMenuActionListener. An empty list shows
     * one disabled placeholder item.
     */
    public void updateRecentLoadedFilesSubmenu() {
        mapFrame.getRecentLoadedFilesMenu().removeAll();
        if (SettingsBean.getInstance().getRecentLoadedFiles().size() > 0) {
            for (int i = SettingsBean.getInstance().getRecentLoadedFiles().size() - 1; i >= 0; i--) {
                String item = SettingsBean.getInstance().getRecentLoadedFiles().get(i);
                JMenuItem menuItem = new JMenuItem(item);
                menuItem.addActionListener(
                        new RecentLoadedMenuActionListener(item));
                mapFrame.getRecentLoadedFilesMenu().add(menuItem);
            }
        } else {
            JMenuItem menuItem = new JMenuItem(
                    Messages.getInstance().get("recent_loaded_files_submenu_empty"));
            menuItem.setEnabled(false);
            mapFrame.getRecentLoadedFilesMenu().add(menuItem);
        }
    }

    /**
     * Validates and calculates the route, then exports through a result dialog that is filled with
     * data but never shown.
     */
    public void exportPdfAction() {
        if (doValidate(true)) {
            //calculate
            FlightPlanBean.getInstance().getRoute().calculate();
            CalculationResultDialog resultFrame = new CalculationResultDialog();
            resultFrame.updateData();
            resultFrame.exportPdfAction(false);
        }
    }

    /**
     * Validates, asks for a file name, adds the fms extension, confirms before replacing an
     * existing file, then exports the shared route.
     */
    public void xplaneFmsExportAction() {
        if (doValidate(true)) {
            JFileChooser chooser = GuiUtil.getFileChooser(
                    "",
                    Messages.getInstance().get("export_button"));

            chooser.setFileFilter(new ExtensionFileFilter(
                    Messages.getInstance().get("fms_files"), new String[] { "FMS" }));//$NON-NLS-1$
            int returnVal = chooser.showOpenDialog(mapFrame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
                String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "fms");//$NON-NLS-1$

                if (!new File(fileName).exists()
                        || GuiUtil.showConfirmationDialog(mapFrame,
                                "",//$NON-NLS-1$
                                Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {//$NON-NLS-1$

                    if (XplaneImportUtil.exportFms(fileName, FlightPlanBean.getInstance().getRoute())) {
                        JOptionPane.showMessageDialog(mapFrame,
                                Messages.getInstance().get("export_success"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                    } else {
                        JOptionPane.showMessageDialog(mapFrame,
                                Messages.getInstance().get("export_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                    }
                }
            }
        }
    }

    /**
     * Same flow as xplaneFmsExportAction, writing a txt file through AndroidAppUtil.
     */
    public void androidAppExportAction() {
        if (doValidate(true)) {
            JFileChooser chooser = GuiUtil.getFileChooser(
                    "",
                    Messages.getInstance().get("export_button"));

            chooser.setFileFilter(new ExtensionFileFilter(
                    Messages.getInstance().get("txt_files"), new String[] { "TXT" }));//$NON-NLS-1$
            int returnVal = chooser.showOpenDialog(mapFrame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
                String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "txt");//$NON-NLS-1$

                if (!new File(fileName).exists()
                        || GuiUtil.showConfirmationDialog(mapFrame,
                                "",//$NON-NLS-1$
                                Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {//$NON-NLS-1$

                    if (AndroidAppUtil.export(fileName, FlightPlanBean.getInstance().getRoute())) {
                        JOptionPane.showMessageDialog(mapFrame,
                                Messages.getInstance().get("export_success"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                    } else {
                        JOptionPane.showMessageDialog(mapFrame,
                                Messages.getInstance().get("export_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                    }
                }
            }
        }
    }

    /**
     * Writes map data to fixed files under tmp/. Airports, cities and VFR points are always
     * written. Airspaces, terrain, obstacles, the recorded user track and navaids are written only
     * when present. The route is written last.
     */
    public void flyingAppExportAction() {
        FlyingAppUtil.exportAirports(MapObjectsBean.getInstance()
                .getAirports(null), "tmp/airports.txt");//$NON-NLS-1$
        FlyingAppUtil.exportCities(MapObjectsBean.getInstance()
                .getCities(null), "tmp/cities.txt");//$NON-NLS-1$
        FlyingAppUtil.exportVfrPoints(MapObjectsBean.getInstance()
                .getVfrPoints(null), "tmp/vfr_points.txt");//$NON-NLS-1$

        if (MapObjectsBean.getInstance().getAirspaces() != null) {
            Set<AirspaceAreaDTO> airspaces = new HashSet<>();
            for (AirspaceAreaDTO area : MapObjectsBean.getInstance().getAirspaces()) {
                // Only airspaces that pass the current display filter are exported.
                if (MapObjectsBean.getInstance().getAirspaceFilter().checkDisplayAirspaceArea(area)) {
                    airspaces.add(area);
                }
            }
            FlyingAppUtil.exportAirspaces(airspaces, mapFrame.getMapViewer(), "tmp/airspaces.txt");//$NON-NLS-1$
        }

        // The terrain array is turned into a set for the exporter.
        if (MapObjectsBean.getInstance().getTerrainMesh() != null && MapObjectsBean.getInstance().getTerrainMesh().length > 0) {
            FlyingAppUtil.exportTerrain(
                    new HashSet<>(Arrays.asList(MapObjectsBean.getInstance().getTerrainMesh())),
                    "tmp/terrain.txt");//$NON-NLS-1$
        }

        Set<ObstacleDTO> obstacles = MapObjectsBean.getInstance().getObstacles(null);
        if (obstacles.size() > 0) {
            FlyingAppUtil.exportObstacles(obstacles, "tmp/obstacles.txt");//$NON-NLS-1$
        }

        if(SimConnectUtil.getInstance().getUserTrack() != null && SimConnectUtil.getInstance().getUserTrack().size() > 0) {
            FlyingAppUtil.exportUserTrack(SimConnectUtil.getInstance().getUserTrack(), "tmp/user_track.txt");
        }

        Set<NavaidDTO> navaids = MapObjectsBean.getInstance().getVors(null);
        navaids.addAll(MapObjectsBean.getInstance().getNdbs(null));
        // Navaids of type TACAN, DME or NDB are left out of the navaid file.
        if (navaids.size() > 0) {
            Set<NavaidDTO> newNavaids = new HashSet<>();
            for (NavaidDTO navaid : navaids) {
                if (!"TACAN".equals(navaid.getType()) //$NON-NLS-1$
                        && !"DME".equals(navaid.getType()) //$NON-NLS-1$
                        && !"NDB".equals(navaid.getType())//$NON-NLS-1$
                        ) {
                    newNavaids.add(navaid);
                }
            }
            FlyingAppUtil.exportNavaids(newNavaids, "tmp/navaids.txt");//$NON-NLS-1$
        }

        // The route export requires a valid plan, but the files above are written even when
        // validation fails.
        if (this.doValidate(true)) {
            String fileName = "tmp/route.txt";
            if (FlyingAppUtil.exportFlightPlan(fileName, FlightPlanBean.getInstance().getRoute())) {
                log.info("Exported route to " + fileName);
                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("export_success"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            } else {
                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("export_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            }
        }
    }

    /**
     * Validates, clears selections and calculates the route. It then hides the panel, locks the
     * points and marks the frame as showing a calculated result before opening the result dialog.
     */
    public void calculateAction() {
        if (doValidate(true)) {

            FlightPlanBean.getInstance().unselectAll();

            //calculate
            FlightPlanBean.getInstance().getRoute().calculate();

            this.hidePanel();
            mapFrame.lockPoints();
            mapFrame.setOnCalculatedFrame(true);
            mapFrame.updateMap();

            CalculationResultDialog resultFrame = new CalculationResultDialog();
            resultFrame.updateData();
            resultFrame.setVisible(true);
        }
    }

    /**
     * Works only when stations are loaded. Selections are cleared and the map redrawn before the
     * stations' reports are written as text to one PDF page, and an existing file is replaced only
     * after confirmation.
     */
    public void exportWeatherAction() {
        if (MapObjectsBean.getInstance().getStations().size() > 0) {
            JFileChooser chooser = GuiUtil.getFileChooser(
                    Messages.getInstance().get("save_as_pdf"),
                    Messages.getInstance().get("save"));

            chooser.setFileFilter(new ExtensionFileFilter(
                    Messages.getInstance().get("pdf_files"), new String[] { "PDF" }));//$NON-NLS-1$
            if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getRoute().getName())) {
                chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getRoute().getName() + ".pdf"));//$NON-NLS-1$
            }

            int returnVal = chooser.showOpenDialog(mapFrame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
            	FlightPlanBean.getInstance().unselectAll();
            	mapFrame.updateMap();

                String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "pdf");//$NON-NLS-1$

                if (!new File(fileName).exists()
                        || GuiUtil.showConfirmationDialog(mapFrame,
                                Messages.getInstance().get("save_as_pdf"),//$NON-NLS-1$
                                Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {//$NON-NLS-1$

                	SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
                    if (PdfUtil.generatePageWithText(fileName,
                            WeatherUtil.stationsReportsToArrayString(MapObjectsBean.getInstance().getStations()))) {
                        JOptionPane.showMessageDialog(mapFrame,
                                Messages.getInstance().get("pdf_export_success"), "", JOptionPane.INFORMATION_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                    } else {
                        JOptionPane.showMessageDialog(mapFrame,
                                Messages.getInstance().get("pdf_export_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
                    }
                }
            }
        }
    }

    /**
     * Hides the route sections and the airspace filter, forces the wind section open, and disables
     * menus, toolbars and the layers-order button while meteo mode is active. unlockForMeteo
     * undoes each step, so the two calls must be paired.
     */
    public void lockForMeteo() {
        infoCollapsablePanel.setVisible(false);
        performanceCollapsablePanel.setVisible(false);
        pointsCollapsablePanel.setVisible(false);
        vorCollapsablePanel.setVisible(false);
        if(weatherCollapsablePanel != null) {
            weatherCollapsablePanel.setVisible(false);
        }

        // Saved before the section is forced open, so unlockForMeteo can restore the state the
        // user left it in.
        previousWindCollapsablePanelExtended = windCollapsablePanel.isExpanded();
        windCollapsablePanel.setExpanded(true);

        airspacesFilterCollapsablePanel.setVisible(false);

        mapFrame.setMenuEnabled(false);
        mapFrame.setToolbarEnabled(false);
        mapFrame.setBottomToolbarEnabled(false);
        mapFrame.getLayersOrderButton().setEnabled(false);
    }

    /**
     * Reverses lockForMeteo step by step, including the saved wind-section state.
     */
    public void unlockForMeteo() {
        infoCollapsablePanel.setVisible(true);
        performanceCollapsablePanel.setVisible(true);
        pointsCollapsablePanel.setVisible(true);
        vorCollapsablePanel.setVisible(true);
        if(weatherCollapsablePanel != null) {
            weatherCollapsablePanel.setVisible(true);
        }

        windCollapsablePanel.setExpanded(previousWindCollapsablePanelExtended);

        airspacesFilterCollapsablePanel.setVisible(true);
        mapFrame.setMenuEnabled(true);
        mapFrame.setToolbarEnabled(true);
        mapFrame.setBottomToolbarEnabled(true);
        mapFrame.getLayersOrderButton().setEnabled(true);
    }

    /**
     * Asks again until the query has at least 3 characters or the dialog is cancelled, which
     * returns null and ends the search. One hit centers the map on it and highlights it; several
     * hits open a choice dialog.
     */
    public void search() {
        String query = null;
        do {
            query = JOptionPane.showInputDialog(mapFrame, Messages.getInstance().get("popup_menu_search_label"));
        } while (query != null && query.length() < 3);

        if (query != null) {
            List<GpsPlace> results = SearchUtil.search(query);
            if (results.size() == 0) {
                JOptionPane.showMessageDialog(mapFrame,
                        Messages.getInstance().get("search_dialog_no_results"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
            } else if (results.size() == 1) {
                mapFrame.centerOnPoint(results.get(0), 7);
                mapFrame.setPlaceTempHighlightMode(results.get(0));
            } else {
                SearchDialog searchDialog = new SearchDialog(mapFrame, query, results);
                searchDialog.setVisible(true);
            }
        }
    }

    /**
     * Hides the panel and disables the toggle button, menus and toolbars; showPanel re-enables
     * them.
     */
    public void hidePanel() {
        this.setVisible(false);
        mapFrame.enableUIPanelToggleButton(false);
        mapFrame.updateUIPanelButtonIcon();
        mapFrame.setMenuEnabled(false);
        mapFrame.setToolbarEnabled(false);
        mapFrame.setBottomToolbarEnabled(false);
    }

    /**
     * Visibility follows the frame's show-panel setting instead of forcing the panel visible, so a
     * panel the user had hidden stays hidden.
     */
    public void showPanel() {
        this.setVisible(mapFrame.isShowUIPanel());
        mapFrame.enableUIPanelToggleButton(true);
        mapFrame.updateUIPanelButtonIcon();
        mapFrame.setMenuEnabled(true);
        mapFrame.setToolbarEnabled(true);
        mapFrame.setBottomToolbarEnabled(true);
    }

    public void settingsAction() {
        SettingsDialog dialog = new SettingsDialog(mapFrame);
        dialog.setVisible(true);
    }

    public void aboutAction() {
        AboutDialog about = new AboutDialog(mapFrame);
        about.setVisible(true);
    }

    /**
     * Uses the configured language code, lowercased, when the language setting is at most 1;
     * otherwise it uses "en". The code replaces {lang} in the page address before the browser
     * opens it.
     */
    public void feedbackAction() {
        String lang = SettingsBean.getInstance().getParamLanguage() <= 1 ? SettingsBean.getInstance().getLanguageCode().toLowerCase() : "EN".toLowerCase();//$NON-NLS-1$
        UrlUtil.openUrlInBrowser("http://app-site.example/{lang}/contact.php".replaceAll("\\{lang\\}", lang));//$NON-NLS-1$//$NON-NLS-2$
    }

    /**
     * Same language choice as feedbackAction, for the documentation page.
     */
    public void documentationAction() {
        String lang = SettingsBean.getInstance().getParamLanguage() <= 1 ? SettingsBean.getInstance().getLanguageCode().toLowerCase() : "EN".toLowerCase();//$NON-NLS-1$
        UrlUtil.openUrlInBrowser("http://app-site.example/{lang}/documentation.html".replaceAll("\\{lang\\}", lang));//$NON-NLS-1$//$NON-NLS-2$
    }

    /**
     * Opens a fixed external page in the default browser.
     */
    public void facebookAction() {
        UrlUtil.openUrlInBrowser("http://www.facebook.com/example-page");//$NON-NLS-1$
    }

    /**
     * Opens another fixed external page in the default browser.
     */
    public void youtubeAction() {
        UrlUtil.openUrlInBrowser("https://www.youtube.com/user/example-user/videos");//$NON-NLS-1$
    }

    public WeatherCollapsablePanel getWeatherCollapsablePanel() {
        return weatherCollapsablePanel;
    }

    /**
     * Replaces only the stored reference; the component placed in the layout by the constructor
     * stays where it is.
     */
    public void setWeatherCollapsablePanel(WeatherCollapsablePanel weatherCollapsablePanel) {
        this.weatherCollapsablePanel = weatherCollapsablePanel;
    }

    /**
     * Losing focus commits the name and description to the route. The auto-set button fills both
     * from the route points.
     */
    private InfoCollapsablePanel createInfoPanel(boolean expanded) {
        InfoCollapsablePanel infoCollapsablePanel = new InfoCollapsablePanel(expanded);
        infoCollapsablePanel.getRouteNameTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                routeNameChanged();
            }
        });
        infoCollapsablePanel.getRouteDescTextArea().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                routeDescChanged();
            }
        });

        infoCollapsablePanel.getRouteNameAutoSetButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                routeNameAutoSetAction();
            }
        });
        return infoCollapsablePanel;
    }

    /**
     * Wires the profile combo and the profile buttons. Each performance field commits on focus
     * loss through its own *Changed method, and the set-to-points button applies the cruise
     * altitude to the intermediate points.
     */
    private PerformanceCollapsablePanel createPerformancePanel(boolean expanded) {
        PerformanceCollapsablePanel performanceCollapsablePanel = new PerformanceCollapsablePanel(expanded);
        performanceCollapsablePanel.getProfileCombo().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                planeProfileChangedAction();
            }
        });

        performanceCollapsablePanel.getProfileUpdateButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                updateProfileAction();
            }
        });

        performanceCollapsablePanel.getProfileSaveNewButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                saveNewProfileAction();
            }
        });

        performanceCollapsablePanel.getProfileDeleteButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                deleteProfileAction();
            }
        });

        performanceCollapsablePanel.getCruiseSpeedTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                cruiseSpeedChanged();
            }
        });
        performanceCollapsablePanel.getClimbingSpeedTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                climbSpeedChanged();
            }
        });
        performanceCollapsablePanel.getDescendingSpeedTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                descendSpeedChanged();
            }
        });

        performanceCollapsablePanel.getFuelBurnTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                fuelBurnChanged();
            }
        });
        performanceCollapsablePanel.getNavFuelReserveTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                navFuelReserveMinChanged();
            }
        });

        performanceCollapsablePanel.getSetToPointsButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                setToPointsAction();
            }
        });

        performanceCollapsablePanel.getCruiseAltTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                cruiseAltChanged();
            }
        });
        performanceCollapsablePanel.getFuelQMaxTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                fuelQMaxChanged();
            }
        });
        performanceCollapsablePanel.getFuelQMTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                fuelQMChanged();
            }
        });

        return performanceCollapsablePanel;
    }
    
    /**
     * Built without listeners; its table is filled by updateAlternateAirports.
     */
    private AlternateAirportsCollapsablePanel createAlternateAirportsPanel(boolean expanded) {
        return new AlternateAirportsCollapsablePanel(expanded);
    }

    /**
     * Wires the point-table buttons. Clear-all asks for confirmation first, and the from-database
     * button opens AddFromDBDialog with false, true, whereas the VOR panel passes true, true.
     */
    private PointsCollapsablePanel createPointsPanel(boolean expanded) {
        PointsCollapsablePanel pointsCollapsablePanel = new PointsCollapsablePanel(expanded);

        pointsCollapsablePanel.getNewPtsButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                newPtsAction();
            }
        });

        pointsCollapsablePanel.getNewPtsFromDBButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AddFromDBDialog dialog = new AddFromDBDialog(mapFrame, false, true);
                dialog.setVisible(true);
            }
        });

        pointsCollapsablePanel.getDelPtsButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                delPtsAction();
            }
        });

        pointsCollapsablePanel.getDuplPtsButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                duplicatePtsAction();
            }
        });

        pointsCollapsablePanel.getDownPtsButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                downPtsAction();
            }
        });

        pointsCollapsablePanel.getClearAllButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (GuiUtil.showConfirmationDialog(mapFrame,
                        "", Messages.getInstance().get("are_you_sure"))) {
                    routePointsClearAllAction();
                }
            }
        });

        pointsCollapsablePanel.getUpPtsButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                upPtsAction();
            }
        });

        pointsCollapsablePanel.getMsaPtsButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                getMsaAction();
            }
        });
        pointsCollapsablePanel.getTableTypeComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pointsPanelTableTypeChanged();
            }
        });
        pointsCollapsablePanel.getReverseRouteButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                reversePtsAction();
            }
        });

        pointsCollapsablePanel.getCopyAllButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                copyAllPtsAction();
            }
        });

        return pointsCollapsablePanel;
    }

    /**
     * Ignores a null selection. Otherwise it builds a table of the chosen numeric type and swaps
     * it in with the selection kept.
     */
    public void pointsPanelTableTypeChanged() {
        NumericComboBoxItem sel = (NumericComboBoxItem) pointsCollapsablePanel.getTableTypeComboBox().getSelectedItem();
        if (sel != null) {
            setWaypointsTableAction(WaypointsDataTableFactory.newPointsTable(sel.getValue()));
        }
    }

    /**
     * Wires the VOR buttons. The new-VOR button starts enabled only while mouse drag is on,
     * matching what setVorsMouseDragAction keeps up later.
     */
    private VorCollapsablePanel createVorPanel(boolean expanded) {
        VorCollapsablePanel vorCollapsablePanel = new VorCollapsablePanel(expanded);
        vorCollapsablePanel.getVorsMouseDragCheckBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                setVorsMouseDragAction();
            }
        });

        vorCollapsablePanel.getNewVorButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                newVorAction();
            }
        });
        vorCollapsablePanel.getNewVorFromDBButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AddFromDBDialog dialog = new AddFromDBDialog(mapFrame, true, true);
                dialog.setVisible(true);
            }
        });
        vorCollapsablePanel.getDelVorButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                delVorAction();
            }
        });

        vorCollapsablePanel.getBtnNewButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (GuiUtil.showConfirmationDialog(mapFrame,
                        "", Messages.getInstance().get("are_you_sure"))) {
                    vorClearAllAction();
                }
            }
        });

        vorCollapsablePanel.getSearchVorButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                searchVorDmeAction();
            }
        });

        vorCollapsablePanel.getAddMultipleMapRadialsButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	addMultipleMapRadialsAction();
            }
        });

        vorCollapsablePanel.getClearMapRadialsButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	deletaAllMapRadialsAction();
            }
        });

        vorCollapsablePanel.getNewVorButton().setEnabled(vorCollapsablePanel.getVorsMouseDragCheckBox().isSelected());
        vorCollapsablePanel.getTableTypeComboBox().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                vorPanelTableTypeChanged();
            }
        });

        return vorCollapsablePanel;
    }

    /**
     * VOR counterpart of pointsPanelTableTypeChanged.
     */
    public void vorPanelTableTypeChanged() {
        NumericComboBoxItem sel = (NumericComboBoxItem) vorCollapsablePanel.getTableTypeComboBox().getSelectedItem();
        if (sel != null) {
            setVorTableAction(WaypointsDataTableFactory.newVorTable(sel.getValue()));
        }
    }

    /**
     * Removes every map radial and leaves the VORs in place.
     */
    protected void deletaAllMapRadialsAction() {
    	FlightPlanBean.getInstance().getRoute().getMapRadials().clear();
    	mapFrame.updateMap();
	}

	/**
	 * Requires at least one entry from getOnlyVors, plus at least one route point or alternate
	 * airport, before the dialog opens.
	 */
	protected void addMultipleMapRadialsAction() {
		if(FlightPlanBean.getInstance().getRoute().getOnlyVors().size() > 0 &&
				(FlightPlanBean.getInstance().getRoute().getPoints().size() > 0 || 
						FlightPlanBean.getInstance().getRoute().getAlternateAirports().size() > 0)) {
			AddMultipleMapRadialsDialog dialog = new AddMultipleMapRadialsDialog(mapFrame);
	        dialog.setVisible(true);
		}
		else {
			JOptionPane.showMessageDialog(mapFrame,
					Messages.getInstance().get("add_map_radials_dialog_no_vor_or_no_points_alternates_error"), "", JOptionPane.ERROR_MESSAGE);//$NON-NLS-1$//$NON-NLS-2$
		}
	}

    /**
     * Wires the four weather buttons; the section is built only in online mode.
     */
    private WeatherCollapsablePanel createWeatherPanel(boolean expanded) {
        WeatherCollapsablePanel weatherCollapsablePanel = new WeatherCollapsablePanel(expanded);

        weatherCollapsablePanel.getUpdateButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                updateWeatherStationsActionStart();
            }
        });
        weatherCollapsablePanel.getWeatherCenterMapButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                weatherStationCenterMapAction();
            }
        });
        weatherCollapsablePanel.getMeteoButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                getMeteoWeatherAction();
            }
        });
        weatherCollapsablePanel.getClearAllButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                clearAllWeatherAction();
            }
        });

        return weatherCollapsablePanel;
    }

    /**
     * Direction and speed commit both on focus loss and on Enter. The key code is compared with
     * '\n', which is 10, the same value as the Enter key code.
     */
    private WindCollapsablePanel createWindPanel(boolean expanded) {
        WindCollapsablePanel windCollapsablePanel = new WindCollapsablePanel(expanded);

        windCollapsablePanel.getWindDirectionTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if ('\n' == e.getKeyCode()) {
                    windDirectionChanged();
                }
            }
        });
        windCollapsablePanel.getWindDirectionTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                windDirectionChanged();
            }
        });
        windCollapsablePanel.getWindSpeedTextField().addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent event) {
                windSpeedChanged();
            }
        });
        windCollapsablePanel.getWindSpeedTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if ('\n' == e.getKeyCode()) {
                    windSpeedChanged();
                }
            }
        });

        windCollapsablePanel.getCalculateFromMetarButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                calculateFromMetarAction();
            }
        });

        return windCollapsablePanel;
    }

    public AirspacesFilterCollapsablePanel getAirspacesFilterCollapsablePanel() {
        return airspacesFilterCollapsablePanel;
    }

    /**
     * Replaces only the stored reference; the component already placed in the layout is not
     * swapped.
     */
    public void setAirspacesFilterCollapsablePanel(AirspacesFilterCollapsablePanel airspaceCollapsablePanel) {
        this.airspacesFilterCollapsablePanel = airspaceCollapsablePanel;
    }

    public VorCollapsablePanel getVorCollapsablePanel() {
        return vorCollapsablePanel;
    }

    public void setVorCollapsablePanel(VorCollapsablePanel vorCollapsablePanel) {
        this.vorCollapsablePanel = vorCollapsablePanel;
    }

    public PerformanceCollapsablePanel getPerformanceCollapsablePanel() {
        return performanceCollapsablePanel;
    }

    public void setPerformanceCollapsablePanel(PerformanceCollapsablePanel performanceCollapsablePanel) {
        this.performanceCollapsablePanel = performanceCollapsablePanel;
    }

    public AirportsFilterCollapsablePanel getAirportsFilterCollapsablePanel() {
        return airportsFilterCollapsablePanel;
    }

    public void setAirportsFilterCollapsablePanel(AirportsFilterCollapsablePanel airportsFilterCollapsablePanel) {
        this.airportsFilterCollapsablePanel = airportsFilterCollapsablePanel;
    }

    public ObstaclesFilterCollapsablePanel getObstaclesFilterCollapsablePanel() {
        return obstaclesFilterCollapsablePanel;
    }

    public void setObstaclesFilterCollapsablePanel(ObstaclesFilterCollapsablePanel obstaclesFilterCollapsablePanel) {
        this.obstaclesFilterCollapsablePanel = obstaclesFilterCollapsablePanel;
    }

    /**
     * Puts one line per route point on the clipboard, either in decimal form or as AIXM-formatted
     * "latitude,longitude", separated by Constants.EOL. The trailing separator is trimmed off.
     * Nothing happens when the route has no points.
     */
    public void copyPointsToClipboardAction(boolean decimalFormat) {
        if (FlightPlanBean.getInstance().getRoute().getPoints().size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (GpsPlace pos : FlightPlanBean.getInstance().getRoute().getPoints()) {
                sb.append(
                        decimalFormat ? FormatUtil.formatDecimalGps(pos)
                                :
                                (FormatUtil.formatAixmGpsLat(Double.valueOf(pos.getLat().getValue())) + "," + FormatUtil//$NON-NLS-1$
                                        .formatAixmGpsLon(Double.valueOf(pos.getLon().getValue()))));
                sb.append(Constants.EOL);
            }
            StringUtil.copyToClipboard(sb.toString().trim());
        }
    }

    public TerrainLayerFilterCollapsablePanel getTerrainLayerFilterCollapsablePanel() {
		return terrainLayerFilterCollapsablePanel;
	}

	public void setTerrainLayerFilterCollapsablePanel(TerrainLayerFilterCollapsablePanel terrainLayerFilterCollapsablePanel) {
		this.terrainLayerFilterCollapsablePanel = terrainLayerFilterCollapsablePanel;
	}

    public MeteoMapCollapsablePanel getMeteoMapCollapsablePanel() {
		return meteoMapCollapsablePanel;
	}

	public void setMeteoMapCollapsablePanel(MeteoMapCollapsablePanel meteoMapCollapsablePanel) {
		this.meteoMapCollapsablePanel = meteoMapCollapsablePanel;
	}

	public AlternateAirportsCollapsablePanel getAlternateAirportsCollapsablePanel() {
	    return alternateAirportsCollapsablePanel;
	}
	
	public void setAlternateAirportsCollapsablePanel(AlternateAirportsCollapsablePanel alternateAirportsCollapsablePanel) {
	    this.alternateAirportsCollapsablePanel = alternateAirportsCollapsablePanel;
	}

	
	public UserPointsFilterCollapsablePanel getUserPointsFilterCollapsablePanel() {
        return userPointsFilterCollapsablePanel;
    }

    public void setUserPointsFilterCollapsablePanel(UserPointsFilterCollapsablePanel userPointsFilterCollapsablePanel) {
        this.userPointsFilterCollapsablePanel = userPointsFilterCollapsablePanel;
    }

    /**
     * The terrain filter section is visible only when a non-empty terrain mesh is loaded, so this
     * must be called again after terrain data change.
     */
    public void updateUIFilter() {
		if(MapObjectsBean.getInstance().getTerrainMesh() != null && MapObjectsBean.getInstance().getTerrainMesh().length > 0) {
			getTerrainLayerFilterCollapsablePanel().setVisible(true);
		}
		else {
			getTerrainLayerFilterCollapsablePanel().setVisible(false);
		}
	}

	/**
	 * Asks for confirmation, then runs the data-file import on a new thread.
	 */
	public void importDataFilesAction() {
		if (GuiUtil.showConfirmationDialog(mapFrame,
	            "",
	            Messages.getInstance().get("import_data_files_are_you_sure"))) {//$NON-NLS-1$
	        Thread t = new Thread(new DataFilesImportTask());
	        t.start();
	    }
        
	}

    /**
     * Opens the import dialog; the import itself is driven from that dialog.
     */
    public void importOpenAipDataAction() {
        OpenAipImportDialog dialog = new OpenAipImportDialog(mapFrame);
        dialog.setVisible(true);
        
    }
}
