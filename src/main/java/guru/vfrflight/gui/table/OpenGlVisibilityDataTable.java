/*
 * Lists named visibility switches for an OpenGlViewerFrame and sends each checkbox change back to
 * it through visibilityTableAction, passing the row's key and new value. The panel's width is
 * sized from the longest key.
 */
package main.java.guru.vfrflight.gui.table;

import java.awt.Dimension;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import main.java.guru.vfrflight.gui.flightplan.opengl.OpenGlViewerFrame;

public class OpenGlVisibilityDataTable extends BooleanDataTable implements TableModelListener {

	private static final long serialVersionUID = 6771896991582651031L;

	private boolean suppressValueChanged = false;
	private final OpenGlViewerFrame mainPanel;


	public OpenGlVisibilityDataTable(OpenGlViewerFrame mainPanel, Map<String, Boolean> values) {
		// Unlike its parent, this constructor reads values.keySet(), so values must not be null.
		super(values, false);
		this.mainPanel = mainPanel;

		int maxLength = 0;
		for (String key : values.keySet())
			if (key.length() > maxLength) {
				maxLength = key.length();
			}

		// Fixed width for short keys, otherwise grow with the longest key.
		int width = (maxLength < 40 ? 300 : ((maxLength * 5) + 100));

		this.setPreferredSize(new Dimension(width, 300));

		// Registered after the rows are added, so the initial load sends nothing to the frame.
		getModel().addTableModelListener(this);
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		if (!suppressValueChanged) {
			// Row inserts and removals report all columns rather than column 1, so only edits to
			// the flag column reach the frame, and only for the event's first row.
			if (1 == e.getColumn())
				mainPanel.visibilityTableAction(getModel().getKeyAt(e.getFirstRow()), getModel().getValueAt(e.getFirstRow()));
		}
	}
}
