package main.java.guru.vfrflight.util;

import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;

import org.apache.log4j.Logger;

public class GuiUtil {
	private static final Logger log = Logger.getLogger(GuiUtil.class);
	
	/**
	 * Displays Yes / No dialog that can be used for any action confirmation
	 * @param component
	 * @param title
	 * @param msg
	 * @return true if Yes was pressed
	 */
	public static boolean showConfirmationDialog(Component component, String title, String msg) {
		// "No" is the initial choice, so the default action does not confirm. Closing the dialog
		// returns CLOSED_OPTION, which also reads as false.
		int dialogResult = JOptionPane.showOptionDialog(component, msg, title, 
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, 
				new String[] {Messages.getInstance().get("yes"), Messages.getInstance().get("no")}, Messages.getInstance().get("no"));
		// With a custom options array the result is the chosen index; YES_OPTION is 0, which
		// matches the "yes" entry.
		return dialogResult==JOptionPane.YES_OPTION;
	}
	
	/**
	 * Displays file chooser dialog
	 * @param title
	 * @param buttonText
	 * @return
	 */
	public static JFileChooser getFileChooser(String title, String buttonText) {
		// Opens in the folder stored in the settings.
		return getFileChooser(title, buttonText, SettingsBean.getInstance().getFileOpenPath());
	}
	
	/**
	 * Displays file chooser dialog with defaultPath
	 * @param title
	 * @param buttonText
	 * @param defaultPath
	 * @return
	 */
	public static JFileChooser getFileChooser(String title, String buttonText, String defaultPath) {
		JFileChooser chooser = new JFileChooser(defaultPath);
			
		// UIManager keys are global, so these labels also apply to any file chooser created later.
		UIManager.put("FileChooser.openDialogTitleText", title);
		UIManager.put("FileChooser.openButtonText", buttonText);
		UIManager.put("FileChooser.cancelButtonText", Messages.getInstance().get("cancel_button"));
		UIManager.put("FileChooser.fileNameLabelText", Messages.getInstance().get("filename"));
		UIManager.put("FileChooser.filesOfTypeLabelText", Messages.getInstance().get("filetype"));
		// The chooser already exists, so it must be refreshed for the new labels to take effect.
		SwingUtilities.updateComponentTreeUI(chooser);
		
		return chooser;
	}
	
}
