/*
 * Builds a collapsible panel for a route's general info on a three-column grid. Row 1 holds the
 * name label, the name text field and a small button. Row 2 holds the description label and a
 * line-wrapping description area inside a scroll pane that spans two columns. The panel attaches
 * no listeners and reads no data, so callers fill the fields and handle the button through the
 * getters. The setters replace only the stored reference, and the grid keeps showing the component
 * the constructor placed there.
 */
package main.java.guru.vfrflight.gui.flightplan.panel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;

/**
 * Collapsable panel with general flight plan info
 *
 */
public class InfoCollapsablePanel extends CollapsablePanel {

	/**
	 * Serial ID
	 */
	private static final long serialVersionUID = 3548315201099459458L;

	/**
	 * Route name text field
	 */
	private JTextField routeNameTextField;

	/**
	 * Route description text area
	 */
	private JTextArea routeDescTextArea;

	/**
	 * Auto set name button
	 */
	private JButton routeNameAutoSetButton;

	/**
	 * Default constructor
	 * 
	 * @param expanded State of the panel
	 */
	public InfoCollapsablePanel(boolean expanded) {
		super(Messages.getInstance().get("main_frame_tab_main"));

		JPanel infoTabPanel = new JPanel();
		GridBagLayout gbl_infoTabPanel = new GridBagLayout();
		// Fixed sizes for three columns (label 100, field 240, button 50 pixels) and four rows.
		// Rows 0 and 3 get no components and only give 10-pixel margins above and below. With
		// every column weight at 0 the grid takes no extra width, and the layout centers it in the
		// panel.
		gbl_infoTabPanel.columnWidths = new int[] { 100, 240, 50 };
		gbl_infoTabPanel.rowHeights = new int[] { 10, 20, 80, 10 };
		gbl_infoTabPanel.columnWeights = new double[] { 0.0, 0.0, 0.0 };
		gbl_infoTabPanel.rowWeights = new double[] { 0.0, 0.0, 0.0 };
		infoTabPanel.setLayout(gbl_infoTabPanel);

		routeNameTextField = new JTextField();

		JLabel routeNameLabel = new JLabel(Messages.getInstance().get("main_frame_tab_main_route_name"));
		GridBagConstraints gbc_routeNameLabel = new GridBagConstraints();
		gbc_routeNameLabel.fill = GridBagConstraints.BOTH;
		// Bottom and right gaps of 5 pixels separate the cells; components in the last column use
		// a right gap of 0 because nothing follows them.
		gbc_routeNameLabel.insets = new Insets(0, 0, 5, 5);
		gbc_routeNameLabel.gridx = 0;
		gbc_routeNameLabel.gridy = 1;
		infoTabPanel.add(routeNameLabel, gbc_routeNameLabel);
		routeNameTextField.setHorizontalAlignment(SwingConstants.CENTER);
		routeNameTextField.setColumns(10);
		GridBagConstraints gbc_routeNameTextField = new GridBagConstraints();
		// Anchored to the top and filled only horizontally, so the field keeps its preferred
		// height inside the 20-pixel row.
		gbc_routeNameTextField.anchor = GridBagConstraints.NORTH;
		gbc_routeNameTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_routeNameTextField.insets = new Insets(0, 0, 5, 5);
		gbc_routeNameTextField.gridx = 1;
		gbc_routeNameTextField.gridy = 1;
		infoTabPanel.add(routeNameTextField, gbc_routeNameTextField);

		this.routeDescTextArea = new JTextArea();
		routeDescTextArea.setLineWrap(true);

		this.routeNameAutoSetButton = new JButton(Messages.getInstance().get("main_frame_tab_main_route_name_set_name"));
		// A small bold 8-point font keeps the button label within the 50-pixel column.
		this.routeNameAutoSetButton.setFont(new Font("Tahoma", Font.BOLD, 8));
		GridBagConstraints gbc_routeNameAutoSetButton = new GridBagConstraints();
		gbc_routeNameAutoSetButton.fill = GridBagConstraints.BOTH;
		gbc_routeNameAutoSetButton.insets = new Insets(0, 0, 5, 0);
		gbc_routeNameAutoSetButton.gridx = 2;
		gbc_routeNameAutoSetButton.gridy = 1;
		infoTabPanel.add(routeNameAutoSetButton, gbc_routeNameAutoSetButton);

		JLabel routeDescLabel = new JLabel(Messages.getInstance().get("main_frame_tab_main_route_desc"));
		GridBagConstraints gbc_routeDescLabel = new GridBagConstraints();
		// Top anchoring lines the label up with the first text line of the 80-pixel description
		// row instead of its middle.
		gbc_routeDescLabel.anchor = GridBagConstraints.NORTH;
		gbc_routeDescLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_routeDescLabel.insets = new Insets(0, 0, 5, 5);
		gbc_routeDescLabel.gridx = 0;
		gbc_routeDescLabel.gridy = 2;
		infoTabPanel.add(routeDescLabel, gbc_routeDescLabel);

		JScrollPane scroll = new JScrollPane(routeDescTextArea);
		// Removing the scroll pane's installed wheel listener lets wheel events over the
		// description pass up to an enclosing scrollable container. Index 0 requires the look and
		// feel to have installed at least one listener, or the access throws.
		scroll.removeMouseWheelListener(scroll.getMouseWheelListeners()[0]);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		GridBagConstraints gbc_scroll = new GridBagConstraints();
		// Spanning two columns stretches the description under both the name field and the button,
		// giving it 240 plus 50 pixels of width.
		gbc_scroll.gridwidth = 2;
		gbc_scroll.anchor = GridBagConstraints.WEST;
		gbc_scroll.fill = GridBagConstraints.BOTH;
		gbc_scroll.insets = new Insets(0, 0, 5, 0);
		gbc_scroll.gridx = 1;
		gbc_scroll.gridy = 2;
		infoTabPanel.add(scroll, gbc_scroll);

		setContentPanel(infoTabPanel);
		setExpanded(expanded);
	}

	/**
	 * @return the routeNameTextField
	 */
	public JTextField getRouteNameTextField() {
		return routeNameTextField;
	}

	/**
	 * @param routeNameTextField the routeNameTextField to set
	 */
	public void setRouteNameTextField(JTextField routeNameTextField) {
		this.routeNameTextField = routeNameTextField;
	}

	/**
	 * @return the routeDescTextArea
	 */
	public JTextArea getRouteDescTextArea() {
		return routeDescTextArea;
	}

	/**
	 * @param routeDescTextArea the routeDescTextArea to set
	 */
	public void setRouteDescTextArea(JTextArea routeDescTextArea) {
		this.routeDescTextArea = routeDescTextArea;
	}

	/**
	 * @return the routeNameAutoSetButton
	 */
	public JButton getRouteNameAutoSetButton() {
		return routeNameAutoSetButton;
	}

	/**
	 * @param routeNameAutoSetButton the routeNameAutoSetButton to set
	 */
	public void setRouteNameAutoSetButton(JButton routeNameAutoSetButton) {
		this.routeNameAutoSetButton = routeNameAutoSetButton;
	}

}
