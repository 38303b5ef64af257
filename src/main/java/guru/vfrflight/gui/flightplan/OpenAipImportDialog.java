/*
 * Modal dialog that collects an OpenAIP data directory and a flag for removing the current data,
 * then starts the import in a background thread. OK runs validation first. On success the dialog
 * hides and an ImportOpenAipDataTask thread starts with this dialog, the chosen path and the
 * checkbox state. importFinishedAction refreshes all layers through a RefreshAllTask and shows a
 * completion message. Cancel and the title-bar close both only hide the dialog.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.swing.panel.file.FileChooserPanel;
import main.java.guru.vfrflight.gui.task.ImportOpenAipDataTask;
import main.java.guru.vfrflight.gui.task.RefreshAllTask;
import main.java.guru.vfrflight.util.VfrUtil;

public class OpenAipImportDialog extends JDialog {

	private static final long serialVersionUID = 2754079588492315987L;
	/**
	 * Chooser for the source directory; its selection is checked by doValidate and its path is
	 * passed to the import task.
	 */
	private FileChooserPanel directoryChooserPanel;
	/**
	 * Whether the import should replace the existing data; it starts checked.
	 */
	private JCheckBox removeCurrentDataCheckBox;

	/**
	 * Create the dialog.
	 */
	public OpenAipImportDialog(Window frame) {
		super(frame);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				closeWindowAction();
			}
		});
		setTitle(Messages.getInstance().get("import"));
		setModal(true);
		// Title-bar closing goes through the window listener to closeWindowAction, the same path
		// as Cancel.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(0, 0));

		// Main panel
		Panel mainPanel = new Panel();
		getContentPane().add(mainPanel);
		mainPanel.setLayout(new BorderLayout(0, 0));

		// Button panel
		JPanel buttonPanel = new JPanel();
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);

		// Ok button
		JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Starts validation and, on success, the import.
				exportAction();
			}
		});
		buttonPanel.add(okButton);

		// Cancel button
		JButton cancelButton = new JButton(Messages.getInstance().get("cancel_button"));
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				closeWindowAction();
			}
		});
		buttonPanel.add(cancelButton);

		// Center panel
		JPanel centerPanel = new JPanel();
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		centerPanel.setLayout(new BorderLayout(0, 0));

		// Directory panel
		JPanel directoryPanel = new JPanel();
		centerPanel.add(directoryPanel, BorderLayout.NORTH);
		directoryChooserPanel = new FileChooserPanel(Messages.getInstance().get("open_aip_import_dialog_select_directory"), false);
		directoryChooserPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		directoryPanel.add(directoryChooserPanel);

		// Checkbox panel
		JPanel checkBoxPanel = new JPanel();
		centerPanel.add(checkBoxPanel, BorderLayout.CENTER);
		removeCurrentDataCheckBox = new JCheckBox(Messages.getInstance().get("open_aip_import_dialog_remove_current_data"), true);
		checkBoxPanel.add(removeCurrentDataCheckBox);

		// Window size and position
		setSize(500, 200);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// The position is computed from the 500x200 size set just above, before pack changes the
		// size, so the top-left corner is fixed for a 500x200 window rather than for the packed
		// one.
		setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);

		// Icon
		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());

		setModal(true);
		// Replaces the 500x200 size with the preferred size of the components.
		pack();
	}

	/**
	 * Action for starting the import
	 */
	private void exportAction() {
		// If form is valid
		if (doValidate()) {
			// Close dialog
			closeWindowAction();

			// Run import in thread
			Thread t = new Thread(new ImportOpenAipDataTask(this, directoryChooserPanel.getChosenPath(), removeCurrentDataCheckBox.isSelected()));
			// Runs the import on its own thread, which leaves the event dispatch thread free to
			// repaint. The dialog is hidden first, which also returns control to the caller of the
			// modal setVisible(true).
			t.start();
		}
	}

	/**
	 * Perform form validation
	 * 
	 * @return true if form is valid, otherwise false
	 */
	private boolean doValidate() {
		// Gathers every error message and returns true only when none were found. Today the only
		// check is that a directory is selected.
		List<String> errors = new ArrayList<String>();

		// If no directory is selected
		if (!directoryChooserPanel.isPathSelected()) {
			errors.add(Messages.getInstance().get("open_aip_import_dialog_directory_not_selected"));
		}

		// If there are any error messages
		if (errors.size() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			for (String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			sb.append("</html>");
			// The messages are wrapped in HTML with <br/> after each, so every error shows on its
			// own line. Example: with no directory selected, the text is "<html>" + message +
			// "<br/></html>".
			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}

		return errors.size() == 0;
	}

	/**
	 * Action for close window
	 */
	private void closeWindowAction() {
		// Hides without disposing, so the same dialog object can be shown again.
		setVisible(false);
	}

	/**
	 * Refresh layers and show dialog after import has finished
	 */
	public void importFinishedAction() {
		// Refresh all layers
		VfrUtil.setLayerVisibilityAction(new RefreshAllTask());
		
		// Message
		JOptionPane.showMessageDialog(this, Messages.getInstance().get("open_aip_import_dialog_import_finished"), "", JOptionPane.INFORMATION_MESSAGE);
	}
}
