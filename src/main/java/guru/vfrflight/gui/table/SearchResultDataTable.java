/*
 * Lists GpsPlace search results and, on a double click, shows the selected place on the map. The
 * constructor sets up the columns and registers the table itself as mouse listener. setData clears
 * the rows and refills them through addRow. showPointOnMap wraps the row's place in a new
 * RoutePlace and then takes one of two paths. With drawPointOnMap set, it adds that point to the
 * flight plan route as a phantom VOR or a phantom point and centers on it. Otherwise it only
 * centers with an argument of 8 and sets the map marker.
 */
package main.java.guru.vfrflight.gui.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.table.model.SearchResultTableModel;

public class SearchResultDataTable extends DataTable implements MouseListener {

    private static final long serialVersionUID = -7332548675998632230L;

    /**
     * Picks addPhantomVor over addPhantomPoint in showPointOnMap; it is false until setNavaidMode
     * changes it.
     */
    private boolean navaidMode = false;

    /**
     * Fixed at construction; the no-argument constructor passes true, so results go onto the route
     * by default.
     */
    private final boolean drawPointOnMap;

    public SearchResultDataTable() {
        this(true);
    }

    public SearchResultDataTable(boolean drawPointOnMap) {
        super(new SearchResultTableModel());
        getTable().getColumnModel().getColumn(0).setPreferredWidth(250);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);

        // Starts at 1 so column 0 keeps the default renderer; one shared centering renderer serves
        // every other column.
        for (int i = 1; i < getModel().getColumnCount(); i++) {
            getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
        }
        getTable().addMouseListener(this);

        this.drawPointOnMap = drawPointOnMap;
    }

    public void setData(List<GpsPlace> places) {
        clearData();
        for (GpsPlace place : places) {
            addRow(place);
        }
    }

    public void addRow(GpsPlace place) {
        SearchResultTableModel model = (SearchResultTableModel) getModel();
        model.addRow(place);
    }

    public void centerOnSelected() {
        // getSelectedRow gives -1 when nothing is selected, so this guard keeps showPointOnMap
        // from reading row -1.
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

    public void showPointOnMap(int row) {
        SearchResultTableModel model = (SearchResultTableModel) getModel();
        RoutePlace phantomPoint = new RoutePlace(model.getRow(row));
        if (drawPointOnMap) {
            if (navaidMode) {
                FlightPlanBean.getInstance().getRoute().addPhantomVor(phantomPoint);
            } else {
                FlightPlanBean.getInstance().getRoute().addPhantomPoint(phantomPoint);
            }
            MapFrame.getInstance().centerOnPoint(phantomPoint);
        } else {
            MapFrame.getInstance().centerOnPoint(phantomPoint, 8);
            MapFrame.getInstance().setMarkerPlace(phantomPoint);
        }
        // Runs on both paths, so the shown place is always temporarily highlighted.
        MapFrame.getInstance().setPlaceTempHighlightMode(phantomPoint);
    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {

    }

    @Override
    public void mousePressed(MouseEvent e) {

    }

    @Override
    public void mouseReleased(MouseEvent e) {

    }

    public void setNavaidMode(boolean navaidMode) {
        this.navaidMode = navaidMode;
    }

}
