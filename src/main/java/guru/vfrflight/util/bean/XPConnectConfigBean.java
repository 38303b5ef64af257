/*
 * Settings for an X-Plane connection: a localhost flag, an address, a port defaulting to 49003 and
 * a main directory that is null until set.
 */
package main.java.guru.vfrflight.util.bean;

public class XPConnectConfigBean {

    public static final String LOCALHOST = "127.0.0.1";

    private boolean localhost = true;
    private String xplaneIp = LOCALHOST;
    private int xplanePort = 49003;
    private String xplaneMainDir = null;

    public boolean isLocalhost() {
        return localhost;
    }

    public void setLocalhost(boolean localhost) {
        this.localhost = localhost;
    }

    public String getXplaneIp() {
        return xplaneIp;
    }

    public void setXplaneIp(String xplaneIp) {
        if(isLocalhost()) {
            this.xplaneIp = LOCALHOST;
        } else {
            this.xplaneIp = xplaneIp;
        }
    }

    public int getXplanePort() {
        return xplanePort;
    }

    public void setXplanePort(int xplanePort) {
        this.xplanePort = xplanePort;
    }

    public String getXplaneMainDir() {
        return xplaneMainDir;
    }

    public void setXplaneMainDir(String xplaneMainDir) {
        this.xplaneMainDir = xplaneMainDir;
    }

}
