/*
 * Base class holding the input file name and the import bean that every concrete X-Plane importer
 * receives from XPlaneImportFactory.
 */
package main.java.guru.vfrflight.sql.facade.xp;

import main.java.guru.vfrflight.core.xplane.XplaneImportBean;

public abstract class AbstractXPlaneImport
{

	protected final String filename;

	protected final XplaneImportBean importBean;

	public AbstractXPlaneImport(String filename, XplaneImportBean importBean)
	{
		this.filename = filename;
		this.importBean = importBean;
	}
}
