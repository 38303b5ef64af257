package main.java.guru.vfrflight.core.map;

/**
 * Modes of interaction with the map and the objects on it.
 */
public enum MapMode
{
	DEFAULT,  // default mode of interaction with map and objects on map
	RECTANGLE_DRAW,  // draw rectangle selection area
	PLACE_TEMP_HIGHLIGHT,
}
