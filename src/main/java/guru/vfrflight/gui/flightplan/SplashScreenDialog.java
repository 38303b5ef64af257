/*
 * A borderless, non-resizable utility window that shows a language-dependent splash image, reached
 * through a lazily created shared instance. start shows it with a wait cursor; stop hides it and
 * restores the default cursor. refreshInstance disposes the shared instance and builds a new one,
 * so the image follows the current language setting.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.swing.panel.image.SplashScreenImagePanel;

/**
 * Splash screen dialog
 * VFR flight plan - VFRFlight
 * 
 */
public class SplashScreenDialog extends JDialog {

    /**
     * Serial version UID
     */
    private static final long serialVersionUID = -4531215364237825129L;
    
    /**
     * Instance of splash screen dialog (Singleton pattern)
     */
    private static volatile SplashScreenDialog instance = null;
    
    /**
     * @return unique instance of class
     */
    public static SplashScreenDialog getInstance() {
        // Double-checked locking. The volatile field lets the unsynchronized first check see a
        // fully built dialog, and the second check inside the lock stops two threads from both
        // creating one.
        if (instance == null) {
            synchronized (SplashScreenDialog.class) {
                if (instance == null) {
                    instance = new SplashScreenDialog();
                }
            }
        }
        
        return instance;
    }
    
    /**
     * Constructor
     */
    public SplashScreenDialog() {
        setUndecorated(true);
        setType(Window.Type.UTILITY);
        setResizable(false);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        
        getContentPane().setLayout(new BorderLayout(0, 0));
        
        JPanel contentPanel = new JPanel();
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        contentPanel.setLayout(new BorderLayout(0, 0));
        
        // The language is read only once, here, which is why refreshInstance has to rebuild the
        // dialog to change the image.
        SplashScreenImagePanel imagePanel = new SplashScreenImagePanel(SettingsBean.getInstance().getParamLanguage());
        contentPanel.add(imagePanel);
        
        setSize(845, 525);

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centered horizontally and placed vertically halfway between the top and the centered
        // position. For example, 845 by 525 on 1920 by 1080 gives x = 960 - 422 = 538 and y = (540
        // - 262) / 2 = 139.
        setLocation(dim.width / 2 - this.getSize().width / 2, (dim.height / 2 - this.getSize().height / 2) / 2);
        
        ImageIcon img = new ImageIcon("img/icon.png");
        this.setIconImage(img.getImage());
    }
    
    /**
     * Start action
     */
    public void start() {
        setVisible(true);
        
        // Set appropriate cursors
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
    
    /**
     * Stop action
     */
    public void stop() {
        setVisible(false);
        
        setCursor(Cursor.getDefaultCursor());
    }
    
    /**
     * Refresh instance to allow reload language
     */
    public void refreshInstance() {
        // Does nothing when no instance exists yet. Otherwise the replacement is built right away
        // rather than on the next getInstance call.
        if (instance != null) {
            instance.dispose();
            instance = null;
            getInstance();
        }
    }
    
}
