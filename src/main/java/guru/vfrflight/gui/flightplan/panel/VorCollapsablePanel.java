/*
 * Builds the collapsible VOR section of the flight-plan side panel: an area for a waypoint table,
 * a drag-edit checkbox, rows of VOR and map-radial buttons, a grid toggle with a range field, and
 * a combo for the coordinate format. The constructor wires only the grid checkbox, which calls
 * toggleGridAction. That method reads the range field, converts it to nautical miles and passes it
 * to the MapFrame singleton. The other buttons, the checkbox and the combo are handed out through
 * getters, so code outside this class attaches their behaviour. The table itself is not built
 * here; setVorTable only stores a reference to one.
 */
package main.java.guru.vfrflight.gui.flightplan.panel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;
import main.java.guru.vfrflight.gui.table.waypoints.WaypointsDataTable;
import main.java.guru.vfrflight.util.UnitUtil;

public class VorCollapsablePanel extends CollapsablePanel {
	private static final long serialVersionUID = 5905925645032868013L;

	// components
	private WaypointsDataTable vorTable;
	private JCheckBox vorsMouseDragCheckBox;
	/**
	 * Empty holder for the VOR table; the constructor gives it a BorderLayout, so a table added
	 * later fills its center.
	 */
	private JPanel vorTableWrapper;
	private JButton newVorButton;
	private JButton newVorFromDBButton;
	private JButton delVorButton;
	/**
	 * Labelled from the "clear_all" message key, the same key the weather panel uses for its clear
	 * button.
	 */
	private JButton btnNewButton;
	private JButton searchVorButton;

	private JButton addMultipleMapRadialsButton;
	private JButton clearMapRadialsButton;
	private JPanel panel;
	private JPanel panel_1;
	private IntegerTextField gridRangeTextField;
	private JCheckBox showGridCheckBox;
	private JPanel tableTypeComboPanel;
	private JComboBox<NumericComboBoxItem> tableTypeComboBox;

	/**
	 * Pairs a localized label with a WaypointsDataTable type code for each combo entry, so a
	 * selection can be read back as its number. Array order is display order, and
	 * DefaultComboBoxModel preselects the first entry, degrees-minutes-seconds. Being static, the
	 * labels are resolved from Messages once, when the class loads.
	 */
	private static NumericComboBoxItem[] TABLE_TYPES_COMBO = {
			new NumericComboBoxItem(Messages.getInstance().get(
					"points_table_type_deg_min_sec"),
					WaypointsDataTable.TYPE_DEG_MIN_SEC),
			new NumericComboBoxItem(Messages.getInstance().get(
					"points_table_type_decimal"),
					WaypointsDataTable.TYPE_DECIMAL) };

	/**
	 * Builds the whole component tree, then passes it to CollapsablePanel; expanded sets whether
	 * the section opens shown or collapsed.
	 */
	public VorCollapsablePanel(boolean expanded) {
		super(Messages.getInstance().get("main_frame_tab_vor"));

		// main panel

		// main
		JPanel vorTabPanel = new JPanel();
		vorTabPanel.setLayout(new BorderLayout(0, 0));

		vorTableWrapper = new JPanel();
		// Gives the table area a preferred size of 370 by 120 pixels, so it keeps height before
		// any table is placed in it.
		vorTableWrapper.setPreferredSize(new Dimension(370, 120));
		vorTabPanel.add(vorTableWrapper, BorderLayout.CENTER);

		JPanel vorBottomPanel = new JPanel();
		vorTabPanel.add(vorBottomPanel, BorderLayout.SOUTH);
		vorBottomPanel.setLayout(new BorderLayout(0, 0));

		// vor info
		JPanel vorInfoPanel = new JPanel();
		vorBottomPanel.add(vorInfoPanel, BorderLayout.NORTH);

		vorsMouseDragCheckBox = new JCheckBox(Messages.getInstance().get(
				"main_frame_tab_vor_enable_edit"));
		// Dragging VORs on the map starts disabled, so the user must opt in before mouse edits
		// move them.
		vorsMouseDragCheckBox.setSelected(false);
		vorsMouseDragCheckBox.setBorder(null);
		vorInfoPanel.setLayout(new FlowLayout());
		vorInfoPanel.add(vorsMouseDragCheckBox);

		JPanel panel_5 = new JPanel();
		vorBottomPanel.add(panel_5, BorderLayout.SOUTH);
		panel_5.setLayout(new BorderLayout(0, 0));

		// vor buttons
		JPanel panel_3 = new JPanel();
		panel_5.add(panel_3, BorderLayout.NORTH);

		newVorButton = new JButton(Messages.getInstance().get(
				"main_frame_tab_vor_new"));
		panel_3.setLayout(new FlowLayout());
		panel_3.add(newVorButton);

		newVorFromDBButton = new JButton(Messages.getInstance().get(
				"main_frame_tab_vor_new_from_db"));
		panel_3.add(newVorFromDBButton);

		delVorButton = new JButton(Messages.getInstance().get(
				"main_frame_tab_vor_delete"));
		panel_3.add(delVorButton);

		btnNewButton = new JButton(Messages.getInstance().get("clear_all"));
		panel_3.add(btnNewButton);

		searchVorButton = new JButton(Messages.getInstance().get(
				"main_frame_tab_vor_search"));
		panel_3.add(searchVorButton);

		// map radials panel
		JPanel panel_2 = new JPanel();
		panel_5.add(panel_2, BorderLayout.CENTER);

		// map radials buttons
		addMultipleMapRadialsButton = new JButton(Messages.getInstance().get(
				"main_frame_tab_vor_add_multiple_map_radials"));
		panel_2.add(addMultipleMapRadialsButton);

		clearMapRadialsButton = new JButton(Messages.getInstance().get(
				"main_frame_tab_vor_clear_all_map_radials"));
		panel_2.add(clearMapRadialsButton);

		panel = new JPanel();
		panel_5.add(panel, BorderLayout.SOUTH);

		panel_1 = new JPanel();
		panel_1.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.add(panel_1);

		showGridCheckBox = new JCheckBox(Messages.getInstance().get(
				"main_frame_tab_vor_show_grid"));
		// Swing changes the checkbox state before firing the action, so toggleGridAction sees the
		// new on or off value.
		showGridCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				toggleGridAction();
			}
		});
		panel_1.add(showGridCheckBox);

		// The unit suffix tells the user the range is in their chosen distance unit;
		// toggleGridAction converts it before use.
		JLabel gridRangeLabel = new JLabel(Messages.getInstance().get(
				"main_frame_tab_vor_show_grid_range")
				+ UnitUtil.getDistanceUnit());
		panel_1.add(gridRangeLabel);
		
		// Range input accepts only positive integers from 10 to 100 and cannot be left empty; it
		// starts at 100 in the displayed unit.
		this.gridRangeTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
		this.gridRangeTextField.setValue(100);
		this.gridRangeTextField.setNullable(false);
		this.gridRangeTextField.setMinValue(10);
		this.gridRangeTextField.setMaxValue(100);
		panel_1.add(gridRangeTextField);
		gridRangeTextField.setColumns(3);
		vorTableWrapper.setLayout(new BorderLayout(0, 0));

		tableTypeComboPanel = new JPanel();
		vorTabPanel.add(tableTypeComboPanel, BorderLayout.NORTH);

		JLabel tableTypeLabel = new JLabel(Messages.getInstance().get(
				"points_table_type_label"));
		tableTypeComboPanel.add(tableTypeLabel);

		tableTypeComboBox = new JComboBox<NumericComboBoxItem>();
		tableTypeComboBox.setModel(new DefaultComboBoxModel<NumericComboBoxItem>(
				TABLE_TYPES_COMBO));
		tableTypeComboPanel.add(tableTypeComboBox);
		
		// Content is attached before setExpanded, so the chosen expanded state applies to the
		// finished panel.
		setContentPanel(vorTabPanel);
		setExpanded(expanded);
	}
	
	/**
	 * Shows or hides the radial grid around the route's VORs. Turning it on with no VORs in the
	 * route undoes the tick and shows a warning; every other case, including turning it off,
	 * reaches the map frame.
	 */
	private void toggleGridAction() {
		// Only a switch to on is blocked; with zero VORs, unticking still takes the else branch,
		// so the map is told to stop drawing.
		if(showGridCheckBox.isSelected() && FlightPlanBean.getInstance().getRoute().getOnlyVors().size() <= 0) {
			showGridCheckBox.setSelected(false);
			JOptionPane.showMessageDialog(MapFrame.getInstance(), Messages.getInstance().get("main_frame_tab_vor_show_grid_no_vors"), "", JOptionPane.WARNING_MESSAGE);
		} else {
			double rangeNm = this.gridRangeTextField.getValue().doubleValue();
			// The map takes nautical miles, so the value is converted from the distance unit in
			// SettingsBean; a setting of "nm" already matches the target unit.
			rangeNm = UnitUtil.recalculateDistance(rangeNm, SettingsBean.getInstance().getParamUnitsDistance(), "nm", false);
			
			MapFrame.getInstance().setDrawRadialsFromVorsAction(showGridCheckBox.isSelected(), rangeNm);
			// The range field is locked while the grid is shown, so the drawn grid always matches
			// the visible range; unticking unlocks it.
			this.gridRangeTextField.setEnabled(!showGridCheckBox.isSelected());
			
			// Showing or hiding the grid also switches on the map's under-cursor text; the setter
			// is followed by underCursorTextAction because setSelected fires no action event. It
			// runs only when that box is off, so an already-on state is not toggled again.
			if(!MapFrame.getInstance().getUnderCursorTextCheckBox().isSelected()) {
				MapFrame.getInstance().getUnderCursorTextCheckBox().setSelected(true);
				MapFrame.getInstance().underCursorTextAction();
			}
		}
	}

	// get/set
	public JButton getNewVorButton() {
		return newVorButton;
	}

	/**
	 * Replaces only the stored reference; the button built in the constructor stays in its row on
	 * screen.
	 */
	public void setNewVorButton(JButton newVorButton) {
		this.newVorButton = newVorButton;
	}

	public JButton getNewVorFromDBButton() {
		return newVorFromDBButton;
	}

	public void setNewVorFromDBButton(JButton newVorFromDBButton) {
		this.newVorFromDBButton = newVorFromDBButton;
	}

	public JButton getDelVorButton() {
		return delVorButton;
	}

	public void setDelVorButton(JButton delVorButton) {
		this.delVorButton = delVorButton;
	}

	public JButton getBtnNewButton() {
		return btnNewButton;
	}

	public void setBtnNewButton(JButton btnNewButton) {
		this.btnNewButton = btnNewButton;
	}

	public JButton getSearchVorButton() {
		return searchVorButton;
	}

	public void setSearchVorButton(JButton searchVorButton) {
		this.searchVorButton = searchVorButton;
	}

	public WaypointsDataTable getVorTable() {
		return vorTable;
	}

	/**
	 * Stores the reference only; placing the table inside vorTableWrapper is not done here.
	 */
	public void setVorTable(WaypointsDataTable vorTable) {
		this.vorTable = vorTable;
	}

	public JCheckBox getVorsMouseDragCheckBox() {
		return vorsMouseDragCheckBox;
	}

	public void setVorsMouseDragCheckBox(JCheckBox vorsMouseDragCheckBox) {
		this.vorsMouseDragCheckBox = vorsMouseDragCheckBox;
	}

	public JPanel getVorTableWrapper() {
		return vorTableWrapper;
	}

	public void setVorTableWrapper(JPanel vorTableWrapper) {
		this.vorTableWrapper = vorTableWrapper;
	}

	public JButton getAddMultipleMapRadialsButton() {
		return addMultipleMapRadialsButton;
	}

	public void setAddMultipleMapRadialsButton(
			JButton addMultipleMapRadialsButton) {
		this.addMultipleMapRadialsButton = addMultipleMapRadialsButton;
	}

	public JButton getClearMapRadialsButton() {
		return clearMapRadialsButton;
	}

	public void setClearMapRadialsButton(JButton clearMapRadialsButton) {
		this.clearMapRadialsButton = clearMapRadialsButton;
	}

	/**
	 * Each item carries a WaypointsDataTable type code; see TABLE_TYPES_COMBO.
	 */
	public JComboBox<NumericComboBoxItem> getTableTypeComboBox() {
		return tableTypeComboBox;
	}

	public void setTableTypeComboBox(
			JComboBox<NumericComboBoxItem> tableTypeComboBox) {
		this.tableTypeComboBox = tableTypeComboBox;
	}
}
