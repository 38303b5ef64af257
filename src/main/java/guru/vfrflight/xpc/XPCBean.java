/*
 * Holds one snapshot of the aircraft's flight state, filled through the setters by XPCUtil.getData
 * and read back through the ExtConnectBean getters. Getters for values this source never sets
 * return null, false or zero. Lat and lon must be set before positionEquals, getGpsPlace or
 * isInside is called, because those unbox them directly; hasData is the check for that.
 */
package main.java.guru.vfrflight.xpc;

import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.NumberUtil;

public class XPCBean implements ExtConnectBean {

  /**
   * Every field is a nullable wrapper, and null means the value was never supplied.
   */
  private Float lat;
  private Float lon;
  private Float altMslInFt;
  private Float altIndInFt;
  private Float altAglInFt;
  private Float vindInKt;
  private Float gsInKt;
  private Float magHeading;
  private Float trueHeading;
  private Float pitch;
  private Float roll;
  private Boolean onRunway;

  @Override
  public XPCBean clone() {
    // Copies all twelve fields into a fresh bean; Float and Boolean are immutable, so later setter
    // calls on either bean do not affect the other.
    XPCBean bean = new XPCBean();
    bean.setAltAglInFt(altAglInFt);
    bean.setAltIndInFt(altIndInFt);
    bean.setAltMslInFt(altMslInFt);
    bean.setGsInKt(gsInKt);
    bean.setLat(lat);
    bean.setLon(lon);
    bean.setMagHeading(magHeading);
    bean.setOnRunway(onRunway);
    bean.setPitch(pitch);
    bean.setRoll(roll);
    bean.setTrueHeading(trueHeading);
    bean.setVindInKt(vindInKt);
    return bean;
  }

  public void setLat(Float lat) {
    this.lat = lat;
  }

  public void setLon(Float lon) {
    this.lon = lon;
  }

  public void setAltMslInFt(Float altMslInFt) {
    this.altMslInFt = altMslInFt;
  }

  public void setGsInKt(Float gsInKt) {
    this.gsInKt = gsInKt;
  }

  public void setMagHeading(Float magHeading) {
    this.magHeading = magHeading;
  }

  public void setTrueHeading(Float trueHeading) {
    this.trueHeading = trueHeading;
  }

  public void setPitch(Float pitch) {
    this.pitch = pitch;
  }

  public void setRoll(Float roll) {
    this.roll = roll;
  }

  public void setAltIndInFt(Float altIndInFt) {
    this.altIndInFt = altIndInFt;
  }

  public void setAltAglInFt(Float altAglInFt) {
    this.altAglInFt = altAglInFt;
  }

  public void setVindInKt(Float vindInKt) {
    this.vindInKt = vindInKt;
  }

  public void setOnRunway(Boolean onRunway) {
    this.onRunway = onRunway;
  }

  @Override
  public boolean positionEquals(ExtConnectBean bean) {
    // Beans of any other ExtConnectBean type never match. Only latitude and longitude are
    // compared, so altitude, heading and speed differences are ignored.
    if (bean != null && bean instanceof XPCBean) {
      final XPCBean other = (XPCBean) bean;
      return NumberUtil.doubleEqualsDouble(this.getUserLat().floatValue(), other.getUserLat().floatValue(), 5) && NumberUtil.doubleEqualsDouble(this.getUserLon().floatValue(), other.getUserLon().floatValue(), 5);
    }
    return false;
  }

  @Override
  public Float getUserLat() {
    return lat;
  }

  @Override
  public Float getUserLon() {
    return lon;
  }

  @Override
  public Float getUserAlt() {
    return altMslInFt;
  }

  @Override
  public Float getUserIndicatedAlt() {
    return altIndInFt;
  }

  @Override
  public Float getUserGs() {
    return gsInKt;
  }

  @Override
  public Float getUserTrueHeading() {
    return trueHeading;
  }

  @Override
  public Float getUserMagHeading() {
    return magHeading;
  }

  @Override
  public Float getMagVariation() {
    if (magHeading != null && trueHeading != null) {
      // Subtracts magnetic from true heading after normalizing both. For example, normalized true
      // 5 and magnetic 355 give a raw -350.
      float variation = (float) (GpsUtil.normalizeCourse(trueHeading.floatValue()) - GpsUtil.normalizeCourse(magHeading.floatValue()));
      // Wraps the difference into the range -180 to 180, so the -350 above becomes 10 rather than
      // a near full turn.
      if (variation > 180f) {
        variation -= 360f;
      } else if (variation < -180f) {
        variation += 360f;
      }
      return variation;
    }
    // Without both headings no variation can be derived.
    return null;
  }

  @Override
  public Float getUserAltAboveTerrain() {
    return altAglInFt;
  }

  @Override
  public Float getUserVerticalSpeed() {
    // Vertical speed, g-force, wind, flaps, yoke, rudder, true airspeed and fps are not filled by
    // this source and come back as null.
    return null;
  }

  @Override
  public Float getUserIndicatedSpeed() {
    return vindInKt;
  }

  @Override
  public Float getUserPitch() {
    return pitch;
  }

  @Override
  public Float getUserBank() {
    return roll;
  }

  @Override
  public Float getgForce() {
    return null;
  }

  @Override
  public Float getWindVelocity() {
    return null;
  }

  @Override
  public Float getWindDirection() {
    return null;
  }

  @Override
  public Short getFlapsHandle() {
    return null;
  }

  @Override
  public Float getYokeXPosition() {
    return null;
  }

  @Override
  public Float getYokeYPosition() {
    return null;
  }

  @Override
  public Float getRudderPeddalsPosition() {
    return null;
  }

  @Override
  public boolean isOnGround() {
    return false;
  }

  @Override
  public Long getTimestamp() {
    // This is the time of the call, not the time the data was read, so two calls on the same bean
    // give different values.
    return System.currentTimeMillis();
  }

  @Override
  public float getGroundLevel() {
    // Ground level is not tracked and reads as 0.
    return 0;
  }

  @Override
  public GpsPlace getGpsPlace() {
    return new GpsPlace(lat.floatValue(), lon.floatValue());
  }

  @Override
  public boolean hasData() {
    if (lat != null && lon != null) {
      return true;
    }
    return false;
  }

  @Override
  public boolean isInside(GpsArea area) {
    // All four bounds are inclusive. A point at lat 50.0 is inside an area whose max latitude is
    // exactly 50.0.
    if (lat.floatValue() <= area.getMaxLat() && lat.floatValue() >= area.getMinLat() && lon.floatValue() >= area.getMinLon() && lon.floatValue() <= area.getMaxLon()) {
      return true;
    }
    return false;
  }

  @Override
  public Float getUserTas() {
    return null;
  }

  @Override
  public Float getFps() {
    return null;
  }

}
