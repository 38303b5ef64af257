/*
 * Builds a table of runway ends for one airport from a list of Runway entities. A runway with a
 * heading gives two rows, one per end, which share length, width, surface and centre point. A
 * runway without a heading but with a description gives a single row. All rows are sorted,
 * appended to the model and kept in the rows field, so that a double click can map the selected
 * row index back to a runway centre and show it on the MapFrame. Each end with a heading is
 * matched to an ILS by comparing headings.
 */
package main.java.guru.vfrflight.gui.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Ils;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.table.RunwayRow;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.table.model.AirportInfoTableModel;
import main.java.guru.vfrflight.util.GpsUtil;

public class AirportInfoDataTable extends StrippedDataTable implements MouseListener {

    private static final long serialVersionUID = -6425637939086993730L;

    private Double magvar;

    /**
     * The list last passed to addRows. showPointOnMap indexes it by the selected table row, so it
     * must stay in the same order as the model's rows.
     */
    private List<RunwayRow> rows;

    public AirportInfoDataTable(List<Runway> runways, Double magvar) {
        super(new AirportInfoTableModel());
        this.magvar = magvar;

        // These indexes assume AirportInfoTableModel has at least eight columns.
        getTable().getColumnModel().getColumn(0).setMaxWidth(60);
        getTable().getColumnModel().getColumn(1).setMinWidth(90);
        getTable().getColumnModel().getColumn(4).setMinWidth(90);
        getTable().getColumnModel().getColumn(5).setMinWidth(110);
        getTable().getColumnModel().getColumn(6).setMaxWidth(50);
        getTable().getColumnModel().getColumn(7).setMaxWidth(50);

        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        // Every column except the last two gets the centred renderer. The last two keep the
        // default renderer.
        for (int i = 0; i < getModel().getColumnCount() - 2; i++) {
            getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        List<RunwayRow> rows = new ArrayList<>();
        for (Runway rwy : runways) {
            rows.addAll(getRunwayRows(rwy));
        }

        // Sorting uses RunwayRow's natural order. It happens before addRows so that the model and
        // the rows field get the same order.
        Collections.sort(rows);
        addRows(rows);

        getTable().addMouseListener(this);
    }

    /**
     * Replaces the rows field but appends to the model. Indexes line up only when the model was
     * empty before the call.
     */
    public void addRows(List<RunwayRow> rows) {
        AirportInfoTableModel model = (AirportInfoTableModel)getModel();
        this.rows = rows;

        for (RunwayRow row : rows) {
            model.addRow(row);
        }
    }

    /**
     * Reads the rows back from the model, not from the rows field.
     */
    public List<RunwayRow> getRows() {
        AirportInfoTableModel model = (AirportInfoTableModel) getModel();
        return model.getRows();
    }

    private List<RunwayRow> getRunwayRows(Runway rwy) {
        List<RunwayRow> rows = new ArrayList<>();
        GpsPlace rwyCenter = null;

        // The centre is left null if either coordinate is missing. Rows then carry a null place,
        // and showPointOnMap does nothing for them.
        if (rwy.getLat() != null && rwy.getLon() != null) {
            rwyCenter = new GpsPlace(
                new GpsCoord(rwy.getLat()),
                new GpsCoord(rwy.getLon())
            );
        }

        // This branch unboxes length, width and the secondary heading through Math.round, so the
        // runway must have them. The description branch below checks length and width for null
        // instead.
        if (rwy.getHeading() != null) {
            RunwayRow primaryRow = new RunwayRow();
            primaryRow.setName(rwy.getPrimaryName());
            primaryRow.setHeading((int) Math.round(rwy.getHeading()));
            primaryRow.setLength((int) Math.round(rwy.getLength()));
            primaryRow.setWidth((int) Math.round(rwy.getWidth()));
            if (rwy.getSurface() != null) {
                // The message key is "surface_type_" followed by the lowercased surface name. For
                // example, a surface named GRASS looks up "surface_type_grass".
                primaryRow.setType(Messages.getInstance().get("surface_type_" + rwy.getSurface().toString().toLowerCase()));
            }
            primaryRow.setPlace(rwyCenter);
            // Each end compares its own heading, so the two ends of one runway can get different
            // ILS entries, or only one of them can get an entry.
            setIls(rwy.getIls(), primaryRow, true);
            rows.add(primaryRow);

            RunwayRow secondaryRow = new RunwayRow();
            secondaryRow.setName(rwy.getSecondaryName());
            secondaryRow.setHeading((int) Math.round(rwy.getSecondaryHeading()));
            secondaryRow.setLength((int) Math.round(rwy.getLength()));
            secondaryRow.setWidth((int) Math.round(rwy.getWidth()));
            if (rwy.getSurface() != null) {
                secondaryRow.setType(Messages.getInstance().get("surface_type_" + rwy.getSurface().toString().toLowerCase()));
            }
            secondaryRow.setPlace(rwyCenter);
            setIls(rwy.getIls(), secondaryRow, false);
            rows.add(secondaryRow);
        } else if (rwy.getDesc() != null) {
            RunwayRow primaryRow = new RunwayRow();
            primaryRow.setName(rwy.getDesc());
            if (rwy.getLength() != null) {
                primaryRow.setLength((int) Math.round(rwy.getLength()));
            }
            if (rwy.getWidth() != null) {
                primaryRow.setWidth((int) Math.round(rwy.getWidth()));
            }
            if (rwy.getSurface() != null) {
                primaryRow.setType(Messages.getInstance().get("surface_type_" + rwy.getSurface().toString().toLowerCase()));
            }
            primaryRow.setPlace(rwyCenter);
            rows.add(primaryRow);
        }

        return rows;
    }


    public Double getMagvar() {
        return magvar;
    }

    public void setMagvar(Double magvar) {
        this.magvar = magvar;
    }
    
    // Takes the first ILS whose magnetic heading is within 45 degrees of the runway heading
    private void setIls(List<Ils> ilsList, RunwayRow row, boolean primaryRunway) {
        // The ILS list is iterated without a null check, so it must not be null. The first match
        // wins even when a later ILS is closer.
        for (Ils ils : ilsList) {
            // The difference is wrapped at 360. Runway 90 against ILS 130 gives 40
            // and matches; against 140 it gives 50 and does not.
            if (Math.abs(GpsUtil.normalizeDirection(row.getHeading() - ils.getMagHeading().doubleValue())) <= 45) {
                row.setDme(ils.isDme());
                row.setGs(ils.isGs());
                // The text is the ident, a space, the frequency, a slash, then the heading rounded
                // to whole degrees and a degree sign. For example, a heading of 87.6 is shown as
                // 88°.
                row.setIls(ils.getIdent() + " " + ils.getFrequency() + "/" + Math.round(ils.getMagHeading()) + "°");
                break;
            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            // The selected row index is used directly as an index into rows.
            showPointOnMap(getTable().getSelectedRow());
        }
    }

    /**
     * i must be a valid index into rows.
     */
    public void showPointOnMap(int i) {
        GpsPlace center = rows.get(i).getPlace();
        if (center != null) {
            MapFrame.getInstance().centerOnPoint(center, 4);
            MapFrame.getInstance().setMarkerPlace(center);
            // Runs after the centre and the marker are set, so the redrawn map shows both.
            MapFrame.getInstance().updateMap();
        }
    }

    /**
     * Only double clicks are handled. The other mouse events are ignored.
     */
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
