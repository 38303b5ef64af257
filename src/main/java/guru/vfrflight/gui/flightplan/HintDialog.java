/*
 * Shows a modal hint message picked by index, unless the user has earlier chosen to suppress that
 * hint. The index selects both the message key in HINT_TEXT and the flag in the array from
 * SettingsBean.getHintsDontShow, and closing writes the checkbox state back at that index. Because
 * the dialog is modal and made visible inside the constructor, the constructor returns only after
 * the hint is closed.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;

/**
 * Okno informacyjne
 */
public class HintDialog extends JDialog {

    private static final long serialVersionUID = 399937179479021284L;
    private JCheckBox dontShowAgainCheckBox;
    /**
     * These constants index both HINT_TEXT and the settings flag array, so a new hint needs a
     * constant, a key at the same position and a flag slot in the settings.
     */
    public static final int HINT_FSX_P3D_DB_FOLDER_EXPORT = 0;
    public static final int HINT_TRACK_ANALYZER = 1;
    public static final int HINT_DOUBLE_CLICK_AIRPORT_INFORMATION = 2;
    public static final int HINT_SELECT_MAP_REGION_AND_RESOLUTION = 3;
    public static final String[] HINT_TEXT = { "hint_fsx_p3d_db_folder_export", "hint_track_analyzer",
            "hint_double_click_airport_information", "hint_select_map_region_and_resolution" };
    /**
     * Set only when the hint is shown; closeWindowAction uses it to pick which flag to update.
     */
    private int hintIndex;

    /**
     * Konstruktor
     * 
     * @param parent
     */
    public HintDialog(Window parent, int hintIndex) {
        super(parent);
        // A suppressed hint builds nothing and is never shown, so the constructed dialog stays
        // empty and invisible.
        if (!SettingsBean.getInstance().getHintsDontShow()[hintIndex]) {
            this.hintIndex = hintIndex;
            // Closing from the title bar goes to closeWindowAction, so the checkbox choice is
            // saved just as with the OK button.
            addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent arg0) {
                    closeWindowAction();
                }
            });
            setResizable(false);
            setModal(true);
            setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

            getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

            Panel panel = new Panel();
            getContentPane().add(panel);
            panel.setLayout(new BorderLayout(0, 0));

            JPanel panel_1 = new JPanel();
            panel.add(panel_1, BorderLayout.SOUTH);

            JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
            okButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent arg0) {
                    closeWindowAction();

                }
            });
            panel_1.add(okButton);

            JPanel resultsTablePanel = new JPanel();
            panel.add(resultsTablePanel, BorderLayout.CENTER);
            GridBagLayout gbl_resultsTablePanel = new GridBagLayout();
            gbl_resultsTablePanel.columnWidths = new int[] { 494 };
            gbl_resultsTablePanel.rowHeights = new int[] { 40, 23 };
            gbl_resultsTablePanel.columnWeights = new double[] { 0.0 };
            gbl_resultsTablePanel.rowWeights = new double[] { 0.0, 0.0 };
            resultsTablePanel.setLayout(gbl_resultsTablePanel);

            JPanel panel_2 = new JPanel();
            GridBagConstraints gbc_panel_2 = new GridBagConstraints();
            gbc_panel_2.fill = GridBagConstraints.BOTH;
            gbc_panel_2.insets = new Insets(0, 0, 5, 0);
            gbc_panel_2.gridx = 0;
            gbc_panel_2.gridy = 0;
            resultsTablePanel.add(panel_2, gbc_panel_2);

            // The message key is picked by the same index as the flag, and the text is wrapped in
            // HTML so it is rendered centred.
            JLabel lblNewLabel = new JLabel("<html><center>" + Messages.getInstance().get(HINT_TEXT[hintIndex])
                    + "</center></html>");
            panel_2.add(lblNewLabel);
            dontShowAgainCheckBox = new JCheckBox(Messages.getInstance().get("dont_show_again"));
            dontShowAgainCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
            GridBagConstraints gbc_dontShowAgainCheckBox = new GridBagConstraints();
            gbc_dontShowAgainCheckBox.anchor = GridBagConstraints.NORTH;
            gbc_dontShowAgainCheckBox.fill = GridBagConstraints.HORIZONTAL;
            gbc_dontShowAgainCheckBox.gridx = 0;
            gbc_dontShowAgainCheckBox.gridy = 1;
            resultsTablePanel.add(dontShowAgainCheckBox, gbc_dontShowAgainCheckBox);
            JPanel panel_3 = new JPanel();
            panel.add(panel_3, BorderLayout.NORTH);
            panel_3.setLayout(new BorderLayout(0, 0));

            this.setSize(500, 150);

            Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
            // Centres on the screen; for a 1920x1080 screen and the 500x150 size, x = 960 - 250 =
            // 710 and y = 540 - 75 = 465.
            this.setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);

            ImageIcon img = new ImageIcon("img/icon.png");
            this.setIconImage(img.getImage());
            setModal(true);
            // Because the dialog is modal, this call blocks until closeWindowAction hides it.
            setVisible(true);
        }

    }

    /**
     * Zamknij okno
     */
    public void closeWindowAction() {
        // Writes the checkbox state into the array returned by getHintsDontShow at this hint's
        // index, the flag the constructor checks before showing a hint.
        SettingsBean.getInstance().getHintsDontShow()[hintIndex] = dontShowAgainCheckBox.isSelected();
        setVisible(false);
    }

}
