package flightsim.simconnect.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Stand-in for the SimConnect client library: reads a connection configuration from the file
 * SimConnect.cfg in the working directory, else in the user's home directory. Section
 * [SimConnect] is number 0, [SimConnect.N] is number N; each holds key=value lines such as
 * Protocol=IPv4, Address=127.0.0.1, Port=4506.
 */
public class ConfigurationManager {

	public static final String FILE_NAME = "SimConnect.cfg";

	public static Configuration getConfiguration(int number) throws IOException {
		File file = new File(FILE_NAME);
		if (!file.isFile()) {
			file = new File(System.getProperty("user.home"), FILE_NAME);
		}
		if (!file.isFile()) {
			throw new FileNotFoundException(FILE_NAME);
		}
		String wanted = number == 0 ? "simconnect" : "simconnect." + number;
		Configuration cfg = null;
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String section = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("[") && line.endsWith("]")) {
					section = line.substring(1, line.length() - 1).trim().toLowerCase();
				} else if (wanted.equals(section) && line.contains("=") && !line.startsWith(";")) {
					if (cfg == null) {
						cfg = new Configuration();
					}
					String key = line.substring(0, line.indexOf('=')).trim();
					String value = line.substring(line.indexOf('=') + 1).trim();
					if ("protocol".equalsIgnoreCase(key)) {
						// IPv4 / IPv6 are kept as 4 / 6
						value = value.toLowerCase().replace("ipv", "");
					}
					cfg.put(key, value);
				}
			}
		} finally {
			reader.close();
		}
		if (cfg == null) {
			throw new IOException("No section " + number + " in " + file);
		}
		return cfg;
	}
}
