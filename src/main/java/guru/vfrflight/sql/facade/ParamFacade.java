/*
 * Thin pass-through to ParamService for reading a named parameter and inserting or updating its
 * value.
 */
package main.java.guru.vfrflight.sql.facade;

import main.java.guru.vfrflight.sql.DataSource;
import main.java.guru.vfrflight.sql.service.ParamService;

public class ParamFacade extends BaseFacade {
	private final ParamService paramService;

	public ParamFacade(DataSource dataSource) {
		super(dataSource);
		this.paramService = new ParamService(dataSource);
	}

	public String findParamByName(String name) {
		return paramService.findParamByName(name);
	}

	public void insertOrUpdateParam(String name, String value) {
		paramService.insertOrUpdateParam(name, value);
	}
}
