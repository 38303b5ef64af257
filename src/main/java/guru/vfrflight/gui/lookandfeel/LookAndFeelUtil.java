/*
 * Sets global window and layout options, then installs the theme named in the settings.
 */
package main.java.guru.vfrflight.gui.lookandfeel;

import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;

import main.java.guru.vfrflight.bean.SettingsBean;

public class LookAndFeelUtil {

    public static void initLookAndFeelTheme() {
        Toolkit.getDefaultToolkit().setDynamicLayout(true);
        JFrame.setDefaultLookAndFeelDecorated(false);
        JDialog.setDefaultLookAndFeelDecorated(false);
        LookAndFeel laf = LookAndFeelFactory.createTheme(SettingsBean.getInstance().getParamLookAndFeel());
        laf.execute();
        // Saves the name actually applied, so an unknown setting is replaced by the fallback's
        // name, even if installing it failed.
        SettingsBean.getInstance().setParamLookAndFeel(laf.getName());
    }
}
