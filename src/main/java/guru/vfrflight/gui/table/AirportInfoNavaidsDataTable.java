/*
 * Builds a table of navaids around an airport. NavaidFacade is queried twice, with two radii and
 * two sets of flags, and the results are merged into one Set of places. Each place becomes a
 * NavaidsRow holding its type, ident, a formatted frequency, radial text and distance, all taken
 * from GpsUtil.getVorRadial between the navaid and the airport centre. The rows are sorted and
 * kept in the rows field so that a double click can centre the MapFrame on the matching navaid.
 */
package main.java.guru.vfrflight.gui.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.table.NavaidsRow;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.table.model.AirportInfoNavaidsTableModel;
import main.java.guru.vfrflight.sql.facade.NavaidFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;

public class AirportInfoNavaidsDataTable extends StrippedDataTable implements MouseListener {

    private static final long serialVersionUID = -2682344090206471501L;

    private List<NavaidsRow> rows;

    public AirportInfoNavaidsDataTable(GpsPlace airportCenter, Double magvar) {
        super(new AirportInfoNavaidsTableModel());

        getTable().getColumnModel().getColumn(1).setMaxWidth(50);
        getTable().getColumnModel().getColumn(0).setMaxWidth(50);

        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        for (int i = 0; i < getModel().getColumnCount(); i++) {
            getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        NavaidFacade navaidFacade = new NavaidFacade(DBUtil.getDataSource());
        // The second query's results are added into this returned Set, so the Set must be mutable.
        // A place found by both queries collapses into one entry only as far as GpsPlace equality
        // allows.
        Set<GpsPlace> navaidsList = navaidFacade.findInRadius(airportCenter, 100.0, true, false, false);
        navaidsList.addAll(navaidFacade.findInRadius(airportCenter, 10.0, false, true, true));

        List<NavaidsRow> rows = new ArrayList<>();
        for (GpsPlace p : navaidsList) {
            NavaidsRow n = new NavaidsRow();
            n.setType(p.getType());
            n.setIdent(p.getName());
            // VOR, VOR-DME and DME use VOR frequency formatting. Every other type goes through NDB
            // formatting.
            if ("VOR".equals(p.getType()) || "VOR-DME".equals(p.getType()) || "DME".equals(p.getType())) {
                n.setFreq(FormatUtil.formatVorFrequency(p.getDataInt("freq")));
            } else {
                n.setFreq(FormatUtil.formatNdbFrequency(p.getDataInt("freq")));
            }
            LineSegment seg = GpsUtil.getVorRadial(p, airportCenter);
            n.setRadDist(FormatUtil.formatRadial(seg));
            // The diagonal distance is used when the segment has one. Otherwise the plain distance
            // is used.
            n.setDist(seg.getDiagonalDistance() != null ? seg.getDiagonalDistance() : seg.getDistance());
            n.setPlace(p);
            rows.add(n);
        }

        // Sorting uses NavaidsRow's natural order. It happens before addRows so the model order
        // and the rows field match.
        Collections.sort(rows);
        addRows(rows);

        getTable().addMouseListener(this);
    }

    /**
     * The model rows are appended while the field is replaced, so indexes line up only on an empty
     * model.
     */
    public void addRows(List<NavaidsRow> rows) {
        AirportInfoNavaidsTableModel model = (AirportInfoNavaidsTableModel)getModel();
        this.rows = rows;
        for (NavaidsRow row : rows) {
            model.addRow(row);
        }
    }

    public List<NavaidsRow> getRows() {
        return rows;
    }

    /**
     * Replaces the list that showPointOnMap indexes without touching the model. The new list must
     * follow the model's row order.
     */
    public void setRows(List<NavaidsRow> rows) {
        this.rows = rows;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            showPointOnMap(getTable().getSelectedRow());
        }
    }

    /**
     * i must be a valid index into rows. Unlike the centre point in the runway table, the place is
     * used here without a null check.
     */
    public void showPointOnMap(int i) {
        MapFrame.getInstance().centerOnPoint(rows.get(i).getPlace(), 7);
        MapFrame.getInstance().setMarkerPlace(rows.get(i).getPlace());
        MapFrame.getInstance().updateMap();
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
