/*
 * Shows a modal, always-on-top dialog with an exception report in a read-only, line-wrapped text
 * area, and lets the user copy the report, ignore the error or close. The closeApplication flag
 * starts true, and only the ignore button clears it; the close button and the window's close
 * control just hide the dialog. Because the dialog is modal, a caller that shows it with
 * setVisible(true) waits until it is hidden, then reads isCloseApplication to decide whether to
 * exit.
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.util.StringUtil;

public class FatalExceptionDialog extends JDialog {
	private static final long serialVersionUID = -7924207311982846549L;


	/**
	 * The caller reads this after the dialog is hidden; it stays true unless ignoreAction runs, so
	 * any other way of dismissing means close.
	 */
	private boolean closeApplication = true;


	public FatalExceptionDialog(String exceptionInformation) {
		// DO_NOTHING_ON_CLOSE, set below, makes the window's close control do nothing on its own,
		// so this listener sends it through closeWindowAction and the flag keeps its value.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeWindowAction();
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

		JButton copyButton = new JButton(Messages.getInstance().get("copy_to_clipboard")); //$NON-NLS-1$
		copyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Copies the text given to the constructor; the text area is read-only, so this
				// matches what the user sees.
				StringUtil.copyToClipboard(exceptionInformation);
			}
		});
		buttonPanel.add(copyButton);

		JButton closeButton = new JButton(Messages.getInstance().get("fatal_exception_dialog_close_application")); //$NON-NLS-1$
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeWindowAction();
			}
		});

		JButton ignoreButton = new JButton(Messages.getInstance().get("fatal_exception_dialog_ignore")); //$NON-NLS-1$
		ignoreButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ignoreAction();
			}
		});
		// Buttons are added in the order copy, ignore, close, so ignore sits left of close even
		// though close was created first.
		buttonPanel.add(ignoreButton);

		buttonPanel.add(closeButton);

		JPanel panel_5 = new JPanel();
		panel_3.add(panel_5, BorderLayout.CENTER);
		panel_5.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel_5.setLayout(new BorderLayout(0, 0));

		JPanel altitudePanel = new JPanel();
		altitudePanel.setBorder(new CompoundBorder(new EmptyBorder(0, 10, 0, 10), new EtchedBorder(EtchedBorder.LOWERED, null, null)));
		panel_5.add(altitudePanel, BorderLayout.CENTER);
		altitudePanel.setLayout(new BorderLayout(0, 0));

		JTextArea tagsTextArea = new JTextArea(exceptionInformation);
		tagsTextArea.setEditable(false);
		tagsTextArea.setLineWrap(true);
		JScrollPane scroll = new JScrollPane(tagsTextArea);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		altitudePanel.add(scroll);

		JPanel panel_6 = new JPanel();
		panel_5.add(panel_6, BorderLayout.NORTH);

		JLabel tagsLabel = new JLabel(Messages.getInstance().get("fatal_exception_dialog")); //$NON-NLS-1$
		panel_6.add(tagsLabel);

		this.setSize(700, 450);    
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the dialog across the screen and puts its top at half the centred offset, so it
		// sits in the upper part; on a 1920x1080 screen x = 960-350 = 610 and y = (540-225)/2 =
		// 157.
		setLocation(dim.width/2-this.getSize().width/2, (dim.height/2-this.getSize().height/2)/2);

		// The icon file is read from a path relative to the working directory.
		ImageIcon img = new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());
	}


	/**
	 * The only place closeApplication becomes false; it is set before hiding, so a caller released
	 * by the hide already sees it.
	 */
	protected void ignoreAction() {
		this.closeApplication = false;
		closeWindowAction();
	}


	/**
	 * Hides without disposing, which ends the modal wait and leaves closeApplication unchanged.
	 */
	private void closeWindowAction() {
		setVisible(false);
	}


	public boolean isCloseApplication() {
		return closeApplication;
	}


}
