/*
 * A collapsible Swing panel that edits the shared airspace filter held by MapObjectsBean and
 * redraws the map through MapFrame after each change. Two check box and text field pairs set the
 * lower (FROM) and upper (TO) altitude bounds, applied when a field loses focus or Enter is
 * pressed. A visibility table with a select all/none box adds airspace types to or removes them
 * from the filter's don't-draw list, and another check box sets the restrict-to-zoom flag. Bottom
 * buttons reset every control, open the draw-at-altitude dialog or open the reservations dialog.
 * updateUI greys out the controls and clears the stored bounds whenever airspace drawing is off.
 */
package main.java.guru.vfrflight.gui.flightplan.panel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.AbstractDocument;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.gui.flightplan.DrawAirspacesAtAltitudeDialog;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.ReservedAirspaceDataInputDialog;
import main.java.guru.vfrflight.gui.swing.PositiveDigitsFilter;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;
import main.java.guru.vfrflight.gui.table.AirspaceTypeVisibilityDataTable;
import main.java.guru.vfrflight.gui.table.model.row.AirspaceTypeVisibilityRow;
import main.java.guru.vfrflight.gui.task.RefreshAirspacesTask;
import main.java.guru.vfrflight.util.AirspacesUtil;
import main.java.guru.vfrflight.util.VfrUtil;

public class AirspacesFilterCollapsablePanel extends CollapsablePanel {
	private static final long serialVersionUID = 823930274151015702L;

	private JCheckBox airspaceRangeFromCheckBox;
	private JCheckBox airspaceRangeToCheckBox;

	private JTextField airspaceRangeFromTextField;
	private JTextField airspaceRangeToTextField;

	private JPanel visibilityPanel;
	private AirspaceTypeVisibilityDataTable visibilityDataTable;
	private JPanel bottomPanel;
	private JPanel visibilityPanelTablePanel;
	private JPanel visibilitySelectAllNonePanel;
	private JCheckBox selectAllNoneCheckBox;
	private JPanel allNonePanel;
	/**
	 * Keyed by the same message strings that updateAirspacesTypes uses as row names, so
	 * visibilityTableAction can turn a row key back into its AirspaceType; a key not in the map
	 * gives null from HashMap.get.
	 */
	private final Map<String, AirspaceType> airspaceTypesMappings;
	private JButton clearButton;
	private JPanel panel;
	private JCheckBox zoomLimitCheckBox;

	/**
	 * Builds the whole layout first, then reads the saved drawing setting through updateUI, and
	 * finally applies the requested collapsed or expanded state.
	 */
	public AirspacesFilterCollapsablePanel(boolean expanded) {
		super(Messages.getInstance().get("main_frame_tab_airspaces_filter"));
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout(0, 0));

		JPanel airspaceTabPanel = new JPanel();
		mainPanel.add(airspaceTabPanel, BorderLayout.NORTH);

		JLabel airspacesRangeLabel = new JLabel(Messages.getInstance().get("map_frame_airspace_range"));
		airspaceTabPanel.add(airspacesRangeLabel);

		airspaceRangeFromCheckBox = new JCheckBox(Messages.getInstance().get("map_frame_airspace_range_from"));
		airspaceRangeFromCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				airspaceRangeFromToggleAction();
			}
		});
		airspaceTabPanel.add(airspaceRangeFromCheckBox);

		airspaceRangeFromTextField = new JTextField();
		airspaceRangeFromTextField.setHorizontalAlignment(SwingConstants.CENTER);
		// Each text field stays disabled until its check box is selected; the toggle actions
		// switch it on and off.
		airspaceRangeFromTextField.setEnabled(false);
		airspaceRangeFromTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent event) {
				airspaceRangeFromChanged();
			}
		});
		// Pressing Enter applies the typed bound at once instead of waiting for the field to lose
		// focus.
		airspaceRangeFromTextField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					airspaceRangeFromChanged();
				}
			}
		});
		((AbstractDocument) airspaceRangeFromTextField.getDocument()).setDocumentFilter(new PositiveDigitsFilter(5));
		airspaceTabPanel.add(airspaceRangeFromTextField);
		airspaceRangeFromTextField.setColumns(5);

		airspaceRangeToCheckBox = new JCheckBox(Messages.getInstance().get("map_frame_airspace_range_to"));
		airspaceRangeToCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				airspaceRangeToToggleAction();
			}
		});
		airspaceTabPanel.add(airspaceRangeToCheckBox);

		airspaceRangeToTextField = new JTextField();
		airspaceRangeToTextField.setHorizontalAlignment(SwingConstants.CENTER);
		airspaceRangeToTextField.setEnabled(false);
		airspaceRangeToTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent event) {
				airspaceRangeToChanged();
			}
		});
		airspaceRangeToTextField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					airspaceRangeToChanged();
				}
			}
		});
		((AbstractDocument) airspaceRangeToTextField.getDocument()).setDocumentFilter(new PositiveDigitsFilter(5));
		airspaceTabPanel.add(airspaceRangeToTextField);
		airspaceRangeToTextField.setColumns(5);

		setContentPanel(mainPanel);

		visibilityPanel = new JPanel();
		visibilityPanel.setBorder(new EmptyBorder(0, 100, 10, 100));
		mainPanel.add(visibilityPanel, BorderLayout.CENTER);
		visibilityPanel.setLayout(new BorderLayout(0, 0));

		Map<String, Boolean> visibilityTableRows = new TreeMap<String, Boolean>();

		for (AirspaceType type : AirspaceType.values()) {
			visibilityTableRows.put(type.toString(), !MapObjectsBean.getInstance().getAirspaceFilter().checkDontDrawList(type));
		}

		visibilityPanelTablePanel = new JPanel();
		visibilityPanel.add(visibilityPanelTablePanel, BorderLayout.CENTER);
		visibilityPanelTablePanel.setLayout(new BorderLayout(0, 0));

		// Created with null data; its rows are filled in later by updateAirspacesTypes.
		visibilityDataTable = new AirspaceTypeVisibilityDataTable(this, null);
		visibilityPanelTablePanel.add(visibilityDataTable, BorderLayout.CENTER);

		visibilitySelectAllNonePanel = new JPanel();
		visibilitySelectAllNonePanel.setBorder(null);
		visibilityPanelTablePanel.add(visibilitySelectAllNonePanel, BorderLayout.NORTH);
		visibilitySelectAllNonePanel.setLayout(new BorderLayout(0, 0));

		allNonePanel = new JPanel();
		allNonePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		visibilitySelectAllNonePanel.add(allNonePanel, BorderLayout.CENTER);
		allNonePanel.setLayout(new BorderLayout(0, 0));

		selectAllNoneCheckBox = new JCheckBox(Messages.getInstance().get("select_all_none"));
		selectAllNoneCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				selectAllNoneAction();
			}
		});
		allNonePanel.add(selectAllNoneCheckBox, BorderLayout.NORTH);
		selectAllNoneCheckBox.setHorizontalAlignment(SwingConstants.CENTER);

		panel = new JPanel();
		visibilityPanel.add(panel, BorderLayout.SOUTH);

		// Initial selection mirrors the filter's current restrict-to-zoom flag, so the box agrees
		// with the map when the panel opens.
		zoomLimitCheckBox = new JCheckBox(Messages.getInstance().get("main_frame_tab_airports_filter_limited_by_zoom"),
				MapObjectsBean.getInstance().getAirspaceFilter().isRestrictToZoom());
		zoomLimitCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				restrictToZoomAction();
			}
		});
		panel.add(zoomLimitCheckBox);

		bottomPanel = new JPanel();
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);

		clearButton = new JButton(Messages.getInstance().get("clear"));
		clearButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clearAction();
			}
		});
		bottomPanel.add(clearButton);

		JButton drawAtAlt = new JButton(Messages.getInstance().get("map_frame_airspace_draw_at_altitude"));
		drawAtAlt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				DrawAirspacesAtAltitudeDialog dialog = new DrawAirspacesAtAltitudeDialog();
				dialog.setVisible(true);
			}
		});
		bottomPanel.add(drawAtAlt);

		JButton reservationsButton = new JButton(Messages.getInstance().get("map_frame_airspace_show_reservations"));
		reservationsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				loadAirspaceReservationsAction();

			}
		});
		bottomPanel.add(reservationsButton);

		airspaceTypesMappings = new HashMap<String, AirspaceType>();

		for (AirspaceType type : AirspaceType.values()) {
			airspaceTypesMappings.put(AirspacesUtil.getMessageString(type), type);
		}

		// Must run after the table and the select-all box exist, because updateUI enables or
		// disables both; when drawing is off at startup it also clears any FROM/TO bounds left in
		// the filter.
		updateUI(SettingsBean.getInstance().isDrawAirspaces());
		setExpanded(expanded);
	}

	/**
	 * Copies the check box state into the shared filter and redraws, so the map follows the box
	 * immediately.
	 */
	private void restrictToZoomAction() {
		MapObjectsBean.getInstance().getAirspaceFilter().setRestrictToZoom(zoomLimitCheckBox.isSelected());
		MapFrame.getInstance().updateMap();
	}

	/**
	 * Loads ReservedAirspaceDataInputDialog
	 */
	private void loadAirspaceReservationsAction() {
		// The dialog opens only while airspace drawing is on and airspaces are loaded; otherwise
		// an error message is shown over the map frame.
		if (SettingsBean.getInstance().isDrawAirspaces() && (MapObjectsBean.getInstance().getAirspaces() != null)) {
			ReservedAirspaceDataInputDialog dialog = new ReservedAirspaceDataInputDialog(MapFrame.getInstance());
			dialog.setVisible(true);
		} else {
			JOptionPane.showMessageDialog(MapFrame.getInstance(),
					Messages.getInstance().get("reserved_airspaces_no_loaded_airspaces"), "", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Clear all filtration fields
	 */
	private void clearAction() {
		// Each box is deselected and its text blanked before the toggle runs, so the toggle sees
		// the unselected state and stores a null bound. Every toggle and restrictToZoomAction
		// calls updateMap, so one clear redraws the map several times. The end state is: both
		// bounds off, all rows selected, zoom limit on.
		airspaceRangeFromCheckBox.setSelected(false);
		airspaceRangeFromTextField.setText("");
		airspaceRangeFromToggleAction();
		airspaceRangeToCheckBox.setSelected(false);
		airspaceRangeToTextField.setText("");
		airspaceRangeToToggleAction();

		selectAllNoneCheckBox.setSelected(true);
		selectAllNoneAction();

		zoomLimitCheckBox.setSelected(true);
		restrictToZoomAction();
	}

	/**
	 * Selects or deselects all table content
	 */
	private void selectAllNoneAction() {
		// Acts only on the table; the box's own state picks the direction.
		if (selectAllNoneCheckBox.isSelected()) {
			visibilityDataTable.selectAll();
		} else {
			visibilityDataTable.deselectAll();
		}
	}

	/**
	 * Updates types of airspace in airspace tableList
	 */
	public void updateAirspacesTypes() {
		// Get Airspace types for the table
		List<AirspaceTypeVisibilityRow> visibilityTableRows = new ArrayList<AirspaceTypeVisibilityRow>();

		// Only the types returned by getCurrentAirspacesTypes get a row, and each row starts
		// checked unless its type is in the don't-draw list.
		for (AirspaceType type : AirspacesUtil.getCurrentAirspacesTypes()) {
			visibilityTableRows.add(new AirspaceTypeVisibilityRow(AirspacesUtil.getMessageString(type), type,
					!MapObjectsBean.getInstance().getAirspaceFilter().checkDontDrawList(type)));
		}

		visibilityDataTable.setData(visibilityTableRows);
		// The box shows checked as soon as any single row is checked, not only when every row is.
		selectAllNoneCheckBox.setSelected(visibilityDataTable.isAnySelected());
	}

	/**
	 * Enable/disable airspace range TO filtration
	 */
	public void airspaceRangeToToggleAction() {
		// Turning the box off drops the TO bound and redraws. Turning it on re-parses the text
		// already in the field, so an existing value takes effect without retyping it.
		airspaceRangeToTextField.setEnabled(airspaceRangeToCheckBox.isSelected());
		if (!airspaceRangeToCheckBox.isSelected()) {
			MapObjectsBean.getInstance().getAirspaceFilter().setDrawAirspaceRangeTo(null);
			MapFrame.getInstance().updateMap();
		} else {
			airspaceRangeToChanged();
		}
	}

	/**
	 * Enable/disable airspace range FROM filtration
	 */
	public void airspaceRangeFromToggleAction() {
		// Works like the TO toggle: off clears the FROM bound, on re-applies the field's current
		// text.
		airspaceRangeFromTextField.setEnabled(airspaceRangeFromCheckBox.isSelected());
		if (!airspaceRangeFromCheckBox.isSelected()) {
			MapObjectsBean.getInstance().getAirspaceFilter().setDrawAirspaceRangeFrom(null);
			MapFrame.getInstance().updateMap();
		} else {
			airspaceRangeFromChanged();
		}
	}

	/**
	 * Sets airspace filter value for range FROM
	 */
	public void airspaceRangeFromChanged() {
		// Checks the new FROM value against the TO bound stored in the filter, not against the TO
		// text field. A value strictly above that bound is rejected: both the bound and the field
		// are cleared. Example: with TO stored as 3000, typing 4500 clears FROM, typing 2000
		// stores 2000, and 3000 is accepted because the test is strict. Empty or non-numeric text
		// throws NumberFormatException and also clears the bound. The map is redrawn in every
		// case.
		Integer rangeTo = MapObjectsBean.getInstance().getAirspaceFilter().getDrawAirspaceRangeTo(), rangeFrom = null;
		try {
			rangeFrom = Integer.parseInt(airspaceRangeFromTextField.getText());
			if (((rangeTo != null) && (rangeFrom > rangeTo))) {
				if (rangeTo != null) {
					MapObjectsBean.getInstance().getAirspaceFilter().setDrawAirspaceRangeFrom(null);
					airspaceRangeFromTextField.setText("");
				}
			} else {
				MapObjectsBean.getInstance().getAirspaceFilter().setDrawAirspaceRangeFrom(rangeFrom);
			}
		} catch (NumberFormatException e) {
			MapObjectsBean.getInstance().getAirspaceFilter().setDrawAirspaceRangeFrom(null);
			airspaceRangeFromTextField.setText("");
		}
		MapFrame.getInstance().updateMap();
	}

	/**
	 * Sets airspace filter value for range TO
	 */
	public void airspaceRangeToChanged() {
		// Mirror of airspaceRangeFromChanged. With FROM stored as 2000, a TO of 1500 is rejected
		// and cleared, while 2000 or more is stored; empty or unparsable text leaves TO null.
		Integer rangeFrom = MapObjectsBean.getInstance().getAirspaceFilter().getDrawAirspaceRangeFrom(), rangeTo = null;
		try {
			rangeTo = Integer.parseInt(airspaceRangeToTextField.getText());
			if (((rangeFrom != null) && (rangeFrom > rangeTo))) {
				if (rangeFrom != null) {
					MapObjectsBean.getInstance().getAirspaceFilter().setDrawAirspaceRangeTo(null);
					airspaceRangeToTextField.setText("");
				}
			} else {
				MapObjectsBean.getInstance().getAirspaceFilter().setDrawAirspaceRangeTo(rangeTo);
			}
		} catch (NumberFormatException e) {
			MapObjectsBean.getInstance().getAirspaceFilter().setDrawAirspaceRangeTo(null);
			airspaceRangeToTextField.setText("");
		}
		MapFrame.getInstance().updateMap();
	}

	/**
	 * Stores the setting first so that updateUI and the refresh task both see the new value, then
	 * runs RefreshAirspacesTask through VfrUtil.setLayerVisibilityAction.
	 */
	public void setDrawAirspacesAction(boolean value) {
		SettingsBean.getInstance().setDrawAirspaces(value);
		updateUI(value);
		VfrUtil.setLayerVisibilityAction(new RefreshAirspacesTask());
	}

	/**
	 * Turning airspaces off resets the range controls and clears the FROM/TO bounds stored in
	 * the filter. The table and the select-all box are greyed out, not
	 * changed.
	 */
	public void updateUI(boolean value) {
		// Turning airspaces back on re-enables only the two range check boxes, the table and the
		// select-all box. The text fields stay disabled until their boxes are checked again, and
		// those boxes were deselected when drawing was turned off.
		airspaceRangeFromCheckBox.setEnabled(value);
		airspaceRangeToCheckBox.setEnabled(value);
		if (!value) {
			airspaceRangeFromTextField.setEnabled(false);
			airspaceRangeFromTextField.setText("");
			airspaceRangeFromCheckBox.setSelected(false);
			airspaceRangeToTextField.setEnabled(false);
			airspaceRangeToTextField.setText("");
			airspaceRangeToCheckBox.setSelected(false);
			MapObjectsBean.getInstance().getAirspaceFilter().setDrawAirspaceRangeFrom(null);
			MapObjectsBean.getInstance().getAirspaceFilter().setDrawAirspaceRangeTo(null);

		}
		visibilityDataTable.getTable().setEnabled(value);
		selectAllNoneCheckBox.setEnabled(value);
	}

	/**
	 * An unchecked row adds its type to the filter's don't-draw list and a checked row removes it;
	 * the map is redrawn afterwards.
	 */
	public void visibilityTableAction(String key, boolean value) {
		if (!value) {
			MapObjectsBean.getInstance().getAirspaceFilter().getDontDrawAirspacesList().add(airspaceTypesMappings.get(key));
		} else {
			MapObjectsBean.getInstance().getAirspaceFilter().getDontDrawAirspacesList().remove(airspaceTypesMappings.get(key));
		}
		MapFrame.getInstance().updateMap();
	}
}
