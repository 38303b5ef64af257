/*
 * Provides terrain-layer filter controls: an altitude field whose label ends with the current
 * altitude unit, a solid-colour checkbox, and a clear button. All of them are bound to the shared
 * TerrainLayerFilter held by MapObjectsBean. The constructor seeds both inputs from that filter.
 * The checkbox and the clear button write back to the filter and then redraw through MapFrame.
 */
package main.java.guru.vfrflight.gui.flightplan.panel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.filter.TerrainLayerFilter;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.panel.textfield.terrain.AmslTextField;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;
import main.java.guru.vfrflight.util.UnitUtil;

public class TerrainLayerFilterCollapsablePanel extends CollapsablePanel {
	private static final long serialVersionUID = 2900234817711933362L;
	private JCheckBox solidColorCheckBox;
	private AmslTextField amslTextField;

	public TerrainLayerFilterCollapsablePanel(final boolean expanded) {
		super(Messages.getInstance().get("main_frame_tab_terrain_layer_filter"));
		
		final JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout(0, 0));
		setContentPanel(mainPanel);
		
		// This reference is read once, only to seed the controls; the handlers fetch the filter
		// from MapObjectsBean again each time they run.
		final TerrainLayerFilter filter = MapObjectsBean.getInstance().getTerrainLayerFilter();
		
		// flagsPanel, panel2, clearButton and contentPanel are fields declared at the end of the
		// class and are first assigned here.
		flagsPanel = new JPanel();
		mainPanel.add(flagsPanel, BorderLayout.CENTER);
		flagsPanel.setLayout(new BorderLayout(0, 0));
		
		panel2 = new JPanel();
		flagsPanel.add(panel2, BorderLayout.CENTER);
		
		clearButton = new JButton(Messages.getInstance().get("clear"));
		clearButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent arg0) {
				clearAction();
			}
		});
		panel2.add(clearButton);
		
		contentPanel = new JPanel();
		mainPanel.add(contentPanel, BorderLayout.NORTH);
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		final JPanel amslPanel = new JPanel();
		contentPanel.add(amslPanel, BorderLayout.NORTH);
		
		final JLabel amslLabel = new JLabel(Messages.getInstance().get(
				"main_frame_tab_obstacles_filter_elevation_amsl")
				+ UnitUtil.getAltitudeUnit());
		amslPanel.add(amslLabel);
		
		amslTextField = new AmslTextField();
		amslTextField.setColumns(5);
		amslTextField.setHorizontalAlignment(SwingConstants.CENTER);
		// A null amsl leaves the field empty. setText is wrapped in
		// setSuppressChanged(true/false), so the flag is on only for this initial fill and off for
		// later typing.
		if (filter.getAmsl() != null) {
			amslTextField.setSuppressChanged(true);
			amslTextField.setText(filter.getAmsl().toString());
			amslTextField.setSuppressChanged(false);
		}
		amslPanel.add(amslTextField);
		
		solidColorCheckBox = new JCheckBox(
				Messages.getInstance().get("main_frame_tab_terrain_layer_filter_solid_color"),
				filter.isSolidColor());
		solidColorCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent arg0) {
				solidColorAction();
			}
		});
		amslPanel.add(solidColorCheckBox);
		
		setExpanded(expanded);
	}

	/**
	 * Resets the shared filter first, then reads the reset values back into the checkbox and
	 * field, and redraws last. Reading before clear() would show the old values.
	 */
	private void clearAction() {
		MapObjectsBean.getInstance().getTerrainLayerFilter().clear();
		solidColorCheckBox.setSelected(MapObjectsBean.getInstance().getTerrainLayerFilter()
				.isSolidColor());
		// Passes the filter's amsl, which may be null, through setValue rather than setText.
		amslTextField.setValue(MapObjectsBean.getInstance().getTerrainLayerFilter().getAmsl());
		
		MapFrame.getInstance().updateMap();
	}

	/**
	 * Copies the checkbox state into the filter and stores the filter back into MapObjectsBean
	 * before redrawing, so the map sees the new flag.
	 */
	private void solidColorAction() {
		final TerrainLayerFilter filter = MapObjectsBean.getInstance().getTerrainLayerFilter();
		filter.setSolidColor(solidColorCheckBox.isSelected());
		MapObjectsBean.getInstance().setTerrainLayerFilter(filter);
		
		MapFrame.getInstance().updateMap();
	}
	private JPanel flagsPanel;
	private JPanel panel2;
	private JButton clearButton;
	private JPanel contentPanel;
}
