/*
 * Stores, lists and deletes Obstacle entities through Hibernate sessions from the inherited data
 * source. Listing all obstacles is the area search with no area. Deletion loads the obstacles
 * inside an optional lat/lon box and deletes them one at a time before a single flush. Inserts
 * join a caller's session or manage their own.
 */
package main.java.guru.vfrflight.sql.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Obstacle;
import main.java.guru.vfrflight.sql.DataSource;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class ObstacleService extends BaseService {

	private static final Logger log = Logger.getLogger(ObstacleService.class);

	public ObstacleService(DataSource dataSource) {
		super(dataSource);
	}

	public void insertObstacle(Obstacle obstacle) {
		insertObstacle(obstacle, null);
	}

	/**
	 * 
	 * @param obstacle
	 * @param session
	 *            - if not null, a caller (and optionally closer) of session is
	 *            responsible for session closing; otherwise, this method
	 *            creates and closes by himself.
	 */
	public void insertObstacle(Obstacle obstacle, Session session) {
		if (SettingsBean.getInstance().isLogLevelTrace()) {
			log.trace("insertObstacle: " + obstacle);
		}
		boolean withSession = session != null;
		if (!withSession) {
			session = dataSource.getHibernateSession();
		}
		session.save(obstacle);
		if (!withSession) {
			session.flush();
			session.close();
		}
	}

	/**
	 * Passing null removes the bounding filters, so every stored obstacle is returned.
	 */
	public List<Obstacle> findAllObstacles() {
		return findObstaclesInArea(null);
	}

	/**
	 * When area is given, the bounds are inclusive on all four sides.
	 */
	public List<Obstacle> findObstaclesInArea(GpsArea area) {
		List<Obstacle> obstacles = new ArrayList<Obstacle>();
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Obstacle.class);
		if (area != null) {
			c.add(Restrictions.le("lat", area.getMaxLat()));
			c.add(Restrictions.ge("lat", area.getMinLat()));
			c.add(Restrictions.ge("lon", area.getMinLon()));
			c.add(Restrictions.le("lon", area.getMaxLon()));
		}
		for (Object o : c.list()) {
			obstacles.add((Obstacle) o);
		}
		session.close();
		return obstacles;
	}

	/**
	 * Each non-null bound adds an inclusive filter; with every argument null the Criteria has no
	 * restriction and all obstacles are deleted. A single side may be bounded, e.g. minLat 45.0
	 * alone deletes everything at or above latitude 45.0.
	 */
	public void deleteObstacles(Double minLat, Double minLon, Double maxLat, Double maxLon) {
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Obstacle.class);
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
		Iterator<?> it = c.list().iterator();
		while (it.hasNext()) {
			Obstacle o = (Obstacle) it.next();
			log.debug("Deleting " + o);
			session.delete(o);
		}
		// The deletes are queued in the session and only sent when it is flushed, which has to
		// happen before close.
		session.flush();
		session.close();
	}

}
