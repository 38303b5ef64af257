/*
 * Mutable settings for a simulator connection: a localhost flag, an address, a separate remote
 * address, a port defaulting to 4506 and a simulator version defaulting to P3D_v4. Fields are only
 * stored and read, and toString lists all five for logging.
 */
package main.java.guru.vfrflight.util.bean;

import main.java.guru.vfrflight.gui.flightplan.connect.SimulatorVersion;

public class FsxP3DConnectConfigBean {

    public static final String LOCALHOST = "127.0.0.1";

    /**
     * Starts in localhost mode with ip set to the loopback address 127.0.0.1.
     */
    private boolean localhost = true;
    private String ip = LOCALHOST;
    /**
     * Empty by default. Nothing here copies it into ip; it is read only by its getter and
     * toString.
     */
    private String remoteIp = "";
    private int port = 4506;
    private SimulatorVersion simulatorVersion = SimulatorVersion.P3D_v4;

    public boolean isLocalhost() {
        return localhost;
    }

    public void setLocalhost(boolean localhost) {
        this.localhost = localhost;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        if(isLocalhost()) {
            this.ip = LOCALHOST;
        }
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public SimulatorVersion getSimulatorVersion() {
        return simulatorVersion;
    }

    public void setSimulatorVersion(SimulatorVersion simulatorVersion) {
        this.simulatorVersion = simulatorVersion;
    }

    public String getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FsxP3DConnectConfigBean [localhost=");
        builder.append(localhost);
        builder.append(", ip=");
        builder.append(ip);
        builder.append(", remoteIp=");
        builder.append(remoteIp);
        builder.append(", port=");
        builder.append(port);
        builder.append(", simulatorVersion=");
        builder.append(simulatorVersion);
        builder.append("]");
        return builder.toString();
    }


}
