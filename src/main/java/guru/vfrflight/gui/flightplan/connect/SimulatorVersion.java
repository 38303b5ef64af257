package main.java.guru.vfrflight.gui.flightplan.connect;

import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.VfrUtil;

/**
 * Lists the supported simulators with a display name, a folder path relative to the Windows
 * APPDATA or PROGRAMDATA directory, and an encoding that is set only for P3D v4 and null for every
 * other version. The path getters join the environment directory with the relative folder on each
 * call.
 */
public enum SimulatorVersion {

	FSX("MS Flight Simulator X", "Microsoft\\FSX\\", null),
	FSX_SE("FSX: Steam Edition", "Microsoft\\FSX-SE\\", null),
	P3D_v1("Prepar3D v1", "Lockheed Martin\\Prepar3D\\", null),
	P3D_v2("Prepar3D v2", "Lockheed Martin\\Prepar3D v2\\", null),
	P3D_v3("Prepar3D v3", "Lockheed Martin\\Prepar3D v3\\", null),
	P3D_v4("Prepar3D v4", "Lockheed Martin\\Prepar3D v4\\", "UTF-16LE");

	private final String fullName;
	private final String localConfigPath;
	private final String sceneryCfgEncoding;

	private SimulatorVersion(String fullName, String localConfigPath, String sceneryCfgEncoding) {
		this.fullName = fullName;
		this.localConfigPath = localConfigPath;
		this.sceneryCfgEncoding = sceneryCfgEncoding;
	}

	public String getFullName() {
		return fullName;
	}

	public String getSceneryCfgEncoding() {
		return sceneryCfgEncoding;
	}

	public String getAppDataPath() {
		// Builds the full path by putting the APPDATA value in front of the relative folder, so
		// the result depends on the environment of the running process.
		return getEnvAppData() + localConfigPath;
	}

	public String getProgramDataPath() {
		return getEnvProgramData() + localConfigPath;
	}

	private static String getEnvAppData() {
		// An unset variable is turned into an empty string before finishWithSlash is applied, so
		// the result is never built from null.
		return StringUtil.finishWithSlash(StringUtil.nullToEmpty(VfrUtil.getEnvVar("APPDATA")));
	}

	private static String getEnvProgramData() {
		return StringUtil.finishWithSlash(StringUtil.nullToEmpty(VfrUtil.getEnvVar("PROGRAMDATA")));
	}

}
