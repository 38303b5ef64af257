package main.java.guru.vfrflight.util;

import java.awt.Desktop;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

/**
 * Reading of web pages and images, local images, and the web browser. Every request goes through
 * java.net.URLConnection, so the program's proxy setting (http.proxyHost) applies to it. No
 * method throws a checked exception: a failure is logged and gives null or false.
 */
public class UrlUtil {

	private static final Logger log = Logger.getLogger(UrlUtil.class);

	/** Probed by isOffline: the host the program asks for its version. Any HTTP answer means online. */
	private static final String ONLINE_CHECK_URL = "http://updates.example/ver.php";

	private static final int ONLINE_CHECK_TIMEOUT = 3000;

	private static final int TIMEOUT = 15000;

	/**
	 * @return true if no web server can be reached
	 */
	public static boolean isOffline() {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(ONLINE_CHECK_URL).openConnection();
			con.setConnectTimeout(ONLINE_CHECK_TIMEOUT);
			con.setReadTimeout(ONLINE_CHECK_TIMEOUT);
			con.setUseCaches(false);
			con.getResponseCode();
			return false;
		} catch (Exception e) {
			log.debug("Online check failed: " + e);
			return true;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}

	/**
	 * @return the trimmed body of the page, or null if it couldn't be read
	 */
	public static String readUrl(String url) {
		return readUrl(url, false);
	}

	/**
	 * @param quiet
	 *            a failure is logged at debug level only (background calls)
	 * @return the trimmed body of the page, or null if it couldn't be read
	 */
	public static String readUrl(String url, boolean quiet) {
		byte[] body = readBytes(url, quiet);
		if (body == null) {
			return null;
		}
		return new String(body, StandardCharsets.UTF_8).trim();
	}

	public static BufferedImage readImageFromUrl(String url) {
		return readImageFromUrl(url, false);
	}

	/**
	 * @param quiet
	 *            a failure is logged at debug level only (bulk downloads that retry)
	 * @return the image, or null if it couldn't be read or decoded
	 */
	public static BufferedImage readImageFromUrl(String url, boolean quiet) {
		byte[] body = readBytes(url, quiet);
		if (body == null) {
			return null;
		}
		try {
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(body));
			if (img == null) {
				logFailure(quiet, "Not an image: " + url, null);
			}
			return img;
		} catch (Exception e) {
			logFailure(quiet, "Couldn't decode image " + url, e);
			return null;
		}
	}

	/**
	 * @return the image, or null if the file is missing or not an image
	 */
	public static BufferedImage readImageFromDisk(String path) {
		try {
			return ImageIO.read(new File(path));
		} catch (Exception e) {
			log.error("Couldn't read image " + path + ": " + e);
			return null;
		}
	}

	/**
	 * Saves the image as PNG.
	 *
	 * @return true if written
	 */
	public static boolean saveImage(BufferedImage img, String path) {
		if (img == null || path == null) {
			log.error("Nothing to save to " + path);
			return false;
		}
		try {
			return ImageIO.write(img, "png", new File(path));
		} catch (Exception e) {
			log.error("Couldn't save image " + path, e);
			return false;
		}
	}

	/**
	 * Opens the URL in the system browser; where no browser can be opened (no desktop, headless) the
	 * URL is only logged.
	 */
	public static void openUrlInBrowser(String url) {
		log.info("Open in browser: " + url);
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
				return;
			}
		} catch (Exception e) {
			log.error("Couldn't open browser for " + url + ": " + e);
			return;
		}
		log.warn("No browser available, open this URL yourself: " + url);
	}

	/**
	 * @return the last segment of a path or URL
	 */
	public static String getFilenameFromPath(String path) {
		return IOUtil.getNameFromPath(path);
	}

	private static byte[] readBytes(String url, boolean quiet) {
		InputStream in = null;
		try {
			URLConnection con = new URL(url).openConnection();
			con.setConnectTimeout(TIMEOUT);
			con.setReadTimeout(TIMEOUT);
			in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			IOUtil.copy(in, out);
			return out.toByteArray();
		} catch (Exception e) {
			logFailure(quiet, "Couldn't read " + url, e);
			return null;
		} finally {
			IOUtil.closeQuietly(in);
		}
	}

	private static void logFailure(boolean quiet, String msg, Exception e) {
		if (quiet) {
			log.debug(msg + (e != null ? ": " + e : ""));
		} else {
			log.error(msg + (e != null ? ": " + e : ""));
		}
	}
}
