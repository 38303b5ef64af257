/*
 * Installs the Tiny look and feel by class name, offered on every supported OS and used as the
 * Windows fallback.
 */
package main.java.guru.vfrflight.gui.lookandfeel;

import de.muntjak.tinylookandfeel.TinyLookAndFeel;

import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class Tiny implements LookAndFeel {

    private static final Logger log = Logger.getLogger(Tiny.class);

    public void execute() {
        try {
            // Failures are logged rather than thrown.
            UIManager.setLookAndFeel(TinyLookAndFeel.class.getName());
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
        return "Tiny";
    }
}
