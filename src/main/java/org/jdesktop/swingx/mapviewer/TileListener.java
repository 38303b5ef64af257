package main.java.org.jdesktop.swingx.mapviewer;

/**
 * Told when a tile's image has been loaded.
 */
public interface TileListener {

	void tileLoaded(Tile tile);
}
