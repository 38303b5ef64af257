/*
 * Builds a collapsible filter for obstacles with four optional bounds: elevation AMSL from and to,
 * and height from and to, each a check box paired with a text field. The constructor reads the
 * ObstacleFilter from the MapObjectsBean singleton. A non-null bound ticks its check box, enables
 * its field and shows the value, while a null bound leaves the box unticked and the field disabled
 * and empty. Afterwards, the check box handlers enable or disable their field and set its value to
 * null when unticked, and the clear button runs all four in turn. The class calls no filter setter
 * itself.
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
import main.java.guru.vfrflight.bean.filter.ObstacleFilter;
import main.java.guru.vfrflight.gui.flightplan.panel.textfield.obstacle.AmslFromTextField;
import main.java.guru.vfrflight.gui.flightplan.panel.textfield.obstacle.AmslToTextField;
import main.java.guru.vfrflight.gui.flightplan.panel.textfield.obstacle.HeightFromTextField;
import main.java.guru.vfrflight.gui.flightplan.panel.textfield.obstacle.HeightToTextField;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * Collapsable panel for display obstacles search filter
 *
 */
public class ObstaclesFilterCollapsablePanel extends CollapsablePanel {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 5825606057994484739L;

	/**
	 * AMSL from check box
	 */
	private JCheckBox useAmslFromCheckBox;

	/**
	 * AMSL to check box
	 */
	private JCheckBox useAmslToCheckBox;

	/**
	 * AMSL from text field
	 */
	private AmslFromTextField amslFromTextField;

	/**
	 * AMSL to text field
	 */
	private AmslToTextField amslToTextField;

	/**
	 * Flags panel
	 */
	private JPanel flagsPanel;

	/**
	 * Clear panel
	 */
	private JPanel clearPanel;

	/**
	 * Clear button
	 */
	private JButton clearButton;

	/**
	 * Content panel
	 */
	private JPanel contentPanel;

	/**
	 * Height panel
	 */
	private JPanel heightPanel;

	/**
	 * Height label
	 */
	private JLabel heightLabel;

	/**
	 * Height from check box
	 */
	private JCheckBox useHeightFromCheckBox;

	/**
	 * Height from text field
	 */
	private HeightFromTextField heightFromTextField;

	/**
	 * Height to check box
	 */
	private JCheckBox useHeightToCheckBox;

	/**
	 * Height to text field
	 */
	private HeightToTextField heightToTextField;

	/**
	 * Default constructor
	 * 
	 * @param expanded State of the panel
	 */
	public ObstaclesFilterCollapsablePanel(boolean expanded) {
		super(Messages.getInstance().get("main_frame_tab_obstacles_filter"));

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout(0, 0));
		setContentPanel(mainPanel);

		ObstacleFilter filter = MapObjectsBean.getInstance().getObstacleFilter();

		// Layout: contentPanel at the north of mainPanel holds the AMSL row above the height row,
		// and flagsPanel in the center holds only the clear button.
		flagsPanel = new JPanel();
		mainPanel.add(flagsPanel, BorderLayout.CENTER);
		flagsPanel.setLayout(new BorderLayout(0, 0));

		clearPanel = new JPanel();
		flagsPanel.add(clearPanel, BorderLayout.CENTER);

		clearButton = new JButton(Messages.getInstance().get("clear"));
		clearButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				clearAction();
			}
		});
		clearPanel.add(clearButton);

		contentPanel = new JPanel();
		mainPanel.add(contentPanel, BorderLayout.NORTH);
		contentPanel.setLayout(new BorderLayout(0, 0));

		JPanel amslPanel = new JPanel();
		contentPanel.add(amslPanel, BorderLayout.NORTH);

		// The unit text from UnitUtil is appended directly to the message, with no separator added
		// here.
		amslPanel.add(new JLabel(Messages.getInstance().get("main_frame_tab_obstacles_filter_elevation_amsl") + UnitUtil.getAltitudeUnit()));

		// Ticked exactly when the filter already has a lower AMSL bound; the field below is
		// enabled to match.
		this.useAmslFromCheckBox = new JCheckBox(Messages.getInstance().get("from"), filter.getAmslFrom() != null);
		useAmslFromCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				useAmslFromCheckBoxAction();
			}
		});
		amslPanel.add(useAmslFromCheckBox);

		// Five columns and centered text are set the same way on all four bound fields.
		this.amslFromTextField = new AmslFromTextField();
		amslFromTextField.setColumns(5);
		amslFromTextField.setHorizontalAlignment(SwingConstants.CENTER);
		amslFromTextField.setEnabled(useAmslFromCheckBox.isSelected());
		if (filter.getAmslFrom() != null) {
			// The saved value is written between switching the field's suppress flag on and off.
			// The pair must stay balanced so the flag is false again once the constructor ends.
			amslFromTextField.setSuppressChanged(true);
			amslFromTextField.setText(filter.getAmslFrom().toString());
			amslFromTextField.setSuppressChanged(false);
		}
		amslPanel.add(amslFromTextField);

		this.useAmslToCheckBox = new JCheckBox(Messages.getInstance().get("to"), filter.getAmslTo() != null);
		useAmslToCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				useAmslToCheckBoxAction();
			}
		});
		amslPanel.add(useAmslToCheckBox);

		this.amslToTextField = new AmslToTextField();
		amslToTextField.setColumns(5);
		amslToTextField.setHorizontalAlignment(SwingConstants.CENTER);
		amslToTextField.setEnabled(useAmslToCheckBox.isSelected());
		if (filter.getAmslTo() != null) {
			amslToTextField.setSuppressChanged(true);
			amslToTextField.setText(filter.getAmslTo().toString());
			amslToTextField.setSuppressChanged(false);
		}
		amslPanel.add(amslToTextField);

		this.heightPanel = new JPanel();
		contentPanel.add(heightPanel, BorderLayout.CENTER);

		heightLabel = new JLabel(Messages.getInstance().get("main_frame_tab_obstacles_filter_height") + UnitUtil.getAltitudeUnit());
		heightPanel.add(heightLabel);

		// The height row repeats the AMSL pattern: the check box ticks when the filter has the
		// bound, and the field is enabled to match and shows the saved value.
		useHeightFromCheckBox = new JCheckBox(Messages.getInstance().get("from"), filter.getHeightFrom() != null);
		useHeightFromCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				useHeightFromCheckBoxAction();
			}
		});
		heightPanel.add(useHeightFromCheckBox);

		heightFromTextField = new HeightFromTextField();
		heightFromTextField.setHorizontalAlignment(SwingConstants.CENTER);
		heightFromTextField.setEnabled(false);
		heightFromTextField.setColumns(5);
		// This call decides the starting enabled state, overriding the false set just above.
		heightFromTextField.setEnabled(useHeightFromCheckBox.isSelected());
		if (filter.getHeightFrom() != null) {
			heightFromTextField.setSuppressChanged(true);
			heightFromTextField.setText(filter.getHeightFrom().toString());
			heightFromTextField.setSuppressChanged(false);
		}
		heightPanel.add(heightFromTextField);

		useHeightToCheckBox = new JCheckBox(Messages.getInstance().get("to"), filter.getHeightTo() != null);
		useHeightToCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				useHeightToCheckBoxAction();
			}
		});
		heightPanel.add(useHeightToCheckBox);

		heightToTextField = new HeightToTextField();
		heightToTextField.setHorizontalAlignment(SwingConstants.CENTER);
		heightToTextField.setEnabled(false);
		heightToTextField.setColumns(5);
		heightToTextField.setEnabled(useHeightToCheckBox.isSelected());
		if (filter.getHeightTo() != null) {
			heightToTextField.setSuppressChanged(true);
			heightToTextField.setText(filter.getHeightTo().toString());
			heightToTextField.setSuppressChanged(false);
		}
		heightPanel.add(heightToTextField);

		setExpanded(expanded);
	}

	/**
	 * Called for clear action
	 */
	private void clearAction() {
		// JCheckBox.setSelected fires no ActionEvent, so each handler is called by hand right
		// after unticking, to disable its field and set its value to null. Without these calls the
		// fields would stay enabled with their old values.
		useAmslFromCheckBox.setSelected(false);
		useAmslFromCheckBoxAction();
		useAmslToCheckBox.setSelected(false);
		useAmslToCheckBoxAction();
		useHeightFromCheckBox.setSelected(false);
		useHeightFromCheckBoxAction();
		useHeightToCheckBox.setSelected(false);
		useHeightToCheckBoxAction();
	}

	/**
	 * Used AMSL from action
	 */
	private void useAmslFromCheckBoxAction() {
		// The field follows the check box. Only unticking sets the value to null; ticking keeps
		// whatever text the field already holds. Unlike the constructor, this setValue(null) runs
		// without switching on the suppress flag.
		amslFromTextField.setEnabled(useAmslFromCheckBox.isSelected());
		if (!useAmslFromCheckBox.isSelected()) {
			amslFromTextField.setValue(null);
		}
	}

	/**
	 * Used AMSL to action
	 */
	private void useAmslToCheckBoxAction() {
		// Same rule as the lower AMSL bound, applied to the upper AMSL field.
		amslToTextField.setEnabled(useAmslToCheckBox.isSelected());
		if (!useAmslToCheckBox.isSelected()) {
			amslToTextField.setValue(null);
		}
	}

	/**
	 * Used height from action
	 */
	private void useHeightFromCheckBoxAction() {
		// Same rule for the lower height bound: unticking disables the field and sets its value to
		// null.
		heightFromTextField.setEnabled(useHeightFromCheckBox.isSelected());
		if (!useHeightFromCheckBox.isSelected()) {
			heightFromTextField.setValue(null);
		}
	}

	/**
	 * Used height to action
	 */
	private void useHeightToCheckBoxAction() {
		// Upper height bound: the field is enabled with its check box and set to null when
		// unticked.
		heightToTextField.setEnabled(useHeightToCheckBox.isSelected());
		if (!useHeightToCheckBox.isSelected()) {
			heightToTextField.setValue(null);
		}
	}

}
