/*
 * Holds the DataSource that each subclass service uses for Hibernate sessions and SQL connections.
 */
package main.java.guru.vfrflight.sql.service;

import main.java.guru.vfrflight.sql.DataSource;

public class BaseService {

	protected final DataSource dataSource;
	
	public BaseService(DataSource dataSource) {
		this.dataSource = dataSource;
	}
}
