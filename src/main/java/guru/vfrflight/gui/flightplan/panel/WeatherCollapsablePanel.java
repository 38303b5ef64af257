/*
 * Builds the collapsible weather section: a table of stations above a centered row of update,
 * center-map, meteo and clear-all buttons. Only the table gets behaviour here, a
 * WeatherTablePopupClickListener on its inner table. The buttons and the table are returned
 * through getters, so their actions are set up by the code that creates this panel.
 */
package main.java.guru.vfrflight.gui.flightplan.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;
import main.java.guru.vfrflight.gui.table.StationsDataTable;
import main.java.guru.vfrflight.gui.table.popup.WeatherTablePopupClickListener;

public class WeatherCollapsablePanel extends CollapsablePanel {
	private static final long serialVersionUID = -1801336929303603783L;

	// components
	private StationsDataTable stationsTable;
	private JButton updateButton;
	private JButton weatherCenterMapButton;
	private JButton meteoButton;
	private JButton clearAllButton;
	
	/**
	 * Builds the table, layout and buttons, then passes the content to CollapsablePanel; expanded
	 * sets the initial state.
	 */
	public WeatherCollapsablePanel(boolean expanded) {
		super(Messages.getInstance().get("main_frame_tab_weather"));
		
		// main panel
		// weather
		JPanel weatherTabPanel = new JPanel();
		
		// stations table
		stationsTable = new StationsDataTable();
		// The listener goes on the inner table from getTable(), not on the StationsDataTable
		// wrapper, so it receives clicks made on the table's rows.
		stationsTable.getTable().addMouseListener(new WeatherTablePopupClickListener());
		
		weatherTabPanel.setLayout(new BorderLayout(0, 0));
		// Preferred size of 370 by 150 pixels for the table in the center of the BorderLayout.
		stationsTable.setPreferredSize(new Dimension(370, 150));

		weatherTabPanel.add(stationsTable, BorderLayout.CENTER);
		
		// weather buttons
		JPanel weatherButtonPanel = new JPanel();
		weatherTabPanel.add(weatherButtonPanel, BorderLayout.SOUTH);
		// Centered FlowLayout with 5-pixel gaps; when the side panel is too narrow for four
		// buttons, the row wraps onto a new line.
		weatherButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		updateButton = new JButton(Messages.getInstance().get("main_frame_tab_weather_update"));
		weatherButtonPanel.add(updateButton);
		
		weatherCenterMapButton = new JButton(Messages.getInstance().get("main_frame_tab_weather_station_center"));
		weatherButtonPanel.add(weatherCenterMapButton);
		
		meteoButton = new JButton(Messages.getInstance().get("main_frame_tab_weather_meteo"));
		weatherButtonPanel.add(meteoButton);
		
		clearAllButton = new JButton(Messages.getInstance().get("clear_all"));
		weatherButtonPanel.add(clearAllButton);
		
		setContentPanel(weatherTabPanel);
		setExpanded(expanded);
	}

	// get/set
	public StationsDataTable getStationsTable() {
		return stationsTable;
	}

	/**
	 * Swaps only the reference; the table already in the layout, with its click listener, stays on
	 * screen.
	 */
	public void setStationsTable(StationsDataTable stationsTable) {
		this.stationsTable = stationsTable;
	}

	public JButton getUpdateButton() {
		return updateButton;
	}

	public void setUpdateButton(JButton updateButton) {
		this.updateButton = updateButton;
	}

	public JButton getWeatherCenterMapButton() {
		return weatherCenterMapButton;
	}

	public void setWeatherCenterMapButton(JButton weatherCenterMapButton) {
		this.weatherCenterMapButton = weatherCenterMapButton;
	}

	public JButton getMeteoButton() {
		return meteoButton;
	}

	public void setMeteoButton(JButton meteoButton) {
		this.meteoButton = meteoButton;
	}
	
	public JButton getClearAllButton() {
		return clearAllButton;
	}

	public void setClearAllButton(JButton clearAllButton) {
		this.clearAllButton = clearAllButton;
	}
}
