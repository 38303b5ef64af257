/*
 * Holds the application's user settings, plus several shared runtime objects, in one lazily
 * created instance reached through getInstance. loadParams fills the fields from a properties
 * file: the working-directory settings.properties, or failing that a classpath resource of the
 * same name. It then loads plane and weight-and-balance profiles from XML files under conf.
 * saveParams rebuilds the property set from the current fields, the open map frame and the
 * airspace filter of MapObjectsBean, then overwrites the working-directory file. The key names and
 * value formats used by the two methods must stay paired, or a setting will not survive a restart.
 */
package main.java.guru.vfrflight.bean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.auth.ProxyBean;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.bean.theme.ColorTheme;
import main.java.guru.vfrflight.bean.theme.DefaultColorTheme;
import main.java.guru.vfrflight.bean.theme.airspace.AirspaceThemeFactory;
import main.java.guru.vfrflight.bean.theme.airspace.AirspacesColorTheme;
import main.java.guru.vfrflight.core.EngineLossBean;
import main.java.guru.vfrflight.core.PlaneProfile;
import main.java.guru.vfrflight.core.RouteCreatorBean;
import main.java.guru.vfrflight.core.SimConnectConfigBean;
import main.java.guru.vfrflight.core.TerrainLayerBean;
import main.java.guru.vfrflight.core.VerticalProfileBean;
import main.java.guru.vfrflight.core.WnBProfile;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.gui.flightplan.HintDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.connect.SimulatorVersion;
import main.java.guru.vfrflight.gui.task.api.ExtConnectTask;
import main.java.guru.vfrflight.helper.DropboxHelper;
import main.java.guru.vfrflight.helper.DropboxHelperImpl;
import main.java.guru.vfrflight.helper.DropboxHelperMock;
import main.java.guru.vfrflight.pdf.sections.type.PdfSectionType;
import main.java.guru.vfrflight.sql.facade.ParamFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.ElevationsUtil;
import main.java.guru.vfrflight.util.PlaneProfileUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.guru.vfrflight.util.WnBProfileUtil;
import main.java.guru.vfrflight.util.bean.FlightGearConnectConfigBean;
import main.java.guru.vfrflight.util.bean.FsxP3DConnectConfigBean;
import main.java.guru.vfrflight.util.bean.HgtZipFilesMapping;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;
import main.java.guru.vfrflight.util.bean.XPConnectConfigBean;
import main.java.guru.vfrflight.util.geo.DeclinationCalculator;
import main.java.guru.vfrflight.util.geo.FsxP3DCalculator;
import main.java.guru.vfrflight.util.geo.RealWorldCalculator;
import main.java.guru.vfrflight.weather.core.Station;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Serializable with a fixed serialVersionUID; the static logger and the static instance field
 * belong to the class, so Java serialization never writes them with an object.
 */
public class SettingsBean implements Serializable {

	private static final long serialVersionUID = -1058333638796660199L;
	private static final Logger log = Logger.getLogger(SettingsBean.class);

	/**
	 * Starting folder for file dialogs, where "." is the process working directory; neither
	 * loadParams nor saveParams touches it, so it returns to "." on every start.
	 */
	private String fileOpenPath = ".";
	
	/**
	 * Default folders for flight plans, VFR files and PDF output. loadParams overwrites all three
	 * from the file, even with null, and saveParams writes each key only when its value is
	 * non-null.
	 */
	private String flightPlansPath = ".";
	private String vfrFilesPath = ".";
	private String pdfFilesPath = ".";

	/**
	 * Both HTML export flags live only in memory: no key for them is read or written, so setter
	 * changes last only for the session.
	 */
	private boolean htmlResultForceChromeBackgroundColorsPrint = true;
	private boolean htmlResultOpenInBrowserAfterExport = true;

	/**
	 * Not persisted; it keeps its initial value after every restart.
	 */
	private boolean showGpsCoordsAsNumericValues = true;
	/**
	 * paramLanguage is used directly as an index into Constants.LANGUAGE_CODES by getLanguageCode.
	 * The undo history size has no settings key and so stays at its constant default.
	 */
	private int paramLanguage = Constants.LANGUAGE_DEFAULT;
	private int paramUndoHistorySize = Constants.UNDO_HISTORY_SIZE_DEFAULT;
	private String paramLookAndFeel = null;
	
	/**
	 * Unit codes saved under unitsDistance, unitsSpeed, unitsWindSpeed, unitsAltitude and
	 * unitsFuel. The defaults are among the codes the matching get...ValuesCombo methods offer,
	 * e.g. "nm" in getDistanceValuesCombo, so a stored code can be matched back to a combo entry.
	 */
	private String paramUnitsDistance = "nm";
	private String paramUnitsSpeed = "kt";
	private String paramUnitsWindSpeed = "kt";
	private String paramUnitsAltitude = "ft";	
	private String paramUnitsFuel = "l";
	private boolean paramGpsMapOverlay = true;
	private boolean paramThreeRowsLayout = false;
	
	/**
	 * Each of these is saved under a key without the "param" prefix, e.g. showWarnings or
	 * showWelcomeScreen, and read back with the rule that only the exact text "false" turns it
	 * off.
	 */
	private boolean paramShowWarnings = true;
	private boolean paramShowScaleOnMap = true;
	private boolean paramShowWelcomeScreen = true;
	private boolean paramShowTermsOfUseScreen = true;
	private boolean paramGEExportStickyToTerrain = true;
	private boolean paramIncludeSecondsInTimeCalculations = true;
	private boolean paramUseMapDecimalCoords = false;
	/**
	 * Persisted under the key paramNameSidePanelWidth; a non-numeric stored value is logged and
	 * this initial value kept.
	 */
	private int paramSidePanelWidth = 615;
	
	/**
	 * Saved under firstRun; read as true unless the stored text is exactly "false", so a missing
	 * file means a first run.
	 */
	private boolean paramFirstRun = true;

	/**
	 * Window and map state restored at startup. The position, size, zoom, type and map position
	 * stay null when the file lacks their keys, so code that applies them must handle null.
	 */
	private Point initMapFramePosition;
	private boolean initMapFrameFullScreen = true;
	private Dimension initMapFrameSize;
	private Integer initMapZoom;
	private Integer initMapType;
	
	private GeoPosition initMapPosition;
	/**
	 * The user-selected case also needs mapObjectsUserRegion; loadParams falls back to REGION_NONE
	 * when that region could not be read.
	 */
	private int paramMapRegionSelected = Constants.REGION_NONE; // 0 - world, 1 - user area, others - predefined regions
	
	/**
	 * Recently loaded file paths, bounded by Constants.RECENT_LOADED_FILES_CAPACITY. They are
	 * saved as a count key plus numbered entries recentLoadedFile.1 to recentLoadedFile.N.
	 */
	private RecentList<String> recentLoadedFiles = new RecentList<String>(Constants.RECENT_LOADED_FILES_CAPACITY);
	
	/**
	 * Download locations for city, navaid and airport data; none has a settings key, so changes
	 * made through the setters are lost on restart.
	 */
	private String paramCities1000Url = "http://download.geonames.org/export/dump/cities1000.zip";
	private String paramNavaidsUrl = "http://www.ourairports.com/data/navaids.csv";
	private String paramAirportsUrl = "http://www.ourairports.com/data/airports.csv";
	/**
	 * Stays null until loadParams runs; saveParams writes it with the pattern yyyy-MM-dd, the same
	 * pattern loadParams parses.
	 */
	private Date paramLastUpdateCheck = null;

	/**
	 * Null means not yet resolved: each getter fills its prefix from Messages on first use, and
	 * setting it back to null makes the next get reload the localized default.
	 */
	private String trueTrackPrefix = null;
	private String magTrackPrefix = null;
	private String magHdgPrefix = null;
	
	/**
	 * Both lists stay null until loadParams or a setter fills them; the getters turn null into a
	 * new empty list, so callers of the getters always receive a list.
	 */
	private List<PlaneProfile> planeProfiles = null;
	private List<WnBProfile> wnbProfiles = null;
	
	private ColorTheme colorTheme = new DefaultColorTheme();
	
	/**
	 * The theme name is what gets saved. airspacesColorTheme is the object AirspaceThemeFactory
	 * builds from that name during loadParams; changing the name through its setter alone does not
	 * rebuild the object.
	 */
	private String paramAirspacesColorTheme = "OPEN_AIP";
	private AirspacesColorTheme airspacesColorTheme;
	
	/**
	 * Session-only, like offlineMode below; neither has a settings key.
	 */
	private String measurementLineDistanceUnit = "nm";
	
	private boolean offlineMode = false;
	
	/**
	 * Map layer switches. stickyMode, drawRadialsFromVors and drawMeteoImageMesh have no settings
	 * key; the others in this group are saved under mapDisplayShow... keys.
	 */
	private boolean stickyMode = true;
	private boolean drawAllVors = true;
	private boolean drawRadialsFromVors = false;
	private boolean drawElevations = true;
	private boolean drawTerrainElevations = false;
	private boolean drawMeteoImageMesh = true;
	private boolean drawMagneticDeclinations = false;
	
	/**
	 * showOnlyEnrouteIls has no settings key; the other three are saved under
	 * mapDisplayShowAllIls, mapDisplayShowAirportsTaxiways, mapDisplayShowAllNdbs and
	 * mapDisplayShowCities.
	 */
	private boolean drawAllIls = true;
	private boolean drawAirportTaxiways = true;
	private boolean showOnlyEnrouteIls = false;
	private boolean drawAllNdbs = true;
	private boolean drawCities = false;

	/**
	 * textLabelsRotationAngle uses null for no angle set. It, drawAirspacesListUnderCursor,
	 * drawAirspacesIds, drawMapObjectsListUnderCursor and drawAirspaceReservations are
	 * session-only; the rest are saved under mapDisplayShow... keys.
	 */
	private boolean drawObstacles = true;
	private boolean drawAllAirports = true;
	private boolean drawRunwayExtensions = false;
	private boolean drawVfrPoints = true;
	private boolean drawAllUserPoints = true;
	private boolean drawAllIfrPoints = false;
	private boolean drawAllIfrRoutes = false;
	private boolean drawMapGrid = false;
	private boolean drawTextLabels = true;
	private Double textLabelsRotationAngle = null;
	private boolean drawAirspacesListUnderCursor = false;
	private boolean drawAirspacesIds = false;
	private boolean drawMapObjectsListUnderCursor = false;
	private boolean drawUserTrack = true;
	private boolean drawWeather = true;
	private boolean drawAirspaces = true;
	private boolean drawAirspaceReservations = true;
	
	/**
	 * paramMapMouseGoogleStyle must stay declared above mapMouseMove and mapMouseMeasurementLine,
	 * because their initializers read it: with its value true they start at 16 and 8. If it were
	 * moved below them they would see false and start at 8 and 16. Later changes go through
	 * setParamMapMouseGoogleStyle, which recomputes both.
	 */
	private boolean paramMapMouseGoogleStyle = true;
	private boolean paramFsxP3dMode = false;
	private boolean paramImportMagvarShowWarning = true;	
	private int mapMouseMove = paramMapMouseGoogleStyle ? 16 : 8;
	private int mapMouseMeasurementLine = paramMapMouseGoogleStyle ? 8 : 16;
	
	/**
	 * Sub-configuration beans are created eagerly so loadParams can write into them through their
	 * setters. Replacing one with its own setter after loading discards the loaded values.
	 * flightGearConnectConfigBean has no keys in either loadParams or saveParams.
	 */
	private PdfConfigBean pdfConfigBean = new PdfConfigBean();
	private XPConnectConfigBean xpConnectConfigBean = new XPConnectConfigBean();
	private FsxP3DConnectConfigBean fsxP3DConnectConfigBean = new FsxP3DConnectConfigBean();
	private FlightGearConnectConfigBean flightGearConnectConfigBean = new FlightGearConnectConfigBean();
	/**
	 * proxyBean is filled from the file only when useProxy is not "false", and paramUseProxy also
	 * decides whether saveParams writes the proxy keys.
	 */
	private ProxyBean proxyBean = new ProxyBean();
	private boolean paramUseProxy = false;
	
	/**
	 * mapPriority is an ordered list of map identifiers, first entry highest, which starts as the
	 * Constants.DEFAULT_MAP_PRIORITY array; loadParams edits a clone of it. mapPriorities maps
	 * each identifier to its rank, stays null until first needed, and is rebuilt by
	 * calculateMapPriorities.
	 */
	private int[] mapPriority = Constants.DEFAULT_MAP_PRIORITY;
	private Map<Integer, Integer> mapPriorities;
	/**
	 * The running simulator connection, if any; isConnectedToSim checks it, and it is never
	 * persisted.
	 */
	private ExtConnectTask extConnectTask;
	private boolean followUserPosition = false;
	private TerrainLayerBean terrainLayerBean = new TerrainLayerBean();
	private VerticalProfileBean verticalProfileBean = new VerticalProfileBean();
	private EngineLossBean engineLossBean = new EngineLossBean();
	/**
	 * Both palettes are generated on first request by their getters and then reused.
	 */
	private Color[] colorsPalette;
	private Color[] grayPalette;	 
	/**
	 * A user-drawn area, saved as four ';'-separated numbers; it is required whenever
	 * paramMapRegionSelected is REGION_USER_SELECTED.
	 */
	private GpsArea mapObjectsUserRegion = null;
	private DrawShapeModeBean drawShapeModeBean = new DrawShapeModeBean();

	/**
	 * volatile, so a replacement installed by setSimConnectConfigBean on one thread is visible to
	 * getter calls on other threads.
	 */
	private volatile SimConnectConfigBean simConnectConfigBean = new SimConnectConfigBean();	
	/**
	 * Saved under renderingQuality; an unparsable value resets it to 0.
	 */
	private int renderingHintsQuality = 0;
	/**
	 * Filled by loadParams from a VfrUtil reader; null until then.
	 */
	private JvmParamsBean jvmParamsBean;
	/**
	 * Neither level is persisted here. isLogLevelTrace and isLogLevelDebug consult only
	 * fileLogLevel.
	 */
	private Level consoleLogLevel = Level.ERROR;
	private Level fileLogLevel = Level.ERROR;
	private boolean calculateRouteInRealTime = true;
	private boolean paramUseMultipleCores = true;
	private boolean showVor = true;
	private boolean showWindSock = true;
	private boolean showCrsAndDist = true;
	
	private int routeFontSizeModificator = 0;
	/**
	 * One flag per entry of HintDialog.HINT_TEXT at the same index; the hint text itself serves as
	 * the property key when saving and loading.
	 */
	private boolean[] hintsDontShow = new boolean[HintDialog.HINT_TEXT.length];
	/**
	 * Starts as the real helper. loadParams swaps in DropboxHelperMock when the file says "mock",
	 * and saveParams writes the key back only for the mock, so the choice survives a restart.
	 */
	private DropboxHelper dropboxBean = new DropboxHelperImpl();
	/**
	 * Read once when the instance is constructed, so the mapping is fixed for the instance unless
	 * setHgtZipFilesMappings replaces it.
	 */
	private HgtZipFilesMapping[] hgtZipFilesMappings = ElevationsUtil.readHgtZipFilesMappings();
	private boolean touchScreenMode = false;
	private boolean appExportAvailable = false;
	
	/**
	 * Returned as-is by getWeatherCache, so every caller reads and fills this same HashMap; it is
	 * never saved.
	 */
	private final Map<String,List<Station>> weatherCache = new HashMap<String, List<Station>>();
	
	private boolean drawLandmarkLabels = true;
	private boolean showMapRadials = true;
	private boolean drawDirectionArrows = false;
	private final RouteCreatorBean routeCreatorBean = new RouteCreatorBean();
	
    /**
     * Must stay volatile for the double-checked locking in getInstance: without it, another thread
     * could see the reference before the object's fields are fully initialized.
     */
    private static volatile SettingsBean instance = null;

    /**
     * Lazily creates the shared instance with double-checked locking. The first unlocked test
     * skips the lock once the instance exists, and the second test inside the lock stops two
     * racing threads from both constructing one. Construction does not call loadParams; the stored
     * values appear only after a caller does.
     */
    public static SettingsBean getInstance() {
	if (instance == null) {
	    synchronized (SettingsBean.class) {
		if (instance == null) {
		    instance = new SettingsBean();
		}
	    }
	}
	return instance;
    }

	public Date getParamLastUpdateCheck() {
		return paramLastUpdateCheck;
	}

	public void setParamLastUpdateCheck(Date paramLastUpdateCheck) {
		this.paramLastUpdateCheck = paramLastUpdateCheck;
	}

	public String getParamAirportsUrl() {
		return paramAirportsUrl;
	}

	public void setParamAirportsUrl(String paramAirportsUrl) {
		this.paramAirportsUrl = paramAirportsUrl;
	}

	public String getParamNavaidsUrl() {
		return paramNavaidsUrl;
	}

	public void setParamNavaidsUrl(String paramNavaidsUrl) {
		this.paramNavaidsUrl = paramNavaidsUrl;
	}

	public String getParamCities1000Url() {
		return paramCities1000Url;
	}

	public void setParamCities1000Url(String paramCities1000Url) {
		this.paramCities1000Url = paramCities1000Url;
	}

	public boolean isHtmlResultForceChromeBackgroundColorsPrint() {
		return htmlResultForceChromeBackgroundColorsPrint;
	}

	public void setHtmlResultForceChromeBackgroundColorsPrint(boolean htmlResultForceChromeBackgroundColorsPrint) {
		this.htmlResultForceChromeBackgroundColorsPrint = htmlResultForceChromeBackgroundColorsPrint;
	}

	public boolean isHtmlResultOpenInBrowserAfterExport() {
		return htmlResultOpenInBrowserAfterExport;
	}

	public void setHtmlResultOpenInBrowserAfterExport(boolean htmlResultOpenInBrowserAfterExport) {
		this.htmlResultOpenInBrowserAfterExport = htmlResultOpenInBrowserAfterExport;
	}

	public boolean isShowGpsCoordsAsNumericValues() {
		return showGpsCoordsAsNumericValues;
	}

	public void setShowGpsCoordsAsNumericValues(boolean showGpsCoordsAsNumericValues) {
		this.showGpsCoordsAsNumericValues = showGpsCoordsAsNumericValues;
	}

	public String getFileOpenPath() {
		return fileOpenPath;
	}

	public void setFileOpenPath(String fileOpenPath) {
		this.fileOpenPath = fileOpenPath;
	}

	/**
	 * Reads the settings file into the fields. Each value is parsed on its own, and a bad number
	 * is logged and skipped, so one broken entry does not stop the rest. With no file and no
	 * resource, props stays empty and every key takes its in-code default. The profile lists are
	 * loaded after the properties, once the stream has been closed.
	 */
	public void loadParams() {
    	Properties props = new Properties();
        InputStream is = null;

        // A relative path, so it resolves against the process working directory, the same file
        // saveParams writes.
        File f = new File("settings.properties");
        try {
            is = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            is = null;
        }
        // A relative resource name resolves against this class's package on the classpath; it
        // serves as a read-only seed when no working-directory file exists yet.
        if (is == null) {
            is = getClass().getResourceAsStream("settings.properties");
        }

        try {
            // With no stream at all, props stays empty and each getProperty below returns its
            // default or null.
            if (is != null) {
                props.load(is);
            }
            Integer recentLoadedFilesNum;
            
            try {
                // A non-numeric value leaves paramLanguage unchanged. A number outside
                // Constants.LANGUAGE_CODES passes here but later fails in getLanguageCode.
                paramLanguage = Integer.valueOf(props.getProperty("language", String.valueOf(Constants.LANGUAGE_DEFAULT)));
            } catch (NumberFormatException e) {
                log.error("Couldn't parse int value paramLanguage");
            }
            
            try {
                paramMapRegionSelected = Integer.valueOf(props.getProperty("mapRegionSelected", "0"));
            } catch (NumberFormatException e) {
                log.error("Couldn't parse int value paramMapRegionSelected");
            }      
            
            // Boolean convention used throughout: only the exact text "false" gives false, so
            // "False", "0", "no" or an empty value all read as true.
            touchScreenMode = !"false".equals(props.getProperty("touchScreenMode", "false"));
            
            // No default is given, so an absent key sets these fields to null, replacing the "."
            // initial values; saveParams then skips writing them.
            flightPlansPath = props.getProperty("flightPlansPath");
            vfrFilesPath = props.getProperty("vfrFilesPath");
            pdfFilesPath = props.getProperty("pdfFilesPath");
            paramLookAndFeel = props.getProperty("lookAndFeel");
            paramAirspacesColorTheme = props.getProperty("airspacesColorTheme", "OPEN_AIP");
            // The theme object is built right after its name is read, so the two fields agree
            // after loading.
            airspacesColorTheme = AirspaceThemeFactory.createTheme(paramAirspacesColorTheme);
            paramUnitsDistance = props.getProperty("unitsDistance", "nm");
            paramUnitsSpeed = props.getProperty("unitsSpeed", "kt");
            paramUnitsWindSpeed = props.getProperty("unitsWindSpeed", "kt");
            paramUnitsAltitude = props.getProperty("unitsAltitude", "ft");
            paramUnitsFuel = props.getProperty("unitsFuel", "l");
            
            try {
                // SimpleDateFormat parses leniently by default. On a ParseException the field gets
                // a fixed fallback date instead of staying at its previous value.
                paramLastUpdateCheck = new SimpleDateFormat("yyyy-MM-dd").parse(props.getProperty("lastUpdateCheck", "2014-01-01"));
            } catch (ParseException e) {
                log.error("Couldn't parse date value paramLastUpdateCheck", e);
                try {
                    paramLastUpdateCheck = new SimpleDateFormat("yyyy-MM-dd").parse("2014-01-01");
                } catch (ParseException e1){}
            }
            
            try {
                // Invalid text here resets the quality to 0 rather than keeping the previous
                // value.
                renderingHintsQuality = Integer.valueOf(props.getProperty("renderingQuality", String.valueOf(0)));
            } catch (NumberFormatException e) {
                log.error("Couldn't parse int value renderingHintsQuality", e);
                renderingHintsQuality = 0;
            }
            
            // Reset to null so that an unparsable count skips the loop below entirely.
            recentLoadedFilesNum = null;
            try {
                recentLoadedFilesNum = Integer.valueOf(props.getProperty("recentLoadedFilesNum", "0"));
            } catch (NumberFormatException e) {
                log.error("Couldn't parse int value recentLoadedFilesNum", e);
            }
            if (recentLoadedFilesNum != null && recentLoadedFilesNum > 0) {
            	// Numbering is 1-based and inclusive: a count of 3 reads recentLoadedFile.1, .2
            	// and .3, and a missing entry is added as an empty string.
            	for (int i = 1; i <= recentLoadedFilesNum; i++) {
            		recentLoadedFiles.add(props.getProperty("recentLoadedFile."+i, ""));
            	}
            }
            
            paramGpsMapOverlay = !"false".equals(props.getProperty("showGpsMapOverlay", "true")); // default true
            paramThreeRowsLayout = !"false".equals(props.getProperty("threeRowsLayout", "false")); // default false
        	paramShowScaleOnMap = !"false".equals(props.getProperty("showScaleOnMap", "true")); // default true
        	paramShowWarnings = !"false".equals(props.getProperty("showWarnings", "true")); // default true
        	paramShowWelcomeScreen = !"false".equals(props.getProperty("showWelcomeScreen", "true")); // default true
            paramShowTermsOfUseScreen = !"false".equals(props.getProperty("showTermsOfUseScreen", "true")); // default true
            paramGEExportStickyToTerrain = !"false".equals(props.getProperty("geExportStickyToTerrain", "true")); // default true
            paramIncludeSecondsInTimeCalculations = !"false".equals(props.getProperty("includeSecondsInTimeCalculations", "false")); // default false
            paramUseMapDecimalCoords = !"false".equals(props.getProperty("useMapDecimalCoords", "false")); // default false
            paramUseMultipleCores = !"false".equals(props.getProperty("useMultipleCores", "true")); // default true
            // Goes through the setter rather than the field so that mapMouseMove and
            // mapMouseMeasurementLine are recomputed along with the flag.
            setParamMapMouseGoogleStyle(!"false".equals(props.getProperty("mapMouseGoogleStyle", "true"))); // default true
            setParamFsxP3dMode(!"false".equals(props.getProperty("fsxP3DMode", "false"))); // default false
            setParamImportMagvarShowWarning(!"false".equals(props.getProperty("importMagvarShowWarning", "true"))); // default true            
            
            // The keys use a pdf prefix, and each default string here matches the field default in
            // PdfConfigBean's reader path, with the same "false"-only rule.
            pdfConfigBean.setHalfSize(!"false".equals(props.getProperty("pdfHalfSize", "false"))); // default false
            pdfConfigBean.setIncludeEta(!"false".equals(props.getProperty("pdfIncludeEta", "true"))); // default true
            pdfConfigBean.setIncludeFilledEta(!"false".equals(props.getProperty("pdfIncludeFilledEta", "true"))); // default true
            pdfConfigBean.setIncludeEmptyAta(!"false".equals(props.getProperty("pdfIncludeEmptyAta", "true"))); // default true
            pdfConfigBean.setIncludeLandmarksInCalculationResults(!"false".equals(props.getProperty("pdfIncludeLandmarksInCalcResults", "true"))); // default true
            pdfConfigBean.setIncludeVorRadialsInCalculationResults(!"false".equals(props.getProperty("pdfIncludeVorRadialsInCalcResults", "false"))); // default false
            pdfConfigBean.setOneMapPerLegDrawVorRadials(!"false".equals(props.getProperty("pdfOneMapPerLegDrawVorRadials", "true"))); // default true
            pdfConfigBean.setOneMapPerLegDrawWind(!"false".equals(props.getProperty("pdfOneMapPerLegDrawWind", "true"))); // default true
            pdfConfigBean.setOneMapPerLegIncludeVorRadialsTable(!"false".equals(props.getProperty("pdfOneMapPerLegIncludeVorRadialsTable", "true"))); // default true
            
            xpConnectConfigBean.setLocalhost(!"false".equals(props.getProperty("xpcLocalhost", "true"))); // default true
            // An absent key passes null to these setters.
            xpConnectConfigBean.setXplaneIp(props.getProperty("xpcIp"));
            xpConnectConfigBean.setXplaneMainDir(props.getProperty("xpcXplaneMainDir"));
            try {
            	// Integer.valueOf(null) throws NumberFormatException, so a missing port lands in
            	// the empty catch and the bean keeps its own default port.
            	xpConnectConfigBean.setXplanePort(Integer.valueOf(props.getProperty("xpcPort")));
            } catch (NumberFormatException e) {
            }
            
            fsxP3DConnectConfigBean.setLocalhost(!"false".equals(props.getProperty("fsxP3DcLocalhost", "true"))); // default true
            fsxP3DConnectConfigBean.setIp(props.getProperty("fsxP3DcIp"));
            fsxP3DConnectConfigBean.setRemoteIp(props.getProperty("fsxP3DcRemoteIp"));
            
            // Read only when present. The text must be the exact name of a SimulatorVersion
            // constant, the form saveParams writes.
            if (props.getProperty("fsxP3DcSimVer") != null) {
            	fsxP3DConnectConfigBean.setSimulatorVersion(SimulatorVersion.valueOf(props.getProperty("fsxP3DcSimVer")));
            }
            
            try {
            	fsxP3DConnectConfigBean.setPort(Integer.valueOf(props.getProperty("fsxP3DcPort")));
            } catch (NumberFormatException e) {
            }
            
            // Example: "A,,B" splits into "A", "" and "B". The empty item is skipped, and an
            // unknown name is logged and dropped. The resulting list replaces the layout even when
            // it is empty.
            if (props.getProperty("pdfSections", null) != null) {
                List<PdfSectionType> typesList = new ArrayList<PdfSectionType>();
                String txt = props.getProperty("pdfSections", "");
                String[] txtSplit = txt.split(",");
                for(int i=0; i<txtSplit.length; i++) {
                    if (!StringUtil.isEmpty(txtSplit[i])) { 
                        try {
                            typesList.add(PdfSectionType.valueOf(txtSplit[i]));
                        } catch (IllegalArgumentException e) {
                            log.error("Invalid pdfSections pdf section type ["+txtSplit[i]+"]", e);
                        }
                    }
                }
                pdfConfigBean.setLayout(typesList);
            }

            // The proxy details below are read only when this flag is on, matching saveParams,
            // which writes them only in that case.
            paramUseProxy = !"false".equals(props.getProperty("useProxy", "false")); // default false
            
            if (paramUseProxy) {
            	proxyBean.setHttpHost(props.getProperty("proxyHost"));
            	try {
                    proxyBean.setHttpPort(Integer.valueOf(props.getProperty("proxyPort")));
            	} catch(NumberFormatException e) {
	            	log.error("Couldn't parse int value proxyPort", e);
	            }
            	String username = props.getProperty("proxyUser");
            	String password = props.getProperty("proxyPassword");
            	// Credentials are applied only when both are present; a lone user name or password
            	// is ignored.
            	if (username != null && password != null) {
            		proxyBean.setHttpUserName(username);
            		proxyBean.setHttpPassword(password);
            	}
            	// Called after host, port and credentials are set, so the proxy is applied with
            	// the complete configuration.
            	proxyBean.setGlobalProxy();
            }
            
            // "mock" chooses the offline stand-in for the retired Dropbox service; the real helper stays the default.
            if ("mock".equals(props.getProperty("dropboxHelper"))) {
                dropboxBean = new DropboxHelperMock();
            }

            // Each line goes through getSimConnectConfigBean, which reads the volatile field anew
            // on every call.
            getSimConnectConfigBean().setMixtureLean(!"false".equals(props.getProperty("scEngFailMixtureLean", "true"))); // default true
            getSimConnectConfigBean().setThrottleCutOff(!"false".equals(props.getProperty("scEngFailThrottleCutOff", "true"))); // default true
            getSimConnectConfigBean().setTraceUserPosition(!"false".equals(props.getProperty("scTraceUserPosition", "true"))); // default true
            getSimConnectConfigBean().setSaveUserTrack(!"false".equals(props.getProperty("scSaveUserTrack", "true"))); // default true
            getSimConnectConfigBean().setGetFps(!"false".equals(props.getProperty("scSaveFps", "false"))); // default false
            getSimConnectConfigBean().setTraceTraffic(!"false".equals(props.getProperty("scShowAiTraffic", "true"))); // default true
            getSimConnectConfigBean().setTrafficShowOnlyInAir(!"false".equals(props.getProperty("scShowAiTrafficOnlyInTheAir", "true"))); // default true
            getSimConnectConfigBean().setTrafficShowOnlyIn2kAltitudeRange(!"false".equals(props.getProperty("scShowAiTrafficOnlyWithinAltRange", "false"))); // default false
            
            // Applied only when present, so an absent key leaves the bean's own radius in place.
            if (props.getProperty("scAiTrafficRadius") != null) {
                try {
                	getSimConnectConfigBean().setTrafficRadius(Integer.valueOf(props.getProperty("scAiTrafficRadius")));
                } catch (NumberFormatException e) {
                    log.error("Couldn't parse int value scAiTrafficRadius", e);
                }
            }
            
            getSimConnectConfigBean().setIntervalBoostAtLowAlt(!"false".equals(props.getProperty("scIntervalBoost", "false"))); // default false
            
            try {
	            // Defaults of "0" and "1000" apply when the keys are absent; unparsable text is
	            // logged and the bean's current values kept.
	            getSimConnectConfigBean().setProbability(Integer.valueOf(props.getProperty("scEngFailProbability", "0")));
	        } catch (NumberFormatException e) {
	            log.error("Couldn't parse int value scEngFailProbability", e);
	        }            
            try {
	            getSimConnectConfigBean().setInterval(Integer.valueOf(props.getProperty("scInterval", "1000")));
	        } catch (NumberFormatException e) {
	            log.error("Couldn't parse int value scInterval", e);
	        }
            
            initMapFrameFullScreen = !"false".equals(props.getProperty("initMapFrameFullScreen", "true"));
            try {
            	// saveParams writes getX() and getY() as doubles such as "120.0", which is why
            	// Double.valueOf is used here. Point.setLocation(double, double) rounds to the
            	// nearest int. Both keys must be present or the position stays null.
            	String x = props.getProperty("initMapFramePositionX", null);
	            String y = props.getProperty("initMapFramePositionY", null);
	            if (x != null && y != null) {
	            	Point p = new Point();
	            	p.setLocation(Double.valueOf(x), Double.valueOf(y));
	            	initMapFramePosition = p;
	            }
	        } catch (NumberFormatException e) {
	            log.error("Couldn't parse int value initMapFramePosition", e);
	        } 
            try {
            	// saveParams casts width and height to int before writing, e.g. "1024", so
            	// Integer.valueOf can read them back.
            	String width = props.getProperty("initMapFrameWidth", null);
	            String height = props.getProperty("initMapFrameHeight", null);
	            if (width != null && height != null) {
	            	initMapFrameSize = new Dimension(Integer.valueOf(width), Integer.valueOf(height)); 
	            }
	        } catch (NumberFormatException e) {
	            log.error("Couldn't parse int value initMapFrameSize", e);
	        }     
            try {                     
	            // Applied only when present; otherwise initMapZoom keeps its earlier value, null
	            // on a fresh instance, and the same holds for initMapType below.
	            if (props.getProperty("initMapZoom", null) != null) {
	            	initMapZoom = Integer.valueOf(props.getProperty("initMapZoom", null));
	            }
	        } catch (NumberFormatException e) {
	            log.error("Couldn't parse int value initMapZoom", e);
	        } 
            try {          
	            if (props.getProperty("initMapType", null) != null) {
	            	initMapType = Integer.valueOf(props.getProperty("initMapType", null));
	            }
	        } catch (NumberFormatException e) {
	            log.error("Couldn't parse int value initMapType", e);
	        } 
            try {                   
	            // Both coordinates are required; with only one present the map position stays
	            // unset.
	            String lat = props.getProperty("initMapLat", null);
	            String lon = props.getProperty("initMapLon", null);
	            if (lat != null && lon != null) {
	            	initMapPosition = new GeoPosition(Double.valueOf(lat),Double.valueOf(lon));
	            }
	        } catch (NumberFormatException e) {
	            log.error("Couldn't parse int value initMapPosition", e);
	        }

            // Comma list of ints. Each item replaces the entry at the same position of a copy of
            // mapPriority; items past its length are ignored.
            // calculateMapPriorities runs only when every item parses; a bad item is logged and
            // the rank map is not rebuilt.
            String mapPriorities = props.getProperty("mapPriorities"); // default null
            if (mapPriorities != null) { 
    	        try {
    		        String[] spl = mapPriorities.split(",");
    		        int[] priority = mapPriority.clone();
    		        for(int i=0; i<spl.length && i<priority.length; i++) {
    			        priority[i] = Integer.valueOf(spl[i]);
    		        }
    		        mapPriority = priority;
    	            calculateMapPriorities();
    	        } catch (NumberFormatException e) {
    	            log.error("Couldn't parse int value for mapPriorities", e);
    	        }
            }

            try {
	            // Applied only when present; otherwise the terrain bean keeps its own value.
	            if (props.getProperty("optimalElevationsNumber", null) != null) {
	            	getTerrainLayerBean().setOptimalElevationsNum(Integer.valueOf(props.getProperty("optimalElevationsNumber", null)));
	            }
	        } catch (NumberFormatException e) {
	            log.error("Couldn't parse int value optimalElevationsNumber", e);
	        }

            // Applied only when present, which leaves the terrain bean's own path otherwise.
            if (props.getProperty("pathToHgtFiles", null) != null) {
                getTerrainLayerBean().setPathToHgtFiles(props.getProperty("pathToHgtFiles", null));
            }
            
            // Stored under paramNameSidePanelWidth, the same key saveParams writes.
            if (props.getProperty("paramNameSidePanelWidth", null) != null) {
                try {
    	        	paramSidePanelWidth = Integer.valueOf(props.getProperty("paramNameSidePanelWidth", null));
    	        } catch (NumberFormatException e) {
    	            log.error("Couldn't parse int value for paramSidePanelWidth", e);
    	        }
            }
            
            try {
	            if (props.getProperty("optimalDistance", null) != null) {
	            	// A double, written by saveParams with String.valueOf, so the two forms match.
	            	getVerticalProfileBean().setOptimalDistance(Double.valueOf(props.getProperty("optimalDistance", null)));
	            }
	        } catch (NumberFormatException e) {
	            log.error("Couldn't parse int value optimalDistance", e);
	        }

            try {
	            if (props.getProperty("mapObjectsUserRegion", null) != null) {
	                // Order is maxLat;minLon;minLat;maxLon. Example: "50.0;10.0;45.0;20.0" gives
	                // the points (50.0, 10.0) and (45.0, 20.0). Text with any part count other
	                // than four is ignored without a log entry.
	                String[] split = props.getProperty("mapObjectsUserRegion", null).split(";");
	                if (split.length == 4) {
	                	double maxLat = Double.valueOf(split[0]);
	                	double minLon = Double.valueOf(split[1]);
	                	double minLat = Double.valueOf(split[2]);
	                	double maxLon = Double.valueOf(split[3]);
	                	mapObjectsUserRegion = new GpsArea(new GpsPlace(maxLat, minLon), new GpsPlace(minLat, maxLon));
	                }
	            }
	        } catch (NumberFormatException e) {
	            log.error("Couldn't parse values for mapObjectsUserRegion", e);
	        }
	        
	        // A user-region selection without a readable region would leave nothing to return from
	        // getParamMapRegionSelectedArea, so the selection falls back to the whole world.
	        if (mapObjectsUserRegion == null && paramMapRegionSelected == Constants.REGION_USER_SELECTED) {
	        	paramMapRegionSelected = Constants.REGION_NONE;
	        }
        
	        // Each switch is applied only when its key exists, so the inner default text is never
	        // used and the field initializer stays in force for absent keys.
	        if (props.getProperty("mapDisplayShowTextLabels", null) != null) {
	        	setDrawTextLabels(!"false".equals(props.getProperty("mapDisplayShowTextLabels", "true"))); // default true        	
	        }
	        if (props.getProperty("mapDisplayShowAllVors", null) != null) {
	        	setDrawAllVors(!"false".equals(props.getProperty("mapDisplayShowAllVors", "true"))); // default true        	
	        }
	        if (props.getProperty("mapDisplayShowAllNdbs", null) != null) {
	        	setDrawAllNdbs(!"false".equals(props.getProperty("mapDisplayShowAllNdbs", "true"))); // default true        	
	        }	        
	        if (props.getProperty("mapDisplayShowAllAirports", null) != null) {
	        	setDrawAllAirports(!"false".equals(props.getProperty("mapDisplayShowAllAirports", "true"))); // default true        	
	        }
	        if (props.getProperty("mapDisplayShowRunwayExtensions", null) != null) {
	        	setDrawRunwayExtensions(!"false".equals(props.getProperty("mapDisplayShowRunwayExtensions", "true"))); // default true        	
	        }		        
	        if (props.getProperty("mapDisplayShowAirportsTaxiways", null) != null) {
	        	setDrawAirportTaxiways(!"false".equals(props.getProperty("mapDisplayShowAirportsTaxiways", "true"))); // default true        	
	        }
	        if (props.getProperty("mapDisplayShowAllIls", null) != null) {
	        	setDrawAllIls(!"false".equals(props.getProperty("mapDisplayShowAllIls", "true"))); // default true        	
	        }	        
	        if (props.getProperty("mapDisplayShowElevations", null) != null) {
	        	setDrawElevations(!"false".equals(props.getProperty("mapDisplayShowElevations", "true"))); // default true        	
	        }  
	        if (props.getProperty("mapDisplayShowTerrainElevations", null) != null) {
	        	setDrawTerrainElevations(!"false".equals(props.getProperty("mapDisplayShowTerrainElevations", "false"))); // default false        	
	        }
	        if (props.getProperty("mapDisplayShowMagneticDeclinations", null) != null) {
	        	setDrawMagneticDeclinations(!"false".equals(props.getProperty("mapDisplayShowMagneticDeclinations", "false"))); // default false        	
	        }
	        if (props.getProperty("mapDisplayShowAirspaces", null) != null) {
	        	setDrawAirspaces(!"false".equals(props.getProperty("mapDisplayShowAirspaces", "true"))); // default true        	
	        }      
	        if (props.getProperty("mapDisplayShowVfrPoints", null) != null) {
	        	setDrawVfrPoints(!"false".equals(props.getProperty("mapDisplayShowVfrPoints", "true"))); // default true        	
	        }	        
	        if (props.getProperty("mapDisplayShowIfrPoints", null) != null) {
	        	setDrawAllIfrPoints(!"false".equals(props.getProperty("mapDisplayShowIfrPoints", "true"))); // default true        	
	        }	
	        if (props.getProperty("mapDisplayShowIfrRoutes", null) != null) {
	        	setDrawAllIfrRoutes(!"false".equals(props.getProperty("mapDisplayShowIfrRoutes", "true"))); // default true        	
	        }		        
	        if (props.getProperty("mapDisplayShowAllUserPoints", null) != null) {
	        	setDrawAllUserPoints(!"false".equals(props.getProperty("mapDisplayShowAllUserPoints", "true"))); // default true        	
	        }
	        if (props.getProperty("mapDisplayShowUserTrack", null) != null) {
	        	setDrawUserTrack(!"false".equals(props.getProperty("mapDisplayShowUserTrack", "true"))); // default true        	
	        }
	        if (props.getProperty("mapDisplayShowMapGrid", null) != null) {
	        	setDrawMapGrid(!"false".equals(props.getProperty("mapDisplayShowMapGrid", "true"))); // default true        	
	        }
	        
	        if (props.getProperty("mapDisplayShowWeather", null) != null) {
	        	setDrawWeather(!"false".equals(props.getProperty("mapDisplayShowWeather", "true"))); // default true        	
	        }
	        if (props.getProperty("mapDisplayShowObstacles", null) != null) {
	        	setDrawObstacles(!"false".equals(props.getProperty("mapDisplayShowObstacles", "true"))); // default true        	
	        }
	        if (props.getProperty("mapDisplayShowCities", null) != null) {
	        	setDrawCities(!"false".equals(props.getProperty("mapDisplayShowCities", "true"))); // default true        	
	        }	        
	        
	        // Parsed like pdfSections but into a set, so duplicate names collapse. The result is
	        // pushed into the MapObjectsBean singleton's filter, so loading also changes state
	        // outside this class.
	        if (props.getProperty("mapDisplayDontDrawAirspacesList", null) != null) {
                Set<AirspaceType> airspaceTypesList = new HashSet<AirspaceType>();
                String txt = props.getProperty("mapDisplayDontDrawAirspacesList", "");
                String[] txtSplit = txt.split(",");
                for(int i=0; i<txtSplit.length; i++) {
                    if (!StringUtil.isEmpty(txtSplit[i])) { 
                        try {
                            airspaceTypesList.add(AirspaceType.valueOf(txtSplit[i]));
                        } catch (IllegalArgumentException e) {
                            log.error("Invalid mapDisplayDontDrawAirspacesList airspace type ["+txtSplit[i]+"]", e);
                        }
                    }
                }
                MapObjectsBean.getInstance().getAirspaceFilter().setDontDrawAirspacesList(airspaceTypesList);
            }
        	
            paramFirstRun = !"false".equals(props.getProperty("firstRun", "true"));
            // Read from a separate launcher configuration via VfrUtil, not from the properties
            // file.
            jvmParamsBean = VfrUtil.readLaunch4jIni();
            
            // Opposite convention to the flags above: a present key sets true only for the exact
            // text "true", and an absent key leaves the flag as it was.
            for(int i=0; i<hintsDontShow.length; i++) {
    	        if (props.getProperty(HintDialog.HINT_TEXT[i], null) != null) {
    	        	hintsDontShow[i] = "true".equals(props.getProperty(HintDialog.HINT_TEXT[i], null));
    	        }    	
            }

        } catch (IOException e) {
            // Only props.load throws IOException here; it is the first step in the try, so on
            // failure none of the keys above are applied and all fields keep their prior values.
            log.error("Couldn't load properties file", e);
        } finally {
            // Runs whether loading succeeded or not; a failure while closing is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    
        // Relative paths, resolved against the working directory; this runs even when the
        // properties could not be read.
        planeProfiles = PlaneProfileUtil.loadProfiles("conf/profiles.xml");
        wnbProfiles = WnBProfileUtil.loadProfiles("conf/wnbs.xml");
    }
    	
    /**
     * Builds a fresh Properties holding only the keys set below and overwrites
     * settings.properties, so any key not written here disappears from the file. It reads window
     * and map state from MapFrame.getInstance() and its map viewer, so that frame must exist when
     * this runs. Write errors are logged, not thrown.
     */
    public void saveParams() {
    	Properties props = new Properties();
        
        if (getFlightPlansPath() != null) {
            props.setProperty("flightPlansPath", getFlightPlansPath());
        }
        if (getVfrFilesPath() != null) {
            props.setProperty("vfrFilesPath", getVfrFilesPath());
        }        
        if (getPdfFilesPath() != null) {
            props.setProperty("pdfFilesPath", getPdfFilesPath());
        }        
        // The position is written as doubles and the size as int-cast values, matching the Double
        // and Integer parsing in loadParams.
        props.setProperty("initMapFrameFullScreen", MapFrame.getInstance().isFullScreen() ? "true" : "false");
        props.setProperty("initMapFramePositionX", String.valueOf(MapFrame.getInstance().getLocation().getX()));
        props.setProperty("initMapFramePositionY", String.valueOf(MapFrame.getInstance().getLocation().getY()));
        props.setProperty("initMapFrameWidth", String.valueOf((int) MapFrame.getInstance().getSize().getWidth()));
        props.setProperty("initMapFrameHeight", String.valueOf((int) MapFrame.getInstance().getSize().getHeight()));
        props.setProperty("initMapZoom", String.valueOf(MapFrame.getInstance().getMapViewer().getZoom()));
        props.setProperty("initMapType", String.valueOf(MapFrame.getInstance().getMapTypeIndex()));
        props.setProperty("initMapLat", String.valueOf(MapFrame.getInstance().getMapViewer().getCenterPosition().getLatitude()));
        props.setProperty("initMapLon", String.valueOf(MapFrame.getInstance().getMapViewer().getCenterPosition().getLongitude()));

        props.setProperty("language", String.valueOf(paramLanguage));
        props.setProperty("mapRegionSelected", String.valueOf(paramMapRegionSelected));
        props.setProperty("unitsDistance", paramUnitsDistance);
        props.setProperty("unitsSpeed", paramUnitsSpeed);
        props.setProperty("unitsWindSpeed", paramUnitsWindSpeed);
        props.setProperty("unitsAltitude", paramUnitsAltitude);
        props.setProperty("unitsFuel", paramUnitsFuel);
        props.setProperty("renderingQuality", String.valueOf(renderingHintsQuality));
        
        // Uses the same yyyy-MM-dd pattern loadParams parses.
        props.setProperty("lastUpdateCheck", new SimpleDateFormat("yyyy-MM-dd").format(paramLastUpdateCheck));
        props.setProperty("airspacesColorTheme", paramAirspacesColorTheme);
        if (paramLookAndFeel != null) {
            props.setProperty("lookAndFeel", paramLookAndFeel);
        }
        // The count goes first, then 1-based entries in list order, which is the order loadParams
        // adds them back.
        props.setProperty("recentLoadedFilesNum", String.valueOf(recentLoadedFiles.size()));
        for(int i=0; i<recentLoadedFiles.size(); i++) {
            props.setProperty("recentLoadedFile."+(i+1), recentLoadedFiles.get(i));
        }
        // Booleans are written as exactly "true" or "false", the only forms the load rules
        // distinguish.
        props.setProperty("showGpsMapOverlay", paramGpsMapOverlay ? "true" : "false");
        props.setProperty("threeRowsLayout", paramThreeRowsLayout ? "true" : "false");
        props.setProperty("showScaleOnMap", paramShowScaleOnMap ? "true" : "false");
        props.setProperty("showWarnings", paramShowWarnings ? "true" : "false");
        props.setProperty("showWelcomeScreen", paramShowWelcomeScreen ? "true" : "false");
        props.setProperty("showTermsOfUseScreen", paramShowTermsOfUseScreen ? "true" : "false");
        props.setProperty("geExportStickyToTerrain", paramGEExportStickyToTerrain ? "true" : "false");
        props.setProperty("useMapDecimalCoords", paramUseMapDecimalCoords ? "true" : "false");
        props.setProperty("useMultipleCores", paramUseMultipleCores ? "true" : "false");
        props.setProperty("includeSecondsInTimeCalculations", paramIncludeSecondsInTimeCalculations ? "true" : "false");
        props.setProperty("mapMouseGoogleStyle", paramMapMouseGoogleStyle ? "true" : "false");
        props.setProperty("fsxP3DMode", paramFsxP3dMode ? "true" : "false");
        props.setProperty("importMagvarShowWarning", paramImportMagvarShowWarning ? "true" : "false");
        
        props.setProperty("pdfHalfSize", pdfConfigBean.isHalfSize() ? "true" : "false");
        props.setProperty("pdfIncludeEmptyAta", pdfConfigBean.isIncludeEmptyAta() ? "true" : "false");
        props.setProperty("pdfIncludeEta", pdfConfigBean.isIncludeEta() ? "true" : "false");
        props.setProperty("pdfIncludeFilledEta", pdfConfigBean.isIncludeFilledEta() ? "true" : "false");
        props.setProperty("pdfIncludeLandmarksInCalcResults", pdfConfigBean.isIncludeLandmarksInCalculationResults() ? "true" : "false");
        props.setProperty("pdfIncludeVorRadialsInCalcResults", pdfConfigBean.isIncludeVorRadialsInCalculationResults() ? "true" : "false");
        props.setProperty("pdfOneMapPerLegDrawVorRadials", pdfConfigBean.isOneMapPerLegDrawVorRadials() ? "true" : "false");
        props.setProperty("pdfOneMapPerLegDrawWind", pdfConfigBean.isOneMapPerLegDrawWind() ? "true" : "false");
        props.setProperty("pdfOneMapPerLegIncludeVorRadialsTable", pdfConfigBean.isOneMapPerLegIncludeVorRadialsTable() ? "true" : "false");
        
        props.setProperty("xpcLocalhost", xpConnectConfigBean.isLocalhost() ? "true" : "false");
        // nullToEmpty is needed because Properties, a Hashtable, rejects null values. A missing IP
        // is therefore stored as "" and read back as "" rather than null.
        props.setProperty("xpcIp", StringUtil.nullToEmpty(xpConnectConfigBean.getXplaneIp()));
        props.setProperty("xpcXplaneMainDir", StringUtil.nullToEmpty(xpConnectConfigBean.getXplaneMainDir()));
        props.setProperty("xpcPort", String.valueOf(xpConnectConfigBean.getXplanePort()));

        props.setProperty("fsxP3DcLocalhost", fsxP3DConnectConfigBean.isLocalhost() ? "true" : "false");
        props.setProperty("fsxP3DcIp", StringUtil.nullToEmpty(fsxP3DConnectConfigBean.getIp()));
        props.setProperty("fsxP3DcRemoteIp", StringUtil.nullToEmpty(fsxP3DConnectConfigBean.getRemoteIp()));
        props.setProperty("fsxP3DcPort", String.valueOf(fsxP3DConnectConfigBean.getPort()));
        // String.valueOf of an enum writes its constant name, which SimulatorVersion.valueOf in
        // loadParams parses back.
        props.setProperty("fsxP3DcSimVer", String.valueOf(fsxP3DConnectConfigBean.getSimulatorVersion()));
        
        // Example: layout [A, B] builds "A,B," and the trailing comma is trimmed to "A,B". An
        // empty layout writes "", which loadParams reads back as an empty list.
        StringBuilder sb = new StringBuilder();
        for (PdfSectionType type : pdfConfigBean.getLayout()) {
            sb.append(type.toString());
            sb.append(",");
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length()-1);
        }
        props.setProperty("pdfSections", sb.toString());
        
        // Written only for the mock, so a file without the key keeps the real helper on the next
        // load.
        if (dropboxBean instanceof DropboxHelperMock) {
            props.setProperty("dropboxHelper", "mock");
        }
        props.setProperty("useProxy", paramUseProxy ? "true" : "false");
        // Proxy details are written only while the proxy is enabled, and credentials only when the
        // bean reports HTTP auth in use.
        if (paramUseProxy) {
	        props.setProperty("proxyHost", proxyBean.getHttpHost());
	        props.setProperty("proxyPort", String.valueOf(proxyBean.getHttpPort()));
	        if (proxyBean.isUseHttpAuth()) {
		        props.setProperty("proxyUser", proxyBean.getHttpUserName());
		        props.setProperty("proxyPassword", proxyBean.getHttpPassword());	        	
	        }
        }
        
        props.setProperty("scEngFailMixtureLean", getSimConnectConfigBean().isMixtureLean() ? "true" : "false");
        props.setProperty("scEngFailThrottleCutOff", getSimConnectConfigBean().isThrottleCutOff() ? "true" : "false");
        props.setProperty("scTraceUserPosition", getSimConnectConfigBean().isTraceUserPosition() ? "true" : "false");
        props.setProperty("scEngFailProbability", String.valueOf(getSimConnectConfigBean().getProbability()));
        props.setProperty("scInterval", String.valueOf(getSimConnectConfigBean().getInterval()));
        props.setProperty("scSaveUserTrack", getSimConnectConfigBean().isSaveUserTrack() ? "true" : "false");
        props.setProperty("scSaveFps", getSimConnectConfigBean().isGetFps() ? "true" : "false");
        props.setProperty("scShowAiTraffic", getSimConnectConfigBean().isTraceTraffic() ? "true" : "false");
        props.setProperty("scShowAiTrafficOnlyInTheAir", getSimConnectConfigBean().isTrafficShowOnlyInAir() ? "true" : "false");
        props.setProperty("scShowAiTrafficOnlyWithinAltRange", getSimConnectConfigBean().isTrafficShowOnlyIn2kAltitudeRange() ? "true" : "false");
        
        // Written only when set, matching loadParams, which reads the radius only when the key
        // exists.
        if (getSimConnectConfigBean().getTrafficRadius() != null) {
        	props.setProperty("scAiTrafficRadius", getSimConnectConfigBean().getTrafficRadius().toString());
        }

        props.setProperty("scIntervalBoost", getSimConnectConfigBean().isIntervalBoostAtLowAlt() ? "true" : "false");

        // The separator goes before every element after the first: {3, 1, 2} becomes "3,1,2", the
        // form loadParams splits on commas.
        sb = new StringBuilder();
        for(int i=0; i<getMapPriority().length; i++) {
        	if (i > 0) {
        		sb.append(",");
        	}
        	sb.append(getMapPriority()[i]);
        }
        props.setProperty("mapPriorities", sb.toString());
        props.setProperty("optimalElevationsNumber", String.valueOf(getTerrainLayerBean().getOptimalElevationsNum()));
        props.setProperty("optimalDistance", String.valueOf(getVerticalProfileBean().getOptimalDistance()));
        props.setProperty("pathToHgtFiles", getTerrainLayerBean().getPathToHgtFiles());
        
        // Written in the maxLat;minLon;minLat;maxLon order that loadParams expects.
        if (mapObjectsUserRegion != null) {
            String txt = mapObjectsUserRegion.getMaxLat() + ";" + mapObjectsUserRegion.getMinLon() + ";" + mapObjectsUserRegion.getMinLat() + ";" + mapObjectsUserRegion.getMaxLon();
            props.setProperty("mapObjectsUserRegion", txt);
        }
        
        // Every map switch is written on each save, so after the first save loadParams always
        // finds these keys present.
        props.setProperty("mapDisplayShowTextLabels", isDrawTextLabels() ? "true" : "false"); // default true
        props.setProperty("mapDisplayShowAllVors", isDrawAllVors() ? "true" : "false"); // default true
        props.setProperty("mapDisplayShowAllNdbs", isDrawAllNdbs() ? "true" : "false"); // default true
        props.setProperty("mapDisplayShowAllAirports", isDrawAllAirports() ? "true" : "false"); // default true
        props.setProperty("mapDisplayShowRunwayExtensions", isDrawRunwayExtensions() ? "true" : "false"); // default false
        props.setProperty("mapDisplayShowAirportsTaxiways", isDrawAirportTaxiways() ? "true" : "false"); // default true
        props.setProperty("mapDisplayShowAllIls", isDrawAllIls() ? "true" : "false"); // default true
        props.setProperty("mapDisplayShowElevations", isDrawElevations() ? "true" : "false"); // default true
        props.setProperty("mapDisplayShowTerrainElevations", isDrawTerrainElevations() ? "true" : "false"); // default false
        props.setProperty("mapDisplayShowMagneticDeclinations", isDrawMagneticDeclinations() ? "true" : "false"); // default false
        props.setProperty("mapDisplayShowAirspaces", isDrawAirspaces() ? "true" : "false"); // default true
        props.setProperty("mapDisplayShowVfrPoints", isDrawVfrPoints() ? "true" : "false"); // default true
        props.setProperty("mapDisplayShowIfrPoints", isDrawAllIfrPoints() ? "true" : "false"); // default false
        props.setProperty("mapDisplayShowIfrRoutes", isDrawAllIfrRoutes() ? "true" : "false"); // default false
        props.setProperty("mapDisplayShowAllUserPoints", isDrawAllUserPoints() ? "true" : "false"); // default true
        props.setProperty("mapDisplayShowUserTrack", isDrawUserTrack() ? "true" : "false"); // default true
        props.setProperty("mapDisplayShowMapGrid", isDrawMapGrid() ? "true" : "false"); // default false
        props.setProperty("mapDisplayShowCities", isDrawCities() ? "true" : "false"); // default false
        props.setProperty("mapDisplayShowWeather", isDrawWeather() ? "true" : "false"); // default true
        props.setProperty("mapDisplayShowObstacles", isDrawObstacles() ? "true" : "false"); // default true
        
        props.setProperty("firstRun", isParamFirstRun() ? "true" : "false");
        
        // Joined the same way as pdfSections; an empty filter writes "", which loadParams reads as
        // an empty set.
        sb = new StringBuilder();
        for (AirspaceType type :MapObjectsBean.getInstance().getAirspaceFilter().getDontDrawAirspacesList()) {
             sb.append(type.toString());
             sb.append(",");
        }
        if (sb.length() > 0) {
             sb.setLength(sb.length()-1);
        }
        props.setProperty("mapDisplayDontDrawAirspacesList", sb.toString());
        
        // Every hint flag is written, so the next load finds each key. The loop runs to
        // hintsDontShow.length, so that array must not be longer than HintDialog.HINT_TEXT.
        for(int i=0; i<hintsDontShow.length; i++) {
        	props.setProperty(HintDialog.HINT_TEXT[i], hintsDontShow[i] ? "true" : "false");        	
        }
        
        props.setProperty("touchScreenMode", isTouchScreenMode() ? "true" : "false");
        
        props.setProperty("paramNameSidePanelWidth", String.valueOf(paramSidePanelWidth));
                
        File f = new File("settings.properties");
		// try-with-resources closes the stream whether or not store succeeds; a null comment means
		// only the timestamp line heads the file.
		try (OutputStream out = new FileOutputStream(f)) {
			props.store(out, null);
		} catch (FileNotFoundException e) {
			log.error("Couldn't save param file", e);
		} catch (IOException e) {
			log.error("Couldn't save param file", e);
		}
    }

    public int getParamLanguage() {
        return paramLanguage;
    }

    public void setParamLanguage(int paramLanguage) {
        this.paramLanguage = paramLanguage;
    }

    public String getParamUnitsDistance() {
        return paramUnitsDistance;
    }

    public void setParamUnitsDistance(String paramUnitsDistance) {
        this.paramUnitsDistance = paramUnitsDistance;
    }

    public String getParamUnitsSpeed() {
        return paramUnitsSpeed;
    }

    public void setParamUnitsSpeed(String paramUnitsSpeed) {
        this.paramUnitsSpeed = paramUnitsSpeed;
    }

    public String getParamUnitsAltitude() {
        return paramUnitsAltitude;
    }

    public void setParamUnitsAltitude(String paramUnitsAltitude) {
        this.paramUnitsAltitude = paramUnitsAltitude;
    }

    public RecentList<String> getRecentLoadedFiles() {
        return recentLoadedFiles;
    }

    public void setRecentLoadedFiles(RecentList<String> recentLoadedFiles) {
        this.recentLoadedFiles = recentLoadedFiles;
    }

    public String getParamUnitsFuel() {
        return paramUnitsFuel;
    }

    public void setParamUnitsFuel(String paramUnitsFuel) {
        this.paramUnitsFuel = paramUnitsFuel;
    }

    public String getParamUnitsWindSpeed() {
        return paramUnitsWindSpeed;
    }

    public void setParamUnitsWindSpeed(String paramUnitsWindSpeed) {
        this.paramUnitsWindSpeed = paramUnitsWindSpeed;
    }

    public boolean isParamShowScaleOnMap() {
        return paramShowScaleOnMap;
    }

    public void setParamShowScaleOnMap(boolean paramShowScaleOnMap) {
        this.paramShowScaleOnMap = paramShowScaleOnMap;
    }
    
    /**
     * paramLanguage must be a valid index into Constants.LANGUAGE_CODES; loadParams accepts any
     * integer from the file.
     */
    public String getLanguageCode() {
        return Constants.LANGUAGE_CODES[paramLanguage];
    }

	public int getParamUndoHistorySize() {
		return paramUndoHistorySize;
	}

	public void setParamUndoHistorySize(int paramUndoHistorySize) {
		this.paramUndoHistorySize = paramUndoHistorySize;
	}

	public boolean isParamShowWelcomeScreen() {
		return paramShowWelcomeScreen;
	}

	public void setParamShowWelcomeScreen(boolean paramShowWelcomeScreen) {
		this.paramShowWelcomeScreen = paramShowWelcomeScreen;
	}

	/**
	 * Resolved lazily so that Messages is consulted only when a prefix is first needed; the result
	 * is cached in the field.
	 */
	public String getMagHdgPrefix() {
		if (magHdgPrefix == null) {
			setDefaultMagHdgPrefix();
		}
		return magHdgPrefix;
	}

	public String getMagTrackPrefix() {
		if (magTrackPrefix == null) {
			setDefaultMagTrackPrefix();
		}
		return magTrackPrefix;
	}

	public String getTrueTrackPrefix() {
		if (trueTrackPrefix == null) {
			setDefaultTrueTrackPrefix();
		}
		return trueTrackPrefix;
	}

	public void setMagHdgPrefix(String magHdgPrefix) {
		this.magHdgPrefix = magHdgPrefix;
	}

	public void setTrueTrackPrefix(String trueTrackPrefix) {
		this.trueTrackPrefix = trueTrackPrefix;
	}

	public void setMagTrackPrefix(String magTrackPrefix) {
		this.magTrackPrefix = magTrackPrefix;
	}
	
	/**
	 * Each setDefault... fetches the localized text at call time and caches it. Later changes in
	 * Messages output show only after this is called again, or the prefix is reset to null.
	 */
	public void setDefaultTrueTrackPrefix() {
		setTrueTrackPrefix(Messages.getInstance().get("true_track_prefix"));
	}

	public void setDefaultMagTrackPrefix() {
		setMagTrackPrefix(Messages.getInstance().get("mag_track_prefix"));
	}

	public void setDefaultMagHdgPrefix() {
		setMagHdgPrefix(Messages.getInstance().get("mag_hdg_prefix"));
	}

	/**
	 * Creates and keeps an empty list on first access when no profiles were loaded, so callers can
	 * add to it directly.
	 */
	public List<PlaneProfile> getPlaneProfiles() {
		if (planeProfiles == null) {
			planeProfiles = new ArrayList<PlaneProfile>();
		}
		return planeProfiles;
	}

	public void setPlaneProfiles(List<PlaneProfile> planeProfiles) {
		this.planeProfiles = planeProfiles;
	}
	
	public ColorTheme getColorTheme() {
		return colorTheme;
	}

	public void setColorTheme(ColorTheme colorTheme) {
		this.colorTheme = colorTheme;
	}

	public String getMeasurementLineDistanceUnit() {
		return measurementLineDistanceUnit;
	}

	public void setMeasurementLineDistanceUnit(String measurementLineDistanceUnit) {
		this.measurementLineDistanceUnit = measurementLineDistanceUnit;
	}

	public boolean isOfflineMode() {
		return offlineMode;
	}

	public void setOfflineMode(boolean offlineMode) {
		this.offlineMode = offlineMode;
	}

	public boolean isDrawAirspaces() {
		return drawAirspaces;
	}

	public void setDrawAirspaces(boolean drawAirspaces) {
		this.drawAirspaces = drawAirspaces;
	}

    /**
     * Builds a new array on every call so the labels follow the current Messages texts. The second
     * argument is the code that gets stored in paramUnitsDistance.
     */
    public StringComboBoxItem[] getDistanceValuesCombo() {
        StringComboBoxItem[] DISTANCE_VALUES_COMBO = { new StringComboBoxItem(Messages.getInstance().get("settings_frame_nautical_miles"), "nm"),          
                new StringComboBoxItem(Messages.getInstance().get("settings_frame_kilometers"), "km"), 
                new StringComboBoxItem(Messages.getInstance().get("settings_frame_statute_miles"), "sm"),
                new StringComboBoxItem(Messages.getInstance().get("settings_frame_feet"), "ft"), 
                new StringComboBoxItem(Messages.getInstance().get("settings_frame_yards"), "yd") };
        return DISTANCE_VALUES_COMBO;
    }

    /**
     * The codes here identify connection kinds; this class neither saves nor reads a chosen
     * connection.
     */
    public StringComboBoxItem[] getConnectionValuesCombo() {
        StringComboBoxItem[] VALUES_COMBO = { new StringComboBoxItem(Messages.getInstance().get("main_frame_menu_sim_connect_fsx_p3d"), "fsx_p3d"),          
                new StringComboBoxItem(Messages.getInstance().get("main_frame_menu_sim_connect_xplane"), "xplane"), 
                new StringComboBoxItem(Messages.getInstance().get("main_frame_menu_sim_connect_flightgear"), "flightgear"),
                new StringComboBoxItem(Messages.getInstance().get("main_frame_menu_sim_connect_gps"), "gps"), 
                new StringComboBoxItem(Messages.getInstance().get("main_frame_menu_sim_connect_nmea_log_file"), "nmea_log") };
        return VALUES_COMBO;
    }

    /**
     * Same pattern as the distance combo; "ft" and "m" are the values paramUnitsAltitude can hold
     * when chosen through it.
     */
    public StringComboBoxItem[] getAltitudeValuesCombo() {
        StringComboBoxItem[] ALTITUDE_VALUES_COMBO = { new StringComboBoxItem(Messages.getInstance().get("settings_frame_feet"), "ft"),
                new StringComboBoxItem(Messages.getInstance().get("settings_frame_meters"), "m") };
        return ALTITUDE_VALUES_COMBO;
    }

    public StringComboBoxItem[] getSpeedValuesCombo() {
        StringComboBoxItem[] SPEED_VALUES_COMBO = { new StringComboBoxItem(Messages.getInstance().get("settings_frame_knots"), "kt"),
                new StringComboBoxItem(Messages.getInstance().get("settings_frame_kilometers_per_hour"), "km/h"),
                new StringComboBoxItem(Messages.getInstance().get("settings_frame_statute_miles_per_hour"), "mph") };
        return SPEED_VALUES_COMBO;
    }

    public StringComboBoxItem[] getWindSpeedValuesCombo() {
        StringComboBoxItem[] WIND_SPEED_VALUES_COMBO = { new StringComboBoxItem(Messages.getInstance().get("settings_frame_knots"), "kt"),
                new StringComboBoxItem(Messages.getInstance().get("settings_frame_meters_per_second"), "m/s") };
        return WIND_SPEED_VALUES_COMBO;
    }

    /**
     * The five fuel codes pair with paramUnitsFuel, which defaults to "l", the first entry here.
     */
    public StringComboBoxItem[] getFuelValuesCombo() {
        StringComboBoxItem[] FUEL_VALUES_COMBO = { new StringComboBoxItem(Messages.getInstance().get("settings_frame_liters"), "l"),
        		new StringComboBoxItem(Messages.getInstance().get("settings_frame_kilograms"), "kg"),
        		new StringComboBoxItem(Messages.getInstance().get("settings_frame_us_gallons"), "gal"),
        		new StringComboBoxItem(Messages.getInstance().get("settings_frame_uk_gallons"), "impgal"),
        		new StringComboBoxItem(Messages.getInstance().get("settings_frame_pounds"), "lbs")};
        return FUEL_VALUES_COMBO;
    }

	public boolean isStickyMode() {
		return stickyMode;
	}

	public void setStickyMode(boolean stickyMode) {
		this.stickyMode = stickyMode;
	}

	public boolean isDrawAllNdbs() {
		return drawAllNdbs;
	}

	public void setDrawAllNdbs(boolean drawAllNdbs) {
		this.drawAllNdbs = drawAllNdbs;
	}

	public boolean isDrawAllIls() {
		return drawAllIls;
	}

	public void setDrawAllIls(boolean drawAllIls) {
		this.drawAllIls = drawAllIls;
	}

	public boolean isDrawAllVors() {
		return drawAllVors;
	}

	public void setDrawAllVors(boolean drawAllVors) {
		this.drawAllVors = drawAllVors;
	}

	public boolean isDrawAllAirports() {
		return drawAllAirports;
	}

	public void setDrawAllAirports(boolean drawAllAirports) {
		this.drawAllAirports = drawAllAirports;
	}

	public PdfConfigBean getPdfConfigBean() {
		return pdfConfigBean;
	}

	public void setPdfConfigBean(PdfConfigBean pdfConfigBean) {
		this.pdfConfigBean = pdfConfigBean;
	}

	public boolean isDrawAllUserPoints() {
		return drawAllUserPoints;
	}

	public void setDrawAllUserPoints(boolean drawAllUserPoints) {
		this.drawAllUserPoints = drawAllUserPoints;
	}

	public boolean isParamGEExportStickyToTerrain() {
		return paramGEExportStickyToTerrain;
	}

	public void setParamGEExportStickyToTerrain(boolean paramGEExportStickyToTerrain) {
		this.paramGEExportStickyToTerrain = paramGEExportStickyToTerrain;
	}

	/**
	 * Set only indirectly in normal use: setParamMapMouseGoogleStyle overwrites it, so a direct
	 * set lasts until that setter runs again.
	 */
	public int getMapMouseMove() {
		return mapMouseMove;
	}

	public void setMapMouseMove(int mapMouseMove) {
		this.mapMouseMove = mapMouseMove;
	}

	public int getMapMouseMeasurementLine() {
		return mapMouseMeasurementLine;
	}

	public void setMapMouseMeasurementLine(int mapMouseMeasurementLine) {
		this.mapMouseMeasurementLine = mapMouseMeasurementLine;
	}

	public boolean isParamMapMouseGoogleStyle() {
		return paramMapMouseGoogleStyle;
	}

	public boolean isParamShowTermsOfUseScreen() {
		return paramShowTermsOfUseScreen;
	}

	public void setParamShowTermsOfUseScreen(boolean paramShowTermsOfUseScreen) {
		this.paramShowTermsOfUseScreen = paramShowTermsOfUseScreen;
	}

	/**
	 * The two values always swap together: true gives mapMouseMove 16 and mapMouseMeasurementLine
	 * 8, and false gives 8 and 16. Setting the fields directly through their own setters can break
	 * that pairing.
	 */
	public void setParamMapMouseGoogleStyle(boolean paramMapMouseGoogleStyle) {
		mapMouseMove = paramMapMouseGoogleStyle ? 16 : 8;
		mapMouseMeasurementLine = paramMapMouseGoogleStyle ? 8 : 16;
		this.paramMapMouseGoogleStyle = paramMapMouseGoogleStyle;
	}

	public boolean isParamIncludeSecondsInTimeCalculations() {
		return paramIncludeSecondsInTimeCalculations;
	}

	public void setParamIncludeSecondsInTimeCalculations(boolean paramIncludeSecondsInTimeCalculations) {
		this.paramIncludeSecondsInTimeCalculations = paramIncludeSecondsInTimeCalculations;
	}

	/**
	 * Like getPlaneProfiles, it replaces null with a kept empty list.
	 */
	public List<WnBProfile> getWnbProfiles() {
		if (wnbProfiles == null) {
			wnbProfiles = new ArrayList<WnBProfile>();
		}
		return wnbProfiles;
	}

	public void setWnbProfiles(List<WnBProfile> wnbProfiles) {
		this.wnbProfiles = wnbProfiles;
	}

	public ProxyBean getProxyBean() {
		return proxyBean;
	}

	public void setProxyBean(ProxyBean proxyBean) {
		this.proxyBean = proxyBean;
	}

	public boolean isParamUseProxy() {
		return paramUseProxy;
	}

	public void setParamUseProxy(boolean paramUseProxy) {
		this.paramUseProxy = paramUseProxy;
	}

	public boolean isDrawElevations() {
		return drawElevations;
	}

	public void setDrawElevations(boolean drawElevations) {
		this.drawElevations = drawElevations;
	}

	public boolean isParamUseMapDecimalCoords() {
		return paramUseMapDecimalCoords;
	}

	public void setParamUseMapDecimalCoords(boolean paramUseMapDecimalCoords) {
		this.paramUseMapDecimalCoords = paramUseMapDecimalCoords;
	}	
	
	/**
	 * REGION_NONE gives the whole globe, (90, -180) to (-90, 180). The user selection returns
	 * mapObjectsUserRegion, which is null if it was never set. Any other value indexes
	 * Constants.REGIONS, read through getInstance() rather than this object.
	 */
	public GpsArea getParamMapRegionSelectedArea() {
	    if (paramMapRegionSelected == Constants.REGION_NONE) {
		return new GpsArea(90.0, -180.0, -90.0, 180.0);
	    }
	    if (paramMapRegionSelected == Constants.REGION_USER_SELECTED) {
		return getMapObjectsUserRegion();
	    }
	    return Constants.REGIONS[getInstance().getParamMapRegionSelected()];
	}

    public int getParamMapRegionSelected() {
        return paramMapRegionSelected;
    }

    public void setParamMapRegionSelected(int paramMapRegionSelected) {
        this.paramMapRegionSelected = paramMapRegionSelected;
    }

	/**
	 * Creates a facade and queries the database on every call, with no caching. The constant-first
	 * equals makes a missing parameter yield false.
	 */
	public boolean isAirportsTableFromFsxP3d() {
		ParamFacade paramFacade = new ParamFacade(DBUtil.getDataSource());		
		return "FSXP3D".equals(paramFacade.findParamByName("SRC_AIRPORTS_TABLE"));
	}

	public boolean isNavaidsTableFromFsxP3d() {
		ParamFacade paramFacade = new ParamFacade(DBUtil.getDataSource());		
		return "FSXP3D".equals(paramFacade.findParamByName("SRC_NAVAIDS_TABLE"));
	}

    /**
     * Short-circuits, so it issues one lookup when the airports table already comes from that
     * source, and two otherwise.
     */
    public boolean isImportFromFsxP3d() {
    	return isAirportsTableFromFsxP3d() || isNavaidsTableFromFsxP3d();
    }
    
	/**
	 * True if either table's source parameter equals "OPEN_AIP"; each call performs up to two
	 * lookups through one facade.
	 */
	public boolean isImportFromOpenAip() {
		ParamFacade paramFacade = new ParamFacade(DBUtil.getDataSource());		
		return "OPEN_AIP".equals(paramFacade.findParamByName("SRC_NAVAIDS_TABLE")) || "OPEN_AIP".equals(paramFacade.findParamByName("SRC_AIRPORTS_TABLE"));
	}	

	/**
	 * Inserts or updates the parameter the is...From... methods compare against, e.g. "FSXP3D" or
	 * "OPEN_AIP".
	 */
	public void setAirportsTableSource(String src) {
		ParamFacade paramFacade = new ParamFacade(DBUtil.getDataSource());		
		paramFacade.insertOrUpdateParam("SRC_AIRPORTS_TABLE", src);
	}

	public void setNavaidsTableSource(String src) {
		ParamFacade paramFacade = new ParamFacade(DBUtil.getDataSource());		
		paramFacade.insertOrUpdateParam("SRC_NAVAIDS_TABLE", src);
	}

	public Point getInitMapFramePosition() {
		return initMapFramePosition;
	}

	public void setInitMapFramePosition(Point initMapFramePosition) {
		this.initMapFramePosition = initMapFramePosition;
	}

	public boolean isInitMapFrameFullScreen() {
		return initMapFrameFullScreen;
	}

	public void setInitMapFrameFullScreen(boolean initMapFrameFullScreen) {
		this.initMapFrameFullScreen = initMapFrameFullScreen;
	}

	public Dimension getInitMapFrameSize() {
		return initMapFrameSize;
	}

	public void setInitMapFrameSize(Dimension initMapFrameSize) {
		this.initMapFrameSize = initMapFrameSize;
	}

	public Integer getInitMapZoom() {
		return initMapZoom;
	}

	public void setInitMapZoom(Integer initMapZoom) {
		this.initMapZoom = initMapZoom;
	}

	public Integer getInitMapType() {
		return initMapType;
	}

	public void setInitMapType(Integer initMapType) {
		this.initMapType = initMapType;
	}

	public GeoPosition getInitMapPosition() {
		return initMapPosition;
	}

	public void setInitMapPosition(GeoPosition initMapPosition) {
		this.initMapPosition = initMapPosition;
	}

    public int[] getMapPriority() {
		return mapPriority;
	}

	/**
	 * Rebuilds the rank map immediately, so mapPriority and mapPriorities stay in step.
	 */
	public void setMapPriority(int[] mapPriority) {
		this.mapPriority = mapPriority;
		calculateMapPriorities();
	}

	/**
	 * Rank is length-1-i, so the first entry gets the highest rank. Example: {3, 1, 2} gives 3 to
	 * 2, 1 to 1 and 2 to 0. A duplicate identifier keeps the rank of its last position, and an
	 * empty array gives an empty map.
	 */
	public void calculateMapPriorities() {
		mapPriorities = new HashMap<Integer, Integer>();
		for(int i=0;i<mapPriority.length;i++) {
			mapPriorities.put(mapPriority[i], mapPriority.length-1-i);
		}
	}

	/**
	 * Built on first use when loadParams found no mapPriorities key and no setter ran.
	 */
	public Map<Integer, Integer> getMapPriorities() {
		if (mapPriorities == null) {
			calculateMapPriorities();
		}
		return mapPriorities;
	}

	/**
	 * Replaces the ranks without touching mapPriority; the next setMapPriority or
	 * calculateMapPriorities call overwrites them.
	 */
	public void setMapPriorities(Map<Integer, Integer> mapPriorities) {
		this.mapPriorities = mapPriorities;
	}

	public boolean isParamFsxP3dMode() {
		return paramFsxP3dMode;
	}

	/**
	 * Also decides which declination calculator getDeclinationCalculator returns.
	 */
	public void setParamFsxP3dMode(boolean paramFsxP3dMode) {
		this.paramFsxP3dMode = paramFsxP3dMode;
	}

	public boolean isParamImportMagvarShowWarning() {
		return paramImportMagvarShowWarning;
	}

	public void setParamImportMagvarShowWarning(boolean paramImportMagvarShowWarning) {
		this.paramImportMagvarShowWarning = paramImportMagvarShowWarning;
	}
	
	/**
	 * True only while a connection task exists and reports itself running; clearing or stopping
	 * the task makes it false.
	 */
	public boolean isConnectedToSim() {
		return extConnectTask != null && extConnectTask.isRunning();		
	}
	
	/**
	 * Additionally requires SimConnectUtil's connection bean to exist and report data; the bean is
	 * fetched twice and the null check guards the second call.
	 */
	public boolean isConnectedToSimAndHasData() {
		return isConnectedToSim() && SimConnectUtil.getInstance().getExtConnectBean() != null && SimConnectUtil.getInstance().getExtConnectBean().hasData();
	}
	
	public boolean isFollowUserPosition() {
		return followUserPosition;
	}

	public void setFollowUserPosition(boolean followUserPosition) {
		this.followUserPosition = followUserPosition;
	}

	public boolean isDrawAllIfrPoints() {
		return drawAllIfrPoints;
	}

	public void setDrawAllIfrPoints(boolean drawAllIfrPoints) {
		this.drawAllIfrPoints = drawAllIfrPoints;
	}

	public boolean isDrawAllIfrRoutes() {
		return drawAllIfrRoutes;
	}

	public void setDrawAllIfrRoutes(boolean drawAllIfrRoutes) {
		this.drawAllIfrRoutes = drawAllIfrRoutes;
	}

	/**
	 * Generated once with Constants.COLORS_PALETTE_SIZE colours and then reused until
	 * setColorsPalette replaces it.
	 */
	public Color[] getColorsPalette() {
		if (colorsPalette == null) {
			colorsPalette = VfrUtil.generateColorsPalette(Constants.COLORS_PALETTE_SIZE);
		}
		return colorsPalette;
	}

	public void setColorsPalette(Color[] colorsPalette) {
		this.colorsPalette = colorsPalette;
	}

	/**
	 * Generated once with 512 shades and then reused.
	 */
	public Color[] getGrayPalette() {
		if (grayPalette == null) {
			grayPalette = VfrUtil.generateGrayPalette(512);
		}
		return grayPalette;
	}

	public void setGrayPalette(Color[] grayPalette) {
		this.grayPalette = grayPalette;
	}

	public TerrainLayerBean getTerrainLayerBean() {
		return terrainLayerBean;
	}

	public void setTerrainLayerBean(TerrainLayerBean terrainLayerBean) {
		this.terrainLayerBean = terrainLayerBean;
	}

	public VerticalProfileBean getVerticalProfileBean() {
		return verticalProfileBean;
	}

	public void setVerticalProfileBean(VerticalProfileBean verticalProfileBean) {
		this.verticalProfileBean = verticalProfileBean;
	}

	public GpsArea getMapObjectsUserRegion() {
		return mapObjectsUserRegion;
	}

	public void setMapObjectsUserRegion(GpsArea mapObjectsUserRegion) {
		this.mapObjectsUserRegion = mapObjectsUserRegion;
	}

	public SimConnectConfigBean getSimConnectConfigBean() {
		return simConnectConfigBean;
	}

	public void setSimConnectConfigBean(SimConnectConfigBean simConnectConfigBean) {
		this.simConnectConfigBean = simConnectConfigBean;
	}

	public boolean isShowOnlyEnrouteIls() {
		return showOnlyEnrouteIls;
	}

	public void setShowOnlyEnrouteIls(boolean showOnlyEnrouteIls) {
		this.showOnlyEnrouteIls = showOnlyEnrouteIls;
	}

	public boolean isDrawMapGrid() {
		return drawMapGrid;
	}

	public void setDrawMapGrid(boolean drawMapGrid) {
		this.drawMapGrid = drawMapGrid;
	}

	public boolean isDrawAirspacesListUnderCursor() {
		return drawAirspacesListUnderCursor;
	}

	public void setDrawAirspacesListUnderCursor(
			boolean drawAirspacesListUnderCursor) {
		this.drawAirspacesListUnderCursor = drawAirspacesListUnderCursor;
	}

	public boolean isDrawMapObjectsListUnderCursor() {
		return drawMapObjectsListUnderCursor;
	}

	public void setDrawMapObjectsListUnderCursor(
			boolean drawMapObjectsListUnderCursor) {
		this.drawMapObjectsListUnderCursor = drawMapObjectsListUnderCursor;
	}

	public boolean isDrawTextLabels() {
		return drawTextLabels;
	}

	public void setDrawTextLabels(boolean drawTextLabels) {
		this.drawTextLabels = drawTextLabels;
	}

	public boolean isDrawAirspacesIds() {
		return drawAirspacesIds;
	}

	public void setDrawAirspacesIds(boolean drawAirspacesIds) {
		this.drawAirspacesIds = drawAirspacesIds;
	}

	public boolean isDrawUserTrack() {
		return drawUserTrack;
	}

	public void setDrawUserTrack(boolean drawUserTrack) {
		this.drawUserTrack = drawUserTrack;
	}

	public DrawShapeModeBean getDrawShapeModeBean() {
		return drawShapeModeBean;
	}

	public void setDrawShapeModeBean(DrawShapeModeBean drawShapeModeBean) {
		this.drawShapeModeBean = drawShapeModeBean;
	}

	public boolean isParamFirstRun() {
		return paramFirstRun;
	}

	public void setParamFirstRun(boolean paramFirstRun) {
		this.paramFirstRun = paramFirstRun;
	}

	public int getRenderingHintsQuality() {
		return renderingHintsQuality;
	}

	public void setRenderingHintsQuality(int renderingHintsQuality) {
		this.renderingHintsQuality = renderingHintsQuality;
	}

	public JvmParamsBean getJvmParamsBean() {
		return jvmParamsBean;
	}

	public void setJvmParamsBean(JvmParamsBean jvmParamsBean) {
		this.jvmParamsBean = jvmParamsBean;
	}

	public Level getConsoleLogLevel() {
		return consoleLogLevel;
	}

	public void setConsoleLogLevel(Level consoleLogLevel) {
		this.consoleLogLevel = consoleLogLevel;
	}

	public Level getFileLogLevel() {
        return fileLogLevel;
    }

    public void setFileLogLevel(Level fileLogLevel) {
        this.fileLogLevel = fileLogLevel;
    }

	/**
	 * Both checks look only at fileLogLevel, not consoleLogLevel.
	 */
	public boolean isLogLevelTrace() {
	    return Level.TRACE.equals(fileLogLevel);
	}

    public boolean isLogLevelDebug() {
        return Level.DEBUG.equals(fileLogLevel);
    }

	public boolean isDrawCities() {
		return drawCities;
	}

	public void setDrawCities(boolean drawCities) {
		this.drawCities = drawCities;
	}

	public boolean isCalculateRouteInRealTime() {
		return calculateRouteInRealTime;
	}

	public void setCalculateRouteInRealTime(boolean calculateRouteInRealTime) {
		this.calculateRouteInRealTime = calculateRouteInRealTime;
	}

	/**
	 * Unlike isCalculateRouteInRealTime, this also asks the current route of FlightPlanBean.
	 * Because && short-circuits, the route is consulted only when the flag is true.
	 */
	public boolean calculateRouteInRealTime() {
		return calculateRouteInRealTime && FlightPlanBean.getInstance().getRoute().couldBeCalculateInRealTime();
	}

	public boolean isParamShowWarnings() {
		return paramShowWarnings;
	}

	public void setParamShowWarnings(boolean paramShowWarnings) {
		this.paramShowWarnings = paramShowWarnings;
	}

	public boolean isParamUseMultipleCores() {
		return paramUseMultipleCores;
	}

	public void setParamUseMultipleCores(boolean paramUseMultipleCores) {
		this.paramUseMultipleCores = paramUseMultipleCores;
	}

	public boolean isShowVor() {
		return showVor;
	}

	public void setShowVor(boolean showVor) {
		this.showVor = showVor;
	}

	public boolean isShowWindSock() {
		return showWindSock;
	}

	public void setShowWindSock(boolean showWindSock) {
		this.showWindSock = showWindSock;
	}

	public boolean isShowCrsAndDist() {
		return showCrsAndDist;
	}

	public void setShowCrsAndDist(boolean showCrsAndDist) {
		this.showCrsAndDist = showCrsAndDist;
	}

	public int getRouteFontSizeModificator() {
		return routeFontSizeModificator;
	}

	public void setRouteFontSizeModificator(int routeFontSizeModificator) {
		this.routeFontSizeModificator = routeFontSizeModificator;
	}

	/**
	 * Returns the live array, so writes through it change what saveParams stores.
	 */
	public boolean[] getHintsDontShow() {
		return hintsDontShow;
	}

	public void setHintsDontShow(boolean[] hintsDontShow) {
		this.hintsDontShow = hintsDontShow;
	}

    public DropboxHelper getDropboxBean() {
        return dropboxBean;
    }

    public void setDropboxBean(DropboxHelper dropboxBean) {
        this.dropboxBean = dropboxBean;
    }

	public boolean isDrawMagneticDeclinations() {
		return drawMagneticDeclinations;
	}

	public void setDrawMagneticDeclinations(boolean drawMagneticDeclinations) {
		this.drawMagneticDeclinations = drawMagneticDeclinations;
	}

	public boolean isDrawMeteoImageMesh() {
		return drawMeteoImageMesh;
	}

	public void setDrawMeteoImageMesh(boolean drawMeteoImageMesh) {
		this.drawMeteoImageMesh = drawMeteoImageMesh;
	}

	public boolean isDrawWeather() {
		return drawWeather;
	}

	public void setDrawWeather(boolean drawWeather) {
		this.drawWeather = drawWeather;
	}

	public boolean isDrawTerrainElevations() {
		return drawTerrainElevations;
	}

	public void setDrawTerrainElevations(boolean drawTerrainElevations) {
		this.drawTerrainElevations = drawTerrainElevations;
	}

	public int getParamSidePanelWidth() {
		return paramSidePanelWidth;
	}

	public void setParamSidePanelWidth(int paramSidePanelWidth) {
		this.paramSidePanelWidth = paramSidePanelWidth;
	}

	/**
	 * Both calculators are created once per instance and kept, so switching modes just picks the
	 * other object.
	 */
	private DeclinationCalculator fsxP3DDeclCalc = new FsxP3DCalculator();
	private DeclinationCalculator realDeclCalc = new RealWorldCalculator();

	/**
	 * Chosen on every call from paramFsxP3dMode, so a mode change affects the next call
	 * immediately.
	 */
	public DeclinationCalculator getDeclinationCalculator() {
		return paramFsxP3dMode ? fsxP3DDeclCalc : realDeclCalc;
	}

	public boolean isDrawObstacles() {
		return drawObstacles;
	}

	public void setDrawObstacles(boolean drawObstacles) {
		this.drawObstacles = drawObstacles;
	}

	public boolean isDrawVfrPoints() {
		return drawVfrPoints;
	}

	public void setDrawVfrPoints(boolean drawVfrPoints) {
		this.drawVfrPoints = drawVfrPoints;
	}

	public boolean isDrawAirspaceReservations() {
		return drawAirspaceReservations;
	}

	public void setDrawAirspaceReservations(boolean drawAirspaceReservations) {
		this.drawAirspaceReservations = drawAirspaceReservations;
	}

	public boolean isDrawRadialsFromVors() {
		return drawRadialsFromVors;
	}

	public void setDrawRadialsFromVors(boolean drawRadialsFromVors) {
		this.drawRadialsFromVors = drawRadialsFromVors;
	}

	public boolean isDrawAirportTaxiways() {
		return drawAirportTaxiways;
	}

	public void setDrawAirportTaxiways(boolean drawAirportTaxiways) {
		this.drawAirportTaxiways = drawAirportTaxiways;
	}

	public AirspacesColorTheme getAirspacesColorTheme() {
		return airspacesColorTheme;
	}

	public void setAirspacesColorTheme(AirspacesColorTheme airspacesColorTheme) {
		this.airspacesColorTheme = airspacesColorTheme;
	}

	public String getParamAirspacesColorTheme() {
		return paramAirspacesColorTheme;
	}

	/**
	 * Changes only the saved name; airspacesColorTheme keeps its current object until it is
	 * replaced or the next loadParams rebuilds it.
	 */
	public void setParamAirspacesColorTheme(String paramAirspacesColorTheme) {
		this.paramAirspacesColorTheme = paramAirspacesColorTheme;
	}

	public String getParamLookAndFeel() {
		return paramLookAndFeel;
	}

	public void setParamLookAndFeel(String paramLookAndFeel) {
		this.paramLookAndFeel = paramLookAndFeel;
	}

	public HgtZipFilesMapping[] getHgtZipFilesMappings() {
		return hgtZipFilesMappings;
	}

	public void setHgtZipFilesMappings(HgtZipFilesMapping[] hgtZipFilesMappings) {
		this.hgtZipFilesMappings = hgtZipFilesMappings;
	}

	public EngineLossBean getEngineLossBean() {
		return engineLossBean;
	}

	public void setEngineLossBean(EngineLossBean engineLossBean) {
		this.engineLossBean = engineLossBean;
	}

	public String getFlightPlansPath() {
		return flightPlansPath;
	}

	public void setFlightPlansPath(String flightPlansPath) {
		this.flightPlansPath = flightPlansPath;
	}

	public ExtConnectTask getExtConnectTask() {
		return extConnectTask;
	}

	public void setExtConnectTask(ExtConnectTask extConnectTask) {
		this.extConnectTask = extConnectTask;
	}

	public boolean isTouchScreenMode() {
		return touchScreenMode;
	}

	public void setTouchScreenMode(boolean touchScreenMode) {
		this.touchScreenMode = touchScreenMode;
	}

	public boolean isDrawRunwayExtensions() {
		return drawRunwayExtensions;
	}

	public void setDrawRunwayExtensions(boolean drawRunwayExtensions) {
		this.drawRunwayExtensions = drawRunwayExtensions;
	}

	public boolean isAppExportAvailable() {
		return appExportAvailable;
	}

	public void setAppExportAvailable(boolean appExportAvailable) {
		this.appExportAvailable = appExportAvailable;
	}

	public Double getTextLabelsRotationAngle() {
		return textLabelsRotationAngle;
	}

	public void setTextLabelsRotationAngle(Double textLabelsRotationAngle) {
		this.textLabelsRotationAngle = textLabelsRotationAngle;
	}

    
    public String getVfrFilesPath() {
        return vfrFilesPath;
    }

    
    public void setVfrFilesPath(String vfrFilesPath) {
        this.vfrFilesPath = vfrFilesPath;
    }

    
    public String getPdfFilesPath() {
        return pdfFilesPath;
    }

    
    public void setPdfFilesPath(String pdfFilesPath) {
        this.pdfFilesPath = pdfFilesPath;
    }

	public XPConnectConfigBean getXpConnectConfigBean() {
		return xpConnectConfigBean;
	}

	public void setXpConnectConfigBean(XPConnectConfigBean xpConnectConfigBean) {
		this.xpConnectConfigBean = xpConnectConfigBean;
	}

	public boolean isParamGpsMapOverlay() {
		return paramGpsMapOverlay;
	}

	public void setParamGpsMapOverlay(boolean paramGpsMapOverlay) {
		this.paramGpsMapOverlay = paramGpsMapOverlay;
	}

	/**
	 * Final and created with the instance, so every caller shares this one route creator.
	 */
	public RouteCreatorBean getRouteCreatorBean() {
		return routeCreatorBean;
	}

	public Map<String, List<Station>> getWeatherCache() {
		return weatherCache;
	}

	public boolean isParamThreeRowsLayout() {
		return paramThreeRowsLayout;
	}

	public void setParamThreeRowsLayout(boolean paramThreeRowsLayout) {
		this.paramThreeRowsLayout = paramThreeRowsLayout;
	}

	public boolean isDrawLandmarkLabels() {
		return drawLandmarkLabels;
	}

	public void setDrawLandmarkLabels(boolean drawLandmarkLabels) {
		this.drawLandmarkLabels = drawLandmarkLabels;
	}

	public boolean isShowMapRadials() {
		return showMapRadials;
	}

	public void setShowMapRadials(boolean showMapRadials) {
		this.showMapRadials = showMapRadials;
	}

	public boolean isDrawDirectionArrows() {
		return drawDirectionArrows;
	}

	public void setDrawDirectionArrows(boolean drawDirectionArrows) {
		this.drawDirectionArrows = drawDirectionArrows;
	}

	public FlightGearConnectConfigBean getFlightGearConnectConfigBean() {
		return flightGearConnectConfigBean;
	}

	public void setFlightGearConnectConfigBean(FlightGearConnectConfigBean flightGearConnectConfigBean) {
		this.flightGearConnectConfigBean = flightGearConnectConfigBean;
	}

	public FsxP3DConnectConfigBean getFsxP3DConnectConfigBean() {
		return fsxP3DConnectConfigBean;
	}

	public void setFsxP3DConnectConfigBean(FsxP3DConnectConfigBean fsxP3DConnectConfigBean) {
		this.fsxP3DConnectConfigBean = fsxP3DConnectConfigBean;
	}
	
}
