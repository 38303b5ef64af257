/*
 * Shows alternate results for a Route through AlternatesResultTableModel. The route constructor
 * makes the first column 200 wide and every later column centred and 100 wide, and it turns off
 * auto resizing when the route has more than four VORs. The no-argument constructor builds an
 * empty model and leaves the columns unstyled.
 */
package main.java.guru.vfrflight.gui.table;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.gui.table.model.AlternatesResultTableModel;

public class AlternatesResultDataTable extends StrippedDataTable {

    private static final long serialVersionUID = -392501229893474950L;

    public AlternatesResultDataTable(Route route) {
        super(new AlternatesResultTableModel(route));

        getTable().getColumnModel().getColumn(0).setPreferredWidth(200);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        for (int i = 1; i < getModel().getColumnCount(); i++) {
            getTable().getColumnModel().getColumn(i).setCellRenderer(renderer);
            getTable().getColumnModel().getColumn(i).setPreferredWidth(100);
        }
        if (route.getVors().size() > 4) {
            getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        }
    }

    public AlternatesResultDataTable() {
        super(new AlternatesResultTableModel());
    }

}
