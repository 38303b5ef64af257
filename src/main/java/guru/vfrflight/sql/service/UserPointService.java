/*
 * Manages UserPoint entities through existence checks, inserts, updates, deletes and searches,
 * each through a Hibernate session from the inherited data source. Single-item insert and delete
 * accept a caller's session and otherwise open and close their own. insertUserPoints relies on
 * this by passing one shared session for the whole list and flushing once at the end. Searches
 * copy their results into a new list before the session closes.
 */
package main.java.guru.vfrflight.sql.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.sql.DataSource;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class UserPointService extends BaseService {

	public UserPointService(DataSource dataSource) {
		super(dataSource);
	}

	/**
	 * Counts rows with a row-count projection instead of loading entities. A match needs name, lat
	 * and lon all equal, with no case folding on name, and place must not be null.
	 */
	public boolean isUserPointExists(UserPoint place) {
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(UserPoint.class);
		c.add(Restrictions.eq("name", place.getName()));
		c.add(Restrictions.eq("lat", place.getLat()));
		c.add(Restrictions.eq("lon", place.getLon()));
		Long result = (Long) c.setProjection(Projections.rowCount()).uniqueResult();
		session.close();
		// The null check covers uniqueResult returning no value.
		return result != null && result > 0;
	}

	public boolean insertUserPoint(UserPoint place) {
		return insertUserPoint(place, null);
	}

	/**
	 * @param place
	 * @param session
	 *            - if not null, a caller (and optionally closer) of session is
	 *            responsible for session closing; otherwise, this method
	 *            creates and closes by himself.
	 * @return true if the point has an id after saving
	 */
	public boolean insertUserPoint(UserPoint place, Session session) {
		boolean withSession = session != null;
		if (!withSession) {
			session = dataSource.getHibernateSession();
		}
		session.save(place);
		if (!withSession) {
			session.flush();
			session.close();
		}
		return place.getId() != null;
	}

	/**
	 * The point is written in a new session, so it may come from any earlier, closed session; the
	 * flush sends the update before the close.
	 */
	public void updateUserPoint(UserPoint place) {
		Session session = dataSource.getHibernateSession();
		session.update(place);
		session.flush();
		session.close();
	}

	public boolean deleteUserPointById(int id) {
		return deleteUserPointById(id, null);
	}

	/**
	 * Returns true only when at least one row was deleted; an unknown id gives false, and a
	 * caller's session stays open.
	 */
	public boolean deleteUserPointById(int id, Session session) {
		boolean withSession = session != null;
		if (!withSession) {
			session = dataSource.getHibernateSession();
		}
		Query q = session.createQuery("delete from UserPoint where id = :id");
		q.setParameter("id", id);
		int numDeleted = q.executeUpdate();
		if (!withSession) {
			session.close();
		}
		return numDeleted > 0;
	}

	/**
	 * A null name returns null instead of an empty list; otherwise the whole name must match,
	 * ignoring case.
	 */
	public List<UserPoint> findUserPointsByName(String name) {
		if (name == null) {
			return null;
		}
		List<UserPoint> userPoints = new ArrayList<UserPoint>();
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(UserPoint.class);
		c.add(Restrictions.eq("name", name).ignoreCase());
		for (Object o : c.list()) {
			userPoints.add((UserPoint) o);
		}
		session.close();
		return userPoints;
	}

	public UserPoint findUserPointById(int id) {
		Session session = dataSource.getHibernateSession();
		UserPoint point = session.get(UserPoint.class, id);
		session.close();
		return point;
	}

	/**
	 * area must not be null, and the box is inclusive on every side.
	 */
	public List<UserPoint> findUserPointsInArea(GpsArea area) {
		List<UserPoint> userPoints = new ArrayList<UserPoint>();
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(UserPoint.class);
		c.add(Restrictions.le("lat", area.getMaxLat()));
		c.add(Restrictions.ge("lat", area.getMinLat()));
		c.add(Restrictions.ge("lon", area.getMinLon()));
		c.add(Restrictions.le("lon", area.getMaxLon()));
		for (Object o : c.list()) {
			userPoints.add((UserPoint) o);
		}
		session.close();
		return userPoints;
	}

	/**
	 * txt is a case-insensitive substring of the name, and a null txt returns every point; sort
	 * orders by name ascending.
	 */
	public List<UserPoint> findUserPoints(String txt, boolean sort) {
		List<UserPoint> userPoints = new ArrayList<UserPoint>();
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(UserPoint.class);
		if (txt != null) {
			c.add(Restrictions.like("name", "%" + txt + "%").ignoreCase());
		}
		if (sort) {
			c.addOrder(Order.asc("name"));
		}
		for (Object o : c.list()) {
			userPoints.add((UserPoint) o);
		}
		session.close();
		return userPoints;
	}

	/**
	 * Passing the shared session makes each insertUserPoint call only save, leaving the flush and
	 * close to this method, so all points are written by one flush. The finally block closes the
	 * session even if a save throws, and an empty list just opens, flushes and closes a session.
	 */
	public void insertUserPoints(List<UserPoint> userpoints) {
		Session session = dataSource.getHibernateSession();
		try {
			for (UserPoint point : userpoints) {
				insertUserPoint(point, session);
			}
			session.flush();
		} finally {
			session.close();
		}
	}

}
