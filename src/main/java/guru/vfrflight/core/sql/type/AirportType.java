package main.java.guru.vfrflight.core.sql.type;

/**
 * Airport categories; per the trailing comments, AD_ means airports, AF_ small airfields and HELI_
 * heliports.
 */
public enum AirportType
{
    AD_CLOSED,        // airport (closed for traffic)
    AD_MIL,           // mil. airport
    AF_CIVIL,         // small airport - civilian
    AF_MIL_CIVIL,     // small airport - military
    AF_WATER,         // small airport - seaplane base
    APT,              // airport
    GLIDING,          // glider airport
    HELI_CIVIL,       // heliport - civilian
    HELI_MIL,         // heliport - military
    INTL_APT,         // international airport
    LIGHT_AIRCRAFT    // light airplanes
}
