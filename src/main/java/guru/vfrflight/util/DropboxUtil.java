package main.java.guru.vfrflight.util;

import java.io.File;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

/**
 * Flight plans in the Dropbox root folder, through the Dropbox helper that SettingsBean holds.
 * Remote names carry a leading slash, as the helper lists them ("/plan.vfr").
 */
public class DropboxUtil {

	private static final Logger log = Logger.getLogger(DropboxUtil.class);

	/**
	 * Downloads a flight plan file.
	 *
	 * @param fileName remote name, e.g. "/plan.vfr"
	 * @param destination local file
	 * @return true if downloaded
	 */
	public static boolean downloadFlightPlan(String fileName, String destination) {
		File dir = new File(destination).getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		return SettingsBean.getInstance().getDropboxBean().downloadFile(fileName, destination);
	}

	/**
	 * Saves the route to a temporary file and uploads it to the root folder.
	 *
	 * @param route flight plan to upload
	 * @param fileName remote name; a leading slash is added when missing
	 * @return true if saved and uploaded
	 */
	public static boolean uploadFlightPlan(Route route, String fileName) {
		String destination = rootPath(fileName);
		File tmp = null;
		try {
			tmp = File.createTempFile("dropbox", ".vfr");
			if (!FlightPlanUtil.save(route, tmp.getPath())) {
				return false;
			}
			return SettingsBean.getInstance().getDropboxBean().uploadFile(tmp.getPath(), destination);
		} catch (Exception e) {
			log.error("Couldn't upload flight plan " + destination, e);
			return false;
		} finally {
			if (tmp != null) {
				IOUtil.deleteFile(tmp.getPath());
			}
		}
	}

	/**
	 * The name a file has in the root folder, as the helpers list it: "plan.vfr" gives "/plan.vfr".
	 */
	public static String rootPath(String fileName) {
		return fileName.startsWith("/") ? fileName : "/" + fileName;
	}

	/**
	 * Deletes a file from the root folder.
	 *
	 * @param fileName remote name, e.g. "/plan.vfr"
	 * @return true if deleted
	 */
	public static boolean deleteFile(String fileName) {
		return SettingsBean.getInstance().getDropboxBean().deleteFile(fileName);
	}
}
