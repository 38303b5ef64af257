/*
 * Wraps a centred title and a read-only path field with a select button in one bordered panel, so
 * the user can pick a single file or directory through a file chooser. The button calls
 * selectPathAction, which opens the dialog set up from the file flag and the optional extension
 * filter. An approved choice goes through setChosenPath, which keeps the stored path and the
 * visible field in step. Callers read the result with getChosenPath or isPathSelected.
 */
package main.java.guru.vfrflight.gui.swing.panel.file;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.ExtensionFileFilter;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.StringUtil;

public class FileChooserPanel extends JPanel {
	
	private static final long serialVersionUID = -2612400375157168882L;
	/**
	 * Not editable, so the only ways to change the shown path are the chooser dialog and
	 * setChosenPath.
	 */
	private JTextField pathTextField;
	private final boolean file;
	/**
	 * Starts empty rather than null, so isPathSelected reports false and the dialog opens with no
	 * preselection until a path is chosen.
	 */
	private String chosenPath = "";
	private final String extDescription;
	private final String extension;
	private JButton selectButton;

	/**
	 * Create the panel.
	 */
	public FileChooserPanel(String label, boolean file) {
		// Uses no extension filter and a 40-column path field.
		this(label, null, null, file, 40);
	}
	
	public FileChooserPanel(String label, String extDescription, String extension, boolean file, int columns) {
		setLayout(new BorderLayout(0, 0));
		
		JPanel pathPanel = new JPanel();
		add(pathPanel, BorderLayout.CENTER);
		
		pathTextField = new JTextField();
		pathTextField.setEditable(false);
		pathPanel.add(pathTextField);
		pathTextField.setColumns(columns);
		
		selectButton = new JButton(Messages.getInstance().get("select_button") + " ...");
		selectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectPathAction();
			}
		});
		pathPanel.add(selectButton);
		
		JPanel labelPanel = new JPanel();
		add(labelPanel, BorderLayout.NORTH);
		
		JLabel titleLabel = new JLabel(label);
		labelPanel.add(titleLabel);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		// The file flag and extension settings are only read when the dialog opens, so assigning
		// them after the components are built does not affect layout.
		this.file = file;
		this.extDescription = extDescription;
		this.extension = extension;
	}
	
	public void selectPathAction() {
		// The dialog title key and the selection mode both follow the file flag: true allows only
		// files, false allows only directories.
		JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get(this.isFile() ? "select_file" : "select_directory"), Messages.getInstance().get("select"));
		chooser.setFileSelectionMode(this.isFile() ? JFileChooser.FILES_ONLY : JFileChooser.DIRECTORIES_ONLY);
		// The filter is added only when both the description and the extension are given; with
		// either one null, every entry is listed.
		if(this.extDescription != null && this.extension != null)
			chooser.setFileFilter(new ExtensionFileFilter(this.extDescription, new String[] { this.extension }));
		// Reopening the dialog starts at the last chosen path, so the user can move from there.
		if(!StringUtil.isEmpty(this.chosenPath))
			chooser.setSelectedFile(new File(this.chosenPath));
		// A cancelled or closed dialog leaves the current path untouched; an approved one stores
		// the absolute path, so relative input never reaches callers.
		if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			this.setChosenPath(chooser.getSelectedFile().getAbsolutePath());
	}
	
	public String getChosenPath() {
		return chosenPath;
	}
	
	/**
	 * Updates the field as well as the stored value, so programmatic changes are shown to the
	 * user.
	 */
	public void setChosenPath(String chosenPath) {
		this.chosenPath = chosenPath;
		pathTextField.setText(chosenPath);
	}

	public boolean isFile() {
		return file;
	}
	
	public boolean isPathSelected() {
		return !StringUtil.isEmpty(chosenPath);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		selectButton.setEnabled(enabled);
	}
	
}
