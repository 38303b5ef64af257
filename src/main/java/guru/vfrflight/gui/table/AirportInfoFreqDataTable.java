/*
 * Shows an airport's frequency list. The given AirportFreq list is sorted in place by its natural
 * order, which changes the caller's list, and then each entry is appended to the model. The first
 * column gets a minimum width and keeps the default renderer, while every other column is centred.
 */
package main.java.guru.vfrflight.gui.table;

import java.util.Collections;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.core.sql.entity.AirportFreq;
import main.java.guru.vfrflight.gui.table.model.AirportInfoFreqTableModel;

public class AirportInfoFreqDataTable extends StrippedDataTable {

    private static final long serialVersionUID = 2718753898207812934L;

    public AirportInfoFreqDataTable(List<AirportFreq> freqList) {
        super(new AirportInfoFreqTableModel());

        getTable().getColumnModel().getColumn(0).setMinWidth(150);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        for (int i = 1; i < getModel().getColumnCount(); i++) {
            getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
        }

        Collections.sort(freqList);
        addRows(freqList);

    }

    /**
     * Appends after any existing model rows without sorting. Only the constructor sorts.
     */
    public void addRows(List<AirportFreq> rows) {
        AirportInfoFreqTableModel model = (AirportInfoFreqTableModel)getModel();
        for (AirportFreq row : rows) {
            model.addRow(row);
        }
    }

}
