package main.java.guru.vfrflight.gui.map.tilefactory;

/**
 * Provides the copyright notice and copyright link of a map source.
 */
public interface CopyrightNotice {

	/**
	 * May return null, as the MapBox implementation does for both.
	 */
	String getCopyrightNotice();

	String getCopyrightLink();

}
