/*
 * Provides a lazily created singleton, a heap check that reruns GC and restarts the SQL server
 * when memory is low, and loaders for Hibernate configuration from the default resource or from a
 * given file.
 */
package main.java.guru.vfrflight.util;

import java.io.File;

import main.java.guru.vfrflight.sql.SqlConnector;

import org.apache.log4j.Logger;
import org.hibernate.cfg.Configuration;

/**
 * Hibernate Utilities
 *
 */
public class HibernateUtil {
	private final static Logger log = Logger.getLogger(HibernateUtil.class);
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private static volatile HibernateUtil instance = null;

	public static HibernateUtil getInstance() {
		if(instance == null) {
			synchronized (HibernateUtil.class) {
				if(instance == null) {
					instance = new HibernateUtil();
				}
			}
		}
		return instance;
	}
	
	private HibernateUtil() {
        // avoid instantiation from outside
    }

	public static void checkAvailableMemory() {
		long freemem = VfrUtil.getFreeHeapSpace();
		// Free heap is read from VfrUtil and logged as MB. The loop starts below 8 and repeats
		// while free heap stays below 32, for at most 5 runs, waiting 0, 1, 2, 3 and then 4
		// seconds after each server restart.
		if(freemem < 8) {		// available less than 8MB, run GC and restart SQL server
			int runs = 0;
			do {
				log.info("Invoking GC (freemem= " + freemem + " MB)");
				System.gc();
				
				SqlConnector.getInstance().stopServer();
				SqlConnector.getInstance().startServer();
				
				try {
					Thread.sleep(1000 * runs);
				} catch (InterruptedException e) {
					log.error(e, e);
				}
				freemem = VfrUtil.getFreeHeapSpace();
				runs++;
			} while(freemem < 32 && runs < 5);
		}
	}
	
	/**
	 * Get hibernate configuration
	 * @return
	 */
	public static Configuration getHibernateConfig() {
		return getHibernateConfig(null);
	}
	
	/**
	 * Get hibernate configuration
	 * @param fileName
	 * @return
	 */
	public static Configuration getHibernateConfig(String fileName) {
		if(fileName == null) {
			// A null file name makes Hibernate read its default configuration resource,
			// hibernate.cfg.xml on the classpath.
			return new Configuration().configure();
		}
		else {
			return new Configuration().configure(new File(fileName));
		}
	}

}
