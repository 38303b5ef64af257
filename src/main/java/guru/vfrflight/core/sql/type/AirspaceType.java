package main.java.guru.vfrflight.core.sql.type;

/**
 * AirspaceFilter matches this value with an equality restriction on the "type" property. CLASS and
 * CLASS_A to CLASS_G are distinct constants.
 */
public enum AirspaceType {
    
    TSA,
    TRA,        // Temporary Reserved Airspace
    MRT,

    TMA,        // Terminal Manoeuvring Area
    ATZ,        // Aerodrome Traffic Zone
    MATZ,       // Military Aerodrome Traffic Zone
    TFR,        // Temporary Flight Restriction
    EA,
    CTA,        // Control Area
    CTR,        // Control Zone
    MCTR,       // Military Control Zone
    ADIZ,       // Air Defense Identification Zone
    RMZ,        // Radio Mandatory Zone
    SPORTS_AREA,
    RAS,
    PART,
    HPGLDR,     // High Performance Glider Area
    GLDR,       // Glider Area

    CLASS,
    SECTOR,     // Control Sector Area
    CBA,
    UTA,

    ACRO,       // Acrobatic Practice Area
    ALERT,      // Alert Area
    APPROACH,
    CENTER,
    CLASS_A,
    CLASS_B,
    CLASS_C,
    CLASS_D,
    CLASS_E,
    CLASS_F,
    CLASS_G,
    CLEARANCE,
    DANGER,
    DEPARTURE,
    GROUND,
    MOA,        // Military Operation Area
    MODEC,      // Mode C Area
    NATIONAL_PARK,
    /**
     * NONE is matched like any other value; a null filter type applies no type restriction at all.
     */
    NONE,
    PROHIBITED,
    RADAR,
    RESTRICTED,
    TOWER,
    TRAINING,
    WARNING,
    
    GEOPOL,     // Geopolitical area
    OTHER,
    TMZ,        // Transponder Mandatory Zone
    UIR,
    
    ORBX_KML,
    ORTHO4XP,
}
