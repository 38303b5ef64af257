/*
 * Map waypoint for a radio navigation aid, built from a Navaid row with the ident as its waypoint
 * name, plus label helpers. getInfo joins the name with a frequency formatted by FormatUtil. The
 * NDB or VOR format is chosen by the type string that isNdb checks.
 */
package main.java.guru.vfrflight.core.dto;

import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class NavaidDTO extends NamedWaypoint
{

	private Integer id;

	private Double magvar;

	private Integer alt;

	private Integer freq;

	private String type;

	private String remark;

	public NavaidDTO()
	{
		super();
	}

	public NavaidDTO(final Navaid navaid)
	{
		// The ident becomes the waypoint name, and id stays null until setId is called. Latitude
		// and longitude must be present, because doubleValue is called on both.
		super(new GeoPosition(navaid.getLat().doubleValue(), navaid.getLon().doubleValue()), navaid.getIdent());

		this.remark = navaid.getRemark();
		this.magvar = navaid.getMagvar();
		this.freq = navaid.getFreq();
		this.type = navaid.getType();
		this.alt = navaid.getAlt();
	}

	public Integer getAlt()
	{
		return this.alt;
	}

	public void setAlt(final Integer alt)
	{
		this.alt = alt;
	}

	public String getType()
	{
		return this.type;
	}

	public void setType(final String type)
	{
		this.type = type;
	}

	public String getInfoName()
	{
		// Falls back to "---" when there is no name.
		return this.getName() != null ? StringUtil.nullToEmpty(this.getName()) : "---";
	}

	public String getInfoFrequency()
	{
		// Any type other than exactly "NDB", including null, takes the VOR format.
		return this.isNdb() ? StringUtil.nullToEmpty(FormatUtil.formatNdbFrequency(this.freq)) : StringUtil.nullToEmpty(FormatUtil.formatVorFrequency(this.freq));
	}

	public String getInfo()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append(this.getInfoName());
		// The frequency is appended only when freq is set, so a navaid with neither name nor
		// frequency shows just "---".
		if (this.freq != null)
		{
			sb.append(" ");
			sb.append(this.getInfoFrequency());
		}

		return sb.toString();
	}

	public Integer getFreq()
	{
		return this.freq;
	}

	public void setFreq(final Integer freq)
	{
		this.freq = freq;
	}

	public Double getMagvar()
	{
		return this.magvar;
	}

	public void setMagvar(final Double magvar)
	{
		this.magvar = magvar;
	}

	public String getRemark()
	{
		return this.remark;
	}

	public void setRemark(final String remark)
	{
		this.remark = remark;
	}

	public Integer getId()
	{
		return this.id;
	}

	public void setId(final Integer id)
	{
		this.id = id;
	}

	public boolean isNdb()
	{
		// The match is case-sensitive, and a null type gives false.
		return "NDB".equals(this.type);
	}

	@Override
	public GpsPlace getGpsPlace()
	{
		// Altitude is widened from Integer to Double and stays null when unknown.
		return new GpsPlace(new GpsCoord(this.getPosition().getLatitude()), new GpsCoord(this.getPosition().getLongitude()), this.getName(), this.alt != null ? Double.valueOf(this.alt
				.intValue()) : null);
	}
}
