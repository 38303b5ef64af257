/*
 * Shows a modal, always-on-top form for the X-Plane connection settings. It covers two modes: a
 * network IP and port, or a local X-Plane main directory. The form is filled from the shared
 * XPConnectConfigBean held by SettingsBean. On OK the active mode's inputs are validated, and the
 * bean is updated only if that passes. In localhost mode, validation reads X-Plane.prf under the
 * chosen directory and checks its send IP, port and dataref entries. The caller reads isCancelled
 * after the dialog hides to learn whether the user confirmed or closed the window.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.swing.panel.file.FileChooserPanel;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.guru.vfrflight.util.XplaneImportUtil;
import main.java.guru.vfrflight.util.bean.XPConnectConfigBean;
import main.java.guru.vfrflight.xpc.XPCUtil;

import org.apache.log4j.Logger;

/**
 * Dialog for supplying information needed for connecting with X-Plane, for import of tracked plane
 * position
 * 
 */
public class XPConnectDialog extends JDialog {

	private static final long serialVersionUID = 8620594313432992264L;

	private static final Logger log = Logger.getLogger(XPConnectDialog.class);

	private static final String VIDEO_TUTORIAL_URL = "https://www.youtube.com/watch?v=okAgPP2sMO4&feature=youtu.be";

	private JTextField ipTextField;

	private IntegerTextField portTextField;

	private JCheckBox localhostCheckBox;

	/**
	 * True when the window's close control hid the dialog, false after a successful OK; it starts
	 * false, and the help button never changes it.
	 */
	private boolean cancelled = false;

	private FileChooserPanel xplaneDirectoryPanel;

	/**
	 * Create the dialog.
	 */
	public XPConnectDialog() {
		// Closing through the window frame is the cancel path, so the flag is set to true before
		// hiding.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				closeWindowAction(true);
			}
		});
		setAlwaysOnTop(true);

		setResizable(true);
		setModal(true);
		// The frame's close button does nothing by itself, so every hide goes through
		// closeWindowAction and records the cancelled flag.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		JPanel mainPanel = new JPanel();
		getContentPane().add(mainPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				connectAction();
			}
		});
		buttonPanel.add(okButton);

		JButton helpButton = new JButton(Messages.getInstance().get("show_me_tutorial_video_button"));
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				UrlUtil.openUrlInBrowser(VIDEO_TUTORIAL_URL);
			}
		});
		buttonPanel.add(helpButton);

		JPanel borderedPanel = new JPanel();
		mainPanel.add(borderedPanel, BorderLayout.CENTER);
		borderedPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		borderedPanel.setLayout(new BorderLayout(0, 0));

		JPanel infoPanel = new JPanel();
		borderedPanel.add(infoPanel, BorderLayout.NORTH);

		JLabel infoLabel = new JLabel(Messages.getInstance().get("xpconnect_dialog_info"));
		infoPanel.add(infoLabel);

		JPanel centerPanel = new JPanel();
		borderedPanel.add(centerPanel, BorderLayout.CENTER);
		centerPanel.setLayout(new BorderLayout(0, 0));

		JPanel contentPanel = new JPanel();
		centerPanel.add(contentPanel, BorderLayout.NORTH);
		contentPanel.setLayout(new BorderLayout(0, 0));

		JPanel xplaneIpPanel = new JPanel();
		contentPanel.add(xplaneIpPanel, BorderLayout.NORTH);

		JLabel ipLabel = new JLabel(Messages.getInstance().get("xpconnect_dialog_ip"));
		xplaneIpPanel.add(ipLabel);

		ipTextField = new JTextField();
		ipTextField.setHorizontalAlignment(SwingConstants.CENTER);
		xplaneIpPanel.add(ipTextField);
		ipTextField.setColumns(20);

		JLabel portLabel = new JLabel(Messages.getInstance().get("xpconnect_dialog_port"));
		xplaneIpPanel.add(portLabel);

		portTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
		portTextField.setHorizontalAlignment(SwingConstants.CENTER);
		xplaneIpPanel.add(portTextField);
		portTextField.setColumns(7);

		JPanel localhostPanel = new JPanel();
		contentPanel.add(localhostPanel, BorderLayout.CENTER);

		localhostCheckBox = new JCheckBox(Messages.getInstance().get("xpconnect_dialog_localhost"));
		// Only user clicks fire this listener; setSelected calls do not, which is why updateData
		// calls localhostAction itself.
		localhostCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				localhostAction();
			}
		});
		// This default is immediately replaced by the saved value in updateData.
		localhostCheckBox.setSelected(true);
		localhostPanel.add(localhostCheckBox);

		xplaneDirectoryPanel = new FileChooserPanel(Messages.getInstance().get("xpconnect_dialog_xplane_main_dir"), false);
		centerPanel.add(xplaneDirectoryPanel, BorderLayout.CENTER);

		// This must run after every field is built, because it writes saved values into them.
		updateData();

		// position the dialog horizontally centered, in the upper part of the screen
		setSize(500, 265);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// The y offset is half the centered offset, which places the dialog higher: on a 1920x1080
		// screen, x = 960 - 250 = 710 and y = (540 - 132) / 2 = 204.
		setLocation(dim.width / 2 - getSize().width / 2, (dim.height / 2 - getSize().height / 2) / 2);

		// set icon
		ImageIcon img = new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());

	}

	/**
	 * Updates data on the panel with the ones saved in config
	 */
	private void updateData() {
		// This reads the shared settings singleton; connectAction later writes back into this same
		// bean instance.
		XPConnectConfigBean configBean = SettingsBean.getInstance().getXpConnectConfigBean();
		this.ipTextField.setText(configBean.getXplaneIp());
		this.portTextField.setValue(configBean.getXplanePort());
		this.localhostCheckBox.setSelected(configBean.isLocalhost());
		// With no saved directory, the chooser keeps its initial empty state.
		if (configBean.getXplaneMainDir() != null) {
			xplaneDirectoryPanel.setChosenPath(configBean.getXplaneMainDir());
		}

		// This syncs field enablement with the restored checkbox state.
		localhostAction();
	}

	/**
	 * Executes action for localhost selection
	 */
	private void localhostAction() {
		// Exactly one input group is active: IP and port for network mode, the directory for
		// localhost mode.
		ipTextField.setEnabled(!localhostCheckBox.isSelected());
		portTextField.setEnabled(!localhostCheckBox.isSelected());

		xplaneDirectoryPanel.setEnabled(localhostCheckBox.isSelected());
	}

	/**
	 * Executes connect action
	 */
	protected void connectAction() {
		// Config is written only after validation passes; on failure the dialog stays open. All
		// four values are stored whatever the mode, including disabled fields, but in localhost
		// mode the bean stores the loopback IP, not the IP field.
		if (doValidate()) {
			XPConnectConfigBean configBean = SettingsBean.getInstance().getXpConnectConfigBean();
			configBean.setLocalhost(localhostCheckBox.isSelected());
			configBean.setXplaneIp(ipTextField.getText());
			configBean.setXplanePort(portTextField.getValue());
			configBean.setXplaneMainDir(xplaneDirectoryPanel.getChosenPath());

			// Passing false marks the dialog as confirmed rather than cancelled.
			closeWindowAction(false);
		}
	}

	/**
	 * Validates data on the dialog
	 * 
	 * @return true if all data is valid, false otherwise
	 */
	private boolean doValidate() {
		List<String> errors = new ArrayList<String>();
		// Only the fields of the selected mode are checked; the other mode's values are ignored
		// here.
		if (!this.localhostCheckBox.isSelected()) {
			// if connection is over network
			if (StringUtil.isEmpty(this.ipTextField.getText()) || !StringUtil.isValidIpAddress(this.ipTextField.getText())) {
				errors.add(Messages.getInstance().get("xpconnect_dialog_ip_invalid"));
			}
			if (portTextField.getValue() == null) {
				errors.add(Messages.getInstance().get("xpconnect_dialog_port_empty"));
			}
		} else {
			// if connection is on localhost, check the prf file
			if (StringUtil.isEmpty(this.xplaneDirectoryPanel.getChosenPath())) {
				errors.add(Messages.getInstance().get("xpconnect_dialog_xplane_main_dir_empty"));
			} else {
				// The chosen directory is joined with the fixed relative path of X-Plane's
				// preferences file.
				String prfFileLocation = StringUtil.finishWithSlash(this.xplaneDirectoryPanel.getChosenPath()) + "Output/preferences/X-Plane.prf";
				Map<String, String> config = XPCUtil.readPrfConfig(prfFileLocation);
				// A null result means the preferences file could not be read, which is reported as
				// an invalid prf file.
				if (config != null) {
					validatePrfFile(config, errors);
				} else {
					errors.add(Messages.getInstance().get("xpconnect_dialog_invalid_xplane_prf_file"));
				}
			}
		}

		// All collected errors appear together in one error box, one per line, using HTML line
		// breaks.
		if (errors.size() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			for (String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			sb.append("</html>");

			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}

		return errors.size() == 0;
	}

	/**
	 * Checks whether preferences file is configured properly
	 * 
	 * @param config
	 * @param errors
	 */
	private void validatePrfFile(Map<String, String> config, List<String> errors) {
		// If the _snd_ip_str_64 key is present, the XP10 rules are applied; otherwise the XP11
		// rules look up keys with a _42 suffix and the _Binet prefix.
		boolean isXp10 = config.get("_snd_ip_str_64") != null;
		if (isXp10) {
			validateXp10PrfFile(config, errors);
		} else {
			validateXp11PrfFile(config, errors);
		}
	}

	private void validateXp10PrfFile(Map<String, String> config, List<String> errors) {
		String configuredIp = config.get("_snd_ip_str_64");
		Integer configuredPort = null;
		// A port value that fails to parse is logged and then treated as missing.
		if (config.get("_snd_pt_str_64") != null) {
			try {
				configuredPort = Integer.valueOf(config.get("_snd_pt_str_64"));
			} catch (NumberFormatException e) {
				log.error(e, e);
			}
		}

		// Comparing from the constant side means a missing IP key also fails this check.
		if (!"127.0.0.1".equals(configuredIp)) {
			errors.add(Messages.getInstance().get("xpconnect_dialog_expected_ip_in_config", "127.0.0.1"));
		}
		if (configuredPort == null) {
			errors.add(Messages.getInstance().get("xpconnect_dialog_empty_port_in_config"));
		} else {
			// As a side effect, the port field takes the prf's port even if other errors are
			// found; connectAction then saves this value in localhost mode.
			this.portTextField.setValue(configuredPort);
		}

		Map<Integer, Boolean> binetConfig = XplaneImportUtil.readDatarefsConfig(config, "_Binet_");

		// Entries 3, 17 and 20 must all be TRUE; a missing entry counts as not enabled.
		if (!Boolean.TRUE.equals(binetConfig.get(3)) || !Boolean.TRUE.equals(binetConfig.get(17)) || !Boolean.TRUE.equals(binetConfig.get(20))) {
			errors.add(Messages.getInstance().get("xpconnect_dialog_invalid_datarefs_in_config"));
		}
	}

	private void validateXp11PrfFile(Map<String, String> config, List<String> errors) {
		String configuredIp = config.get("_snd_ip_str_42");
		Integer configuredPort = null;
		if (config.get("_snd_pt_str_42") != null) {
			try {
				configuredPort = Integer.valueOf(config.get("_snd_pt_str_42"));
			} catch (NumberFormatException e) {
				log.error(e, e);
			}
		}

		if (!"127.0.0.1".equals(configuredIp)) {
			errors.add(Messages.getInstance().get("xpconnect_dialog_expected_ip_in_config", "127.0.0.1"));
		}
		if (configuredPort == null) {
			errors.add(Messages.getInstance().get("xpconnect_dialog_empty_port_in_config"));
		} else {
			this.portTextField.setValue(configuredPort);
		}

		// This works like the XP10 check, but the dataref prefix has no trailing underscore.
		Map<Integer, Boolean> binetConfig = XplaneImportUtil.readDatarefsConfig(config, "_Binet");

		if (!Boolean.TRUE.equals(binetConfig.get(3)) || !Boolean.TRUE.equals(binetConfig.get(17)) || !Boolean.TRUE.equals(binetConfig.get(20))) {
			errors.add(Messages.getInstance().get("xpconnect_dialog_invalid_datarefs_in_config"));
		}
	}

	/**
	 * Does window closing action
	 */
	private void closeWindowAction(boolean cancelled) {
		// The flag is set before hiding, so it is already in place when a caller blocked on the
		// modal dialog resumes.
		this.cancelled = cancelled;
		this.setVisible(false);
	}

	/**
	 * @return the cancelled
	 */
	public boolean isCancelled() {
		return cancelled;
	}

}
