/*
 * Modal, always-on-top dialog without an owner that shows a localized OpenAIP information text. It
 * offers a button that opens the OpenAIP website in the browser through UrlUtil, and a close
 * button. Both the close button and the title-bar close only hide the dialog. The constructor's
 * string parameter is not read in this file.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.util.UrlUtil;

public class OpenAipInfoDialog extends JDialog {

	private static final long serialVersionUID = -9004725103770565194L;

	/**
	 * Create the dialog.
	 */
	public OpenAipInfoDialog(String exceptionInformation) {
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeWindowAction();
			}
		});
		// With no owner window, keeping the dialog on top stops it from ending up behind the main
		// frame while it blocks input.
		setAlwaysOnTop(true);
		setResizable(true);
		setModal(true);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		// A grid with one column and one child makes contentPanel fill the whole dialog.
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		{
			JPanel contentPanel = new JPanel();
			getContentPane().add(contentPanel);
			contentPanel.setLayout(new BorderLayout(0, 0));
			{
				JPanel buttonBarPanel = new JPanel();
				contentPanel.add(buttonBarPanel, BorderLayout.SOUTH);
				JButton closeButton = new JButton(Messages.getInstance().get("close_button"));
				closeButton.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent arg0) {
						closeWindowAction();
					}
				});
				{
					JButton gotoOpenAipButton = new JButton(Messages.getInstance().get("openaip_info_dialog_open_in_browser"));
					gotoOpenAipButton.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Opens the OpenAIP website in the default browser and leaves the
							// dialog open.
							UrlUtil.openUrlInBrowser("http://www.openaip.net/");
						}
					});
					buttonBarPanel.add(gotoOpenAipButton);
				}
				buttonBarPanel.add(closeButton);
			}
			{
				JPanel textPanel = new JPanel();
				textPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
				contentPanel.add(textPanel, BorderLayout.CENTER);
				textPanel.setLayout(new BorderLayout(0, 0));
				{
					JLabel tagsLabel = new JLabel(Messages.getInstance().get("openaip_info_dialog_text"));
					textPanel.add(tagsLabel, BorderLayout.CENTER);
					tagsLabel.setHorizontalAlignment(SwingConstants.CENTER);
				}
			}
		}

		// Window size and position
		setSize(500, 150);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// The vertical offset is halved, as in the meteo dialog. Example: on a 1920x1080 screen, x
		// = 960 - 250 = 710 and y = (540 - 75) / 2 = 232.
		setLocation(dim.width / 2 - this.getSize().width / 2, (dim.height / 2 - this.getSize().height / 2) / 2);

		// Icon
		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
	}

	/**
	 * Action for close window
	 */
	private void closeWindowAction() {
		// Hides without disposing, which ends the modal wait of whoever showed the dialog.
		setVisible(false);
	}
}
