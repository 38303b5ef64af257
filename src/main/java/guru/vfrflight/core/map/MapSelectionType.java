package main.java.guru.vfrflight.core.map;

/**
 * Kinds of map object a MapSelection can refer to; NONE means nothing.
 */
public enum MapSelectionType
{

	NONE,
	
	// simple points on the map
	WAYPOINT,
	VORDME,
	
	// user-drawn elements
	MAP_RADIAL,
	LANDMARK,
	
	WINDSOCK,
	
	// user selection area
	SELECTION_AREA_VERTEX,
	SELECTION_AREA_SEGMENT,
	SELECTION_AREA_INSIDE,
	
	// simlink
	SIMCONNECT_VECTOR,
	SIMCONNECT_VECTOR_INFO,
	
}
