/*
 * Installs the JDK cross-platform look and feel through UIManager, offered on Windows, macOS and
 * Linux.
 */
package main.java.guru.vfrflight.gui.lookandfeel;

import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class Metal implements LookAndFeel {

    private static final Logger log = Logger.getLogger(Metal.class);

    public void execute() {
        // A failure is only logged and the previous look and feel remains.
        try {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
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
        return "Metal";
    }
}
