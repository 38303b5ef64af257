package main.java.guru.vfrflight.bean.api;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;

/**
 * Most getters return boxed types, so an implementation can return null. Callers must check before
 * unboxing.
 */
public interface ExtConnectBean {
    
    /**
     * Field separator for CSV text, so a value that contains ';' would be split into two fields.
     */
    public static final String CSV_DELIMITER = ";";
    
    /**
     * Porovna souradnice GPS
     * @return true pokud jsou oba bean na stejne poloze, false pokud nejsou
     */
    public boolean positionEquals(ExtConnectBean o);
    
    /**
     * aktualni pozice - lat
     */
    public Float getUserLat();

    /**
     * aktualni pozice - lon
     */
    public Float getUserLon();
    
    /**
     * aktualni pozice - alt
     */
    public Float getUserAlt();
    
    public Float getUserIndicatedAlt();

    /**
     * ground velocity
     */
    public Float getUserGs();

    /**
     * heading - true
     */
    public Float getUserTrueHeading();
    
    /**
     * heading - magnetic
     */
    public Float getUserMagHeading();

    /**
     * magnetic variation
     */
    public Float getMagVariation();

    /**
     * Altitude above ground - agl
     */
    public Float getUserAltAboveTerrain();

    public Float getUserVerticalSpeed();
    
    public Float getUserIndicatedSpeed();

    public Float getUserPitch();

    public Float getUserBank();
    
    public Float getgForce();

    public Float getWindVelocity();

    public Float getWindDirection();
    
    public Short getFlapsHandle();
    
    public Float getYokeXPosition();
    
    public Float getYokeYPosition();
    
    public Float getRudderPeddalsPosition();

    /**
     * Mame ground true nebo false?
     */
    public boolean isOnGround();
    
    public Long getTimestamp();

    /**
     * Returns a primitive, unlike the other getters, so it always yields a number and never null.
     */
    float getGroundLevel();

    GpsPlace getGpsPlace();

    /**
     * Test jestli jsou nejaka usefull data v objektu
     */
    public boolean hasData();

    /**
     * Check if object is in given area
     * @param area area to test coliding with
     */
    public boolean isInside(GpsArea area);

    public Float getUserTas();
    
    public Float getFps();
    
    /**
     * Declared here so that callers can clone through the interface type without a cast.
     */
    public ExtConnectBean clone();
}
