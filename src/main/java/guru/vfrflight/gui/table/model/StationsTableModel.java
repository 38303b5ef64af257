/*
 * Lists weather stations by ICAO code, with their METAR and TAF text, in a read-only table. The
 * Station objects are kept in a list that runs parallel to the rows. addStation appends to both,
 * so row i matches station i as long as only addStation adds rows, and getRow looks a station up
 * by row index.
 */
package main.java.guru.vfrflight.gui.table.model;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.weather.core.Station;

public class StationsTableModel extends DataTableModel {

    private static final long       serialVersionUID = 1303028427936428475L;
    
    public static final int COLUMN_NAME = 0;
    public static final int COLUMN_REPORT = 1;
    
    /**
     * Created lazily by getStations; a list passed to setStations is used as it stands, and new
     * stations are appended to it.
     */
    public List<Station> stations;

    private static final Class[] columnTypes = new Class[] { 
            String.class,
            String.class
    };

    private final String[] columnNames = new String[] {
            Messages.getInstance().get("table_name"),
            "METAR; TAF"
    };

    @Override
    public Class getColumnClass(final int columnIndex) {
        return columnTypes[columnIndex];
    }

    public StationsTableModel() {
        super(new Object[][] {}, new String[] {});
        this.setColumnIdentifiers(this.columnNames);
    }
    
    public void addStation(final Station station) {
        String txt = "";
        
        // When both reports are present they are separated by a blank line; with only one, that
        // report stands alone; with neither, the cell stays empty.
        if (station.getReport().getMetar() != null && station.getReport().getTaf() != null) {
            txt += station.getReport().getMetar() + "\n\n" + station.getReport().getTaf();
        } else if (station.getReport().getMetar() != null) {
            txt += station.getReport().getMetar();
        } else if (station.getReport().getTaf() != null) {
            txt += station.getReport().getTaf();
        }
        final Object[] row = new Object[] {
                station.getIcao(),
                txt
        };
        // The station is recorded before the row, so its list index equals the new row index.
        getStations().add(station);
        addRow(row);
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public Station getRow(final int selectedRow) {
        // An index past the end of the list gives null instead of an exception.
        if (selectedRow < getStations().size()) {
            return getStations().get(selectedRow);
        }
        return null;
    }

    public List<Station> getStations() {
        if(this.stations == null) {
            this.stations = new ArrayList<Station>();
        }
        return stations;
    }

    public void setStations(List<Station> stations) {
        this.stations = stations;
    }
}
