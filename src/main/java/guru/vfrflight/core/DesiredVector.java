/*
 * Holds an immutable magnetic heading, time and distance in nautical miles, and formats them as
 * one line of text using the current unit settings.
 */
package main.java.guru.vfrflight.core;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.UnitUtil;

public class DesiredVector {
	private final Double magneticHeading;
	private final Long time;
	private final Double distanceNm;
	
	
	public DesiredVector(Double magneticHeading, Long time, Double distanceNm) {
		this.magneticHeading = magneticHeading;
		this.time = time;
		this.distanceNm = distanceNm;
	}
	public Double getMagneticHeading() {
		return magneticHeading;
	}
	public Long getTime() {
		return time;
	}
	public Double getDistanceNm() {
		return distanceNm;
	}
	
	/**
	 * The distance is stored in nm and is converted only when the distance unit setting is
	 * something other than "nm". Assigning distanceNm to a primitive double unboxes it, so
	 * distanceNm must not be null. The result looks like "MH<course> / <time> / <rounded
	 * distance><unit>".
	 */
	public String getInfo() {
		double dist = distanceNm;
		if(!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())){
			dist = UnitUtil.recalculateDistance(distanceNm, "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);	
		}
		return "MH" + FormatUtil.formattedCourse(magneticHeading, false) + " / " +
			   FormatUtil.formatTimeLandmark(time,
					   SettingsBean.getInstance().isParamIncludeSecondsInTimeCalculations()) +
			   " / " + Math.round(dist) + SettingsBean.getInstance().getParamUnitsDistance();	
	}
	
	
}
