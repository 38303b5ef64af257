package flightsim.simconnect.config;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the SimConnect client library: the connection settings (keys such as Address,
 * Port and Protocol, matched without regard to case), as a SimConnect.cfg section holds them.
 */
public class Configuration {

	private final Map<String, String> values = new TreeMap<String, String>();

	public void put(String key, String value) {
		values.put(key.toLowerCase(Locale.ROOT), value);
	}

	public String get(String key, String defaultValue) {
		String value = values.get(key.toLowerCase(Locale.ROOT));
		return value != null ? value : defaultValue;
	}

	public int getInt(String key, int defaultValue) {
		String value = get(key, null);
		if (value == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public void setAddress(String address) {
		put("Address", address);
	}

	public void setPort(int port) {
		put("Port", String.valueOf(port));
	}

	/**
	 * @param protocol 4 (IPv4) or 6 (IPv6)
	 */
	public void setProtocol(int protocol) {
		put("Protocol", String.valueOf(protocol));
	}

	/**
	 * The port a simulator on this machine announces for IPv4 clients. The stand-in simulator
	 * announces none (a real one writes it to the Windows registry), so this is -1: the port comes
	 * from SimConnect.cfg or the connect dialog.
	 */
	public static int findSimConnectPortIPv4() {
		return -1;
	}

	/**
	 * Like {@link #findSimConnectPortIPv4()}, for IPv6 clients.
	 */
	public static int findSimConnectPortIPv6() {
		return -1;
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
