/*
 * Offers the same path picker as the plain chooser panel, with a row of extra buttons below it for
 * terrain height files. The select button leads to selectPathAction, which configures the chooser
 * from the file flag and optional filter and stores an approved absolute path through
 * setChosenPath. One extra button opens a fixed coverage-map web page in the browser. The
 * auto-download button gets no listener in this class, and the owner reaches it through
 * getAutoDownloadButton to wire up its action. setEnabled switches the title, the field and all
 * three buttons together.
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
import main.java.guru.vfrflight.util.UrlUtil;

public class HgtFileChooserPanel extends JPanel {
	
	private static final long serialVersionUID = -2612400375157168882L;
	private JTextField pathTextField;
	private final boolean file;
	private String chosenPath = "";
	private final String extDescription;
	private final String extension;
	private JButton selectButton;
	private JButton openInBrowserButton;
	private JButton autoDownloadButton;
	/**
	 * Kept as fields rather than locals so setEnabled can grey out the title and the buttons along
	 * with the panel.
	 */
	private JLabel titleLabel;
	private JPanel buttonPanel;

	/**
	 * Create the panel.
	 */
	public HgtFileChooserPanel(String label, String extDescription, String extension, boolean file, int columns) {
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
		
		titleLabel = new JLabel(label);
		labelPanel.add(titleLabel);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		this.file = file;
		this.extDescription = extDescription;
		this.extension = extension;
		
		// The extra buttons sit in the south region, under the path row in the centre and the
		// title in the north.
		buttonPanel = new JPanel();
		add(buttonPanel, BorderLayout.SOUTH);
		
		openInBrowserButton = new JButton(Messages.getInstance().get("hgt_file_chooser_open_in_browser_button"));
		buttonPanel.add(openInBrowserButton);
		
		// The button is created and laid out here, but its action is left to whoever fetches it
		// with getAutoDownloadButton.
		autoDownloadButton = new JButton(Messages.getInstance().get("hgt_file_chooser_auto_download_files_button"));
		buttonPanel.add(autoDownloadButton);
		
		// Only the browser button gets its handler here; the auto-download button has none in this
		// class.
		openInBrowserButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openInBrowserAction();
			}
		});
		
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		selectButton.setEnabled(enabled);
		openInBrowserButton.setEnabled(enabled);
		titleLabel.setEnabled(enabled);
		pathTextField.setEnabled(enabled);
		autoDownloadButton.setEnabled(enabled);
	}
	
	public void openInBrowserAction() {
		// Opens a fixed coverage-map page for the user to find which height files they need.
		UrlUtil.openUrlInBrowser("http://www.viewfinderpanoramas.org/Coverage%20map%20viewfinderpanoramas_org3.htm");
	}
	
	public void selectPathAction() {
		// Chooses files or directories by the file flag and applies the extension filter only when
		// both the description and the extension are non-null.
		JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get(this.isFile() ? "select_file" : "select_directory"), Messages.getInstance().get("select"));
		chooser.setFileSelectionMode(this.isFile() ? JFileChooser.FILES_ONLY : JFileChooser.DIRECTORIES_ONLY);
		if(this.extDescription != null && this.extension != null)
			chooser.setFileFilter(new ExtensionFileFilter(this.extDescription, new String[] { this.extension }));
		// A non-empty earlier choice is preselected, so the dialog reopens where the user left
		// off.
		if(!StringUtil.isEmpty(this.chosenPath))
			chooser.setSelectedFile(new File(this.chosenPath));
		// Only an approved dialog changes the path, and the stored value is always absolute.
		if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			this.setChosenPath(chooser.getSelectedFile().getAbsolutePath());
	}
	
	public String getChosenPath() {
		return chosenPath;
	}
	
	/**
	 * Keeps the stored path and the visible read-only field in step.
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

	/**
	 * Exposes the button so the owning view can attach the download action.
	 */
	public JButton getAutoDownloadButton() {
		return autoDownloadButton;
	}

	public void setAutoDownloadButton(JButton autoDownloadButton) {
		this.autoDownloadButton = autoDownloadButton;
	}
	
}
