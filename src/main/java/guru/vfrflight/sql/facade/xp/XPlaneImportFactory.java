/*
 * Chooses the importer for an X-Plane data file from the start of its version line. Each method
 * maps the supported version prefixes to an importer built with the file name and import bean. For
 * any other version it logs an error and returns null, so callers must check for null before
 * calling execute().
 */
package main.java.guru.vfrflight.sql.facade.xp;

import main.java.guru.vfrflight.core.xplane.XplaneImportBean;
import main.java.guru.vfrflight.sql.facade.xp.airport.AirportImportVer1050_1100;
import main.java.guru.vfrflight.sql.facade.xp.airport.route.RouteImportVer1100;
import main.java.guru.vfrflight.sql.facade.xp.airport.route.RouteImportVer640;
import main.java.guru.vfrflight.sql.facade.xp.navaid.NavaidImportVer1100;
import main.java.guru.vfrflight.sql.facade.xp.navaid.NavaidImportVer810;
import main.java.guru.vfrflight.sql.facade.xp.waypoint.WaypointImportVer600_1100;

import org.apache.log4j.Logger;

public class XPlaneImportFactory
{

	private static final Logger log = Logger.getLogger(XPlaneImportFactory.class);

	// ====================================================================================
	// PUBLIC
	// ====================================================================================

	public static XPlaneImport getAirportImport(String versionLine, String filename,
			XplaneImportBean importBean)
	{
		// The prefix "10" takes any version beginning with 10, such as 1050 or 1000, and "110"
		// takes 1100.
		if (versionLine.startsWith("10") || versionLine.startsWith("110"))
		{
			return new AirportImportVer1050_1100(filename, importBean);
		}
		else
		{
			log.error("Unsupported file version " + versionLine + " (" + filename + ")");
			return null;
		}
	}

	public static XPlaneImport getNavaidImport(String versionLine, String filename,
			XplaneImportBean importBean)
	{
		// Navaid and route files have separate importers for the older layout and the 110x layout.
		if (versionLine.startsWith("810"))
		{
			return new NavaidImportVer810(filename, importBean);
		}
		else if (versionLine.startsWith("110"))
		{
			return new NavaidImportVer1100(filename, importBean);
		}
		else
		{
			log.error("Unsupported file version " + versionLine + " (" + filename + ")");
			return null;
		}
	}

	public static XPlaneImport getRouteImport(String versionLine, String filename,
			XplaneImportBean importBean)
	{
		if (versionLine.startsWith("640"))
		{
			return new RouteImportVer640(filename, importBean);
		}
		else if (versionLine.startsWith("110"))
		{
			return new RouteImportVer1100(filename, importBean);
		}
		else
		{
			log.error("Unsupported file version " + versionLine + " (" + filename + ")");
			return null;
		}
	}

	public static XPlaneImport getWaypointImport(String versionLine, String filename,
			XplaneImportBean importBean)
	{
		// The 600 and 110x waypoint versions share one importer.
		if (versionLine.startsWith("600") || versionLine.startsWith("110"))
		{
			return new WaypointImportVer600_1100(filename, importBean);
		}
		else
		{
			log.error("Unsupported file version " + versionLine + " (" + filename + ")");
			return null;
		}
	}
}
