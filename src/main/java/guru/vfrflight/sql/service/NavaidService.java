/*
 * Stores, searches and deletes Navaid entities using Hibernate sessions from the inherited data
 * source. Searches build a Criteria from optional filters (text, exact type, inclusive lat/lon
 * box) and optional ident ordering, then copy the results into a new list before closing the
 * session. The GpsArea overload of the area search unwraps the box into doubles and delegates to
 * the primitive overload, or, with no area, to the text search with no text. Single inserts and id
 * deletes follow the optional-session rule given on insertNavaid.
 */
package main.java.guru.vfrflight.sql.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.sql.DataSource;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

public class NavaidService extends BaseService {

	private static final Logger log = Logger.getLogger(NavaidService.class);

	public NavaidService(DataSource dataSource) {
		super(dataSource);
	}

	/**
	 * Passing null makes the two-argument overload open, flush and close its own session.
	 */
	public void insertNavaid(Navaid navaid) {
		insertNavaid(navaid, null);
	}

	/**
	 * 
	 * @param navaid
	 * @param session
	 *            - if not null, a caller (and optionally closer) of session is
	 *            responsible for session closing; otherwise, this method
	 *            creates and closes by himself.
	 */
	public void insertNavaid(Navaid navaid, Session session) {
		if (SettingsBean.getInstance().isLogLevelTrace()) {
			log.trace("insertNavaid: " + navaid);
		}
		boolean withSession = session != null;
		if (!withSession) {
			session = dataSource.getHibernateSession();
		}
		session.save(navaid);
		if (!withSession) {
			session.flush();
			session.close();
		}
	}

	/**
	 * Returns null, not an empty list, when ident is null. ident must match exactly apart from
	 * case, and type exactly, as in findNavaids.
	 */
	public List<Navaid> findNavaidsByIdent(String ident, String type) {
		if (ident == null) {
			return null;
		}
		List<Navaid> resultsList = new ArrayList<Navaid>();
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Navaid.class);
		c.add(Restrictions.eq("ident", ident).ignoreCase());
		if (type != null) {
			c.add(Restrictions.eq("type", type));
		}
		for (Object o : c.list()) {
			resultsList.add((Navaid) o);
		}
		session.close();
		return resultsList;
	}

	/**
	 * txt is matched as a case-insensitive substring of either name or ident, so a navaid matches
	 * when either field contains it. A null txt or type drops that filter, and with both null
	 * every navaid is returned.
	 */
	public List<Navaid> findNavaids(String txt, String type, boolean sort) {
		List<Navaid> resultsList = new ArrayList<Navaid>();
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Navaid.class);
		if (txt != null) {
			c.add(Restrictions.or(Restrictions.like("name", "%" + txt + "%").ignoreCase(),
					Restrictions.like("ident", "%" + txt + "%").ignoreCase()));
		}
		if (type != null) {
			c.add(Restrictions.eq("type", type));
		}
		if (sort) {
			c.addOrder(Order.asc("ident"));
		}
		for (Object o : c.list()) {
			resultsList.add((Navaid) o);
		}
		session.close();
		return resultsList;
	}

	/**
	 * Only the exact type values "VOR" and "VOR-DME" are matched, so any other spelling of those
	 * types is left out.
	 */
	public List<Navaid> findAllVors() {
		List<Navaid> resultsList = new ArrayList<Navaid>();
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Navaid.class);
		c.add(Restrictions.or(Restrictions.eq("type", "VOR"),
				Restrictions.eq("type", "VOR-DME")));
		for (Object o : c.list()) {
			resultsList.add((Navaid) o);
		}
		session.close();
		return resultsList;
	}

	public List<Navaid> findNavaidsInArea(GpsArea area, String type, boolean sort) {
		// With a null area the result is filtered by type only and covers every location.
		if (area == null) {
			return findNavaids(null, type, sort);
		}
		// The getters return boxed numbers that are unboxed here, so a null bound in area throws.
		return findNavaidsInArea(area.getMinLat().doubleValue(), area.getMinLon().doubleValue(), area.getMaxLat()
				.doubleValue(), area.getMaxLon().doubleValue(), type, sort);
	}

	/**
	 * Bounds are inclusive, e.g. minLat 50.0 and maxLat 51.0 keep a navaid at lat 51.0. Reversed
	 * bounds such as minLat 51.0 and maxLat 50.0 match no row and give an empty list.
	 */
	public List<Navaid> findNavaidsInArea(double minLat, double minLon, double maxLat, double maxLon, String type,
			boolean sort) {
		List<Navaid> resultsList = new ArrayList<Navaid>();
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Navaid.class);
		c.add(Restrictions.ge("lat", minLat));
		c.add(Restrictions.le("lat", maxLat));
		c.add(Restrictions.ge("lon", minLon));
		c.add(Restrictions.le("lon", maxLon));
		if (type != null) {
			c.add(Restrictions.eq("type", type));
		}
		if (sort) {
			c.addOrder(Order.asc("ident"));
		}
		for (Object o : c.list()) {
			resultsList.add((Navaid) o);
		}
		session.close();
		return resultsList;
	}

	public void deleteNavaidById(int id) {
		deleteNavaidById(id, null);
	}

	/**
	 * The HQL delete runs without loading the navaid, and its affected-row count is discarded, so
	 * a missing id goes unnoticed. A caller's session is left open.
	 */
	public void deleteNavaidById(int id, Session session) {
		boolean withSession = session != null;
		if (!withSession) {
			session = dataSource.getHibernateSession();
		}
		Query q = session.createQuery("delete from Navaid n where id = :id");
		q.setParameter("id", id);
		q.executeUpdate();
		if (!withSession) {
			session.close();
		}
	}

	/**
	 * Null arguments drop their filter and the rest are combined with AND, so all nulls delete
	 * every navaid; ident must match exactly. Each match is loaded and deleted through the
	 * session, then flushed so the deletes run before the close.
	 */
	public void deleteNavaids(String ident, Double minLat, Double minLon, Double maxLat, Double maxLon) {
		Session session = dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Navaid.class);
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
		Iterator<?> it = c.list().iterator();
		while (it.hasNext()) {
			Navaid n = (Navaid) it.next();
			log.debug("Deleting " + n);
			session.delete(n);
		}
		session.flush();
		session.close();
	}

}
