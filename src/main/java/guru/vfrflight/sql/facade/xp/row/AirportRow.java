/*
 * Parses one airport header line of an apt.dat file by splitting it on whitespace into elevation,
 * ident and name. isValid reports only whether the ident was found.
 */
package main.java.guru.vfrflight.sql.facade.xp.row;

import org.apache.log4j.Logger;

/**
 * A wrapper class around one line in a "apt.dat" file. 
 */
public class AirportRow {

	private static final Logger log = Logger.getLogger(AirportRow.class);
	
	private String ident;
	private String name;
	private Integer elev;
	
	/**
	 * Accepts one AIRPORT line from an apt.dat file and splits it into it's important parts. 
	 */
	public AirportRow(String row) {
		// Lines with fewer than five tokens leave every field null. For "1 1234 0 0 KXYZ Big
		// Field", elev is 1234, ident is KXYZ and name is "Big Field " with a trailing space.
		String[] tokens = row.trim().split("\\s+");
		if(tokens.length >= 5) {
			try {
				// A non-numeric elevation is only logged, so elev stays null while ident is still
				// set and the row still passes isValid.
				elev = Integer.valueOf(tokens[1]);
			} catch(NumberFormatException e) {
				log.error("Bad number for " + row, e);
			}
			ident = tokens[4];
			if(tokens.length > 4) {
				StringBuilder sb = new StringBuilder();
				for(int i=5; i<tokens.length; i++) {
					sb.append(tokens[i]);
					sb.append(" ");
				}
				name = sb.toString();
			}	
		} 
	}

	public String getIdent() {
		return ident;
	}

	public Integer getElev() {
		return elev;
	}

	public String getName() {
		return name;
	}

	public boolean isValid() {
		return (ident != null);
	}

	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AirportRow [ident=");
		builder.append(ident);
		builder.append(", name=");
		builder.append(name);
		builder.append(", elev=");
		builder.append(elev);
		builder.append("]");
		return builder.toString();
	}
}
