/*
 * Stores, updates, finds and deletes airspace areas and their vertices through Hibernate sessions
 * from the shared DataSource, with one plain SQL update for re-parenting. Methods that take a
 * Session use the caller's session when it is non-null; otherwise they open one and close it
 * themselves, flushing it first after save, update or delete calls. Query results are eager-loaded
 * before their session closes, so callers can read the children afterwards.
 */
package main.java.guru.vfrflight.sql.service;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.filter.AirspaceFilter;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;

public class AirspaceService extends BaseService {

	private static final Logger log = Logger.getLogger(AirspaceService.class);

	public AirspaceService(DataSource dataSource) {
		super(dataSource);
	}
	
	public void updateAirspace(AirspaceArea airspace, Session session) {
		boolean withSession = session != null;
		if (!withSession) session = this.dataSource.getHibernateSession();

		session.update(airspace);	
		
		if (!withSession) {
			session.flush();
			session.close();
		}
	}
	
	public void updateAirspaceArea(AirspaceArea area, Session session) {
		boolean withSession = session != null;
		if (!withSession) session = this.dataSource.getHibernateSession();
		session.update(area);
		if (!withSession) {
			session.flush();
			session.close();
		}
	}
	
	/**
	 * Saves the area before its vertices and numbers the vertices in iteration order, so a
	 * three-vertex area gets indexes 0, 1 and 2.
	 */
	public void insertAirspace(AirspaceArea airspace, Session session) {
		
		if (SettingsBean.getInstance().isLogLevelTrace()) {
			log.trace("insertAirspace: " + airspace);
		}
		
		boolean withSession = session != null;
		if (!withSession) session = this.dataSource.getHibernateSession();
		
		session.save(airspace);
		
		int i = 0;
		for (AirspaceAreaVertex v : airspace.getVertices()) {
			v.setAirspaceArea(airspace);
			v.setIndex(i);
			session.save(v);
			i++;
		}
		
		if (!withSession) {
			session.flush();
			session.close();
		}
	}
	
	public List<AirspaceArea> findAllAirspaces() {
		List<AirspaceArea> airspaces = new LinkedList<AirspaceArea>();
		Session session = this.dataSource.getHibernateSession();
		String hql = "select a from AirspaceArea a ";
		
		Query query = session.createQuery(hql);
		eagerLoadAirspaces(airspaces, query.list().iterator());
		session.close();
		
		return airspaces;
	}
	
	public void deleteAirspace(AirspaceArea area, Session session) {
		boolean withSession = session != null;
		if (!withSession) session = this.dataSource.getHibernateSession();

		// Vertices are deleted before the area that owns them.
		for (AirspaceAreaVertex v : area.getVertices()) {
			session.delete(v);
		}
		session.delete(area);
		
		if (!withSession) {
			session.flush();
			session.close();
		}
	}
	
	/**
	 * Finds the highest id by ordering descending and limiting the result to one row; returns null
	 * when there are no areas.
	 */
	public Integer getAirspaceRecentId() {
		Session session = this.dataSource.getHibernateSession();
		Criteria c = session.createCriteria(AirspaceArea.class);
		c.addOrder(Order.desc("id"));
		c.setMaxResults(1);
		AirspaceArea a = (AirspaceArea)c.uniqueResult();
		session.close();
		return a == null ? null : a.getId();
	}
	
	/**
	 * Sets airspace_id on one airspace_area row with plain SQL. Returns false when the server is
	 * not running or the update throws; otherwise returns whatever executeUpdate reports.
	 */
	public boolean changeAirspaceAreaParent(int areaId, int newParentId) {
		if (SqlConnector.getInstance().isServerRunning()) {
			String query = "UPDATE airspace_area "
				+ "SET " 
				+ " airspace_id = " + newParentId 
				+ " WHERE id = " + areaId;
			try {
				return SqlConnector.executeUpdate(this.dataSource.getSqlConnection(), query);
			}
			catch (SQLException e) {
				log.info("changeAirspaceAreaParent: " + areaId + "; " + newParentId);
				log.error("changeAirspaceAreaParent: " + query, e);
				return false;
			}
		}
		else {
			return false;
		}
	}

	public AirspaceArea findAirspaceById(int id) {
		return findAirspaceById(id, null);
	}
	
	public AirspaceArea findAirspaceById(int id, Session session) {
		boolean withSession = session != null;
		if (!withSession) session = this.dataSource.getHibernateSession();
		AirspaceArea a = session.get(AirspaceArea.class, id);
		if (a != null) a.eagerLoad();
		if (!withSession) session.close();
		return a;
	}
	
	public AirspaceArea findAirspaceAreaById(int id) {
		Session session = this.dataSource.getHibernateSession();
		AirspaceArea a = session.get(AirspaceArea.class, id);
		if (a != null) a.eagerLoad();
		session.close();
		return a;
	}
	
	/**
	 * Loads every area of the given type and deletes each one by id, all inside this one session.
	 */
	public void deleteAirspacesByType(AirspaceType type) {
		Session session = this.dataSource.getHibernateSession();
		String hql = "select a from AirspaceArea a where a.type = :type";
		Query q = session.createQuery(hql);
		q.setParameter("type", type);
		for (Iterator<AirspaceArea> it = q.list().iterator(); it.hasNext();) {
			AirspaceArea a = it.next();
			this.deleteAirspaceAreaById(a.getId(), session);
		}
		session.close();
	}
	
	public void deleteAirspaceAreaById(int airspaceAreaId) {
		 deleteAirspaceAreaById(airspaceAreaId, null);
	}
	
	/**
	 * Bulk HQL deletes remove the area's vertices first and then the area row. A locally opened
	 * session is closed without a flush.
	 */
	public void deleteAirspaceAreaById(int airspaceAreaId, Session session) {
		boolean withSession = session != null;
		if (!withSession) session = this.dataSource.getHibernateSession();
		Query q = session.createQuery("delete AirspaceAreaVertex where airspaceArea.id = :id");
		q.setParameter("id", airspaceAreaId);
		q.executeUpdate();
		q = session.createQuery("delete AirspaceArea where id = :id");
		q.setParameter("id", airspaceAreaId);
		q.executeUpdate();
		if (!withSession) session.close();
	}
	
	/**
	 * A null area returns all airspaces. Otherwise every area is loaded and tested in memory with
	 * isInside, and only the matches are eager-loaded.
	 */
	public List<AirspaceArea> findAirspacesInArea(GpsArea area) {
		if (area == null)  return findAllAirspaces();
		Session session = this.dataSource.getHibernateSession();
		String hql = "select a from AirspaceArea a ";
		
		Query query = session.createQuery(hql);
		Iterator<AirspaceArea> it = query.list().iterator();
		List<AirspaceArea> airspaces = new LinkedList<AirspaceArea>();
		while (it.hasNext()) {
			AirspaceArea a = it.next();
			if (a.isInside(area)) {
				a.eagerLoad();
				airspaces.add(a);
			}
		}
		session.close();

		return airspaces;
	}
	
	/**
	 * Casts each raw result to AirspaceArea, eager-loads it and appends it to the given list. The
	 * caller closes its session only after this returns.
	 */
	private void eagerLoadAirspaces(List<AirspaceArea> airspaces, Iterator<?> it) {
		while (it.hasNext()) {
			AirspaceArea a = (AirspaceArea) it.next();
			a.eagerLoad();
			airspaces.add(a);
		}
	}
	
	/**
	 * The filter adds its restrictions to a fresh AirspaceArea criteria.
	 */
	public List<AirspaceArea> findAirspaces(AirspaceFilter filter) {
		List<AirspaceArea> airspaces = new LinkedList<AirspaceArea>();
		Session session = this.dataSource.getHibernateSession();
		eagerLoadAirspaces(airspaces,
			filter.createCriteria(session.createCriteria(AirspaceArea.class)).list().iterator()
		);	
		session.close();			
		return airspaces;
	}	
}
