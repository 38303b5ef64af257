/*
 * Saves, searches and deletes VfrPoint rows through Hibernate sessions from the injected
 * DataSource. Query methods open a session, filter with a Criteria, copy the results into a new
 * list and close the session. The insert and delete-by-id overloads take an optional session: with
 * null they open and close their own, otherwise the caller manages it.
 */
package main.java.guru.vfrflight.sql.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.entity.VfrPoint;
import main.java.guru.vfrflight.sql.DataSource;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

public class VfrPointService extends BaseService {

    private static final Logger log = Logger.getLogger(VfrPointService.class);

    public VfrPointService(DataSource dataSource) {
        super(dataSource);
    }

    public void insertVfrPoint(VfrPoint point){
    	this.insertVfrPoint(point,null);
    }
    
	/**
	 * With a caller's session the save is only queued; the caller must flush and close it, or the
	 * point is never written.
	 */
	public void insertVfrPoint(VfrPoint point,Session session) {
		boolean withSession=session!=null;
		if (!withSession){
			session = dataSource.getHibernateSession();			
		}
		session.save(point);
    	// Flush before close so the pending insert reaches the database.
    	if (!withSession){
    		session.flush();
    		session.close();
    	}
	}

    /**
     * All four bounds are inclusive, so a point exactly on an edge is returned; a null area
     * returns every point, as findAllVfrPoints uses.
     */
    public List<VfrPoint> findVfrPointsInArea(GpsArea area) {
        List<VfrPoint> points = new ArrayList<VfrPoint>();
        Session session = dataSource.getHibernateSession();
        Criteria c = session.createCriteria(VfrPoint.class);
        if (area!=null) {
            c.add(Restrictions.le("lat",area.getMaxLat()));
            c.add(Restrictions.ge("lat",area.getMinLat()));            	
            c.add(Restrictions.ge("lon",area.getMinLon()));
            c.add(Restrictions.le("lon",area.getMaxLon()));
        }
        Iterator it = c.list().iterator();
        while(it.hasNext()) {
            points.add((VfrPoint)it.next());
        }
        session.close();
        return points;
    }
    
    public List<VfrPoint> findAllVfrPoints() {
        return findVfrPointsInArea(null);
    }

    public List<VfrPoint> findVfrPoints(String txt) {
        List<VfrPoint> points = new ArrayList<VfrPoint>();
        Session session = dataSource.getHibernateSession();
        Criteria c = session.createCriteria(VfrPoint.class);
        if (txt!=null) {
            // Case-insensitive substring match, so "lin" finds "BERLIN"; % or _ in txt act as LIKE
            // wildcards. Null txt returns all points.
            c.add(Restrictions.like("name","%"+txt+"%").ignoreCase());
        }
        Iterator it = c.list().iterator();
        while(it.hasNext()) {
            points.add((VfrPoint)it.next());
        }
        session.close();
        return points;
    }

	/**
	 * Each null argument drops its condition, so all nulls delete every point; name must match
	 * exactly.
	 */
	public void deleteVfrPoints(String name, Double minLat, Double minLon, Double maxLat, Double maxLon) {
        Session session = dataSource.getHibernateSession();
        Criteria c = session.createCriteria(VfrPoint.class);
        if (name!=null)
        	c.add(Restrictions.eq("name",name));
        if (minLat!=null)
        	c.add(Restrictions.ge("lat",minLat));
        if (maxLat!=null)
        	c.add(Restrictions.le("lat",maxLat));
        if (minLon!=null)
        	c.add(Restrictions.ge("lon",minLon));
        if (maxLon!=null)
        	c.add(Restrictions.le("lon",maxLon));
        // Entities are loaded and deleted one at a time so each deletion is logged.
        Iterator it = c.list().iterator();
        while(it.hasNext()) {
            VfrPoint v = (VfrPoint) it.next();
            log.debug("Deleting "+v);
            session.delete(v);
        }
        session.flush();
        session.close();
    }

	public boolean deleteVfrPointById(int id) {
		return this.deleteVfrPointById(id,null);
	}

	public boolean deleteVfrPointById(int id, Session session) {
		boolean withSession=session!=null;
		if (!withSession){
			session = dataSource.getHibernateSession();			
		}
		// A bulk HQL delete runs directly in the database without loading the entity, so no flush
		// is needed before closing.
		Query q = session.createQuery("delete from VfrPoint where id = :id");
		q.setParameter("id", id);
		int numDeleted=q.executeUpdate();
    	if (!withSession){
    		session.close();
    	}
    	// False when no row had the given id.
    	return numDeleted>0;
		
	}

	

}
