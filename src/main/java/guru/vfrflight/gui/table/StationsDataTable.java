/*
 * Lists weather Station objects in a compact table and centers the map on the selected one. The
 * constructor sets small fonts, caps the first column at 100 pixels, word-wraps the second column
 * and disables the mouse wheel. setData clears the rows through the overridden clearData and then
 * adds each station to the model.
 */
package main.java.guru.vfrflight.gui.table;

import java.awt.Font;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.table.model.StationsTableModel;
import main.java.guru.vfrflight.weather.core.Station;

public class StationsDataTable extends DataTable {

	private static final long serialVersionUID = 5028784581336087119L;
	
	public StationsDataTable() {
		super(new StationsTableModel());
		disableMouseWheel();
		getTable().getTableHeader().setFont(new Font("SansSerif", Font.BOLD, 9));
		getTable().setFont(new Font("SansSerif", Font.PLAIN, 10));
		getTable().getColumnModel().getColumn(0).setMaxWidth(100);
		getTable().getColumnModel().getColumn(1).setCellRenderer(new WordWrapCellRenderer());
	}

	public void setData(List<Station> stations) {
		clearData();
		for (Station station : stations) {
			addStation(station);
		}
	}
    
    public void addStation(Station station) {
    	StationsTableModel model = (StationsTableModel)getModel();
    	model.addStation(station);
    }
    
    public void centerMapOnSelectedStation() {
    	int selectedRow = getTable().getSelectedRow();
    	if(selectedRow>=0) {
    		StationsTableModel model = (StationsTableModel)getModel();
    		Station station = model.getRow(selectedRow);
    		// MapFrame centers on places, so a GpsPlace is built from the station's latitude,
    		// longitude and name.
    		GpsPlace place = new GpsPlace(new GpsCoord(station.getLat()),new GpsCoord(station.getLon()),station.getName());
    		MapFrame.getInstance().centerOnPoint(place, false);
  			// The map is redrawn explicitly after centering, which is called here with false.
  			MapFrame.getInstance().updateMap();
    	}
    }
    
    /**
     * Besides the base clearing, passes null to the model's setStations, so setData always refills
     * after that reset.
     */
    @Override
    public void clearData() {
        super.clearData();
        StationsTableModel model = (StationsTableModel)getModel();
        model.setStations(null);
    	
    }

}
