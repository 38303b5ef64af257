/*
 * Flags that tell an import which data kinds to load and whether truncation is selective.
 */
package main.java.guru.vfrflight.core;

public interface ImportBean {

	public abstract boolean isSelectiveTruncate();

	public abstract boolean isImportNavaids();

	public abstract boolean isImportAirports();

	public abstract boolean isImportWaypoints();

	public abstract boolean isImportRoutes();

	public abstract boolean isImportBoundaries();

}
