/*
 * Holds an airport for map display: a named waypoint placed at the airport's coordinates and
 * labelled with its ident, plus copied runway, navaid and type details. The Airport constructor
 * reads the entity's values once. getInfo builds the display label and converts the stored feet
 * elevation into the altitude unit chosen in SettingsBean. getGpsPlace turns the waypoint back
 * into a GpsPlace for code that works with that type.
 */
package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.type.AirportType;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;
import main.java.org.jdesktop.swingx.mapviewer.Waypoint;

public class AirportDTO extends NamedWaypoint implements Waypoint {
    private Integer id;
    private String fullName;
    
    /**
     * Elevation held in feet; getInfo treats it as feet when converting to the configured unit.
     */
    private Integer elevation;
    /**
     * Main runway length, which getInfo prints with an "m" suffix.
     */
    private Integer mainLength;
    private Integer mainRunwayDirection;
    private boolean ils;
    private boolean mountainous;
    private boolean vor;
    private boolean ndb;
    /**
     * Copied from the entity's isHeli at construction and read through hasHeli. isHeli below
     * derives its answer from type instead.
     */
    private boolean hasHeli;
    private boolean skewedIls;
    private boolean hardened;
    private AirportType type;
    
    /**
     * Leaves every field null or false, for callers that fill the object through setters.
     */
    public AirportDTO() {
        super();
    }
    
    public AirportDTO(Airport airport) {
        // The entity's latitude and longitude must be non-null, because doubleValue is called on
        // them. The ident is passed to the superclass as the waypoint's name.
        super(new GeoPosition(airport.getLat().doubleValue(), airport.getLon().doubleValue()), airport.getIdent());
        this.id = airport.getId();
        this.fullName = airport.getName();
        this.setElevation(airport.getElev());
        this.setMainLength(airport.getMainLength());
        this.setMainRunwayDirection(airport.getMainRwy());
        this.ils = airport.isIls();
        this.mountainous = airport.isMountainous();
        this.vor = airport.isVor();
        this.ndb = airport.isNdb();
        this.hasHeli = airport.isHeli();
        this.type = airport.getType();
        this.skewedIls = airport.isSkewedIls();
        this.hardened = airport.isHardened();
    }
    
    /**
     * The label is the name, otherwise the full name, otherwise "---", followed by the elevation
     * and the main runway length when they are known. With name "XYZ", elevation 1200, altitude
     * unit "ft" and length 800, the result is "XYZ 1200ft - 800m".
     */
    public String getInfo() {
        StringBuilder sb = new StringBuilder();
        if (this.getName() != null) {
            sb.append(this.getName());
        } else if (this.getFullName() != null) {
            sb.append(this.getFullName());
        } else {
            sb.append("---");
        }
        if (this.elevation != null) {
            int elev = elevation;
            // Conversion happens only when the setting differs from "ft", so in that case stored
            // feet print unchanged; a converted result is truncated by the int cast.
            if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
                elev = (int)UnitUtil.recalculateAltitude(elev, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), true);
            }
            sb.append(" ");
            sb.append(elev);
            sb.append(SettingsBean.getInstance().getParamUnitsAltitude());
        }
        if (this.mainLength != null) {
            // The " - " separator is needed only when an elevation comes before the length.
            if (this.elevation != null) {
                sb.append(" - ");
            }
            sb.append(this.mainLength);
            sb.append("m");
        }
        
        return sb.toString();
    }
    
    @Override
    public GpsPlace getGpsPlace() {
        // A new GpsPlace is built on every call from the current map position and name; a null
        // elevation stays null rather than becoming 0.
        return new GpsPlace(new GpsCoord(this.getPosition().getLatitude()), new GpsCoord(this.getPosition().getLongitude()), this.getName(), elevation != null ? Double.valueOf(elevation) : null);
    }

    public Integer getElevation() {
        return elevation;
    }

    public void setElevation(Integer elevation) {
        this.elevation = elevation;
    }

    public Integer getMainLength() {
        return mainLength;
    }

    public void setMainLength(Integer mainLength) {
        this.mainLength = mainLength;
    }

    public Integer getMainRunwayDirection() {
        return mainRunwayDirection;
    }

    public void setMainRunwayDirection(Integer mainRunwayDirection) {
        this.mainRunwayDirection = mainRunwayDirection;
    }

    public boolean isIls() {
        return ils;
    }

    public void setIls(boolean ils) {
        this.ils = ils;
    }

    public boolean isMountainous() {
        return mountainous;
    }

    public void setMountainous(boolean mountainous) {
        this.mountainous = mountainous;
    }

    public boolean isHardened() {
        return hardened;
    }

    public void setHardened(boolean hardened) {
        this.hardened = hardened;
    }

    public boolean isVor() {
        return vor;
    }

    public void setVor(boolean vor) {
        this.vor = vor;
    }

    public boolean isNdb() {
        return ndb;
    }

    public void setNdb(boolean ndb) {
        this.ndb = ndb;
    }
    
    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Returns the ident when it is set, otherwise the full name, which may also be null.
     */
    public String getIdentOrName() {
        if (this.getName() != null) {
            return this.getName();
        }
        return fullName;
    }

    public boolean hasHeli() {
        return hasHeli;
    }

    public void setHasHeli(boolean hasHeli) {
        this.hasHeli = hasHeli;
    }

    /**
     * Derived from type on every call and true only for the civil and military helicopter types; a
     * null type gives false.
     */
    public boolean isHeli() {
        return AirportType.HELI_CIVIL.equals(type) || AirportType.HELI_MIL.equals(type);
    }

    public boolean isSkewedIls() {
        return skewedIls;
    }

    /**
     * Debug text listing the identity and runway fields.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AirportDTO [id=");
        builder.append(id);
        builder.append(", fullName=");
        builder.append(fullName);
        builder.append(", elevation=");
        builder.append(elevation);
        builder.append(", mainLength=");
        builder.append(mainLength);
        builder.append(", mainRunwayDirection=");
        builder.append(mainRunwayDirection);
        builder.append(", ils=");
        builder.append(ils);
        builder.append(", mountainous=");
        builder.append(mountainous);
        builder.append(", vor=");
        builder.append(vor);
        builder.append(", ndb=");
        builder.append(ndb);
        builder.append(", hasHeli=");
        builder.append(hasHeli);
        builder.append("]");
        return builder.toString();
    }
}
