/*
 * Installs the platform's native look and feel through UIManager; the factory lists it only on
 * Windows.
 */
package main.java.guru.vfrflight.gui.lookandfeel;

import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class System implements LookAndFeel {

    private static final Logger log = Logger.getLogger(System.class);

    public void execute() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            log.error(e, e);
        }
    }

    public boolean isForWindows() {
        return true;
    }

    /**
     * False here and for Linux removes System from the theme list there, though createTheme still
     * resolves the name.
     */
    public boolean isForMac() {
        return false;
    }

    public boolean isForLinux() {
        return false;
    }

    public String getName() {
        return "System";
    }
}
