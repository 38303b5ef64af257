/*
 * Declares a single operation, write, that takes one line of text.
 */
package main.java.guru.vfrflight.gui.flightplan.wait;

public interface ConsoleDialog {
    void write(String line);
}
