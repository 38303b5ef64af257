/*
 * Carries a request to delete obstacles inside a latitude range and a longitude range, marshalled
 * by JAXB as latRange then lonRange. The GpsArea constructor fills both ranges from the area's
 * bounds, while the no-argument constructor and setters serve unmarshalling.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.gps.GpsArea;

@XmlType(name = "", propOrder = { "latRange", "lonRange" })
public class DeleteObstacleXml implements Serializable {
	private static final long serialVersionUID = 7074896558142945515L;

	private LatRangeXml latRange;
	private LonRangeXml lonRange;

	public DeleteObstacleXml() {
	}

	public DeleteObstacleXml(final GpsArea area) {
	    // A null area leaves both ranges null, so neither element is written.
	    if (area != null) {
		latRange = new LatRangeXml();
		// From takes the minimum and To the maximum; an area spanning latitude 47.0 to 48.5 gives
		// from 47.0 and to 48.5.
		latRange.setFrom(area.getMinLat());
		latRange.setTo(area.getMaxLat());

		lonRange = new LonRangeXml();
		lonRange.setFrom(area.getMinLon());
		lonRange.setTo(area.getMaxLon());
	    }
	}

	/**
	 * @return the latRange
	 */
	@XmlElement(name = "latRange", required = false)
	public LatRangeXml getLatRange() {
		return latRange;
	}

	/**
	 * @param latRange
	 *            the latRange to set
	 */
	public void setLatRange(final LatRangeXml latRange) {
		this.latRange = latRange;
	}

	/**
	 * @return the lonRange
	 */
	@XmlElement(name = "lonRange", required = false)
	public LonRangeXml getLonRange() {
		return lonRange;
	}

	/**
	 * @param lonRange
	 *            the lonRange to set
	 */
	public void setLonRange(final LonRangeXml lonRange) {
		this.lonRange = lonRange;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		// Prints both ranges through their own toString, or null when unset.
		builder.append("DeleteObstacleXml [latRange=");
		builder.append(latRange);
		builder.append(", lonRange=");
		builder.append(lonRange);
		builder.append("]");
		return builder.toString();
	}
}
