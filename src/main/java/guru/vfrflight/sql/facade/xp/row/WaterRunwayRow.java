/*
 * Parses one water runway line of an apt.dat file into a width and each end's number and
 * coordinates, behind the RunwayRow view shared with land runways. The line supplies no surface
 * value, so getSurfaceType returns a fixed code.
 */
package main.java.guru.vfrflight.sql.facade.xp.row;

import org.apache.log4j.Logger;

/**
 * A wrapper class around one line in a "apt.dat" file. 
 */
public class WaterRunwayRow implements RunwayRow {
	private static final Logger log = Logger.getLogger(WaterRunwayRow.class);

	private String priNumber;
	private String secNumber;
	private Double priLat;
	private Double priLon;
	private Double secLat;
	private Double secLon;
	private Double width;

	public WaterRunwayRow(String row) {

		// Token layout: 1 is width, 3 to 5 are the primary end's number, lat and lon, and 6 to 8
		// are the same for the secondary end. Token 2 is not read, and lines under nine tokens
		// leave all fields null.
		String[] tokens = row.trim().split("\\s+");
		if (tokens.length >= 9) {
			try {
				width = Double.valueOf(tokens[1]);
				priLat = Double.valueOf(tokens[4]);
				priLon = Double.valueOf(tokens[5]);
				secLat = Double.valueOf(tokens[7]);
				secLon = Double.valueOf(tokens[8]);
			} catch (NumberFormatException e) {
				log.error("Bad number for " + row, e);
			}
			priNumber = tokens[3];
			secNumber = tokens[6];
		}
	}

	@Override
	public String getPriNumber() {
		return priNumber;
	}

	@Override
	public String getSecNumber() {
		return secNumber;
	}

	@Override
	public Double getPriLat() {
		return priLat;
	}

	@Override
	public Double getPriLon() {
		return priLon;
	}

	@Override
	public Double getSecLat() {
		return secLat;
	}

	@Override
	public Double getSecLon() {
		return secLon;
	}

	@Override
	public Double getWidth() {
		return width;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("LandRunwayRow [priNumber=");
		builder.append(priNumber);
		builder.append(", secNumber=");
		builder.append(secNumber);
		builder.append(", priLat=");
		builder.append(priLat);
		builder.append(", priLon=");
		builder.append(priLon);
		builder.append(", secLat=");
		builder.append(secLat);
		builder.append(", secLon=");
		builder.append(secLon);
		builder.append(", width=");
		builder.append(width);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public boolean isValid() {
		return (secLat != null && secLon != null && priLat != null && priLon != null);
	}

	/**
	 * Returns 13 for every row, even an invalid one, because the value does not depend on the
	 * parsed line.
	 */
	@Override
	public Integer getSurfaceType() {
		return 13;
	}
}
