package main.java.guru.vfrflight.gui.table.model;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.FuelValues;

/**
 * {@link DataTableModel} data model for fuel table in flight plan panel.
 * 
 */
public class FuelTableModel extends DataTableModel {

	private static final long serialVersionUID = 6228107291350341215L;

	/**
	 * Max fuel load column index.
	 */
	public static final int COLUMN_QMAX = 0;

	/**
	 * Available fuel column index.
	 */
	public static final int COLUMN_QM = 1;

	/**
	 * Inflight fuel consumption column index.
	 */
	public static final int COLUMN_QNAV = 2;

	/**
	 * Min. landing fuel column index.
	 */
	public static final int COLUMN_QFL = 3;

	/**
	 * Taxi (Poz.&Roz) fuel column index.
	 */
	public static final int COLUMN_QLFT = 4;

	/**
	 * One tooltip per column, in the same order as the COLUMN_ constants.
	 */
	private String[] toolTips = new String[] { Messages.getInstance().get("table_qmax_tooltip"),
			Messages.getInstance().get("table_qm_tooltip"), Messages.getInstance().get("table_qnaw_tooltip"),
			Messages.getInstance().get("table_qnl_tooltip"), Messages.getInstance().get("table_qpoz_tooltip") };

	private static final Class[] columnTypes = new Class[] { Double.class, Double.class, Double.class, Double.class,
			Double.class };

	/**
	 * Every header carries the fuel unit from settings at construction, so a later unit change
	 * shows only in a new model.
	 */
	private final String[] columnNames = new String[] {
			Messages.getInstance().get("table_qmax", SettingsBean.getInstance().getParamUnitsFuel()),
			Messages.getInstance().get("table_qm", SettingsBean.getInstance().getParamUnitsFuel()),
			Messages.getInstance().get("table_qnaw", SettingsBean.getInstance().getParamUnitsFuel()),
			Messages.getInstance().get("table_qnl", SettingsBean.getInstance().getParamUnitsFuel()),
			Messages.getInstance().get("table_qpoz", SettingsBean.getInstance().getParamUnitsFuel()) };

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnTypes[columnIndex];
	}

	/**
	 * Creates {@link FuelTableModel} with column headers and no data.
	 */
	public FuelTableModel() {
		super(new Object[][] {}, new String[] {});

		setColumnIdentifiers(columnNames);
	}

	/**
	 * Creates new row with fuel-specific data.
	 * 
	 * @param values {@link FuelValues} object.
	 */
	public void setValues(FuelValues values) {
		// Appends a row on each call and never replaces an existing one, so calling it twice gives
		// two rows.
		addRow(new Object[] { values.getQmax(), values.getQm(), values.getQnav(), values.getQfl(), values.getQlft() });
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * @return the toolTips
	 */
	public String[] getToolTips() {
		return toolTips;
	}

	/**
	 * @param toolTips the toolTips to set
	 */
	public void setToolTips(String[] toolTips) {
		// The array is stored as given, not copied.
		this.toolTips = toolTips;
	}
}
