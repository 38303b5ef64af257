/*
 * Supplies a fixed Flightgear listening port of 3333.
 */
package main.java.guru.vfrflight.gui.task.extconnect.flightgear;

public class FlightgearConfigBean {

    public int getListeningPort() {
        return 3333;
    }

}
