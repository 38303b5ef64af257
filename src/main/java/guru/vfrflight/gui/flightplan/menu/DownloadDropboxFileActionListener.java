/*
 * Menu action that first asks the user to confirm that current data will be lost. It then
 * downloads the named flight plan from Dropbox into tmp, loads it through the main frame's UI
 * panel and deletes the temporary copy. If the download fails, it shows an error dialog instead
 * and leaves the current data untouched.
 */
package main.java.guru.vfrflight.gui.flightplan.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.util.DropboxUtil;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;

public class DownloadDropboxFileActionListener implements ActionListener {

	private String fileName;

	public DownloadDropboxFileActionListener(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		if (GuiUtil.showConfirmationDialog(MapFrame.getInstance(), Messages.getInstance().get("dialog_warning"),
				Messages.getInstance().get("dialog_all_data_will_be_lost"))) {

			String destination = "tmp/" + fileName;

			boolean success = DropboxUtil.downloadFlightPlan(fileName, destination);
			if (success) {
				MapFrame.getInstance().getUIPanel().loadAction(destination, false);
				// The temporary file is removed only after loadAction has returned from reading
				// it.
				IOUtil.deleteFile(destination);
			} else {
				JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("dropbox_download_error"), Messages.getInstance().get("error"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}
}
