/*
 * Names the kinds of radio frequency an airport record can carry.
 */
package main.java.guru.vfrflight.core.sql.type;

public enum AirportFreqType
{
    APPROACH,
    ASOS,
    ATIS,
    AWOS,
    CENTER,
    CLEARANCE,
    CLEARANCE_PRE_TAXI,
    CTAF,
    DEPARTURE,
    FSS,
    GROUND,
    MULTICOM,
    REMOTE_CLEARANCE_DELIVERY,
    TOWER,
    UNICOM,
    AIRMET,
    APRON,
    ARRIVAL,
    DELIVERY,
    FIS,
    GLIDING,
    ILS,
    INFO,
    LIGHTS,
    MILITARY,
    OTHER,
    RADAR,
    VOLMET,
    
    /**
     * Short codes such as TWR and APP are separate constants from the longer names TOWER and
     * APPROACH.
     */
    ATC,
    TWR,
    APP,
    AFIS,
    PAR,
    SMC,
    FIC,
    APP_DEP
}
