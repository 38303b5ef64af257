/*
 * Single coordinate held as signed decimal degrees, with a cached unsigned degrees/minutes/seconds
 * breakdown. Every path that changes the value (both constructors, setValue and setMinusValue)
 * recomputes the breakdown, so the two views stay in step. The sign is kept only in value.
 */
package main.java.guru.vfrflight.core.gps;

import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.NumberUtil;

public class GpsCoord {
	
	private double value;
	
	private int deg;
	
	private int min;
	
	private double sec;
	
	public GpsCoord clone() {
		
		return new GpsCoord(value);
	}
	
	/**
	 * Splits the magnitude into whole degrees, whole minutes and rounded seconds. If rounding
	 * pushes the seconds to 60, they become 0 and the minutes go up by one, and 60 minutes carry
	 * into the degrees in the same way.
	 */
	private void calculateDegMinSec() {
		
		deg = (int)Math.floor(Math.abs(value));
		min = (int)Math.floor((Math.abs(value)-deg)*60);
		
		if (min >= 60) {
			min -= 60;
			deg++;
		}
		
		sec = NumberUtil.roundDouble(((Math.abs(value)-deg)*60-min)*60, 1);
		
		if (sec >= 60) {
			sec -= 60;
			min++;
		
			if (min >= 60) {
				min -= 60;
				deg++;
			}
		}
	}

	public int getDeg() {
		return deg;
	}
	
	public int getMin() {
		return min;
	}
	
	public double getSec() {
		return sec;
	}

	public GpsCoord(double value) {
		
		super();
		this.value = value;
		calculateDegMinSec();
	}
	
	public boolean hasOnlyDegComponent() {
		
		return getMin() == 0 && NumberUtil.doubleEqualsZero(getSec());
	}
	
	public boolean hasNoSecComponent() {
		
		return NumberUtil.doubleEqualsZero(getSec());
	}

	/**
	 * Adds up the magnitudes and takes the sign from deg alone, so negative min or sec have no
	 * effect. For example, (0, -30, 0) gives +0.5.
	 */
	public GpsCoord(int deg, int min, double sec) {
		
		this.value = Math.abs(deg) + Math.abs(min)/60d + Math.abs(sec)/3600d;
		
		if (deg < 0)
			this.value = -this.value;
		
		calculateDegMinSec();
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
		calculateDegMinSec();
	}
	
	public double getRadians() {
		
		return Math.toRadians(getValue());
	}
	
	@Override
	public String toString() {
		
		return FormatUtil.formatCoord(this);
	}

	/**
	 * Negates the value only when its sign differs from the one requested, so the
	 * degree/minute/second magnitudes come out unchanged.
	 */
	public void setMinusValue(boolean minusValue) {
		
		if (minusValue != isMinusValue()) {
			this.value = -this.value;
			calculateDegMinSec();
		}
	}

	public boolean isMinusValue() {
		
		return NumberUtil.doubleLessThanZero(value);
	}

	/**
	 * Hash and equality include the derived fields, but these are always recomputed from value.
	 * Two coords are therefore equal exactly when their values have the same bits, which makes 0.0
	 * and -0.0 unequal.
	 */
	@Override
	public int hashCode() {
		
		final int prime = 31;
		int result = 1;
		result = prime * result + deg;
		result = prime * result + min;
		long temp;
		temp = Double.doubleToLongBits(sec);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(value);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		
		if (this == obj)
			return true;
		
		if (obj == null)
			return false;
		
		if (getClass() != obj.getClass())
			return false;
		
		GpsCoord other = (GpsCoord) obj;
		
		if (deg != other.deg)
			return false;
		
		if (min != other.min)
			return false;
		
		if (Double.doubleToLongBits(sec) != Double.doubleToLongBits(other.sec))
			return false;
		
		if (Double.doubleToLongBits(value) != Double.doubleToLongBits(other.value))
			return false;

		return true;
	}
}
