/*
 * Stores and reads Elevation entities through Hibernate sessions taken from the data source held
 * by BaseService. Inserts either join a caller's session or open, flush and close their own. Each
 * query opens a session, copies its results into a new ArrayList and closes the session before
 * returning.
 */
package main.java.guru.vfrflight.sql.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Elevation;
import main.java.guru.vfrflight.sql.DataSource;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class ElevationService extends BaseService {

	public ElevationService(DataSource dataSource) {
		super(dataSource);
	}

	/**
	 * When session is null, the method owns a fresh session and flushes it before closing so the
	 * save reaches the database. A caller's session is left open and unflushed for the caller to
	 * finish.
	 */
	public void insertElevation(Elevation elevation, Session session) {
		boolean withSession = session != null;
		if (!withSession) {
			session = dataSource.getHibernateSession();
		}
		session.save(elevation);
		if (!withSession) {
			session.flush();
			session.close();
		}
	}

	public void insertElevation(Elevation elevation) {
		insertElevation(elevation, null);
	}

	public List<Elevation> getAllElevations() {
		List<Elevation> resultsList = new ArrayList<Elevation>();
		Session session = dataSource.getHibernateSession();
		@SuppressWarnings("unchecked")
		Iterator<Elevation> it = session.createCriteria(Elevation.class).list().iterator();
		while (it.hasNext()) {
			resultsList.add(it.next());
		}
		session.close();
		return resultsList;
	}

	/**
	 * All four bounds are inclusive, so a point lying exactly on an edge of area is returned; area
	 * must not be null or the getter calls fail.
	 */
	public List<Elevation> findElevationsInArea(GpsArea area) {
		List<Elevation> resultsList = new ArrayList<Elevation>();
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Elevation.class);
		c.add(Restrictions.le("lat", area.getMaxLat()));
		c.add(Restrictions.ge("lat", area.getMinLat()));
		c.add(Restrictions.ge("lon", area.getMinLon()));
		c.add(Restrictions.le("lon", area.getMaxLon()));

		@SuppressWarnings("unchecked")
		Iterator<Elevation> it = c.list().iterator();
		while (it.hasNext()) {
			resultsList.add(it.next());
		}
		session.close();
		return resultsList;
	}

}
