/*
 * Modal dialog that links the application to a Dropbox account through an authorization code. On
 * construction, updateData asks the settings' Dropbox bean for an authorization URL, shows it as a
 * link, and keeps it for the button that opens it in the browser. The user pastes the code the
 * browser shows, by typing or from the clipboard, and OK passes it to the bean's authorize. On
 * success, the map frame's Dropbox menu is refreshed and the dialog hides; on an empty code or a
 * failed authorization, it stays open with an error.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UrlUtil;

public class DropboxConnectionDialog extends JDialog {

	private static final long serialVersionUID = 2110195912575918488L;

	private JTextField codeTextField;

	private JLabel infoLabel;

	/**
	 * Filled by updateData at the end of the constructor. The open-URL listener reads this field
	 * when clicked, so it uses that value and not the null present when the listener was attached.
	 */
	private String authorizationUrl;

	public DropboxConnectionDialog(JFrame parent) {
		super(parent);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				closeWindowAction();
			}
		});

		this.setResizable(false);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("dropbox_connection_dialog_title"));
		getContentPane().setLayout(new BorderLayout(0, 0));

		JPanel contentPanel = new JPanel();
		contentPanel.setBorder(new EtchedBorder(1, null, null));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		JLabel codeLabel = new JLabel(Messages.getInstance().get("dropbox_connection_dialog_code"));
		contentPanel.add(codeLabel);

		codeTextField = new JTextField();
		codeTextField.setHorizontalAlignment(SwingConstants.CENTER);
		contentPanel.add(codeTextField);
		codeTextField.setColumns(40);

		JButton copyFromClipboardButton = new JButton(
				Messages.getInstance().get("paste_from_clipboard_button"));
		copyFromClipboardButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				copyFromClipboardAction();
			}
		});
		contentPanel.add(copyFromClipboardButton);

		JPanel buttonBarPanel = new JPanel();
		buttonBarPanel.setBorder(new EtchedBorder(1, null, null));
		getContentPane().add(buttonBarPanel, BorderLayout.SOUTH);

		JButton closeButton = new JButton(Messages.getInstance().get("ok_button"));
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				authorizeAction();
			}
		});
		buttonBarPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		buttonBarPanel.add(closeButton);

		JPanel infoPanel = new JPanel();
		infoPanel.setBorder(new EtchedBorder(1, null, null));
		getContentPane().add(infoPanel, BorderLayout.NORTH);
		infoPanel.setLayout(new BorderLayout(0, 0));

		JPanel infoLabelPanel = new JPanel();
		infoPanel.add(infoLabelPanel, BorderLayout.CENTER);

		infoLabel = new JLabel();
		infoLabelPanel.add(infoLabel);

		JPanel openUrlPanel = new JPanel();
		infoPanel.add(openUrlPanel, BorderLayout.SOUTH);

		JButton openUrlButton = new JButton(
				Messages.getInstance().get("dropbox_connection_dialog_open_url"));
		openUrlPanel.add(openUrlButton);

		JPanel infoTextPanel = new JPanel();
		infoPanel.add(infoTextPanel, BorderLayout.NORTH);

		JLabel informationLabel = new JLabel(
				Messages.getInstance().get("dropbox_connection_dialog_information"));
		infoTextPanel.add(informationLabel);

		openUrlButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				UrlUtil.openUrlInBrowser(authorizationUrl);
			}
		});

		// Being modal, showing the dialog blocks the caller until closeWindowAction hides it.
		setModal(true);
		ImageIcon img = new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());

		setPreferredSize(new Dimension(620, 200));
		pack();

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Horizontally centred, with the vertical offset halved to sit in the upper part of the
		// screen; on a 1080-pixel screen a 200-pixel dialog gets y = (540 - 100) / 2 = 220.
		setLocation(dim.width / 2 - this.getSize().width / 2,
				(dim.height / 2 - this.getSize().height / 2) / 2);

		// Must run after infoLabel is created, since updateData writes into it.
		updateData();
	}

	/**
	 * Replaces any text in the field with the clipboard contents, not appending to it.
	 */
	protected void copyFromClipboardAction() {
		codeTextField.setText(StringUtil.pasteFromClipboard());
	}

	private void closeWindowAction() {
		this.setVisible(false);
	}

	/**
	 * Only a non-empty code is sent to the Dropbox bean. A failed authorize leaves the dialog open
	 * and the code in place, so the user can correct it and try again.
	 */
	private void authorizeAction() {
		if (StringUtil.isEmpty(codeTextField.getText())) {
			JOptionPane.showMessageDialog(this,
					Messages.getInstance().get("dropbox_connection_dialog_code_is_empty"),
					Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		} else {
			if (SettingsBean.getInstance().getDropboxBean().authorize(codeTextField.getText())) {
				JOptionPane.showMessageDialog(this,
						Messages.getInstance().get("dropbox_connection_dialog_auth_successful"),
						"", JOptionPane.INFORMATION_MESSAGE);
				// Refreshes the menu before closing so it reflects the new authorized state.
				MapFrame.getInstance().updateDropboxMenu();
				closeWindowAction();
			} else {
				JOptionPane.showMessageDialog(this,
						Messages.getInstance().get("dropbox_connection_dialog_auth_error"),
						Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void updateData() {
		authorizationUrl = SettingsBean.getInstance().getDropboxBean().getAuthorizationUrl();
		// The URL is wrapped in an HTML anchor so the label shows it as a link; the label itself
		// does not open it, which is the button's job.
		infoLabel.setText("<html><a href=\"" + authorizationUrl + "\">" + authorizationUrl
				+ "</a></html>");
	}
}
