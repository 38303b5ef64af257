/*
 * Builds a collapsible route-points section with a table wrapper in the centre and a table-format
 * chooser above it. Below the wrapper sit a distance/time readout and two rows of route-editing
 * buttons. The constructor only lays out components: it attaches no listeners and never creates a
 * WaypointsDataTable, so pointsTable stays null until setPointsTable is called. Callers reach the
 * wrapper, labels, combo and buttons through the getters to add content and behaviour. Each setter
 * only replaces the field reference; it neither removes the old component from the layout nor adds
 * the new one.
 */
package main.java.guru.vfrflight.gui.flightplan.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;
import main.java.guru.vfrflight.gui.table.waypoints.WaypointsDataTable;

public class PointsCollapsablePanel extends CollapsablePanel {
	private static final long serialVersionUID = -9067537190166774178L;

	/**
	 * Pairs a localized label with a WaypointsDataTable format constant. The array is built once
	 * when the class loads, so the labels use the Messages strings of that moment and every
	 * instance's combo model holds these same item objects.
	 */
	private static NumericComboBoxItem[] TABLE_TYPES_COMBO = new NumericComboBoxItem[] {
			new NumericComboBoxItem(
					Messages.getInstance().get("points_table_type_deg_min_sec"),
					WaypointsDataTable.TYPE_DEG_MIN_SEC),
			new NumericComboBoxItem(
					Messages.getInstance().get("points_table_type_decimal"),
					WaypointsDataTable.TYPE_DECIMAL) };

	/**
	 * Fills the CENTER of the main BorderLayout and is left empty here; its preferred size of
	 * 370x120 reserves room before a table is put inside.
	 */
	private JPanel pointsTableWrapper;
	/**
	 * The constructor never assigns this field, so it is null until setPointsTable is called.
	 */
	private WaypointsDataTable pointsTable;
	private JLabel infoDistanceTimeLabel;
	/**
	 * Starts as "--- / ---" in blue; callers change its text through the getter.
	 */
	private JLabel infoDistanceTimeValueLabel;
	
	private JButton newPtsButton;
	private JButton newPtsFromDBButton;
	private JButton delPtsButton;
	private JButton duplPtsButton;
	private JButton downPtsButton;
	private JButton msaPtsButton;
	private JButton clearAllButton;
	private JButton upPtsButton;
	
	private JPanel tableTypeComboPanel;
	private JComboBox<NumericComboBoxItem> tableTypeComboBox;
	private JButton reverseRouteButton;
	private JButton copyAllButton;
	
	/**
	 * The expanded flag reaches setExpanded only at the end, after the content panel is registered
	 * and fully populated.
	 */
	public PointsCollapsablePanel(final boolean expanded) {
		super(Messages.getInstance().get("main_frame_tab_route_points"));
		
		final JPanel pointsTabPanel = new JPanel();
		pointsTabPanel.setLayout(new BorderLayout(0, 0));
		
		pointsTableWrapper = new JPanel();
		pointsTabPanel.add(pointsTableWrapper);
		
		// Stacks the readout row (NORTH) above the button area (SOUTH), all inside the SOUTH
		// region of the main panel.
		final JPanel infoPanel = new JPanel();
		pointsTabPanel.add(infoPanel, BorderLayout.SOUTH);
		infoPanel.setLayout(new BorderLayout(0, 0));
		
		final JPanel infoLabelPanel = new JPanel();
		infoPanel.add(infoLabelPanel, BorderLayout.NORTH);
		infoLabelPanel.setLayout(new FlowLayout());
		
		infoDistanceTimeLabel = new JLabel(Messages.getInstance().get("main_frame_tab_route_points_distance_time_without_wind"));
		infoLabelPanel.add(infoDistanceTimeLabel);
		
		infoDistanceTimeValueLabel = new JLabel("--- / ---");
		infoLabelPanel.add(infoDistanceTimeValueLabel);
		infoDistanceTimeValueLabel.setForeground(Color.BLUE);
		
		final JPanel buttonPanel = new JPanel();
		infoPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.setLayout(new BorderLayout());
		
		// First button row, in order: new, new from DB, delete, duplicate, copy all, reverse.
		final JPanel panel_1 = new JPanel();
		panel_1.setLayout(new FlowLayout());
		buttonPanel.add(panel_1, BorderLayout.NORTH);
		
		newPtsButton = new JButton(Messages.getInstance().get("main_frame_tab_route_points_new"));
		panel_1.add(newPtsButton);
		
		newPtsFromDBButton = new JButton(Messages.getInstance().get("main_frame_tab_route_points_new_from_db"));
		panel_1.add(newPtsFromDBButton);
		
		delPtsButton = new JButton(Messages.getInstance().get("main_frame_tab_route_points_delete"));
		panel_1.add(delPtsButton);
		
		duplPtsButton = new JButton(Messages.getInstance().get("main_frame_tab_route_points_duplicate"));
		panel_1.add(duplPtsButton);
		
		copyAllButton = new JButton(Messages.getInstance().get("copy_all_button"));
		panel_1.add(copyAllButton);
		
		reverseRouteButton = new JButton(Messages.getInstance().get("main_frame_tab_route_points_reverse"));
		panel_1.add(reverseRouteButton);
		
		// Second row relies on JPanel's default FlowLayout; its order is move down, MSA, clear
		// all, move up.
		final JPanel panel_4 = new JPanel();
		buttonPanel.add(panel_4, BorderLayout.SOUTH);
		
		downPtsButton = new JButton(Messages.getInstance().get("main_frame_tab_route_points_move_down"));
		panel_4.add(downPtsButton);
		
		msaPtsButton = new JButton(Messages.getInstance().get("main_frame_tab_route_points_get_msa"));
		panel_4.add(msaPtsButton);
		
		clearAllButton = new JButton(Messages.getInstance().get("clear_all"));
		panel_4.add(clearAllButton);
		
		upPtsButton = new JButton(Messages.getInstance().get("main_frame_tab_route_points_move_up"));
		panel_4.add(upPtsButton);
		// A BorderLayout here lets a single child added later fill the whole wrapper.
		pointsTableWrapper.setLayout(new BorderLayout(0, 0));
		
		pointsTableWrapper.setPreferredSize(new Dimension(370, 120));
		// The content panel is registered before the combo row is added, which still works because
		// pointsTabPanel is the same object that receives the NORTH addition below.
		setContentPanel(pointsTabPanel);
		
		tableTypeComboPanel = new JPanel();
		pointsTabPanel.add(tableTypeComboPanel, BorderLayout.NORTH);
		
		JLabel tableTypeLabel = new JLabel(Messages.getInstance().get(
				"points_table_type_label"));
		tableTypeComboPanel.add(tableTypeLabel);
		tableTypeComboBox = new JComboBox<NumericComboBoxItem>();
		// The model is built from the shared static array, and DefaultComboBoxModel selects the
		// first non-empty entry, so deg/min/sec is the initial choice.
		tableTypeComboBox.setModel(new DefaultComboBoxModel<NumericComboBoxItem>(TABLE_TYPES_COMBO));
		tableTypeComboPanel.add(tableTypeComboBox);
		
		setExpanded(expanded);
	}
	
	public JComboBox<NumericComboBoxItem> getTableTypeComboBox() {
		return tableTypeComboBox;
	}

	/**
	 * Swaps only the field; the combo already placed in tableTypeComboPanel stays on screen and
	 * keeps its listeners.
	 */
	public void setTableTypeComboBox(
			JComboBox<NumericComboBoxItem> tableTypeComboBox) {
		this.tableTypeComboBox = tableTypeComboBox;
	}

	public JPanel getPointsTableWrapper() {
		return pointsTableWrapper;
	}

	/**
	 * After this, getPointsTableWrapper returns a panel that is not in the layout unless the
	 * caller adds it.
	 */
	public void setPointsTableWrapper(JPanel pointsTableWrapper) {
		this.pointsTableWrapper = pointsTableWrapper;
	}

	public WaypointsDataTable getPointsTable() {
		return pointsTable;
	}

	/**
	 * Stores the reference only; the table appears on screen only once it is also placed into
	 * pointsTableWrapper.
	 */
	public void setPointsTable(WaypointsDataTable pointsTable) {
		this.pointsTable = pointsTable;
	}

	public JLabel getInfoDistanceTimeValueLabel() {
		return infoDistanceTimeValueLabel;
	}

	public void setInfoDistanceTimeValueLabel(JLabel infoDistanceTimeValueLabel) {
		this.infoDistanceTimeValueLabel = infoDistanceTimeValueLabel;
	}

	public JButton getNewPtsButton() {
		return newPtsButton;
	}

	public void setNewPtsButton(JButton newPtsButton) {
		this.newPtsButton = newPtsButton;
	}

	public JButton getNewPtsFromDBButton() {
		return newPtsFromDBButton;
	}

	public void setNewPtsFromDBButton(JButton newPtsFromDBButton) {
		this.newPtsFromDBButton = newPtsFromDBButton;
	}

	public JButton getDelPtsButton() {
		return delPtsButton;
	}

	public void setDelPtsButton(JButton delPtsButton) {
		this.delPtsButton = delPtsButton;
	}

	public JButton getDuplPtsButton() {
		return duplPtsButton;
	}

	public void setDuplPtsButton(JButton duplPtsButton) {
		this.duplPtsButton = duplPtsButton;
	}

	public JButton getDownPtsButton() {
		return downPtsButton;
	}

	public void setDownPtsButton(JButton downPtsButton) {
		this.downPtsButton = downPtsButton;
	}

	public JButton getMsaPtsButton() {
		return msaPtsButton;
	}

	public void setMsaPtsButton(JButton msaPtsButton) {
		this.msaPtsButton = msaPtsButton;
	}

	public JButton getClearAllButton() {
		return clearAllButton;
	}

	public void setClearAllButton(JButton clearAllButton) {
		this.clearAllButton = clearAllButton;
	}

	public JButton getUpPtsButton() {
		return upPtsButton;
	}

	public void setUpPtsButton(JButton upPtsButton) {
		this.upPtsButton = upPtsButton;
	}

	public JLabel getInfoDistanceTimeLabel() {
		return infoDistanceTimeLabel;
	}

	public void setInfoDistanceTimeLabel(JLabel infoDistanceTimeLabel) {
		this.infoDistanceTimeLabel = infoDistanceTimeLabel;
	}

	public JButton getReverseRouteButton() {
		return reverseRouteButton;
	}

	public void setReverseRouteButton(JButton reverseRouteButton) {
		this.reverseRouteButton = reverseRouteButton;
	}

	public JButton getCopyAllButton() {
		return copyAllButton;
	}

	public void setCopyAllButton(JButton copyAllButton) {
		this.copyAllButton = copyAllButton;
	}
}
