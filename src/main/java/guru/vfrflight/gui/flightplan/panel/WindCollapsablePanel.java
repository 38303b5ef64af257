/*
 * Builds the collapsible wind section: text fields for wind direction and speed, a WindCanvas
 * beneath them and a button for calculating wind from METAR data. A three-column GridBagLayout,
 * whose first column width comes from the side-panel width in SettingsBean, sets the content's
 * horizontal position. Document filters restrict what can be typed into both fields. The fields,
 * canvas and button are exposed through getters, so the code that reads the values, draws the wind
 * and handles the button is outside this class.
 */
package main.java.guru.vfrflight.gui.flightplan.panel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.AbstractDocument;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.gui.swing.PositiveDecimalFilter;
import main.java.guru.vfrflight.gui.swing.PositiveDigitsFilter;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;
import main.java.guru.vfrflight.gui.swing.panel.WindCanvas;
import main.java.guru.vfrflight.util.UnitUtil;

public class WindCollapsablePanel extends CollapsablePanel {
	private static final long serialVersionUID = -2525451625980401738L;

	private JTextField windDirectionTextField;
	private JTextField windSpeedTextField;
	private WindCanvas windCanvas;
	private JButton calculateFromMetarButton;
	
	/**
	 * Lays out the fields, canvas and button, then passes the content to CollapsablePanel;
	 * expanded sets the initial state.
	 */
	public WindCollapsablePanel(boolean expanded) {
		super(Messages.getInstance().get("main_frame_tab_wind"));
		
		// wind panel
		JPanel windTabPanel = new JPanel();
		GridBagLayout gbl_windTabPanel = new GridBagLayout();
		// Leading spacer is half the width left over after 300 pixels, e.g. a side panel of 400
		// gives (400 - 300) / 2 = 50. A panel narrower than 300 gives a negative value, clamped to
		// 0 on the next line.
		int offset = Math.round((SettingsBean.getInstance().getParamSidePanelWidth() - 300)/2);
		offset = offset < 0 ? 0 : offset; 
		// Columns are spacer, 285-pixel content and an empty trailing column; row 0 has height 0
		// and row 1 is 303 pixels for the content.
		gbl_windTabPanel.columnWidths = new int[] {offset, 285, 0};
		gbl_windTabPanel.rowHeights = new int[] {0, 303};
		// Only the last column has a nonzero weight, so any extra width goes there and the content
		// stays just right of the spacer.
		gbl_windTabPanel.columnWeights = new double[] { 0.0, 0.0,
				Double.MIN_VALUE };
		gbl_windTabPanel.rowWeights = new double[] { 0.0, 0.0 };
		windTabPanel.setLayout(gbl_windTabPanel);

		// center panel
		JPanel windPanel = new JPanel();
		windPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

		windPanel.setLayout(new BorderLayout(0, 0));
		GridBagConstraints gbc_windPanel = new GridBagConstraints();
		gbc_windPanel.fill = GridBagConstraints.BOTH;
		// Cell (1, 1) is the content column and the 303-pixel row; column 0 and row 0 hold
		// nothing.
		gbc_windPanel.gridx = 1;
		gbc_windPanel.gridy = 1;
		windTabPanel.add(windPanel, gbc_windPanel);

		// wind text panel
		JPanel textPanel = new JPanel();
		windPanel.add(textPanel, BorderLayout.NORTH);
		textPanel.setLayout(new BorderLayout(0, 0));

		// north text panel
		JPanel northTextPanel = new JPanel();
		textPanel.add(northTextPanel, BorderLayout.NORTH);

		JLabel windDirectionLabel = new JLabel(Messages.getInstance().get(
				"main_frame_tab_wind_direction"));
		northTextPanel.add(windDirectionLabel);

		// Direction starts empty; the PositiveDigitsFilter set below, built with 3, governs what
		// can be typed afterwards.
		this.windDirectionTextField = new JTextField();
		northTextPanel.add(windDirectionTextField);
		this.windDirectionTextField.setText("");
		this.windDirectionTextField.setHorizontalAlignment(SwingConstants.CENTER);
		this.windDirectionTextField.setColumns(10);
		((AbstractDocument) this.windDirectionTextField.getDocument())
				.setDocumentFilter(new PositiveDigitsFilter(3));

		// center text panel
		JPanel centerTextPanel = new JPanel();
		textPanel.add(centerTextPanel, BorderLayout.CENTER);
		// Label shows the wind speed unit from UnitUtil, so the number entered is read in the
		// user's chosen unit.
		JLabel windSpeedLabel = new JLabel(Messages.getInstance().get(
				"main_frame_tab_wind_speed")
				+ UnitUtil.getWindSpeedUnit());
		centerTextPanel.add(windSpeedLabel);

		this.windSpeedTextField = new JTextField();
		centerTextPanel.add(this.windSpeedTextField);
		this.windSpeedTextField.setHorizontalAlignment(SwingConstants.CENTER);
		this.windSpeedTextField.setColumns(10);

		JPanel windWrapperPanel = new JPanel();
		// Insets the canvas by 10 pixels top and bottom and 40 pixels left and right inside the
		// etched frame.
		windWrapperPanel.setBorder(new EmptyBorder(10, 40, 10, 40));
		windPanel.add(windWrapperPanel, BorderLayout.CENTER);
		windWrapperPanel.setLayout(new BorderLayout(0, 0));

		// wind canvas panel
		this.windCanvas = new WindCanvas();
		windWrapperPanel.add(this.windCanvas, BorderLayout.CENTER);
		windCanvas.setBorder(null);
		// The canvas copies this panel's background color at construction time; a later background
		// change on the panel is not passed on.
		windCanvas.setBackgroundColor(getBackground());
		windCanvas.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		JPanel buttonPanel = new JPanel();
		windPanel.add(buttonPanel, BorderLayout.SOUTH);
		
		this.calculateFromMetarButton = new JButton(Messages.getInstance().get(
				"main_frame_tab_wind_calculate_from_metar"));
		buttonPanel.add(this.calculateFromMetarButton);
		
		((AbstractDocument) this.windSpeedTextField.getDocument())
				.setDocumentFilter(new PositiveDecimalFilter());

		// Both text fields already have their filters, so every edit after construction goes
		// through them.
		setContentPanel(windTabPanel);
		setExpanded(expanded);
	}
	
	
	
	// get/set
	public JButton getCalculateFromMetarButton() {
		return calculateFromMetarButton;
	}

	/**
	 * Replaces the reference only; the button created in the constructor stays in buttonPanel.
	 */
	public void setCalculateFromMetarButton(JButton calculateFromMetarButton) {
		this.calculateFromMetarButton = calculateFromMetarButton;
	}
	
	public JTextField getWindDirectionTextField() {
		return windDirectionTextField;
	}

	/**
	 * A field passed here is neither added to the layout nor given the direction filter; the
	 * constructor's field stays on screen.
	 */
	public void setWindDirectionTextField(JTextField windDirectionTextField) {
		this.windDirectionTextField = windDirectionTextField;
	}

	public JTextField getWindSpeedTextField() {
		return windSpeedTextField;
	}

	public void setWindSpeedTextField(JTextField windSpeedTextField) {
		this.windSpeedTextField = windSpeedTextField;
	}

	public WindCanvas getWindCanvas() {
		return windCanvas;
	}

	public void setWindCanvas(WindCanvas windCanvas) {
		this.windCanvas = windCanvas;
	}
	
}
