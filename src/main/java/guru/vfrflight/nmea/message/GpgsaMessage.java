package main.java.guru.vfrflight.nmea.message;

import java.util.Set;

/**
 * Holds one parsed GSA sentence: fix mode, satellites used and three dilution of precision values.
 * GpMessage reads only the three dilution values.
 */
public class GpgsaMessage
{
	private String autoSelectionFix;
	/**
	 * GSA fix mode: 1 means no fix, 2 a 2D fix, 3 a 3D fix.
	 */
	private Integer threeDFix;
	/**
	 * A Set, so a satellite id repeated in the sentence is counted once.
	 */
	private Set<String> satellitePrns;
	/**
	 * Lower dilution means better satellite geometry. Overall, horizontal and vertical values each
	 * map to their own Precision.
	 */
	private Float dilutionOfPrecision;
	private Float horizontalDilutionOfPrecision;
	private Float verticalDilutionOfPrecision;
	
	/**
	 * @return the autoSelectionFix
	 */
	public String getAutoSelectionFix() {
		return autoSelectionFix;
	}
	/**
	 * @param autoSelectionFix the autoSelectionFix to set
	 */
	public void setAutoSelectionFix(String autoSelectionFix) {
		this.autoSelectionFix = autoSelectionFix;
	}
	/**
	 * @return the threeDFix
	 */
	public Integer getThreeDFix() {
		return threeDFix;
	}
	/**
	 * @param threeDFix the threeDFix to set
	 */
	public void setThreeDFix(Integer threeDFix) {
		this.threeDFix = threeDFix;
	}
	/**
	 * @return the satellitePrns
	 */
	public Set<String> getSatellitePrns() {
		return satellitePrns;
	}
	/**
	 * @param satellitePrns the satellitePrns to set
	 */
	public void setSatellitePrns(Set<String> satellitePrns) {
		this.satellitePrns = satellitePrns;
	}
	/**
	 * @return the dilutionOfPrecision
	 */
	public Float getDilutionOfPrecision() {
		return dilutionOfPrecision;
	}
	/**
	 * @param dilutionOfPrecision the dilutionOfPrecision to set
	 */
	public void setDilutionOfPrecision(Float dilutionOfPrecision) {
		this.dilutionOfPrecision = dilutionOfPrecision;
	}
	/**
	 * @return the horizontalDilutionOfPrecision
	 */
	public Float getHorizontalDilutionOfPrecision() {
		return horizontalDilutionOfPrecision;
	}
	/**
	 * @param horizontalDilutionOfPrecision the horizontalDilutionOfPrecision to set
	 */
	public void setHorizontalDilutionOfPrecision(Float horizontalDilutionOfPrecision) {
		this.horizontalDilutionOfPrecision = horizontalDilutionOfPrecision;
	}
	/**
	 * @return the verticalDilutionOfPrecision
	 */
	public Float getVerticalDilutionOfPrecision() {
		return verticalDilutionOfPrecision;
	}
	/**
	 * @param verticalDilutionOfPrecision the verticalDilutionOfPrecision to set
	 */
	public void setVerticalDilutionOfPrecision(Float verticalDilutionOfPrecision) {
		this.verticalDilutionOfPrecision = verticalDilutionOfPrecision;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GpgsaMessage [autoSelectionFix=");
		builder.append(autoSelectionFix);
		builder.append(", threeDFix=");
		builder.append(threeDFix);
		builder.append(", satellitePrns=");
		builder.append(satellitePrns);
		builder.append(", dilutionOfPrecision=");
		builder.append(dilutionOfPrecision);
		builder.append(", horizontalDilutionOfPrecision=");
		builder.append(horizontalDilutionOfPrecision);
		builder.append(", verticalDilutionOfPrecision=");
		builder.append(verticalDilutionOfPrecision);
		builder.append("]");
		return builder.toString();
	}

	

	
}
