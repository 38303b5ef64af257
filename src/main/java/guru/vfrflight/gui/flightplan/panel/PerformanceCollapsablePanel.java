/*
 * Builds the collapsible performance section of the flight-plan screen: a plane-profile selector
 * with three icon buttons, above a bordered grid of labelled numeric text fields for speeds,
 * cruise altitude, fuel reserve, fuel burn and fuel quantities. All the work happens in the
 * constructor. It nests three panels (an outer GridBagLayout, a null-layout profile strip and an
 * inner GridBagLayout of values), installs a document filter on every text field, and hands the
 * outer panel to the superclass as content. The class stores no values of its own and registers no
 * listeners; callers reach each component through the getters to read it, fill it and react to it.
 * Label texts join a translated message with a unit string that is read once, when the panel is
 * built.
 */
package main.java.guru.vfrflight.gui.flightplan.panel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.AbstractDocument;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.combo.item.ComboBoxItem;
import main.java.guru.vfrflight.core.PlaneProfile;
import main.java.guru.vfrflight.gui.swing.DecimalFilter;
import main.java.guru.vfrflight.gui.swing.PositiveDecimalFilter;
import main.java.guru.vfrflight.gui.swing.PositiveDigitsFilter;
import main.java.guru.vfrflight.gui.swing.button.ToolbarButton;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * The title passed to the superclass is the translated tab text, looked up each time an instance
 * is built.
 */
public class PerformanceCollapsablePanel extends CollapsablePanel {
	private static final long serialVersionUID = 3548315201099459458L;
	// CONTENT
	private JTextField cruiseSpeedTextField;
	private JTextField climbingSpeedTextField;
	private JTextField descendingSpeedTextField;
	private JTextField cruiseAltTextField;
	private JTextField fuelBurnTextField;
	private JTextField fuelQMaxTextField;
	private JTextField fuelQMTextField;
	/**
	 * Items wrap PlaneProfile values in ComboBoxItem; the model installed by the constructor
	 * starts empty, and nothing in this class adds entries to it.
	 */
	private JComboBox<ComboBoxItem<PlaneProfile>> profileCombo;
	private JButton setToPointsButton;
	private ToolbarButton profileUpdateButton;
	private ToolbarButton profileSaveNewButton;
	private ToolbarButton profileDeleteButton;
	/**
	 * Unlike the other numeric fields, this one gets a PositiveDigitsFilter, and its label carries
	 * no unit suffix.
	 */
	private JTextField navFuelReserveTextField;

	/**
	 * The expanded flag is applied by setExpanded as the very last step, after setContentPanel has
	 * installed the fully built content.
	 */
	public PerformanceCollapsablePanel(final boolean expanded) {
		super(Messages.getInstance().get("main_frame_tab_performance"));
		// create the performance tab panel
		final JPanel performanceTabPanel = new JPanel();
		final GridBagLayout gbl_performanceTabPanel = new GridBagLayout();
		// Outer grid has three columns of 80, 250 and 80 px and three rows. Row 0 (10 px) receives
		// no component and only adds top spacing, row 1 holds the profile strip, and row 2 holds
		// the value panel. With every weight at 0.0, the grid keeps its minimum size and spare
		// space lies around it instead of stretching it.
		gbl_performanceTabPanel.columnWidths = new int[] { 80, 250, 80 };
		gbl_performanceTabPanel.rowHeights = new int[] { 10, 30, 80 };
		gbl_performanceTabPanel.columnWeights = new double[] { 0.0, 0.0, 0.0 };
		gbl_performanceTabPanel.rowWeights = new double[] { 0.0, 0.0, 0.0 };
		performanceTabPanel.setLayout(gbl_performanceTabPanel);

		// PROFILE
		final JLabel profileLabel = new JLabel(
				Messages.getInstance().get("main_frame_tab_main_profile"));
		// The profile label fills column 0 (80 px) of row 1, with a 5 px gap to the strip on its
		// right and 5 px below.
		final GridBagConstraints gbc_profileLabel = new GridBagConstraints();
		gbc_profileLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_profileLabel.insets = new Insets(0, 0, 5, 5);
		gbc_profileLabel.gridx = 0;
		gbc_profileLabel.gridy = 1;
		performanceTabPanel.add(profileLabel, gbc_profileLabel);

		final JPanel profilePanel = new JPanel();
		final GridBagConstraints gbc_profilePanel = new GridBagConstraints();
		// Fill BOTH stretches the strip over its cell, whose size comes from columnWidths (250 +
		// 80 = 330 px) and rowHeights (30 px). This matters because a panel with no layout manager
		// does not work out its preferred size from its children.
		gbc_profilePanel.gridwidth = 2;
		gbc_profilePanel.fill = GridBagConstraints.BOTH;
		gbc_profilePanel.insets = new Insets(0, 0, 5, 0);
		gbc_profilePanel.gridx = 1;
		gbc_profilePanel.gridy = 1;
		performanceTabPanel.add(profilePanel, gbc_profilePanel);
		// With a null layout, each child must get explicit bounds; a child added without setBounds
		// would have zero size and not appear.
		profilePanel.setLayout(null);

		this.profileCombo = new JComboBox<>();
		// Absolute positions: the combo spans x 0 to 200. The update, save-new and delete buttons
		// sit at x 205, 235 and 265, each 30 px wide so they touch, and the last ends at 265 + 30
		// = 295 px.
		this.profileCombo.setBounds(0, 0, 200, 20);
		profilePanel.add(this.profileCombo);
		this.profileCombo.setModel(new DefaultComboBoxModel<>());
		// Each ToolbarButton gets an icon resource path, a translated tool tip and the
		// touch-screen flag; the flag is read from SettingsBean once, here.
		this.profileUpdateButton = new ToolbarButton("img/gui/disk.png", Messages.getInstance().get("profile_update_tool_tip"), SettingsBean.getInstance().isTouchScreenMode());
		this.profileUpdateButton.setBounds(205, 0, 30, 27);
		profilePanel.add(this.profileUpdateButton);
		this.profileSaveNewButton = new ToolbarButton("img/gui/add.png", Messages.getInstance().get("profile_save_tool_tip"), SettingsBean.getInstance().isTouchScreenMode());
		this.profileSaveNewButton.setBounds(235, 0, 30, 27);
		profilePanel.add(this.profileSaveNewButton);
		this.profileDeleteButton = new ToolbarButton("img/gui/cross.png", Messages.getInstance().get("profile_delete_tool_tip"), SettingsBean.getInstance().isTouchScreenMode());
		this.profileDeleteButton.setBounds(265, 0, 30, 27);
		profilePanel.add(this.profileDeleteButton);

		final JPanel planeValuesPanel = new JPanel();
		final GridBagConstraints gbc_planeValuesPanel = new GridBagConstraints();
		gbc_planeValuesPanel.insets = new Insets(0, 0, 5, 0);
		gbc_planeValuesPanel.gridwidth = 3;
		gbc_planeValuesPanel.fill = GridBagConstraints.BOTH;
		gbc_planeValuesPanel.gridx = 0;
		gbc_planeValuesPanel.gridy = 2;
		// planeValuesPanel sits inside a BorderLayout wrapper that carries the lowered etched
		// border plus 5 px padding. The outer grid places the wrapper, not planeValuesPanel, so
		// gbc_planeValuesPanel applies to the wrapper, which spans all three outer columns (80 +
		// 250 + 80 = 410 px).
		final JPanel planeValuesWrapperPanel = new JPanel();
		planeValuesWrapperPanel.setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		planeValuesWrapperPanel.setLayout(new BorderLayout(0, 0));
		// Added without a constraint, planeValuesPanel goes to BorderLayout.CENTER and takes the
		// whole interior of the wrapper.
		planeValuesWrapperPanel.add(planeValuesPanel);
		performanceTabPanel.add(planeValuesWrapperPanel, gbc_planeValuesPanel);
		final GridBagLayout gbl_planeValuesPanel = new GridBagLayout();
		// Inner grid: column 0 (270 px) holds labels and column 1 (50 px) holds fields, and both
		// weigh 1.0, so spare width is split evenly. rowHeights lists 11 rows, and GridBagLayout
		// keeps them even without components, so rows 8 to 10 leave empty space below row 7. Row
		// 1, climbing speed, has the only full 1.0 row weight, so spare height collects there.
		gbl_planeValuesPanel.columnWidths = new int[] { 270, 50 };
		gbl_planeValuesPanel.rowHeights = new int[] { 20, 20, 20, 20, 20, 20, 20, 0, 0, 20,
				0 };
		gbl_planeValuesPanel.columnWeights = new double[] { 1.0, 1.0 };
		gbl_planeValuesPanel.rowWeights = new double[] { 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
				Double.MIN_VALUE };
		planeValuesPanel.setLayout(gbl_planeValuesPanel);

		// CRUISE SPEED
		final JLabel cruiseSpeedLabel = new JLabel(
				Messages.getInstance().get("main_frame_tab_main_cruise_speed")
						+ UnitUtil.getSpeedUnit());
		// Rows placed below: 0 cruise speed, 1 climbing speed, 2 descending speed, 3 cruise
		// altitude, 4 nav fuel reserve, 5 fuel burn, 6 fuel quantity, 7 never-use fuel. The source
		// order differs from this row order; gridy, not the order of add calls, decides where each
		// component lands.
		final GridBagConstraints gbc_cruiseSpeedLabel = new GridBagConstraints();
		// Labels anchor WEST with 5 px right and bottom insets. Fields in column 1 anchor NORTH
		// and fill horizontally, so each field spans its column and sits at the top of its row.
		gbc_cruiseSpeedLabel.anchor = GridBagConstraints.WEST;
		gbc_cruiseSpeedLabel.fill = GridBagConstraints.VERTICAL;
		gbc_cruiseSpeedLabel.insets = new Insets(0, 0, 5, 5);
		gbc_cruiseSpeedLabel.gridx = 0;
		gbc_cruiseSpeedLabel.gridy = 0;
		planeValuesPanel.add(cruiseSpeedLabel, gbc_cruiseSpeedLabel);

		this.cruiseSpeedTextField = new JTextField();
		final GridBagConstraints gbc_cruiseSpeedTextField = new GridBagConstraints();
		gbc_cruiseSpeedTextField.anchor = GridBagConstraints.NORTH;
		gbc_cruiseSpeedTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_cruiseSpeedTextField.insets = new Insets(0, 0, 5, 0);
		gbc_cruiseSpeedTextField.gridx = 1;
		gbc_cruiseSpeedTextField.gridy = 0;
		planeValuesPanel.add(this.cruiseSpeedTextField, gbc_cruiseSpeedTextField);
		this.cruiseSpeedTextField.setHorizontalAlignment(SwingConstants.CENTER);
		// setColumns(10) sets a preferred width of ten character columns. The document filter
		// installed next screens every insert and replace, including text that callers put in
		// through setText.
		this.cruiseSpeedTextField.setColumns(10);
		((AbstractDocument) this.cruiseSpeedTextField.getDocument())
				.setDocumentFilter(new PositiveDecimalFilter());

		// CLIMBING SPEED
		final JLabel climbingSpeedLabel = new JLabel(
				Messages.getInstance().get("main_frame_tab_main_climbing_speed")
						+ UnitUtil.getSpeedUnit());
		final GridBagConstraints gbc_climbingSpeedLabel = new GridBagConstraints();
		gbc_climbingSpeedLabel.anchor = GridBagConstraints.WEST;
		gbc_climbingSpeedLabel.fill = GridBagConstraints.VERTICAL;
		gbc_climbingSpeedLabel.insets = new Insets(0, 0, 5, 5);
		gbc_climbingSpeedLabel.gridx = 0;
		gbc_climbingSpeedLabel.gridy = 1;
		planeValuesPanel.add(climbingSpeedLabel, gbc_climbingSpeedLabel);

		// Climbing and descending speed are built exactly like cruise speed, with the same
		// PositiveDecimalFilter; only gridy differs.
		climbingSpeedTextField = new JTextField();
		GridBagConstraints gbc_climbingSpeedTextField = new GridBagConstraints();
		gbc_climbingSpeedTextField.anchor = GridBagConstraints.NORTH;
		gbc_climbingSpeedTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_climbingSpeedTextField.insets = new Insets(0, 0, 5, 0);
		gbc_climbingSpeedTextField.gridx = 1;
		gbc_climbingSpeedTextField.gridy = 1;
		planeValuesPanel.add(climbingSpeedTextField, gbc_climbingSpeedTextField);
		climbingSpeedTextField.setHorizontalAlignment(SwingConstants.CENTER);
		climbingSpeedTextField.setColumns(10);
		((AbstractDocument) climbingSpeedTextField.getDocument())
				.setDocumentFilter(new PositiveDecimalFilter());

		// DESCENDING SPEED
		final JLabel descendingSpeedLabel = new JLabel(
				Messages.getInstance().get("main_frame_tab_main_descending_speed")
						+ UnitUtil.getSpeedUnit());
		final GridBagConstraints gbc_descendingSpeedLabel = new GridBagConstraints();
		gbc_descendingSpeedLabel.anchor = GridBagConstraints.WEST;
		gbc_descendingSpeedLabel.fill = GridBagConstraints.VERTICAL;
		gbc_descendingSpeedLabel.insets = new Insets(0, 0, 5, 5);
		gbc_descendingSpeedLabel.gridx = 0;
		gbc_descendingSpeedLabel.gridy = 2;
		planeValuesPanel.add(descendingSpeedLabel, gbc_descendingSpeedLabel);

		descendingSpeedTextField = new JTextField();
		final GridBagConstraints gbc_descendingSpeedTextField = new GridBagConstraints();
		gbc_descendingSpeedTextField.anchor = GridBagConstraints.NORTH;
		gbc_descendingSpeedTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_descendingSpeedTextField.insets = new Insets(0, 0, 5, 0);
		gbc_descendingSpeedTextField.gridx = 1;
		gbc_descendingSpeedTextField.gridy = 2;
		planeValuesPanel.add(descendingSpeedTextField, gbc_descendingSpeedTextField);
		descendingSpeedTextField.setHorizontalAlignment(SwingConstants.CENTER);
		descendingSpeedTextField.setColumns(10);
		((AbstractDocument) descendingSpeedTextField.getDocument())
				.setDocumentFilter(new PositiveDecimalFilter());

		// This field is created before its label, which is added further down. The field goes to
		// column 1 of row 4 and the label to column 0 of the same row.
		navFuelReserveTextField = new JTextField();
		navFuelReserveTextField.setColumns(10);
		navFuelReserveTextField.setHorizontalAlignment(SwingConstants.CENTER);
		final GridBagConstraints gbc_navFuelReserveTextField = new GridBagConstraints();
		gbc_navFuelReserveTextField.anchor = GridBagConstraints.NORTH;
		gbc_navFuelReserveTextField.insets = new Insets(0, 0, 5, 0);
		gbc_navFuelReserveTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_navFuelReserveTextField.gridx = 1;
		gbc_navFuelReserveTextField.gridy = 4;
		planeValuesPanel.add(navFuelReserveTextField, gbc_navFuelReserveTextField);
		((AbstractDocument) navFuelReserveTextField.getDocument())
				.setDocumentFilter(new PositiveDigitsFilter());

		// FUEL BURN
		final JLabel fuelBurnLabel = new JLabel(
				Messages.getInstance().get("main_frame_tab_main_avg_fuel_burn")
						+ UnitUtil.getFuelUnit("/h"));
		// getFuelUnit receives "/h" here, so this label shows a rate per hour, while the two fuel
		// quantity labels call getFuelUnit with no argument.
		final GridBagConstraints gbc_fuelBurnLabel = new GridBagConstraints();
		gbc_fuelBurnLabel.fill = GridBagConstraints.BOTH;
		gbc_fuelBurnLabel.insets = new Insets(0, 0, 5, 5);
		gbc_fuelBurnLabel.gridx = 0;
		gbc_fuelBurnLabel.gridy = 5;
		planeValuesPanel.add(fuelBurnLabel, gbc_fuelBurnLabel);

		this.fuelBurnTextField = new JTextField();
		final GridBagConstraints gbc_fuelBurnTextField = new GridBagConstraints();
		gbc_fuelBurnTextField.anchor = GridBagConstraints.NORTH;
		gbc_fuelBurnTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_fuelBurnTextField.insets = new Insets(0, 0, 5, 0);
		gbc_fuelBurnTextField.gridx = 1;
		gbc_fuelBurnTextField.gridy = 5;
		planeValuesPanel.add(this.fuelBurnTextField, gbc_fuelBurnTextField);
		this.fuelBurnTextField.setHorizontalAlignment(SwingConstants.CENTER);
		// Fuel burn, cruise altitude and both fuel quantities get DecimalFilter, not the
		// PositiveDecimalFilter used on the three speed fields.
		this.fuelBurnTextField.setColumns(10);
		((AbstractDocument) this.fuelBurnTextField.getDocument())
				.setDocumentFilter(new DecimalFilter());

		setToPointsButton = new JButton(
				Messages.getInstance().get("flight_plan_set_to_points_button"));
		final GridBagConstraints gbc_setToPointsButton = new GridBagConstraints();
		gbc_setToPointsButton.insets = new Insets(0, 0, 5, 5);
		// The button goes into cell (0, 3), the same cell as the cruise altitude label added next.
		// The button anchors EAST and the label anchors WEST, so they share the 270 px column side
		// by side as long as both fit.
		gbc_setToPointsButton.anchor = GridBagConstraints.EAST;
		gbc_setToPointsButton.fill = GridBagConstraints.VERTICAL;
		gbc_setToPointsButton.gridx = 0;
		gbc_setToPointsButton.gridy = 3;
		planeValuesPanel.add(setToPointsButton, gbc_setToPointsButton);
		// An explicit 8 pt bold font replaces the look-and-feel default for this button only; if
		// the Tahoma family is not installed, AWT falls back to a default font.
		setToPointsButton.setFont(new Font("Tahoma", Font.BOLD, 8));

		// CRUISE ALTITUDE
		final JLabel cruiseAltLabel = new JLabel(
				Messages.getInstance().get("main_frame_tab_main_cruise_altitude")
						+ UnitUtil.getAltitudeUnit());
		final GridBagConstraints gbc_cruiseAltLabel = new GridBagConstraints();
		gbc_cruiseAltLabel.anchor = GridBagConstraints.WEST;
		gbc_cruiseAltLabel.fill = GridBagConstraints.VERTICAL;
		gbc_cruiseAltLabel.insets = new Insets(0, 0, 5, 5);
		gbc_cruiseAltLabel.gridx = 0;
		gbc_cruiseAltLabel.gridy = 3;
		planeValuesPanel.add(cruiseAltLabel, gbc_cruiseAltLabel);

		this.cruiseAltTextField = new JTextField();
		final GridBagConstraints gbc_cruiseAltTextField = new GridBagConstraints();
		gbc_cruiseAltTextField.anchor = GridBagConstraints.NORTH;
		gbc_cruiseAltTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_cruiseAltTextField.insets = new Insets(0, 0, 5, 0);
		gbc_cruiseAltTextField.gridx = 1;
		gbc_cruiseAltTextField.gridy = 3;
		planeValuesPanel.add(this.cruiseAltTextField, gbc_cruiseAltTextField);
		this.cruiseAltTextField.setHorizontalAlignment(SwingConstants.CENTER);
		this.cruiseAltTextField.setColumns(10);
		((AbstractDocument) this.cruiseAltTextField.getDocument())
				.setDocumentFilter(new DecimalFilter());

		// FUEL QUANTITY MAX
		final JLabel fuelQMaxLabel = new JLabel(
				Messages.getInstance().get("main_frame_tab_main_fuel_quantity")
						+ UnitUtil.getFuelUnit());
		final GridBagConstraints gbc_fuelQMaxLabel = new GridBagConstraints();
		gbc_fuelQMaxLabel.fill = GridBagConstraints.BOTH;
		gbc_fuelQMaxLabel.insets = new Insets(0, 0, 5, 5);
		gbc_fuelQMaxLabel.gridx = 0;
		gbc_fuelQMaxLabel.gridy = 6;
		planeValuesPanel.add(fuelQMaxLabel, gbc_fuelQMaxLabel);

		this.fuelQMaxTextField = new JTextField();
		final GridBagConstraints gbc_fuelQMaxTextField = new GridBagConstraints();
		gbc_fuelQMaxTextField.anchor = GridBagConstraints.NORTH;
		gbc_fuelQMaxTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_fuelQMaxTextField.insets = new Insets(0, 0, 5, 0);
		gbc_fuelQMaxTextField.gridx = 1;
		gbc_fuelQMaxTextField.gridy = 6;
		planeValuesPanel.add(this.fuelQMaxTextField, gbc_fuelQMaxTextField);
		this.fuelQMaxTextField.setHorizontalAlignment(SwingConstants.CENTER);
		this.fuelQMaxTextField.setColumns(10);
		((AbstractDocument) this.fuelQMaxTextField.getDocument())
				.setDocumentFilter(new DecimalFilter());

		// This label is added to row 4, column 0, facing the field created earlier, and is the
		// only value label with no unit appended.
		final JLabel navFuelReserveLabel = new JLabel(
				Messages.getInstance().get("main_frame_tab_main_nav_fuel_reserve"));
		final GridBagConstraints gbc_navFuelReserveLabel = new GridBagConstraints();
		gbc_navFuelReserveLabel.anchor = GridBagConstraints.WEST;
		gbc_navFuelReserveLabel.fill = GridBagConstraints.VERTICAL;
		gbc_navFuelReserveLabel.insets = new Insets(0, 0, 5, 5);
		gbc_navFuelReserveLabel.gridx = 0;
		gbc_navFuelReserveLabel.gridy = 4;
		planeValuesPanel.add(navFuelReserveLabel, gbc_navFuelReserveLabel);

		// FUEL QUANTITY NEVER USE
		final JLabel fuelQmLabel = new JLabel(
				Messages.getInstance().get("main_frame_tab_main_fuel_never_use_fuel")
						+ UnitUtil.getFuelUnit());
		final GridBagConstraints gbc_fuelQmLabel = new GridBagConstraints();
		gbc_fuelQmLabel.fill = GridBagConstraints.BOTH;
		// Row 7 is the last filled row, so this label drops the 5 px bottom inset that the rows
		// above use but keeps its 5 px right gap.
		gbc_fuelQmLabel.insets = new Insets(0, 0, 0, 5);
		gbc_fuelQmLabel.gridx = 0;
		gbc_fuelQmLabel.gridy = 7;
		planeValuesPanel.add(fuelQmLabel, gbc_fuelQmLabel);

		this.fuelQMTextField = new JTextField();
		final GridBagConstraints gbc_fuelQMTextField = new GridBagConstraints();
		gbc_fuelQMTextField.anchor = GridBagConstraints.NORTH;
		gbc_fuelQMTextField.fill = GridBagConstraints.HORIZONTAL;
		// Unlike the other fields, this constraint keeps the default zero insets, so nothing is
		// added below the last field.
		gbc_fuelQMTextField.gridx = 1;
		gbc_fuelQMTextField.gridy = 7;
		planeValuesPanel.add(this.fuelQMTextField, gbc_fuelQMTextField);
		this.fuelQMTextField.setHorizontalAlignment(SwingConstants.CENTER);
		this.fuelQMTextField.setColumns(10);
		((AbstractDocument) this.fuelQMTextField.getDocument())
				.setDocumentFilter(new DecimalFilter());

		// setContentPanel receives the fully built outer panel; the section title was already
		// given in the super call.
		setContentPanel(performanceTabPanel);
		setExpanded(expanded);
	}

	/**
	 * Getters return the live components the constructor placed, so reading text or adding
	 * listeners through them acts on what the user sees.
	 */
	public JTextField getCruiseSpeedTextField() {
		return this.cruiseSpeedTextField;
	}

	/**
	 * Setters only reassign the field. The component placed by the constructor stays in the
	 * layout, and the one passed in is not added to any panel, so afterwards the getter and the
	 * visible component differ.
	 */
	public void setCruiseSpeedTextField(final JTextField cruiseSpeedTextField) {
		this.cruiseSpeedTextField = cruiseSpeedTextField;
	}

	public JTextField getCruiseAltTextField() {
		return this.cruiseAltTextField;
	}

	public void setCruiseAltTextField(final JTextField cruiseAltTextField) {
		this.cruiseAltTextField = cruiseAltTextField;
	}

	public JTextField getFuelBurnTextField() {
		return this.fuelBurnTextField;
	}

	public void setFuelBurnTextField(final JTextField fuelBurnTextField) {
		this.fuelBurnTextField = fuelBurnTextField;
	}

	public JTextField getFuelQMaxTextField() {
		return this.fuelQMaxTextField;
	}

	public void setFuelQMaxTextField(final JTextField fuelQMaxTextField) {
		this.fuelQMaxTextField = fuelQMaxTextField;
	}

	public JTextField getFuelQMTextField() {
		return this.fuelQMTextField;
	}

	public void setFuelQMTextField(final JTextField fuelQMTextField) {
		this.fuelQMTextField = fuelQMTextField;
	}

	public JComboBox<ComboBoxItem<PlaneProfile>> getProfileCombo() {
		return this.profileCombo;
	}

	/**
	 * Replacing the combo this way leaves the original combo, with its model, inside the profile
	 * strip at its fixed bounds.
	 */
	public void setProfileCombo(final JComboBox<ComboBoxItem<PlaneProfile>> profileCombo) {
		this.profileCombo = profileCombo;
	}

	/**
	 * This is the only plain JButton in the section; no listener is attached to it in this class.
	 */
	public JButton getSetToPointsButton() {
		return this.setToPointsButton;
	}

	public void setSetToPointsButton(final JButton setToPointsButton) {
		this.setToPointsButton = setToPointsButton;
	}

	/**
	 * Like the set-to-points button, the three profile buttons get only an icon and a tool tip
	 * here, so any action they trigger must be attached by the code that obtains them through
	 * these getters.
	 */
	public ToolbarButton getProfileUpdateButton() {
		return this.profileUpdateButton;
	}

	public void setProfileUpdateButton(final ToolbarButton profileUpdateButton) {
		this.profileUpdateButton = profileUpdateButton;
	}

	public ToolbarButton getProfileSaveNewButton() {
		return this.profileSaveNewButton;
	}

	public void setProfileSaveNewButton(final ToolbarButton profileSaveNewButton) {
		this.profileSaveNewButton = profileSaveNewButton;
	}

	public ToolbarButton getProfileDeleteButton() {
		return this.profileDeleteButton;
	}

	public void setProfileDeleteButton(final ToolbarButton profileDeleteButton) {
		this.profileDeleteButton = profileDeleteButton;
	}

	public JTextField getNavFuelReserveTextField() {
		return this.navFuelReserveTextField;
	}

	public void setNavFuelReserveTextField(final JTextField navFuelReserveTextField) {
		this.navFuelReserveTextField = navFuelReserveTextField;
	}

	public JTextField getClimbingSpeedTextField() {
		return climbingSpeedTextField;
	}

	public void setClimbingSpeedTextField(final JTextField climbingSpeedTextField) {
		this.climbingSpeedTextField = climbingSpeedTextField;
	}

	public JTextField getDescendingSpeedTextField() {
		return descendingSpeedTextField;
	}

	public void setDescendingSpeedTextField(final JTextField descendingSpeedTextField) {
		this.descendingSpeedTextField = descendingSpeedTextField;
	}
}
