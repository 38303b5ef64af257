/*
 * Builds and runs the application's main map window as a single shared frame: the constructor
 * creates the map viewer, the side flight-plan panel, the toolbars and the menus, then restores
 * the window size, position, map centre, zoom and map type from SettingsBean. Most buttons and
 * menu items either forward to FlightPlanMainPanel or flip a flag in SettingsBean and then redraw.
 * A redraw either runs a layer refresh task through VfrUtil.setLayerVisibilityAction or rebuilds
 * the overlay painter through updateMap. The map type combo keeps a fixed mapping: position 0 is
 * the empty map and position i+1 is entry i of tileFactoriesInfo, whose colour themes sit at the
 * same index in tileFactoriesThemes. refreshInstance writes the view state back into SettingsBean
 * and rebuilds the frame, so settings that are only read while the window is built take effect.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.ExtensionFileFilter;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SceneryConfigPathsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.bean.theme.ColorTheme;
import main.java.guru.vfrflight.bean.theme.DefaultColorTheme;
import main.java.guru.vfrflight.core.MapRadials;
import main.java.guru.vfrflight.core.dto.AirportDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsPoint;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.core.map.MapMode;
import main.java.guru.vfrflight.gui.flightplan.creator.RouteCreatorDialog;
import main.java.guru.vfrflight.gui.flightplan.map.GpsMap;
import main.java.guru.vfrflight.gui.flightplan.map.MapTypesDialog;
import main.java.guru.vfrflight.gui.flightplan.menu.DownloadDropboxFileActionListener;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.flightplan.xplane.XplaneImportDataStep1Dialog;
import main.java.guru.vfrflight.gui.map.VfrMapPopupClickListener;
import main.java.guru.vfrflight.gui.map.VfrMapViewer;
import main.java.guru.vfrflight.gui.map.gui.FullscreenButton;
import main.java.guru.vfrflight.gui.map.painter.MapFramePainter;
import main.java.guru.vfrflight.gui.map.tilefactory.NoMapTileFactory;
import main.java.guru.vfrflight.gui.map.tilefactory.TileFactoryInfoType;
import main.java.guru.vfrflight.gui.map.tilefactory.util.TileFactoryInfoUtil;
import main.java.guru.vfrflight.gui.swing.button.ToggleUIPButton;
import main.java.guru.vfrflight.gui.swing.button.ToolbarButton;
import main.java.guru.vfrflight.gui.swing.button.ToolbarStateButton;
import main.java.guru.vfrflight.gui.task.ExportMapPdfTask;
import main.java.guru.vfrflight.gui.task.ExportMapPngTask;
import main.java.guru.vfrflight.gui.task.RefreshAirportsTask;
import main.java.guru.vfrflight.gui.task.RefreshAllTask;
import main.java.guru.vfrflight.gui.task.RefreshCitiesTask;
import main.java.guru.vfrflight.gui.task.RefreshElevationsTask;
import main.java.guru.vfrflight.gui.task.RefreshIfrPointsTask;
import main.java.guru.vfrflight.gui.task.RefreshIfrRoutesTask;
import main.java.guru.vfrflight.gui.task.RefreshIlsTask;
import main.java.guru.vfrflight.gui.task.RefreshMagneticDeclinationsTask;
import main.java.guru.vfrflight.gui.task.RefreshMeteoImageTask;
import main.java.guru.vfrflight.gui.task.RefreshNdbsTask;
import main.java.guru.vfrflight.gui.task.RefreshObstaclesTask;
import main.java.guru.vfrflight.gui.task.RefreshRadialsFromVorsTask;
import main.java.guru.vfrflight.gui.task.RefreshRunwaysExtensionsTask;
import main.java.guru.vfrflight.gui.task.RefreshTaxiwaysTask;
import main.java.guru.vfrflight.gui.task.RefreshTerrainElevationsTask;
import main.java.guru.vfrflight.gui.task.RefreshUserPointsTask;
import main.java.guru.vfrflight.gui.task.RefreshVfrPointsTask;
import main.java.guru.vfrflight.gui.task.RefreshVorsTask;
import main.java.guru.vfrflight.gui.task.VfrShutdownTask;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.sql.facade.AirspaceFacade;
import main.java.guru.vfrflight.sql.facade.CityFacade;
import main.java.guru.vfrflight.sql.facade.ElevationFacade;
import main.java.guru.vfrflight.sql.facade.IfrRouteFacade;
import main.java.guru.vfrflight.sql.facade.ObstacleFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.guru.vfrflight.util.RouteUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.org.jdesktop.swingx.mapviewer.DefaultTileFactory;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;
import main.java.org.jdesktop.swingx.mapviewer.TileFactory;
import main.java.org.jdesktop.swingx.mapviewer.TileFactoryInfo;
import main.java.org.jdesktop.swingx.mapviewer.empty.EmptyTileFactory;

import org.apache.log4j.Logger;

/**
 * Main application window
 */
public class MapFrame extends JFrame {

    private static final long serialVersionUID = -6423864841685424964L;

    /**
     * Used only by downloadZipWithHgt, to record a failed download before the error dialog is
     * shown.
     */
    private static final Logger log = Logger.getLogger(MapFrame.class);

    /**
     * Only stored here and exposed through isPopupEnabled; lock clears it and unlock sets it
     * again, together with the route-points lock.
     */
    private boolean popupEnabled = true;
    /**
     * Mirrors whether the side panel is visible. It chooses the toggle button's first icon, is
     * updated by toggleUIPanelAction, and is remembered before full-screen mode so it can be
     * restored afterwards.
     */
    private boolean showUIPanel = true;

    /**
     * While updateMapTypeComboValues rebuilds the combo, each selection change fires the combo's
     * action listener. This flag turns mapTypeChangedAction into a no-op for that time, so it
     * never reads the half-rebuilt lists.
     */
    private boolean suppressUpdateMapType = false;
    /**
     * Map sources loaded from data/maps.dat. Entry i is shown at combo position i+1, because
     * position 0 is always the empty map.
     */
    private List<TileFactoryInfo> tileFactoriesInfo;
    /**
     * Colour theme of each map source, kept at the same index as tileFactoriesInfo. It is cleared
     * and refilled in the same loop that refills the combo, so the two lists never drift apart.
     */
    private List<ColorTheme> tileFactoriesThemes;

    /**
     * Filled from SettingsBean.getConnectionValuesCombo. No listener is attached here; other code
     * reads the choice through getConnectionCombo.
     */
    private JComboBox<StringComboBoxItem> connectionCombo;

    /**
     * Created in the constructor with this frame as its parent. Most toolbar buttons and menu
     * items call into it, so it must exist before any of them is clicked.
     */
    private final FlightPlanMainPanel UIPanel;

    /**
     * Spaces placed between the version and any extra text in updateTitle.
     */
    private static final String TITLE_DELIMITER = "     ";

    /**
     * Empty BorderLayout panel under the map. Other code reaches it through getMapSouthPanel to
     * add content there.
     */
    private JPanel mapSouthPanel;

    /**
     * Non-null only while GPS mode runs. Its presence decides where the full-screen button goes
     * and the first state of both GPS mode toggles.
     */
    private GpsMap gpsMap = null;
    /**
     * volatile so that a thread which sees a non-null reference in getInstance also sees the fully
     * built frame behind it.
     */
    private static volatile MapFrame instance = null;
    /**
     * The single map component. Most map queries and flags in this class are thin wrappers around
     * it.
     */
    private VfrMapViewer mapViewer;
    /**
     * Items hold a NumericComboBoxItem whose value is the tileFactoriesInfo index, or null for the
     * empty map at position 0.
     */
    private JComboBox<NumericComboBoxItem> mapTypeComboBox;
    /**
     * Holds the distance units from SettingsBean; each selection writes the chosen unit back
     * through changeMeasurementLineUnitAction.
     */
    private JComboBox<StringComboBoxItem> measurementDistanceCombo;
    /**
     * One checkbox drives two settings at once: the list of map objects and the list of airspaces
     * drawn under the cursor.
     */
    private JCheckBox underCursorTextCheckBox;

    /**
     * Kept as a field so setToolbarEnabled can disable it and other code can reach it through
     * getConnectButton.
     */
    private JButton connectButton;
    public static final int TAB_MAIN = 0, TAB_POINTS = 1, TAB_VOR = 2, TAB_WEATHER = 3, TAB_WIND = 4;

    /**
     * Added to the File menu empty here; other code fills it through getRecentLoadedFilesMenu.
     */
    private JMenu recentLoadedFilesMenu;
    private JMenu fileMenu;
    private JMenu planMenu;
    private JMenu toolsMenu;
    private JMenu viewMenu;
    private JMenu helpMenu;
    private JMenu dropboxFilesMenu;
    /**
     * Kept so other code can relabel or disable the connect entry through getSimConnectMenuItem.
     */
    private JMenuItem simConnectMenuItem;
    /**
     * Shows a hide icon while the side panel is open and a show icon while it is closed;
     * updateUIPanelButtonIcon keeps the icon in step.
     */
    private ToggleUIPButton toggleUIPanelButton;
    private JPanel mapPanel;
    /**
     * Holds every top toolbar. Full-screen mode hides it and leaving full-screen shows it again.
     */
    private JPanel toolbarWrapperPanel;
    /**
     * Holds the bottom toolbar. It is hidden and shown together with toolbarWrapperPanel.
     */
    private JPanel centerPanel;
    /**
     * Holds the side panel's toggle button. It is hidden in full-screen mode so the map can use
     * the whole window.
     */
    private JPanel toggleUIButtonPanel;

    /**
     * The outer check skips locking once the frame exists. The inner check, made under the class
     * lock, stops two threads that both saw null from building two frames. The first call runs the
     * whole constructor: it loads the map sources and builds every toolbar and menu.
     */
    public static MapFrame getInstance() {
        if (instance==null) {
            synchronized (MapFrame.class) {
                if (instance==null) {
                    instance = new MapFrame();
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds the window so that settings read only at construction take effect, such as the
     * touch-screen flag passed to every button and the toolbar layout. The new frame keeps the
     * current geometry and map view. Nothing happens if no frame exists yet.
     */
    public void refreshInstance() {
        if (instance!=null) {
            synchronized (MapFrame.class) {
                // Saved before disposing, because the new frame's constructor reads these exact
                // settings back to restore size, position, full-screen state, map type, zoom and
                // centre.
                SettingsBean.getInstance().setInitMapFrameFullScreen(isFullScreen());
                SettingsBean.getInstance().setInitMapFramePosition(getLocation());
                SettingsBean.getInstance().setInitMapFrameSize(getSize());
                SettingsBean.getInstance().setInitMapType(getMapTypeIndex());
                SettingsBean.getInstance().setInitMapZoom(getMapViewer().getZoom());
                SettingsBean.getInstance().setInitMapPosition(getMapViewer().getCenterPosition());
                // The rebuilt frame keeps the title, which names the loaded plan's file.
                String title = getTitle();
                setVisible(false);
                instance.dispose();
                // Clearing the field makes the next getInstance call build a new frame instead of
                // returning the disposed one.
                instance = null;
                // The new constructor sets only the version title, so the saved title is applied
                // on top of it before the frame is shown.
                getInstance().setTitle(title);
                getInstance().setVisible(true);
            }
        }
    }

    /**
     * Set by setDialogTitle to the title it replaces, so a caller can put that title back through
     * getPreviousTitle.
     */
    private String previousTitle = null;

    /**
     * Kept as fields so setToolbarEnabled and other methods can reach them after construction. The
     * weather buttons stay null in offline mode, and so do the social and feedback buttons made by
     * createMiscToolbarButtons.
     */
    private JButton newButton, loadButton, saveButton, exportButton, importButton, searchButton, calculateButton,
    							userPointsButton, settingsButton, contactButton, aboutButton, exportPdfButton, facebookButton,
    							youtubeButton, weatherButton, weatherMeteoButton, wnbButton, terrailLayerButton, removeTerrainLayerButton,
    							verticalProfileButton, addRouteButton, editMapTypes, prevRouteButton, nextRouteButton;
    /**
     * Opens DownloadMapToHddDialog at the current zoom; setBottomToolbarEnabled enables and
     * disables it with the rest of the bottom toolbar.
     */
    private ToolbarButton downloadMapButton;
    private JMenuBar mainMenuBar;
    /**
     * Two-state buttons whose first state comes from SettingsBean or the map viewer. Their
     * handlers pass the negation of isPressed, so the new setting is the opposite of what the
     * button reports when the action fires.
     */
    private ToolbarStateButton showTextButton, showVorButton, showNdbButton,	showAirportsButton, showRunwayExtensionsButton,
    							showTaxiwaysButton, showIlsButton, showMsaButton, showTerrainButton, showObstacleButton, showAirspacesButton,
    							showVfrPtButton, showAIfrPtButton, showIfrRteButton, showWeatherButton, showUserPointsButton,
    							showCitiesButton, showUserTrackButton, showMapGridButton, showMagVarButton, showLegInfo, touchScreenButton,
    							gpsModeButton, distanceCirclesButton, drawClosestVorRadialsButton, alwaysOnTopButton, calculateInRealTimeButton,
    							magnifyingGlassButton, coordsCursorButton, compassButton, enableMeasurementLineButton, multipleRulersButton;

    /**
     * legInfoDec and legInfoInc are only visible while leg info is shown; their clicks change the
     * route font size by one step.
     */
    private ToolbarButton legInfoInc, legInfoDec, fullscreenButton, layersOrderButton;

    private ToolbarStateButton showLandmarkLabels, showMapRadials, showWindInformation, showRouteDirectionArrows;

    /**
     * Each item's value is its index in Constants.REGIONS_MESSAGES, and setSelectedRegion searches
     * the items by that value.
     */
    private JComboBox<NumericComboBoxItem> regionsComboBox;

    /**
     * Starts true so that building the regions combo, and restoring the saved region into it, runs
     * no refresh task and opens no dialog. The constructor clears it as its last step.
     */
    private boolean suppressRegionsSelectionAction = true;

    /**
     * The one slot in the centre of the window. It shows either the map viewer or a panel passed
     * to addToMiddlePanel.
     */
    private JPanel middlePanel;

    /**
     * The order of steps matters. The map viewer is created before the bottom toolbar, because
     * that toolbar reads the viewer's flags and the map type combo sets the viewer's tile factory.
     * The saved view is restored only after the side panel exists, because changing the map type
     * ends in syncUIWithData, which uses that panel.
     */
    private MapFrame() {
    	// Closing is routed through closeAction, which asks for confirmation and starts the
    	// shutdown task.
    	addWindowListener(new WindowAdapter() {
    		@Override
            public void windowClosing(WindowEvent e) {
    			closeAction();
    		}
    	});
    	// Without DO_NOTHING_ON_CLOSE the default operation would hide the window even when the
    	// user cancels the exit prompt.
    	setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // Starts with the bare version title; refreshInstance later puts back a saved title.
        updateTitle();

        // A single-cell grid, so contentPanel takes the whole content pane.
        getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

        // Must exist before createBottomToolbar, which reads coordinate-cursor, magnifier, compass
        // and similar flags from it to set the first button states.
        mapViewer = new VfrMapViewer(this);

        JPanel contentPanel = new JPanel();
        getContentPane().add(contentPanel);
        contentPanel.setLayout(new BorderLayout(0, 0));

        JPanel bottomPanel = new JPanel();
        contentPanel.add(bottomPanel, BorderLayout.SOUTH);
        bottomPanel.setLayout(new BorderLayout(0, 0));

        centerPanel = new JPanel();
        centerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        bottomPanel.add(centerPanel, BorderLayout.CENTER);
        centerPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        // Also creates mapTypeComboBox, which the constructor uses further down to restore and
        // force the map type.
        createBottomToolbar(centerPanel);

        mapPanel = new JPanel();
        contentPanel.add(mapPanel, BorderLayout.CENTER);
        mapPanel.setLayout(new BorderLayout(0, 0));

        // Keeps the side panel and its toggle strip together on the east side of the map.
        JPanel UIPanelWrapper = new JPanel();
        mapPanel.add(UIPanelWrapper, BorderLayout.EAST);
        UIPanelWrapper.setLayout(new BorderLayout(0, 0));

        // Assigned only here. Any combo callback that reaches getUIPanel before this point would
        // get null, which is why the map type combo is filled under suppressUpdateMapType.
        UIPanel = new FlightPlanMainPanel(this);
        UIPanelWrapper.add(UIPanel, BorderLayout.CENTER);

        toggleUIButtonPanel = new JPanel();
        toggleUIButtonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        UIPanelWrapper.add(toggleUIButtonPanel, BorderLayout.WEST);
        toggleUIButtonPanel.setLayout(new BorderLayout(0, 0));

        // The icon follows showUIPanel, which is true at start, and the touch-screen flag fixes
        // the button's size for the life of this frame.
        toggleUIPanelButton = new ToggleUIPButton(isShowUIPanel() ? "img/gui/hide.png" : "img/gui/show.png", SettingsBean.getInstance().isTouchScreenMode());
        toggleUIButtonPanel.add(toggleUIPanelButton, BorderLayout.CENTER);
        toggleUIPanelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                toggleUIPanelAction();
            }
        });
        toggleUIPanelButton.setBorder(BorderFactory.createEmptyBorder(5, 2, 2, 2));

        // Holds the map slot in its centre, the toolbars to the north and mapSouthPanel to the
        // south.
        JPanel middleWrapperPanel = new JPanel();
        mapPanel.add(middleWrapperPanel, BorderLayout.CENTER);
        middleWrapperPanel.setLayout(new BorderLayout(0, 0));
        // Mouse clicks on the map go to VfrMapPopupClickListener, which receives this frame.
        mapViewer.addMouseListener(new VfrMapPopupClickListener(this));

        middlePanel = new JPanel();
        middlePanel.setLayout(new BorderLayout(0, 0));
        // Puts the map viewer in the middle slot; addToMiddlePanel can later swap another panel
        // in.
        addMapViewerToMiddlePanel();

        middleWrapperPanel.setLayout(new BorderLayout(0, 0));
        middleWrapperPanel.add(middlePanel, BorderLayout.CENTER);

        toolbarWrapperPanel = new JPanel();
        toolbarWrapperPanel.setLayout(new BorderLayout(0, 0));
        toolbarWrapperPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        middleWrapperPanel.add(toolbarWrapperPanel, BorderLayout.NORTH);

        // Three-row layout: the file toolbar without the misc buttons, then regions, layer order,
        // misc buttons and under-cursor text, then layers with map modes. Each layout adds the
        // misc buttons exactly once.
        if (SettingsBean.getInstance().isParamThreeRowsLayout()) {
	        toolbarWrapperPanel.add(createToolbar(false), BorderLayout.NORTH);
	        toolbarWrapperPanel.add(createMapLayersToolbar(), BorderLayout.CENTER);
	        toolbarWrapperPanel.add(createSouthToolbar(), BorderLayout.SOUTH);
        } else {
	        JPanel wrapper = new JPanel();
	        wrapper.setLayout(new BorderLayout(0, 0));

			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout());
			panel.add(createToolbar(true));
			panel.add(createUnderCursorTextPanel());

			JPanel panelWrapper = new JPanel();
			panelWrapper.setLayout(new BorderLayout(0, 0));
			panelWrapper.add(panel, BorderLayout.WEST);

			JPanel panel2 = new JPanel();
			panel2.setLayout(new FlowLayout());
			panel2.add(createRegionsComboBoxPanel());
			panel2.add(createLayersToolbar());

			JPanel panel2Wrapper = new JPanel();
			panel2Wrapper.setLayout(new BorderLayout(0, 0));
			panel2Wrapper.add(panel2, BorderLayout.WEST);

			wrapper.add(panelWrapper, BorderLayout.CENTER);
			wrapper.add(panel2Wrapper, BorderLayout.SOUTH);

			toolbarWrapperPanel.add(wrapper, BorderLayout.WEST);

			JPanel panel3 = new JPanel();
			panel3.setLayout(new BorderLayout(0, 0));
			panel3.add(createMapModesPanel(), BorderLayout.SOUTH);
			toolbarWrapperPanel.add(panel3, BorderLayout.EAST);
        }

        // Starts empty and is exposed through getMapSouthPanel.
        mapSouthPanel = new JPanel();
        middleWrapperPanel.add(mapSouthPanel, BorderLayout.SOUTH);
        mapSouthPanel.setLayout(new BorderLayout(0, 0));

        // Built after the toolbars. When not offline, createFileMenu fills the cloud-files menu
        // right away through updateDropboxMenu.
        setJMenuBar(createMenuBar());

        // Sets a starting view (the default position and zoom, or a fit to the route). The saved
        // centre and zoom applied below override it.
        centerMap();

    	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    	// With no saved size the window takes 80% of the screen: a 1920x1080 screen gives
    	// 1536x864.
    	if (SettingsBean.getInstance().getInitMapFrameSize()==null) {
    		setSize((int)Math.round(dim.width*0.8), (int)Math.round(dim.height*0.8));
    	} else {
    		setSize((int)SettingsBean.getInstance().getInitMapFrameSize().getWidth(), (int)SettingsBean.getInstance().getInitMapFrameSize().getHeight());
    	}
    	// With no saved position the window is centred: for the example above, x = 960-768 = 192
    	// and y = 540-432 = 108.
    	if (SettingsBean.getInstance().getInitMapFramePosition()==null) {
    		setLocation((dim.width/2)-(getSize().width/2), (dim.height/2)-(getSize().height/2));
    	} else {
    		// A saved position from a larger or different screen is pulled back so the right and
    		// bottom edges stay on screen. Example: x 1800 with width 1536 on a 1920-wide screen
    		// becomes 384.
    		int x = (int)SettingsBean.getInstance().getInitMapFramePosition().getX();
    		int y = (int)SettingsBean.getInstance().getInitMapFramePosition().getY();
    		if (x>(int)(dim.width-getSize().getWidth())) {
    			x = (int)(dim.width-getSize().getWidth());
    		}
    		if (y>(int)(dim.height-getSize().getHeight())) {
    			y = (int)(dim.height-getSize().getHeight());
    		}
    		setLocation(x, y);
    	}
    	// Maximising comes after setSize and setLocation, so those values stay the frame's normal
    	// bounds.
    	if (SettingsBean.getInstance().isInitMapFrameFullScreen()) {
    		setExtendedState(JFrame.MAXIMIZED_BOTH);
    	}
    	// This centreOnPoint overload also resets the zoom to Constants.DEFAULT_ZOOM, which is why
    	// the saved zoom is applied after it.
    	if (SettingsBean.getInstance().getInitMapPosition()!=null) {
    		centerOnPoint(SettingsBean.getInstance().getInitMapPosition().gpsPlace());
    	}
    	if (SettingsBean.getInstance().getInitMapZoom()!=null) {
    		setZoom(SettingsBean.getInstance().getInitMapZoom());
    	}
    	// setMapTypeIndex runs mapTypeChangedAction. That clamps the zoom to the chosen map's
    	// range, keeps the centre and shows or hides the meteo panel, which is why the side panel
    	// had to exist first.
    	if (SettingsBean.getInstance().getInitMapType()!=null) {
    		setMapTypeIndex(SettingsBean.getInstance().getInitMapType());
    	}

    	// The middle panel may still report zero size before the first layout; the resize listener
    	// below repeats this once real sizes are known.
    	setMapViewerBounds();

    	// Offline mode always ends on the empty map, whatever type was saved. Selecting index 0
    	// reaches mapTypeChangedAction with a null type, which installs NoMapTileFactory.
    	if (SettingsBean.getInstance().isOfflineMode()) {
    		mapTypeComboBox.setSelectedIndex(0);
    	}

    	// Each resize refits the viewer to the middle panel and rebuilds the painter for the new
    	// visible area.
    	addComponentListener(new ComponentAdapter() {
    		@Override
            public void componentResized(ComponentEvent e) {
    			setMapViewerBounds();
    			// The painters hold the visible area they were built for.
    			updateMap();
    		}
    	});

		// The icon is loaded from a path relative to the working directory.
		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());

	    // Region selections now run their refresh or open their dialog; until here the saved
	    // region was restored into the combo without side effects.
	    suppressRegionsSelectionAction = false;
    }

    /**
     * Removes whatever panel was showing before adding the viewer; revalidate lays the slot out
     * again.
     */
    public void addMapViewerToMiddlePanel() {
        middlePanel.removeAll();
        middlePanel.add(mapViewer, BorderLayout.CENTER);
        revalidate();
    }

    /**
     * Replaces the map (or any earlier panel) in the middle slot; addMapViewerToMiddlePanel brings
     * the map back.
     */
    public void addToMiddlePanel(JPanel panel) {
        middlePanel.removeAll();
        middlePanel.add(panel, BorderLayout.CENTER);
        revalidate();
    }

    /**
     * Refills the map type combo from tileFactoriesInfo and installs a tile factory directly,
     * without mapTypeChangedAction, so no zoom clamping, theme change or meteo-panel sync happens
     * here. Example: three sources give four items, position 1 is selected, its value 0 selects
     * entry 0, and online that entry's DefaultTileFactory is installed.
     */
    public void updateMapTypeComboValues() {
    	// Removing and adding items changes the selection, and each change fires the combo's
    	// action listener. Without this flag mapTypeChangedAction would index the half-built
    	// lists, and during construction it would reach the side panel before it exists.
    	suppressUpdateMapType = true;

    	// The empty-map item is always added first, so the combo is never empty after this method.
    	mapTypeComboBox.removeAllItems();
        mapTypeComboBox.addItem(new NumericComboBoxItem(Messages.getInstance().get("map_frame_map_type_empty"), null));
        // Cleared here and refilled in the loop below, so position i in the themes list matches
        // entry i of tileFactoriesInfo.
        getTileFactoriesThemes().clear();
        for (int i=0; i<getTileFactoriesInfo().size(); i++) {
        	// The item value is the list index i, while the item itself lands at combo position
        	// i+1.
        	mapTypeComboBox.addItem(new NumericComboBoxItem(tileFactoriesInfo.get(i).getName(), i));
        	getTileFactoriesThemes().add(tileFactoriesInfo.get(i).getColorTheme());
        }
        // Position 1 is chosen only when there are at least two sources; with exactly one source
        // the empty map at position 0 stays selected.
        mapTypeComboBox.setSelectedIndex(getTileFactoriesInfo().size()>1 ? 1 : 0);
        // Offline mode and the empty entry both install EmptyTileFactory, so no tiles are
        // requested.
        if (mapTypeComboBox.getSelectedItem()!=null && !SettingsBean.getInstance().isOfflineMode()) {
        	NumericComboBoxItem sel = (NumericComboBoxItem)mapTypeComboBox.getSelectedItem();
        	if (sel.getValue()!=null) {
        		mapViewer.setTileFactory(new DefaultTileFactory(getTileFactoriesInfo().get(sel.getValue())));
        	} else {
    			mapViewer.setTileFactory(new EmptyTileFactory());
        	}
        } else {
			mapViewer.setTileFactory(new EmptyTileFactory());
        }

        // From here on, selection changes run mapTypeChangedAction again.
        suppressUpdateMapType = false;
    }

    /**
     * Loads the map sources first, because updateMapTypeComboValues reads them. The listener is
     * attached before the combo is filled, which is why that fill runs under
     * suppressUpdateMapType.
     */
    private void createMapTypeCombo(JPanel mainPanel) {
    	mainPanel.add(new JLabel(Messages.getInstance().get("map_frame_type") + " "));
		// Replaces the whole source list; the getter turns a null list into an empty one.
		setTileFactoriesInfo(TileFactoryInfoUtil.load("data/maps.dat"));
        mapTypeComboBox = new JComboBox<>();
        mapTypeComboBox.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(ActionEvent e) {
        		mapTypeChangedAction();
        	}
        });
        mainPanel.add(mapTypeComboBox);
        updateMapTypeComboValues();
        // Opens MapTypesDialog on this frame to work with the map source list.
        editMapTypes = new JButton("...");
        editMapTypes.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(ActionEvent e) {
        		MapTypesDialog dialog = new MapTypesDialog(MapFrame.this);
        		dialog.setVisible(true);
        	}
        });
        mainPanel.add(editMapTypes);
        // Opens the map download dialog at the map's current zoom.
        downloadMapButton = new ToolbarButton("img/gui/drive_disk.png", Messages.getInstance().get("map_frame_download_map_to_hdd"), SettingsBean.getInstance().isTouchScreenMode());
        downloadMapButton.addActionListener(new ActionListener() {
        	@Override
            public void actionPerformed(ActionEvent e) {
        		exportMapToHdd();
        	}
        });
        mainPanel.add(downloadMapButton);
    }

    /**
     * Starts GPS mode only while SettingsBean reports a simulator connection; without one it shows
     * an error and leaves gpsMap null. A second call stops the running map and clears the field,
     * so gpsMap being non-null always means GPS mode is active.
     */
    private void toggleGpsMapConnection() {
    	if (gpsMap==null) {
    		if (!SettingsBean.getInstance().isConnectedToSim()) {
				JOptionPane.showMessageDialog(this, Messages.getInstance().get("gps_map_no_connection_error"), "", JOptionPane.ERROR_MESSAGE);
				// Flips the GPS state button back, since the click that got here had already
				// changed its state.
				gpsModeButton.toggle();
    		} else {
 	    		// The overlay parameter is read at start; changing it later needs a stop and a new
 	    		// start.
 	    		gpsMap = new GpsMap(SettingsBean.getInstance().isParamGpsMapOverlay());
	    		gpsMap.start();
    		}
    	} else {
    		// Stopped before the reference is dropped, so it cannot keep running unreachable.
    		gpsMap.stop();
    		gpsMap = null;
    	}
    }

    /**
     * Follows the state button, so the window and the button always agree.
     */
    private void alwaysOnTopAction() {
    	setAlwaysOnTop(alwaysOnTopButton.isSelected());
    }

    /**
     * True only for the maximised state; the undecorated mode from switchToFullScreenMode is a
     * separate thing and is not reported here.
     */
    public boolean isFullScreen() {
		return JFrame.MAXIMIZED_BOTH==getExtendedState();
	}

    /**
     * Takes a combo position (0 is the empty map, k is source k-1), not a source index. Nothing
     * happens before the combo exists.
     */
    public void setMapTypeIndex(int type) {
        if (mapTypeComboBox!=null) {
        	// fall back to the empty map when the index is out of range
	        if (type>mapTypeComboBox.getItemCount()-1) {
	        	type = 0;
	        }
	        // After the selection, mapTypeChangedAction is called directly so the new map's zoom
	        // range, theme and centre are applied.
	        mapTypeComboBox.setSelectedIndex(type);
	        mapTypeChangedAction();
        }
    }

    /**
     * A combo position, as stored by refreshInstance and given back to setMapTypeIndex.
     */
    public int getMapTypeIndex() {
        return mapTypeComboBox.getSelectedIndex();
    }

    /**
     * The source index of the selected item, or null for the empty map or an empty combo.
     */
    public Integer getMapType() {
        NumericComboBoxItem value = (NumericComboBoxItem)mapTypeComboBox.getSelectedItem();
        return value!=null ? value.getValue() : null;
    }

    /**
     * Installs the selected map source. The old centre is captured first and restored last, so the
     * view stays on the same place across the switch. The zoom is clamped to the new source's
     * range first: a zoom of 17 on a source with maximum 15 becomes 15, and one below the minimum
     * is raised to it.
     */
    public void mapTypeChangedAction() {
    	// Skipped while updateMapTypeComboValues is filling the combo.
    	if (!suppressUpdateMapType) {
	    	Integer mapType = getMapType();
	    	GeoPosition center = getCenterPosition();
	    	// The size check keeps a stale index from reading past the list when there are fewer
	    	// sources.
	    	if (mapType!=null && mapType<getTileFactoriesInfo().size()) {
	    		TileFactoryInfo info = getTileFactoriesInfo().get(mapType);
	    		// Picks the theme at the same index as the source, which updateMapTypeComboValues
	    		// keeps aligned.
	    		SettingsBean.getInstance().setColorTheme(getTileFactoriesThemes().get(mapType));
		        if (mapViewer.getZoom()>info.getMaximumZoomLevel()) {
		            mapViewer.setZoom(info.getMaximumZoomLevel());
		        } else if (mapViewer.getZoom()<info.getMinimumZoomLevel()) {
		            mapViewer.setZoom(info.getMinimumZoomLevel());
		        }
		        mapViewer.setTileFactory(new DefaultTileFactory(info));
		        // Shows the meteo panel only when the new source is of type METEO.
		        syncUIWithData();
	    	} else {
	    		// The empty map uses the default theme and paints the content pane's background
	    		// colour instead of tiles.
	    		SettingsBean.getInstance().setColorTheme(new DefaultColorTheme());
    			mapViewer.setTileFactory(new NoMapTileFactory(getContentPane().getBackground()));
		        mapViewer.updateUI();
	    	}
	    	// Restores the captured centre, which may be null if the viewer had no centre.
	    	if (center!=null) {
	    		setCenterPosition(center);
	    	}
    	}
    }

    /**
     * The viewer fills the panel it is shown in, below the toolbars and beside the side panel.
     */
    public void setMapViewerBounds() {
    	mapViewer.setBounds(0, 0, middlePanel.getWidth(), middlePanel.getHeight());
    }

    /**
     * Viewport rectangle for which prevVisibleArea was last computed.
     */
    private Rectangle prevMapBounds = null;
    /**
     * Cached GpsArea returned by getVisibleArea until the viewport rectangle changes.
     */
    private GpsArea prevVisibleArea = null;
    /**
     * Scratch holder for the viewport just read; it is not compared with itself later.
     */
    private Rectangle tempRect = null;

    /**
     * Computes the visible area only when the viewport's x, y, width or height has changed, and
     * otherwise returns the same cached GpsArea object. The corners are the top-left pixel and the
     * bottom-right pixel: an 800x600 viewport uses (0,0) and (799,599).
     */
    public GpsArea getVisibleArea() {
    	tempRect = mapViewer.getViewportBounds();
        if (prevVisibleArea==null || prevMapBounds==null || tempRect.getX()!=prevMapBounds.getX() || tempRect.getY()!=prevMapBounds.getY()
        		|| tempRect.getWidth()!=prevMapBounds.getWidth() || tempRect.getHeight()!=prevMapBounds.getHeight()) {
            // A separate copy is kept, so the next comparison is made against the values read this
            // time.
            prevMapBounds = new Rectangle(tempRect.x, tempRect.y, tempRect.width, tempRect.height);
        	prevVisibleArea = new GpsArea(getGpsPlaceAtMapPosition(0, 0), getGpsPlaceAtMapPosition(tempRect.getWidth()-1, tempRect.getHeight()-1));
        }
        return prevVisibleArea;
    }

	/**
	 * The redraw path used by most toggles. It builds a new MapFramePainter for the current
	 * visible area and installs it as the overlay, so settings changed just before the call are
	 * picked up.
	 */
	public void updateMap() {
		mapViewer.setOverlayPainter(new MapFramePainter(mapViewer, getVisibleArea(), false));
	}

	/**
	 * With no plan or no route points, the view goes to the starting position and zoom from
	 * Constants; otherwise the viewer fits all route points.
	 */
	public void centerMap() {
		if (FlightPlanBean.getInstance().isEmpty() || FlightPlanBean.getInstance().getRoute().getPoints().size()<=0) {
			mapViewer.setCenterPosition(new GeoPosition(Constants.MAP_INIT_POS_LAT, Constants.MAP_INIT_POS_LON));
			mapViewer.setZoom(Constants.MAP_INIT_ZOOM);
		} else {
			mapViewer.center(FlightPlanBean.getInstance().getRoute().getPoints());
		}
	}

	/**
	 * Sets the given zoom, then centres with the flag that keeps that zoom.
	 */
	public void centerOnPoint(GpsPlace point, int zoomLevel) {
		setZoom(zoomLevel);
		centerOnPoint(point, false);
	}

	/**
	 * Always applies Constants.DEFAULT_ZOOM as well as moving the centre.
	 */
	public void centerOnPoint(GpsPlace point) {
		centerOnPoint(point, true);
	}

	/**
	 * When setZoom is true the default zoom is applied before moving, so the new centre is placed
	 * at that zoom.
	 */
	public void centerOnPoint(double lat, double lon, boolean setZoom) {
		if (setZoom) {
			mapViewer.setZoom(Constants.DEFAULT_ZOOM);
		}
		mapViewer.setCenterPosition(new GeoPosition(lat, lon));
	}

	/**
	 * A null place is ignored and the view does not move.
	 */
	public void centerOnPoint(GpsPlace point, boolean setZoom) {
		if (point!=null) {
			centerOnPoint(point.getLat().getValue(), point.getLon().getValue(), setZoom);
		}
	}

	public VfrMapViewer getMapViewer() {
		return mapViewer;
	}

	public void setMapViewer(VfrMapViewer mapViewer) {
		this.mapViewer = mapViewer;
	}

	/**
	 * Blocks point editing and popup menus together; unlock lifts both.
	 */
	public void lock() {
		lockPoints();
		setPopupEnabled(false);
	}

	public void unlock() {
		unlockPoints();
		setPopupEnabled(true);
	}

	public void lockPoints() {
		mapViewer.setPointsLocked(true);
	}

	public void unlockPoints() {
		mapViewer.setPointsLocked(false);
	}

	/**
	 * Forwards to the map viewer, which holds the calculated-frame flag.
	 */
	public boolean isOnCalculatedFrame() {
		return mapViewer.isOnCalculatedFrame();
	}

	public void setOnCalculatedFrame(boolean onCalculatedFrame) {
		mapViewer.setOnCalculatedFrame(onCalculatedFrame);
	}

	public boolean savePng(String fileName) {
		return mapViewer.savePng(fileName);
	}

	/**
	 * The viewer returns an index of -1 or below when no landmark is under the pixel.
	 */
	public boolean isLandmarkAtPosition(int x, int y) {
		return mapViewer.getLandmarkIndexAtPixelPos(x, y)>=0;
	}

	/**
	 * A hit is any non-null segment returned by the viewer for that pixel.
	 */
	public boolean isSegmentAtPosition(int x, int y) {
		return mapViewer.getSegmentClicked(x, y)!=null;
	}

	/**
	 * Returns the index of the first map radial centre within 12 pixels of the click, or null if
	 * there is none. The mouse position is turned into map pixel coordinates, and each radial is
	 * projected at the current zoom. Example: a radial at (1000,500) and a click at (1008,506) are
	 * 10 pixels apart, which counts as a hit.
	 */
	public Integer getMapRadialsAtPosition(int x, int y) {
        GpsPoint point = MapUtil.getPixelPositionOnMap(mapViewer, x, y);
		for (int i=0; i<FlightPlanBean.getInstance().getRoute().getMapRadials().size(); i++) {
			MapRadials mapRadials = FlightPlanBean.getInstance().getRoute().getMapRadials().get(i);
		    Point2D mapRadialPoint = mapViewer.getTileFactory().geoToPixel(mapRadials.getPos().geoPosition(), getZoom());
		    if (mapRadialPoint.distance(point)<=12) {
		    	return i;
    		}
    	}
		// Also reached when the route has no map radials.
		return null;
	}

	/**
	 * Returns whatever airport the viewer reports for that pixel.
	 */
	public AirportDTO getAirportAtPosition(int x, int y) {
		return mapViewer.getAirportClicked(x, y);
	}

	public boolean isWpAtPosition(int x, int y) {
		return mapViewer.getWpIndexAtPixelPos(x, y)>=0;
	}

	public boolean isVorAtPosition(int x, int y) {
		return mapViewer.getVorIndexAtPixelPos(x, y)>=0;
	}

	public void setPaintZoomBar(boolean paintZoomBar) {
        mapViewer.setPaintZoomBar(paintZoomBar);
	}

	public void setPaintMeteoPoints(boolean paintMeteoPoints) {
		mapViewer.setPaintMeteoPoints(paintMeteoPoints);
	}

	/**
	 * Deletes exactly one kind of selection, checked in order: route point, then VOR, then
	 * landmark, then map radial. A selection index below 0 means nothing of that kind is selected.
	 */
	public void deleteSelected() {
		// Route points and VORs are removed through the side panel's own delete actions.
		if (FlightPlanBean.getInstance().getSelectedPoint()>=0) {
			getUIPanel().delPtsAction();
		} else if (FlightPlanBean.getInstance().getSelectedVor()>=0) {
			getUIPanel().delVorAction();
		} else if (FlightPlanBean.getInstance().getSelectedLandmark()>=0) {
			// Landmarks and map radials are removed here, followed by a redraw.
			FlightPlanBean.getInstance().removeSelectedLandmark();
			updateMap();
		} else if (FlightPlanBean.getInstance().getSelectedMapRadial()>=0) {
			// Removes by the selected index from the route's radial list.
			FlightPlanBean.getInstance().getRoute().getMapRadials().remove(FlightPlanBean.getInstance().getSelectedMapRadial());
			updateMap();
		}
	}

	public boolean isPaintVorRadials() {
		return mapViewer.isPaintVorRadials();
	}

	public void setPaintVorRadials(boolean paintVorRadials) {
		mapViewer.setPaintVorRadials(paintVorRadials);
	}

	public boolean isPaintVorDistances() {
		return mapViewer.isPaintVorDistances();
	}

	public void setPaintVorDistances(boolean paintVorDistances) {
		mapViewer.setPaintVorDistances(paintVorDistances);
	}

	public GpsPlace getPointOnSegment(LineSegment segment, double distance) {
		return MapUtil.getPointOnSegment(mapViewer, segment, distance);
	}

	public boolean isVorsMouseDrag() {
		return mapViewer.isVorsMouseDrag();
	}

	public void setVorsMouseDrag(boolean vorsMouseDrag) {
		mapViewer.setVorsMouseDrag(vorsMouseDrag);
	}

	public int getZoom() {
		return mapViewer.getZoom();
	}

	public void setZoom(int zoom) {
		mapViewer.setZoom(zoom);
	}

	public GeoPosition getCenterPosition() {
		return mapViewer.getCenterPosition();
	}

	public void setCenterPosition(GeoPosition geoPosition) {
		mapViewer.setCenterPosition(geoPosition);
	}

	public boolean isPointsLocked() {
		return mapViewer.isPointsLocked();
	}

	public void setPointsLocked(boolean pointsLocked) {
		mapViewer.setPointsLocked(pointsLocked);
	}

	public void togglePointsLock() {
		setPointsLocked(!isPointsLocked());
	}

	public GpsPlace getGpsPlaceAtMapPosition(double x, double y) {
		return mapViewer.getGpsPlaceAtMapPosition(x, y);
	}

	public boolean isPopupEnabled() {
		return popupEnabled;
	}

	public void setPopupEnabled(boolean popupEnabled) {
		this.popupEnabled = popupEnabled;
	}

	/**
	 * Stores the flag, then updates the route-points info label and the map so both reflect the
	 * new mode.
	 */
	public void calculateInRealTimeAction() {
		SettingsBean.getInstance().setCalculateRouteInRealTime(calculateInRealTimeButton.isSelected());
		getUIPanel().updateRoutePointsInfoLabel();
		updateMap();
	}

	/**
	 * Both settings take the same checkbox value, so they always change together.
	 */
	public void underCursorTextAction() {
		SettingsBean.getInstance().setDrawMapObjectsListUnderCursor(underCursorTextCheckBox.isSelected());
		SettingsBean.getInstance().setDrawAirspacesListUnderCursor(underCursorTextCheckBox.isSelected());
		updateMap();
	}

	/**
	 * Only repaints the viewer and does not rebuild the overlay painter.
	 */
	public void changeMeasurementLineUnitAction() {
		SettingsBean.getInstance().setMeasurementLineDistanceUnit(((StringComboBoxItem)measurementDistanceCombo.getSelectedItem()).getValue());
		mapViewer.repaint();
	}

	/**
	 * The name is spelled this way; it returns the viewer's current tile factory.
	 */
	public TileFactory getTileFactiory() {
		return mapViewer.getTileFactory();
	}

	public void setTileFactory(TileFactory tileFactory) {
		mapViewer.setTileFactory(tileFactory);
	}

	/**
	 * Runs RefreshAllTask through the single-thread pool and rebuilds the painter once that call
	 * returns. When asked, it brackets the work with the wait dialog. A pool failure is rethrown
	 * as a RuntimeException that wraps the ExecutionException.
	 */
	public void refreshAllObjects(boolean showWaitDialog) {
		if (showWaitDialog) {
			PleaseWaitDialog.getInstance(this).start(true);
		}
		try {
			VfrUtil.executeTaskInFixedSinglePool(new RefreshAllTask());
		} catch (ExecutionException e) {
			throw new RuntimeException(e);
		}
		updateMap();
		if (showWaitDialog) {
			PleaseWaitDialog.getInstance(this).stop();
		}
	}

	/**
	 * Same pattern as the other layer setters: store the flag in SettingsBean, then hand the
	 * matching refresh task to VfrUtil.setLayerVisibilityAction, which decides how the layer is
	 * refreshed.
	 */
	public void setDrawAllNdbsAction(boolean value) {
    	SettingsBean.getInstance().setDrawAllNdbs(value);
    	VfrUtil.setLayerVisibilityAction(new RefreshNdbsTask());
	}

	/**
	 * The range in nautical miles goes to the refresh task, not into SettingsBean.
	 */
	public void setDrawRadialsFromVorsAction(boolean value, double rangeNm) {
    	SettingsBean.getInstance().setDrawRadialsFromVors(value);
    	VfrUtil.setLayerVisibilityAction(new RefreshRadialsFromVorsTask(rangeNm));
	}

	/**
	 * Flips the current setting rather than taking a value; setDrawIfrRoutes is the form that
	 * takes an explicit value.
	 */
	public void toggleDrawAllIfrRoutes() {
    	SettingsBean.getInstance().setDrawAllIfrRoutes(!SettingsBean.getInstance().isDrawAllIfrRoutes());
    	VfrUtil.setLayerVisibilityAction(new RefreshIfrRoutesTask());
	}

	/**
	 * Flips the current setting; setDrawIfrPoints is the form that takes an explicit value.
	 */
	public void toggleDrawAllIfrPoints() {
    	SettingsBean.getInstance().setDrawAllIfrPoints(!SettingsBean.getInstance().isDrawAllIfrPoints());
    	VfrUtil.setLayerVisibilityAction(new RefreshIfrPointsTask());
	}

	/**
	 * Runs the meteo image refresh on a new thread and returns that thread so a caller can join
	 * it. The flag tells the task whether to update the map afterwards.
	 */
	public Thread refreshMeteoImage(boolean updateMap) {
		Thread t = new Thread(new RefreshMeteoImageTask(updateMap));
		t.start();
		return t;
	}

	public void setDrawCitiesAction(boolean value) {
	   	SettingsBean.getInstance().setDrawCities(value);
		VfrUtil.setLayerVisibilityAction(new RefreshCitiesTask());
	}

	/**
	 * Does the same as setDrawMagneticDeclinationsAction: stores the flag and refreshes the layer
	 * with the declination calculator currently set in SettingsBean.
	 */
	public void setDrawMagVarAction(boolean value) {
	   	SettingsBean.getInstance().setDrawMagneticDeclinations(value);
	   	VfrUtil.setLayerVisibilityAction(new RefreshMagneticDeclinationsTask(SettingsBean.getInstance().getDeclinationCalculator()));
	}

	public void setDrawMagneticDeclinationsAction(boolean value) {
	   	SettingsBean.getInstance().setDrawMagneticDeclinations(value);
	   	VfrUtil.setLayerVisibilityAction(new RefreshMagneticDeclinationsTask(SettingsBean.getInstance().getDeclinationCalculator()));
	}

	/**
	 * Drives the MSA layer button in the layers toolbar.
	 */
	public void setDrawElevationsAction(boolean value) {
	   	SettingsBean.getInstance().setDrawElevations(value);
	   	VfrUtil.setLayerVisibilityAction(new RefreshElevationsTask());
	}

	public void setDrawTerrainElevationsAction(boolean value) {
	   	SettingsBean.getInstance().setDrawTerrainElevations(value);
	   	VfrUtil.setLayerVisibilityAction(new RefreshTerrainElevationsTask());
	}

	public void setDrawObstaclesAction(boolean value) {
	   	SettingsBean.getInstance().setDrawObstacles(value);
	   	VfrUtil.setLayerVisibilityAction(new RefreshObstaclesTask());
	}

	/**
	 * The meteo layer is refreshed on its own thread with a map update afterwards, not through
	 * setLayerVisibilityAction.
	 */
	public void setDrawMeteoImageAction(boolean value) {
	   	SettingsBean.getInstance().setDrawMeteoImageMesh(value);
	   	refreshMeteoImage(true);
	}

	public void setDrawIfrPoints(boolean value) {
		SettingsBean.getInstance().setDrawAllIfrPoints(value);
		VfrUtil.setLayerVisibilityAction(new RefreshIfrPointsTask());
	}

	public void setDrawVfrPoints(boolean value) {
		SettingsBean.getInstance().setDrawVfrPoints(value);
		VfrUtil.setLayerVisibilityAction(new RefreshVfrPointsTask());
	}

	public void setDrawIfrRoutes(boolean value) {
		SettingsBean.getInstance().setDrawAllIfrRoutes(value);
		VfrUtil.setLayerVisibilityAction(new RefreshIfrRoutesTask());
	}

	/**
	 * Text labels need no data refresh; rebuilding the painter is enough. The map grid and weather
	 * setters work the same way.
	 */
	public void setDrawTextLabels(boolean value) {
		SettingsBean.getInstance().setDrawTextLabels(value);
		updateMap();
	}

	public void setDrawAllVorsAction(boolean value) {
		SettingsBean.getInstance().setDrawAllVors(value);
		VfrUtil.setLayerVisibilityAction(new RefreshVorsTask());
	}

	public void setDrawAllIlsAction(boolean value) {
		SettingsBean.getInstance().setDrawAllIls(value);
		VfrUtil.setLayerVisibilityAction(new RefreshIlsTask());
	}

	public void setDrawAllAirportsAction(boolean value) {
		SettingsBean.getInstance().setDrawAllAirports(value);
		VfrUtil.setLayerVisibilityAction(new RefreshAirportsTask());
	}

	public void setDrawRunwayExtensionsAction(boolean value) {
		SettingsBean.getInstance().setDrawRunwayExtensions(value);
		VfrUtil.setLayerVisibilityAction(new RefreshRunwaysExtensionsTask());
	}

	public void setDrawAirportsTaxiwaysAction(boolean value) {
		SettingsBean.getInstance().setDrawAirportTaxiways(value);
		VfrUtil.setLayerVisibilityAction(new RefreshTaxiwaysTask());
	}

	public void setDrawAllUserPointsAction(boolean value) {
		SettingsBean.getInstance().setDrawAllUserPoints(value);
		VfrUtil.setLayerVisibilityAction(new RefreshUserPointsTask());
	}

	public void setDrawMapGridAction(boolean value) {
		SettingsBean.getInstance().setDrawMapGrid(value);
		updateMap();
	}

	public void setDrawWeatherAction(boolean value) {
		SettingsBean.getInstance().setDrawWeather(value);
		updateMap();
	}

    /**
     * PDF and PNG export open the same PdfRegionDialog; they differ only in the last argument,
     * MODE_EXPORT_MAP_TO_PDF here and MODE_EXPORT_MAP_TO_PNG for PNG.
     */
    public void exportMapAsPdf() {
    	PdfRegionDialog dialog = new PdfRegionDialog(this, null, null, PdfRegionDialog.MODE_EXPORT_MAP_TO_PDF);
    	dialog.setVisible(true);
    }

    /**
     * Second step of map PDF export, given the chosen area, zoom and compass-rose options. It asks
     * for a file, adding the .pdf extension and asking before overwriting, then exports on a new
     * thread. The magnetic declination at the area's centre goes with the export.
     */
    public void exportMapAsPdfFinish(RotatedGpsArea area, int zoom, boolean withCompassRose, int compassRoseLocation) {
        JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("save_as_pdf"), Messages.getInstance().get("save"));
        chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("pdf_files"), new String[] { "PDF" }));
        // Suggests the route name as the file name when the route has one.
        if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getRoute().getName())) {
            chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getRoute().getName() + ".pdf"));
        }
        int returnVal = chooser.showOpenDialog(MapFrame.this);
        if (returnVal==JFileChooser.APPROVE_OPTION) {
        	// Selections are cleared and the map redrawn first, so selection highlights are not
        	// painted into the export.
        	FlightPlanBean.getInstance().unselectAll();
        	updateMap();
        	// The extension is added when missing, so the existence check below tests the file
        	// that will really be written.
        	String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "pdf");
        	// A new file is written at once; an existing one only after the user confirms
        	// overwriting.
        	if (!new File(fileName).exists()
        		|| GuiUtil.showConfirmationDialog(MapFrame.this, Messages.getInstance().get("save_as_pdf"), Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {
	            // The chosen file's path is stored as the file-open path used by later file
	            // choosers.
	            SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
	            // Runs the export on its own thread so the window stays responsive while the PDF
	            // is produced.
	            Thread t = new Thread(new ExportMapPdfTask(fileName, area, zoom, withCompassRose, VfrUtil.getMagneticDeclination(area.getCenter()), compassRoseLocation));
	    		t.start();
        	}
        }
    }

    /**
     * Opens the same region dialog in PNG mode; the chosen area later arrives at
     * exportMapAsPngFinish.
     */
    public void exportMapAsPng() {
    	PdfRegionDialog dialog = new PdfRegionDialog(this, null, null, PdfRegionDialog.MODE_EXPORT_MAP_TO_PNG);
    	dialog.setVisible(true);
    }

    /**
     * The dialog starts from the zoom currently shown on the map.
     */
    public void exportMapToHdd() {
    	DownloadMapToHddDialog dialog = new DownloadMapToHddDialog(this, getMapViewer().getZoom());
    	dialog.setVisible(true);
    }

    /**
     * Same steps as exportMapAsPdfFinish, with the PNG filter, the .png extension and
     * ExportMapPngTask.
     */
    public void exportMapAsPngFinish(RotatedGpsArea area, int zoom, boolean withCompassRose, int compassRoseLocation) {
        JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("map_frame_export_to_png"), Messages.getInstance().get("save"));
        chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("png_files"), new String[] { "PNG" }));
        if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getRoute().getName())) {
            chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getRoute().getName() + ".png"));
        }
        int returnVal = chooser.showOpenDialog(MapFrame.this);
        if (returnVal==JFileChooser.APPROVE_OPTION) {
        	FlightPlanBean.getInstance().unselectAll();
        	updateMap();
        	String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "png");
        	if (!new File(fileName).exists()
        		|| GuiUtil.showConfirmationDialog(MapFrame.this, Messages.getInstance().get("map_frame_export_to_png"), Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {
	            SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
	            Thread t = new Thread(new ExportMapPngTask(fileName, area, zoom, withCompassRose, VfrUtil.getMagneticDeclination(area.getCenter()), compassRoseLocation));
	    		t.start();
        	}
        }
    }

	/**
	 * Opens the map radials dialog for the place under the mouse. In sticky mode, a click on a
	 * route point uses that point's position instead of the exact pixel, so the radials line up
	 * with the route.
	 */
	public void addMapRadialsAtPosition(int mouseX, int mouseY) {
        // Converts the mouse position to map pixel coordinates, then to a geographic place at the
        // current zoom.
        GpsPlace point = mapViewer.getTileFactory().pixelToGeo(MapUtil.getPixelPositionOnMap(mapViewer, mouseX, mouseY), getZoom()).gpsPlace();
        if (SettingsBean.getInstance().isStickyMode()) {
        	int routePointIdx = getMapViewer().getWpIndexAtPixelPos(mouseX, mouseY);
        	if (routePointIdx>=0) {
        		// The route point index comes from the same pixel hit test as isWpAtPosition.
        		point = FlightPlanBean.getInstance().getRoute().getPoints().get(routePointIdx).clone();
        	}
        }
    	// A new MapRadials centred on the chosen place is passed in; the dialog decides whether it
    	// is kept.
    	AddMapRadialsDialog radialsDialog = new AddMapRadialsDialog(this, new MapRadials(point), null);
    	radialsDialog.setVisible(true);
	}

	/**
	 * The two are inverse: a pressed ruler button stores false for ParamMapMouseGoogleStyle, and a
	 * released one stores true.
	 */
	private void toggleMeasurementLineAction() {
		SettingsBean.getInstance().setParamMapMouseGoogleStyle(!enableMeasurementLineButton.isSelected());
	}

	/**
	 * Leaving multiple-rulers mode also discards the rulers already drawn and repaints, so none
	 * stay on screen.
	 */
	private void toggleMultipleRulersAction() {
		getMapViewer().setMultipleRulersMode(multipleRulersButton.isSelected());
		if (!multipleRulersButton.isSelected()) {
			getMapViewer().getMeasurementLines().clear();
			getMapViewer().repaint();
		}
	}

	/**
	 * Only sets the button's state; the mouse setting changes only when
	 * toggleMeasurementLineAction runs.
	 */
	public void setMeasurementLineButton(boolean value) {
		enableMeasurementLineButton.setSelected(value);
	}

	public boolean isPaintVorNames() {
		return mapViewer.isPaintVorNames();
	}

	public void setPaintVorNames(boolean paintVorNames) {
		mapViewer.setPaintVorNames(paintVorNames);
	}

	public GpsPlace getMarkerPlace() {
		return mapViewer.getMarkerPlace();
	}

	public void setMarkerPlace(GpsPlace markerPlace) {
		mapViewer.setMarkerPlace(markerPlace);
	}

    /**
     * Resets the title to the application name and version only.
     */
    public void updateTitle() {
    	updateTitle(null);
    }

    /**
     * Builds the application name, a space and VfrUtil.getVersion(). When the text is non-empty it
     * adds TITLE_DELIMITER and the text, so a plan name appears five spaces after the version.
     */
    public void updateTitle(String txt) {
    	StringBuilder sb = new StringBuilder();
    	sb.append("VfrFlight ");
    	sb.append(VfrUtil.getVersion());
    	if (!StringUtil.isEmpty(txt)) {
    		sb.append(TITLE_DELIMITER);
    		sb.append(txt);
    	}
    	setTitle(sb.toString());
    }

	/**
	 * Flips follow mode. Only when it turns on does the map jump at once to the last user position
	 * from the connection bean, keeping the current zoom, and redraw.
	 */
	public void toggleFollowUserPosition() {
		SettingsBean.getInstance().setFollowUserPosition(!SettingsBean.getInstance().isFollowUserPosition());
		if (SettingsBean.getInstance().isFollowUserPosition()) {
			ExtConnectBean bean = SimConnectUtil.getInstance().getExtConnectBean();
			// The coordinates are narrowed to float before being passed on as doubles.
			centerOnPoint(bean.getUserLat().floatValue(), bean.getUserLon().floatValue(), false);
			updateMap();
		}
	}

	/**
	 * After confirmation, shows the wait dialog and starts VfrShutdownTask on its own thread.
	 * Cancelling leaves everything running, which is why the window's close operation is
	 * DO_NOTHING_ON_CLOSE.
	 */
	public void closeAction() {
		if (GuiUtil.showConfirmationDialog(MapFrame.this, Messages.getInstance().get("exit"), Messages.getInstance().get("are_you_sure"))) {
			PleaseWaitDialog.getInstance(MapFrame.this).start();
			Thread t = new Thread(new VfrShutdownTask());
			t.start();
		}
	}

	/**
	 * Saves the current title into previousTitle before replacing it. While connected to the
	 * simulator with data, a connected note is added after the given title.
	 */
	public void setDialogTitle(String title) {
		previousTitle = getTitle();
		if (SettingsBean.getInstance().isConnectedToSimAndHasData()) {
			setTitle(title + " " + Messages.getInstance().get("main_frame_connected_to_sim"));
		} else {
			setTitle(title);
		}
	}

	/**
	 * Builds the bottom toolbar: view toggles, ruler controls and the map type controls. In
	 * offline mode a bold red label is added on the west side.
	 */
	private void createBottomToolbar(JPanel parentPanel) {
		JToolBar toolBar = new JToolBar();
		toolBar.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		toolBar.setFloatable(false);

		JPanel viewButtonsPanel = new JPanel();
		viewButtonsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		// Every state button here starts from the current frame, viewer or settings value, so its
		// look matches the real state.
		alwaysOnTopButton = new ToolbarStateButton("img/gui/always_on_top.png", Messages.getInstance().get("map_frame_always_on_top"), isAlwaysOnTop(), SettingsBean.getInstance().isTouchScreenMode());
		alwaysOnTopButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				alwaysOnTopAction();
			}
		});
		viewButtonsPanel.add(alwaysOnTopButton);
		calculateInRealTimeButton = new ToolbarStateButton("img/gui/real_time.png", Messages.getInstance().get("map_frame_calculate_in_real_time"), SettingsBean.getInstance().isCalculateRouteInRealTime(), SettingsBean.getInstance().isTouchScreenMode());
		calculateInRealTimeButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				calculateInRealTimeAction();
			}
		});
		viewButtonsPanel.add(calculateInRealTimeButton);
		toolBar.add(viewButtonsPanel);

		// Each of these view toggles flips a viewer flag and rebuilds the painter. The button
		// state itself is not read.
		coordsCursorButton = new ToolbarStateButton("img/gui/draw_coords.png", Messages.getInstance().get("map_frame_coords_cursor"), mapViewer.isCoordsCursor(), SettingsBean.getInstance().isTouchScreenMode());
		coordsCursorButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				mapViewer.setCoordsCursor(!mapViewer.isCoordsCursor());
				updateMap();
			}
		});
		viewButtonsPanel.add(coordsCursorButton);
		toolBar.add(viewButtonsPanel);

		magnifyingGlassButton = new ToolbarStateButton("img/gui/magnifier.png", Messages.getInstance().get("map_frame_magnifier_glass"), mapViewer.isMagnifyingGlass(), SettingsBean.getInstance().isTouchScreenMode());
		magnifyingGlassButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				mapViewer.setMagnifyingGlass(!mapViewer.isMagnifyingGlass());
				updateMap();
			}
		});
		viewButtonsPanel.add(magnifyingGlassButton);
		toolBar.add(viewButtonsPanel);

		compassButton = new ToolbarStateButton("img/gui/compass.png", Messages.getInstance().get("map_frame_compass"), mapViewer.isDrawCompass(), SettingsBean.getInstance().isTouchScreenMode());
		compassButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				mapViewer.setDrawCompass(!mapViewer.isDrawCompass());
				updateMap();
			}
		});
		viewButtonsPanel.add(compassButton);
		toolBar.add(viewButtonsPanel);

		distanceCirclesButton = new ToolbarStateButton("img/gui/dist_circles.png", Messages.getInstance().get("map_frame_distance_circles"), mapViewer.isDrawDistanceCircles(), SettingsBean.getInstance().isTouchScreenMode());
		distanceCirclesButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				mapViewer.setDrawDistanceCircles(!mapViewer.isDrawDistanceCircles());
				updateMap();
			}
		});
		viewButtonsPanel.add(distanceCirclesButton);
		drawClosestVorRadialsButton = new ToolbarStateButton("img/gui/closest_vor_rad.png", Messages.getInstance().get("map_frame_closest_vor_radials"), mapViewer.isDrawClosestVorRadials(), SettingsBean.getInstance().isTouchScreenMode());
		drawClosestVorRadialsButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				mapViewer.setDrawClosestVorRadials(!mapViewer.isDrawClosestVorRadials());
				updateMap();
			}
		});
		viewButtonsPanel.add(drawClosestVorRadialsButton);
		toolBar.add(viewButtonsPanel);

		// Ruler controls: single ruler on or off, multiple rulers, and the unit for the distances
		// shown.
		JPanel rulerPanel = new JPanel();
		rulerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		// Pressed when ParamMapMouseGoogleStyle is off, matching the inverse mapping in
		// toggleMeasurementLineAction.
		enableMeasurementLineButton = new ToolbarStateButton("img/gui/ruler.png", Messages.getInstance().get("map_frame_ruler_enable"),
													!SettingsBean.getInstance().isParamMapMouseGoogleStyle(), SettingsBean.getInstance().isTouchScreenMode());
		enableMeasurementLineButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				toggleMeasurementLineAction();
			}
		});
		rulerPanel.add(enableMeasurementLineButton);
		multipleRulersButton = new ToolbarStateButton("img/gui/multiple_rulers.png", Messages.getInstance().get("map_frame_multiple_rulers"),
													  getMapViewer().isMultipleRulersMode(), SettingsBean.getInstance().isTouchScreenMode());
		multipleRulersButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				toggleMultipleRulersAction();
			}
		});
		rulerPanel.add(multipleRulersButton);
		// The listener reads the selected item, so the combo must hold StringComboBoxItem values,
		// as the model set below does.
		measurementDistanceCombo = new JComboBox<>();
		measurementDistanceCombo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				changeMeasurementLineUnitAction();
			}
		});
		measurementDistanceCombo.setModel(new DefaultComboBoxModel<>(SettingsBean.getInstance().getDistanceValuesCombo()));
		rulerPanel.add(measurementDistanceCombo);
		toolBar.add(rulerPanel);

		JPanel mapTypePanel = new JPanel();
		mapTypePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		// Loads the map sources and fills the type combo, which must happen before the constructor
		// restores a saved map type.
		createMapTypeCombo(mapTypePanel);
		toolBar.add(mapTypePanel);

		parentPanel.add(toolBar, BorderLayout.CENTER);

    	// The warning label appears only in offline mode, which is read once while the frame is
    	// built.
    	if (SettingsBean.getInstance().isOfflineMode()) {
    		JPanel leftPanel = new JPanel();
    		parentPanel.add(leftPanel, BorderLayout.WEST);
			JLabel offlineModeLabel = new JLabel(Messages.getInstance().get("map_frame_offline_mode"));
			offlineModeLabel.setFont(new Font("Tahoma", Font.BOLD, 15));
			offlineModeLabel.setForeground(Color.RED);
			leftPanel.add(offlineModeLabel);
    	}
	}

	/**
	 * Builds the layer toggles. Most store a setting and refresh or redraw that layer. The
	 * airspace and user-point buttons go through the side panel's filter panels instead, so those
	 * panels stay in step with the toolbar.
	 */
	private JToolBar createLayersToolbar() {
		JToolBar toolBar = new JToolBar();
		toolBar.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		toolBar.setFloatable(false);

		// Each button starts from its SettingsBean flag; the handler passes !isPressed() as the
		// new value.
		showTextButton = new ToolbarStateButton("img/gui/layer_text.png", Messages.getInstance().get("popup_menu_show_text_labels"), SettingsBean.getInstance().isDrawTextLabels(), SettingsBean.getInstance().isTouchScreenMode());
		showTextButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawTextLabels(!showTextButton.isPressed());
			}
		});
		toolBar.add(showTextButton);

		showVorButton = new ToolbarStateButton("img/gui/layer_vor.png", Messages.getInstance().get("popup_menu_show_all_vors"), SettingsBean.getInstance().isDrawAllVors(), SettingsBean.getInstance().isTouchScreenMode());
		showVorButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawAllVorsAction(!showVorButton.isPressed());
			}
		});
		toolBar.add(showVorButton);

		showNdbButton = new ToolbarStateButton("img/gui/layer_ndb.png", Messages.getInstance().get("popup_menu_show_all_ndbs"), SettingsBean.getInstance().isDrawAllNdbs(), SettingsBean.getInstance().isTouchScreenMode());
		showNdbButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawAllNdbsAction(!showNdbButton.isPressed());
			}
		});
		toolBar.add(showNdbButton);

		showAirportsButton = new ToolbarStateButton("img/gui/layer_airports.png", Messages.getInstance().get("popup_menu_show_all_airports"), SettingsBean.getInstance().isDrawAllAirports(), SettingsBean.getInstance().isTouchScreenMode());
		showAirportsButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawAllAirportsAction(!showAirportsButton.isPressed());
			}
		});
		toolBar.add(showAirportsButton);

		showRunwayExtensionsButton = new ToolbarStateButton("img/gui/rwy_ext.png", Messages.getInstance().get("popup_menu_show_runway_extensions"), SettingsBean.getInstance().isDrawRunwayExtensions(), SettingsBean.getInstance().isTouchScreenMode());
		showRunwayExtensionsButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawRunwayExtensionsAction(!showRunwayExtensionsButton.isPressed());
			}
		});
		toolBar.add(showRunwayExtensionsButton);

		showTaxiwaysButton = new ToolbarStateButton("img/gui/layer_taxi.png", Messages.getInstance().get("popup_menu_show_airports_details"), SettingsBean.getInstance().isDrawAirportTaxiways(), SettingsBean.getInstance().isTouchScreenMode());
		showTaxiwaysButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawAirportsTaxiwaysAction(!showTaxiwaysButton.isPressed());
			}
		});
		toolBar.add(showTaxiwaysButton);

		showIlsButton = new ToolbarStateButton("img/gui/layer_ils.png", Messages.getInstance().get("popup_menu_show_all_ils"), SettingsBean.getInstance().isDrawAllIls(), SettingsBean.getInstance().isTouchScreenMode());
		showIlsButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawAllIlsAction(!showIlsButton.isPressed());
			}
		});
		toolBar.add(showIlsButton);

		showMsaButton = new ToolbarStateButton("img/gui/layer_msa.png", Messages.getInstance().get("popup_menu_show_elevations"), SettingsBean.getInstance().isDrawElevations(), SettingsBean.getInstance().isTouchScreenMode());
		showMsaButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawElevationsAction(!showMsaButton.isPressed());
			}
		});
		toolBar.add(showMsaButton);

		showTerrainButton = new ToolbarStateButton("img/gui/terrain_layer.png", Messages.getInstance().get("popup_menu_show_terrain_elevations"), SettingsBean.getInstance().isDrawTerrainElevations(), SettingsBean.getInstance().isTouchScreenMode());
		showTerrainButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawTerrainElevationsAction(!showTerrainButton.isPressed());
			}
		});
		toolBar.add(showTerrainButton);

		showObstacleButton = new ToolbarStateButton("img/gui/layer_obstacle.png", Messages.getInstance().get("popup_menu_show_obstacles"), SettingsBean.getInstance().isDrawObstacles(), SettingsBean.getInstance().isTouchScreenMode());
		showObstacleButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawObstaclesAction(!showObstacleButton.isPressed());
			}
		});
		toolBar.add(showObstacleButton);

		// The first state comes from SettingsBean, but clicks are handled by the airspace filter
		// panel.
		showAirspacesButton = new ToolbarStateButton("img/gui/layer_airspace.png", Messages.getInstance().get("popup_menu_show_airspaces"), SettingsBean.getInstance().isDrawAirspaces(), SettingsBean.getInstance().isTouchScreenMode());
		showAirspacesButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				// Going through the filter panel keeps its own controls matching the toolbar.
				getUIPanel().getAirspacesFilterCollapsablePanel().setDrawAirspacesAction(!showAirspacesButton.isPressed());
			}
		});
		toolBar.add(showAirspacesButton);

		showVfrPtButton = new ToolbarStateButton("img/gui/layer_vfr_pt.png", Messages.getInstance().get("popup_menu_show_vfr_points"), SettingsBean.getInstance().isDrawVfrPoints(), SettingsBean.getInstance().isTouchScreenMode());
		showVfrPtButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawVfrPoints(!showVfrPtButton.isPressed());
			}
		});
		toolBar.add(showVfrPtButton);

		showAIfrPtButton = new ToolbarStateButton("img/gui/layer_ifr_pt.png", Messages.getInstance().get("popup_menu_show_ifr_points"), SettingsBean.getInstance().isDrawAllIfrPoints(), SettingsBean.getInstance().isTouchScreenMode());
		showAIfrPtButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawIfrPoints(!showAIfrPtButton.isPressed());
			}
		});
		toolBar.add(showAIfrPtButton);

		showIfrRteButton = new ToolbarStateButton("img/gui/layer_ifr_rte.png", Messages.getInstance().get("popup_menu_show_ifr_routes"), SettingsBean.getInstance().isDrawAllIfrRoutes(), SettingsBean.getInstance().isTouchScreenMode());
		showIfrRteButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawIfrRoutes(!showIfrRteButton.isPressed());
			}
		});
		toolBar.add(showIfrRteButton);

		showWeatherButton = new ToolbarStateButton("img/gui/layer_weather.png", Messages.getInstance().get("popup_menu_show_weather"), SettingsBean.getInstance().isDrawWeather(), SettingsBean.getInstance().isTouchScreenMode());
		showWeatherButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawWeatherAction(!showWeatherButton.isPressed());
			}
		});
		toolBar.add(showWeatherButton);

		showUserPointsButton = new ToolbarStateButton("img/gui/layer_user.png", Messages.getInstance().get("popup_menu_show_all_user_points"), SettingsBean.getInstance().isDrawAllUserPoints(), SettingsBean.getInstance().isTouchScreenMode());
		showUserPointsButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				// Handled by the user-points filter panel, like the airspace button.
				getUIPanel().getUserPointsFilterCollapsablePanel().setDrawUserPointsAction(!showUserPointsButton.isPressed());
			}
		});
		toolBar.add(showUserPointsButton);

		showCitiesButton = new ToolbarStateButton("img/gui/layer_city.png", Messages.getInstance().get("popup_menu_show_cities"), SettingsBean.getInstance().isDrawCities(), SettingsBean.getInstance().isTouchScreenMode());
		showCitiesButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawCitiesAction(!showCitiesButton.isPressed());
			}
		});
		toolBar.add(showCitiesButton);

		// Only stores the flag and redraws; no data refresh task is involved.
		showUserTrackButton = new ToolbarStateButton("img/gui/layer_user_track.png", Messages.getInstance().get("popup_menu_show_user_track"), SettingsBean.getInstance().isDrawUserTrack(), SettingsBean.getInstance().isTouchScreenMode());
		showUserTrackButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				SettingsBean.getInstance().setDrawUserTrack(!showUserTrackButton.isPressed());
				updateMap();
			}
		});
		toolBar.add(showUserTrackButton);

		showMagVarButton = new ToolbarStateButton("img/gui/layer_magvar.png", Messages.getInstance().get("popup_menu_show_magnetic_declinations"), SettingsBean.getInstance().isDrawMagneticDeclinations(), SettingsBean.getInstance().isTouchScreenMode());
		showMagVarButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				setDrawMagVarAction(!showMagVarButton.isPressed());
			}
		});
		toolBar.add(showMagVarButton);

		showMapGridButton = new ToolbarStateButton("img/gui/layer_map_grid.png", Messages.getInstance().get("popup_menu_show_map_grid"), SettingsBean.getInstance().isDrawMapGrid(), SettingsBean.getInstance().isTouchScreenMode());
		showMapGridButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setDrawMapGridAction(!showMapGridButton.isPressed());
			}
		});
		toolBar.add(showMapGridButton);

		toolBar.addSeparator();

		// Turning leg info off also hides the font size buttons, since they only affect the leg
		// labels.
		showLegInfo = new ToolbarStateButton("img/gui/leg_info.png", Messages.getInstance().get("popup_menu_show_course_and_distance"), SettingsBean.getInstance().isShowCrsAndDist(), SettingsBean.getInstance().isTouchScreenMode());
		showLegInfo.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				SettingsBean.getInstance().setShowCrsAndDist(!showLegInfo.isPressed());
				legInfoDec.setVisible(!showLegInfo.isPressed());
				legInfoInc.setVisible(!showLegInfo.isPressed());
				updateMap();
			}
		});
		toolBar.add(showLegInfo);
		// legInfoDec and legInfoInc change SettingsBean's route font size modifier by one per
		// click; no limit is applied here.
		legInfoDec = new ToolbarButton("img/gui/leg_info_dec.png", Messages.getInstance().get("decrease"), SettingsBean.getInstance().isTouchScreenMode());
		legInfoDec.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				SettingsBean.getInstance().setRouteFontSizeModificator(SettingsBean.getInstance().getRouteFontSizeModificator()-1);
				updateMap();
			}
		});
		toolBar.add(legInfoDec);
		legInfoInc = new ToolbarButton("img/gui/leg_info_inc.png", Messages.getInstance().get("increase"), SettingsBean.getInstance().isTouchScreenMode());
		legInfoInc.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				SettingsBean.getInstance().setRouteFontSizeModificator(SettingsBean.getInstance().getRouteFontSizeModificator()+1);
				updateMap();
			}
		});
		toolBar.add(legInfoInc);

		// Landmark labels, map radials, wind information and direction arrows only change a
		// SettingsBean flag and redraw.
		showLandmarkLabels = new ToolbarStateButton("img/gui/landmarks.png", Messages.getInstance().get("popup_menu_show_landmark_labels"), SettingsBean.getInstance().isDrawLandmarkLabels(), SettingsBean.getInstance().isTouchScreenMode());
		showLandmarkLabels.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				SettingsBean.getInstance().setDrawLandmarkLabels(!showLandmarkLabels.isPressed());
				updateMap();
			}
		});
		toolBar.add(showLandmarkLabels);

		showMapRadials = new ToolbarStateButton("img/gui/map_radials.png", Messages.getInstance().get("popup_menu_show_map_radials"), SettingsBean.getInstance().isShowMapRadials(), SettingsBean.getInstance().isTouchScreenMode());
		showMapRadials.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				SettingsBean.getInstance().setShowMapRadials(!showMapRadials.isPressed());
				updateMap();
			}
		});
		toolBar.add(showMapRadials);

		showWindInformation = new ToolbarStateButton("img/gui/wind_info.png", Messages.getInstance().get("popup_menu_show_wind_information"), SettingsBean.getInstance().isShowWindSock(), SettingsBean.getInstance().isTouchScreenMode());
		showWindInformation.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				SettingsBean.getInstance().setShowWindSock(!showWindInformation.isPressed());
				updateMap();
			}
		});
		toolBar.add(showWindInformation);

		showRouteDirectionArrows = new ToolbarStateButton("img/gui/dir_arrows.png", Messages.getInstance().get("popup_menu_show_route_direction_arrows"), SettingsBean.getInstance().isDrawDirectionArrows(), SettingsBean.getInstance().isTouchScreenMode());
		showRouteDirectionArrows.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				SettingsBean.getInstance().setDrawDirectionArrows(!showRouteDirectionArrows.isPressed());
				updateMap();
			}
		});
		toolBar.add(showRouteDirectionArrows);

		return toolBar;
	}

	/**
	 * Builds the east-side controls: the route creator button between previous/next route buttons,
	 * and the GPS, touch-screen and full-screen toggles. The previous/next buttons start hidden;
	 * other code shows them through getPrevRouteButton and getNextRouteButton.
	 */
	private JPanel createMapModesPanel() {
		JPanel toolBarEastWrapper = new JPanel();

		JPanel newRoutePanel = new JPanel();

		// Steps back through the routes found by the route creator, wrapping to the last one.
		prevRouteButton = new JButton("<<");
		prevRouteButton.setVisible(false);
		prevRouteButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				// Does nothing until the route creator has produced routes.
				if (SettingsBean.getInstance().getRouteCreatorBean().anyCreatedRoutes()) {
					int index = SettingsBean.getInstance().getRouteCreatorBean().getLastRouteIndex();
					index--;
					// Wraps below zero to the last index: with three routes, going back from 0
					// gives -1 and then 2.
					if (index<0) {
						index = SettingsBean.getInstance().getRouteCreatorBean().getDepartureAirports().length-1;
					}
					SettingsBean.getInstance().getRouteCreatorBean().setLastRouteIndex(index);
					GpsPlace from = SettingsBean.getInstance().getRouteCreatorBean().getDepartureAirports()[index];
					GpsPlace to = SettingsBean.getInstance().getRouteCreatorBean().getArrivalAirports()[index];
					List<GpsPlace> newRoute = new ArrayList<>();
					newRoute.add(from);
					newRoute.add(to);
					// Builds a two-point route from the departure and arrival airport at that
					// index and searches it with the creator's VOR-to-VOR setting.
					RouteUtil.findRouteAction(newRoute, SettingsBean.getInstance().getRouteCreatorBean().getSelectedCriteria().isVorToVor(), null, null, true);
				}
			}
		});
		newRoutePanel.add(prevRouteButton);

		JButton routeCreatorButton = new JButton(Messages.getInstance().get("route_creator_dialog_button"));
		routeCreatorButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				RouteCreatorDialog dialog = new RouteCreatorDialog();
				dialog.setVisible(true);
			}
		});
		newRoutePanel.add(routeCreatorButton);

		// Steps forward with wraparound: with three routes, index 2 plus one is 3, which becomes
		// 0.
		nextRouteButton = new JButton(">>");
		nextRouteButton.setVisible(false);
		nextRouteButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				if (SettingsBean.getInstance().getRouteCreatorBean().anyCreatedRoutes()) {
					int index = SettingsBean.getInstance().getRouteCreatorBean().getLastRouteIndex();
					index++;
					// The wrap limit here is the arrival list's length, while the backward step
					// uses the departure list's length.
					if (index>=SettingsBean.getInstance().getRouteCreatorBean().getArrivalAirports().length) {
						index = 0;
					}
					SettingsBean.getInstance().getRouteCreatorBean().setLastRouteIndex(index);
					GpsPlace from = SettingsBean.getInstance().getRouteCreatorBean().getDepartureAirports()[index];
					GpsPlace to = SettingsBean.getInstance().getRouteCreatorBean().getArrivalAirports()[index];
					List<GpsPlace> newRoute = new ArrayList<>();
					newRoute.add(from);
					newRoute.add(to);
					RouteUtil.findRouteAction(newRoute, SettingsBean.getInstance().getRouteCreatorBean().getSelectedCriteria().isVorToVor(), null, null, true);
				}
			}
		});
		newRoutePanel.add(nextRouteButton);

		toolBarEastWrapper.add(newRoutePanel);

		JToolBar toolBarEast = new JToolBar();
		toolBarEast.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		toolBarEastWrapper.add(toolBarEast);
		// Starts unpressed in a new frame, since gpsMap is only set after the frame exists.
		gpsModeButton = new ToolbarStateButton("img/gui/gps_mode.png", Messages.getInstance().get("gps_mode_button"), gpsMap!=null, SettingsBean.getInstance().isTouchScreenMode());
		gpsModeButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				toggleGpsMapConnection();
			}
		});
		toolBarEast.add(gpsModeButton);
		// Rebuilds the interface through VfrUtil.refreshUI, because button sizes are fixed when
		// buttons are created.
		touchScreenButton = new ToolbarStateButton("img/gui/touch_screen.png", Messages.getInstance().get("toggle_touch_screen_mode"), SettingsBean.getInstance().isTouchScreenMode(), SettingsBean.getInstance().isTouchScreenMode());
		touchScreenButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				toggleTouchScreenMode();
			}
		});
		toolBarEast.add(touchScreenButton);
		// Switches to the undecorated full-screen mode, not the maximised state reported by
		// isFullScreen.
		fullscreenButton = new ToolbarButton("img/gui/fullscreen.png", Messages.getInstance().get("switch_to_fullscreen_mode"), SettingsBean.getInstance().isTouchScreenMode());
		fullscreenButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				switchToFullScreenMode();
			}
		});
		toolBarEast.add(fullscreenButton);
		toolBarEast.setFloatable(false);

		return toolBarEastWrapper;
	}

	/**
	 * Bottom row of the three-row layout: layer toggles on the west and map-mode controls on the
	 * east.
	 */
	private JPanel createSouthToolbar() {
		JPanel toolbarWrapper = new JPanel();
    	toolbarWrapper.setLayout(new BorderLayout(0, 0));
		toolbarWrapper.add(createLayersToolbar(), BorderLayout.WEST);
		toolbarWrapper.add(createMapModesPanel(), BorderLayout.EAST);
		return toolbarWrapper;
	}

	/**
	 * Middle row of the three-row layout: region selector, layer order button, misc buttons and
	 * the under-cursor checkbox.
	 */
	private JPanel createMapLayersToolbar() {
		JPanel toolbarWrapper = new JPanel();
		toolbarWrapper.setLayout(new BorderLayout(0, 0));
		JToolBar toolBar = new JToolBar();
		toolBar.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		toolBar.setFloatable(false);
		toolbarWrapper.add(toolBar, BorderLayout.WEST);

		// createRegionsComboBoxPanel makes its own layersOrderButton, and the field is assigned
		// again just below.
		toolBar.add(createRegionsComboBoxPanel());
		layersOrderButton = new ToolbarButton("img/gui/layers.png", Messages.getInstance().get("popup_menu_set_map_priority"), SettingsBean.getInstance().isTouchScreenMode());
		layersOrderButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				mapPriorityAction();
			}
		});
		toolBar.add(layersOrderButton);
		toolBar.addSeparator();

		// The three-row layout adds the misc buttons here, because it called createToolbar with
		// false.
		createMiscToolbarButtons(toolBar);
		toolBar.add(createUnderCursorTextPanel());

		return toolbarWrapper;
	}

	/**
	 * The social and feedback buttons exist only when not offline, so those fields stay null
	 * offline and setToolbarEnabled checks them for null. The about button is always created.
	 */
	private void createMiscToolbarButtons(JToolBar toolBar) {
		if (!SettingsBean.getInstance().isOfflineMode()) {
			facebookButton = new ToolbarButton("img/gui/facebook.png", Messages.getInstance().get("main_frame_menu_help_facebook"), SettingsBean.getInstance().isTouchScreenMode());
			facebookButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getUIPanel().facebookAction();
				}
			});
			toolBar.add(facebookButton);
			youtubeButton = new ToolbarButton("img/gui/youtube.gif", Messages.getInstance().get("main_frame_menu_help_youtube"), SettingsBean.getInstance().isTouchScreenMode());
			youtubeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getUIPanel().youtubeAction();
				}
			});
			toolBar.add(youtubeButton);
			contactButton = new ToolbarButton("img/gui/comment.png", Messages.getInstance().get("main_frame_menu_help_feedback"), SettingsBean.getInstance().isTouchScreenMode());
			contactButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getUIPanel().feedbackAction();
				}
			});
			toolBar.add(contactButton);
		}

		aboutButton = new ToolbarButton("img/gui/smile.png", Messages.getInstance().get("main_frame_menu_help_about"), SettingsBean.getInstance().isTouchScreenMode());
		aboutButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().aboutAction();
			}
		});
		toolBar.add(aboutButton);
	}

	/**
	 * Fills the region combo from Constants.REGIONS_MESSAGES, each item's value being its index.
	 * It then restores the saved region and adds a layer order button. During construction
	 * suppressRegionsSelectionAction keeps both the first added item and the restore from running
	 * selectRegionAction.
	 */
	private JPanel createRegionsComboBoxPanel() {
		JPanel restrictComboWrapper = new JPanel();
		restrictComboWrapper.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		regionsComboBox = new JComboBox<>();
	    for (int i=0; i<Constants.REGIONS_MESSAGES.length; i++) {
	    	regionsComboBox.addItem(new NumericComboBoxItem(Messages.getInstance().get(Constants.REGIONS_MESSAGES[i]), i));
	    }
	    regionsComboBox.addActionListener(new ActionListener() {
	    	@Override
	        public void actionPerformed(ActionEvent e) {
	    		selectRegionAction();
	    	}
	    });
	    restrictComboWrapper.add(regionsComboBox);
	    // Restores the saved region. Whether this runs the action depends on
	    // suppressRegionsSelectionAction at the time.
	    setSelectedRegion(SettingsBean.getInstance().getParamMapRegionSelected());

		layersOrderButton = new ToolbarButton("img/gui/layers.png", Messages.getInstance().get("popup_menu_set_map_priority"), SettingsBean.getInstance().isTouchScreenMode());
		layersOrderButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				mapPriorityAction();
			}
		});
		restrictComboWrapper.add(layersOrderButton);

		return restrictComboWrapper;
	}

    /**
     * The checkbox starts from the map-objects flag only, although a click writes both that flag
     * and the airspaces flag.
     */
    private JPanel createUnderCursorTextPanel() {
	    JPanel underCursorTextPanel = new JPanel();
	    underCursorTextPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		underCursorTextCheckBox = new JCheckBox(Messages.getInstance().get("map_frame_under_cursor_text"), SettingsBean.getInstance().isDrawMapObjectsListUnderCursor());
		underCursorTextCheckBox.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				underCursorTextAction();
			}
		});
		underCursorTextPanel.add(underCursorTextCheckBox);
		return underCursorTextPanel;
	}

	/**
	 * Lets leaving full-screen mode reopen the side panel only if it was open when full-screen
	 * started.
	 */
	private boolean showUIPanelBeforeFullScreen = false;

    /**
     * Flips touch-screen mode and asks VfrUtil.refreshUI to rebuild the interface, since buttons
     * take the flag only when created.
     */
    private void toggleTouchScreenMode() {
    	SettingsBean.getInstance().setTouchScreenMode(!SettingsBean.getInstance().isTouchScreenMode());
    	VfrUtil.refreshUI();
    }

	/**
	 * Hides the menu, toolbars and side-panel toggle and shows the map undecorated with a 40x40
	 * button for leaving full-screen mode. In GPS mode the button goes on the GPS map's image
	 * panel. Otherwise it goes on the map viewer, and the side panel is closed after its state is
	 * remembered.
	 */
	private void switchToFullScreenMode() {
    	// Swing only allows setUndecorated on a frame that is not displayable, so the frame is
    	// disposed first and shown again after the change.
    	dispose();
    	setUndecorated(true);
    	setVisible(true);
    	toolbarWrapperPanel.setVisible(false);
    	centerPanel.setVisible(false);
    	toggleUIButtonPanel.setVisible(false);
    	mainMenuBar.setVisible(false);
    	// The button's background follows the frame's background colour.
    	FullscreenButton button = new FullscreenButton(40, 40);
    	button.setBackgroundColor(getBackground());
    	if (gpsMap==null) {
    		mapViewer.setFullScreenButton(button);
	    	mapViewer.setFullScreenMode(true);
	    	showUIPanelBeforeFullScreen = isShowUIPanel();
	    	if (isShowUIPanel()) {
	    		toggleUIPanelAction();
	    	}
    	} else {
    		gpsMap.getImagePanel().setFullScreenButton(button);
    	}
	}

	/**
	 * Reverses switchToFullScreenMode using the same dispose, change decoration, show sequence,
	 * and removes the exit button from whichever map received it.
	 */
	public void leaveFullscreenMode() {
    	dispose();
    	setUndecorated(false);
    	setVisible(true);
    	toolbarWrapperPanel.setVisible(true);
    	centerPanel.setVisible(true);
    	mainMenuBar.setVisible(true);
    	toggleUIButtonPanel.setVisible(true);
    	if (gpsMap==null) {
	    	mapViewer.setFullScreenMode(false);
	    	mapViewer.setFullScreenButton(null);
	    	// Reopens the side panel only if it was open before full-screen mode and is closed
	    	// now.
	    	if (showUIPanelBeforeFullScreen && !isShowUIPanel()) {
	    		toggleUIPanelAction();
	    	}
    	} else {
    		gpsMap.getImagePanel().setFullScreenButton(null);
    	}
	}

	/**
	 * Selects the region and runs its action, unlike the two-argument form called with false.
	 */
	public void setSelectedRegion(int region) {
		 setSelectedRegion(region, true);
	}

	/**
	 * Selects the first item whose value equals region; a value matching no item leaves the
	 * selection unchanged. With triggerAction false the selection is made with region actions
	 * suppressed, and the flag is cleared again right after.
	 */
	public void setSelectedRegion(int region, boolean triggerAction) {
		if (regionsComboBox!=null) {
		    for (int i=0; i<regionsComboBox.getItemCount(); i++) {
		    	NumericComboBoxItem value = regionsComboBox.getItemAt(i);
		    	if (region==value.getValue()) {
		    		// suppress selectRegionAction() while selecting when no action should be triggered
		    		if (!triggerAction) {
		    			suppressRegionsSelectionAction = true;
		    		}
		    		regionsComboBox.setSelectedIndex(i);
		    		if (!triggerAction) {
		    			suppressRegionsSelectionAction = false;
		    		}
		    		break;
		    	}
		    }
		}
	}

	/**
	 * For a normal region, stores it and refreshes every layer through RefreshAllTask. For the
	 * user-selected region, the setting is not written here: GPS mode is stopped if active and
	 * MapObjectsUserSelectionDialog opens.
	 */
	private void selectRegionAction() {
		if (!suppressRegionsSelectionAction) {
			NumericComboBoxItem value = (NumericComboBoxItem)regionsComboBox.getSelectedItem();
			// region 1 lets the user select the map objects himself
			if (value.getValue()!=Constants.REGION_USER_SELECTED) {
				// Stored before the refresh starts, so the refresh task sees the new region.
				SettingsBean.getInstance().setParamMapRegionSelected(value.getValue());
				VfrUtil.setLayerVisibilityAction(new RefreshAllTask());
			} else {
				// GPS mode is switched off before the selection dialog opens.
				if (gpsMap!=null) {
					toggleGpsMapConnection();
				}
				MapObjectsUserSelectionDialog dialog = new MapObjectsUserSelectionDialog(this);
				dialog.setVisible(true);
			}
		}
	}

	/**
	 * Builds the main toolbar for plan files, export and import, search, routes, weather, terrain,
	 * calculation, tools and the simulator connection. Misc buttons are added only when
	 * withMiscButtons is true, which the compact layout uses.
	 */
	private JPanel createToolbar(boolean withMiscButtons) {
		JPanel toolbarWrapper = new JPanel();
		toolbarWrapper.setLayout(new BorderLayout(0, 0));
		JToolBar toolBar = new JToolBar();
		toolBar.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		toolBar.setFloatable(false);
		toolbarWrapper.add(toolBar, BorderLayout.WEST);

		// Most buttons here call the side panel's action of the same purpose, which is also what
		// the matching menu items call.
		newButton = new ToolbarButton("img/gui/page.png", Messages.getInstance().get("main_frame_menu_file_new"), SettingsBean.getInstance().isTouchScreenMode());
		newButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().newAction();
			}
		});
		toolBar.add(newButton);

		loadButton = new ToolbarButton("img/gui/folder.png", Messages.getInstance().get("main_frame_menu_file_open"), SettingsBean.getInstance().isTouchScreenMode());
		loadButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().loadAction();
			}
		});
		toolBar.add(loadButton);

		saveButton = new ToolbarButton("img/gui/disk.png", Messages.getInstance().get("main_frame_menu_file_save"), SettingsBean.getInstance().isTouchScreenMode());
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().saveAction();
			}
		});
		toolBar.add(saveButton);

		exportPdfButton = new ToolbarButton("img/gui/pdf.png", Messages.getInstance().get("toolbar_tooltip_export_pdf"), SettingsBean.getInstance().isTouchScreenMode());
		exportPdfButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().exportPdfAction();
			}
		});
		toolBar.add(exportPdfButton);

		toolBar.addSeparator();

		exportButton = new ToolbarButton("img/gui/export.png", Messages.getInstance().get("main_frame_menu_export_to_fsx"), SettingsBean.getInstance().isTouchScreenMode());
		exportButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().fsxExportAction();
			}
		});
		toolBar.add(exportButton);

		importButton = new ToolbarButton("img/gui/import.png", Messages.getInstance().get("main_frame_menu_import_from_fsx"), SettingsBean.getInstance().isTouchScreenMode());
		importButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().fsxImportAction();
			}
		});
		toolBar.add(importButton);

		toolBar.addSeparator();

		searchButton = new ToolbarButton("img/gui/magnifier.png", Messages.getInstance().get("popup_menu_search"), SettingsBean.getInstance().isTouchScreenMode());
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().search();
			}
		});
		toolBar.add(searchButton);

		addRouteButton = new ToolbarButton("img/gui/add_route.png", Messages.getInstance().get("popup_menu_add_route"), SettingsBean.getInstance().isTouchScreenMode());
		addRouteButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				addRouteAction();
			}
		});
		toolBar.add(addRouteButton);

		// Offline mode leaves both weather buttons null, which setToolbarEnabled relies on by
		// skipping them offline.
		if (!SettingsBean.getInstance().isOfflineMode()) {
			toolBar.addSeparator();

			weatherButton = new ToolbarButton("img/gui/weather.png", Messages.getInstance().get("toolbar_tooltip_weather_update"), SettingsBean.getInstance().isTouchScreenMode());
			weatherButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The weather panel is expanded only if the update actually started and the
					// panel exists.
					if (getUIPanel().updateWeatherStationsActionStart() && getUIPanel().getWeatherCollapsablePanel()!=null) {
						getUIPanel().getWeatherCollapsablePanel().setExpanded(true);
					}
				}
			});
			toolBar.add(weatherButton);

			weatherMeteoButton = new ToolbarButton("img/gui/weather_meteo.png", Messages.getInstance().get("toolbar_tooltip_weather_meteo"), SettingsBean.getInstance().isTouchScreenMode());
			weatherMeteoButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getUIPanel().getMeteoWeatherAction();
				}
			});
			toolBar.add(weatherMeteoButton);
		}

		toolBar.addSeparator();

		terrailLayerButton = new ToolbarButton("img/gui/terrain_layer.png", Messages.getInstance().get("popup_menu_add_terrain_layer"), SettingsBean.getInstance().isTouchScreenMode());
		terrailLayerButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				terrainLayerDialogAction();
			}
		});
		toolBar.add(terrailLayerButton);

		removeTerrainLayerButton = new ToolbarButton("img/gui/remove_layer.png", Messages.getInstance().get("popup_menu_remove_terrain_layer"), SettingsBean.getInstance().isTouchScreenMode());
		removeTerrainLayerButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeTerrainLayerAction();
			}
		});
		toolBar.add(removeTerrainLayerButton);

		verticalProfileButton = new ToolbarButton("img/gui/vertical_profile.png", Messages.getInstance().get("popup_menu_calculate_vertical_profile_dialog"), SettingsBean.getInstance().isTouchScreenMode());
		verticalProfileButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				verticalProfileDialogAction();
			}
		});
		toolBar.add(verticalProfileButton);

		toolBar.addSeparator();

		calculateButton = new ToolbarButton("img/gui/calculate.png", Messages.getInstance().get("main_frame_menu_flight_plan_calculate"), SettingsBean.getInstance().isTouchScreenMode());
		calculateButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().calculateAction();
			}
		});
		toolBar.add(calculateButton);

		toolBar.addSeparator();

		wnbButton = new ToolbarButton("img/gui/wnb.png", Messages.getInstance().get("main_frame_menu_weight_and_balance"), SettingsBean.getInstance().isTouchScreenMode());
		wnbButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				wnbAction();
			}
		});
		toolBar.add(wnbButton);

		userPointsButton = new ToolbarButton("img/gui/table.png", Messages.getInstance().get("main_frame_menu_flight_plan_user_points"), SettingsBean.getInstance().isTouchScreenMode());
		userPointsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().userPointsFrameAction();
			}
		});
		toolBar.add(userPointsButton);

		settingsButton = new ToolbarButton("img/gui/settings.png", Messages.getInstance().get("main_frame_menu_flight_plan_settings"), SettingsBean.getInstance().isTouchScreenMode());
		settingsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().settingsAction();
			}
		});
		toolBar.add(settingsButton);

		if (withMiscButtons) {
			toolBar.addSeparator();
			createMiscToolbarButtons(toolBar);
		}
		toolBar.addSeparator();
		// The connection type is read by other code through getConnectionCombo; the maximum size
		// keeps it narrow in the toolbar.
		connectionCombo = new JComboBox<>();
		connectionCombo.setModel(new DefaultComboBoxModel<>(SettingsBean.getInstance().getConnectionValuesCombo()));
		connectionCombo.setMaximumSize(new Dimension(120, 20));
		toolBar.add(connectionCombo);

		// Sends the connect request through the side panel, the same handler as the Tools menu
		// entry.
		connectButton = new ToolbarButton("img/gui/connect.png", Messages.getInstance().get("main_frame_menu_sim_connect"), SettingsBean.getInstance().isTouchScreenMode());
		connectButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().simConnectAction();
			}
		});
		toolBar.add(connectButton);

		return toolbarWrapper;
	}

	/**
	 * Builds the five menus in the order File, Plan, Tools, View, Help; each builder also stores
	 * its menu in a field used by setMenuEnabled.
	 */
	private JMenuBar createMenuBar() {
		mainMenuBar = new JMenuBar();

		createFileMenu(mainMenuBar);
		createPlanMenu(mainMenuBar);
		createToolsMenu(mainMenuBar);
		createViewMenu(mainMenuBar);
		createHelpMenu(mainMenuBar);

		return mainMenuBar;
	}

	/**
	 * Builds the File menu: plan new, open, save, save as and exit, then the recent files submenu
	 * and, when online, the cloud-files submenu.
	 */
	private void createFileMenu(JMenuBar mainMenuBar) {
		fileMenu = new JMenu(Messages.getInstance().get("main_frame_menu_file"));
		mainMenuBar.add(fileMenu);

		JMenuItem newMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_file_new"));
		newMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().newAction();
			}
		});
		fileMenu.add(newMenuItem);

		JMenuItem loadMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_file_open"));
		loadMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().loadAction();
			}
		});
		fileMenu.add(loadMenuItem);

		JMenuItem saveMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_file_save"));
		saveMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().saveAction();
			}
		});
		fileMenu.add(saveMenuItem);

		JMenuItem saveAsMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_file_save_as"));
		saveAsMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().saveAsAction();
			}
		});
		fileMenu.add(saveAsMenuItem);

		JMenuItem exitMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_file_exit"));
		exitMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeAction();
			}
		});
		fileMenu.add(exitMenuItem);

		fileMenu.addSeparator();

		// Left empty here; other code fills it through getRecentLoadedFilesMenu.
		recentLoadedFilesMenu = new JMenu(Messages.getInstance().get("main_frame_menu_file_recent_files"));
		fileMenu.add(recentLoadedFilesMenu);

		// dropboxFilesMenu exists only when not offline, which updateDropboxMenu requires.
		if (!SettingsBean.getInstance().isOfflineMode()) {

			dropboxFilesMenu = new JMenu(Messages.getInstance().get("main_frame_menu_file_dropbox_files"));
			fileMenu.add(dropboxFilesMenu);
			updateDropboxMenu();
		}
	}

	/**
	 * Builds the Plan menu: calculate, route point and VOR actions, weather export, user points,
	 * export and import formats, and settings. Each entry forwards to the side panel.
	 */
	private void createPlanMenu(JMenuBar mainMenuBar) {
		planMenu = new JMenu(Messages.getInstance().get("main_frame_menu_flight_plan"));
		mainMenuBar.add(planMenu);

		JMenuItem calculateMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_calculate"));
		calculateMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().calculateAction();
			}
		});
		planMenu.add(calculateMenuItem);

		planMenu.addSeparator();

		// Route points can be saved as user points or all cleared.
		JMenu routePointsMenu = new JMenu(Messages.getInstance().get("main_frame_menu_flight_plan_route_points"));
		planMenu.add(routePointsMenu);

		JMenuItem routePointsAddToDB = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_route_points_add_as_to_user_points"));
		routePointsAddToDB.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().addPointsToDBAction();
			}
		});
		routePointsMenu.add(routePointsAddToDB);

		JMenuItem routePointsClearAll = new JMenuItem(Messages.getInstance().get("clear_all"));
		routePointsClearAll.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().routePointsClearAllAction();
			}
		});
		routePointsMenu.add(routePointsClearAll);

		// Filled further down with its own add-to-user-points and clear entries.
		JMenu vorsMenu = new JMenu(Messages.getInstance().get("main_frame_menu_flight_plan_vors"));
		planMenu.add(vorsMenu);

		JMenu weatherMenu = new JMenu(Messages.getInstance().get("main_frame_menu_flight_plan_weather"));
		planMenu.add(weatherMenu);
		JMenuItem exportPdf = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_weather_export_pdf"));
		exportPdf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().exportWeatherAction();
			}
		});
		weatherMenu.add(exportPdf);

		JMenuItem userPointsMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_user_points"));
		userPointsMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().userPointsFrameAction();
			}
		});
		planMenu.add(userPointsMenuItem);

		JMenuItem vorsAddToDB = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_route_points_add_as_to_user_points"));
		vorsAddToDB.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().addVorsToDBAction();
			}
		});
		vorsMenu.add(vorsAddToDB);

		JMenuItem vorClearAll = new JMenuItem(Messages.getInstance().get("clear_all"));
		vorClearAll.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().vorClearAllAction();
			}
		});
		vorsMenu.add(vorClearAll);

		planMenu.addSeparator();

		JMenu exportMenu = new JMenu(Messages.getInstance().get("main_frame_menu_export"));
		planMenu.add(exportMenu);

		JMenuItem exportFsxMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_export_to_fsx"));
		exportFsxMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().fsxExportAction();
			}
		});
		exportMenu.add(exportFsxMenuItem);
		JMenuItem exportToXplaneFmsMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_xplane_fms"));
		exportToXplaneFmsMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().xplaneFmsExportAction();
			}
		});
		exportMenu.add(exportToXplaneFmsMenuItem);

		JMenuItem exportGeMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_google_earth"));
		exportGeMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().googleEarthExportAction();
			}
		});
		exportMenu.add(exportGeMenuItem);
		JMenuItem exportPdfMenuItem = new JMenuItem(Messages.getInstance().get("toolbar_tooltip_export_pdf"));
		exportPdfMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				getUIPanel().exportPdfAction();
			}
		});
		exportMenu.add(exportPdfMenuItem);
		JMenuItem exportToAppMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_android_app"));
		exportToAppMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// When SettingsBean reports the app export as unavailable, the click does nothing.
				if (SettingsBean.getInstance().isAppExportAvailable()) {
					getUIPanel().androidAppExportAction();
				}
			}
		});
		exportMenu.add(exportToAppMenuItem);

		JMenu importMenu = new JMenu(Messages.getInstance().get("main_frame_menu_import"));
		planMenu.add(importMenu);

		JMenuItem importFsxMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_fsx"));
		importFsxMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().fsxImportAction();
			}
		});
		importMenu.add(importFsxMenuItem);
		JMenuItem importXplaneMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_xplane_fms"));
		importXplaneMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().xplaneImportAction();
			}
		});
		importMenu.add(importXplaneMenuItem);

		JMenuItem importGeMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_google_earth"));
		importGeMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().googleEarthImportAction();
			}
		});
		importMenu.add(importGeMenuItem);

		planMenu.addSeparator();

		JMenuItem settingsMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_settings"));
		settingsMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().settingsAction();
			}
		});
		planMenu.add(settingsMenuItem);
	}

	/**
	 * Builds the View menu with GPS mode, touch-screen mode and full-screen entries, each calling
	 * the same method as its toolbar button.
	 */
	private void createViewMenu(JMenuBar mainMenuBar) {
		viewMenu = new JMenu(Messages.getInstance().get("main_frame_menu_view"));
		mainMenuBar.add(viewMenu);

		// Starts from whether GPS mode runs when the menu is built.
		JCheckBoxMenuItem gpsModeMenuItem = new JCheckBoxMenuItem(Messages.getInstance().get("gps_mode_button"), gpsMap!=null);
		gpsModeMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				toggleGpsMapConnection();
			}
		});
		viewMenu.add(gpsModeMenuItem);

		JCheckBoxMenuItem touchscreenModeMenuItem = new JCheckBoxMenuItem(Messages.getInstance().get("toggle_touch_screen_mode"), SettingsBean.getInstance().isTouchScreenMode());
		touchscreenModeMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				toggleTouchScreenMode();
			}
		});
		viewMenu.add(touchscreenModeMenuItem);

		JMenuItem fullscreenModeMenuItem = new JMenuItem(Messages.getInstance().get("switch_to_fullscreen_mode"));
		fullscreenModeMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				switchToFullScreenMode();
			}
		});
		viewMenu.add(fullscreenModeMenuItem);
	}

	/**
	 * Builds the Tools menu: weight and balance, several navigation data imports, XML import and
	 * export, and the simulator connection submenu.
	 */
	private void createToolsMenu(JMenuBar mainMenuBar) {
		toolsMenu = new JMenu(Messages.getInstance().get("main_frame_menu_tools"));
		mainMenuBar.add(toolsMenu);

		JMenuItem wnbMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_weight_and_balance"));
		wnbMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				wnbAction();
			}
		});
		toolsMenu.add(wnbMenuItem);

		toolsMenu.addSeparator();

		JMenuItem importFsxDataMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_import_fsx_data"));
		importFsxDataMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().importFsxDataAction();
			}
		});
		toolsMenu.add(importFsxDataMenuItem);
		JMenuItem importXplaneDataMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_import_xplane_data"));
		importXplaneDataMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens the first step of a multi-step data import dialog with an empty scenery
				// paths bean.
				XplaneImportDataStep1Dialog fidDialog = new XplaneImportDataStep1Dialog(MapFrame.this, new SceneryConfigPathsBean());
				fidDialog.setVisible(true);
			}
		});
		toolsMenu.add(importXplaneDataMenuItem);

		JMenuItem importAixmMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_import_aixm_data"));
		importAixmMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().importAixmDataAction();
			}
		});
		toolsMenu.add(importAixmMenuItem);

		JMenuItem importDataFilesMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_import_data_files_data"));
		importDataFilesMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().importDataFilesAction();
			}
		});
		toolsMenu.add(importDataFilesMenuItem);

		JMenuItem importOpenAipMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_import_open_aip_data"));
		importOpenAipMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().importOpenAipDataAction();
			}
		});
		toolsMenu.add(importOpenAipMenuItem);

		toolsMenu.addSeparator();

		JMenuItem importXmlMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_import_xml_data"));
		importXmlMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().importXmlDataAction();
			}
		});
		toolsMenu.add(importXmlMenuItem);

		JMenuItem exportXmlMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_export_xml_data"));
		exportXmlMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().exportXmlDataAction();
			}
		});
		toolsMenu.add(exportXmlMenuItem);

		toolsMenu.addSeparator();

		// Holds the connect entry, kept in simConnectMenuItem, and the user track import.
		JMenu simconnectMenu = new JMenu(Messages.getInstance().get("main_frame_menu_sim_connect_menu"));
		toolsMenu.add(simconnectMenu);

		simConnectMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_sim_connect"));
		simConnectMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().simConnectAction();
			}
		});
		simconnectMenu.add(simConnectMenuItem);

		simconnectMenu.addSeparator();

		JMenuItem importFromCsv = new JMenuItem(Messages.getInstance().get("popup_menu_import_track_from_csv"));
		importFromCsv.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Calls SimConnectUtil's import for the user track.
				SimConnectUtil.importUserTrackToCsvAction();
			}
		});
		simconnectMenu.add(importFromCsv);
	}

	/**
	 * Builds the Help menu; the feedback and social entries and their separator are added only
	 * when not offline.
	 */
	private void createHelpMenu(JMenuBar mainMenuBar) {
		helpMenu = new JMenu(Messages.getInstance().get("main_frame_menu_help"));
		mainMenuBar.add(helpMenu);

		JMenuItem documentationMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_help_documentation"));
		documentationMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().documentationAction();
			}
		});
		helpMenu.add(documentationMenuItem);

		helpMenu.addSeparator();

		if (!SettingsBean.getInstance().isOfflineMode()) {
			JMenuItem feedbackMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_help_feedback"));
			feedbackMenuItem.addActionListener(new ActionListener() {
				@Override
                public void actionPerformed(ActionEvent e) {
					getUIPanel().feedbackAction();
				}
			});
			helpMenu.add(feedbackMenuItem);

			JMenuItem facebookMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_help_facebook"));
			facebookMenuItem.addActionListener(new ActionListener() {
				@Override
                public void actionPerformed(ActionEvent e) {
					getUIPanel().facebookAction();
				}
			});
			helpMenu.add(facebookMenuItem);

			JMenuItem youtubeMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_help_youtube"));
			youtubeMenuItem.addActionListener(new ActionListener() {
				@Override
                public void actionPerformed(ActionEvent e) {
					getUIPanel().youtubeAction();
				}
			});
			helpMenu.add(youtubeMenuItem);

			helpMenu.addSeparator();
		}

		JMenuItem aboutMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_help_about"));
		aboutMenuItem.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
				getUIPanel().aboutAction();
			}
		});
		helpMenu.add(aboutMenuItem);
	}

	/**
	 * Rebuilds the cloud-files submenu from scratch. When authorised it lists the root files, each
	 * item downloading its file, followed by a manager entry and a disconnect entry. Otherwise it
	 * shows only a connect entry. It needs dropboxFilesMenu, which exists only outside offline
	 * mode.
	 */
	public void updateDropboxMenu() {
		// Clearing first means repeated calls never pile up duplicate entries.
		dropboxFilesMenu.removeAll();
		if (SettingsBean.getInstance().getDropboxBean().isAuthorized()) {
			List<String> files = SettingsBean.getInstance().getDropboxBean().getRootFileList();
			// An empty root folder shows one disabled placeholder entry instead of an empty menu.
			if (files.size()>0) {
				for (String file : files) {
					JMenuItem fileMenuItem = new JMenuItem(file);
					fileMenuItem.addActionListener(new DownloadDropboxFileActionListener(file));
					dropboxFilesMenu.add(fileMenuItem);
				}
			} else {
				JMenuItem noFilesItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_file_dropbox_no_files"));
				noFilesItem.setEnabled(false);
				dropboxFilesMenu.add(noFilesItem);
			}
			dropboxFilesMenu.add(new JSeparator());
			JMenuItem uploadCurrentPlanMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_file_dropbox_files_manager"));
			uploadCurrentPlanMenuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DropboxFilesDialog dialog = new DropboxFilesDialog(MapFrame.this);
					dialog.setVisible(true);
				}
			});
			dropboxFilesMenu.add(uploadCurrentPlanMenuItem);

			JMenuItem disconnectFromDropboxMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_file_dropbox_files_disconnect"));
			disconnectFromDropboxMenuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// After disconnecting, the menu is rebuilt right away, so it shows the connect
					// entry.
					SettingsBean.getInstance().getDropboxBean().disconnect();
					updateDropboxMenu();
				}
			});
			dropboxFilesMenu.add(disconnectFromDropboxMenuItem);
		} else {
			// Shown when not authorised; the connection dialog opens on this frame.
			JMenuItem connectToDropboxMenuItem = new JMenuItem(Messages.getInstance().get("main_frame_menu_file_dropbox_files_connect"));
			connectToDropboxMenuItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					DropboxConnectionDialog dialog = new DropboxConnectionDialog(MapFrame.this);
					dialog.setVisible(true);
				}
			});
			dropboxFilesMenu.add(connectToDropboxMenuItem);

		}
	}

	/**
	 * Both forward to the side panel's own hide and show methods.
	 */
	public void hidePanel() {
		getUIPanel().hidePanel();
	}

	public void showPanel() {
		getUIPanel().showPanel();
	}

	public JMenuItem getSimConnectMenuItem() {
		return simConnectMenuItem;
	}

	public void setSimConnectMenuItem(JMenuItem simConnectMenuItem) {
		this.simConnectMenuItem = simConnectMenuItem;
	}

	public String getPreviousTitle() {
		return previousTitle;
	}

	public void setPreviousTitle(String previousTitle) {
		this.previousTitle = previousTitle;
	}

	public JMenu getRecentLoadedFilesMenu() {
		return recentLoadedFilesMenu;
	}

	public void setRecentLoadedFilesMenu(JMenu recentLoadedFilesMenu) {
		this.recentLoadedFilesMenu = recentLoadedFilesMenu;
	}

	public JMenu getFileMenu() {
		return fileMenu;
	}

	public void setFileMenu(JMenu fileMenu) {
		this.fileMenu = fileMenu;
	}

	public JMenu getPlanMenu() {
		return planMenu;
	}

	public void setPlanMenu(JMenu planMenu) {
		this.planMenu = planMenu;
	}

	public JMenu getToolsMenu() {
		return toolsMenu;
	}

	public void setToolsMenu(JMenu toolsMenu) {
		this.toolsMenu = toolsMenu;
	}

	public JMenu getHelpMenu() {
		return helpMenu;
	}

	public void setHelpMenu(JMenu helpMenu) {
		this.helpMenu = helpMenu;
	}

	public FlightPlanMainPanel getUIPanel() {
		return UIPanel;
	}

	/**
	 * Flips the side panel, copies the result into showUIPanel, swaps the icon, refits the viewer
	 * to the space left and repaints.
	 */
	public void toggleUIPanelAction() {
		getUIPanel().setVisible(!getUIPanel().isVisible());
		showUIPanel = getUIPanel().isVisible();
		updateUIPanelButtonIcon();
		setMapViewerBounds();
		repaint();
	}

	/**
	 * Refits the viewer after the change, like toggleUIPanelAction.
	 */
	public void enableUIPanelToggleButton(boolean enable) {
		toggleUIPanelButton.setEnabled(enable);
		setMapViewerBounds();
	}

	/**
	 * Reports the last state recorded by toggleUIPanelAction or setShowUIPanel, not the panel's
	 * visibility.
	 */
	public boolean isShowUIPanel() {
		return showUIPanel;
	}

	public void setShowUIPanel(boolean showUIPanel) {
		this.showUIPanel = showUIPanel;
	}

	/**
	 * In touch-screen mode the icons are scaled by 1.5 to match the larger buttons.
	 */
	public void updateUIPanelButtonIcon() {
		if (SettingsBean.getInstance().isTouchScreenMode()) {
			toggleUIPanelButton.setIcon(getUIPanel().isVisible() ? GraphicsUtil.getResizedIcon("img/gui/hide.png", 1.5) : GraphicsUtil.getResizedIcon("img/gui/show.png", 1.5));
		} else {
			toggleUIPanelButton.setIcon(getUIPanel().isVisible() ? new ImageIcon("img/gui/hide.png") : new ImageIcon("img/gui/show.png"));
		}
	}

	public JButton getConnectButton() {
		return connectButton;
	}

	public void setConnectButton(JButton connectButton) {
		this.connectButton = connectButton;
	}

	/**
	 * Opens the weight and balance dialog for this frame; used by both the toolbar button and the
	 * Tools menu entry.
	 */
	private void wnbAction() {
		WeightAndBalanceDialog wnbDialog = new WeightAndBalanceDialog(this);
		wnbDialog.setVisible(true);
	}

	/**
	 * Enables or disables all five top-level menus together.
	 */
	public void setMenuEnabled(boolean enable) {
		fileMenu.setEnabled(enable);
		planMenu.setEnabled(enable);
		toolsMenu.setEnabled(enable);
		viewMenu.setEnabled(enable);
		helpMenu.setEnabled(enable);
	}

	/**
	 * Covers the data layer toggles, the layer order button and the region combo. The leg info,
	 * landmark, radial, wind and arrow buttons keep their state.
	 */
	public void setMapLayersToolbarEnabled(boolean enable) {
		showTextButton.setEnabled(enable);
		showVorButton.setEnabled(enable);
		showNdbButton.setEnabled(enable);
		showAirportsButton.setEnabled(enable);
		showRunwayExtensionsButton.setEnabled(enable);
		showTaxiwaysButton.setEnabled(enable);
		showIlsButton.setEnabled(enable);
		showMsaButton.setEnabled(enable);
		showTerrainButton.setEnabled(enable);
		showObstacleButton.setEnabled(enable);
		showAirspacesButton.setEnabled(enable);
		showVfrPtButton.setEnabled(enable);
		showAIfrPtButton.setEnabled(enable);
		showIfrRteButton.setEnabled(enable);
		showWeatherButton.setEnabled(enable);
		showUserPointsButton.setEnabled(enable);
		showCitiesButton.setEnabled(enable);
		showUserTrackButton.setEnabled(enable);
		showMapGridButton.setEnabled(enable);
		showMagVarButton.setEnabled(enable);

		layersOrderButton.setEnabled(enable);
		regionsComboBox.setEnabled(enable);
	}

	/**
	 * Enables or disables the main toolbar and map-mode buttons. The misc buttons are null-checked
	 * because they may not exist, and the weather buttons are touched only when not offline, since
	 * only then were they created.
	 */
	public void setToolbarEnabled(boolean enable) {
		newButton.setEnabled(enable);
		loadButton.setEnabled(enable);
		saveButton.setEnabled(enable);
		exportButton.setEnabled(enable);
		importButton.setEnabled(enable);
		searchButton.setEnabled(enable);
		calculateButton.setEnabled(enable);
		userPointsButton.setEnabled(enable);
		settingsButton.setEnabled(enable);
		connectButton.setEnabled(enable);
		wnbButton.setEnabled(enable);
		terrailLayerButton.setEnabled(enable);
		removeTerrainLayerButton.setEnabled(enable);
		verticalProfileButton.setEnabled(enable);
		addRouteButton.setEnabled(enable);
		exportPdfButton.setEnabled(enable);

		fullscreenButton.setEnabled(enable);
		touchScreenButton.setEnabled(enable);
		gpsModeButton.setEnabled(enable);
		if (aboutButton!=null) {
			aboutButton.setEnabled(enable);
		}

		if (!SettingsBean.getInstance().isOfflineMode()) {
			if (contactButton!=null) {
				contactButton.setEnabled(enable);
			}
			if (facebookButton!=null) {
				facebookButton.setEnabled(enable);
			}
			if (youtubeButton!=null) {
				youtubeButton.setEnabled(enable);
			}
			weatherButton.setEnabled(enable);
			weatherMeteoButton.setEnabled(enable);
		}

		// The under-cursor checkbox exists in both layouts, so it is handled without a null check.
		underCursorTextCheckBox.setEnabled(enable);
	}

	/**
	 * Covers the bottom toolbar's view, ruler and map type controls.
	 */
	public void setBottomToolbarEnabled(boolean enable) {
		alwaysOnTopButton.setEnabled(enable);
		calculateInRealTimeButton.setEnabled(enable);
		magnifyingGlassButton.setEnabled(enable);
		coordsCursorButton.setEnabled(enable);
		compassButton.setEnabled(enable);
		distanceCirclesButton.setEnabled(enable);
		enableMeasurementLineButton.setEnabled(enable);
		multipleRulersButton.setEnabled(enable);
		mapTypeComboBox.setEnabled(enable);
		editMapTypes.setEnabled(enable);
		downloadMapButton.setEnabled(enable);

		measurementDistanceCombo.setEnabled(enable);
	}

	public ToolbarStateButton getAlwaysOnTopButton() {
		return alwaysOnTopButton;
	}

	public void setAlwaysOnTopButton(ToolbarStateButton alwaysOnTopButton) {
		this.alwaysOnTopButton = alwaysOnTopButton;
	}

	public ToolbarStateButton getGpsModeButton() {
		return gpsModeButton;
	}

	public void setGpsModeButton(ToolbarStateButton gpsModeButton) {
		this.gpsModeButton = gpsModeButton;
	}

	public ToolbarButton getLayersOrderButton() {
		return layersOrderButton;
	}

	public void setLayersOrderButton(ToolbarButton layersOrderButton) {
		this.layersOrderButton = layersOrderButton;
	}


	/**
	 * Opens TerrainLayerDialog for this frame, where a terrain layer is added.
	 */
	public void terrainLayerDialogAction() {
		TerrainLayerDialog dialog = new TerrainLayerDialog(this);
		dialog.setVisible(true);
	}

	/**
	 * Removes the terrain layer and redraws only if a terrain mesh is present; the side panel
	 * filter is refreshed in every case.
	 */
	public void removeTerrainLayerAction() {
		if (MapObjectsBean.getInstance().isTerrainMesh()) {
			TerrainLayerDialog.removeTerrainLayerAction();
			updateMap();
		}
		getUIPanel().updateUIFilter();
	}

	/**
	 * Does nothing unless the route has at least two points, since a vertical profile needs a leg.
	 */
	public void verticalProfileDialogAction() {
		if (FlightPlanBean.getInstance().getRoute().getPoints().size()>1) {
			VerticalProfileMainDialog dialog = new VerticalProfileMainDialog(this);
			dialog.setVisible(true);
		}
	}

	/**
	 * Opens a new route dialog each time; it has no parent frame.
	 */
	public void addRouteAction() {
		new AddRouteDialog().setVisible(true);
	}

	/**
	 * Opens the map priority dialog, reached from every layer order button.
	 */
	public void mapPriorityAction() {
		MapPriorityDialog dialog = new MapPriorityDialog(this);
		dialog.setVisible(true);
	}

	/**
	 * Created on first use, so callers always get a list, even when a null list was set.
	 */
	public List<TileFactoryInfo> getTileFactoriesInfo() {
		if (tileFactoriesInfo==null) {
			tileFactoriesInfo = new ArrayList<>();
		}
		return tileFactoriesInfo;
	}

	/**
	 * Replaces the list; a null list is turned into a new empty one on the next get.
	 */
	public void setTileFactoriesInfo(List<TileFactoryInfo> tileFactoriesInfo) {
		this.tileFactoriesInfo = tileFactoriesInfo;
	}

	/**
	 * Created on first use; updateMapTypeComboValues clears and refills it in step with the
	 * sources.
	 */
	public List<ColorTheme> getTileFactoriesThemes() {
		if (tileFactoriesThemes==null) {
			tileFactoriesThemes = new ArrayList<>();
		}
		return tileFactoriesThemes;
	}

	public void setTileFactoriesThemes(List<ColorTheme> tileFactoriesThemes) {
		this.tileFactoriesThemes = tileFactoriesThemes;
	}

	public JCheckBox getUnderCursorTextCheckBox() {
		return underCursorTextCheckBox;
	}

	public void setUnderCursorTextCheckBox(JCheckBox underCursorTextCheckBox) {
		this.underCursorTextCheckBox = underCursorTextCheckBox;
	}

	/**
	 * Puts the marker on the place, switches the viewer to PLACE_TEMP_HIGHLIGHT mode and redraws.
	 */
	public void setPlaceTempHighlightMode(GpsPlace place) {
		setMarkerPlace(place);
		getMapViewer().setMapMode(MapMode.PLACE_TEMP_HIGHLIGHT);
		updateMap();
	}

	public boolean isCalculationResultPaintDistanceAndTime() {
		return mapViewer.isCalculationResultPaintDistanceAndTime();
	}

	public void setCalculationResultPaintDistanceAndTime(boolean calculationResultPaintDistanceAndTime) {
		mapViewer.setCalculationResultPaintDistanceAndTime(calculationResultPaintDistanceAndTime);
	}

	public JPanel getMapSouthPanel() {
		return mapSouthPanel;
	}

	public void setMapSouthPanel(JPanel mapSouthPanel) {
		this.mapSouthPanel = mapSouthPanel;
	}

	/**
	 * Toggles the user track button's state.
	 */
	public void toggleShowUserTrackAction() {
		showUserTrackButton.toggle();
	}

	/**
	 * Shows the meteo panel only while a METEO map source is selected.
	 */
	public void syncUIWithData() {
		getUIPanel().getMeteoMapCollapsablePanel().setVisible(isMeteoMap());
	}

	/**
	 * Turns the combo position back into a list index by subtracting one. Example: position 3
	 * reads tileFactoriesInfo entry 2, while position 0, the empty map, gives false.
	 */
	public boolean isMeteoMap() {
		if (mapTypeComboBox!=null && getUIPanel().getMeteoMapCollapsablePanel()!=null) {
			// Also false while the combo or the meteo panel is not yet built.
			int idx = mapTypeComboBox.getSelectedIndex();
			if (idx>0) {	// first index is empty map
				return TileFactoryInfoType.METEO.equals(getTileFactoriesInfo().get(idx-1).getType());
			}
		}
		return false;
	}

	/**
	 * Shows only the layer buttons and filter panels for which the database holds data, by running
	 * count queries on each facade. It also clears the airport, obstacle and airspace filters,
	 * refreshes tags and airspace types, and resets the route creator's airport list, so no cached
	 * choice outlives a data change.
	 */
	public void syncUIWithDataInDB() {
		// Each facade is built on DBUtil's data source, and every visibility check below is a
		// separate count query.
		ElevationFacade elevationFacade = new ElevationFacade(DBUtil.getDataSource());
		showMsaButton.setVisible(elevationFacade.getElevationsNumber()>0);
		AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
		boolean anyAirports = airportFacade.getAirportsNumber()>0;
		// With no airports the airport filter panel is hidden as well as the airport buttons.
		getUIPanel().getAirportsFilterCollapsablePanel().setVisible(anyAirports);
		MapObjectsBean.getInstance().getAirportFilter().clear();
		showAirportsButton.setVisible(anyAirports);
		showRunwayExtensionsButton.setVisible(anyAirports);
		// Taxiway details count as present when there are taxiways or runways with positions.
		showTaxiwaysButton.setVisible(airportFacade.getTaxiwaysNumber()>0 || airportFacade.getRunwaysWithNotNulPosNumber()>0);
		showIlsButton.setVisible(airportFacade.getIlsNumber()>0);
		showObstacleButton.setVisible(airportFacade.getIlsNumber()>0);
		showRunwayExtensionsButton.setVisible(airportFacade.getRunwaysWithNotNulPosNumber()>0);
		ObstacleFacade obstacleFacade = new ObstacleFacade(DBUtil.getDataSource());
		boolean anyObstacles = obstacleFacade.getObstaclesNumber()>0;
		showObstacleButton.setVisible(anyObstacles);
		getUIPanel().getObstaclesFilterCollapsablePanel().setVisible(anyObstacles);
		MapObjectsBean.getInstance().getObstacleFilter().clear();
		AirspaceFacade airspaceFacade = new AirspaceFacade(DBUtil.getDataSource());
		boolean anyAirspaces = airspaceFacade.getAirspacesNumber()>0;
		showAirspacesButton.setVisible(anyAirspaces);
		getUIPanel().getAirspacesFilterCollapsablePanel().setVisible(anyAirspaces);
		MapObjectsBean.getInstance().getAirspaceFilter().clear();
		showVfrPtButton.setVisible(airportFacade.getVfrPointsNumber()>0);
		IfrRouteFacade ifrFacade = new IfrRouteFacade(DBUtil.getDataSource());
		showAIfrPtButton.setVisible(ifrFacade.getIfrPointsNumber()>0);
		showIfrRteButton.setVisible(ifrFacade.getIfrRoutesNumber()>0);
		CityFacade cityFacade = new CityFacade(DBUtil.getDataSource());
		showCitiesButton.setVisible(cityFacade.getCitiesNumber()>0);
		getUIPanel().getUserPointsFilterCollapsablePanel().updateUserPointsTags();
		getUIPanel().getAirspacesFilterCollapsablePanel().updateAirspacesTypes();
		// Setting the airport identifiers to null leaves the route creator to fill them again from
		// the current data.
		SettingsBean.getInstance().getRouteCreatorBean().setAirportsIdents(null);

		// Ends by syncing the meteo panel with the selected map type.
		syncUIWithData();
	}

	/**
	 * Saves a ZIP from the given address to a file the user picks, asking before overwriting an
	 * existing file. The download runs on the calling thread, and success or failure is shown in a
	 * message dialog.
	 */
	public void downloadZipWithHgt(String zip) {
		JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("save_file"), Messages.getInstance().get("save"));
		// The suggested file name is the last part of the address's path.
		chooser.setSelectedFile(new File(UrlUtil.getFilenameFromPath(zip)));
		int returnVal = chooser.showOpenDialog(MapFrame.this);
        if (returnVal==JFileChooser.APPROVE_OPTION) {
        	String fileName = chooser.getSelectedFile().getAbsolutePath();
        	// A new file is written at once; an existing one only after the user confirms.
        	if (!new File(fileName).exists()
        		|| GuiUtil.showConfirmationDialog(MapFrame.this, Messages.getInstance().get("save_file"), Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {
        		try {
					// The download finishes before the success message appears.
					IOUtil.downloadFile(zip, fileName);
					JOptionPane.showMessageDialog(MapFrame.this, Messages.getInstance().get("popup_menu_download_zip_with_hgt_success"), "", JOptionPane.INFORMATION_MESSAGE);
				} catch (IOException e) {
					// The IOException is logged with its stack trace before the user sees the
					// error dialog.
					log.error(e, e);
					JOptionPane.showMessageDialog(MapFrame.this, Messages.getInstance().get("popup_menu_download_zip_with_hgt_error"), "", JOptionPane.ERROR_MESSAGE);
				}
        	}
        }
	}

	public JComboBox<StringComboBoxItem> getConnectionCombo() {
		return connectionCombo;
	}

	public void setConnectionCombo(JComboBox<StringComboBoxItem> connectionCombo) {
		this.connectionCombo = connectionCombo;
	}

	public ToolbarButton getFullscreenButton() {
		return fullscreenButton;
	}

	public void setFullscreenButton(ToolbarButton fullscreenButton) {
		this.fullscreenButton = fullscreenButton;
	}

	public ToolbarStateButton getShowWeatherButton() {
		return showWeatherButton;
	}

	public JButton getPrevRouteButton() {
		return prevRouteButton;
	}

	public JButton getNextRouteButton() {
		return nextRouteButton;
	}

}
