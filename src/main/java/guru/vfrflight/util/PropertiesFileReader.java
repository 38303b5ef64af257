package main.java.guru.vfrflight.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Reads the build information that the build leaves in git.properties on the classpath.
 */
public class PropertiesFileReader {

	private static final Logger log = Logger.getLogger(PropertiesFileReader.class);

	private static final String GIT_PROPERTIES = "git.properties";

	private static final String GIT_COMMIT_ID = "git.commit.id";

	/**
	 * The SHA-1 of the commit the program was built from, or null when the build didn't record
	 * it.
	 */
	public static String getGitSha1() {
		InputStream in = PropertiesFileReader.class.getClassLoader().getResourceAsStream(GIT_PROPERTIES);
		if (in == null) {
			return null;
		}
		try {
			Properties props = new Properties();
			props.load(in);
			return props.getProperty(GIT_COMMIT_ID);
		} catch (IOException e) {
			log.error("Couldn't read " + GIT_PROPERTIES, e);
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}
}
