/*
 * Wraps UserPointService and SqlService for user-defined points: counting, area and text searches,
 * lookup by id, inserts, updates, deletes and truncation of the user_points table. The GpsPlace
 * searches log a null list from the service and return an empty list. The other methods return the
 * service's results unchanged.
 */
package main.java.guru.vfrflight.sql.facade;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.service.SqlService;
import main.java.guru.vfrflight.sql.service.UserPointService;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class UserPointFacade extends BaseFacade {
	private static final Logger log = Logger.getLogger(UserPointFacade.class);

	private final SqlService sqlService;
	private final UserPointService userPointService;

	public UserPointFacade(DataSource dataSource) {
		super(dataSource);
		this.sqlService = new SqlService(dataSource);
		this.userPointService = new UserPointService(dataSource);
	}

	public long getUserPointsNumber() {
		return sqlService.countRecordsInTable(UserPoint.class.getName());
	}

	public List<GpsPlace> getUserPointsInArea(GpsArea area) {
		List<GpsPlace> result = new ArrayList<GpsPlace>();
		List<UserPoint> points = userPointService.findUserPointsInArea(area);
		if (points == null) {
			log.error("Unexpected error -> SqlUtil.findUserPointsInArea(" + area + ")");
		} else {
			for (UserPoint p : points) {
				result.add(p.getGpsPlace());
			}
		}
		return result;
	}

	public List<UserPoint> findUserPointsInArea(GpsArea area) {
		return userPointService.findUserPointsInArea(area);
	}

	public UserPoint findUserPointById(int id) {
		return userPointService.findUserPointById(id);
	}

	public List<GpsPlace> getUserPoints(String query, boolean sort) {
		List<GpsPlace> result = new ArrayList<GpsPlace>();
		// Null or empty queries return an empty list without a database call. A query of only
		// spaces passes this check and reaches the service trimmed to an empty string.
		if (query != null && query.length() > 0) {
			List<UserPoint> points = userPointService.findUserPoints(query != null ? query.trim() : null, sort);
			if (points == null) {
				log.error("Unexpected error -> SqlUtil.findUserPoints(" + query + ")");
			} else {
				for (UserPoint p : points) {
					result.add(p.getGpsPlace());
				}
			}
		}
		return result;
	}

	/**
	 * Returns how many points were actually inserted.
	 */
	public int addNewUserPoints(List<UserPoint> points, boolean checkIfExists) {
		int total = 0;
		if (checkIfExists) {
			// In checking mode each point is tested for existence and inserted one by one through
			// the service's own session handling, so duplicates are skipped.
			for (UserPoint point : points) {
				boolean exists = userPointService.isUserPointExists(point);
				if (!exists && userPointService.insertUserPoint(point)) {
					total++;
				}
			}
		} else {
			// Without checks, all points share one session, which is closed in the finally block
			// even if an insert throws.
			Session session = dataSource.getHibernateSession();
			try {
				for (UserPoint point : points) {
					if (userPointService.insertUserPoint(point, session)) {
						total++;
					}
				}
			} finally {
				session.close();
			}
		}
		return total;
	}

	public List<GpsPlace> getUserPointsByName(String name) {
		List<GpsPlace> results = new ArrayList<GpsPlace>();
		List<UserPoint> points = userPointService.findUserPointsByName(name);
		if (points == null) {
			log.error("Unexpected error -> SqlUtil.findUserPointsByName(" + name + ")");
		} else {
			for (UserPoint p : points) {
				results.add(p.getGpsPlace());
			}
		}
		return results;
	}

	public boolean deleteUserPointById(int id) {
		return userPointService.deleteUserPointById(id);
	}

	public void updateUserPoint(UserPoint place) {
		userPointService.updateUserPoint(place);
	}

	public List<UserPoint> findUserPoints(String txt, boolean sort) {
		return userPointService.findUserPoints(txt, sort);
	}

	public void insertUserPoint(UserPoint place) {
		userPointService.insertUserPoint(place);
	}

	public void insertUserPoints(List<UserPoint> importedUserpoints) {
		userPointService.insertUserPoints(importedUserpoints);
	}

	public boolean truncateUserPointsTable() {
		return sqlService.truncateTable("user_points");
	}

}
