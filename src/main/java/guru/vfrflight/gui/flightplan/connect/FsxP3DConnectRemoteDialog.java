/*
 * Shows a modal dialog asking which IP the SimConnect XML of the given simulator version should
 * hold. The field starts with the remote IP from the config, and an IP read from the XML replaces
 * it when an entry exists. OK checks that the field is not empty, writes that IP and the config's
 * current port into the XML, stores it in the config, shows a warning and hides the dialog as not
 * cancelled. Closing the window instead marks it cancelled, which FsxP3DConnectDialog checks
 * before reloading its fields.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.util.bean.FsxP3DConnectConfigBean;

import org.apache.log4j.Logger;
import org.hsqldb.lib.StringUtil;

public class FsxP3DConnectRemoteDialog extends JDialog {

	private static final long serialVersionUID = 5330698785754312544L;
	private static final Logger log = Logger.getLogger(FsxP3DConnectRemoteDialog.class);

	/**
	 * Fixed at construction; chooses which simulator's XML file the handler reads and writes.
	 */
	private final SimulatorVersion simulatorVersion;
	private boolean cancelled = false;
	private JTextField ipTextField;

	public FsxP3DConnectRemoteDialog(SimulatorVersion simulatorVersion) {
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent event) {
				closeWindowAction(true);
			}

		});
		this.simulatorVersion = simulatorVersion;
		setAlwaysOnTop(true);
		setResizable(true);
		setModal(true);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		JPanel mainPanel = new JPanel();
		getContentPane().add(mainPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				okAction();
			}
		});

		buttonPanel.add(okButton);

		JPanel centerPanel = new JPanel();
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		centerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		centerPanel.setLayout(new BorderLayout(0, 0));

		JPanel versionPanel = new JPanel();
		centerPanel.add(versionPanel, BorderLayout.NORTH);

		JLabel infoLabel = new JLabel(Messages.getInstance().get("fsx_p3d_connect_dialog_remote_ip"));
		versionPanel.add(infoLabel);

		JPanel ipPanel = new JPanel();
		centerPanel.add(ipPanel, BorderLayout.CENTER);

		ipTextField = new JTextField();
		ipPanel.add(ipTextField);
		ipTextField.setHorizontalAlignment(SwingConstants.CENTER);
		ipTextField.setColumns(16);
		// Must follow the creation of ipTextField, which updateData fills.
		updateData();

		// Frame size and positioning
		setSize(400, 150);

		// On screen centering
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(dim.width / 2 - this.getSize().width / 2, ((dim.height / 2 - this.getSize().height / 2) / 2));

		// Set icon
		ImageIcon icon = new ImageIcon("img/icon.png");
		setIconImage(icon.getImage());
	}

	/**
	 * The XML IP wins over the config value when present and is also saved to the config as the
	 * remote IP. An exception is logged and the config value stays in the field.
	 */
	private void updateData() {
		FsxP3DConnectConfigBean configBean = SettingsBean.getInstance().getFsxP3DConnectConfigBean();
		ipTextField.setText(configBean.getRemoteIp());
		try {
			SimConnectXmlFileHandler xmlFileHandler = new SimConnectXmlFileHandler(simulatorVersion);
			if (xmlFileHandler.isSimConnectEntryExists()) {
				String ip = xmlFileHandler.readIp();
				if (ip != null) {
					ipTextField.setText(ip);
					SettingsBean.getInstance().getFsxP3DConnectConfigBean().setRemoteIp(ip);
				}
			}
		} catch (Exception e) {
			log.error(e, e);
		}
	}

	protected void okAction() {
		if (doValidate()) {
			FsxP3DConnectConfigBean configBean = SettingsBean.getInstance().getFsxP3DConnectConfigBean();
			// The remote IP is stored before the file write, so it is kept even if the write
			// fails.
			configBean.setRemoteIp(ipTextField.getText());
			try {
				SimConnectXmlFileHandler xmlFileHandler = new SimConnectXmlFileHandler(simulatorVersion);
				xmlFileHandler.addOrUpdateConfiguration(configBean.getRemoteIp(), configBean.getPort());
				// The config's main IP changes only after addOrUpdateConfiguration returns without
				// an exception.
				configBean.setIp(ipTextField.getText());
				JOptionPane.showMessageDialog(this,
						Messages.getInstance().get("fsx_p3d_connect_dialog_sim_connect_file_updated_warning", simulatorVersion.getFullName()), "",
						JOptionPane.WARNING_MESSAGE);
			} catch (Exception e) {
				log.error(e, e);
				JOptionPane.showMessageDialog(this,
						Messages.getInstance().get("fsx_p3d_connect_dialog_sim_connect_error_updating_file", simulatorVersion.getFullName()), "",
						JOptionPane.ERROR_MESSAGE);
			}
			// Closes as not cancelled even after a write error, so the parent dialog still reloads
			// its fields from the config.
			closeWindowAction(false);
		} 
	}

	/**
	 * The only check is that the IP field is not empty; a failure shows the same HTML-wrapped
	 * error list as the main dialog.
	 */
	private boolean doValidate() {
		List<String> errors = new ArrayList<String>();
		if(StringUtil.isEmpty(ipTextField.getText())) {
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

	private void closeWindowAction(boolean cancelled) {
		this.cancelled = cancelled;
		setVisible(false);
	}

	public boolean isCancelled() {
		return cancelled;
	}

}
