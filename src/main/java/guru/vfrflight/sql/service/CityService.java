/*
 * Saves, searches and deletes cities through Hibernate sessions from the shared DataSource.
 * Methods that take a Session use the caller's session when it is non-null; otherwise they open
 * their own and close it.
 */
package main.java.guru.vfrflight.sql.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.City;
import main.java.guru.vfrflight.sql.DataSource;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class CityService extends BaseService {

	public CityService(DataSource dataSource) {
		super(dataSource);
	}
	
	public void insertCity(City city) {
		insertCity(city, null);
	}
	
	/**
	 * A locally opened session is flushed before it closes so that the save is written; a caller's
	 * session is left to the caller.
	 */
	public void insertCity(City city, Session session) {
		
		boolean withSession = session != null;
		if (!withSession) session = this.dataSource.getHibernateSession();
		
		session.save(city);
		
		if (!withSession) {
			session.flush();
			session.close();
		}
	}
	
	/**
	 * Both filters are optional. A null area skips the inclusive bounding box, and a null size
	 * skips the minimum; a size of 3 keeps cities with size 3 or more.
	 */
	public List<City> findCitiesInArea(GpsArea area, Short size) {
		List<City> cities = new ArrayList<City>();
		Session session = this.dataSource.getHibernateSession();
		
		Criteria c = session.createCriteria(City.class);
		
		if (area != null) {
			c.add(Restrictions.le("lat", area.getMaxLat()));
			c.add(Restrictions.ge("lat", area.getMinLat()));
			c.add(Restrictions.ge("lon", area.getMinLon()));
			c.add(Restrictions.le("lon", area.getMaxLon()));	
		}
		
		if (size != null) {
			c.add(Restrictions.ge("size", size));
		}
		
		for (Iterator<City> it = c.list().iterator(); it.hasNext();) {
			cities.add(it.next());
		}		
		session.close();
		
		return cities;
	}
	
	/**
	 * Case-insensitive substring match on name or altName. A null txt returns all cities, and sort
	 * orders the results by name ascending.
	 */
	public List<City> findCities(String txt, boolean sort) {
		List<City> cities = new ArrayList<City>();
		Session session = this.dataSource.getHibernateSession();
		Criteria c = session.createCriteria(City.class);
		if (txt != null) {
			c.add(Restrictions.or(
				Restrictions.like("name", "%" + txt + "%").ignoreCase(), 
				Restrictions.like("altName", "%" + txt + "%").ignoreCase()
			));
		}
		if (sort) c.addOrder(Order.asc("name"));
		for (Iterator<City> it = c.list().iterator(); it.hasNext();) {
			cities.add(it.next());
		}	
		session.close();
		return cities;
	}
	
	public boolean deleteCityById(int id) {
		return deleteCityById(id, null);
	}
	
	/**
	 * Returns true when the HQL delete reports at least one row, so an unknown id returns false.
	 */
	public boolean deleteCityById(int id, Session session) {
		boolean withSession = session != null;
		if (!withSession) session = this.dataSource.getHibernateSession();
		
		Query q = session.createQuery("delete from City where id = :id");
		q.setParameter("id", id);
		int numDeleted = q.executeUpdate();

		if (!withSession) session.close();
		
		return numDeleted > 0;
	}
}
