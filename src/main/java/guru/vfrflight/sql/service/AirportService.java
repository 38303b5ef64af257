/*
 * Stores, finds and deletes airports and their child records (runways with ILS, frequencies,
 * starts, taxiways, taxi names, aprons with vertices) through Hibernate sessions from the shared
 * DataSource, plus plain SQL calls for id sequences. Methods that take a Session use the caller's
 * session when it is non-null; otherwise they open their own and close it themselves. Queries copy
 * their results into a new list before the session closes, and eager loading calls each airport's
 * eagerLoad while the session is still open. Inserts save the parent before its children, and
 * deletes remove children before the parent.
 */
package main.java.guru.vfrflight.sql.service;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirportFreq;
import main.java.guru.vfrflight.core.sql.entity.AirportStart;
import main.java.guru.vfrflight.core.sql.entity.Apron;
import main.java.guru.vfrflight.core.sql.entity.ApronVertex;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.entity.TaxiName;
import main.java.guru.vfrflight.core.sql.entity.Taxiway;
import main.java.guru.vfrflight.core.sql.filter.AirportFilter;
import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hsqldb.HsqlException;

public class AirportService extends BaseService {

	private static final Logger log = Logger.getLogger(AirportService.class);
	
	public AirportService(DataSource dataSource) {
		super(dataSource);
	}
	
	public void insertAirport(Airport airport) throws HsqlException {
		insertAirport(airport, null);
	}
	
	/**
	 * Saves the airport first, then each child after pointing its back reference at the airport.
	 * With a null session it opens one, flushes at the end and closes it in the finally block,
	 * even when a save throws. With a caller's session it neither flushes nor closes, and leaves
	 * both to the caller.
	 */
	public void insertAirport(Airport airport, Session session) throws HsqlException {
		
		// The child loops here only build log lines, and they run only when trace logging is
		// enabled in settings.
		if (SettingsBean.getInstance().isLogLevelTrace()) {
			log.trace("insertAirport: " + airport);
			for (Runway r : airport.getRunways()) {
				log.trace("insertAirport: [" + airport.getId() + "] " + r);
			}
			for (AirportFreq f : airport.getFrequencies()) {
				log.trace("insertAirport: [" + airport.getId() + "] " + f);
			}
			for (Taxiway t : airport.getTaxiways()) {
				log.trace("insertAirport: [" + airport.getId() + "] " + t);
			}
			for (TaxiName n : airport.getTaxiNames()) {
				log.trace("insertAirport: [" + airport.getId() + "] " + n);
			}
			for (Apron a : airport.getAprons()) {
				log.trace("insertAirport: [" + airport.getId() + "] " + a);
			}
			for (AirportStart s : airport.getStarts()) {
				log.trace("insertAirport: [" + airport.getId() + "] " + s);
			}
		}
		
		boolean withSession = session != null;
		if (!withSession) session = this.dataSource.getHibernateSession();
		try {
		session.save(airport);
		
		for (Runway r : airport.getRunways()) {
			r.setAirport(airport);
			session.save(r);
			for (Ils i : r.getIls()) {
				i.setRunway(r);
				// getId is read after session.save(airport) above, and Hibernate's save assigns
				// the identifier to a new entity.
				i.setAirportId(airport.getId());
				session.save(i);
			}
		}

		for (AirportFreq f : airport.getFrequencies()) {
			f.setAirport(airport);
			session.save(f);
		}
		
		for (AirportStart s : airport.getStarts()) {
			s.setAirport(airport);
			session.save(s);
		}

		for (Taxiway t : airport.getTaxiways()) {
			t.setAirport(airport);
			session.save(t);
		}
		
		for (TaxiName n : airport.getTaxiNames()) {
			n.setAirport(airport);
			session.save(n);
		}
		
		for (Apron a : airport.getAprons()) {
			a.setAirport(airport);
			session.save(a);
			// Vertices are saved after their apron so that each vertex can refer to it.
			for (ApronVertex i : a.getVertices()) {
				i.setApron(a);
				session.save(i);
			}	
		}
		
		if (!withSession) {
			session.flush();
		}
		} finally {
			if (!withSession) session.close();
		}
	}
	
	/**
	 * Runs NEXT VALUE FOR on the named sequence over a JDBC connection and reads the first column
	 * of the first row. Returns null when the server is not running or the query throws; the
	 * SQLException is logged and not rethrown. The finally block closes the result set and then
	 * its statement.
	 */
	private Integer getNextSequenceValue(String seqName) {
		Integer nextValue = null;
		if (SqlConnector.getInstance().isServerRunning()) {
			ResultSet rs = null;
			try {
				rs = SqlConnector.executeQuery(this.dataSource.getSqlConnection(), 
					"CALL NEXT VALUE FOR " + seqName
				);
				rs.next();
				nextValue = rs.getInt(1);
			}
			catch (SQLException e) {
				log.error("Couldn't query next " + seqName + " value", e);
			}
			finally {
				if (rs != null) {
					try {
						Statement st = rs.getStatement();
						rs.close();
						if (st != null) st.close();
					}
					catch (SQLException e) {
						log.error("Couldn't close " + seqName + " query", e);
					}
				}
			}
		}
		return nextValue;
	}
	
	public Integer getNextAirportsIdValue() {
		return getNextSequenceValue("airports_id_seq");
	}
	
	public Integer getNextAirportRunwaysIdValue() {
		return getNextSequenceValue("runways_id_seq");
	}
	
	public Integer getNextApronsIdValue() {
		return getNextSequenceValue("aprons_id_seq");
	}
	
	/**
	 * Restarts the named sequence at 1. Returns true only when the server is running and the
	 * statement completes without an SQLException.
	 */
	private boolean resetSequenceValue(String seqName) {
		if (SqlConnector.getInstance().isServerRunning()) {
			try {
				SqlConnector.execute(this.dataSource.getSqlConnection(), 
					"ALTER SEQUENCE " + seqName + " RESTART WITH 1"
				);
				return true;
			}
			catch (SQLException e) {
				log.error("Couldn't reset  " + seqName + " sequence", e);
				return false;
			}
		}
		return false;
	}
	
	public boolean resetAirportsIdSequence() {
		return resetSequenceValue("airports_id_seq");
	}
	
	public boolean resetAirportRunwaysIdSequence() {
		return resetSequenceValue("runways_id_seq");
	}
	
	public boolean resetApronsIdSequence() {
		return resetSequenceValue("aprons_id_seq");
	}
	
	/**
	 * Bounding-box search with all four edges inclusive. An area of lat 50–51 and lon 14–15
	 * matches a point at 50.0, 15.0. The area is dereferenced directly, so a null area is not
	 * handled here.
	 */
	public List<Ils> findIlsInArea(GpsArea area) {
		List<Ils> ilsList = new ArrayList<Ils>();
		Session session = this.dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Ils.class);
		
		c.add(Restrictions.le("lat", area.getMaxLat()));
		c.add(Restrictions.ge("lat", area.getMinLat()));
		c.add(Restrictions.ge("lon", area.getMinLon()));
		c.add(Restrictions.le("lon", area.getMaxLon()));
		
		for (Iterator<Ils> it = c.list().iterator(); it.hasNext();) {
			ilsList.add(it.next());
		}		
		session.close();
		return ilsList;
	}
	
	public List<Ils> getAllIls() {
		List<Ils> ilsList = new ArrayList<Ils>();
		Session session = this.dataSource.getHibernateSession();
		for (Iterator<Ils> it = session.createCriteria(Ils.class).list().iterator(); it.hasNext();) {
			ilsList.add(it.next());
		}		
		session.close();
		return ilsList;
	}
	
	public List<Airport> findAirportsByCriteria(AirportFilter criteria) {
		return findAirportsByCriteria(criteria, false);
	}
	
	/**
	 * The AirportFilter adds its restrictions to a fresh Airport criteria. When withChildren is
	 * true, eagerLoad runs on each result before the session closes.
	 */
	public List<Airport> findAirportsByCriteria(AirportFilter criteria, boolean withChildren) {
		List<Airport> airports = new ArrayList<Airport>();
		Session session = this.dataSource.getHibernateSession();
		for (Iterator<Airport> it = criteria.createCriteria(session.createCriteria(Airport.class)).list().iterator(); it.hasNext();) {
			Airport a = it.next();
			if (withChildren) {
				a.eagerLoad();
			}
			airports.add(a);
		}
		session.close();
		return airports;
	}
	
	public List<Airport> findAirportsInArea(GpsArea area) {
		return findAirportsInArea(area, false);
	}
	
	/**
	 * A null area falls back to findAirports with no text and no sorting, which returns every
	 * airport. Otherwise the bounding box is inclusive on all four edges.
	 */
	public List<Airport> findAirportsInArea(GpsArea area, boolean eagerLoad) {
		if (area == null) return findAirports(null, false, eagerLoad);
		List<Airport> airports = new ArrayList<Airport>();
		Session session = this.dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Airport.class);
		
		c.add(Restrictions.le("lat", area.getMaxLat()));
		c.add(Restrictions.ge("lat", area.getMinLat()));
		c.add(Restrictions.ge("lon", area.getMinLon()));
		c.add(Restrictions.le("lon", area.getMaxLon()));
		
		if (eagerLoad) {
			for (Iterator<Airport> it = c.list().iterator(); it.hasNext();) {
				Airport a = it.next();
				a.eagerLoad();
				airports.add(a);
			}
		}
		else {
			for (Iterator<Airport> it = c.list().iterator(); it.hasNext();) {
				airports.add(it.next());
			}
		}
		
		session.close();
		
		return airports;
	}
	
	public void deleteAirportById(int id) {
		deleteAirportById(id, null);
	}
	
	public Airport findAirportById(int id) {
		return this.findAirportById(id, null);
	}
	
	/**
	 * session.get returns null for an unknown id, so eagerLoad runs only on an airport that is
	 * found. A locally opened session closes only after eagerLoad has run.
	 */
	public Airport findAirportById(int id, Session session) {
		boolean withSession = session != null;
		if (!withSession) session = this.dataSource.getHibernateSession();
		Airport airport = session.get(Airport.class, id);
		if (airport != null) airport.eagerLoad();
		if (!withSession) session.close();
		return airport;
	}
	
	/**
	 * Bulk HQL deletes run child-first: frequencies, starts, taxiways, taxi names, apron vertices,
	 * aprons, ILS, runways, then the airport itself. The airport is loaded first to learn its
	 * apron and runway ids. An unknown id returns with nothing deleted. A locally opened session
	 * is closed without a flush.
	 */
	public void deleteAirportById(int id, Session session) {
		boolean withSession = session != null;
		if (!withSession) session = this.dataSource.getHibernateSession();

		Query q = null;
		Airport a = this.findAirportById(id);
		if (a == null) {
			if (!withSession) session.close();
			return;
		}

		q = session.createQuery("delete from AirportFreq where airport.id = :id");
		q.setParameter("id", id);
		q.executeUpdate();

		q = session.createQuery("delete from AirportStart where airport.id = :id");
		q.setParameter("id", id);
		q.executeUpdate();

		q = session.createQuery("delete from Taxiway where airport.id = :id");
		q.setParameter("id", id);
		q.executeUpdate();

		q = session.createQuery("delete from TaxiName where airport.id = :id");
		q.setParameter("id", id);
		q.executeUpdate();

		// Vertices are keyed by apron rather than by airport, so each apron id from the loaded
		// airport drives a separate delete.
		for (Apron ap : a.getAprons()) {
			q = session.createQuery("delete from ApronVertex where apron.id = :id");
			q.setParameter("id", ap.getId());
			q.executeUpdate();
		}
		
		q = session.createQuery("delete from Apron where airport.id = :id");
		q.setParameter("id", id);
		q.executeUpdate();

		// ILS rows are keyed by runway, so they are removed per runway id before the runways
		// themselves.
		for (Runway r : a.getRunways()) {
			q = session.createQuery("delete from Ils where runway.id = :id");
			q.setParameter("id", r.getId());
			q.executeUpdate();
		}
		
		q = session.createQuery("delete from Runway where airport.id = :id");
		q.setParameter("id", id);
		q.executeUpdate();

		q = session.createQuery("delete from Airport where id = :id");
		q.setParameter("id", id);
		q.executeUpdate();

		if (!withSession) session.close();
	}
	
	public List<Airport> findAirports(String txt, boolean sort) {
		return findAirports(txt, sort, false);
	}
	
	/**
	 * When txt is non-null, keeps airports whose ident or name contains txt, ignoring case; "pra"
	 * matches an ident "LKPR" only if it contains that substring. A null txt returns all airports.
	 * When sort is set, results are ordered by ident ascending.
	 */
	public List<Airport> findAirports(String txt, boolean sort, boolean eagerLoad) {
		List<Airport> airports = new ArrayList<Airport>();
		Session session = this.dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Airport.class);
		if (txt != null) {
			c.add(Restrictions.or(
				Restrictions.like("ident", "%" + txt + "%").ignoreCase(), 
				Restrictions.like("name", "%" + txt + "%").ignoreCase()
			));
		}
		if (sort) c.addOrder(Order.asc("ident"));
		if (eagerLoad) {
			for (Iterator<Airport> it = c.list().iterator(); it.hasNext();) {
				Airport a = it.next();
				a.eagerLoad();
				airports.add(a);
			}
		}
		else {
			for (Iterator<Airport> it = c.list().iterator(); it.hasNext();) {
				airports.add(it.next());
			}	
		}
		session.close();
		return airports;
	}
	
	public List<Runway> getAllRunways() {
		List<Runway> runwaysList = new ArrayList<Runway>();
		Session session = this.dataSource.getHibernateSession();
		for (Iterator<Runway> it = session.createCriteria(Runway.class).list().iterator(); it.hasNext();) {
			runwaysList.add(it.next());
		}		
		session.close();
		return runwaysList;
	}
	
	public List<Runway> findRunwaysInArea(GpsArea area) {
		List<Runway> runwaysList = new ArrayList<Runway>();
		Session session = this.dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Runway.class);
		
		c.add(Restrictions.le("lat", area.getMaxLat()));
		c.add(Restrictions.ge("lat", area.getMinLat()));
		c.add(Restrictions.ge("lon", area.getMinLon()));
		c.add(Restrictions.le("lon", area.getMaxLon()));
		
		for (Iterator<Runway> it = c.list().iterator(); it.hasNext();) {
			runwaysList.add(it.next());
		}		
		session.close();
		
		return runwaysList;
	}
	
	/**
	 * Counts the runways whose lat and lon are both non-null by loading the matching rows and
	 * taking the list size.
	 */
	public long countRunwaysWithNotNullPos() {
		long total;
		Session session = this.dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Runway.class);
		c.add(Restrictions.isNotNull("lat"));
		c.add(Restrictions.isNotNull("lon"));
		total = c.list().size();
		session.close();
		return total;
	}
	
	/**
	 * Each non-null argument adds one AND condition: an exact ident match or an inclusive lat/lon
	 * bound. With all arguments null, every airport matches. Each match is deleted through
	 * deleteAirportById in this same session, which is then flushed and closed.
	 */
	public void deleteAirports(String ident, Double minLat, Double minLon, Double maxLat, Double maxLon) {
		
		Session session = this.dataSource.getHibernateSession();
		Criteria c = session.createCriteria(Airport.class);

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

		for (@SuppressWarnings("rawtypes")
		Iterator it = c.list().iterator(); it.hasNext();) {
			Airport a = (Airport) it.next();
			log.debug("Deleting " + a);
			this.deleteAirportById(a.getId(), session);
		}

		session.flush();
		session.close();
	}

	/**
	 * A TreeSet drops duplicate idents and keeps them in natural string order; null idents are
	 * skipped.
	 */
	public Set<String> findAllAirportsIdents() {
		Session session = this.dataSource.getHibernateSession();
		Set<String> result = new TreeSet<String>();
		
		Criteria c = session.createCriteria(Airport.class);
		for (@SuppressWarnings("rawtypes")
		Iterator it = c.list().iterator(); it.hasNext();) {
			String ident = ((Airport)it.next()).getIdent();
			if (ident != null) {
				result.add(ident);
			}
		}
		
		session.close();		
		return result;
	}

}
