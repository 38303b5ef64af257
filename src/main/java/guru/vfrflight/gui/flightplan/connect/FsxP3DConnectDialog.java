/*
 * Shows a modal dialog for picking a flight simulator version, whether it runs on this PC, and the
 * IP and port to connect to. The fields start from the connect config held by SettingsBean.
 * Changing the version or the checkbox re-reads the simulator's SimConnect XML through
 * SimConnectXmlFileHandler, and any port and IP found there go into both the fields and the
 * config. Connect validates the fields, stores them in the config and, on Windows with the local
 * option, writes the local configuration for P3D v4 and warns when the file changed. It then hides
 * the dialog, and the caller reads isCancelled once the modal setVisible(true) returns.
 */
package main.java.guru.vfrflight.gui.flightplan.connect;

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

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;
import main.java.guru.vfrflight.util.VfrUtil;
import main.java.guru.vfrflight.util.bean.FsxP3DConnectConfigBean;

import org.apache.log4j.Logger;
import org.hsqldb.lib.StringUtil;

public class FsxP3DConnectDialog extends JDialog {

	private static final long serialVersionUID = 3131958975286743369L;
	private static final Logger log = Logger.getLogger(FsxP3DConnectDialog.class);

	/**
	 * Stays false until the dialog is closed: Connect leaves it false, while closing the window
	 * sets it to true.
	 */
	private boolean cancelled = false;

	private JTextField ipTextField;
	private IntegerTextField portTextField;
	private JCheckBox localhostCheckBox;
	private JButton installSimConnectButton;
	private JComboBox<SimulatorVersionComboBoxItem> simulatorVersionComboBox;

	public FsxP3DConnectDialog() {
		// The default close is disabled below, so this listener is the only path by which the
		// window's close button hides the dialog, and it marks the dialog as cancelled.
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent event) {
				closeWindowAction(true);
			}

		});
		setAlwaysOnTop(true);
		setResizable(true);
		// Modal, so setVisible(true) blocks the caller until closeWindowAction hides the dialog.
		setModal(true);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		JPanel mainPanel = new JPanel();
		getContentPane().add(mainPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		JButton okButton = new JButton(Messages.getInstance().get("connect_button"));
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				connectAction();
			}
		});

		buttonPanel.add(okButton);
		installSimConnectButton = new JButton(Messages.getInstance().get("fsx_p3d_connect_install_remote_sim_connect_xml"));
		installSimConnectButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				installSimConnectButtonAction();
			}
		});

		buttonPanel.add(installSimConnectButton);

		JPanel centerPanel = new JPanel();
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		centerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		centerPanel.setLayout(new BorderLayout(0, 0));

		JPanel versionPanel = new JPanel();
		centerPanel.add(versionPanel, BorderLayout.NORTH);

		JLabel infoLabel = new JLabel(Messages.getInstance().get("fsx_p3d_connect_dialog_simulator_version"));
		versionPanel.add(infoLabel);

		simulatorVersionComboBox = new JComboBox<SimulatorVersionComboBoxItem>();

		// Builds one item per enum constant in declaration order, so combo index i always matches
		// SimulatorVersion.values()[i]; updateData relies on this when it selects by index.
		SimulatorVersionComboBoxItem[] comboBoxItems = new SimulatorVersionComboBoxItem[SimulatorVersion.values().length];
		int i = 0;
		for (SimulatorVersion type : SimulatorVersion.values()) {
			comboBoxItems[i] = new SimulatorVersionComboBoxItem(type);
			i++;
		}
		simulatorVersionComboBox.setModel(new DefaultComboBoxModel<SimulatorVersionComboBoxItem>(comboBoxItems));
		// Runs on user selection and also when updateData changes the index through
		// setSelectedIndex.
		simulatorVersionComboBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				simulatorVersionAction();
			}
		});

		versionPanel.add(simulatorVersionComboBox);

		JPanel connectionPanel = new JPanel();
		centerPanel.add(connectionPanel, BorderLayout.CENTER);
		connectionPanel.setLayout(new BorderLayout(0, 0));

		JPanel contentPanel = new JPanel();
		connectionPanel.add(contentPanel, BorderLayout.NORTH);
		contentPanel.setLayout(new BorderLayout(0, 0));

		JPanel thisPcPanel = new JPanel();
		contentPanel.add(thisPcPanel, BorderLayout.NORTH);
		localhostCheckBox = new JCheckBox(Messages.getInstance().get("fsx_p3d_connect_dialog_simulator_on_this_pc"));
		localhostCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				localhostAction();
			}
		});
		thisPcPanel.add(localhostCheckBox);

		JPanel ipPanel = new JPanel();
		contentPanel.add(ipPanel, BorderLayout.CENTER);

		JLabel ipLabel = new JLabel(Messages.getInstance().get("fsx_p3d_connect_dialog_ip"));
		ipPanel.add(ipLabel);

		ipTextField = new JTextField();
		ipPanel.add(ipTextField);
		ipTextField.setHorizontalAlignment(SwingConstants.CENTER);
		ipTextField.setColumns(16);

		JPanel portPanel = new JPanel();
		connectionPanel.add(portPanel, BorderLayout.CENTER);

		JLabel portLabel = new JLabel(Messages.getInstance().get("fsx_p3d_connect_dialog_port"));
		portPanel.add(portLabel);

		// Accepts positive values only; doValidate treats a null value as an empty port.
		portTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
		portTextField.setHorizontalAlignment(SwingConstants.CENTER);
		portTextField.setColumns(7);
		portPanel.add(portTextField);
		// Runs only after every field and the install button exist, because updateData and the
		// actions it calls touch all of them.
		updateData();

		// Frame size and positioning
		setSize(500, 220);

		// On screen centering
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// The vertical offset is halved, so the dialog sits above centre. For a 1920x1080 screen
		// and a 500x220 dialog: x = 960 - 250 = 710, and y = (540 - 110) / 2 = 215.
		setLocation(dim.width / 2 - this.getSize().width / 2, ((dim.height / 2 - this.getSize().height / 2) / 2));

		// Set icon
		ImageIcon icon = new ImageIcon("img/icon.png");
		setIconImage(icon.getImage());
	}

	/**
	 * Opens the remote dialog modally for the selected version. On OK that dialog writes the IP
	 * into the config, so the fields are reloaded from it; after a cancel they are left as they
	 * are.
	 */
	private void installSimConnectButtonAction() {
		SimulatorVersion selectedSimulatorVersion = ((SimulatorVersionComboBoxItem) simulatorVersionComboBox.getSelectedItem()).getValue();
		FsxP3DConnectRemoteDialog dialog = new FsxP3DConnectRemoteDialog(selectedSimulatorVersion);
		dialog.setVisible(true);
		if (!dialog.isCancelled()) {
			updateData();
		}
	}

	/**
	 * Copies the config into the widgets. If no enum constant equals the stored version (for
	 * example when it is null), the loop never breaks and the combo keeps its current selection.
	 * The two actions at the end then set the enabled states and may override the IP and port from
	 * the XML.
	 */
	private void updateData() {
		FsxP3DConnectConfigBean configBean = SettingsBean.getInstance().getFsxP3DConnectConfigBean();
		int i = 0;
		for (SimulatorVersion ver : SimulatorVersion.values()) {
			if (ver.equals(configBean.getSimulatorVersion())) {
				simulatorVersionComboBox.setSelectedIndex(i);
				break;
			}
			i++;
		}
		ipTextField.setText(configBean.getIp());
		portTextField.setValue(configBean.getPort());
		localhostCheckBox.setSelected(configBean.isLocalhost());
		localhostAction();
		simulatorVersionAction();
	}

	private void localhostAction() {
		// The IP field is editable only for a remote simulator. The install button is enabled only
		// on Windows with "this PC" checked.
		ipTextField.setEnabled(!localhostCheckBox.isSelected());
		installSimConnectButton.setEnabled(VfrUtil.isWindows() && localhostCheckBox.isSelected());
	}

	/**
	 * Does something only when "this PC" is checked. An IP or port read from the XML is written
	 * into the config at once, so a later cancel does not undo it, and a null value leaves both
	 * the field and the config unchanged. Any exception is logged and the fields keep their
	 * values.
	 */
	private void simulatorVersionAction() {
		if (localhostCheckBox.isSelected()) {
			try {
				SimulatorVersion selectedSimulatorVersion = ((SimulatorVersionComboBoxItem) simulatorVersionComboBox.getSelectedItem()).getValue();
				SimConnectXmlFileHandler xmlFileHandler = new SimConnectXmlFileHandler(selectedSimulatorVersion);
				if (xmlFileHandler.isSimConnectEntryExists()) {
					Integer port = xmlFileHandler.readPortNumber();
					if (port != null) {
						portTextField.setValue(port);
						SettingsBean.getInstance().getFsxP3DConnectConfigBean().setPort(port);
					}
					String ip = xmlFileHandler.readIp();
					if (ip != null) {
						ipTextField.setText(ip);
						SettingsBean.getInstance().getFsxP3DConnectConfigBean().setIp(ip);
					}
				}
			} catch (Exception e) {
				log.error(e, e);
			}
		}
	}

	protected void connectAction() {
		if (doValidate()) {
			SimulatorVersion selectedSimulatorVersion = ((SimulatorVersionComboBoxItem) simulatorVersionComboBox.getSelectedItem()).getValue();
			boolean selectedLocalhost = localhostCheckBox.isSelected();
			String enteredIp = ipTextField.getText();
			Integer enteredPort = portTextField.getValue();

			FsxP3DConnectConfigBean configBean = SettingsBean.getInstance().getFsxP3DConnectConfigBean();
			// Compares the entered values with the stored ones before they are overwritten;
			// enteredPort cannot be null because doValidate rejected an empty port. The stored IP
			// and port may already come from the XML read in simulatorVersionAction.
			boolean dataChanged = !enteredIp.equals(configBean.getIp()) || !enteredPort.equals(configBean.getPort());
			configBean.setLocalhost(selectedLocalhost);
			configBean.setIp(enteredIp);
			configBean.setPort(enteredPort);
			configBean.setSimulatorVersion(selectedSimulatorVersion);
			if (VfrUtil.isWindows() && configBean.isLocalhost()) {
				try {
					SimConnectXmlFileHandler xmlFileHandler = new SimConnectXmlFileHandler(configBean.getSimulatorVersion());
					// True when the XML has no SimConnect entry yet or the IP or port differ; it
					// decides only whether the warning below is shown.
					boolean fileWasUpdated = !xmlFileHandler.isSimConnectEntryExists() || dataChanged;
					// The local configuration is only written for P3D v4
					if (SimulatorVersion.P3D_v4.equals(configBean.getSimulatorVersion())) {
						xmlFileHandler.addOrUpdateConfiguration(configBean.getIp(), configBean.getPort());
					}
					if (fileWasUpdated) {
						JOptionPane.showMessageDialog(this,
								Messages.getInstance().get("fsx_p3d_connect_dialog_sim_connect_file_updated_warning",
										selectedSimulatorVersion.getFullName()), "", JOptionPane.WARNING_MESSAGE);
					}
				} catch (Exception e) {
					// After a failure the error is shown, but the dialog still closes as not
					// cancelled and the config keeps the new values.
					log.error(e, e);
					JOptionPane.showMessageDialog(this,
							Messages.getInstance().get("fsx_p3d_connect_dialog_sim_connect_error_updating_file",
									selectedSimulatorVersion.getFullName()), "", JOptionPane.ERROR_MESSAGE);
				}
			}
			closeWindowAction(false);
		}
	}

	/**
	 * Collects every problem and shows them all in one HTML message, one per line separated by
	 * <br/>. The port is always checked, and the IP only when "this PC" is unchecked. For example,
	 * an unchecked box with an empty IP and an empty port gives two lines and returns false.
	 */
	private boolean doValidate() {
		List<String> errors = new ArrayList<String>();
		if (portTextField.getValue() == null) {
			errors.add(Messages.getInstance().get("fsx_p3d_connect_dialog_port_empty"));
		}
		if (!localhostCheckBox.isSelected() && StringUtil.isEmpty(ipTextField.getText())) {
			errors.add(Messages.getInstance().get("fsx_p3d_connect_dialog_ip_invalid"));
		}
		if (errors.size() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			for (String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			sb.append("</html>");
			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"),
					JOptionPane.ERROR_MESSAGE);
		}
		return errors.size() == 0;
	}

	/**
	 * Hides the dialog rather than disposing it, so the caller can still read isCancelled
	 * afterwards.
	 */
	private void closeWindowAction(boolean cancelled) {
		this.cancelled = cancelled;
		setVisible(false);
	}

	public boolean isCancelled() {
		return cancelled;
	}

}
