/*
 * Modal notice that a newer version exists, with two buttons: one opens the download page for the
 * current language in the browser, the other stores the current time as the last update check.
 * Both buttons, like the window close box, end in closeWindowAction, which only hides the dialog
 * and does not dispose it.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.util.UrlUtil;

/**
 * Check for updates dialog.
 *
 */
public class UpdateDialog extends JDialog {

	/** Generated serial version UID */
	private static final long serialVersionUID = 2006086811427452389L;

	/**
	 * Constructor
	 *
	 * @param frame Main frame
	 */
	public UpdateDialog(Frame frame) {
		super(frame);
		// With DO_NOTHING_ON_CLOSE set below, the close box does nothing by itself, so this
		// listener sends it through closeWindowAction and it hides the dialog just as the buttons
		// do.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				closeWindowAction();
			}
		});
		setResizable(false);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("update"));
		// A single-column grid holding one panel makes that panel fill the whole content pane.
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		final JPanel panel = new JPanel();
		getContentPane().add(panel);
		panel.setLayout(new BorderLayout(0, 0));

		final JPanel panelCenter = new JPanel();
		panel.add(panelCenter, BorderLayout.CENTER);
		panelCenter.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		final JLabel lblNewVersionAvailable = new JLabel(Messages.getInstance().get("new_version_available_update"));
		panelCenter.add(lblNewVersionAvailable);

		final JPanel panelSouth = new JPanel();
		panel.add(panelSouth, BorderLayout.SOUTH);

		final JButton btnDownload = new JButton(Messages.getInstance().get("open_download_page_button"));
		btnDownload.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent arg0) {
				downloadAction();
			}
		});
		panelSouth.add(btnDownload);

		final JButton btnLater = new JButton(Messages.getInstance().get("remind_me_later_button"));
		btnLater.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent arg0) {
				laterAction();
			}
		});
		panelSouth.add(btnLater);

		setModal(true);
		setSize(456, 90);

		// center horizontally on screen, in the upper half
		final Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// For a 1920x1080 screen and this 456x90 size: x = 960 - 228 = 732 and y = (540 - 45) / 2
		// = 247. The vertical offset is half of what true centring would give.
		setLocation((dim.width / 2) - (getSize().width / 2), ((dim.height / 2) - (getSize().height / 2)) / 2);

		// set icon
		final ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
	}

	/**
	 * Closes the dialog.
	 */
	private void closeWindowAction() {
		setVisible(false);
	}

	/**
	 * Opens download page in browser.
	 */
	private void downloadAction() {
		// The braces are escaped because replaceAll takes a regex, and a language code such as
		// "DE" is lower-cased to "de" in the path.
		final String url = "http://app-site.example/{lang}/downloads.php"
			.replaceAll("\\{lang\\}", SettingsBean.getInstance().getLanguageCode().toLowerCase());
		UrlUtil.openUrlInBrowser(url);
		closeWindowAction();
	}

	/**
	 * "Remind me later" action.
	 */
	private void laterAction() {
		// Only this button stores the check time; the download button and the close box leave the
		// stored value as it was.
		SettingsBean.getInstance().setParamLastUpdateCheck(new Date());
		closeWindowAction();
	}

}
