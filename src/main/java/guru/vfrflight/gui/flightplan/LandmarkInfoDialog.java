/*
 * Edits the description of a SegmentLandmark in place through a modal dialog with a text area. The
 * constructor fills the text area from the landmark's description, showing a null description as
 * empty text; the caller then makes the dialog visible. OK writes the text back into the same
 * landmark object, storing null when StringUtil.isEmpty reports the text as empty, and hides the
 * dialog. Cancel and the close box only hide the dialog, so the landmark is left unchanged.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.SegmentLandmark;
import main.java.guru.vfrflight.util.StringUtil;

/**
 * Edits the description of a segment landmark.
 * 
 */
public class LandmarkInfoDialog extends JDialog {

	private static final long serialVersionUID = -2665812617996808725L;

	/**
	 * The same object passed in by the caller; okAction changes it directly, so the caller sees
	 * the new description through its own reference.
	 */
	private SegmentLandmark landmark;
	private JTextArea descTextArea;

	/**
	 * Default constructor
	 * 
	 * @param frame
	 *            Map frame.
	 * @param landmark
	 *            Landmark.
	 */
	public LandmarkInfoDialog(JFrame frame, SegmentLandmark landmark) {
		super(frame);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeWindowAction();
			}
		});
		this.landmark = landmark;
		setResizable(false);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		JPanel panel_3 = new JPanel();
		getContentPane().add(panel_3);
		panel_3.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		panel_3.add(buttonPanel, BorderLayout.SOUTH);

		JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okAction();
			}
		});
		buttonPanel.add(okButton);

		JButton cancelButton = new JButton(Messages.getInstance().get("cancel_button"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeWindowAction();
			}
		});
		buttonPanel.add(cancelButton);

		JPanel panel_5 = new JPanel();
		panel_3.add(panel_5, BorderLayout.NORTH);
		panel_5.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel_5.setLayout(new BorderLayout(0, 0));

		JPanel panel_6 = new JPanel();
		panel_6.setBorder(new EmptyBorder(0, 5, 0, 5));
		panel_5.add(panel_6, BorderLayout.CENTER);
		panel_6.setLayout(new BorderLayout(0, 0));

		// nullToEmpty keeps a missing description from being passed into the text area as null.
		descTextArea = new JTextArea(StringUtil.nullToEmpty(landmark.getDescription()));
		descTextArea.setColumns(50);
		descTextArea.setRows(3);
		panel_6.add(descTextArea);

		JPanel panel = new JPanel();
		panel_6.add(panel, BorderLayout.NORTH);

		JLabel descLabel = new JLabel(Messages.getInstance().get("landmark_info_dialog_desc"));
		panel.add(descLabel);

		setModal(true);

		setSize(300, 140);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); // only on
																		// main
																		// monitor
		setLocation(dim.width / 2 - this.getSize().width / 2, (dim.height / 2 - this.getSize().height / 2) / 2);

		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
	}

	/**
	 * Executes ok action.
	 */
	private void okAction() {
		// Text that StringUtil.isEmpty reports as empty is stored as null, matching the
		// null-to-empty mapping used when the dialog opens.
		landmark.setDescription(StringUtil.isEmpty(descTextArea.getText()) ? null : descTextArea.getText());
		closeWindowAction();
	}

	/**
	 * Executes dialog close action.
	 */
	private void closeWindowAction() {
		setVisible(false);
	}

}
