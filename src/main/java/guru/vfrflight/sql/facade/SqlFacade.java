/*
 * Passes database structure checks and structure drops straight through to an SqlService built
 * from the given DataSource.
 */
package main.java.guru.vfrflight.sql.facade;

import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.service.SqlService;

public class SqlFacade extends BaseFacade {
	private final SqlService sqlService;

	public SqlFacade(DataSource dataSource) {
		super(dataSource);
		this.sqlService = new SqlService(dataSource);
	}

	public boolean checkDBStructure() {
		return sqlService.checkDBStructure();
	}

	public void dropDBStructure() {
		sqlService.dropDBStructure();
	}
}
