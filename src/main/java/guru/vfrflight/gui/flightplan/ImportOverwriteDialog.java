/*
 * Asks whether imported data should erase and overwrite the existing data or be appended to it,
 * and records the answer as a three-state Boolean. The constructor only builds and centres the
 * modal dialog. The caller makes it visible, which blocks until a button or the close box hides
 * it, and then reads getEraseAndOverwrite(): true means erase and overwrite, false means append,
 * null means the window was closed without a choice.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.java.guru.resources.Messages;

/**
 * Dialog to Erase and overwrite or append chosen data.
 * 
 */
public class ImportOverwriteDialog extends JDialog {

	private static final long serialVersionUID = 6310710181621457163L;

	/**
	 * Null until a button is pressed; it is also reset to null when the window is closed, so a
	 * null value means the user picked nothing.
	 */
	private Boolean eraseAndOverwrite = null;

	public ImportOverwriteDialog(Window frame) {
		super(frame);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeWindowAction(null);
			}
		});
		setTitle(Messages.getInstance().get("dialog_warning"));
		setResizable(false);
		setModal(true);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		Panel panel = new Panel();
		getContentPane().add(panel);
		panel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		panel.add(buttonPanel, BorderLayout.SOUTH);

		JButton eraseAndOverwriteButton = new JButton(Messages.getInstance().get(
				"import_overwrite_dialog_erase_and_overwrite"));
		eraseAndOverwriteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeWindowAction(true);
			}
		});
		buttonPanel.add(eraseAndOverwriteButton);

		JButton appendButton = new JButton(Messages.getInstance().get("import_overwrite_dialog_append"));
		appendButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeWindowAction(false);
			}
		});
		buttonPanel.add(appendButton);

		JPanel panel_2 = new JPanel();
		panel.add(panel_2, BorderLayout.CENTER);

		JLabel lblNewLabel = new JLabel(Messages.getInstance().get("import_overwrite_dialog_text"));
		panel_2.add(lblNewLabel);

		// The dialog has a fixed size and is centred on the main screen, for example at (760, 495)
		// on a 1920x1080 screen.
		setSize(400, 90);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); // only on
																		// main
																		// monitor
		setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);

		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());

		setModal(true);
	}

	/**
	 * Returns erase and overwrite flag.
	 * 
	 * @return True if erase and overwrite flag is set, otherwise false.
	 */
	public Boolean getEraseAndOverwrite() {
		return eraseAndOverwrite;
	}

	/**
	 * Sets erase and overwrite flag.
	 * 
	 * @param eraseAndOverwrite
	 *            Erase and overwrite flag.
	 */
	public void setEraseAndOverwrite(Boolean eraseAndOverwrite) {
		this.eraseAndOverwrite = eraseAndOverwrite;
	}

	/**
	 * Executes dialog close action.
	 * 
	 * @param result
	 *            Result.
	 */
	public void closeWindowAction(Boolean result) {
		// The result is stored before the dialog is hidden, so the caller's blocked
		// setVisible(true) returns with the answer already set.
		this.eraseAndOverwrite = result;
		setVisible(false);
	}

}
