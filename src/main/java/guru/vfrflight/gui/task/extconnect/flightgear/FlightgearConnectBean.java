/*
 * Holds one snapshot of the user aircraft state read from a Flightgear message: position,
 * altitudes, speeds, attitude, wind, control positions and timing. Each value is a nullable
 * wrapper, so a value that was never set stays null. Besides plain accessors, it derives a
 * GpsPlace, the magnetic variation from the two headings, a bounds test against a GpsArea, a
 * field-by-field copy, and a position comparison. The connection task uses that comparison to skip
 * duplicate track points.
 */
package main.java.guru.vfrflight.gui.task.extconnect.flightgear;

import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.NumberUtil;

public class FlightgearConnectBean implements ExtConnectBean {

    private Float userLat;

    private Float userLon;

    private Float userAlt;

    private Float userIndicatedAlt;

    private Float userAltAboveTerrain;

    private Float userGs;

    private Float userIndicatedSpeed;

    private Float userVerticalSpeed;

    private Float userTas;

    private Float userTrueHeading;

    private Float userMagHeading;

    private Float userPitch;

    private Float userBank;

    private Float gForce;

    private Float windVelocity;

    private Float windDirection;

    private Short flapsHandle;

    private Float yokeXPosition;

    private Float yokeYPosition;

    private Float rudderPedalsPosition;

    /**
     * Primitive, so a bean whose flag was never set reports false rather than null, unlike every
     * other field.
     */
    private boolean onGround;

    private Long timestamp;

    private Float groundLevel;

    private Float fps;

    /**
     * Lists every field in declaration order; wrappers that were never set print as null.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FlightgearConnectBean [userLat=");
        builder.append(userLat);
        builder.append(", userLon=");
        builder.append(userLon);
        builder.append(", userAlt=");
        builder.append(userAlt);
        builder.append(", userIndicatedAlt=");
        builder.append(userIndicatedAlt);
        builder.append(", userAltAboveTerrain=");
        builder.append(userAltAboveTerrain);
        builder.append(", userGs=");
        builder.append(userGs);
        builder.append(", userIndicatedSpeed=");
        builder.append(userIndicatedSpeed);
        builder.append(", userVerticalSpeed=");
        builder.append(userVerticalSpeed);
        builder.append(", userTas=");
        builder.append(userTas);
        builder.append(", userTrueHeading=");
        builder.append(userTrueHeading);
        builder.append(", userMagHeading=");
        builder.append(userMagHeading);
        builder.append(", userPitch=");
        builder.append(userPitch);
        builder.append(", userBank=");
        builder.append(userBank);
        builder.append(", gForce=");
        builder.append(gForce);
        builder.append(", windVelocity=");
        builder.append(windVelocity);
        builder.append(", windDirection=");
        builder.append(windDirection);
        builder.append(", flapsHandle=");
        builder.append(flapsHandle);
        builder.append(", yokeXPosition=");
        builder.append(yokeXPosition);
        builder.append(", yokeYPosition=");
        builder.append(yokeYPosition);
        builder.append(", rudderPedalsPosition=");
        builder.append(rudderPedalsPosition);
        builder.append(", onGround=");
        builder.append(onGround);
        builder.append(", timestamp=");
        builder.append(timestamp);
        builder.append(", groundLevel=");
        builder.append(groundLevel);
        builder.append(", fps=");
        builder.append(fps);
        builder.append("]");
        return builder.toString();
    }

    public Float getUserLat() {
        return userLat;
    }

    public void setUserLat(Float userLat) {
        this.userLat = userLat;
    }

    public Float getUserLon() {
        return userLon;
    }

    public void setUserLon(Float userLon) {
        this.userLon = userLon;
    }

    public Float getUserAlt() {
        return userAlt;
    }

    public void setUserAlt(Float userAlt) {
        this.userAlt = userAlt;
    }

    public Float getUserIndicatedAlt() {
        return userIndicatedAlt;
    }

    public void setUserIndicatedAlt(Float userIndicatedAlt) {
        this.userIndicatedAlt = userIndicatedAlt;
    }

    public Float getUserGs() {
        return userGs;
    }

    public void setUserGs(Float userGs) {
        this.userGs = userGs;
    }

    public Float getUserTrueHeading() {
        return userTrueHeading;
    }

    public void setUserTrueHeading(Float userTrueHeading) {
        this.userTrueHeading = userTrueHeading;
    }

    public Float getUserMagHeading() {
        return userMagHeading;
    }

    public void setUserMagHeading(Float userMagHeading) {
        this.userMagHeading = userMagHeading;
    }

    /**
     * @return value to be able to recalculate true-mag.
     *         If we want to revert to mag, we have to use: mag = trueHeading - var.
     */
    public Float getMagVariation() {
        if (userTrueHeading == null || userMagHeading == null) {
            return null;
        }
        // Wrap example: true 5 and magnetic 355 give -350, which the check below turns into 10;
        // true 355 and magnetic 5 give 350, turned into -10; true 7 and magnetic 3 give 4, which
        // is kept.
        float res = userTrueHeading - userMagHeading;
        // heading is in 0..360 range, a difference above 150 wraps around 0/360
        if (res < -150) {
            res += 360;
        } else if (res > 150) {
            res -= 360;
        }
        return res;
    }

    public Float getUserAltAboveTerrain() {
        return userAltAboveTerrain;
    }

    public void setUserAltAboveTerrain(Float userAltAboveTerrain) {
        this.userAltAboveTerrain = userAltAboveTerrain;
    }

    public Float getUserVerticalSpeed() {
        return userVerticalSpeed;
    }

    public void setUserVerticalSpeed(Float userVerticalSpeed) {
        this.userVerticalSpeed = userVerticalSpeed;
    }

    public Float getUserIndicatedSpeed() {
        return userIndicatedSpeed;
    }

    public void setUserIndicatedSpeed(Float userIndicatedSpeed) {
        this.userIndicatedSpeed = userIndicatedSpeed;
    }

    public Float getUserPitch() {
        return userPitch;
    }

    public void setUserPitch(Float userPitch) {
        this.userPitch = userPitch;
    }

    public Float getUserBank() {
        return userBank;
    }

    public void setUserBank(Float userBank) {
        this.userBank = userBank;
    }

    public Float getgForce() {
        return gForce;
    }

    public void setgForce(Float gForce) {
        this.gForce = gForce;
    }

    public Float getWindVelocity() {
        return windVelocity;
    }

    public void setWindVelocity(Float windVelocity) {
        this.windVelocity = windVelocity;
    }

    public Float getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(Float windDirection) {
        this.windDirection = windDirection;
    }

    public Short getFlapsHandle() {
        return flapsHandle;
    }

    public void setFlapsHandle(Short flapsHandle) {
        this.flapsHandle = flapsHandle;
    }

    public Float getYokeXPosition() {
        return yokeXPosition;
    }

    public void setYokeXPosition(Float yokeXPosition) {
        this.yokeXPosition = yokeXPosition;
    }

    public Float getYokeYPosition() {
        return yokeYPosition;
    }

    public void setYokeYPosition(Float yokeYPosition) {
        this.yokeYPosition = yokeYPosition;
    }

    public Float getRudderPeddalsPosition() {
        return rudderPedalsPosition;
    }

    public void setRudderPedalsPosition(Float rudderPedalsPosition) {
        this.rudderPedalsPosition = rudderPedalsPosition;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns a primitive, so groundLevel must have been set before this is called; a null field
     * cannot be unboxed.
     */
    public float getGroundLevel() {
        return groundLevel;
    }

    public void setGroundLevel(Float groundLevel) {
        this.groundLevel = groundLevel;
    }

    public GpsPlace getGpsPlace() {
        // Latitude and longitude are both required; altitude is optional, and when it is absent
        // the two-argument GpsPlace constructor is used.
        if (userLat == null || userLon == null) {
            return null;
        }
        if (userAlt == null) {
            return new GpsPlace(userLat, userLon);
        }
        return new GpsPlace(userLat, userLon, userAlt);
    }

    public Float getUserTas() {
        return userTas;
    }

    public void setUserTas(Float userTas) {
        this.userTas = userTas;
    }

    public Float getFps() {
        return fps;
    }

    public void setFps(Float fps) {
        this.fps = fps;
    }

    @Override
    public boolean hasData() {
        // Only position counts as data; a bean with heading or wind but no coordinates reports
        // false.
        return getUserLat() != null && getUserLon() != null;
    }

    @Override
    public boolean isInside(GpsArea area) {
        // Unboxes userLat and userLon, so callers need hasData() to be true first. Bounds are
        // inclusive: a latitude of 50.0 in an area whose max latitude is 50.0 counts as inside.
        if (userLat <= area.getMaxLat() && userLat >= area.getMinLat() && userLon >= area.getMinLon()
                && userLon <= area.getMaxLon()) {
            return true;
        }
        return false;
    }

    @Override
    public ExtConnectBean clone() {
        // Copies all 24 fields. The wrappers are immutable, so sharing their references still
        // leaves the copy unaffected by later setter calls on this bean.
        FlightgearConnectBean newBean = new FlightgearConnectBean();
        newBean.userLat = this.userLat;
        newBean.userLon = this.userLon;
        newBean.userAlt = this.userAlt;
        newBean.userIndicatedAlt = this.userIndicatedAlt;
        newBean.userGs = this.userGs;
        newBean.userTrueHeading = this.userTrueHeading;
        newBean.userMagHeading = this.userMagHeading;
        newBean.userAltAboveTerrain = this.userAltAboveTerrain;
        newBean.userVerticalSpeed = this.userVerticalSpeed;
        newBean.userIndicatedSpeed = this.userIndicatedSpeed;
        newBean.userTas = this.userTas;
        newBean.userPitch = this.userPitch;
        newBean.userBank = this.userBank;
        newBean.gForce = this.gForce;
        newBean.windVelocity = this.windVelocity;
        newBean.windDirection = this.windDirection;
        newBean.flapsHandle = this.flapsHandle;
        newBean.yokeXPosition = this.yokeXPosition;
        newBean.yokeYPosition = this.yokeYPosition;
        newBean.rudderPedalsPosition = this.rudderPedalsPosition;
        newBean.onGround = this.onGround;
        newBean.timestamp = this.timestamp;
        newBean.groundLevel = this.groundLevel;
        newBean.fps = this.fps;
        return newBean;
    }

    @Override
    public boolean positionEquals(ExtConnectBean bean) {
        // A null bean or one of another type is never equal.
        if (bean == null) {
            return false;
        }
        if (!(bean instanceof FlightgearConnectBean)) {
            return false;
        }
        // Latitude and longitude go through NumberUtil.floatEqualsFloat with precision argument 5.
        // For altitude, if either side is null the result is true only when both are null.
        // Otherwise both are rounded to whole units, so 1000.4 and 999.6 both become 1000 and
        // match, while 1000.4 and 1000.6 (1000 against 1001) do not.
        return NumberUtil.floatEqualsFloat(this.userLat, bean.getUserLat(), 5)
                && NumberUtil.floatEqualsFloat(this.userLon, bean.getUserLon(), 5)
                && (this.userAlt == null || bean.getUserAlt() == null ? this.userAlt == bean.getUserAlt()
                        : Math.round(this.userAlt) == Math.round(bean.getUserAlt()));
    }

}
