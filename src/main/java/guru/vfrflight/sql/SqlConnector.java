/*
 * Runs an embedded HSQLDB server over the file database under db/ and provides static JDBC helpers
 * that prepare and run one statement at a time on a connection the caller supplies. The server
 * starts in the private constructor, so the first getInstance call launches it. getConnection
 * opens a connection to the same file database with auto-commit on, then turns off file and event
 * logging through setupDatabase. serverRunning is only a flag, set by startServer, stopServer,
 * shutdownServer and the setter; it is never checked against the server itself.
 */
package main.java.guru.vfrflight.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.hsqldb.HsqlException;
import org.hsqldb.Server;

public class SqlConnector {
    private final static Logger log = Logger.getLogger(SqlConnector.class);

    private static final String DB_HOST_URL = "jdbc:hsqldb:file:db/xdb;shutdown=true;hsqldb.write_delay=false;";
    private static final String DB_USER = "sa";
    private static final String DB_PASSWORD = "";
    private static final String DB_NAME = "xdb";

    /**
     * The field is volatile so that the double-checked locking in getInstance cannot let another
     * thread see a half-constructed instance.
     */
    static private volatile SqlConnector instance = null;

    static public SqlConnector getInstance() {
        if (instance == null) {
            synchronized (SqlConnector.class) {
                if (instance == null) {
                    instance = new SqlConnector();
                }
            }
        }
        return instance;
    }

    private Server hsqlServer = null;
    private boolean serverRunning = false;

    private SqlConnector() {
        startServer();
    }

    public void startServer() {
        log.info("Starting HSQL server ...");

        // Each call creates a fresh Server and places this database in slot 0, with its file under
        // db/. serverRunning becomes true as soon as start returns.
        hsqlServer = new Server();
        hsqlServer.setLogWriter(null);
        hsqlServer.setSilent(true);
        hsqlServer.setDatabaseName(0, DB_NAME);
        hsqlServer.setDatabasePath(0, "file:db/" + DB_NAME);
        // Only this machine may reach the server, as its account has an empty password.
        hsqlServer.setAddress("localhost");
        hsqlServer.start();
        serverRunning = true;
    }

    public void stopServer() {
        if (hsqlServer != null) {
            log.info("Stopping HSQL server ...");
            hsqlServer.shutdown();
            hsqlServer.stop();
        }
        serverRunning = false;
    }

    public void shutdownServer(Connection connection) {
        if (hsqlServer != null) {
            log.info("Shutting down HSQL server ...");

            try {
                // Sends SHUTDOWN over the caller's connection, then polls every 250 ms.
                // checkRunning(true) throws HsqlException once the server has stopped, and that
                // exception is the only way out of the loop. An SQLException from the statement is
                // logged and the wait is skipped, but the flag is still cleared below.
                executeUpdate(connection, "SHUTDOWN");
                try {
                    while (true) {
                        hsqlServer.checkRunning(true);
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException ex) {
                        }
                    }
                } catch (HsqlException e) {
                }
            } catch (SQLException e) {
                log.error(e, e);
            }
            log.info("Shutdown complete");
        }
        serverRunning = false;
    }

    /**
     * A null connection still returns true, because execute then returns false without throwing.
     */
    public static boolean setupDatabase(Connection connection) {
        try {
            execute(connection, "SET FILES LOG FALSE");
            execute(connection, "SET FILES BACKUP INCREMENT FALSE");
            execute(connection, "SET DATABASE EVENT LOG LEVEL 0");
            execute(connection, "SET DATABASE EVENT LOG SQL LEVEL 0");
            return true;
        } catch (SQLException e) {
            log.error("Couldn't turn off HSQL logging", e);
            return false;
        }
    }

    public static boolean execute(Connection connection, String query) throws SQLException {
        if (connection != null) {
            PreparedStatement ps = connection.prepareStatement(query);
            try {
                ps.execute();
            } finally {
                ps.close();
            }
            return true;
        }
        return false;
    }

    public static boolean executeUpdate(Connection connection, String query) throws SQLException {
        if (connection != null) {
            PreparedStatement ps = connection.prepareStatement(query);
            try {
                // A statement that reports zero affected rows yields false, the same result as a
                // null connection.
                return ps.executeUpdate() > 0;
            } finally {
                ps.close();
            }
        }
        return false;
    }

    public static ResultSet executeQuery(Connection connection, String query) throws SQLException {
        if (connection != null) {
            PreparedStatement ps = connection.prepareStatement(query);
            // The statement is left open, since closing it would also close the returned result
            // set.
            return ps.executeQuery();
        }
        return null;
    }

    public static void commit(Connection connection) {
        if (connection != null) {
            try {
                connection.commit();
            } catch (SQLException e) {
                log.error("Couldn't commit transaction", e);
            }
        }
    }

    public static Connection getConnection() {
        return SqlConnector.getConnection(DB_HOST_URL);
    }

    public static Connection getConnection(String hostUrl) {
        Connection connection = null;

        try {
            // Any failure is only logged, so callers may receive null. A failing setupDatabase
            // just logs and returns false, so the connection is still returned in that case.
            Class.forName("org.hsqldb.jdbcDriver");
            connection = DriverManager.getConnection(hostUrl, DB_USER, DB_PASSWORD);
            connection.setAutoCommit(true);
            SqlConnector.setupDatabase(connection);
        } catch (ClassNotFoundException e) {
            log.error("Couldn't start HSQL server", e);
        } catch (SQLException e) {
            log.error("Couldn't start HSQL server", e);
        }

        return connection;
    }

    public static void closeConnection(Connection connection) {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
            }
        }
    }

    public boolean isServerRunning() {
        return serverRunning;
    }

    public void setServerRunning(boolean serverRunning) {
        this.serverRunning = serverRunning;
    }
}
