/*
 * Holds the directories and the chosen simulator used when working with scenery configuration, for
 * both the FSX/P3D family and X-Plane. The constructor fills in defaults, and callers can override
 * any of them through the setters. It is Serializable, so its values can be stored and restored as
 * one unit.
 */
package main.java.guru.vfrflight.bean;

import java.io.Serializable;

import main.java.guru.vfrflight.gui.flightplan.connect.SimulatorVersion;

public class SceneryConfigPathsBean implements Serializable {

    private static final long serialVersionUID = 413468684702244612L;

    /**
     * Has no default, so it stays null until a setter supplies it.
     */
    private String fsxP3dSceneryConfigPath;

    private String fsxP3dMainDir;

    private String fsxP3dWorkingDir;

    private String xplaneMainDir;

    private SimulatorVersion simulatorVersion;

    /**
     * The working directory is derived from the JVM's current directory plus "/tmp". For example,
     * a user.dir of /opt/app yields /opt/app/tmp. The other defaults are fixed absolute paths.
     */
    public SceneryConfigPathsBean() {
        fsxP3dMainDir = "E:\\Gry\\Prepar3D v4";
        fsxP3dWorkingDir = System.getProperty("user.dir") + "/tmp";
        xplaneMainDir = "E:\\gry\\SteamApps\\steamapps\\common\\X-Plane 10";
        simulatorVersion = SimulatorVersion.P3D_v4;
    }

    public String getFsxP3dSceneryConfigPath() {
        return fsxP3dSceneryConfigPath;
    }

    public void setFsxP3dSceneryConfigPath(String fsxP3dSceneryConfigPath) {
        this.fsxP3dSceneryConfigPath = fsxP3dSceneryConfigPath;
    }

    public String getFsxP3dMainDir() {
        return fsxP3dMainDir;
    }

    public void setFsxP3dMainDir(String fsxP3dMainDir) {
        this.fsxP3dMainDir = fsxP3dMainDir;
    }

    public String getFsxP3dWorkingDir() {
        return fsxP3dWorkingDir;
    }

    public void setFsxP3dWorkingDir(String fsxP3dWorkingDir) {
        this.fsxP3dWorkingDir = fsxP3dWorkingDir;
    }

    public String getXplaneMainDir() {
        return xplaneMainDir;
    }

    public void setXplaneMainDir(String xplaneMainDir) {
        this.xplaneMainDir = xplaneMainDir;
    }

    public SimulatorVersion getSimulatorVersion() {
        return simulatorVersion;
    }

    public void setSimulatorVersion(SimulatorVersion simulatorVersion) {
        this.simulatorVersion = simulatorVersion;
    }
}
