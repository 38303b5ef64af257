/*
 * Edits weight-and-balance rows and keeps each row's torque in column 4 in step with its quantity
 * (column 1), quantity unit (column 2) and arm (column 3), using the table's current arm and
 * torque units. tableChanged compares the edited row with the previousRows snapshot: it converts
 * the quantity when its unit changes, recomputes torque, has the dialog refresh, and then takes a
 * new snapshot. Writes made by code run under suppressValueChanged, so tableChanged ignores them.
 * getMass and getCoG count only complete rows, meaning rows with quantity, unit and arm all set.
 */
package main.java.guru.vfrflight.gui.table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.flightplan.WeightAndBalanceDialog;
import main.java.guru.vfrflight.gui.swing.WnBQuantityUnitComboBoxEditor;
import main.java.guru.vfrflight.gui.table.model.DataTableModel;
import main.java.guru.vfrflight.gui.table.model.WeightAndBalanceTableModel;
import main.java.guru.vfrflight.gui.table.model.row.WnBRow;
import main.java.guru.vfrflight.util.UnitUtil;

public class WeightAndBalanceTable extends StrippedDataTable implements TableModelListener {

private static final long serialVersionUID = 6851022935930900321L;

private boolean suppressValueChanged = false;

private List<WnBRow> previousRows;

private WeightAndBalanceDialog dialog;

private String cogUnit;

private String torqueUnit;

/**
 * This constructor registers no model listener and leaves dialog and both units null. getModel
 * still casts, so the model passed in must be a WeightAndBalanceTableModel.
 */
public WeightAndBalanceTable(DataTableModel tableModel) {
	super(tableModel);
}

public WeightAndBalanceTable(WeightAndBalanceDialog dialog, String cogUnit, String torqueUnit) {

	super(new WeightAndBalanceTableModel());

	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
	renderer.setHorizontalAlignment(SwingConstants.CENTER);

	getTable().getColumnModel().getColumn(0).setPreferredWidth(180);
	getTable().getColumnModel().getColumn(1).setCellRenderer(renderer);
	getTable().getColumnModel().getColumn(3).setCellRenderer(renderer);
	getTable().getColumnModel().getColumn(1).setPreferredWidth(50);

	getTable().getColumnModel().getColumn(2).setPreferredWidth(40);
	getTable().getColumnModel().getColumn(2).setCellRenderer(renderer);
	getTable().getColumnModel().getColumn(2).setCellEditor(new WnBQuantityUnitComboBoxEditor());
	getTable().getColumnModel().getColumn(2).setResizable(false);

	getTable().getColumnModel().getColumn(3).setPreferredWidth(70);
	getTable().getColumnModel().getColumn(4).setPreferredWidth(110);
	getTable().getColumnModel().getColumn(4).setCellRenderer(renderer);

	getModel().addTableModelListener(this);

	this.dialog = dialog;
	this.cogUnit = cogUnit;
	this.torqueUnit = torqueUnit;
}

public void setData(List<WnBRow> rows) {
	suppressValueChanged = true;
	clearData();
	for(WnBRow row : rows) {
		// Rows missing a quantity, unit or arm are added with whatever torque they already carry.
		if(row.getQuantity() != null && row.getQuantityUnit() != null && row.getArm() != null) {
			row.setTorque(UnitUtil.calculateTorque(row.getQuantity(), row.getQuantityUnit(), row.getArm(),
					getCogUnit(), getTorqueUnit(), true));
		}
		addWnbRow(row);
	}
	// The snapshot is the list passed in, taken after its torques were filled in.
	setPreviousRows(rows);
	suppressValueChanged = false;
}

/**
 * Returns null only when the table has no rows; if no row is complete, the sum is 0.0.
 */
public Double getMass(String unit) {
	List<WnBRow> rows = getData();
	if(rows.size() > 0) {
		double mass = 0.0;
		for(WnBRow row : rows) {
			if(row.getQuantity() != null && row.getQuantityUnit() != null && row.getArm() != null) {
				double value = row.getQuantity();
				if(!unit.equals(row.getQuantityUnit())) {
					value = UnitUtil.recalculateFuel(value, row.getQuantityUnit(), unit, false);
				}
				mass += value;
			}
		}
		// Rounds to one decimal: 123.456 gives Math.round(1234.56) = 1235, so the result is 123.5.
		return Math.round(mass * 10.0) / 10.0;
	}
	return null;
}

/**
 * Returns the mass-weighted average of the arms, sum(mass * arm) / sum(mass), over complete rows
 * and in the table's arm unit. For example, 80 kg at 1.0 and 20 kg at 2.0 give 120 / 100 = 1.2.
 */
public Double getCoG() {
	// use the most frequent quantity unit of the complete rows as mass unit
	String massUnit = null;
	Map<String, Integer> counts = new HashMap<>();
	for(WnBRow row : getData()) {
		if(row.getQuantity() != null && row.getArm() != null && row.getQuantityUnit() != null) {
			if(!counts.containsKey(row.getQuantityUnit())) {
				counts.put(row.getQuantityUnit(), 1);
				continue;
			}
			int count = counts.get(row.getQuantityUnit());
			count++;
			counts.put(row.getQuantityUnit(), count);
		}
	}
	if(counts.size() > 0) {
		// A count below max is skipped, so on a tie the unit iterated last wins, and HashMap
		// iteration order is unspecified.
		int max = 0;
		for(Map.Entry<String, Integer> entry : counts.entrySet()) {
			if(massUnit != null && entry.getValue() < max) {
				continue;
			}
			massUnit = entry.getKey();
			max = entry.getValue();
		}
	} else {
		// With no complete rows the second loop adds nothing, so the result is null whichever unit
		// is used.
		massUnit = "kg";
	}

	double mass = 0.0;
	double cog = 0.0;
	for(WnBRow row : getData()) {
		if(row.getQuantity() != null && row.getQuantityUnit() != null && row.getArm() != null) {
			double rowMass = row.getQuantity();
			if(!massUnit.equals(row.getQuantityUnit())) {
				rowMass = UnitUtil.recalculateFuel(rowMass, row.getQuantityUnit(), massUnit, false);
			}
			cog = cog + rowMass * row.getArm();
			mass += rowMass;
		}
	}
	// Also returns null when the total mass is zero or negative, which avoids dividing by zero.
	return mass > 0.0 ? Double.valueOf(Math.round(cog / mass * 10.0) / 10.0) : null;
}

@Override
public WeightAndBalanceTableModel getModel() {
	return (WeightAndBalanceTableModel) table.getModel();
}

public WnBRow getWnbRowAt(int row) {
	return getModel().getWnbRowAt(row);
}

public List<WnBRow> getPreviousRows() {
	if(previousRows == null) {
		return new ArrayList<>();
	}
	return previousRows;
}

public List<WnBRow> getData() {
	return getModel().getData();
}

public void addWnbRow(WnBRow row) {
	suppressValueChanged = true;
	getModel().addWnbRow(row);
	suppressValueChanged = false;
}

/**
 * Converts each non-null arm out of the current unit and writes it to column 3 with events
 * suppressed, so torques are not recomputed. Only after that is the unit switched, which also
 * relabels the header. Passing the current unit does nothing.
 */
public void recalculateCoG(String unit) {
	if(!unit.equals(getCogUnit())) {
		suppressValueChanged = true;
		List<WnBRow> rows = getData();
		for(int i = 0; i < rows.size(); i++) {
			WnBRow row = rows.get(i);
			Double cog = row.getArm();
			if(cog != null) {
				cog = UnitUtil.recalculateDistance(cog, getCogUnit(), unit, true);
				getModel().setValueAt(cog, i, 3);
			}
		}
		setCogUnit(unit);
		suppressValueChanged = false;
	}
}

/**
 * Follows the same pattern for torque values in column 4; arms and quantities are left untouched.
 */
public void recalculateTorque(String torque) {
	if(!torque.equals(getTorqueUnit())) {
		suppressValueChanged = true;
		List<WnBRow> rows = getData();
		for(int i = 0; i < rows.size(); i++) {
			WnBRow row = rows.get(i);
			Double rowTorque = row.getTorque();
			if(rowTorque != null) {
				rowTorque = UnitUtil.recalculateTorque(rowTorque, getTorqueUnit(), torque, true);
				getModel().setValueAt(rowTorque, i, 4);
			}
		}
		setTorqueUnit(torque);
		suppressValueChanged = false;
	}
}

@Override
public void tableChanged(TableModelEvent e) {
	// && binds tighter than ||, so this reads: (not suppressed and no snapshot) or the first
	// changed row lies beyond the snapshot. The second case holds even while suppressed. In both
	// cases the snapshot is simply retaken; for example, appending a third row to a two-row
	// snapshot fires row 2, and 2 >= 2.
	if(!suppressValueChanged && getPreviousRows().size() == 0 || e.getFirstRow() >= getPreviousRows().size()) {
		setPreviousRows(getData());
	} else if(!suppressValueChanged) {
		WnBRow oldRow = getPreviousRows().get(e.getFirstRow());
		WnBRow newRow = getWnbRowAt(e.getFirstRow());
		if(oldRow != null && newRow != null) {
			suppressValueChanged = true;
			// quantity unit changed: convert the quantity into the new unit
			if(2 == e.getColumn() && oldRow.getQuantity() != null && newRow.getQuantity() != null
					&& !newRow.getQuantityUnit().equals(oldRow.getQuantityUnit())) {
				newRow.setQuantity(UnitUtil.recalculateFuel(oldRow.getQuantity(), oldRow.getQuantityUnit(),
						newRow.getQuantityUnit(), false));
				getModel().setValueAt(Math.round(newRow.getQuantity() * 10.0) / 10.0, e.getFirstRow(), 1);
			}
			// Torque is recomputed after any edit to a row already in the snapshot, and is cleared
			// when the quantity or arm is missing.
			if(newRow.getQuantity() != null && newRow.getArm() != null) {
				getModel().setValueAt(UnitUtil.calculateTorque(newRow.getQuantity(), newRow.getQuantityUnit(),
						newRow.getArm(), getCogUnit(), getTorqueUnit(), true), e.getFirstRow(), 4);
			} else {
				getModel().setValueAt(null, e.getFirstRow(), 4);
			}
			// The flag is dropped before the dialog refresh. dialog is null when the one-argument
			// constructor was used.
			suppressValueChanged = false;
			dialog.recalculateInfoLabel();
			// Taking a new snapshot makes the next edit compare against the values just written.
			setPreviousRows(getData());
		}
	}
}

public void setPreviousRows(List<WnBRow> previousRows) {
	this.previousRows = previousRows;
}

@Override
public void removeRow(int row) {
	suppressValueChanged = true;
	getModel().removeRow(row);
	suppressValueChanged = false;
}

public String getCogUnit() {
	return cogUnit;
}

public void setCogUnit(String cogUnit) {
	this.cogUnit = cogUnit;
	updateHeader();
}

public String getTorqueUnit() {
	return torqueUnit;
}

public void setTorqueUnit(String torqueUnit) {
	this.torqueUnit = torqueUnit;
	updateHeader();
}

/**
 * Each header is the localized label followed by the unit in square brackets. The header is
 * repainted so the new text shows.
 */
public void updateHeader() {
	getTable().getTableHeader().getColumnModel().getColumn(3)
			.setHeaderValue(Messages.getInstance().get("wnb_table_arm") + " [" + cogUnit + "]");
	getTable().getTableHeader().getColumnModel().getColumn(4)
			.setHeaderValue(Messages.getInstance().get("wnb_table_torque") + " [" + torqueUnit + "]");
	getTable().getTableHeader().repaint();
}

/**
 * Suppressed so the removal of rows is not compared against previousRows.
 */
@Override
public void clearData() {
	suppressValueChanged = true;
	super.clearData();
	suppressValueChanged = false;
}
}
