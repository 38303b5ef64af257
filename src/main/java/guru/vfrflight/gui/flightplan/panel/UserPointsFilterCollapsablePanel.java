/*
 * Controls which user-point tags are drawn, through a tag table with a select-all/none checkbox
 * and a button that opens the user points dialog. The visible tags live in the draw-tags list of
 * MapObjectsBean's user points filter. updateUserPointsTags rebuilds the table from
 * UserPointsUtil's current tags. visibilityTableAction adds or removes one tag and redraws the
 * map. setDrawUserPointsAction stores the global draw-all setting, enables or disables the tag
 * controls via updateUI, and passes a RefreshUserPointsTask to VfrUtil.
 */
package main.java.guru.vfrflight.gui.flightplan.panel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.userpoint.UserPointsDialog;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;
import main.java.guru.vfrflight.gui.table.UserPointsTagsVisibilityDataTable;
import main.java.guru.vfrflight.gui.table.model.row.UserPointsTagsVisibilityRow;
import main.java.guru.vfrflight.gui.task.RefreshUserPointsTask;
import main.java.guru.vfrflight.util.AirspacesUtil;
import main.java.guru.vfrflight.util.UserPointsUtil;
import main.java.guru.vfrflight.util.VfrUtil;

public class UserPointsFilterCollapsablePanel extends CollapsablePanel {
	private static final long serialVersionUID = 9058535629907177937L;
	private JPanel visibilityPanel;
	private UserPointsTagsVisibilityDataTable visibilityDataTable;
	private JPanel visibilityPanelTablePanel;
	private JPanel visibilitySelectAllNonePanel;
	private JCheckBox selectAllNoneCheckBox;
	private JPanel allNonePanel;
	/**
	 * Keyed by AirspacesUtil.getMessageString of each AirspaceType. If two types share a string,
	 * the one later in values() order overwrites the earlier one.
	 */
	private final Map<String, AirspaceType> airspaceTypesMappings;

	public UserPointsFilterCollapsablePanel(final boolean expanded) {
		super(Messages.getInstance().get("main_frame_tab_user_points_filter"));
		
		final JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout(0, 0));
		setContentPanel(mainPanel);
		
		visibilityPanel = new JPanel();
		// The 100-pixel left and right padding narrows the table area inside the section.
		visibilityPanel.setBorder(new EmptyBorder(0, 100, 10, 100));
		mainPanel.add(visibilityPanel, BorderLayout.CENTER);
		visibilityPanel.setLayout(new BorderLayout(0, 0));
		
		visibilityPanelTablePanel = new JPanel();
		visibilityPanel.add(visibilityPanelTablePanel, BorderLayout.CENTER);
		visibilityPanelTablePanel.setLayout(new BorderLayout(0, 0));
		
		// The table receives this panel as its first argument and null as the second.
		visibilityDataTable = new UserPointsTagsVisibilityDataTable(this,
				null);
		
		visibilityPanelTablePanel.add(visibilityDataTable, BorderLayout.CENTER);
		
		visibilitySelectAllNonePanel = new JPanel();
		visibilitySelectAllNonePanel.setBorder(null);
		visibilityPanelTablePanel.add(visibilitySelectAllNonePanel,
				BorderLayout.NORTH);
		visibilitySelectAllNonePanel.setLayout(new BorderLayout(0, 0));
		
		allNonePanel = new JPanel();
		allNonePanel.setBorder(
				new EtchedBorder(EtchedBorder.LOWERED, null, null));
		visibilitySelectAllNonePanel.add(allNonePanel, BorderLayout.CENTER);
		allNonePanel.setLayout(new BorderLayout(0, 0));
		
		selectAllNoneCheckBox = new JCheckBox(Messages.getInstance().get("select_all_none"));
		selectAllNoneCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				selectAllNoneAction();
			}
		});
		allNonePanel.add(selectAllNoneCheckBox, BorderLayout.NORTH);
		selectAllNoneCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
		
		panel = new JPanel();
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		mainPanel.add(panel, BorderLayout.SOUTH);
		
		openDialogButton = new JButton(Messages.getInstance().get("main_frame_tab_user_points_filter_open_dialog"));
		openDialogButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Each click builds a new dialog parented to the MapFrame singleton.
				final UserPointsDialog userPointsFrame = new UserPointsDialog(MapFrame.getInstance());
				userPointsFrame.setVisible(true);
			}
		});
		panel.add(openDialogButton);
		
		panel_1 = new JPanel();
		mainPanel.add(panel_1, BorderLayout.NORTH);
		
		lblNewLabel = new JLabel(Messages.getInstance().get("table_tags") + ":");
		panel_1.add(lblNewLabel);

		airspaceTypesMappings = new HashMap<>();
		for (final AirspaceType type : AirspaceType.values()) {
			airspaceTypesMappings.put(AirspacesUtil.getMessageString(type), type);
		}
		
		// Initial enablement follows the stored draw-all flag. This call needs visibilityDataTable
		// and selectAllNoneCheckBox to exist already, so it must stay after their creation.
		updateUI(SettingsBean.getInstance().isDrawAllUserPoints());

		setExpanded(expanded);
	}
	
	/**
	 * Applies the checkbox state to every row through the table's selectAll or deselectAll.
	 */
	private void selectAllNoneAction() {
		if (selectAllNoneCheckBox.isSelected()) {
			visibilityDataTable.selectAll();
		} else {
			visibilityDataTable.deselectAll();
		}
	}
	
	/**
	 * If the table is empty when this runs, the draw list is cleared and every current tag is
	 * added, so all tags start visible. Otherwise the list is kept and each row's check comes from
	 * checkDrawList. Example: empty table and tags {A,B} give list [A,B] with both rows checked. A
	 * later call with tags {A,B,C} keeps [A,B], and row C takes whatever checkDrawList returns for
	 * C.
	 */
	public void updateUserPointsTags() {
		// Must be evaluated before setData below, because afterwards the table already holds rows.
		final boolean setAllToTrue = (!isAnyTagInTable());
		
		final List<UserPointsTagsVisibilityRow> visibilityTableRows = new ArrayList<>();
		if (setAllToTrue) {
			MapObjectsBean.getInstance().getUserPointsFilter().getDrawTagsList().clear();
		}
		
		for (final String tag : UserPointsUtil.getCurrentUserPointsTags()) {
			if (setAllToTrue) {
				MapObjectsBean.getInstance().getUserPointsFilter().getDrawTagsList().add(tag);
			}
			
			visibilityTableRows.add(new UserPointsTagsVisibilityRow(tag,
					MapObjectsBean.getInstance().getUserPointsFilter().checkDrawList(tag)));
		}
		visibilityDataTable.setData(visibilityTableRows);
		
		// Ticked when at least one row is selected, even if others are not.
		selectAllNoneCheckBox.setSelected(visibilityDataTable.isAnySelected());
	}

	/**
	 * Saves the setting first, then updates control enablement, then starts the layer refresh.
	 */
	public void setDrawUserPointsAction(final boolean value) {
		SettingsBean.getInstance().setDrawAllUserPoints(value);
		
		updateUI(value);
		
		VfrUtil.setLayerVisibilityAction(new RefreshUserPointsTask());
	}
	
	/**
	 * An overload of JComponent's no-argument updateUI, not an override. It enables or disables
	 * only the inner JTable and the checkbox; the open-dialog button stays usable.
	 */
	public void updateUI(final boolean value) {
		visibilityDataTable.getTable().setEnabled(value);
		selectAllNoneCheckBox.setEnabled(value);
	}
	/**
	 * A true value adds the key to the draw list and false removes it. The map is redrawn after
	 * every single toggle.
	 */
	public void visibilityTableAction(final String key, final boolean value) {
		if (value) {
			MapObjectsBean.getInstance().getUserPointsFilter().getDrawTagsList().add(key);
		} else {
			MapObjectsBean.getInstance().getUserPointsFilter().getDrawTagsList().remove(key);
		}
		
		MapFrame.getInstance().updateMap();
	}
	
	/**
	 * Row count above zero; updateUserPointsTags uses a false result to detect the first fill.
	 */
	public boolean isAnyTagInTable() {
		return (visibilityDataTable.getRowCount() > 0);
	}
	
	private JPanel panel;
	private JButton openDialogButton;
	private JPanel panel_1;
	private JLabel lblNewLabel;
}
