/*
 * Keeps one session-wide object holding the database data source and the date the user last
 * selected. The data source is built once, on the first getInstance call, and is shared by every
 * later caller.
 */
package main.java.guru.vfrflight.bean;

import java.util.Calendar;

import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.SqlConnector;
import main.java.guru.vfrflight.util.HibernateUtil;

public class SessionBean {

    /**
     * Final and assigned only in the private constructor, so it can never be swapped out after the
     * instance exists.
     */
    private final DataSource dataSource;

    private Calendar recentlySelectedDate;

    @SuppressWarnings("squid:S3077")
    private static volatile SessionBean instance = null;

    public static SessionBean getInstance() {
        if (instance == null) {
            synchronized (SessionBean.class) {
                if (instance == null) {
                    instance = new SessionBean();
                }
            }
        }
        return instance;
    }

    /**
     * This runs inside the synchronized block of getInstance, so the connection and Hibernate
     * configuration are requested exactly once. The remembered date starts at the moment of that
     * first call.
     */
    private SessionBean() {
        recentlySelectedDate = Calendar.getInstance();
        dataSource = new DataSource(SqlConnector.getConnection(), HibernateUtil.getHibernateConfig());
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public Calendar getRecentlySelectedDate() {
        return recentlySelectedDate;
    }

    public void setRecentlySelectedDate(Calendar recentlySelectedDate) {
        this.recentlySelectedDate = recentlySelectedDate;
    }
}
