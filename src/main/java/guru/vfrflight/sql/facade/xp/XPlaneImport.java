package main.java.guru.vfrflight.sql.facade.xp;

/**
 * Common type returned by XPlaneImportFactory for every kind of X-Plane file.
 */
public interface XPlaneImport
{

	/**
	 * Imports XPlane file.
	 * 
	 * @return true in case of successful import, false otherwise
	 */
	public abstract boolean execute();

}
