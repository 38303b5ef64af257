/*
 * Menu action for a recently loaded flight plan: once the user confirms that current data will be
 * lost, it loads the stored file name through the UI panel; if the user declines, nothing happens.
 */
package main.java.guru.vfrflight.gui.flightplan.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.util.GuiUtil;

public class RecentLoadedMenuActionListener implements ActionListener {

	private String fileName;

	public RecentLoadedMenuActionListener(String fileName) {
		this.fileName = fileName;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (GuiUtil.showConfirmationDialog(MapFrame.getInstance(), Messages.getInstance().get("dialog_warning"),
				Messages.getInstance().get("dialog_all_data_will_be_lost"))) {
			MapFrame.getInstance().getUIPanel().loadAction(fileName);
		}
	}
}
