package main.java.guru.vfrflight.core.sql.type;

/**
 * Reference datum for an altitude, such as an airspace limit.
 */
public enum AltitudeType {
    GND,        // Ground
    UNKNOWN,
    AGL,        // Above Ground Level
    MSL,        // Mean Sea Level
    STD,        // Altitude in Standard Atmosphere (QNH 1013 hPa)
    UNLIMITED   // for upper part of airspace
}
