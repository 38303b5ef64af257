/*
 * Holds one connection setting, a port number, which defaults to 3333.
 */
package main.java.guru.vfrflight.util.bean;

public class FlightGearConnectConfigBean {

    private int port = 3333;

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

}
