/*
 * Drives the X-Plane import in two stages for each kind of data. The import methods read a file's
 * version, pick an importer through XPlaneImportFactory and run it on the shared XplaneImportBean.
 * The insert methods then write that bean's contents to the database through the airport, navaid
 * and route services, so each import call fills the bean that the matching insert reads.
 * insertAirports also sets the mountainous and hardened flags on the airports, plus the VOR and
 * NDB flags when navaids are imported, before storing them.
 */
package main.java.guru.vfrflight.sql.facade.xp;

import java.util.List;

import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.core.xplane.XplaneImportBean;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.facade.ImportFacade;
import main.java.guru.vfrflight.sql.facade.MapFacade;
import main.java.guru.vfrflight.sql.service.AirportService;
import main.java.guru.vfrflight.sql.service.IfrRouteService;
import main.java.guru.vfrflight.sql.service.NavaidService;
import main.java.guru.vfrflight.util.HibernateUtil;
import main.java.guru.vfrflight.util.XplaneImportUtil;

import org.hibernate.Session;

public class XplaneImportFacade extends ImportFacade
{
	private final AirportService airportService;

	private final NavaidService navaidService;

	private final IfrRouteService ifrRouteService;

	// ====================================================================================
	// PUBLIC
	// ====================================================================================

	public XplaneImportFacade(DataSource dataSource)
	{
		super(dataSource);
		this.airportService = new AirportService(dataSource);
		this.navaidService = new NavaidService(dataSource);
		this.ifrRouteService = new IfrRouteService(dataSource);
	}

	public int insertNavaids(XplaneImportBean importBean)
	{
		// Opens one session per insert call. It is flushed only after every row has been inserted,
		// and it is closed in the finally block even when an insert throws.
		Session session = dataSource.getHibernateSession();
		int i = 0;
		try
		{
			for (Navaid n : importBean.getNavaids())
			{
				navaidService.insertNavaid(n, session);
				// Memory is checked every 100 inserts, starting with the first, at i = 0, 100, 200
				// and so on.
				if ((i % 100) == 0)
				{
					HibernateUtil.checkAvailableMemory();
				}
				i++;
			}
			session.flush();
		}
		finally
		{
			session.close();
		}
		// Returns the number of rows handed to the service.
		return i;
	}

	public boolean importNavaids(String navaidsFile, XplaneImportBean importBean)
	{
		String fileVersion = XplaneImportUtil.getFileVersion(navaidsFile);
		// A null version, no matching importer, or a failed execute() all yield false.
		if (fileVersion != null)
		{
			XPlaneImport xplaneImport = XPlaneImportFactory.getNavaidImport(fileVersion,
					navaidsFile, importBean);
			if (xplaneImport != null)
			{
				return xplaneImport.execute();
			}
		}
		return false;
	}

	public boolean importRoutes(String file, XplaneImportBean importBean)
	{
		String fileVersion = XplaneImportUtil.getFileVersion(file);
		if (fileVersion != null)
		{
			XPlaneImport xplaneImport = XPlaneImportFactory.getRouteImport(fileVersion,
					file, importBean);
			if (xplaneImport != null)
			{
				return xplaneImport.execute();
			}
		}
		return false;
	}

	public int insertRoutes(XplaneImportBean importBean)
	{
		Session session = dataSource.getHibernateSession();
		int i = 0;
		try
		{
			for (Route r : importBean.getRoutes())
			{
				ifrRouteService.insertRoute(r, session);
				if ((i % 100) == 0)
				{
					HibernateUtil.checkAvailableMemory();
				}
				i++;
			}
			session.flush();
		}
		finally
		{
			session.close();
		}
		return i;
	}

	public boolean importAirports(String file, XplaneImportBean importBean)
	{
		String fileVersion = XplaneImportUtil.getFileVersion(file);
		if (fileVersion != null)
		{
			XPlaneImport xplaneImport = XPlaneImportFactory.getAirportImport(fileVersion,
					file, importBean);
			if (xplaneImport != null)
			{
				return xplaneImport.execute();
			}
		}
		return false;
	}

	public int insertAirports(XplaneImportBean importBean)
	{
		MapFacade mapFacade = new MapFacade(dataSource);
		// The same list is passed to each flag setter and then to the insert loop.
		List<Airport> airports = importBean.getAirportsAsList();
		List<Elevation> elevations = mapFacade.findElevations(0);
		// The flag setters, inherited from ImportFacade, run before the session opens, so the
		// stored airports already carry the flags.
		setMountanousAirports(airports, elevations);
		setHardenedAirports(airports);
		// The VOR and NDB lists come from the bean, so the proximity flags are set only when
		// navaids are part of this import.
		if (importBean.isImportNavaids())
		{
			setNdbVorAirports(airports, importBean.getVors(), importBean.getNdbs());
		}
		Session session = dataSource.getHibernateSession();
		int i = 0;
		try
		{
			for (Airport a : airports)
			{
				airportService.insertAirport(a, session);
				if ((i % 100) == 0)
				{
					HibernateUtil.checkAvailableMemory();
				}
				i++;
			}
			session.flush();
		}
		finally
		{
			session.close();
		}
		return i;
	}

	public boolean importWaypoints(String file, XplaneImportBean importBean)
	{
		String fileVersion = XplaneImportUtil.getFileVersion(file);
		if (fileVersion != null)
		{
			XPlaneImport xplaneImport = XPlaneImportFactory.getWaypointImport(
					fileVersion, file, importBean);
			if (xplaneImport != null)
			{
				return xplaneImport.execute();
			}
		}
		return false;
	}

	public int insertWaypoints(XplaneImportBean importBean)
	{
		Session session = dataSource.getHibernateSession();
		int i = 0;
		try
		{
			for (Waypoint w : importBean.getWaypoints())
			{
				// Waypoints are stored through the route service, in the same batched loop as
				// routes.
				ifrRouteService.insertWaypoint(w, session);
				if ((i % 100) == 0)
				{
					HibernateUtil.checkAvailableMemory();
				}
				i++;
			}
			session.flush();
		}
		finally
		{
			session.close();
		}
		return i;
	}
}
