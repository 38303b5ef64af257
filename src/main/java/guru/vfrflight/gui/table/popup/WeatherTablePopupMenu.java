/*
 * Builds the weather table's right-click menu. It holds a separator and an export-to-PDF item only
 * when MapObjectsBean has at least one station; with no stations the menu stays empty.
 */
package main.java.guru.vfrflight.gui.table.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;

public class WeatherTablePopupMenu extends JPopupMenu {
	private static final long serialVersionUID = 1697772159123447904L;
	

	public WeatherTablePopupMenu(int mouseX, int mouseY) {
		if (MapObjectsBean.getInstance().getStations().size() > 0) {
			// The separator is added first, so it sits at the top of the menu above the export
			// item.
			add(new JSeparator());

			JMenuItem exportPdf = new JMenuItem(Messages.getInstance().get("main_frame_menu_flight_plan_weather_export_pdf"));
			exportPdf.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					MapFrame.getInstance().getUIPanel().exportWeatherAction();
				}
			});
			add(exportPdf);
		}
	}
}
