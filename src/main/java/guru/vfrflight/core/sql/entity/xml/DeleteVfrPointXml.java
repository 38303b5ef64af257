package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.gps.GpsArea;

/**
 * Every property is optional, so an instance may carry only an ident, only ranges, or nothing.
 */
@XmlType(name = "", propOrder = { "ident", "latRange", "lonRange" })
public class DeleteVfrPointXml implements Serializable {
	private static final long serialVersionUID = 4973796536311355591L;

	private String ident;
	private LatRangeXml latRange;
	private LonRangeXml lonRange;

	public DeleteVfrPointXml() {
	}

	// Copies the area's bounds as from = min and to = max. For example, min lon 8.5 and max lon
	// 9.5 give a lonRange from 8.5 to 9.5. A null area leaves both ranges null, so neither element
	// is written.
	public DeleteVfrPointXml(final GpsArea area) {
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
	 * Gets the value of the ident property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@XmlAttribute(name = "ident", required = false)
	public String getIdent() {
		return ident;
	}

	/**
	 * Sets the value of the ident property.
	 * 
	 * @param ident
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIdent(final String ident) {
		this.ident = ident;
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
		builder.append("DeleteVfrPointXml [ident=");
		builder.append(ident);
		builder.append(", latRange=");
		builder.append(latRange);
		builder.append(", lonRange=");
		builder.append(lonRange);
		builder.append("]");
		return builder.toString();
	}
}
