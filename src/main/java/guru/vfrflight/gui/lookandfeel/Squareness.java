/*
 * Installs the Squareness look and feel by class name through UIManager and offers it on Windows,
 * macOS and Linux.
 */
package main.java.guru.vfrflight.gui.lookandfeel;

import javax.swing.UIManager;

import net.beeger.squareness.SquarenessLookAndFeel;

import org.apache.log4j.Logger;

public class Squareness implements LookAndFeel {

    private static final Logger log = Logger.getLogger(Squareness.class);

    public void execute() {
        try {
            // Errors are caught and logged, leaving the current look and feel in place.
            UIManager.setLookAndFeel(SquarenessLookAndFeel.class.getName());
        } catch (Exception e) {
            log.error(e, e);
        }
    }

    public boolean isForWindows() {
        return true;
    }

    public boolean isForMac() {
        return true;
    }

    public boolean isForLinux() {
        return true;
    }

    public String getName() {
        return "Squareness";
    }
}
