/*
 * Table of VfrPointDTO rows backed by VfrPointsTableModel. Point access, data retrieval and the
 * completeness check all forward to that model. Columns 4 and 8 use latitude and longitude combo
 * box editors. The table registers itself as selection listener and model listener, but both
 * handlers are empty here. suppressValueChanged is raised around setData and selectRow.
 */
package main.java.guru.vfrflight.gui.table;

import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.core.dto.VfrPointDTO;
import main.java.guru.vfrflight.gui.swing.LatitudeComboBoxEditor;
import main.java.guru.vfrflight.gui.swing.LongitudeComboBoxEditor;
import main.java.guru.vfrflight.gui.table.model.VfrPointsTableModel;
import main.java.guru.vfrflight.gui.table.vfr.VfrDataTable;

public class VfrPointsDataTable extends VfrDataTable implements ListSelectionListener, TableModelListener {

    private static final long serialVersionUID = 4542418712910153614L;

    /**
     * Protected, so subclasses can read it; it is true only while setData or selectRow runs.
     */
    protected boolean suppressValueChanged = false;

    public VfrPointsDataTable(List<VfrPointDTO> points) {
        super(new VfrPointsTableModel());

        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);

        getTable().getColumnModel().getColumn(0).setPreferredWidth(200);

        getTable().getColumnModel().getColumn(4).setPreferredWidth(25);
        getTable().getColumnModel().getColumn(4).setCellRenderer(renderer);
        // Narrow, fixed-size, centered column edited through a latitude combo box; column 8 is set
        // up the same way for longitude.
        getTable().getColumnModel().getColumn(4).setCellEditor(new LatitudeComboBoxEditor());
        getTable().getColumnModel().getColumn(4).setResizable(false);

        getTable().getColumnModel().getColumn(8).setPreferredWidth(25);
        getTable().getColumnModel().getColumn(8).setCellRenderer(renderer);
        getTable().getColumnModel().getColumn(8).setCellEditor(new LongitudeComboBoxEditor());
        getTable().getColumnModel().getColumn(8).setResizable(false);

        getTable().getSelectionModel().addListSelectionListener(this);
        getModel().addTableModelListener(this);

        if (points != null) {
            setData(points);
        }
    }

    @Override
    public void setData(List<VfrPointDTO> points) {
        // Raised before clearing and lowered after the last addPoint, so the whole reload runs
        // with the flag set.
        this.suppressValueChanged = true;
        clearData();
        for (VfrPointDTO point : points) {
            addPoint(point);
        }
        this.suppressValueChanged = false;
    }

    @Override
    public VfrPointsTableModel getModel() {
        return (VfrPointsTableModel) table.getModel();
    }

    @Override
    public VfrPointDTO getPointAtRow(int row) {
        return getModel().getPointAtRow(row);
    }

    @Override
    public List<VfrPointDTO> getData() {
        return getModel().getData();
    }

    @Override
    public void addPoint(VfrPointDTO point) {
        getModel().addPoint(point);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }

    @Override
    public void selectRow(int row) {
        this.suppressValueChanged = true;
        // The base selection runs with the flag raised.
        super.selectRow(row);
        this.suppressValueChanged = false;
    }

    @Override
    public void tableChanged(TableModelEvent e) {
    }

    @Override
    public boolean allRowsComplete() {
        return getModel().allRowsComplete();
    }

}
