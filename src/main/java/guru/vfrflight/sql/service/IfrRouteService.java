/*
 * Reads, stores and deletes IFR routes and their waypoints through Hibernate sessions from the
 * inherited data source. Waypoint area queries are pushed into the Criteria as inclusive lat/lon
 * bounds, while routes are loaded in full and filtered in Java against each route's bounding
 * rectangle. Insert, lookup-by-id and delete-by-id methods take an optional session: with null
 * they open and close their own, otherwise the caller keeps ownership. Trace logging of inserts is
 * gated by the SettingsBean singleton.
 */
package main.java.guru.vfrflight.sql.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Route;
import main.java.guru.vfrflight.core.sql.entity.Waypoint;
import main.java.guru.vfrflight.sql.DataSource;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class IfrRouteService extends BaseService {

	private static final Logger log = Logger.getLogger(IfrRouteService.class);

	public IfrRouteService(DataSource dataSource) {
		super(dataSource);
	}

	/**
	 * A null area falls back to returning every route, the same as findIfrRoutes().
	 */
	public List<Route> findIfrRoutesInArea(GpsArea area) {
		if (area == null) {
			return findIfrRoutes();
		}
		List<Route> routes = new ArrayList<Route>();
		Session session = dataSource.getHibernateSession();
		// Partial overlap cannot be expressed in a simple query, so routes are
		// filtered by their bounding rectangle after loading
		String hql = "select r from Route r";
		Query query = session.createQuery(hql);
		// Every route is loaded before the rectangle test, so the cost grows with the total number
		// of routes rather than with the number of matches.
		for (Object o : query.list()) {
			Route r = (Route) o;
			GpsArea ar = r.getRectangleOver();
			// isInside is true when a corner of one box lies in the other or the boxes cross, so
			// testing both directions accepts any overlap, not only containment.
			if (ar.isInside(area) || area.isInside(ar)) {
				routes.add(r);
			}
		}
		session.close();
		return routes;
	}

	public List<Route> findIfrRoutes() {
		List<Route> routes = new ArrayList<Route>();
		Session session = dataSource.getHibernateSession();
		String hql = "select r from Route r ";
		Query query = session.createQuery(hql);
		for (Object o : query.list()) {
			routes.add((Route) o);
		}
		session.close();
		return routes;
	}

	/**
	 * txt matches any part of ident regardless of case, e.g. "ab" matches "XABY". A null txt
	 * returns every waypoint, and the result is ordered by ident ascending only when sort is true.
	 */
	public List<Waypoint> findIfrPoints(String txt, boolean sort) {
		List<Waypoint> resultList = new ArrayList<Waypoint>();
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Waypoint.class);
		if (txt != null) {
			c.add(Restrictions.like("ident", "%" + txt + "%").ignoreCase());
		}
		if (sort) {
			c.addOrder(Order.asc("ident"));
		}
		for (Object o : c.list()) {
			resultList.add((Waypoint) o);
		}
		session.close();
		return resultList;
	}

	/**
	 * A null area returns every waypoint; otherwise latitude and longitude bounds are inclusive on
	 * both ends.
	 */
	public List<Waypoint> findIfrPointsInArea(GpsArea area) {
		List<Waypoint> resultsList = new ArrayList<Waypoint>();
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Waypoint.class);
		if (area != null) {
			c.add(Restrictions.le("lat", area.getMaxLat()));
			c.add(Restrictions.ge("lat", area.getMinLat()));
			c.add(Restrictions.ge("lon", area.getMinLon()));
			c.add(Restrictions.le("lon", area.getMaxLon()));
		}
		for (Object o : c.list()) {
			resultsList.add((Waypoint) o);
		}
		session.close();
		return resultsList;
	}

	/**
	 * Only a session opened here is flushed and closed; with a caller's session the save may not
	 * reach the database until the caller flushes.
	 */
	public void insertWaypoint(Waypoint waypoint, Session session) {
		if (SettingsBean.getInstance().isLogLevelTrace()) {
			log.trace("insertWaypoint: " + waypoint);
		}
		boolean withSession = session != null;
		if (!withSession) {
			session = dataSource.getHibernateSession();
		}
		session.save(waypoint);
		if (!withSession) {
			session.flush();
			session.close();
		}
	}

	/**
	 * The trace check avoids building the log string from the route's toString when tracing is
	 * off.
	 */
	public void insertRoute(Route route, Session session) {
		if (SettingsBean.getInstance().isLogLevelTrace()) {
			log.trace("insertRoute: " + route);
		}
		boolean withSession = session != null;
		if (!withSession) {
			session = dataSource.getHibernateSession();
		}
		session.save(route);
		if (!withSession) {
			session.flush();
			session.close();
		}
	}

	/**
	 * Each non-null argument adds one inclusive filter, and the filters are combined with AND, so
	 * passing all nulls deletes every waypoint. Matches are loaded and deleted one by one through
	 * the session, then flushed, and the finally block closes the session even if loading or
	 * deleting throws.
	 */
	public void deleteIfrPoints(String ident, Double minLat, Double minLon, Double maxLat, Double maxLon) {
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Waypoint.class);
		if (ident != null) {
			c.add(Restrictions.eq("ident", ident));
		}
		if (minLat != null) {
			c.add(Restrictions.ge("lat", minLat));
		}
		if (maxLat != null) {
			c.add(Restrictions.le("lat", maxLat));
		}
		if (minLon != null) {
			c.add(Restrictions.ge("lon", minLon));
		}
		if (maxLon != null) {
			c.add(Restrictions.le("lon", maxLon));
		}
		try {
			Iterator<?> it = c.list().iterator();
			while (it.hasNext()) {
				Waypoint v = (Waypoint) it.next();
				log.debug("Deleting " + v);
				session.delete(v);
			}
			session.flush();
		} finally {
			session.close();
		}
	}

	/**
	 * A null name returns every route; otherwise the name must equal the stored value with no case
	 * folding.
	 */
	public List<Route> findIfrRoutes(String name) {
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Route.class);
		if (name != null) {
			c.add(Restrictions.eq("name", name));
		}
		List<Route> routes = new ArrayList<Route>();
		Iterator<?> it = c.list().iterator();
		while (it.hasNext()) {
			routes.add((Route) it.next());
		}
		session.close();
		return routes;
	}

	/**
	 * With a caller's session the returned route stays attached to that session. With null, the
	 * route is returned after the method's own session has been closed.
	 */
	public Route findIfrRouteById(int id, Session session) {
		boolean withSession = session != null;
		if (!withSession) {
			session = dataSource.getHibernateSession();
		}
		Route route = session.get(Route.class, id);
		if (!withSession) {
			session.close();
		}
		return route;
	}

	public void deleteIfrRouteById(int id) {
		Session session = dataSource.getHibernateSession();
		// The HQL delete runs as one statement without loading the route first; an id with no row
		// changes nothing and nothing is reported.
		Query q = session.createQuery("delete from Route where id = :id");
		q.setParameter("id", id);
		q.executeUpdate();
		session.flush();
		session.close();
	}

	public boolean deleteIfrPointById(int id) {
		return deleteIfrPointById(id, null);
	}

	/**
	 * Returns true only when the statement removed at least one row, e.g. an id that does not
	 * exist gives 0 and false. A caller's session is not closed here.
	 */
	public boolean deleteIfrPointById(int id, Session session) {
		boolean withSession = session != null;
		if (!withSession) {
			session = dataSource.getHibernateSession();
		}
		Query q = session.createQuery("delete from Waypoint where id = :id");
		q.setParameter("id", id);
		int numDeleted = q.executeUpdate();
		if (!withSession) {
			session.close();
		}
		return numDeleted > 0;
	}

}
