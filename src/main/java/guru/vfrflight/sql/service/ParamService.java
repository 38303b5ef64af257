/*
 * Keeps named string parameters as Param entities keyed by name, read and written through
 * short-lived Hibernate sessions. Insert-or-update looks the name up in one session and closes it,
 * then saves or updates a new Param in a separate session.
 */
package main.java.guru.vfrflight.sql.service;

import main.java.guru.vfrflight.core.sql.entity.Param;
import main.java.guru.vfrflight.sql.DataSource;

import org.hibernate.Session;

public class ParamService extends BaseService {

	public ParamService(DataSource dataSource) {
		super(dataSource);
	}

	/**
	 * A null name and a missing row both yield null, so callers cannot tell them apart.
	 */
	public String findParamByName(String name) {
		if (name == null) {
			return null;
		}
		Session session = dataSource.getHibernateSession();
		Param result = session.get(Param.class, name);
		session.close();
		return result != null ? result.getValue() : null;
	}

	public void insertOrUpdateParam(String name, String value) {
		Session session = dataSource.getHibernateSession();
		// A null name skips the lookup and leads to insertParam.
		Param existing = name != null ? session.get(Param.class, name) : null;
		// Closing the lookup session first means the new Param with the same name is updated in a
		// fresh session that holds no other instance with that key.
		session.close();
		if (existing != null) {
			updateParam(new Param(name, value));
		} else {
			insertParam(new Param(name, value));
		}
	}

	public void updateParam(Param param) {
		Session session = dataSource.getHibernateSession();
		try {
			session.update(param);
			session.flush();
		} finally {
			session.close();
		}
	}

	public void insertParam(Param param) {
		Session session = dataSource.getHibernateSession();
		try {
			session.save(param);
			session.flush();
		} finally {
			session.close();
		}
	}

}
