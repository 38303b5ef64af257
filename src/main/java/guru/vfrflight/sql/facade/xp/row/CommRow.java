/*
 * Parses one communication-frequency line of an apt.dat file into its leading code, integer
 * frequency and free-text name. isValid requires both code and frequency.
 */
package main.java.guru.vfrflight.sql.facade.xp.row;

import org.apache.log4j.Logger;

/**
 * A wrapper around one line in a "apt.dat" file. 
 */
public class CommRow {

	private static final Logger log = Logger.getLogger(CommRow.class);

	private String code;
	private String name;
	private Integer freq;

	public CommRow(String row) {
		String[] tokens = row.trim().split("\\s+");
		// A blank line splits into a single empty token and leaves all fields null.
		if (tokens.length >= 2) {
			try {
				freq = Integer.valueOf(tokens[1]);
			} catch (NumberFormatException e) {
				log.error("Bad number for " + row, e);
			}
			code = tokens[0];
			// With exactly two tokens, name stays null. Otherwise the tokens from index 2 on are
			// joined, each followed by a space, so "51 12345 Big Tower" gives name "Big Tower ".
			if (tokens.length > 2) {
				StringBuilder sb = new StringBuilder();
				for (int i = 2; i < tokens.length; i++) {
					sb.append(tokens[i]);
					sb.append(" ");
				}
				name = sb.toString();
			}
		}
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public Integer getFreq() {
		return freq;
	}

	public boolean isValid() {

		return (code != null && freq != null);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CommRow [code=");
		builder.append(code);
		builder.append(", name=");
		builder.append(name);
		builder.append(", freq=");
		builder.append(freq);
		builder.append("]");
		return builder.toString();
	}

}
