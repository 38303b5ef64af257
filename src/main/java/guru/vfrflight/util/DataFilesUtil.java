package main.java.guru.vfrflight.util;

import main.java.guru.vfrflight.sql.facade.DataFilesImportFacade;

/**
 * Updates the navaids, airports and cities tables from the data files (tmp/navaids.csv,
 * tmp/airports.csv, tmp/cities1000.zip), downloading them first unless they are there already.
 */
public class DataFilesUtil {

	private DataFilesUtil() {
		// avoid instantiation from outside
	}

	/**
	 * @param showInfo show an error dialog when a file is missing or its import fails
	 * @param forceDownload download the files even if they exist
	 * @return true if all three tables were imported
	 */
	public static boolean updateDBFiles(boolean showInfo, boolean forceDownload) {
		DataFilesImportFacade facade = new DataFilesImportFacade(DBUtil.getDataSource());
		return facade.downloadAndImportFiles(showInfo, forceDownload);
	}
}
