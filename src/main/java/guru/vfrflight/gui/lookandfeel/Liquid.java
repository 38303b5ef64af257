/*
 * Installs the Liquid look and feel through UIManager and offers it on Windows, macOS and Linux.
 */
package main.java.guru.vfrflight.gui.lookandfeel;

import com.birosoft.liquid.LiquidLookAndFeel;

import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class Liquid implements LookAndFeel {

    private static final Logger log = Logger.getLogger(Liquid.class);

    public void execute() {
        // Any failure, such as the class not loading, is only logged, so the previous look and
        // feel stays active.
        try {
            UIManager.setLookAndFeel(LiquidLookAndFeel.class.getName());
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
        return "Liquid";
    }
}
