/*
 * Holds one traffic object reported from SimConnect (position, altitude in feet, ground speed in
 * knots, vertical speed in feet per minute, true heading, names, route and on-ground flag) and
 * turns it into a map label. The constructor fills everything except altDiffFt and
 * nextPositionIn10Sec, which stay null until their setters are called. isInside tests the position
 * against a GpsArea box. getInfo converts the stored values into the units chosen in SettingsBean
 * before formatting them.
 */
package main.java.guru.vfrflight.bean;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

import org.hsqldb.lib.StringUtil;

/**
 * Contains traffic info with all available data from SimConnect
 */
public class SimConnectTraffic {

    private GeoPosition pos;

    /**
     * Altitude in feet; getInfo treats it as "ft" when converting to the configured unit.
     */
    private double alt;
    
    /**
     * Boxed so null can mean no difference has been set; toString prints it as null in that case.
     */
    private Double altDiffFt;
    
    private GeoPosition nextPositionIn10Sec;

    // ground speed
    private double gs;

    private double trueHeading;
    
    /**
     * Vertical speed in feet per minute, the unit getInfo converts from.
     */
    private double verticalSpeed;

    private String name;
    
    private String secondName;
    
    private String route;
    
    private boolean onGround;

    /**
     * Constructor for creating new object
     * @param name object name
     * @param gs ground speed
     * @param trueHeading true heading
     * @param alt altitude
     * @param lat latitude
     * @param lon longitude
     */
    public SimConnectTraffic(String name, String secondName, String route, double lat, double lon, double alt, double gs, double trueHeading,
                             double verticalSpeed, boolean onGround) {
        // Argument order is name, secondName, route, lat, lon, alt, gs, trueHeading,
        // verticalSpeed, onGround, which differs from the Javadoc listing, so callers must follow
        // the signature.
        this.pos = new GeoPosition(lat, lon);
        this.alt = alt;
        this.gs = gs;
        this.trueHeading = trueHeading;
        this.name = name;
        this.secondName = secondName;
        this.verticalSpeed = verticalSpeed;
        this.onGround = onGround;
        this.route = route;
    }

    /**
     * Leaves pos null, so isInside throws NullPointerException until setPos is called.
     */
    public SimConnectTraffic() {
    }

    public GeoPosition getPos() {
        return pos;
    }

    public void setPos(GeoPosition pos) {
        this.pos = pos;
    }

    public double getAlt() {
        return alt;
    }

    public void setAlt(double alt) {
        this.alt = alt;
    }

    public double getGs() {
        return gs;
    }

    public void setGs(double gs) {
        this.gs = gs;
    }

    public double getTrueHeading() {
        return trueHeading;
    }

    public void setTrueHeading(double trueHeading) {
        this.trueHeading = trueHeading;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getAltDiffFt() {
        return altDiffFt;
    }

    public void setAltDiffFt(Double altDiffFt) {
        this.altDiffFt = altDiffFt;
    }

    public double getVerticalSpeed() {
        return verticalSpeed;
    }

    public void setVerticalSpeed(double verticalSpeed) {
        this.verticalSpeed = verticalSpeed;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SimConnectTraffic [pos=");
        builder.append(pos);
        builder.append(", alt=");
        builder.append(alt);
        builder.append(", altDiffFt=");
        builder.append(altDiffFt);
        builder.append(", nextPositionIn10Sec=");
        builder.append(nextPositionIn10Sec);
        builder.append(", gs=");
        builder.append(gs);
        builder.append(", trueHeading=");
        builder.append(trueHeading);
        builder.append(", verticalSpeed=");
        builder.append(verticalSpeed);
        builder.append(", name=");
        builder.append(name);
        builder.append(", secondName=");
        builder.append(secondName);
        builder.append(", route=");
        builder.append(route);
        builder.append(", onGround=");
        builder.append(onGround);
        builder.append("]");
        return builder.toString();
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public GeoPosition getNextPositionIn10Sec() {
        return nextPositionIn10Sec;
    }

    public void setNextPositionIn10Sec(GeoPosition nextPositionIn10Sec) {
        this.nextPositionIn10Sec = nextPositionIn10Sec;
    }
    
    /**
     * Check if object is in given area
     */
    public boolean isInside(GpsArea area) {
        // Both ranges are inclusive, so a point exactly on an edge or corner counts as inside; an
        // area whose minimum exceeds its maximum on either axis matches nothing.
        if ((this.getPos().getLatitude() <= area.getMaxLat() && this.getPos().getLatitude() >= area.getMinLat()) &&
        		(this.getPos().getLongitude() >= area.getMinLon() && this.getPos().getLongitude() <= area.getMaxLon())) {
            return true;
        }
        return false;
    }
	
	public String getInfo(){
		double vs = this.getVerticalSpeed();
		String vsUnit = "fpm";
		double alt = this.getAlt();
		// Any altitude unit other than "ft" triggers a conversion from feet.
		if(!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude()))
			alt = UnitUtil.recalculateAltitude(alt, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false);
		// Vertical speed follows the altitude setting: only the exact unit "m" switches it to
		// metres per second, and any other altitude unit leaves it in feet per minute.
		if("m".equals(SettingsBean.getInstance().getParamUnitsAltitude())){
			vs = UnitUtil.recalculateVerticalSpeed(vs, "fpm", "m/s", false);
			vsUnit = "m/s";
		}
		
		double gs = this.getGs();
		// Speed is stored in knots and converted only when the speed setting differs from "kt".
		if(!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())){
			gs = UnitUtil.recalculateSpeed(gs, "kt", SettingsBean.getInstance().getParamUnitsSpeed(), false);
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append(this.getName());
		// The second name and the route are appended only when StringUtil.isEmpty reports them
		// non-empty, so missing parts leave no stray space or parentheses.
		if(!StringUtil.isEmpty(this.getSecondName())){
			builder.append(" "+this.getSecondName());
		}
		if(!StringUtil.isEmpty(this.getRoute())){
			builder.append(" ("+this.getRoute()+")");
		}
		builder.append(" [");
		// Each value is rounded to a whole number before the unit text from the settings is
		// appended; with "ft" and "kt" set, name Alpha, second name Bravo, route A-B, 3500.4 ft,
		// 499.6 fpm and 100.2 kt, the label reads "Alpha Bravo (A-B) [3500ft, 500fpm, 100kt]".
		builder.append(Math.round(alt));
		builder.append(SettingsBean.getInstance().getParamUnitsAltitude()+", ");
		builder.append(Math.round(vs));
		builder.append(vsUnit+", ");
		builder.append(Math.round(gs)+ SettingsBean.getInstance().getParamUnitsSpeed() + "]");
		return builder.toString();
	}
}
