/*
 * Asks a single yes/no question in a modal, always-on-top, fixed-size dialog. The Yes button
 * stores true, while No and the window's close button store false; each then hides the dialog. The
 * caller reads isYesSelected after the modal dialog returns.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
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
import javax.swing.WindowConstants;

import main.java.guru.resources.Messages;

/**
 * Dialog for showing a yes no question
 * 
 */
public class YesNoQuestionDialog extends JDialog {

	private static final long serialVersionUID = -9076741454110128997L;

	/**
	 * This stays false unless Yes is pressed, so closing the window counts as No.
	 */
	private boolean yesSelected = false;

	/**
	 * Create the dialog.
	 * 
	 * @param question
	 *            the question to show
	 */
	public YesNoQuestionDialog(String question) {
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent arg0) {
				closeWindowAction(false);
			}
		});
		setTitle("");
		setResizable(false);

		// Closing the frame goes only through the listener above, which records a No answer.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		Panel mainPanel = new Panel();
		getContentPane().add(mainPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		JButton yesButton = new JButton(Messages.getInstance().get("yes_button"));
		yesButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeWindowAction(true);
			}
		});
		buttonPanel.add(yesButton);

		JButton noButton = new JButton(Messages.getInstance().get("no_button"));
		noButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeWindowAction(false);
			}
		});
		buttonPanel.add(noButton);

		JPanel resultsTablePanel = new JPanel();
		mainPanel.add(resultsTablePanel, BorderLayout.CENTER);
		resultsTablePanel.setLayout(new BorderLayout(0, 0));

		JLabel headerLabel = new JLabel(question);
		resultsTablePanel.add(headerLabel, BorderLayout.CENTER);
		headerLabel.setHorizontalAlignment(SwingConstants.CENTER);

		JPanel topPanel = new JPanel();
		// This panel adds nothing and only fills the north area of the layout.
		mainPanel.add(topPanel, BorderLayout.NORTH);
		topPanel.setLayout(new BorderLayout(0, 0));

		// center the dialog
		setPreferredSize(new Dimension(420, 120));
		// Packing with the preferred size set first makes getSize return 420x120 for centering: on
		// 1920x1080, x = 960 - 210 = 750 and y = 540 - 60 = 480.
		pack();

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(dim.width / 2 - getSize().width / 2, dim.height / 2 - getSize().height / 2);

		// set icon
		ImageIcon img = new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());
		setModal(true);
		setAlwaysOnTop(true);
	}

	/**
	 * Does window closing action
	 */
	public void closeWindowAction(boolean yesSelected) {
		this.yesSelected = yesSelected;
		this.setVisible(false);
	}

	/**
	 * @return the yesSelected
	 */
	public boolean isYesSelected() {
		return yesSelected;
	}

	/**
	 * @param yesSelected
	 *            the yesSelected to set
	 */
	public void setYesSelected(boolean yesSelected) {
		// Any value set here is overwritten by whichever button or window close hides the dialog.
		this.yesSelected = yesSelected;
	}

}
