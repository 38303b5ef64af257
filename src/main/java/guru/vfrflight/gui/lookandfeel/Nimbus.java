/*
 * Installs Nimbus with a smaller default font, offered on Windows, macOS and Linux.
 */
package main.java.guru.vfrflight.gui.lookandfeel;

import java.awt.Font;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import org.apache.log4j.Logger;

public class Nimbus implements LookAndFeel {

    private static final Logger log = Logger.getLogger(Nimbus.class);

    public void execute() {
        try {
            // An anonymous subclass is used so every call to getDefaults, including the ones
            // Nimbus makes while installing, gets the font override.
            UIManager.setLookAndFeel(new NimbusLookAndFeel() {

                private static final long serialVersionUID = 1L;

                @Override
                public UIDefaults getDefaults() {
                    UIDefaults ret = super.getDefaults();
                    // Replaces Nimbus's "defaultFont" entry with plain SansSerif at 11 points;
                    // components that read that key use it.
                    ret.put("defaultFont", new Font("SansSerif", Font.PLAIN, 11));
                    return ret;
                }
            });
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
        return "Nimbus";
    }
}
