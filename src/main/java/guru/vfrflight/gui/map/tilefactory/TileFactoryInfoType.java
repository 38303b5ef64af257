/*
 * Map source kinds from which TileFactoryInfoFactory builds tile descriptions.
 */
package main.java.guru.vfrflight.gui.map.tilefactory;

public enum TileFactoryInfoType {
	OSM, VIRTUAL_EARTH_MAP, VIRTUAL_EARTH_SATELLITE, VIRTUAL_EARTH_HYBRID,

	SKY_VECTOR_WORLD_VFR, SKY_VECTOR_LOW, METEO, OFFLINE_OSM, MAPBOX;
}
