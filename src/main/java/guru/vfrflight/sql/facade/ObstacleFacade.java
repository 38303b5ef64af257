/*
 * Manages the obstacles table through an ObstacleService and an SqlService built from the
 * constructor's DataSource. It offers a row count, a bulk insert with optional truncation, table
 * truncation, and deletion of obstacles inside a latitude/longitude range.
 */
package main.java.guru.vfrflight.sql.facade;

import java.util.List;

import main.java.guru.vfrflight.core.sql.entity.Obstacle;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.service.ObstacleService;
import main.java.guru.vfrflight.sql.service.SqlService;

import org.hibernate.Session;

public class ObstacleFacade extends BaseFacade {
	private final SqlService sqlService;
	private final ObstacleService obstacleService;

	public ObstacleFacade(DataSource dataSource) {
		super(dataSource);
		this.sqlService = new SqlService(dataSource);
		this.obstacleService = new ObstacleService(dataSource);
	}

	public long getObstaclesNumber() {
		return sqlService.countRecordsInTable(Obstacle.class.getName());
	}

	/**
	 * Truncation, when requested, happens before the session opens. Every obstacle goes through
	 * one session, which is closed in the finally block even if an insert fails.
	 */
	public void insertObstacles(List<Obstacle> obstacles, boolean truncateTable) {
		if (truncateTable) {
			truncateObstaclesTable();
		}
		Session session = dataSource.getHibernateSession();
		try {
			for (Obstacle o : obstacles) {
				obstacleService.insertObstacle(o, session);
			}
			session.clear();
			session.flush();
		} finally {
			session.close();
		}
	}

	public boolean truncateObstaclesTable() {
		return sqlService.truncateTable("obstacles");
	}

	public void deleteObstacles(Double fromLat, Double fromLon, Double toLat, Double toLon) {
		obstacleService.deleteObstacles(fromLat, fromLon, toLat, toLon);
	}

}
