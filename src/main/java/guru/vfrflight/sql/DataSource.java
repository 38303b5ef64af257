package main.java.guru.vfrflight.sql;

import java.sql.Connection;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * getHibernateSession builds the SessionFactory from the stored Configuration on its first call
 * and opens every session from that one factory.
 */
public class DataSource {
  private final Connection sqlConnection;
  private final Configuration hibernateConfig;
  private SessionFactory sessionFactory;

  public DataSource(Connection sqlConnection, Configuration hibernateConfig) {
    super();
    this.sqlConnection = sqlConnection;
    this.hibernateConfig = hibernateConfig;
  }

  public Connection getSqlConnection() {
    return sqlConnection;
  }

  public synchronized Session getHibernateSession() {
    if (sessionFactory == null) {
      sessionFactory = hibernateConfig.buildSessionFactory();
    }
    return sessionFactory.openSession();
  }

  public boolean isServerRunning() {
    // This only reports whether a connection was supplied; it does not contact the server.
    return sqlConnection != null;
  }
}
