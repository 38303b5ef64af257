package main.java.guru.vfrflight.core.sql.type;

/**
 * Kinds of map objects; the AIRSPACE_AREA constants distinguish drawing an airspace as a line, a
 * polygon or a circle.
 */
public enum MapObjectType {
    AIRPORT_START,      // airport icon with orientation
    AIRPORT_TAXIWAY,    // airport taxiway
    RADIAL_FROM_VOR,    // additional radial from VOR or DME
    METAR,
    TAF,
    USER_PLANE_POS,
    AI_TRAFFIC,
    ELEVATION,
    OBSTACLE,
    AIRPORT, 
    USER_POINT,
    ILS,
    RUNWAY_EXTENSION,
    VORDME,
    NDB,
    NAVAID,
    VFR_POINT,
    IFR_POINT,
    IFR_ROUTE,
    AIRSPACE_AREA,              // airspace area as a line
    AIRSPACE_AREA_POLYGONAL,
    AIRSPACE_AREA_CIRCULAR,
    CITY,
    ROUTE_WAYPOINT,
    ROUTE_VORDME,
    ROUTE_NDB,
    ELEVATION_MSA,
    HGT_FILENAME,
    HGT_ZIP_FILENAMES
}
