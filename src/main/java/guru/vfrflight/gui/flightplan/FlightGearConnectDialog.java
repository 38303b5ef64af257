/*
 * Lets the user view and change the FlightGear connection port kept in SettingsBean, in a modal,
 * always-on-top dialog. The constructor fills the port field from the settings through updateData.
 * The OK button runs connectAction, which validates the port, writes it back into the config bean
 * and hides the dialog with cancelled set to false. The close button and the window's close
 * control hide it with cancelled set to true and write nothing, so after the modal wait the caller
 * checks isCancelled to learn whether the port was saved.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;
import main.java.guru.vfrflight.util.bean.FlightGearConnectConfigBean;

public class FlightGearConnectDialog extends JDialog {
	private static final long serialVersionUID = 5783160832543353969L;


	private IntegerTextField portTextField = null;
	/**
	 * Every close path sets this before hiding; the initial false is only what isCancelled returns
	 * if it is read before the dialog has closed.
	 */
	private boolean cancelled = false;


	/**
	 * Create the dialog.
	 */
	public FlightGearConnectDialog() {
		// DO_NOTHING_ON_CLOSE, set below, turns off the default close, so closing the window is
		// routed here and counts as a cancel.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeWindowAction(true);
			}
		});
		this.setAlwaysOnTop(true);
		this.setResizable(true);
		this.setModal(true);
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		JPanel panel_3 = new JPanel();
		getContentPane().add(panel_3);
		panel_3.setLayout(new BorderLayout(0, 0));


		JPanel buttonPanel = new JPanel();
		panel_3.add(buttonPanel, BorderLayout.SOUTH);

		JButton closeButton = new JButton(Messages.getInstance().get("close_button")); //$NON-NLS-1$
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeWindowAction(true);
			}
		});

		JButton okButton = new JButton(Messages.getInstance().get("ok_button")); //$NON-NLS-1$
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				connectAction();
			}
		});
		// OK is added before close, so it appears on the left.
		buttonPanel.add(okButton);

		buttonPanel.add(closeButton);

		JPanel panel_5 = new JPanel();
		panel_3.add(panel_5, BorderLayout.CENTER);
		panel_5.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel_5.setLayout(new BorderLayout(0, 0));

		JPanel panel_6 = new JPanel();
		panel_5.add(panel_6, BorderLayout.NORTH);

		JLabel infoLabel = new JLabel(Messages.getInstance().get("flightgear_dialog_info")); //$NON-NLS-1$
		panel_6.add(infoLabel);

		JPanel contentPanel = new JPanel();
		panel_5.add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));


		JPanel xplaneIpPanel = new JPanel();
		contentPanel.add(xplaneIpPanel, BorderLayout.NORTH);
		JLabel portLabel = new JLabel(Messages.getInstance().get("flightgear_dialog_port")); //$NON-NLS-1$
		xplaneIpPanel.add(portLabel);
		this.portTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
		portTextField.setHorizontalAlignment(SwingConstants.CENTER);
		xplaneIpPanel.add(portTextField);
		portTextField.setColumns(7);

		// Must run after portTextField is created, because it writes the stored port into that
		// field.
		updateData();

		this.setSize(500, 200);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Same placement as the exception dialog: on a 1920x1080 screen x = 960-250 = 710 and y =
		// (540-100)/2 = 220, centred across and in the upper part.
		setLocation(dim.width/2-this.getSize().width/2, (dim.height/2-this.getSize().height/2)/2);

		ImageIcon img = new ImageIcon("img/icon.png"); //$NON-NLS-1$
		this.setIconImage(img.getImage());
	}


	private void updateData() {
		FlightGearConnectConfigBean configBean = SettingsBean.getInstance().getFlightGearConnectConfigBean();
		portTextField.setValue(configBean.getPort());
	}


	protected void connectAction() {
		// If validation fails, an error box has already been shown and the dialog stays open, so
		// the user can correct the port and press OK again.
		if (doValidate() == true) {
			FlightGearConnectConfigBean configBean = SettingsBean.getInstance().getFlightGearConnectConfigBean();
			// Writes into the bean taken from SettingsBean; a cancelled dialog never reaches this
			// line.
			configBean.setPort(portTextField.getValue());

			closeWindowAction(false);
		}

	}


	private boolean doValidate() {
		// Collects every problem first and then shows them all in one HTML message, one per line
		// through <br/>; the only check is a null port value.
		List<String> errors = new ArrayList<String>();

		if (portTextField.getValue() == null) {
			errors.add(Messages.getInstance().get("xpconnect_dialog_port_empty")); //$NON-NLS-1$
		}

		if (errors.size() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>"); //$NON-NLS-1$
			for (String error : errors) {
				sb.append(error);
				sb.append("<br/>"); //$NON-NLS-1$
			}
			sb.append("</html>"); //$NON-NLS-1$
			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
		}

		// True exactly when no error was collected, that is, when the port value is not null.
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
