package main.java.guru.vfrflight.sql.facade.xp.row;

import org.apache.log4j.Logger;

/**
 * A wrapper around one start location line (code 1300) in a "apt.dat" file:
 * 1300 lat lon heading type aircraft_types name...
 */
public class StartRow {

	private static final Logger log = Logger.getLogger(StartRow.class);

	private Double lat;
	private Double lon;
	private Double heading;
	private String name;

	public StartRow(String row) {
		String[] tokens = row.trim().split("\\s+");
		if (tokens.length >= 4) {
			try {
				lat = Double.valueOf(tokens[1]);
				lon = Double.valueOf(tokens[2]);
				heading = Double.valueOf(tokens[3]);
			} catch (NumberFormatException e) {
				log.error("Bad number for " + row, e);
			}
			// The name is every word after the type and the aircraft types.
			if (tokens.length > 6) {
				StringBuilder sb = new StringBuilder();
				for (int i = 6; i < tokens.length; i++) {
					if (sb.length() > 0) {
						sb.append(" ");
					}
					sb.append(tokens[i]);
				}
				name = sb.toString();
			}
		}
	}

	public Double getLat() {
		return lat;
	}

	public Double getLon() {
		return lon;
	}

	public Double getHeading() {
		return heading;
	}

	public String getName() {
		return name;
	}

	/**
	 * The heading is required too: a start is stored with a non-null heading.
	 */
	public boolean isValid() {
		return (lat != null && lon != null && heading != null);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("StartRow [lat=");
		builder.append(lat);
		builder.append(", lon=");
		builder.append(lon);
		builder.append(", heading=");
		builder.append(heading);
		builder.append(", name=");
		builder.append(name);
		builder.append("]");
		return builder.toString();
	}
}
