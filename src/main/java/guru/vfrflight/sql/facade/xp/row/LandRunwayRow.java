/*
 * Parses one land runway line of an apt.dat file, which holds both runway ends on a single line.
 * It yields a shared width and surface, plus a number, latitude, longitude and displaced threshold
 * for each end. Callers can handle it through RunwayRow together with water runways.
 */
package main.java.guru.vfrflight.sql.facade.xp.row;

import org.apache.log4j.Logger;

/**
 * A wrapper class around one line in a "apt.dat" file. 
 */
public class LandRunwayRow implements RunwayRow {
	
	private static final Logger log = Logger.getLogger(LandRunwayRow.class);

	private String priNumber;
	private String secNumber;
	private Double priLat;
	private Double priLon;
	private Double secLat;
	private Double secLon;
	private Integer surfaceType;
	private Double width;
	private Double priDisplacedThreshold;
	private Double secDisplacedThreshold;
	
	
	
	/**
	 * Token layout: 1 is width and 2 is surface. Tokens 8 to 11 hold the primary end's number,
	 * lat, lon and displaced threshold, and 17 to 20 hold the same for the secondary end. Lines
	 * under 26 tokens leave every field null.
	 */
	public LandRunwayRow(String row) {
		
		String[] tokens = row.trim().split("\\s+");
		if(tokens.length >=26) {
			try {
				width = Double.valueOf(tokens[1]);
				surfaceType = Integer.valueOf(tokens[2]);
				priLat = Double.valueOf(tokens[9]);
				priLon = Double.valueOf(tokens[10]);
				priDisplacedThreshold = Double.valueOf(tokens[11]);
				
				secLat = Double.valueOf(tokens[18]);
				secLon = Double.valueOf(tokens[19]);
				secDisplacedThreshold = Double.valueOf(tokens[20]);
			} catch(NumberFormatException e) {
				log.error("Bad number for " + row, e);
			}
			// End numbers are copied as text outside the try, so they are set even when a
			// coordinate failed to parse.
			priNumber = tokens[8];
			secNumber = tokens[17];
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
	public Integer getSurfaceType() {
		return surfaceType;
	}

	@Override
	public Double getWidth() {
		return width;
	}
	
	public Double getPriDisplacedThreshold() {
		return priDisplacedThreshold;
	}
	
	public Double getSecDisplacedThreshold() {
		return secDisplacedThreshold;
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
		builder.append(", surfaceType=");
		builder.append(surfaceType);
		builder.append(", width=");
		builder.append(width);
		builder.append(", priDisplacedThreshold=");
		builder.append(priDisplacedThreshold);
		builder.append(", secDisplacedThreshold=");
		builder.append(secDisplacedThreshold);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public boolean isValid() {
		return (secLat != null && secLon != null && priLat != null && priLon != null);
	}
}
