/*
 * Parses one helipad line of an apt.dat file by splitting it on whitespace into designator,
 * position, heading, dimensions and surface code. isValid checks only position and heading, so a
 * valid row may still have a null length, width or surface.
 */
package main.java.guru.vfrflight.sql.facade.xp.row;

import org.apache.log4j.Logger;

/**
 * A wrapper class around one line in a "apt.dat" file. 
 */
public class HelipadRow {
	
	private static final Logger log = Logger.getLogger(HelipadRow.class);

	private String designator;
	private Double lat;
	private Double lon;
	private Double trueHeading;
	private Double length;
	private Double width;
	private Integer surface;
	
	
	
	public HelipadRow(String row) {
		
		String[] tokens = row.trim().split("\\s+");
		// At least twelve tokens are required even though only the first eight are read, and
		// shorter lines leave every field null.
		if(tokens.length >=12) {
			designator = tokens[1];
			
			// Values are parsed in order and the first bad number skips the rest. For example, a
			// bad length at index 5 leaves length, width and surface null while lat, lon and
			// heading stay set.
			try {
				lat = Double.valueOf(tokens[2]);
				lon = Double.valueOf(tokens[3]);
				trueHeading = Double.valueOf(tokens[4]);
				length = Double.valueOf(tokens[5]);
				width = Double.valueOf(tokens[6]);
				surface = Integer.valueOf(tokens[7]);
			} catch(NumberFormatException e) {
				log.error("Bad number for " + row, e);
			}
				
		}
	}

	public String getDesignator() {
		return designator;
	}

	public Double getLat() {
		return lat;
	}

	public Double getLon() {
		return lon;
	}

	public Double getTrueHeading() {
		return trueHeading;
	}

	public Double getLength() {
		return length;
	}

	public Double getWidth() {
		return width;
	}
	
	public Integer getSurface() {
		return surface;
	}
	
	public boolean isValid() {
		return (lat != null && lon != null && trueHeading != null);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HelipadRow [designator=");
		builder.append(designator);
		builder.append(", lat=");
		builder.append(lat);
		builder.append(", lon=");
		builder.append(lon);
		builder.append(", trueHeading=");
		builder.append(trueHeading);
		builder.append(", length=");
		builder.append(length);
		builder.append(", width=");
		builder.append(width);
		builder.append(", surface=");
		builder.append(surface);
		builder.append("]");
		return builder.toString();
	}
}
