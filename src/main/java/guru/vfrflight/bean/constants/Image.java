/*
 * Holds String constants that name image files by path under an img folder: two top-level images,
 * toolbar, layer and other icons under img/gui, and flag images under img/flags. The class has no
 * other fields and no methods, so its whole job is to give every caller one shared name for each
 * path. The values are compile-time constants, so classes using them get the text inlined when
 * compiled, and changing a path here means recompiling those classes as well.
 */
package main.java.guru.vfrflight.bean.constants;

/**
 * Shares its simple name with java.awt.Image, so a file importing both must qualify one of them.
 */
public class Image {
    
    /**
     * These two sit directly under img/ rather than in img/gui.
     */
    public static final String PROGRAM_ICON_PATH = "img/icon.png";
    public static final String LOADING_IMAGE_PATH = "img/loading.png";
    
    /**
     * GUI
     */
    
    public static final String IMAGE_ICON_PDF = "img/gui/pdf.png";
    /**
     * Points at add.png; changing the picture this constant shows means editing the path, not the
     * name.
     */
    public static final String IMAGE_ICON_SAVE = "img/gui/add.png";
    public static final String IMAGE_ICON_CROSS = "img/gui/cross.png";
    public static final String IMAGE_ICON_DISK = "img/gui/disk.png";
    public static final String IMAGE_ICON_HIDE = "img/gui/hide.png";
    /**
     * Hide and show each come as a plain image plus a directional variant (_up, _down), four
     * separate files.
     */
    public static final String IMAGE_ICON_HIDE_UP = "img/gui/hide_up.png";
    public static final String IMAGE_ICON_SHOW = "img/gui/show.png";
    public static final String IMAGE_ICON_SHOW_DOWN = "img/gui/show_down.png";
    public static final String IMAGE_ICON_FOLDER = "img/gui/folder.png";
    public static final String IMAGE_ICON_PAGE = "img/gui/page.png";
    public static final String IMAGE_ICON_WEATHER = "img/gui/weather.png";
    public static final String IMAGE_ICON_WEATHER_METEO = "img/gui/weather_meteo.png";
    /**
     * Same path as IMAGE_ICON_LAYER_TERRAIN further down, so both load one file until either
     * string is changed.
     */
    public static final String IMAGE_ICON_TERRAIN_LAYER = "img/gui/terrain_layer.png";
    public static final String IMAGE_ICON_REMOVE_TERRAIN_LAYER = "img/gui/remove_layer.png";
    public static final String IMAGE_ICON_VERTICAL_PROFILE = "img/gui/vertical_profile.png";
    public static final String IMAGE_ICON_WNB = "img/gui/wnb.png";
    public static final String IMAGE_ICON_ADD_ROUTE = "img/gui/add_route.png";
    public static final String IMAGE_ICON_CALCULATE = "img/gui/calculate.png";
    public static final String IMAGE_ICON_TABLE = "img/gui/table.png";
    public static final String IMAGE_ICON_SETTINGS = "img/gui/settings.png";
    public static final String IMAGE_ICON_MAGNIFIER = "img/gui/magnifier.png";
    public static final String IMAGE_ICON_COMPASS = "img/gui/compass.png";
    public static final String IMAGE_ICON_CONNECT = "img/gui/connect.png";
    public static final String IMAGE_ICON_DISCONNECT = "img/gui/disconnect.png";
    public static final String IMAGE_ICON_EXPORT = "img/gui/export.png";
    public static final String IMAGE_ICON_IMPORT = "img/gui/import.png";
    public static final String IMAGE_ICON_SMILE = "img/gui/smile.png";
    public static final String IMAGE_ICON_COMMENT = "img/gui/comment.png";
    public static final String IMAGE_ICON_FACEBOOK = "img/gui/facebook.png";
    /**
     * The only path in the class ending in .gif; every other one ends in .png.
     */
    public static final String IMAGE_ICON_YOUTUBE = "img/gui/youtube.gif";
    public static final String IMAGE_ICON_FORUM = "img/gui/forum.png";
    public static final String IMAGE_ICON_MODE_STD = "img/gui/mode_std.png";
    public static final String IMAGE_ICON_MODE_INV = "img/gui/mode_inv.png";
    public static final String IMAGE_ICON_LIST_AIRSPACES = "img/gui/list_airspaces.png";
    /**
     * From here to the map grid entry the constants share the IMAGE_ICON_LAYER_ prefix and file
     * names starting with layer_, except the runway extension and terrain entries, which point at
     * rwy_ext.png and terrain_layer.png.
     */
    public static final String IMAGE_ICON_LAYER_SHOW_TEXT = "img/gui/layer_text.png";
    public static final String IMAGE_ICON_LAYER_VOR = "img/gui/layer_vor.png";
    public static final String IMAGE_ICON_LAYER_NDB = "img/gui/layer_ndb.png";
    public static final String IMAGE_ICON_LAYER_AIRPORTS = "img/gui/layer_airports.png";
    public static final String IMAGE_ICON_LAYER_RUNWAY_EXTENSIONS = "img/gui/rwy_ext.png";
    public static final String IMAGE_ICON_LAYER_SHOW_TAXIWAYS = "img/gui/layer_taxi.png";
    public static final String IMAGE_ICON_LAYER_MSA = "img/gui/layer_msa.png";
    public static final String IMAGE_ICON_LAYER_MAGVAR = "img/gui/layer_magvar.png";
    public static final String IMAGE_ICON_LAYER_OBSTACLE = "img/gui/layer_obstacle.png";
    public static final String IMAGE_ICON_LAYER_ILS = "img/gui/layer_ils.png";
    /**
     * Repeats the path of IMAGE_ICON_TERRAIN_LAYER above.
     */
    public static final String IMAGE_ICON_LAYER_TERRAIN = "img/gui/terrain_layer.png";
    public static final String IMAGE_ICON_LAYER_AIRSPACE = "img/gui/layer_airspace.png";
    public static final String IMAGE_ICON_LAYER_IFR_PT = "img/gui/layer_ifr_pt.png";
    public static final String IMAGE_ICON_LAYER_VFR_PT = "img/gui/layer_vfr_pt.png";
    public static final String IMAGE_ICON_LAYER_IFR_RT = "img/gui/layer_ifr_rte.png";
    public static final String IMAGE_ICON_LAYER_WEATHER = "img/gui/layer_weather.png";
    public static final String IMAGE_ICON_LAYER_USER = "img/gui/layer_user.png";
    public static final String IMAGE_ICON_LAYER_CITY = "img/gui/layer_city.png";
    public static final String IMAGE_ICON_LAYER_USER_TRACK = "img/gui/layer_user_track.png";
    public static final String IMAGE_ICON_LAYER_MAP_GRID = "img/gui/layer_map_grid.png";
    /**
     * A base leg info image plus _inc and _dec variants, each its own file.
     */
    public static final String IMAGE_ICON_LEG_INFO = "img/gui/leg_info.png";
    public static final String IMAGE_ICON_LEG_INFO_INC = "img/gui/leg_info_inc.png";
    public static final String IMAGE_ICON_LEG_INFO_DEC = "img/gui/leg_info_dec.png";
    public static final String IMAGE_ICON_WIND_INFO = "img/gui/wind_info.png";
    public static final String IMAGE_ICON_DIR_ARROWS = "img/gui/dir_arrows.png";
    public static final String IMAGE_ICON_LANDMARKS = "img/gui/landmarks.png";
    public static final String IMAGE_ICON_MAP_RADIALS = "img/gui/map_radials.png";
    public static final String IMAGE_ICON_GPS_MODE = "img/gui/gps_mode.png";
    public static final String IMAGE_ICON_TOUCH_SCREEN = "img/gui/touch_screen.png";
    public static final String IMAGE_ICON_FULLSCREEN = "img/gui/fullscreen.png";
    public static final String IMAGE_ICON_LEAVE_FULLSCREEN = "img/gui/leave_fullscreen.png";
    public static final String IMAGE_ICON_LIMIT_TO_TERRAIN = "img/gui/limit_to_terrain.png";
    public static final String IMAGE_ICON_POS_IN_MAP = "img/gui/pos_in_map.png";
    public static final String IMAGE_ICON_ROUTE_ALT = "img/gui/route_alt.png";
    public static final String IMAGE_ICON_ALT_AND_DIST = "img/gui/alt_and_dist.png";
    public static final String IMAGE_ICON_V_AIRSPACE = "img/gui/v_airspace.png";
    public static final String IMAGE_ICON_2D_AIRSPACE = "img/gui/2d_airspace.png";
    public static final String IMAGE_ICON_A_AIRSPACE = "img/gui/a_airspace.png";
    public static final String IMAGE_ICON_LOCK_CURSOR = "img/gui/lock_cursor.png";
    public static final String IMAGE_ICON_ZOOM_OUT = "img/gui/zoom_out.png";
    public static final String IMAGE_ICON_ZOOM_IN = "img/gui/zoom_in.png";
    
    /**
     * Flag images live in their own img/flags folder, one file per two-letter name matching the
     * constant's suffix.
     */
    public static final String IMAGE_FLAG_EN = "img/flags/en.png";
    public static final String IMAGE_FLAG_PL = "img/flags/pl.png";
    public static final String IMAGE_FLAG_IT = "img/flags/it.png";
    public static final String IMAGE_FLAG_PT = "img/flags/pt.png";
    public static final String IMAGE_FLAG_DE = "img/flags/de.png";
    public static final String IMAGE_FLAG_ES = "img/flags/es.png";
    public static final String IMAGE_FLAG_NL = "img/flags/nl.png";
    
    public static final String IMAGE_ICON_NEW_WP = "img/gui/new_wp.png";
    /**
     * New VOR and new NDB reuse the VOR and NDB layer paths, so each pair shows the same picture.
     */
    public static final String IMAGE_ICON_NEW_VOR = "img/gui/layer_vor.png";
    public static final String IMAGE_ICON_NEW_NDB = "img/gui/layer_ndb.png";
    /**
     * Unlike the two entries above, this one has its own file rather than reusing a layer image.
     */
    public static final String IMAGE_ICON_REMOVE_VOR_WP = "img/gui/remove_vor_wp.png";
    public static final String IMAGE_ICON_NEW_ALTERNATE = "img/gui/new_alternate.png";
    public static final String IMAGE_ICON_ALWAYS_ON_TOP = "img/gui/always_on_top.png";
    public static final String IMAGE_ICON_REAL_TIME = "img/gui/real_time.png";
    public static final String IMAGE_ICON_DRAW_COORDS = "img/gui/draw_coords.png";
    public static final String IMAGE_ICON_RULER = "img/gui/ruler.png";
    public static final String IMAGE_ICON_MULTIPLE_RULERS = "img/gui/multiple_rulers.png";
    public static final String IMAGE_ICON_DIST_CIRCLES = "img/gui/dist_circles.png";
    public static final String IMAGE_ICON_CLOSEST_VOR_RADIALS = "img/gui/closest_vor_rad.png";
    public static final String IMAGE_ICON_LAYERS_ORDER = "img/gui/layers.png";
    public static final String IMAGE_ICON_CONTEXT_MENU = "img/gui/context_menu.png";
    /**
     * Uses drive_disk.png, a different file from the disk.png behind IMAGE_ICON_DISK.
     */
    public static final String IMAGE_ICON_DISK_DRIVE = "img/gui/drive_disk.png";
    
    /**
     * Last constant, also under img/gui although it carries the IMAGE_BIN prefix instead of
     * IMAGE_ICON.
     */
    public static final String IMAGE_BIN_CLOSED = "img/gui/bin_closed.png";
    
}
