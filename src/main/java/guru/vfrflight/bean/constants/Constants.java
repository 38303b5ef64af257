package main.java.guru.vfrflight.bean.constants;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.guru.vfrflight.core.gps.GpsArea;

/**
 * A class serving data storage for other classes.
 * This class holds information of base information to other classes like files paths, languages codes and more...
 */

public class Constants {

    /***********
     * GENERAL *
     ***********/
    public static final String VERSION = "2.3.1";
    /**
     * A compile-time constant, so other classes copy its value when they are compiled. Changing it
     * means recompiling the classes that use it. The same holds for every static final String or
     * primitive here that is set from a literal.
     */
    public static final boolean DEV_VERSION = false;
    /**
     * Platform dependent: "\r\n" on Windows and "\n" on the others, so text written with it
     * differs between systems.
     */
    public static final String EOL = System.lineSeparator();
    public static final String VERSION_ROUTE = "1.0";

    /***************
     * WWW ADRESSES *
     ***************/
    public static final String DOWNLOAD_PAGE = "http://app.example/{lang}/downloads.php";
    public static final String VERSION_CHECK_URL = "http://app.example/ver.php";
    public static final String APP_EXPORT_URL = "http://app.example/app.php";
    public static final String SKY_VECTOR_LINK_URL = "http://app.example/sv.php";
    public static final String FEEDBACK_PAGE = "http://app.example/{lang}/contact.php";
    public static final String DOCUMENTATION_PAGE = "http://app.example/{lang}/documentation.html";
    public static final String FACEBOOK_PAGE = "http://www.facebook.com/exampleapp";

    /*******************************
     * NAMES OF TAGS USED IN HTML TEMPLATE FILES *
     *******************************/
    public static final String HTML_VAR_RESULT_ROWS_TEMPLATE = "{$resultTableRows}";  // A placeholder for the rows of the results table.
    public static final String HTML_VAR_SEGMENT_NAME = "{$segmentName}";
    public static final String HTML_VAR_MAGNETIC_COURSE = "{$magneticCourse}";
    public static final String HTML_VAR_KZ = "{$Kz}";
    public static final String HTML_VAR_KM = "{$Km}";
    public static final String HTML_VAR_DISTANCE = "{$distance}";
    public static final String HTML_VAR_W = "{$W}";
    public static final String HTML_VAR_T = "{$t}";
    public static final String HTML_VAR_ETA = "{$eta}";
    public static final String HTML_VAR_WIND = "{$wind}";
    public static final String HTML_VAR_CRUISE_SPEED = "{$cruiseSpeed}";
    public static final String HTML_VAR_CRUISE_ALTITUDE = "{$cruiseAltitude}";
    public static final String HTML_VAR_TOTAL_TIME = "{$totalTime}";
    public static final String HTML_VAR_MAGNETIC_DECLINATION = "{$magneticDeclination}";
    public static final String HTML_VAR_Q_MAX = "{$Qmax}";
    public static final String HTML_VAR_Q_M = "{$Qm}";
    public static final String HTML_VAR_Q_NAV = "{$Qnav}";
    public static final String HTML_VAR_Q_FL = "{$Qfl}";
    public static final String HTML_VAR_Q_LFT = "{$Qlft}";
    public static final String HTML_VAR_CSS_NAME = "{$cssFileName}";


    /******************
     * NEW WP VALUES *
     ******************/

    public static final String NEW_WP_PREFIX = "WP";
    public static final String NEW_VOR_PREFIX = "VOR";

    /********************
     * MAP INITIAL VALUES *
     ********************/
    public static final double MAP_INIT_POS_LAT = 30.75127777625911;               // A map initial latitude.
    public static final double MAP_INIT_POS_LON = 26.3671875;                      // A map initial longitude.
    public static final int MAP_INIT_ZOOM = 17;                               // A map initial zoom level.

    /*************************
     * AVAILABLE LANGUAGES SECTION *
     ***********************/
    public static final int LANGUAGE_POLISH = 0;
    public static final String LANGUAGE_POLISH_CODE = "PL";
    public static final String LANGUAGE_POLISH_STRING = "Polski";
    public static final int LANGUAGE_ENGLISH = 1;
    public static final String LANGUAGE_ENGLISH_CODE = "EN";
    public static final String LANGUAGE_ENGLISH_STRING = "English";
    public static final int LANGUAGE_ITALIAN = 2;
    public static final String LANGUAGE_ITALIAN_CODE = "IT";
    public static final String LANGUAGE_ITALIAN_STRING = "Italiano";
    public static final int LANGUAGE_PORTUGUESE = 3;
    public static final String LANGUAGE_PORTUGUESE_CODE = "PT";
    public static final String LANGUAGE_PORTUGUESE_STRING = "Português";
    public static final int LANGUAGE_GERMAN = 4;
    public static final String LANGUAGE_GERMAN_CODE = "DE";
    public static final String LANGUAGE_GERMAN_STRING = "Deutsch";
    public static final int LANGUAGE_SPANISH = 5;
    public static final String LANGUAGE_SPANISH_CODE = "ES";
    public static final String LANGUAGE_SPANISH_STRING = "Español";
    public static final int LANGUAGE_DUTCH = 6;
    public static final String LANGUAGE_DUTCH_CODE = "NL";
    public static final String LANGUAGE_DUTCH_STRING = "Nederlands";

    public static final int LANGUAGE_DEFAULT = LANGUAGE_ENGLISH;                   // The default language id.

    /**
     * Index i holds the code of language id i, so PL is 0 and NL is 6. Keep this in step with the
     * language ids and LANGUAGE_MAPPINGS.
     */
    public static final String[] LANGUAGE_CODES = {"PL", "EN", "IT", "PT", "DE", "ES", "NL"};
    public static final Map<String, Integer> LANGUAGE_MAPPINGS;
    static {
        final Map<String, Integer> mp = new HashMap<>();

        mp.put(Constants.LANGUAGE_POLISH_CODE,      Constants.LANGUAGE_POLISH);
        mp.put(Constants.LANGUAGE_ENGLISH_CODE,     Constants.LANGUAGE_ENGLISH);
        mp.put(Constants.LANGUAGE_ITALIAN_CODE,     Constants.LANGUAGE_ITALIAN);
        mp.put(Constants.LANGUAGE_PORTUGUESE_CODE,  Constants.LANGUAGE_PORTUGUESE);
        mp.put(Constants.LANGUAGE_GERMAN_CODE,      Constants.LANGUAGE_GERMAN);
        mp.put(Constants.LANGUAGE_SPANISH_CODE,     Constants.LANGUAGE_SPANISH);
        mp.put(Constants.LANGUAGE_DUTCH_CODE,     Constants.LANGUAGE_DUTCH);

        // A read-only view over a map no other code holds, so the mappings cannot change after
        // class load. Lookups are case-sensitive and return null for an unknown code such as "pl"
        // or "FR".
        LANGUAGE_MAPPINGS = Collections.unmodifiableMap(mp);
    }

    /*****************************
     * AVAILABLE UNITS OF MEASUREMENT SECTION *
     *****************************/

    /*************
     * TORQUE   *
     *************/
    public static final String UNITS_TORQUE_KG_MM = "kg*mm/1000";
    /**
     * Torque ratios are in lbs*in/1000 per unit, with the pound-inch unit as 1, so 1000 kg*mm/1000
     * is about 86.8 lbs*in/1000. These ratio fields are not final, so any code can reassign them
     * at runtime.
     */
    public static double UNITS_TORQUE_KG_MM_RATIO =  0.08679616605320019;
    public static final String UNITS_TORQUE_LBS_INCH = "lbs*in/1000";
    public static double UNITS_TORQUE_LBS_INCH_RATIO =  1;

    /*************
     * DISTANCE   *
     *************/
    public static final String UNITS_DISTANCE_CM = "cm";
    /**
     * Distance ratios are kilometres per unit, with km as 1. For example, 10 nm * 1.852 = 18.52
     * km, and 100 cm * 0.00001 = 0.001 km.
     */
    public static double UNITS_DISTANCE_CM_RATIO = 0.00001;
    public static final String UNITS_DISTANCE_M = "m";
    public static double UNITS_DISTANCE_M_RATIO = 1 / 1000.000000;
    public static final String UNITS_DISTANCE_INCH = "in";
    public static double UNITS_DISTANCE_INCH_RATIO = 0.0000254; // UNITS / INCH
    public static final String UNITS_DISTANCE_NM = "nm";
    public static double UNITS_DISTANCE_NM_RATIO = 1.8520000000;  // UNITS / NM
    public static final String UNITS_DISTANCE_KM = "km";
    public static double UNITS_DISTANCE_KM_RATIO = 1.0000000000;  // UNITS / KM
    public static final String UNITS_DISTANCE_SM = "sm";
    public static double UNITS_DISTANCE_SM_RATIO = 1.609344000;  // UNITS / SM
    public static final String UNITS_DISTANCE_FT = "ft";
    public static double UNITS_DISTANCE_FT_RATIO = 0.00030480000;  // UNITS / FT
    public static final String UNITS_DISTANCE_YD = "yd";
    public static double UNITS_DISTANCE_YD_RATIO = 0.00091440000;  // UNITS / YD

    /***************
     * DEFAULT VALUES *
     ***************/
    public static final int RECENT_LOADED_FILES_CAPACITY = 10;                 // An int value of the recent loaded files list capacity.
    /**
     * "ft", "m" and "nm" are the same strings as the distance units, so a unit string alone does
     * not say which ratio applies; look it up within its quantity. Altitude ratios are metres per
     * unit, so 5000 ft * 0.3048 = 1524 m.
     */
    public static final String UNITS_ALTITUDE_FT = "ft";
    public static double UNITS_ALTITUDE_FT_RATIO =  0.3048;
    public static final String UNITS_ALTITUDE_M = "m";
    public static double UNITS_ALTITUDE_M_RATIO = 1.0;
    public static final String UNITS_ALTITUDE_NM = "nm";
    public static double UNITS_ALTITUDE_NM_RATIO = 1852.0;

    /**
     * Climb ratios are feet per minute per unit, with fpm as 1.
     */
    public static final String UNITS_CLIMB_FPM = "fpm";
    public static double UNITS_CLIMB_FPM_RATIO =  1;
    public static final String UNITS_CLIMB_MPS = "m/s";
    /**
     * Read through the class name, so this compiles even if the feet ratio were declared below it.
     * It is only correct while UNITS_ALTITUDE_FT_RATIO is initialised first; otherwise it reads
     * 0.0 and the result is Infinity. The value is fixed at class load as (1 / 0.3048) * 60 ≈
     * 196.85 feet per minute per m/s, so 2 m/s gives about 393.7 fpm. Reassigning the feet ratio
     * later does not change it.
     */
    public static double UNITS_CLIMB_MPS_RATIO =  (1/Constants.UNITS_ALTITUDE_FT_RATIO) * 60;

    /**
     * Speed ratios are km/h per unit, with km/h as 1: 100 mph * 1.609344 ≈ 160.93 km/h, and 10 mps
     * * 3.6 = 36 km/h. The metres-per-second speed unit is "mps" here, while climb and wind use
     * "m/s".
     */
    public static final String UNITS_SPEED_KT = "kt";
    /**
     * Copies the nautical mile ratio once at class load, giving 1.852 km/h per knot, so 120 kt is
     * 222.24 km/h. It depends on the distance ratio being initialised above, and it does not
     * follow a later reassignment of UNITS_DISTANCE_NM_RATIO.
     */
    public static double UNITS_SPEED_KT_RATIO =  Constants.UNITS_DISTANCE_NM_RATIO;
    public static final String UNITS_SPEED_KPH = "km/h";
    public static final String UNITS_SPEED_MPH = "mph";
    public static double UNITS_SPEED_MPH_RATIO =  1.609344;
    public static final String UNITS_SPEED_MPS = "mps";
    public static double UNITS_SPEED_MPS_RATIO =  3.6;

    public static double UNITS_SPEED_KPH_RATIO =  1;

    public static final String UNITS_FUEL_L = "l";
    /**
     * Widened from a float literal; 1.0 is exact in both types, so the value is exactly 1.0.
     */
    public static double UNITS_FUEL_L_RATIO = 1.0f;
    /**
     * Gallon and quart ratios are litres per unit, so 10 gal * 3.78541178 ≈ 37.85 L.
     */
    public static final String UNITS_FUEL_US_GAL = "gal";
    public static double UNITS_FUEL_US_GAL_RATIO = 3.78541178; //UNITS_FUEL_L_RATIO * UNITS_FUEL_US_GAL_RATIO = UNITS_FUEL_US_GAL
    public static final String UNITS_FUEL_UK_GAL = "impgal";
    public static double UNITS_FUEL_UK_GAL_RATIO = 4.54609188; //UNITS_FUEL_L_RATIO * UNITS_FUEL_UK_GAL_RATIO = UNITS_FUEL_IMPERIAL_GAL
    public static final String UNITS_FUEL_KG = "kg";
    public static double UNITS_FUEL_KG_RATIO = 1.386962552; //AVGAS (100% density). UNITS_FUEL_L_RATIO * UNITS_FUEL_KG_RATIO  = UNITS_FUEL_KG
    public static final String UNITS_FUEL_LBS = "lbs";
    public static double UNITS_FUEL_LBS_RATIO = 0.629115631; //AVGAS (100% density) = UNITS_FUEL_L_RATIO * UNITS_FUEL_LBS_RATIO = UNITS_FUEL_lbs
    public static final String UNITS_FUEL_US_QUART = "qt";
    /**
     * Derived at class load as 3.78541178 / 4 ≈ 0.946352945 litres per quart. The float literal is
     * widened, so the division is done in double. Reassigning the gallon ratio later does not
     * update this value.
     */
    public static double UNITS_FUEL_US_QUART_RATIO = UNITS_FUEL_US_GAL_RATIO / 4.0f; //0.94635295 L = Quart
    /**
     * These defaults repeat the literals of the matching unit constants instead of referencing
     * them. Keep each one equal to an existing unit name for its quantity.
     */
    public static final String UNITS_DISTANCE_DEFAULT = "nm";
    public static final String UNITS_SPEED_DEFAULT = "kt";
    public static final String UNITS_ALTITUDE_DEFAULT = "ft";
    public static final String UNITS_FUEL_DEFAULT = "l";

    /**
     * Wind speed ratios are knots per unit, with knots as 1, so 10 m/s * 1.943844 ≈ 19.44 kt. The
     * strings "kt" and "m/s" are shared with the speed and climb units.
     */
    public static final String UNITS_WIND_SPEED_KT = "kt";
    public static double UNITS_WIND_SPEED_KT_RATIO =  1;
    public static final String UNITS_WIND_SPEED_MPS = "m/s";
    public static double UNITS_WIND_SPEED_MPS_RATIO =  1.943844;

    public static final String UNITS_WIND_SPEED_DEFAULT = "kt";


    /***************************************
     * DOMAIN-SPECIFIC DEFAULT VALUES *
     ***************************************/

    public static final int DEFAULT_ZOOM = 9;                                  // A default map zoom level.
    public static final String POINT_TYPE_VOR = "VOR";                             // A point static variable that define points in map.
    public static final String POINT_TYPE_TACAN = "TACAN";
    public static final String POINT_TYPE_VORDME = "VOR-DME";                                // A point static variable that define points in map.
    public static final String POINT_TYPE_VORTAC = "VORTAC";                                // A point static variable that define points in map.
    public static final String POINT_TYPE_DME = "DME";                                // A point static variable that define points in map.
    public static final String POINT_TYPE_NDB = "NDB";                               // A point static variable that define points in map.
    public static final String POINT_TYPE_POINT = "PT";                             // A point static variable that define points in map.
    public static final String POINT_TYPE_STATION = "ST";                      // A point static variable that define points in map.

    /****************************
     * MAP UPDATES CHECK VARIABLES *
     ****************************/
    public static final int UPDATE_FREQUENCY_IN_DAYS_DEFAULT = 14;             // The static int value of update frequency in days - 14 days.
    /**
     * Must parse with LAST_UPDATE_DATE_FORMAT, so the two change together.
     */
    public static final String LAST_UPDATE_DATE_DEFAULT = "2014-01-01";          // The String value of the default last update date.
    public static final String LAST_UPDATE_DATE_FORMAT = "yyyy-MM-dd";         // The String value of the last update date format.
    public static final int METAR_TAF_REPORT_CACHE_TIME = 300;                 // An int value that represents the maximum time of current MetarOrTaf report in cache.

    /***************************************
     * HTML TEMPLATES FOR DIAGRAMS/RESULTS *
     ***************************************/
    public static final String HTML_RESULT_TEMPLATE_PATH = "tpl/";               // public static final String value of html template path for the results result.
    /**
     * 30000 / 200 = 150 commit batches fit into one restart interval.
     */
    public static final int IMPORT_DATA_FILES_HSQL_INSERTS_BEFORE_RESTART = 30000; // The maximum of HSQL insert commands before DB restart.
    public static final int IMPORT_DATA_FILES_HSQL_INSERTS_BEFORE_COMMIT = 200; // The maximum of HSQL insert commands before DB commit.
    public static final boolean IMPORT_DATA_FILES_DELETE_AFTER_DOWNLOAD = true; // Delete imported data files after successful import.
    public static final String HTML_RESULTS_ROWS_TEMPLATE_NAME = "dpp_result_rows.html"; // A HTML template file for a row in the results table.
    public static final String TEMPORARY_DIRECTORY_PATH = "tmp";

    /****************
     * UNDO SETTINGS *
     ****************/
    public static final int UNDO_HISTORY_SIZE_DEFAULT = 5;                     // The defualt size of the flight plans undo history.


    /***************
     * DATA FOLDER  *
     ***************/

    public static final String EXAMPLE_FLIGHT_PLAN_PATH = "data/example.vfr";
    public static final String PLANE_PROFILES_XML_PATH = "conf/profiles.xml";        // A static public static final String name of the XML plane profiles file.
    public static final String WNB_PROFILES_XML_PATH = "conf/wnbs.xml";        // A static public static final String name of the XML weight and balance profiles file.
    public static final String AIRSPACES_XML_PATH = "data/airspaces.xml";        // A static public static final String name of the XML airspaces file.
    public static final String MAPS_CONFIG_PATH = "data/maps.dat";


    /**
     * The display order puts English first, so a position in this array is not a language id; use
     * the item's numeric value instead. The array is not final and can be replaced or edited at
     * runtime.
     */
    public static NumericComboBoxItem[] LANGUAGES_COMBO = {
            new NumericComboBoxItem(Constants.LANGUAGE_ENGLISH_STRING, Constants.LANGUAGE_ENGLISH),
            new NumericComboBoxItem(Constants.LANGUAGE_POLISH_STRING, Constants.LANGUAGE_POLISH),
            new NumericComboBoxItem(Constants.LANGUAGE_ITALIAN_STRING, Constants.LANGUAGE_ITALIAN),
            new NumericComboBoxItem(Constants.LANGUAGE_PORTUGUESE_STRING, Constants.LANGUAGE_PORTUGUESE),
            new NumericComboBoxItem(Constants.LANGUAGE_GERMAN_STRING, Constants.LANGUAGE_GERMAN),
            new NumericComboBoxItem(Constants.LANGUAGE_SPANISH_STRING, Constants.LANGUAGE_SPANISH),
            new NumericComboBoxItem(Constants.LANGUAGE_DUTCH_STRING, Constants.LANGUAGE_DUTCH)
    };

    /**
     * Same display order as LANGUAGES_COMBO, but each item carries the two-letter code instead of
     * the numeric id.
     */
    public static StringComboBoxItem[] LANGUAGES_CODES_COMBO = {
            new StringComboBoxItem(Constants.LANGUAGE_ENGLISH_STRING, Constants.LANGUAGE_ENGLISH_CODE),
            new StringComboBoxItem(Constants.LANGUAGE_POLISH_STRING, Constants.LANGUAGE_POLISH_CODE),
            new StringComboBoxItem(Constants.LANGUAGE_ITALIAN_STRING, Constants.LANGUAGE_ITALIAN_CODE),
            new StringComboBoxItem(Constants.LANGUAGE_PORTUGUESE_STRING, Constants.LANGUAGE_PORTUGUESE_CODE),
            new StringComboBoxItem(Constants.LANGUAGE_GERMAN_STRING, Constants.LANGUAGE_GERMAN_CODE),
            new StringComboBoxItem(Constants.LANGUAGE_SPANISH_STRING, Constants.LANGUAGE_SPANISH_CODE),
            new StringComboBoxItem(Constants.LANGUAGE_DUTCH_STRING, Constants.LANGUAGE_DUTCH_CODE)
    };


    /**
     * Not final, so it can be switched at runtime; it starts off.
     */
    public static boolean SEND_STATS = false;

    public static final int MAP_WP_RADIUS = 12;

    /** UTF-8 chars for DMS notation. */
    public static final String CHAR_DEGREE = "\u00B0";
    /**
     * Each array lists every character accepted for one mark, with the plain character first.
     * Being final fixes only the array reference; its elements can still be overwritten.
     */
    public static final String[] CHAR_ARRAY_DEGREE = new String[]{CHAR_DEGREE};
    public static final String CHAR_MINUTE = "'";
    public static final String[] CHAR_ARRAY_MINUTE = new String[]{CHAR_MINUTE, "\u2032", "\u2019"};
    public static final String CHAR_SECOND = "\"";
    /**
     * Includes the two-character form made of two straight apostrophes, whose first character is
     * also the plain minute mark in CHAR_ARRAY_MINUTE. Matching seconds before minutes keeps "''"
     * from reading as two minute marks.
     */
    public static final String[] CHAR_ARRAY_SECOND = new String[]{CHAR_SECOND,  "\u201D", "\'\'", "\u2033", "\u201D" };

    /** W/E/N/S values. */
    public static final String HEMISPHERE_WEST = "W";
    public static final String HEMISPHERE_EAST = "E";
    public static final String HEMISPHERE_NORTH = "N";
    public static final String HEMISPHERE_SOUTH = "S";

    /****************************
     * MAP OBJECTS REGIONS SETTINGS *
     ****************************/

    public static final int REGION_NONE = 0;
    public static final int REGION_USER_SELECTED = 1;

    public static final GpsArea REGION_EUROPE = new GpsArea(80.000, -29.530, 34.310, 40.000);
    public static final GpsArea REGION_AFRICA = new GpsArea(38.550, -22.150, -62.000, 58.000);
    public static final GpsArea REGION_SOUTH_AMERICA = new GpsArea(25.320, -97.380, -60.000, -31.990);
    public static final GpsArea REGION_OCEANIA = new GpsArea(19.150, 92.110, -50.180, 180.000);
    public static final GpsArea REGION_ASIA = new GpsArea(90.000, 29.000, 0.000, 180.000);
    public static final GpsArea REGION_NORTH_AMERICA = new GpsArea(90.000, -179.520, 13.750, -10.420);

    /**
     * Indexed by region id. Positions 0 and 1 are REGION_NONE and REGION_USER_SELECTED and hold
     * null, so callers must handle null for those ids. Positions 2 to 7 follow this array's order,
     * not the declaration order above. This array must keep the same length and order as
     * REGIONS_MESSAGES.
     */
    public static final GpsArea[] REGIONS = new GpsArea[]{null, null, REGION_EUROPE, REGION_NORTH_AMERICA, REGION_SOUTH_AMERICA, REGION_ASIA, REGION_OCEANIA, REGION_AFRICA};
    /**
     * The message key at index i belongs to REGIONS[i]; both arrays have eight entries.
     */
    public static final String[] REGIONS_MESSAGES = new String[]{"region_none", "region_user_selected", "region_europe", "region_north_america", "region_south_america", "region_asia", "region_oceania", "region_africa"};
    public static final String PARAM_NAME_MAP_REGION_SELECTED = "mapRegionSelected";

    /*****************************************
     * MAP OBJECTS PRIORITIES SETTINGS *
     *****************************************/

    public static final int MAP_PRIORITY_CITIES = 24;
    public static final int MAP_PRIORITY_GRID = 23;
    public static final int MAP_PRIORITY_TERRAIN_LAYER = 22;
    public static final int MAP_PRIORITY_OBSTACLES_LAYER = 21;
    public static final int MAP_PRIORITY_AIRSPACE_LAYER = 20;
    public static final int MAP_PRIORITY_IFR_ROUTES_LAYER = 19;
    public static final int MAP_PRIORITY_IFR_POINTS_LAYER = 18;
    public static final int MAP_PRIORITY_VFR_POINTS_LAYER = 17;
    public static final int MAP_PRIORITY_MAP_RADIALS_LAYER = 16;
    public static final int MAP_PRIORITY_MAG_VAR_LAYER = 15;
    public static final int MAP_PRIORITY_ELEVATIONS_LAYER = 14;
    public static final int MAP_PRIORITY_MAP_RUNWAYS_LAYER = 13;
    public static final int MAP_PRIORITY_MAP_NDB_LAYER = 12;
    public static final int MAP_PRIORITY_MAP_VOR_LAYER = 11;
    public static final int MAP_PRIORITY_MAP_ILS_LAYER = 10;
    public static final int MAP_PRIORITY_MAP_RUNWAY_EXTENSIONS = 9;
    public static final int MAP_PRIORITY_MAP_AIRPORTS_LAYER = 8;
    public static final int MAP_PRIORITY_USER_POINTS_LAYER = 7;
    public static final int MAP_PRIORITY_VOR_LAYER = 6;
    public static final int MAP_PRIORITY_WINDSOCK_LAYER = 5;
    public static final int MAP_PRIORITY_WEATHER_LAYER = 4;
    public static final int MAP_PRIORITY_USER_TRACK = 3;
    public static final int MAP_PRIORITY_ROUTE_VOR_NDB_LAYER = 2;
    public static final int MAP_PRIORITY_ROUTE_LAYER = 1;
    public static final int MAP_PRIORITY_POINTS_LAYER = 0;

    /**
     * Listed so that DEFAULT_MAP_PRIORITY[i] == i for every i from 0 to 24. MAP_PRIORITY_TEXTS
     * relies on the same order. Adding a layer means a new unique value, an entry here, and a
     * message key at the same position there.
     */
    public static final int[] DEFAULT_MAP_PRIORITY = new int[]  {
            MAP_PRIORITY_POINTS_LAYER,
            MAP_PRIORITY_ROUTE_LAYER,
            MAP_PRIORITY_ROUTE_VOR_NDB_LAYER,
            MAP_PRIORITY_USER_TRACK,
            MAP_PRIORITY_WEATHER_LAYER,
            MAP_PRIORITY_WINDSOCK_LAYER,
            MAP_PRIORITY_VOR_LAYER,
            MAP_PRIORITY_USER_POINTS_LAYER,

            MAP_PRIORITY_MAP_AIRPORTS_LAYER,
            MAP_PRIORITY_MAP_RUNWAY_EXTENSIONS,
            MAP_PRIORITY_MAP_ILS_LAYER,
            MAP_PRIORITY_MAP_VOR_LAYER,
            MAP_PRIORITY_MAP_NDB_LAYER,
            MAP_PRIORITY_MAP_RUNWAYS_LAYER,

            MAP_PRIORITY_ELEVATIONS_LAYER,
            MAP_PRIORITY_MAG_VAR_LAYER,
            MAP_PRIORITY_MAP_RADIALS_LAYER,
            MAP_PRIORITY_VFR_POINTS_LAYER,
            MAP_PRIORITY_IFR_POINTS_LAYER,
            MAP_PRIORITY_IFR_ROUTES_LAYER,
            MAP_PRIORITY_AIRSPACE_LAYER,
            MAP_PRIORITY_OBSTACLES_LAYER,
            MAP_PRIORITY_TERRAIN_LAYER,
            MAP_PRIORITY_GRID,
            MAP_PRIORITY_CITIES,
    };

    /**
     * Entry i is the message key for priority value i. It has 25 entries, matching
     * DEFAULT_MAP_PRIORITY.
     */
    public static final String[] MAP_PRIORITY_TEXTS = new String[]  {
            "map_priority_points_layer",
            "map_priority_route_layer",
            "map_priority_route_vor_ndb_layer",
            "map_priority_user_track",
            "map_priority_weather_layer",
            "map_priority_windsock_layer",
            "map_priority_vor_layer",
            "map_priority_user_points_layer",
            "map_priority_map_airports_layer",
            "map_priority_map_runway_extensions_layer",
            "map_priority_map_ils_layer",
            "map_priority_map_vor_layer",
            "map_priority_map_ndb_layer",
            "map_priority_map_runways_layer",
            "map_priority_elevations_layer",
            "map_priority_mag_var_layer",
            "map_priority_map_radials_layer",
            "map_priority_vfr_points_layer",
            "map_priority_ifr_points_layer",
            "map_priority_ifr_routes_layer",
            "map_priority_airspace_layer",
            "map_priority_obstacles_layer",
            "map_priority_terrain_layer",
            "map_priority_grid",
            "map_priority_cities"
    };

    public static final int COLORS_PALETTE_SIZE = 512;

    /**
     * Parallel to ENGINE_FAILURES_PROBABILITIES_MESSAGE_KEYS, with eight entries each. Index 0 is
     * null and pairs with "off", so a caller must check for null before unboxing or it gets a
     * NullPointerException. The numbers fall from 6000 to 50 as the labels go from very low to
     * very high, so a smaller number means a higher setting.
     */
    public static final Integer[] ENGINE_FAILURES_PROBABILITIES = {null, 6000, 3000, 1200, 600, 300, 150, 50};

    public static final String[] ENGINE_FAILURES_PROBABILITIES_MESSAGE_KEYS = {"off", "settings_frame_tab_simconnect_very_low", "settings_frame_tab_simconnect_lower", "settings_frame_tab_simconnect_low", "settings_frame_tab_simconnect_medium", "settings_frame_tab_simconnect_high", "settings_frame_tab_simconnect_higher",  "settings_frame_tab_simconnect_very_high"};

    public static final String YOUTUBE_CHANNEL_PAGE = "https://www.youtube.com/user/examplechannel/videos";

    /**************
     * PARAMETERS *
     **************/

    public static final String PARAM_NAME_TOUCH_SCREEN_MODE = "touchScreenMode";
    public static final String PARAM_NAME_GPS_MAP_OVERLAY = "showGpsMapOverlay";  // SETTINGS FRAME TAB 1.
    public static final String PARAM_NAME_THREE_ROWS_LAYOUT = "threeRowsLayout";  // SETTINGS FRAME TAB 1.
    public static final String PARAM_NAME_SHOW_SCALE_ON_MAP = "showScaleOnMap";  // SETTINGS FRAME TAB 1.
    public static final String PARAM_NAME_SHOW_WARNINGS = "showWarnings";         // SETTINGS FRAME TAB 1.
    public static final String PARAM_NAME_SHOW_WELCOME_SCREEN = "showWelcomeScreen";            // public static final String name of the show welcome screen property parameter.
    public static final String PARAM_NAME_SHOW_TERMS_OF_USE_SCREEN = "showTermsOfUseScreen";            // public static final String name of the show terms of use property parameter.
    public static final String PARAM_NAME_GE_EXPORT_STICKY_TO_TERRAIN = "geExportStickyToTerrain"; // SETTINGS FRAME TAB 1.
    public static final String PARAM_NAME_INCLUDE_SECONDS_IN_TIME_CALCULATIONS = "includeSecondsInTimeCalculations"; // SETTINGS FRAME TAB 1.
    public static final String PARAM_NAME_USE_MAP_DECIMAL_COORDS = "useMapDecimalCoords";         // SETTINGS FRAME TAB 1, MISC SETTINGS.
    public static final String PARAM_NAME_USE_MULTIPLE_CORES = "useMultipleCores";         // SETTINGS FRAME TAB 1, MISC SETTINGS.
    public static final String PARAM_NAME_MAP_MOUSE_GOOGLE_STYLE = "mapMouseGoogleStyle";         // SETTINGS FRAME TAB 1, MAP DISPLAY SETTINGS.
    public static final String PARAM_NAME_FSX_P3D_MODE = "fsxP3DMode";        // FSX/P3D SYNCHRONISATION; WORK WITH FSX (TRUE) OR P3D (FALSE).
    public static final String PARAM_NAME_IMPORT_MAGVAR_SHOW_WARNING = "importMagvarShowWarning";        // Show a warning when importing magnetic variations.
    public static final String PARAM_NAME_LANGUAGE = "language";                   // SETTINGS FRAME TAB 1, UPDATES SETTINGS; A user parameter name to keep his interface language in a settings file.
    public static final String PARAM_NAME_RENDERING_QUALITY = "renderingQuality";           // SETTINGS FRAME TAB 1, RENDERING QUALITY.
    public static final String PARAM_NAME_MAP_PRIORITIES = "mapPriorities";           // SETTINGS FRAME TAB 1, MAP DISPLAY SETTINGS.
    public static final String PARAM_NAME_AIRSPACES_COLOR_THEME = "airspacesColorTheme";           // SETTINGS FRAME TAB 1, MAP DISPLAY SETTINGS.
    public static final String PARAM_NAME_UNITS_DISTANCE = "unitsDistance";           // SETTINGS FRAME TAB 1, MAP DISPLAY SETTINGS.
    public static final String PARAM_NAME_UNITS_SPEED = "unitsSpeed";           // SETTINGS FRAME TAB 1, MAP DISPLAY SETTINGS.
    public static final String PARAM_NAME_UNITS_WIND_SPEED = "unitsWindSpeed";           // SETTINGS FRAME TAB 1, MAP DISPLAY SETTINGS.
    public static final String PARAM_NAME_UNITS_ALTITUDE = "unitsAltitude";           // SETTINGS FRAME TAB 1, MAP DISPLAY SETTINGS.
    public static final String PARAM_NAME_UNITS_FUEL = "unitsFuel";           // SETTINGS FRAME TAB 1, MAP DISPLAY SETTINGS.
    public static final String PARAM_RECENT_LOADED_FILES_NUM = "recentLoadedFilesNum";     // A public static final String name of the parameter to store the number of recent loaded files.
    /**
     * The trailing dot separates this prefix from the suffix appended to form each stored key.
     */
    public static final String PARAM_RECENT_LOADED_FILE_PREFIX = "recentLoadedFile.";       // A public static final String name of the parameter to store recent loaded files.
    public static final String PARAM_NAME_LAST_UPDATE_CHECK = "lastUpdateCheck";            // public static final String name of the last update check property parameter.
    public static final String PARAM_NAME_FIRST_RUN = "firstRun";            // public static final String name of the first run property parameter.

    // FSX print results settings
    public static final String PARAM_NAME_PDF_HALF_SIZE = "pdfHalfSize";                     // FSX PRINT RESULTS - halfSize page size setting parameter
    public static final String PARAM_NAME_PDF_INCLUDE_ETA = "pdfIncludeEta";   // FSX PRINT RESULTS - eta setting parameter
    public static final String PARAM_NAME_PDF_INCLUDE_FILLED_ETA = "pdfIncludeFilledEta";        // FSX PRINT RESULTS - fill eta setting parameter
    public static final String PARAM_NAME_PDF_INCLUDE_EMPTY_ATA = "pdfIncludeEmptyAta";      // FSX PRINT RESULTS - fill ata setting parameter
    public static final String PARAM_NAME_PDF_SECTIONS = "pdfSections";                   // FSX PRINT RESULTS - sections setting parameter
    public static final String PARAM_NAME_PDF_INCLUDE_LANDMARKS_IN_CALC_RESULTS = "pdfIncludeLandmarksInCalcResults";         // FSX PRINT RESULTS - landmarks in calculation results setting parameter
    public static final String PARAM_NAME_PDF_INCLUDE_VOR_RADIALS_IN_CALC_RESULTS = "pdfIncludeVorRadialsInCalcResults";         // FSX PRINT RESULTS - vor radials setting parameter
    public static final String PARAM_NAME_PDF_ONE_MAP_PER_LEG_DRAW_VOR_RADIALS = "pdfOneMapPerLegDrawVorRadials";          // FSX PRINT RESULTS - draw vor on maps per leg setting parameter
    public static final String PARAM_NAME_PDF_ONE_MAP_PER_LEG_DRAW_WIND = "pdfOneMapPerLegDrawWind";          // FSX PRINT RESULTS - draw wind leg setting parameter
    public static final String PARAM_NAME_PDF_ONE_MAP_PER_LEG_INCLUDE_VOR_RADIALS_TABLE = "pdfOneMapPerLegIncludeVorRadialsTable";          // FSX PRINT RESULTS - one map per leg, vor/radials table setting parameter
    public static final String PARAM_NAME_SHOW_HEADINGS = "showHeadings";

    public static final String PARAM_NAME_USE_PROXY = "useProxy";             // Proxy settings - a parameter name for "use http proxy server" setting
    public static final String PARAM_NAME_PROXY_HOST = "proxyHost";             // Proxy settings - a parameter name for "http proxy host" setting
    public static final String PARAM_NAME_PROXY_PORT = "proxyPort";             // Proxy settings - a parameter name for "http proxy port" setting
    public static final String PARAM_NAME_PROXY_USER = "proxyUser";             // Proxy settings - a parameter name for "http proxy user" setting
    public static final String PARAM_NAME_PROXY_PASSWORD = "proxyPassword";     // Proxy settings - a parameter name for "http proxy password" setting

    public static final String PARAM_NAME_SC_ENG_FAIL_MIXTURE_LEAN = "scEngFailMixtureLean"; // SimConnect Settings - Engine Failures - Mixture Lean
    public static final String PARAM_NAME_SC_ENG_FAIL_THROTTLE_CUT_OFF = "scEngFailThrottleCutOff"; // SimConnect Settings - Engine Failures - Throttle cut off
    public static final String PARAM_NAME_SC_TRACE_USER_POSITION = "scTraceUserPosition"; // SimConnect Settings - User Track - trace user position on map.
    public static final String PARAM_NAME_SC_SAVE_USER_TRACK = "scSaveUserTrack";         // SimConnect Settings - User Track - save user track.
    public static final String PARAM_NAME_SC_SAVE_FPS = "scSaveFps";
    public static final String PARAM_NAME_SC_SHOW_AI_TRAFFIC = "scShowAiTraffic";         // SimConnect Settings - Air Traffic - AI traffic show on map.
    public static final String PARAM_NAME_SC_SHOW_AI_TRAFFIC_ONLY_IN_THE_AIR = "scShowAiTrafficOnlyInTheAir";         // SimConnect Settings - Air Traffic - AI traffic show on map - only in the air setting.
    public static final String PARAM_NAME_SC_SHOW_AI_TRAFFIC_ONLY_WITHIN_ALT_RANGE = "scShowAiTrafficOnlyWithinAltRange";         // SimConnect Settings - Air Traffic - AI traffic show on map - only aircrafts within user +-alt range
    public static final String PARAM_NAME_SC_AI_TRAFFIC_RADIUS = "scAiTrafficRadius"; // SimConnect AI Traffic Settings - show radius of air traffic in nautical miles.
    public static final String PARAM_NAME_SC_INTERVAL_BOOST = "scIntervalBoost"; // SimConnect Settings - interval boost.
    public static final String PARAM_NAME_SC_INTERVAL = "scInterval"; // SimConnect Settings - refresh interval in seconds.
    public static final String PARAM_NAME_SC_ENG_FAIL_PROBABILITY = "scEngFailProbability"; // SimConnect Settings - single engine failure probability.

    public static final String PARAM_NAME_INIT_MAP_FRAME_POSITION_X = "initMapFramePositionX"; // public static final String name of the main frame X position property parameter.
    public static final String PARAM_NAME_INIT_MAP_FRAME_POSITION_Y = "initMapFramePositionY"; // public static final String name of the main frame Y position property parameter.
    public static final String PARAM_NAME_INIT_MAP_FRAME_FULL_SCREEN = "initMapFrameFullScreen"; // public static final String name of the full screen mode property parameter.
    public static final String PARAM_NAME_FLIGHT_PLANS_PATH = "flightPlansPath"; // public static final String name of the flight plans path property parameter.
    public static final String PARAM_NAME_VFR_FILES_PATH = "vfrFilesPath"; // public static final String name of the vfr files path property parameter.
    public static final String PARAM_NAME_PDF_FILES_PATH = "pdfFilesPath"; // public static final String name of the pdf files path property parameter.
    public static final String PARAM_NAME_INIT_MAP_FRAME_WIDTH = "initMapFrameWidth"; // public static final String name of the main frame width property parameter.
    public static final String PARAM_NAME_INIT_MAP_FRAME_HEIGHT = "initMapFrameHeight"; // public static final String name of the main frame height property parameter.
    public static final String PARAM_NAME_INIT_MAP_ZOOM = "initMapZoom";          // public static final String name of the map zoom level property parameter.
    public static final String PARAM_NAME_INIT_MAP_TYPE = "initMapType";          // public static final String name of the map type property parameter.
    public static final String PARAM_NAME_INIT_MAP_LAT = "initMapLat";            // public static final String name of the parameter that contains an initial map latitude.
    public static final String PARAM_NAME_INIT_MAP_LON = "initMapLon";            // public static final String name of the parameter that contains an initial map longitude.

    public static final String PARAM_NAME_OPTIMAL_ELEVATIONS_NUMBER = "optimalElevationsNumber";          // public static final String name of the parameter that defines the optimal elevation number to load.
    public static final String PARAM_NAME_OPTIMAL_DISTANCE = "optimalDistance";          // public static final String name of the parameter that defines the optimal distance betwen airports to load elevations.
    public static final String PARAM_NAME_PATH_TO_HGT_FILES = "pathToHgtFiles";          // public static final String name of the parameter that defines the path to hgt elevation files.
    public static final String PARAM_NAME_MAP_OBJECTS_USER_REGION = "mapObjectsUserRegion";  // public static final String name of the parameter that defines the user custom map region.

    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_TEXT_LABELS = "mapDisplayShowTextLabels";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_ALL_VORS = "mapDisplayShowAllVors";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_ALL_NDBS = "mapDisplayShowAllNdbs";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_ALL_AIRPORTS = "mapDisplayShowAllAirports";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_RUNWAY_EXTENSIONS = "mapDisplayShowRunwayExtensions";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_ALL_AIRPORTS_TAXIWAYS = "mapDisplayShowAirportsTaxiways";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_ALL_ILS = "mapDisplayShowAllIls";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_ELEVATIONS = "mapDisplayShowElevations";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_TERRAIN_ELEVATIONS = "mapDisplayShowTerrainElevations";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_MAGNETIC_DECLINATIONS = "mapDisplayShowMagneticDeclinations";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_AIRSPACES = "mapDisplayShowAirspaces";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_VFR_POINTS = "mapDisplayShowVfrPoints";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_IFR_POINTS = "mapDisplayShowIfrPoints";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_IFR_ROUTES = "mapDisplayShowIfrRoutes";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_ALL_USER_POINTS = "mapDisplayShowAllUserPoints";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_USER_TRACK = "mapDisplayShowUserTrack";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_MAP_GRID = "mapDisplayShowMapGrid";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_MAG_VARS = "mapDisplayShowMagVars";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_CITIES = "mapDisplayShowCities";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_WEATHER = "mapDisplayShowWeather";
    public static final String PARAM_NAME_MAP_DISPLAY_SHOW_OBSTACLES = "mapDisplayShowObstacles";
    public static final String PARAM_NAME_SIDE_PANEL_WIDTH = "paramNameSidePanelWidth"; // a name of the parameter that contains info about the last size of the side panel.

    public static final String PARAM_NAME_MAP_DISPLAY_DONT_DRAW_AIRSPACES_LIST = "mapDisplayDontDrawAirspacesList";

    public static final String PARAM_NAME_DROPBOX_CODE = "cd1";

    /**
     * Dividing by 2.0 keeps the fraction so that ceil rounds odd counts up; integer division would
     * round down and give 0 on one core. For example, 1 core gives 4 * 1 = 4, 3 cores give 4 * 2 =
     * 8, and 8 cores give 16. Computed once when the class loads.
     */
    public static final int NTHREDS_IO = 4 * (int)Math.ceil((Runtime.getRuntime().availableProcessors() / 2.0));
    /**
     * One more thread than there are available processors, for example 5 on four cores. Read once
     * at class load.
     */
    public static final int NTHREDS = (Runtime.getRuntime().availableProcessors() + 1);

    /***************
     * OTHERS * *
     ***************/

    public static final String TRUE = "true";
    public static final String FALSE = "false";

    /**
     * A relative path joined with "/", giving "tmp/tex.png", so it depends on the working
     * directory.
     */
    public static final String OPENGL_TEX_PATH = TEMPORARY_DIRECTORY_PATH+"/tex.png";

    public static final String MRT_NAMES_XML_FILE = "data/mrts.xml";
    public static final String HGT_FILE_DOWNLOAD_PAGE = "http://www.viewfinderpanoramas.org/Coverage%20map%20viewfinderpanoramas_org3.htm";

    public static final String HGT_FILES_MAPPING = "data/hgt.data";

    public static final String PARAM_NAME_LOOK_AND_FEEL = "lookAndFeel";

    public static final String CONNECTION_FSX_P3D = "fsx_p3d";
    public static final String CONNECTION_XPLANE = "xplane";
    public static final String CONNECTION_FLIGHTGEAR = "flightgear";
    public static final String CONNECTION_GPS = "gps";
    public static final String CONNECTION_NMEA_LOG = "nmea_log";

    public static final String PARAM_NAME_XPC_LOCALHOST = "xpcLocalhost";
    public static final String PARAM_NAME_XPC_IP = "xpcIp"; // public static final String name of the parameter that specifies the last IP address of the client (A computer with XPC installed).
    public static final String PARAM_NAME_XPC_PORT = "xpcPort"; // public static final String name of the parameter that specifies the last port address of the client (A computer with XPC installed).
    public static final String PARAM_NAME_XPC_XPLANE_MAIN_DIR = "xpcXplaneMainDir"; // public static final String name of the parameter that specifies the xplane main dir.

    public static final String PARAM_NAME_FSXP3DC_LOCALHOST = "fsxP3DcLocalhost";
    public static final String PARAM_NAME_FSXP3DC_IP = "fsxP3DcIp";
    public static final String PARAM_NAME_FSXP3DC_REMOTE_IP = "fsxP3DcRemoteIp";
    public static final String PARAM_NAME_FSXP3DC_PORT = "fsxP3DcPort";
    public static final String PARAM_NAME_FSXP3DC_SIM_VER = "fsxP3DcSimVer";

}
