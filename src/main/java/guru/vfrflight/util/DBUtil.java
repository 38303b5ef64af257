package main.java.guru.vfrflight.util;

import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;

/**
 * Holds the one DataSource of the program: the JDBC connection of SqlConnector (the first call
 * starts the HSQL server) and the Hibernate configuration from hibernate.cfg.xml.
 */
public class DBUtil {

	private static volatile DataSource dataSource = null;

	private DBUtil() {
		// avoid instantiation from outside
	}

	public static DataSource getDataSource() {
		if (dataSource == null) {
			synchronized (DBUtil.class) {
				if (dataSource == null) {
					SqlConnector.getInstance();
					dataSource = new DataSource(SqlConnector.getConnection(), HibernateUtil.getHibernateConfig());
				}
			}
		}
		return dataSource;
	}
}
