/*
 * Warns about magnetic variation values and saves the user's yes/no answer as the FSX/P3D mode
 * setting in SettingsBean. The constructor builds a fixed-size modal dialog centred on the main
 * screen; the caller shows it and then reads getResult(). Yes and No both go through
 * closeWindowAction, which stores the result, saves the mode and the "don't show again" choice,
 * and hides the dialog. Closing the window stores null and saves nothing, so in that case the
 * checkbox state is ignored.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;

/**
 * Shows warning regarding magnetic variation values and stores the chosen
 * FSX/P3D mode setting.
 * 
 */
public class MagvarWarningDialog extends JDialog {

	private static final long serialVersionUID = 9159649316937343948L;

	/**
	 * Read only when Yes or No is pressed; its selected state becomes the inverted show-warning
	 * setting.
	 */
	private JCheckBox dontShowAgainCheckBox;

	/**
	 * Null until a button is pressed, and reset to null if the window is closed, so it can tell
	 * "no answer" apart from No.
	 */
	private Boolean result = null;

	/**
	 * Default constructor.
	 */
	public MagvarWarningDialog(Window frame) {
		super(frame);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeWindowAction(null);
			}
		});
		setTitle(Messages.getInstance().get("dialog_warning"));
		setResizable(false);
		setModal(true);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		Panel panel = new Panel();
		getContentPane().add(panel);
		panel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		panel.add(buttonPanel, BorderLayout.SOUTH);

		JButton yesButton = new JButton(Messages.getInstance().get("yes"));
		yesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeWindowAction(true);
			}
		});
		buttonPanel.add(yesButton);

		JButton noButton = new JButton(Messages.getInstance().get("no"));
		noButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeWindowAction(false);
			}
		});
		buttonPanel.add(noButton);

		JPanel resultsTablePanel = new JPanel();
		panel.add(resultsTablePanel, BorderLayout.CENTER);
		GridBagLayout gbl_resultsTablePanel = new GridBagLayout();
		// A single fixed 494-pixel column holds two rows: a 40-pixel row for the message and a
		// 23-pixel row for the checkbox. With zero weights, neither row grows when space is spare.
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

		JLabel lblNewLabel = new JLabel(Messages.getInstance().get("magvar_warning_dialog_content"));
		panel_2.add(lblNewLabel);

		dontShowAgainCheckBox = new JCheckBox(Messages.getInstance().get("dont_show_again"));
		dontShowAgainCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
		GridBagConstraints gbc_dontShowAgainCheckBox = new GridBagConstraints();
		gbc_dontShowAgainCheckBox.anchor = GridBagConstraints.NORTH;
		gbc_dontShowAgainCheckBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_dontShowAgainCheckBox.gridx = 0;
		gbc_dontShowAgainCheckBox.gridy = 1;
		resultsTablePanel.add(dontShowAgainCheckBox, gbc_dontShowAgainCheckBox);

		JPanel panel_1 = new JPanel();
		// An empty north panel that takes no space unless components are added to it.
		panel.add(panel_1, BorderLayout.NORTH);
		panel_1.setLayout(new BorderLayout(0, 0));

		setSize(500, 120);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); // only on
																		// main
																		// monitor
		setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);

		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());

		setModal(true);
	}

	/**
	 * Returns warning dialog's result.<br/>
	 * TRUE if yes was chosen, FALSE if no was chosen, null if the dialog was
	 * closed.
	 * 
	 * @return Warning dialog's result.
	 */
	public Boolean getResult() {
		return result;
	}

	/**
	 * Sets dialog's result.
	 * 
	 * @param result
	 *            Representation of warning dialog's result.
	 */
	public void setResult(Boolean result) {
		this.result = result;
	}

	/**
	 * Executes dialog close action.
	 * 
	 * @param result
	 *            Result.
	 */
	public void closeWindowAction(Boolean result) {
		this.result = result;

		// Settings are written only for a real Yes or No answer; a closed window leaves both the
		// mode and the warning flag as they were.
		if (result != null) {
			SettingsBean.getInstance().setParamFsxP3dMode(result);
			// The flag is inverted: a ticked checkbox stores false, so the warning stops appearing
			// on later imports.
			SettingsBean.getInstance().setParamImportMagvarShowWarning(!dontShowAgainCheckBox.isSelected());

		}

		// Hiding the dialog comes last so that the settings are already saved when the caller's
		// modal setVisible(true) returns.
		setVisible(false);
	}
}
