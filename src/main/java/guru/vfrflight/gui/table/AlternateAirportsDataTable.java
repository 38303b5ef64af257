/*
 * Shows the route's alternate airports and writes user edits back to them. Elevation edits in
 * column 1 and frequency edits in column 2 are copied onto the AlternateAirport at the same index
 * in FlightPlanBean's route. suppressChanges is raised around clearData and addAirport so that the
 * model events these cause are not written back.
 */
package main.java.guru.vfrflight.gui.table;

import java.awt.Font;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.core.AlternateAirport;
import main.java.guru.vfrflight.gui.table.model.AlternateAirportsTableModel;

public class AlternateAirportsDataTable extends StrippedDataTable
    implements TableModelListener {

    private static final long serialVersionUID = -8774882089083318454L;

    private boolean suppressChanges = false;

    public AlternateAirportsDataTable(List<AlternateAirport> airports) {
        super(new AlternateAirportsTableModel());

        disableMouseWheel();

        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);

        getTable().getColumnModel().getColumn(0).setPreferredWidth(200);
        getTable().getTableHeader().setFont(new Font(Font.SANS_SERIF, Font.BOLD, 9));
        getTable().setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 10));

        // Every column after the first is centred and given a preferred width of 150.
        for (int i = 1; i < getModel().getColumnCount(); i++) {
            getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
            getTable().getColumnModel().getColumn(i).setPreferredWidth(150);
        }

        // With more than three airports, the columns keep their preferred widths instead of being
        // squeezed to the view width.
        if (airports.size() > 3) {
            getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }

        setData(airports);

        // The listener is added after the initial setData, so the initial rows are never written
        // back.
        getModel().addTableModelListener(this);
    }

    public void setData(List<AlternateAirport> airports) {
        clearData();

        for (AlternateAirport airport : airports) {
            addAirport(airport);
        }
    }

    @Override
    public void clearData() {
        suppressChanges = true;
        super.clearData();
        suppressChanges = false;
    }

    @Override
    public AlternateAirportsTableModel getModel() {
        return (AlternateAirportsTableModel)table.getModel();
    }

    public void addAirport(AlternateAirport airport) {
        suppressChanges = true;
        getModel().addAirport(airport);
        suppressChanges = false;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        if (!suppressChanges) {
            int row = e.getFirstRow();
            // Assumes model row i and the route's alternate list entry i are the same airport. The
            // table order must therefore follow the route list.
            AlternateAirport oldRow = FlightPlanBean.getInstance().getRoute().getAlternateAirports().get(row);
            if (2 == e.getColumn()) {
                oldRow.setFrequency(getFreqAt(row));
            } else if (1 == e.getColumn()) {
                oldRow.setElev(getElevAt(row));
            }
        }
    }

    private Double getFreqAt(int row) {
        // Column 2 must hold a Double and column 1 an Integer, or these casts throw.
        return (Double) getModel().getValueAt(row, 2);
    }

    private Integer getElevAt(int row) {
        return (Integer) getModel().getValueAt(row, 1);
    }
}
