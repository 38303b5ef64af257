/*
 * Lists airports found by an alternates search. Each added airport goes both into the model and
 * into the airports list in the same order. A double click, or a call to centerOnSelected, maps
 * the selected row index to that airport's GpsPlace and centres the MapFrame on it with a marker.
 * setData clears both lists before refilling them.
 */
package main.java.guru.vfrflight.gui.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.table.model.AlternatesSearchResultTableModel;

public class AlternatesSearchResultDataTable extends DataTable implements MouseListener {

    private static final long serialVersionUID = -5595663743454358933L;

    private List<Airport> airports;

    public AlternatesSearchResultDataTable() {
        super(new AlternatesSearchResultTableModel());
        getTable().getColumnModel().getColumn(0).setPreferredWidth(250);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        for (int i = 1; i < getModel().getColumnCount(); i++) {
            getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        getTable().addMouseListener(this);
    }

    public void setData(List<Airport> airports) {
        clearData();
        for (Airport airport : airports) {
            addRow(airport);
        }
    }

    @Override
    public void clearData() {
        // The local list is cleared together with the model so that indexes keep matching.
        getAirports().clear();
        super.clearData();
    }

    public void addRow(Airport airport) {
        AlternatesSearchResultTableModel model = (AlternatesSearchResultTableModel)getModel();
        model.addRow(airport);
        // The airport is appended after the model row, keeping both lists the same length.
        getAirports().add(airport);
    }

    public void centerOnSelected() {
        // getSelectedRow is -1 when nothing is selected, so nothing happens then.
        if (getTable().getSelectedRow() >= 0) {
            showPointOnMap(getTable().getSelectedRow());
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            centerOnSelected();
        }
    }

    public void showPointOnMap(int i) {
        // The airport at the selected index supplies the place used for centring, for the marker
        // and for the redraw.
        GpsPlace place = getAirports().get(i).getGpsPlace();
        MapFrame.getInstance().centerOnPoint(place, 8);
        MapFrame.getInstance().setMarkerPlace(place);
        MapFrame.getInstance().updateMap();
    }

    public List<Airport> getAirports() {
        // Created lazily, so getAirports never returns null unless setAirports stored a null.
        if (airports == null) {
            airports = new ArrayList<>();
        }
        return airports;
    }

    /**
     * Replaces the indexed list without touching the model. The new list must follow the model's
     * row order.
     */
    public void setAirports(List<Airport> airports) {
        this.airports = airports;
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

}
