package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.gps.GpsArea;

/**
 * Every property is optional. This type carries a name attribute where its sibling types carry an
 * ident.
 */
@XmlType(name = "", propOrder = { "name", "latRange", "lonRange" })
public class DeleteIfrRouteXml implements Serializable {
	private static final long serialVersionUID = -1820894978822821877L;

	private String name;
	private LatRangeXml latRange;
	private LonRangeXml lonRange;

	public DeleteIfrRouteXml() {
	}

	// Copies the area's bounds as from = min and to = max. For example, min lon 8.5 and max lon
	// 9.5 give a lonRange from 8.5 to 9.5. A null area leaves both ranges null, so neither element
	// is written.
	public DeleteIfrRouteXml(final GpsArea area) {
	    if (area != null) {
		latRange = new LatRangeXml();
		latRange.setFrom(area.getMinLat());
		latRange.setTo(area.getMaxLat());

		lonRange = new LonRangeXml();
		lonRange.setFrom(area.getMinLon());
		lonRange.setTo(area.getMaxLon());
	    }
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@XmlAttribute(name = "name", required = false)
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param name
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(final String name) {
		this.name = name;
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
		builder.append("DeleteIfrRouteXml [name=");
		builder.append(name);
		builder.append(", latRange=");
		builder.append(latRange);
		builder.append(", lonRange=");
		builder.append(lonRange);
		builder.append("]");
		return builder.toString();
	}
}
