/*
 * Holds one sample of the user aircraft's state: position, altitudes, speeds, headings, attitude,
 * wind, control positions, frame rate and a timestamp. Values are boxed and stay null when a
 * sample does not supply them. A bean can be built empty, from just a timestamp, or by parsing a
 * semicolon-separated row whose fields come in a fixed order. Derived values are computed from the
 * stored fields each time they are asked for: magnetic variation, ground level, GPS place, an area
 * test and a display string. getInfo reads unit preferences from the shared SettingsBean.
 */
package main.java.guru.vfrflight.bean;

import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;

import org.apache.log4j.Logger;

public class SimConnectBean implements ExtConnectBean {

    private static final Logger log = Logger.getLogger(SimConnectBean.class);

    private Float userLat;

    private Float userLon;

    private Float userAlt;

    private Float userIndicatedAlt;

    private Float userGs;

    private Float userTrueHeading;

    private Float userMagHeading;

    private Float userAltAboveTerrain;

    private Float userVerticalSpeed;

    private Float userIndicatedSpeed;

    private Float userTas;

    private Float userPitch;

    private Float userBank;

    private Float gForce;

    private Float windVelocity;

    private Float windDirection;

    private Short flapsHandle;

    private Float yokeXPosition;

    private Float yokeYPosition;

    private Float rudderPeddalsPosition;

    private Float fps;

    /**
     * Defaults to true, so an empty or timestamp-only bean reports being on the ground until a
     * parsed row or setter changes it.
     */
    private Boolean onGround = true;

    /**
     * Passed to FormatUtil.formatTimestamp when getInfo builds its display text.
     */
    private Long timestamp;

    public SimConnectBean() {
    }

    /**
     * Fields in order: timestamp, lat, lon, altitude, indicated altitude, altitude above terrain,
     * on-ground flag, indicated speed, ground speed, magnetic heading, true heading, vertical
     * speed, bank, pitch, g-force, wind velocity, wind direction, yoke X, yoke Y, rudder, flaps
     * handle, then an optional TAS and fps. An empty field is skipped. A field that fails to parse
     * is logged and left null, and parsing moves on to the next field.
     */
    public SimConnectBean(String row) {
        // The limit of -1 keeps trailing empty strings, so a row ending in empty fields still
        // reaches the expected length. For example, "5;;" splits into 3 elements with -1 but only
        // 1 without it.
        String[] data = row.split(";", -1);
        // Indices 0 to 20 are required. With fewer fields, only the length is logged and every
        // field keeps its default: nulls, and onGround set to true.
        if (data.length >= 21) {
            int i = 0;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setTimestamp(Long.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setUserLat(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setUserLon(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setUserAlt(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setUserIndicatedAlt(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setUserAltAboveTerrain(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            // Only the exact text "1" means on the ground. Anything else, including an empty
            // field, sets it to false.
            setOnGround("1".equals(data[i]));
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setUserIndicatedSpeed(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setUserGs(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setUserMagHeading(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setUserTrueHeading(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setUserVerticalSpeed(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setUserBank(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setUserPitch(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setgForce(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setWindVelocity(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setWindDirection(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setYokeXPosition(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setYokeYPosition(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    setRudderPeddalsPosition(Float.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            if (!StringUtil.isEmpty(data[i])) {
                try {
                    // Short.valueOf accepts only whole numbers in the short range, so a value such
                    // as "2.0" is logged and leaves flaps null.
                    setFlapsHandle(Short.valueOf(data[i]));
                }
                catch (NumberFormatException e) {
                    log.error(e, e);
                }
            }
            i++;
            // A 22-field row adds TAS at index 21, and a 23-field row adds fps at index 22. Any
            // extra fields beyond that are ignored.
            if (data.length >= 22) {
                if (!StringUtil.isEmpty(data[i])) {
                    try {
                        setUserTas(Float.valueOf(data[i]));
                    }
                    catch (NumberFormatException e) {
                        log.error(e, e);
                    }
                }
                i++;
            }
            if (data.length >= 23) {
                if (!StringUtil.isEmpty(data[i])) {
                    try {
                        setFps(Float.valueOf(data[i]));
                    }
                    catch (NumberFormatException e) {
                        log.error(e, e);
                    }
                }
                i++;
            }
        }
        else {
            log.error("Invalid data length: " + data.length);
        }
    }

    public SimConnectBean(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Only another SimConnectBean can match. Latitude and longitude are compared with
     * NumberUtil.floatEqualsFloat, passing 5. Altitude is compared after rounding to whole units,
     * so 1000.4 and 999.6 both become 1000 and count as equal. Both altitudes must be set, because
     * Math.round unboxes them.
     */
    @Override
    public boolean positionEquals(ExtConnectBean bean) {
        if (bean == null) {
            return false;
        }
        if (!(bean instanceof SimConnectBean)) {
            return false;
        }
        return NumberUtil.floatEqualsFloat(userLat, bean.getUserLat(), 5) && NumberUtil.floatEqualsFloat(userLon, bean.getUserLon(), 5) && Math.round(userAlt) == Math.round(bean.getUserAlt());
    }

    @Override
    public Float getUserLat() {
        return userLat;
    }

    public void setUserLat(Float userLat) {
        this.userLat = userLat;
    }

    @Override
    public Float getUserLon() {
        return userLon;
    }

    public void setUserLon(Float userLon) {
        this.userLon = userLon;
    }

    @Override
    public Float getUserAlt() {
        return userAlt;
    }

    public void setUserAlt(Float userAlt) {
        this.userAlt = userAlt;
    }

    @Override
    public Float getUserIndicatedAlt() {
        return userIndicatedAlt;
    }

    public void setUserIndicatedAlt(Float userIndicatedAlt) {
        this.userIndicatedAlt = userIndicatedAlt;
    }

    @Override
    public Float getUserGs() {
        return userGs;
    }

    public void setUserGs(Float userGs) {
        this.userGs = userGs;
    }

    @Override
    public Float getUserTrueHeading() {
        return userTrueHeading;
    }

    public void setUserTrueHeading(Float userTrueHeading) {
        this.userTrueHeading = userTrueHeading;
    }

    @Override
    public Float getUserMagHeading() {
        return userMagHeading;
    }

    /**
     * True minus magnetic heading, folded back into range whenever the raw difference lies beyond
     * ±150. For example, true 5 and magnetic 355 give -350, which becomes +10. True 355 and
     * magnetic 5 give 350, which becomes -10. Returns null if either heading is missing.
     */
    @Override
    public Float getMagVariation() {
        if (userTrueHeading == null || userMagHeading == null) {
            return null;
        }
        float res = userTrueHeading - userMagHeading;
        if (res < -150) {
            res = res + 360;
        }
        else if (res > 150) {
            res = res - 360;
        }
        return (res);
    }

    public void setUserMagHeading(Float userMagHeading) {
        this.userMagHeading = userMagHeading;
    }

    @Override
    public Float getUserAltAboveTerrain() {
        return userAltAboveTerrain;
    }

    public void setUserAltAboveTerrain(Float userAltAboveTerrain) {
        this.userAltAboveTerrain = userAltAboveTerrain;
    }

    @Override
    public Float getUserVerticalSpeed() {
        return userVerticalSpeed;
    }

    public void setUserVerticalSpeed(Float userVerticalSpeed) {
        this.userVerticalSpeed = userVerticalSpeed;
    }

    @Override
    public Float getUserIndicatedSpeed() {
        return userIndicatedSpeed;
    }

    public void setUserIndicatedSpeed(Float userIndicatedSpeed) {
        this.userIndicatedSpeed = userIndicatedSpeed;
    }

    @Override
    public Float getUserPitch() {
        return userPitch;
    }

    public void setUserPitch(Float userPitch) {
        this.userPitch = userPitch;
    }

    @Override
    public Float getUserBank() {
        return userBank;
    }

    public void setUserBank(Float userBank) {
        this.userBank = userBank;
    }

    @Override
    public Float getgForce() {
        return gForce;
    }

    public void setgForce(Float gForce) {
        this.gForce = gForce;
    }

    @Override
    public Float getWindVelocity() {
        return windVelocity;
    }

    public void setWindVelocity(Float windVelocity) {
        this.windVelocity = windVelocity;
    }

    @Override
    public Float getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(Float windDirection) {
        this.windDirection = windDirection;
    }

    @Override
    public Short getFlapsHandle() {
        return flapsHandle;
    }

    public void setFlapsHandle(Short flapsHandle) {
        this.flapsHandle = flapsHandle;
    }

    @Override
    public Float getYokeXPosition() {
        return yokeXPosition;
    }

    public void setYokeXPosition(Float yokeXPosition) {
        this.yokeXPosition = yokeXPosition;
    }

    @Override
    public Float getYokeYPosition() {
        return yokeYPosition;
    }

    public void setYokeYPosition(Float yokeYPosition) {
        this.yokeYPosition = yokeYPosition;
    }

    @Override
    public Float getRudderPeddalsPosition() {
        return rudderPeddalsPosition;
    }

    public void setRudderPeddalsPosition(Float rudderPeddalsPosition) {
        this.rudderPeddalsPosition = rudderPeddalsPosition;
    }

    /**
     * Uses Boolean.TRUE.equals so that a null flag reads as not on the ground instead of failing
     * on unboxing.
     */
    @Override
    public boolean isOnGround() {
        return Boolean.TRUE.equals(onGround);
    }

    public void setOnGround(Boolean onGround) {
        this.onGround = onGround;
    }

    @Override
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Terrain elevation under the aircraft, found as altitude minus height above terrain. For
     * example, 3000 - 1200 = 1800. Both fields must be set.
     */
    @Override
    public float getGroundLevel() {
        return userAlt - userAltAboveTerrain;
    }

    /**
     * All four bounds are inclusive, so a point lying exactly on the area's edge counts as inside.
     */
    @Override
    public boolean isInside(GpsArea area) {
        if (userLat <= area.getMaxLat() && userLat >= area.getMinLat() && userLon >= area.getMinLon() && userLon <= area.getMaxLon()) {
            return true;
        }
        return false;
    }

    /**
     * Builds "AGL/AMSL unit, IAS/GS unit, V/S unit @ time". Stored altitudes are treated as feet
     * and speeds as knots, and each is converted only when the user's preferred unit differs. For
     * example, on the ground at 512.4 ft with IAS 60.6, GS 58.2 and V/S -120.3, using ft and kt,
     * the result is "0/512ft, 61/58kt, -120fpm @ ...".
     */
    public String getInfo() {
        double groundAlt = 0;
        double amslAlt = userAlt;
        // When on the ground, the height above ground is shown as 0 whatever the stored terrain
        // height is.
        if (!onGround) {
            groundAlt = userAltAboveTerrain;
        }
        if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
            groundAlt = UnitUtil.recalculateAltitude(groundAlt, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false);
            amslAlt = UnitUtil.recalculateAltitude(amslAlt, "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false);
        }

        double ias = userIndicatedSpeed;
        double gs = userGs;
        if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
            ias = UnitUtil.recalculateSpeed(ias, "kt", SettingsBean.getInstance().getParamUnitsSpeed(), false);
            gs = UnitUtil.recalculateSpeed(gs, "kt", SettingsBean.getInstance().getParamUnitsSpeed(), false);
        }

        String vSpeed = null;
        // The vertical speed unit follows the altitude preference rather than a setting of its
        // own: anything other than ft switches it from fpm to m/s. The suffix appended later uses
        // the same test.
        if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
            vSpeed = String.valueOf(UnitUtil.recalculateVerticalSpeed(userVerticalSpeed, "fpm", "m/s", true));
        }
        else {
            vSpeed = String.valueOf(Math.round(userVerticalSpeed));
        }

        StringBuilder builder = new StringBuilder();
        builder.append(Math.round(groundAlt));
        builder.append("/");
        builder.append(Math.round(amslAlt));
        builder.append(SettingsBean.getInstance().getParamUnitsAltitude() + ", ");
        builder.append(Math.round(ias));
        builder.append("/");
        builder.append(Math.round(gs));
        builder.append(SettingsBean.getInstance().getParamUnitsSpeed() + ", ");
        builder.append(vSpeed);
        builder.append("ft".equals(SettingsBean.getInstance().getParamUnitsAltitude()) ? "fpm" : "m/s");
        builder.append(" @ " + FormatUtil.formatTimestamp(timestamp));

        return builder.toString();
    }

    /**
     * Builds a new bean with the no-argument constructor and copies every field through the
     * setters. A later setter call on either bean does not affect the other.
     */
    @Override
    public SimConnectBean clone() {
        SimConnectBean s = new SimConnectBean();
        s.setUserAlt(userAlt);
        s.setUserAltAboveTerrain(userAltAboveTerrain);
        s.setUserGs(userGs);
        s.setUserLat(userLat);
        s.setUserLon(userLon);
        s.setUserMagHeading(userMagHeading);
        s.setUserTrueHeading(userTrueHeading);
        s.setUserVerticalSpeed(userVerticalSpeed);
        s.setUserIndicatedSpeed(userIndicatedSpeed);
        s.setUserIndicatedAlt(userIndicatedAlt);
        s.setTimestamp(timestamp);
        s.setUserBank(userBank);
        s.setUserPitch(userPitch);
        s.setgForce(gForce);
        s.setFlapsHandle(flapsHandle);
        s.setRudderPeddalsPosition(rudderPeddalsPosition);
        s.setWindDirection(windDirection);
        s.setWindVelocity(windVelocity);
        s.setYokeXPosition(yokeXPosition);
        s.setYokeYPosition(yokeYPosition);
        s.setOnGround(onGround);
        s.setUserTas(userTas);
        s.setFps(fps);

        return s;
    }

    @Override
    public Float getUserTas() {
        return userTas;
    }

    public void setUserTas(Float userTas) {
        this.userTas = userTas;
    }

    /**
     * Returns null without latitude and longitude. Without altitude it goes to the private helper
     * below, which yields null, so a place is built only when all three values are set.
     */
    @Override
    public GpsPlace getGpsPlace() {
        if (userLat == null || userLon == null) {
            return null;
        }
        if (userAlt == null) {
            return GpsPlace(userLat, userLon);
        }
        return new GpsPlace(userLat, userLon, userAlt);
    }

    // Without an altitude no place is built
    private GpsPlace GpsPlace(Float userLat2, Float userLon2) {
        return null;
    }

    /**
     * Only latitude and longitude matter here. A bean holding just a timestamp, or only altitudes
     * and speeds, reports no data.
     */
    @Override
    public boolean hasData() {
        return getUserLat() != null && getUserLon() != null;
    }

    @Override
    public Float getFps() {
        return fps;
    }

    public void setFps(Float fps) {
        this.fps = fps;
    }
}
