/*
 * A collapsible panel that shows the route's alternate airports, kept in FlightPlanBean, and keeps
 * that list, its table and the map in step. markAirportAsAlternate adds an airport by database id,
 * asking for a frequency when the airport has any, and appends it to both the route list and the
 * table. Removal and clear-all change the route list first and then reload the table from it with
 * setData; every change ends with a map redraw. Another button opens the database selection
 * dialog, and one more centres the map on the selected airport.
 */
package main.java.guru.vfrflight.gui.flightplan.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.AlternateAirport;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.gui.flightplan.AddAlternateFromDBDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.SelectAirportFrequencyDialog;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;
import main.java.guru.vfrflight.gui.table.AlternateAirportsDataTable;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.UnitUtil;

public class AlternateAirportsCollapsablePanel extends CollapsablePanel {
	private static final long serialVersionUID = 7390101499740554193L;

	private AlternateAirportsDataTable alternateAirportsTable;

	private JButton newFromDbButton;
	private JButton showInTheMapButton;
	private JButton removeButton;
	private JButton clearAllButton;

	public AlternateAirportsCollapsablePanel(boolean expanded) {
		super(Messages.getInstance().get("main_frame_tab_alternate_airports"));
		JPanel pointsTabPanel = new JPanel();
		pointsTabPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel infoPanel = new JPanel();
		pointsTabPanel.add(infoPanel, BorderLayout.SOUTH);
		infoPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel buttonPanel = new JPanel();
		infoPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		newFromDbButton = new JButton(Messages.getInstance().get("main_frame_tab_alternate_airports_new_from_db"));
		newFromDbButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				newFromDbAction();
			}
		});
		buttonPanel.add(newFromDbButton);
		
		showInTheMapButton = new JButton(Messages.getInstance().get("main_frame_tab_alternate_airports_show_in_the_map"));
		showInTheMapButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				showInTheMapAction();
			}
		});
		buttonPanel.add(showInTheMapButton);
		
		removeButton = new JButton(Messages.getInstance().get("main_frame_tab_alternate_airports_remove"));
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				delAlternateAirportAction();
			}
		});
		buttonPanel.add(removeButton);
		
		clearAllButton = new JButton(Messages.getInstance().get("clear_all"));
		clearAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeAllAlternateAirportAction();
			}
		});
		buttonPanel.add(clearAllButton);
		pointsTabPanel.setPreferredSize(new Dimension(370, 150));
		setContentPanel(pointsTabPanel);

		// The table is given the route's alternate-airport list when it is created; later changes
		// reach it through setData or addAirport.
		alternateAirportsTable = new AlternateAirportsDataTable(FlightPlanBean.getInstance().getRoute().getAlternateAirports());
		pointsTabPanel.add(alternateAirportsTable, BorderLayout.CENTER);

		setExpanded(expanded);
	}

	/**
	 * The route list is emptied first and the table is then reloaded from that empty list, so the
	 * table never shows entries the route no longer holds.
	 */
	protected void removeAllAlternateAirportAction() {
		FlightPlanBean.getInstance().getRoute().getAlternateAirports().clear();
		alternateAirportsTable.setData(FlightPlanBean.getInstance().getRoute().getAlternateAirports());
		MapFrame.getInstance().updateMap();
	}

	protected void newFromDbAction() {
		AddAlternateFromDBDialog dialog = new AddAlternateFromDBDialog(MapFrame.getInstance());
		dialog.setVisible(true);
	}

	/**
	 * The selected table row is used directly as an index into the route list; the bounds check
	 * skips the action when nothing is selected or the row is past the list's end. The marker
	 * place is set just before this one updateMap call and reset to null right after it.
	 */
	protected void showInTheMapAction() {
		int row = alternateAirportsTable.getTable().getSelectedRow();
		if ((row >= 0) && (row < FlightPlanBean.getInstance().getRoute().getAlternateAirports().size())) {
			GpsPlace center = FlightPlanBean.getInstance().getRoute().getAlternateAirports().get(row).getGpsPlace();
			MapFrame.getInstance().centerOnPoint(center, 4);
			MapFrame.getInstance().setMarkerPlace(center);
			MapFrame.getInstance().updateMap();
			MapFrame.getInstance().setMarkerPlace(null);
		}
	}

	// ***************************************
	// IMPORT AIRPORT FROM DB
	// ***************************************
	public void markAirportAsAlternate(int id) {

		AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
		Airport airport = airportFacade.findAirportById(id);

		Double freq = null;
		boolean cont = true;
		// The frequency dialog appears only when the airport has frequencies. Without any, freq
		// stays null and cont stays true, so the airport is added with no frequency; if the dialog
		// closes without a choice, nothing is added.
		if (airport.getFrequencies().size() > 0) {
			SelectAirportFrequencyDialog dialog = new SelectAirportFrequencyDialog(airport.getFrequencies());
			dialog.setVisible(true);
			freq = dialog.getChosenFrequency();
			cont = dialog.isFrequencyWasChosen();
		}
		if (cont) {
			AlternateAirport alternateAirport = new AlternateAirport(airport, freq);
			// Elevation is taken as feet and converted to the configured altitude unit, then
			// rounded to a whole number; no conversion happens when the unit is already "ft" or
			// the elevation is null.
			if ((alternateAirport.getElev() != null) && !"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
				alternateAirport.setElev((int) Math.round(UnitUtil.recalculateAltitude(alternateAirport.getElev(), "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false)));
			}
			// The airport is appended to the route list and to the table separately, so the two
			// must get the same add to stay aligned row for row.
			FlightPlanBean.getInstance().getRoute().getAlternateAirports().add(alternateAirport);
			alternateAirportsTable.addAirport(alternateAirport);
			MapFrame.getInstance().updateMap();
		}
	}

	/**
	 * Removes selected airports
	 */
	private void delAlternateAirportAction() {
		// JTable returns the selected rows in ascending order, and each removal shifts later
		// entries left by one, so the q-th index is reduced by q. Example: with rows 1, 3 and 4
		// selected in a five-item list, the calls remove indexes 1, 2 and 2, which are the
		// original items 1, 3 and 4.
		if (alternateAirportsTable.getTable().getSelectedRow() >= 0) {
			int[] idxs = alternateAirportsTable.getTable().getSelectedRows();
			for (int q = 0; q < idxs.length; q++) {
				delAlternateAirportAction(idxs[q] - q);
			}
		}
	}

	/**
	 * Removes airport at the given index
	 */
	private void delAlternateAirportAction(int idx) {
		// An index at or beyond the list size is ignored. Each removal reloads the whole table and
		// redraws the map, so several selected rows cause several reloads.
		if (idx < FlightPlanBean.getInstance().getRoute().getAlternateAirports().size()) {
			// Removes alternate airport
			FlightPlanBean.getInstance().getRoute().getAlternateAirports().remove(idx);
			alternateAirportsTable.setData(FlightPlanBean.getInstance().getRoute().getAlternateAirports());
			MapFrame.getInstance().updateMap();
		}
	}

	public AlternateAirportsDataTable getAlternateAirportsTable() {
		return alternateAirportsTable;
	}

	public JButton getNewFromDbButton() {
		return newFromDbButton;
	}

	/**
	 * These setters only replace the field reference; the button already placed in the layout
	 * keeps its listener and stays on screen.
	 */
	public void setNewFromDbButton(JButton newFromDbButton) {
		this.newFromDbButton = newFromDbButton;
	}

	public JButton getShowInTheMapButton() {
		return showInTheMapButton;
	}

	public void setShowInTheMapButton(JButton showInTheMapButton) {
		this.showInTheMapButton = showInTheMapButton;
	}

	public JButton getRemoveButton() {
		return removeButton;
	}

	public void setRemoveButton(JButton removeButton) {
		this.removeButton = removeButton;
	}

	public void setAlternateAirportsTable(AlternateAirportsDataTable alternateAirportsTable) {
		this.alternateAirportsTable = alternateAirportsTable;
	}

}
