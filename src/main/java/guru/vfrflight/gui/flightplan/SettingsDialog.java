/*
 * Shows a modal settings window that copies the values held by the SettingsBean singleton into
 * Swing widgets and, on OK, writes the edited values back and starts the follow-up work some of
 * them need. The constructor builds every tab and then calls updateValues to load the stored
 * settings. updateValues is public, so a caller can run it again to reload the widgets before
 * showing the dialog. saveAction runs doValidate first and then writes settings in groups: plain
 * flags directly, map-affecting ones behind a redraw flag, the heap size together with
 * launcher-file rewrites, and a last group (language, units, look and feel, layout) only when
 * settingsChanged reports a difference. Closing the window, Cancel and a successful OK all end in
 * closeWindowAction, which hides the dialog without disposing it.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.AbstractDocument;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.auth.ProxyBean;
import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.bean.theme.airspace.AirspaceThemeFactory;
import main.java.guru.vfrflight.gui.lookandfeel.LookAndFeelFactory;
import main.java.guru.vfrflight.gui.lookandfeel.LookAndFeelUtil;
import main.java.guru.vfrflight.gui.swing.PositiveDigitsFilter;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;
import main.java.guru.vfrflight.gui.task.RefreshMagneticDeclinationsTask;
import main.java.guru.vfrflight.gui.task.RefreshObstaclesTask;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;

/**
 * Keeps no settings model of its own: every widget below is read or written against
 * SettingsBean.getInstance() in updateValues, saveAction and settingsChanged.
 */
public class SettingsDialog extends JDialog {
	private static final long serialVersionUID = -5062874276487759070L;
	// * formularz *//
	private JComboBox<NumericComboBoxItem> languageCombo;
	/**
	 * Unit combos. updateValues matches each item's string value against the matching SettingsBean
	 * unit parameter, settingsChanged compares against the same parameter, and saveAction passes
	 * the chosen values to UnitUtil.recalculateUnits.
	 */
	private JComboBox<StringComboBoxItem> distanceCombo;
	private JComboBox<StringComboBoxItem> speedCombo;
	private JComboBox<StringComboBoxItem> altitudeCombo;
	private JComboBox<StringComboBoxItem> fuelCombo;
	private JComboBox<StringComboBoxItem> windSpeedCombo;
	/**
	 * Filled from RENDERING_QUALITY_COMBO; the selected item's int value is stored as the
	 * rendering hints quality.
	 */
	private JComboBox<NumericComboBoxItem> renderingQualityComboBox;
	/**
	 * Filled from maxMemoryCombo. Its selection can be -1, which saveAction treats as "leave the
	 * heap size alone".
	 */
	private JComboBox<NumericComboBoxItem> maxMemoryComboBox;

	private JPanel mapTab;

	private JCheckBox showScaleOnMapCheckBox;
	private JCheckBox showWarningsCheckBox;
	private JCheckBox geStickyToTerrainCheckBox;
	private JCheckBox useSecondsCheckBox;
	private JCheckBox useMapDecimalCoordsCheckBox;
	private JCheckBox useMultipleCoresCheckBox;

	/**
	 * The two map-mouse radio buttons share one ButtonGroup, so saveAction reads only
	 * googleStyleRadioButton; normal style is always its complement.
	 */
	private JRadioButton googleStyleRadioButton;
	private JRadioButton normalStyleRadioButton;

	private JPanel proxyTab;
	/**
	 * Enabling chain: useProxyCheckbox enables host, port and the authentication box, and the
	 * authentication box enables user and password.
	 */
	private JCheckBox useProxyCheckbox;
	private JCheckBox proxyUseAuthenticationCheckbox;
	private JTextField proxyHostTextField;
	private JTextField proxyPortTextField;
	private JPanel panel_4;
	private JLabel lblUsername;
	private JTextField proxyUserTextField;
	private JLabel lblPassword;
	private JPasswordField proxyPasswordField;

	/**
	 * A selected FSX/P3D button means isParamFsxP3dMode is true. Changing this choice on save
	 * starts a refresh of magnetic declinations.
	 */
	private JRadioButton importMagvarFsxP3dRadioButton;
	private JRadioButton importMagvarRealWorldRadioButton;
	private JPanel externalConnectionTabPanel;
	/**
	 * Nested tabs at index 0 general connection, 1 SimConnect, 2 AI traffic and 3 engine failures.
	 * updateValues disables indices 0 to 2 while connected to the simulator.
	 */
	private JTabbedPane tabbedPaneFsxP3D;
	private JPanel generalConnectionTab;
	private JPanel simconnectTab;
	private JPanel aiTrafficTab;

	/**
	 * Its getValue result is passed straight to setTrafficRadius on save.
	 */
	private IntegerTextField aiTrafficRadius;

	private JCheckBox mixtureLeanCheckBox;
	private JCheckBox throttleCutOffCheckBox;
	private JCheckBox traceUserPositionCheckBox;
	private JCheckBox saveFpsCheckBox;
	private JCheckBox saveUserTrackCheckBox;
	/**
	 * Kept disabled and cleared by changeIntervalAction whenever the interval slider sits at step
	 * 0.
	 */
	private JCheckBox simConnectIntervalBoostCheckBox;

	private JCheckBox showTrafficCheckBox;
	private JCheckBox showTrafficOnlyInTheAir;
	private JCheckBox showTrafficOnlyInTheAltitudeRange;

	/**
	 * The value is an index into Constants.ENGINE_FAILURES_PROBABILITIES_MESSAGE_KEYS and is
	 * stored unchanged as the probability. At 0 the mixture-lean box is disabled.
	 */
	private JSlider failureProbabilitySlider;
	/**
	 * The value is a step from 0 to 12, converted to and from milliseconds by parseStepToInterval
	 * and parseIntervalToStep.
	 */
	private JSlider simConnectIntervalSlider;
	private JLabel engineProbabilityLabel;
	private JLabel simConnectIntervalLabel;
	private JPanel engineFailureTab;
	private JComboBox<StringComboBoxItem> airspacesThemesComboBox;
	private JComboBox<StringComboBoxItem> lookAndFeelComboBox;

	/**
	 * Four choices in fixed order: speed, text antialias, normal, quality. Labels are looked up in
	 * Messages when the dialog instance is created, so they show the language loaded at that
	 * moment; each item's int value is compared with getRenderingHintsQuality.
	 */
	private NumericComboBoxItem[] RENDERING_QUALITY_COMBO = new NumericComboBoxItem[] { new NumericComboBoxItem(Messages.getInstance().get("rendering_hints_speed"), GraphicsUtil.RENDERING_HINTS_SPEED),
			new NumericComboBoxItem(Messages.getInstance().get("rendering_hints_text_antialias"), GraphicsUtil.RENDERING_HINTS_TEXT_ANTIALIAS),
			new NumericComboBoxItem(Messages.getInstance().get("rendering_hints_normal"), GraphicsUtil.RENDERING_HINTS_NORMAL), new NumericComboBoxItem(Messages.getInstance().get("rendering_hints_quality"), GraphicsUtil.RENDERING_HINTS_QUALITY) };

	/**
	 * 64 heap sizes built in the constructor; updateValues and saveAction index it in step with
	 * maxMemoryComboBox.
	 */
	private NumericComboBoxItem[] maxMemoryCombo;
	/**
	 * Restricted to positive values. An empty field yields a null value, which saveAction and
	 * settingsChanged treat as no change.
	 */
	private IntegerTextField sidePanelWidthTextField;
	private JCheckBox gpsMapOverlayCheckBox;
	private JCheckBox threeRowsLayoutCheckBox;

	/**
	 * Create the dialog.
	 */
	public SettingsDialog(JFrame frame) {
		super(frame);
		// Because DO_NOTHING_ON_CLOSE below switches off Swing's own close handling, the title-bar
		// close goes through closeWindowAction, so MapFrame's panel is restored on this exit too.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeWindowAction();
			}
		});
		this.setResizable(false);
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setTitle("VfrFlight: " + Messages.getInstance().get("settings_frame_title"));
		// A single-column grid holding one AWT Panel: buttons to the south, the tabbed pane in the
		// centre.
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

		Panel panel = new Panel();
		getContentPane().add(panel);
		panel.setLayout(new BorderLayout(0, 0));

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel.add(buttonPanel, BorderLayout.SOUTH);

		// OK runs saveAction, which closes the dialog only after validation passes and every write
		// finishes.
		JButton eksportujButton = new JButton(Messages.getInstance().get("ok_button"));
		eksportujButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveAction();
			}
		});
		buttonPanel.add(eksportujButton);

		JButton anulujButton = new JButton(Messages.getInstance().get("cancel_button"));
		anulujButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelAction();
			}
		});
		buttonPanel.add(anulujButton);

		JPanel tabPanel = new JPanel();
		panel.add(tabPanel, BorderLayout.CENTER);
		tabPanel.setLayout(new BorderLayout(0, 0));

		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		tabbedPane.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		tabPanel.add(tabbedPane);

		JPanel mainTab = new JPanel();
		tabbedPane.addTab(Messages.getInstance().get("settings_frame_tab_main"), null, mainTab, null);
		// Null layout: every component on this tab is placed with setBounds in fixed pixels, sized
		// for the 500x360 window set at the end of the constructor.
		mainTab.setLayout(null);

		JLabel languageLabel = new JLabel(Messages.getInstance().get("settings_frame_language"));
		languageLabel.setBounds(23, 20, 138, 14);
		mainTab.add(languageLabel);

		JPanel appearanceTab = new JPanel();
		tabbedPane.addTab(Messages.getInstance().get("settings_frame_tab_appearance"), null, appearanceTab, null);
		appearanceTab.setLayout(null);

		JLabel airspacesThemesLabel = new JLabel(Messages.getInstance().get("settings_frame_map_airspaces_theme"));
		airspacesThemesLabel.setBounds(25, 50, 190, 14);
		appearanceTab.add(airspacesThemesLabel);

		airspacesThemesComboBox = new JComboBox<>();
		// updateValues calls AirspaceThemeFactory.createComboBoxValues again and selects by index,
		// so both calls must return the themes in the same order.
		airspacesThemesComboBox.setModel(new DefaultComboBoxModel<>(AirspaceThemeFactory.createComboBoxValues()));
		airspacesThemesComboBox.setBounds(235, 45, 120, 22);
		appearanceTab.add(airspacesThemesComboBox);

		JLabel renderingQualityLabel = new JLabel(Messages.getInstance().get("settings_frame_rendering_quality"));
		renderingQualityLabel.setBounds(25, 80, 150, 14);
		appearanceTab.add(renderingQualityLabel);

		renderingQualityComboBox = new JComboBox<>();
		renderingQualityComboBox.setModel(new DefaultComboBoxModel<>(RENDERING_QUALITY_COMBO));
		renderingQualityComboBox.setBounds(185, 75, 170, 20);
		appearanceTab.add(renderingQualityComboBox);

		JLabel lookAndFeelLabel = new JLabel(Messages.getInstance().get("settings_frame_look_and_feel_theme"));
		lookAndFeelLabel.setBounds(25, 20, 190, 14);
		appearanceTab.add(lookAndFeelLabel);

		lookAndFeelComboBox = new JComboBox<>();
		// As with the airspace themes, updateValues rebuilds this list from the factory and
		// selects by index, so the order must match.
		lookAndFeelComboBox.setModel(new DefaultComboBoxModel<>(LookAndFeelFactory.createComboBoxValues()));
		lookAndFeelComboBox.setBounds(235, 15, 120, 20);
		appearanceTab.add(lookAndFeelComboBox);

		gpsMapOverlayCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_gps_map_overlay"));
		gpsMapOverlayCheckBox.setBounds(20, 143, 442, 23);
		appearanceTab.add(gpsMapOverlayCheckBox);

		threeRowsLayoutCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_three_rows_layout"));
		threeRowsLayoutCheckBox.setBounds(20, 115, 442, 23);
		appearanceTab.add(threeRowsLayoutCheckBox);

		// Added to the pane here, but its layout and content are set further down, after the
		// external-connection tab.
		JPanel magvarTab = new JPanel();
		tabbedPane.addTab(Messages.getInstance().get("settings_frame_tab_magvar"), null, magvarTab, null);

		mapTab = new JPanel();
		mapTab.setLayout(null);
		tabbedPane.addTab(Messages.getInstance().get("settings_frame_tab_map"), null, mapTab, null);

		showScaleOnMapCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_show_scale_on_map"));
		// The scale and warnings boxes are loaded here and again in updateValues.
		showScaleOnMapCheckBox.setSelected(SettingsBean.getInstance().isParamShowScaleOnMap());
		showScaleOnMapCheckBox.setBounds(20, 11, 200, 23);
		mapTab.add(showScaleOnMapCheckBox);

		showWarningsCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_show_warnings"));
		showWarningsCheckBox.setSelected(SettingsBean.getInstance().isParamShowWarnings());
		showWarningsCheckBox.setBounds(255, 11, 200, 23);
		mapTab.add(showWarningsCheckBox);

		// Makes the normal-style and Google-style buttons mutually exclusive.
		ButtonGroup bg = new ButtonGroup();

		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel_1.setBounds(10, 77, 467, 117);
		mapTab.add(panel_1);

		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[] { 447 };
		// One column 447 px wide. Row 0 (14 px) holds the caption and row 1 (73 px) holds both
		// radio buttons.
		gbl_panel_1.rowHeights = new int[] { 14, 73 };
		gbl_panel_1.columnWeights = new double[] { 0.0 };
		gbl_panel_1.rowWeights = new double[] { 0.0, 0.0 };

		panel_1.setLayout(gbl_panel_1);

		JLabel mapMouseInterfaceLabel = new JLabel(Messages.getInstance().get("settings_frame_map_mouse_interface"));
		GridBagConstraints gbc_mapMouseInterfaceLabel = new GridBagConstraints();
		gbc_mapMouseInterfaceLabel.anchor = GridBagConstraints.NORTH;
		gbc_mapMouseInterfaceLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_mapMouseInterfaceLabel.insets = new Insets(0, 0, 5, 0);
		gbc_mapMouseInterfaceLabel.gridx = 0;
		gbc_mapMouseInterfaceLabel.gridy = 0;
		panel_1.add(mapMouseInterfaceLabel, gbc_mapMouseInterfaceLabel);

		// Its initial selection comes from SettingsBean here; updateValues sets it again.
		normalStyleRadioButton = new JRadioButton(Messages.getInstance().get("settings_frame_map_mouse_normal_style"), !SettingsBean.getInstance().isParamMapMouseGoogleStyle());
		GridBagConstraints gbc_normalStyleRadioButton = new GridBagConstraints();
		// Both buttons share the cell gridx 0, gridy 1. Normal style is anchored SOUTH and Google
		// style NORTH, so inside the 73-pixel row Google style appears above normal style.
		gbc_normalStyleRadioButton.anchor = GridBagConstraints.SOUTH;
		gbc_normalStyleRadioButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_normalStyleRadioButton.gridx = 0;
		gbc_normalStyleRadioButton.gridy = 1;
		panel_1.add(normalStyleRadioButton, gbc_normalStyleRadioButton);
		normalStyleRadioButton.setVerticalAlignment(SwingConstants.TOP);
		bg.add(normalStyleRadioButton);

		googleStyleRadioButton = new JRadioButton(Messages.getInstance().get("settings_frame_map_mouse_google_style"), SettingsBean.getInstance().isParamMapMouseGoogleStyle());
		GridBagConstraints gbc_googleStyleRadioButton = new GridBagConstraints();
		gbc_googleStyleRadioButton.anchor = GridBagConstraints.NORTH;
		gbc_googleStyleRadioButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_googleStyleRadioButton.gridx = 0;
		gbc_googleStyleRadioButton.gridy = 1;
		panel_1.add(googleStyleRadioButton, gbc_googleStyleRadioButton);
		googleStyleRadioButton.setVerticalAlignment(SwingConstants.TOP);
		bg.add(googleStyleRadioButton);

		languageCombo = new JComboBox<>();
		// Items come from Constants.LANGUAGES_COMBO; updateValues selects the one whose int value
		// equals getParamLanguage.
		languageCombo.setModel(new DefaultComboBoxModel<>(Constants.LANGUAGES_COMBO));
		languageCombo.setBounds(171, 17, 140, 20);
		mainTab.add(languageCombo);

		geStickyToTerrainCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_ge_sticky_terrain"));
		geStickyToTerrainCheckBox.setBounds(20, 72, 442, 23);
		mainTab.add(geStickyToTerrainCheckBox);

		useSecondsCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_use_seconds"));
		useSecondsCheckBox.setBounds(20, 97, 442, 23);
		mainTab.add(useSecondsCheckBox);

		useMapDecimalCoordsCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_map_decimal_coords"));
		useMapDecimalCoordsCheckBox.setBounds(20, 122, 442, 23);
		mainTab.add(useMapDecimalCoordsCheckBox);

		useMultipleCoresCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_use_multiple_cores"));
		useMultipleCoresCheckBox.setBounds(20, 147, 442, 23);
		mainTab.add(useMultipleCoresCheckBox);

		JLabel maxMemoryLabel = new JLabel(Messages.getInstance().get("settings_frame_maximum_memory"));
		maxMemoryLabel.setBounds(23, 47, 138, 14);
		mainTab.add(maxMemoryLabel);

		// 64 sizes in 128 MB steps, from 128 MB (i=0) to 8192 MB (i=63). Whole gigabytes get a GB
		// label: i=7 gives 1024, shown as "1GB"; i=8 gives 1152, shown as "1152MB"; i=15 gives
		// 2048, shown as "2GB". The int in MB is what saveAction compares with and writes as Xmx.
		maxMemoryCombo = new NumericComboBoxItem[64];
		for (int i = 0; i < maxMemoryCombo.length; i++) {
			int mem = (i + 1) * 128;
			String txt = null;
			if (mem % 1024 == 0) txt = mem / 1024 + "GB";
			else txt = mem + "MB";
			maxMemoryCombo[i] = new NumericComboBoxItem(txt, mem);
		}
		maxMemoryComboBox = new JComboBox<>();
		maxMemoryComboBox.setModel(new DefaultComboBoxModel<>(maxMemoryCombo));
		maxMemoryComboBox.setBounds(171, 45, 100, 20);
		mainTab.add(maxMemoryComboBox);

		// Free heap is read once, when the dialog is built; later showings of the same instance
		// keep this figure.
		JLabel memoryAvailableLabel = new JLabel("(" + VfrUtil.getFreeHeapSpace() + " MB " + Messages.getInstance().get("settings_frame_available_memory") + ")");
		memoryAvailableLabel.setBounds(281, 47, 194, 14);
		mainTab.add(memoryAvailableLabel);

		
		JLabel sidePanelWidthLabel = new JLabel(Messages.getInstance().get("settings_frame_side_panel_width"));
		sidePanelWidthLabel.setBounds(23, 177, 231, 14);
		mainTab.add(sidePanelWidthLabel);
		
		sidePanelWidthTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
		sidePanelWidthTextField.setBounds(255, 174, 86, 20);
		mainTab.add(sidePanelWidthTextField);
		sidePanelWidthTextField.setColumns(10);
		
		JButton configurePdfButton = new JButton(Messages.getInstance().get("calculation_result_frame_configure_pdf"));
		configurePdfButton.setBounds(23, 202, 138, 23);
		// Each click creates a new PdfSettingsDialog owned by this dialog.
		configurePdfButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				PdfSettingsDialog dialog = new PdfSettingsDialog(SettingsDialog.this);
				dialog.setVisible(true);
				
			}
		});
		mainTab.add(configurePdfButton);
		
		JPanel unitsPanel = new JPanel();
		tabbedPane.addTab(Messages.getInstance().get("settings_frame_tab_units"), null, unitsPanel, null);
		unitsPanel.setLayout(null);

		JLabel distanceLabel = new JLabel(Messages.getInstance().get("settings_frame_distance"));
		distanceLabel.setBounds(20, 20, 104, 14);
		unitsPanel.add(distanceLabel);

		distanceCombo = new JComboBox<>();
		// updateValues walks the same SettingsBean arrays to find the selected index, so combo
		// positions and array positions line up.
		distanceCombo.setModel(new DefaultComboBoxModel<>(SettingsBean.getInstance().getDistanceValuesCombo()));
		distanceCombo.setBounds(134, 18, 231, 20);
		unitsPanel.add(distanceCombo);

		JLabel speedLabel = new JLabel(Messages.getInstance().get("settings_frame_speed"));
		speedLabel.setBounds(20, 55, 104, 14);
		unitsPanel.add(speedLabel);

		speedCombo = new JComboBox<>();
		speedCombo.setModel(new DefaultComboBoxModel<>(SettingsBean.getInstance().getSpeedValuesCombo()));
		speedCombo.setBounds(134, 53, 231, 20);
		unitsPanel.add(speedCombo);

		JLabel altitudeLabel = new JLabel(Messages.getInstance().get("settings_frame_altitude"));
		altitudeLabel.setBounds(20, 125, 104, 14);
		unitsPanel.add(altitudeLabel);

		altitudeCombo = new JComboBox<>();
		altitudeCombo.setModel(new DefaultComboBoxModel<>(SettingsBean.getInstance().getAltitudeValuesCombo()));
		altitudeCombo.setBounds(134, 123, 231, 20);
		unitsPanel.add(altitudeCombo);

		JLabel fuelLabel = new JLabel(Messages.getInstance().get("settings_frame_fuel"));
		fuelLabel.setBounds(20, 160, 104, 14);
		unitsPanel.add(fuelLabel);

		fuelCombo = new JComboBox<>();
		fuelCombo.setModel(new DefaultComboBoxModel<>(SettingsBean.getInstance().getFuelValuesCombo()));
		fuelCombo.setBounds(134, 158, 231, 20);
		unitsPanel.add(fuelCombo);

		// Created after fuel but placed at y 88, between speed and altitude; its label is added
		// just after it.
		windSpeedCombo = new JComboBox<>();
		windSpeedCombo.setModel(new DefaultComboBoxModel<>(SettingsBean.getInstance().getWindSpeedValuesCombo()));
		windSpeedCombo.setBounds(134, 88, 231, 20);
		unitsPanel.add(windSpeedCombo);

		JLabel windSpeedLabel = new JLabel(Messages.getInstance().get("settings_frame_wind_speed"));
		windSpeedLabel.setBounds(20, 90, 104, 14);
		unitsPanel.add(windSpeedLabel);

		proxyTab = new JPanel();
		tabbedPane.addTab(Messages.getInstance().get("settings_frame_tab_proxy"), null, proxyTab, null);
		proxyTab.setLayout(null);

		useProxyCheckbox = new JCheckBox(Messages.getInstance().get("settings_frame_proxy_use_proxy"));
		// User clicks call useProxyToggleAction, which enables or clears the dependent proxy
		// fields.
		useProxyCheckbox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				useProxyToggleAction();
			}
		});
		useProxyCheckbox.setBounds(6, 7, 215, 23);
		proxyTab.add(useProxyCheckbox);

		JPanel panel_2 = new JPanel();
		panel_2.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel_2.setBounds(27, 37, 397, 210);
		proxyTab.add(panel_2);
		panel_2.setLayout(null);

		proxyUseAuthenticationCheckbox = new JCheckBox(Messages.getInstance().get("settings_frame_proxy_use_auth"));
		// The authentication box and the four text fields start disabled; useProxyToggleAction,
		// proxyUseAuthenticationToggleAction and updateValues enable them.
		proxyUseAuthenticationCheckbox.setEnabled(false);
		proxyUseAuthenticationCheckbox.setBounds(20, 92, 169, 23);
		proxyUseAuthenticationCheckbox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				proxyUseAuthenticationToggleAction();
			}
		});
		panel_2.add(proxyUseAuthenticationCheckbox);

		JPanel proxyAddressPanel = new JPanel();
		proxyAddressPanel.setBounds(10, 11, 377, 79);
		panel_2.add(proxyAddressPanel);
		proxyAddressPanel.setLayout(null);

		JLabel lblHostName = new JLabel(Messages.getInstance().get("settings_frame_proxy_host"));
		lblHostName.setBounds(10, 11, 100, 14);
		proxyAddressPanel.add(lblHostName);

		proxyHostTextField = new JTextField();
		proxyHostTextField.setEnabled(false);
		proxyHostTextField.setBounds(120, 10, 170, 23);
		proxyAddressPanel.add(proxyHostTextField);
		proxyHostTextField.setColumns(50);

		JLabel lblPortNumber = new JLabel(Messages.getInstance().get("settings_frame_proxy_port"));
		lblPortNumber.setBounds(10, 39, 100, 14);
		proxyAddressPanel.add(lblPortNumber);

		// A PositiveDigitsFilter is installed on this field's document. saveAction still catches
		// NumberFormatException, which an empty field raises.
		proxyPortTextField = new JTextField();
		proxyPortTextField.setEnabled(false);
		proxyPortTextField.setBounds(120, 38, 66, 23);
		proxyAddressPanel.add(proxyPortTextField);
		proxyPortTextField.setColumns(10);
		((AbstractDocument) proxyPortTextField.getDocument()).setDocumentFilter(new PositiveDigitsFilter(10));

		panel_4 = new JPanel();
		panel_4.setBounds(10, 122, 377, 77);
		panel_2.add(panel_4);
		panel_4.setLayout(null);

		lblUsername = new JLabel(Messages.getInstance().get("settings_frame_proxy_user"));
		lblUsername.setBounds(10, 11, 100, 14);
		panel_4.add(lblUsername);

		proxyUserTextField = new JTextField();
		proxyUserTextField.setEnabled(false);
		proxyUserTextField.setColumns(50);
		proxyUserTextField.setBounds(120, 10, 125, 23);
		panel_4.add(proxyUserTextField);

		lblPassword = new JLabel(Messages.getInstance().get("settings_frame_proxy_password"));
		lblPassword.setBounds(10, 39, 100, 14);
		panel_4.add(lblPassword);

		proxyPasswordField = new JPasswordField();
		proxyPasswordField.setEnabled(false);
		proxyPasswordField.setColumns(50);
		proxyPasswordField.setBounds(119, 40, 125, 23);
		panel_4.add(proxyPasswordField);

		// Groups the two magnetic-variation radio buttons, which are added to it after both exist.
		ButtonGroup bg2 = new ButtonGroup();

		externalConnectionTabPanel = new JPanel();
		tabbedPane.addTab(Messages.getInstance().get("settings_frame_tab_external_connection"), null, externalConnectionTabPanel, null);
		externalConnectionTabPanel.setLayout(new BorderLayout(0, 0));

		// Holds the simulator sub-tabs; the magvar tab's null layout is set just after it.
		tabbedPaneFsxP3D = new JTabbedPane(JTabbedPane.TOP);
		externalConnectionTabPanel.add(tabbedPaneFsxP3D);
		magvarTab.setLayout(null);

		JPanel importMagvarPanel = new JPanel();
		importMagvarPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		importMagvarPanel.setBounds(10, 11, 467, 100);
		magvarTab.add(importMagvarPanel);

		GridBagLayout gbl_importMagvarPanel = new GridBagLayout();

		gbl_importMagvarPanel.columnWidths = new int[] { 447 };
		gbl_importMagvarPanel.rowHeights = new int[] { 25, 55 };
		gbl_importMagvarPanel.columnWeights = new double[] { 0.0 };
		gbl_importMagvarPanel.rowWeights = new double[] { 0.0, 0.0 };

		importMagvarPanel.setLayout(gbl_importMagvarPanel);

		JLabel importMagvarLabel = new JLabel(Messages.getInstance().get("settings_frame_tab_import_magvar_label"));
		GridBagConstraints gbc_importMagvarLabel = new GridBagConstraints();
		gbc_importMagvarLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_importMagvarLabel.anchor = GridBagConstraints.NORTH;
		gbc_importMagvarLabel.insets = new Insets(0, 0, 5, 0);
		gbc_importMagvarLabel.gridx = 0;
		gbc_importMagvarLabel.gridy = 0;
		importMagvarPanel.add(importMagvarLabel, gbc_importMagvarLabel);

		importMagvarFsxP3dRadioButton = new JRadioButton(Messages.getInstance().get("settings_frame_tab_import_magvar_fsx_p3d"), SettingsBean.getInstance().isParamFsxP3dMode());
		importMagvarFsxP3dRadioButton.setVerticalAlignment(SwingConstants.TOP);
		GridBagConstraints gbc_importMagvarFsxP3dRadioButton = new GridBagConstraints();
		// Both buttons share row 1 of a 55-pixel row: FSX/P3D is anchored NORTH and real world
		// SOUTH, so they stack within one cell.
		gbc_importMagvarFsxP3dRadioButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_importMagvarFsxP3dRadioButton.anchor = GridBagConstraints.NORTH;
		gbc_importMagvarFsxP3dRadioButton.gridx = 0;
		gbc_importMagvarFsxP3dRadioButton.gridy = 1;
		importMagvarPanel.add(importMagvarFsxP3dRadioButton, gbc_importMagvarFsxP3dRadioButton);

		importMagvarRealWorldRadioButton = new JRadioButton(Messages.getInstance().get("settings_frame_tab_import_magvar_real_world"), !SettingsBean.getInstance().isParamFsxP3dMode());
		importMagvarRealWorldRadioButton.setVerticalAlignment(SwingConstants.TOP);
		GridBagConstraints gbc_importMagvarRealWorldRadioButton = new GridBagConstraints();
		gbc_importMagvarRealWorldRadioButton.fill = GridBagConstraints.HORIZONTAL;
		gbc_importMagvarRealWorldRadioButton.anchor = GridBagConstraints.SOUTH;
		gbc_importMagvarRealWorldRadioButton.gridx = 0;
		gbc_importMagvarRealWorldRadioButton.gridy = 1;
		importMagvarPanel.add(importMagvarRealWorldRadioButton, gbc_importMagvarRealWorldRadioButton);

		bg2.add(importMagvarFsxP3dRadioButton);
		bg2.add(importMagvarRealWorldRadioButton);

		generalConnectionTab = new JPanel();
		tabbedPaneFsxP3D.addTab(Messages.getInstance().get("settings_frame_tab_general_connection"), null, generalConnectionTab, null);
		generalConnectionTab.setLayout(null);

		simconnectTab = new JPanel();
		tabbedPaneFsxP3D.addTab(Messages.getInstance().get("settings_frame_tab_simconnect"), null, simconnectTab, null);
		simconnectTab.setLayout(null);

		// Holds the engine-failure controls. It is built here but only added to engineFailureTab
		// once that tab exists at the end of the constructor.
		JPanel panel_3 = new JPanel();
		panel_3.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));

		panel_3.setBounds(10, 11, 460, 108);
		panel_3.setLayout(null);

		mixtureLeanCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_tab_simconnect_mixture_lean"));
		mixtureLeanCheckBox.setBounds(253, 70, 191, 23);
		panel_3.add(mixtureLeanCheckBox);

		throttleCutOffCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_tab_simconnect_throttle_cut_off"));
		// Nothing in this dialog enables this box, so its value only travels from SettingsBean
		// through updateValues and back in saveAction.
		throttleCutOffCheckBox.setEnabled(false);
		throttleCutOffCheckBox.setBounds(20, 70, 206, 23);
		panel_3.add(throttleCutOffCheckBox);

		failureProbabilitySlider = new JSlider();
		// The maximum is the key array length minus one, so every slider value is a valid index in
		// updateProbabilitySliderLabel.
		failureProbabilitySlider.setMaximum(Constants.ENGINE_FAILURES_PROBABILITIES_MESSAGE_KEYS.length - 1);
		failureProbabilitySlider.setValue(0);
		failureProbabilitySlider.setBounds(10, 39, 434, 24);
		// Each move refreshes the probability label and the mixture-lean enable state.
		failureProbabilitySlider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				changeFailureProbabilityAction();
			}
		});
		panel_3.add(failureProbabilitySlider);

		engineProbabilityLabel = new JLabel(Messages.getInstance().get("settings_frame_tab_simconnect_failure_probability"));
		engineProbabilityLabel.setBounds(16, 11, 428, 14);
		panel_3.add(engineProbabilityLabel);

		traceUserPositionCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_tab_simconnect_trace_user_position"));
		traceUserPositionCheckBox.setBounds(10, 7, 216, 23);
		generalConnectionTab.add(traceUserPositionCheckBox);

		saveUserTrackCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_tab_simconnect_save_user_track"));
		// Unchecking the track also clears and disables the FPS box. An ActionListener fires only
		// on user clicks, not on setSelected, so updateValues sets the FPS enable state itself.
		saveUserTrackCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!saveUserTrackCheckBox.isSelected()) {
					saveFpsCheckBox.setSelected(false);
					saveFpsCheckBox.setEnabled(false);
				} else saveFpsCheckBox.setEnabled(true);
			}
		});
		// This and the other hard-coded initial selections are overwritten by updateValues at the
		// end of the constructor.
		saveUserTrackCheckBox.setSelected(true);
		saveUserTrackCheckBox.setBounds(10, 41, 216, 23);
		generalConnectionTab.add(saveUserTrackCheckBox);

		JPanel panel_5 = new JPanel();
		panel_5.setLayout(null);
		panel_5.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel_5.setBounds(10, 71, 460, 78);
		generalConnectionTab.add(panel_5);

		// Its enabled state follows the interval slider through changeIntervalAction.
		simConnectIntervalBoostCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_tab_simconnect_interval_boost"));
		simConnectIntervalBoostCheckBox.setSelected(true);
		simConnectIntervalBoostCheckBox.setBounds(10, 41, 464, 23);
		simconnectTab.add(simConnectIntervalBoostCheckBox);

		// The slider runs over steps 0 to 12; step 0 means "as fast as possible" and step 12 maps
		// to 5000 ms.
		simConnectIntervalSlider = new JSlider();
		simConnectIntervalSlider.setValue(0);
		simConnectIntervalSlider.setMaximum(12);
		simConnectIntervalSlider.setBounds(10, 39, 434, 24);
		simConnectIntervalSlider.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				changeIntervalAction();
			}
		});
		panel_5.add(simConnectIntervalSlider);

		simConnectIntervalLabel = new JLabel(Messages.getInstance().get("settings_frame_tab_simconnect_interval"));
		simConnectIntervalLabel.setBounds(16, 11, 428, 14);
		panel_5.add(simConnectIntervalLabel);

		saveFpsCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_tab_simconnect_save_fps"));
		saveFpsCheckBox.setSelected(true);
		saveFpsCheckBox.setBounds(10, 7, 464, 23);
		simconnectTab.add(saveFpsCheckBox);

		aiTrafficTab = new JPanel();
		tabbedPaneFsxP3D.addTab(Messages.getInstance().get("settings_frame_tab_aitraffic"), null, aiTrafficTab, null);
		simconnectTab.setLayout(null);
		aiTrafficTab.setLayout(null);

		showTrafficCheckBox = new JCheckBox(Messages.getInstance().get("settings_frame_tab_simconnect_show_traffic"));
		showTrafficCheckBox.setSelected(true);
		showTrafficCheckBox.setEnabled(true);
		showTrafficCheckBox.setBounds(22, 5, 125, 23);
		aiTrafficTab.add(showTrafficCheckBox);

		showTrafficOnlyInTheAir = new JCheckBox(Messages.getInstance().get("settings_frame_tab_simconnect_show_traffic_only_in_the_air"));
		showTrafficOnlyInTheAir.setBounds(22, 58, 305, 23);
		aiTrafficTab.add(showTrafficOnlyInTheAir);

		showTrafficOnlyInTheAltitudeRange = new JCheckBox(Messages.getInstance().get("settings_frame_tab_simconnect_show_traffic_only_in_the_altitude_range"));
		showTrafficOnlyInTheAltitudeRange.setBounds(22, 83, 325, 23);
		aiTrafficTab.add(showTrafficOnlyInTheAltitudeRange);

		// No positive-only flag is passed here, unlike the side panel width field.
		aiTrafficRadius = new IntegerTextField();
		aiTrafficRadius.setBounds(137, 35, 86, 20);
		aiTrafficTab.add(aiTrafficRadius);
		aiTrafficRadius.setColumns(6);

		JLabel aiTrafficRadiusLabel = new JLabel(Messages.getInstance().get("settings_frame_tab_simconnect_ai_traffic_range"));
		aiTrafficRadiusLabel.setBounds(41, 37, 86, 14);
		aiTrafficTab.add(aiTrafficRadiusLabel);

		// Runs once so the interval label gets its text and the boost box starts disabled at step
		// 0. Later the slider's change listener repeats this only when a new value actually
		// differs from the current one.
		changeIntervalAction();

		engineFailureTab = new JPanel();
		engineFailureTab.setLayout(null);
		tabbedPaneFsxP3D.addTab(Messages.getInstance().get("settings_frame_tab_engine_failures"), null, engineFailureTab, null);

		// The engine-failure tab is the fourth nested tab (index 3), which updateValues leaves
		// enabled while connected.
		engineFailureTab.add(panel_3);

		// * uzupenienie formularza *//
		updateValues();

		// Set after the content is built; for a modal dialog, setVisible(true) blocks the caller
		// until the dialog is hidden.
		this.setModal(true);
		setSize(500, 360);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres on the primary screen: on a 1920x1080 screen the 500x360 window goes to
		// (960-250, 540-180) = (710, 360).
		setLocation(dim.width / 2 - getSize().width / 2, dim.height / 2 - getSize().height / 2);
		// ImageIcon with a String reads the file from that path relative to the working directory.
		ImageIcon img = new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());
	}

	/**
	 * Inverse of parseStepToInterval: up to 1000 ms one step per 250 ms, above that one step per
	 * 500 ms plus 2. The divisions are integer divisions, so the result is truncated before
	 * Math.ceil sees it: 1000 gives 4, 1500 gives 3+2=5, 5000 gives 12, 300 gives 1 (shown as 250
	 * ms), 1200 gives 2+2=4 (shown as 1000 ms). A result above 12 is clamped by the JSlider model
	 * to its maximum.
	 */
	private int parseIntervalToStep(int intervalMs) {
		if (intervalMs <= 1000) return (int) Math.ceil(intervalMs / 250);
		else return (int) Math.ceil(intervalMs / 500) + 2;
	}

	/**
	 * Steps 0 to 4 give 0, 250, 500, 750 and 1000 ms; steps 5 to 12 give (step-2)*500, i.e. 1500
	 * to 5000 ms in 500 ms steps. Step 0 yields 0 ms.
	 */
	private int parseStepToInterval(int step) {
		if (step <= 4) return step * 250;
		else return (step - 2) * 500;
	}

	/**
	 * Rejects the configuration when position tracing is off, the failure probability is at index
	 * 0 and track saving is off. It shows an error and returns false, so saveAction writes nothing
	 * and the dialog stays open.
	 */
	private boolean checkNoSimActionSelected() {
		if (!traceUserPositionCheckBox.isSelected() && failureProbabilitySlider.getValue() == 0 && !saveUserTrackCheckBox.isSelected()) {
			JOptionPane.showMessageDialog(this, Messages.getInstance().get("settings_frame_tab_simconnect_no_selection"), "", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * At step 0 the boost box is also deselected, so saving then stores false for the boost.
	 */
	private void changeIntervalAction() {
		updateIntervalSliderLabel();
		if (simConnectIntervalSlider.getValue() == 0) {
			simConnectIntervalBoostCheckBox.setSelected(false);
			simConnectIntervalBoostCheckBox.setEnabled(false);
		} else simConnectIntervalBoostCheckBox.setEnabled(true);
	}

	/**
	 * A disabled mixture-lean box keeps its selection, and saveAction stores that selection as it
	 * is.
	 */
	private void changeFailureProbabilityAction() {
		updateProbabilitySliderLabel();
		if (failureProbabilitySlider.getValue() == 0) mixtureLeanCheckBox.setEnabled(false);
		else mixtureLeanCheckBox.setEnabled(true);
	}

	/**
	 * Each lookup loop selects the first item whose value equals the stored setting. If nothing
	 * matches, the combo keeps its previous selection, which on first load is the model's first
	 * item.
	 */
	public void updateValues() {
		for (int i = 0; i < SettingsBean.getInstance().getAltitudeValuesCombo().length; i++)
			if (SettingsBean.getInstance().getParamUnitsAltitude().equals(SettingsBean.getInstance().getAltitudeValuesCombo()[i].getValue())) {
				altitudeCombo.setSelectedIndex(i);
				break;
			}

		for (int i = 0; i < SettingsBean.getInstance().getSpeedValuesCombo().length; i++)
			if (SettingsBean.getInstance().getParamUnitsSpeed().equals(SettingsBean.getInstance().getSpeedValuesCombo()[i].getValue())) {
				speedCombo.setSelectedIndex(i);
				break;
			}

		for (int i = 0; i < SettingsBean.getInstance().getWindSpeedValuesCombo().length; i++)
			if (SettingsBean.getInstance().getParamUnitsWindSpeed().equals(SettingsBean.getInstance().getWindSpeedValuesCombo()[i].getValue())) {
				windSpeedCombo.setSelectedIndex(i);
				break;
			}

		for (int i = 0; i < SettingsBean.getInstance().getDistanceValuesCombo().length; i++)
			if (SettingsBean.getInstance().getParamUnitsDistance().equals(SettingsBean.getInstance().getDistanceValuesCombo()[i].getValue())) {
				distanceCombo.setSelectedIndex(i);
				break;
			}

		for (int i = 0; i < SettingsBean.getInstance().getFuelValuesCombo().length; i++)
			if (SettingsBean.getInstance().getParamUnitsFuel().equals(SettingsBean.getInstance().getFuelValuesCombo()[i].getValue())) {
				fuelCombo.setSelectedIndex(i);
				break;
			}

		// Languages are compared as ints, unlike the string-valued unit codes above.
		for (int i = 0; i < Constants.LANGUAGES_COMBO.length; i++)
			if (SettingsBean.getInstance().getParamLanguage() == Constants.LANGUAGES_COMBO[i].getValue().intValue()) {
				languageCombo.setSelectedIndex(i);
				break;
			}

		// The theme lists are rebuilt from the factories, so the selected index is only right if
		// each factory returns its items in the same order as when the combo was filled.
		StringComboBoxItem[] values = AirspaceThemeFactory.createComboBoxValues();
		for (int i = 0; i < values.length; i++)
			if (SettingsBean.getInstance().getParamAirspacesColorTheme().equals(values[i].getValue())) {
				airspacesThemesComboBox.setSelectedIndex(i);
				break;
			}

		values = LookAndFeelFactory.createComboBoxValues();
		for (int i = 0; i < values.length; i++)
			if (SettingsBean.getInstance().getParamLookAndFeel().equals(values[i].getValue())) {
				lookAndFeelComboBox.setSelectedIndex(i);
				break;
			}

		for (int i = 0; i < RENDERING_QUALITY_COMBO.length; i++)
			if (SettingsBean.getInstance().getRenderingHintsQuality() == RENDERING_QUALITY_COMBO[i].getValue().intValue()) {
				renderingQualityComboBox.setSelectedIndex(i);
				break;
			}

		for (int i = 0; i < RENDERING_QUALITY_COMBO.length; i++)
			if (SettingsBean.getInstance().getRenderingHintsQuality() == RENDERING_QUALITY_COMBO[i].getValue().intValue()) {
				renderingQualityComboBox.setSelectedIndex(i);
				break;
			}

		// If the stored Xmx is not one of the 128 MB steps, nothing is selected here, and saving
		// then leaves the stored heap size as it is.
		maxMemoryComboBox.setSelectedIndex(-1);
		for (int i = 0; i < maxMemoryCombo.length; i++)
			if (SettingsBean.getInstance().getJvmParamsBean().getXmx() == maxMemoryCombo[i].getValue().intValue()) {
				maxMemoryComboBox.setSelectedIndex(i);
				break;
			}

		// setSelected fires no ActionListener, so dependent enable states (proxy fields, FPS box)
		// are set explicitly further down.
		gpsMapOverlayCheckBox.setSelected(SettingsBean.getInstance().isParamGpsMapOverlay());
		showScaleOnMapCheckBox.setSelected(SettingsBean.getInstance().isParamShowScaleOnMap());
		showWarningsCheckBox.setSelected(SettingsBean.getInstance().isParamShowWarnings());
		threeRowsLayoutCheckBox.setSelected(SettingsBean.getInstance().isParamThreeRowsLayout());
		geStickyToTerrainCheckBox.setSelected(SettingsBean.getInstance().isParamGEExportStickyToTerrain());
		useSecondsCheckBox.setSelected(SettingsBean.getInstance().isParamIncludeSecondsInTimeCalculations());
		useMapDecimalCoordsCheckBox.setSelected(SettingsBean.getInstance().isParamUseMapDecimalCoords());
		useMultipleCoresCheckBox.setSelected(SettingsBean.getInstance().isParamUseMultipleCores());
		googleStyleRadioButton.setSelected(SettingsBean.getInstance().isParamMapMouseGoogleStyle());
		normalStyleRadioButton.setSelected(!SettingsBean.getInstance().isParamMapMouseGoogleStyle());
		importMagvarFsxP3dRadioButton.setSelected(SettingsBean.getInstance().isParamFsxP3dMode());
		importMagvarRealWorldRadioButton.setSelected(!SettingsBean.getInstance().isParamFsxP3dMode());

		// Host and port follow the checkbox. When the proxy is off, the fields keep their current
		// text and the authentication box keeps its current enabled state.
		useProxyCheckbox.setSelected(SettingsBean.getInstance().isParamUseProxy());
		proxyHostTextField.setEnabled(useProxyCheckbox.isSelected());
		proxyPortTextField.setEnabled(useProxyCheckbox.isSelected());
		if (SettingsBean.getInstance().isParamUseProxy()) {
			ProxyBean proxyBean = SettingsBean.getInstance().getProxyBean();
			proxyHostTextField.setText(proxyBean.getHttpHost());
			proxyPortTextField.setText(String.valueOf(proxyBean.getHttpPort()));
			proxyUserTextField.setEnabled(proxyBean.isUseHttpAuth());
			proxyPasswordField.setEnabled(proxyBean.isUseHttpAuth());
			proxyUseAuthenticationCheckbox.setEnabled(true);
			proxyUseAuthenticationCheckbox.setSelected(proxyBean.isUseHttpAuth());
			// User name and password are filled only when the stored proxy uses HTTP
			// authentication.
			if (proxyBean.isUseHttpAuth()) {
				proxyUserTextField.setText(proxyBean.getHttpUserName());
				proxyPasswordField.setText(proxyBean.getHttpPassword());
			}
		}

		traceUserPositionCheckBox.setSelected(SettingsBean.getInstance().getSimConnectConfigBean().isTraceUserPosition());
		saveUserTrackCheckBox.setSelected(SettingsBean.getInstance().getSimConnectConfigBean().isSaveUserTrack());
		saveFpsCheckBox.setSelected(SettingsBean.getInstance().getSimConnectConfigBean().isGetFps());
		showTrafficCheckBox.setSelected(SettingsBean.getInstance().getSimConnectConfigBean().isTraceTraffic());
		showTrafficOnlyInTheAir.setSelected(SettingsBean.getInstance().getSimConnectConfigBean().isTrafficShowOnlyInAir());
		showTrafficOnlyInTheAltitudeRange.setSelected(SettingsBean.getInstance().getSimConnectConfigBean().isTrafficShowOnlyIn2kAltitudeRange());
		aiTrafficRadius.setValue(SettingsBean.getInstance().getSimConnectConfigBean().getTrafficRadius());
		// Repeats the track listener's rule, since setSelected above did not trigger it.
		saveFpsCheckBox.setEnabled(saveUserTrackCheckBox.isSelected());
		// The boost is set before the slider moves, so if the slider's change listener fires for
		// step 0 it can still clear the boost.
		simConnectIntervalBoostCheckBox.setSelected(SettingsBean.getInstance().getSimConnectConfigBean().isIntervalBoostAtLowAlt());
		simConnectIntervalSlider.setValue(parseIntervalToStep(SettingsBean.getInstance().getSimConnectConfigBean().getInterval()));
		mixtureLeanCheckBox.setSelected(SettingsBean.getInstance().getSimConnectConfigBean().isMixtureLean());
		throttleCutOffCheckBox.setSelected(SettingsBean.getInstance().getSimConnectConfigBean().isThrottleCutOff());
		// If the stored probability equals the current slider value, setValue fires no
		// ChangeEvent; the explicit call on the next line keeps the label and mixture-lean state
		// correct either way.
		failureProbabilitySlider.setValue(SettingsBean.getInstance().getSimConnectConfigBean().getProbability());
		changeFailureProbabilityAction();

		// While connected, the general, SimConnect and AI traffic tabs are disabled; the
		// engine-failures tab at index 3 stays enabled.
		tabbedPaneFsxP3D.setEnabledAt(0, !SettingsBean.getInstance().isConnectedToSim());
		tabbedPaneFsxP3D.setEnabledAt(1, !SettingsBean.getInstance().isConnectedToSim());
		tabbedPaneFsxP3D.setEnabledAt(2, !SettingsBean.getInstance().isConnectedToSim());

		sidePanelWidthTextField.setValue(SettingsBean.getInstance().getParamSidePanelWidth());
	}

	/**
	 * The label shows the message text followed by the interval, e.g. step 5 gives "1500 ms"; step
	 * 0 shows the "as fast as possible" message instead.
	 */
	private void updateIntervalSliderLabel() {
		String txt = null;
		if (simConnectIntervalSlider.getValue() > 0) txt = parseStepToInterval(simConnectIntervalSlider.getValue()) + " ms";
		else txt = Messages.getInstance().get("settings_frame_tab_simconnect_as_fast_as_posible");
		simConnectIntervalLabel.setText(Messages.getInstance().get("settings_frame_tab_simconnect_interval") + " " + txt);
	}

	/**
	 * The slider value selects the message key, so the label shows the translated probability for
	 * that index.
	 */
	private void updateProbabilitySliderLabel() {
		engineProbabilityLabel.setText(Messages.getInstance().get("settings_frame_tab_simconnect_failure_probability") + ": "
				+ Messages.getInstance().get(Constants.ENGINE_FAILURES_PROBABILITIES_MESSAGE_KEYS[failureProbabilitySlider.getValue()]));
	}

	/**
	 * Restores MapFrame's panel through showPanel, then hides the dialog. The instance is not
	 * disposed, so the next showing reuses the same widgets.
	 */
	public void closeWindowAction() {
		MapFrame.getInstance().showPanel();
		setVisible(false);
	}

	/**
	 * No rollback: edited widgets keep their values, and only another updateValues call shows the
	 * stored settings again.
	 */
	public void cancelAction() {
		closeWindowAction();
	}

	/**
	 * When validation passes, settings are written in order: flags with a redraw flag, proxy,
	 * SimConnect, heap size, one redraw, then the settingsChanged group, then the dialog closes.
	 */
	public void saveAction() {
		if (doValidate()) {
			// Set only by changes that affect drawing: map scale, warnings, airspace theme, magvar
			// source and seconds in time calculations.
			boolean updateMap = false;
			// Written every time, with no redraw.
			SettingsBean.getInstance().setParamGpsMapOverlay(gpsMapOverlayCheckBox.isSelected());
			if (showScaleOnMapCheckBox.isSelected() != SettingsBean.getInstance().isParamShowScaleOnMap()) {
				SettingsBean.getInstance().setParamShowScaleOnMap(showScaleOnMapCheckBox.isSelected());
				updateMap = true;
			}
			if (showWarningsCheckBox.isSelected() != SettingsBean.getInstance().isParamShowWarnings()) {
				SettingsBean.getInstance().setParamShowWarnings(showWarningsCheckBox.isSelected());
				updateMap = true;
			}
			// A new theme stores its name, builds the theme object through AirspaceThemeFactory
			// and refreshes the airspace filter panel before the redraw.
			StringComboBoxItem airspaceTheme = (StringComboBoxItem) airspacesThemesComboBox.getSelectedItem();
			if (!airspaceTheme.getValue().equals(SettingsBean.getInstance().getParamAirspacesColorTheme())) {
				SettingsBean.getInstance().setParamAirspacesColorTheme(airspaceTheme.getValue());
				SettingsBean.getInstance().setAirspacesColorTheme(AirspaceThemeFactory.createTheme(airspaceTheme.getValue()));
				MapFrame.getInstance().getUIPanel().getAirspacesFilterCollapsablePanel().updateAirspacesTypes();
				updateMap = true;
			}

			// setMeasurementLineButton receives true for normal style and false for Google style.
			SettingsBean.getInstance().setParamMapMouseGoogleStyle(googleStyleRadioButton.isSelected());
			// A change of magnetic-variation source starts RefreshMagneticDeclinationsTask. An
			// ExecutionException is rethrown unchecked, which leaves the settings written so far
			// in place and the dialog open.
			if (SettingsBean.getInstance().isParamFsxP3dMode() != importMagvarFsxP3dRadioButton.isSelected()) {
				SettingsBean.getInstance().setParamFsxP3dMode(importMagvarFsxP3dRadioButton.isSelected());
				try {
					VfrUtil.executeTaskInFixedSinglePool(new RefreshMagneticDeclinationsTask(SettingsBean.getInstance().getDeclinationCalculator()));
					updateMap = true;
				} catch (ExecutionException e) {
					throw new RuntimeException(e);
				}
			}
			MapFrame.getInstance().setMeasurementLineButton(!SettingsBean.getInstance().isParamMapMouseGoogleStyle());

			SettingsBean.getInstance().setParamGEExportStickyToTerrain(geStickyToTerrainCheckBox.isSelected());
			if (useSecondsCheckBox.isSelected() != SettingsBean.getInstance().isParamIncludeSecondsInTimeCalculations()) {
				SettingsBean.getInstance().setParamIncludeSecondsInTimeCalculations(useSecondsCheckBox.isSelected());
				updateMap = true;
			}
			SettingsBean.getInstance().setParamUseMapDecimalCoords(useMapDecimalCoordsCheckBox.isSelected());
			SettingsBean.getInstance().setParamUseMultipleCores(useMultipleCoresCheckBox.isSelected());
			SettingsBean.getInstance().setParamUseProxy(useProxyCheckbox.isSelected());
			// A new ProxyBean replaces the stored one on every save. With the proxy off, this
			// fresh bean is stored as it is and setGlobalProxy is not called.
			ProxyBean proxyBean = new ProxyBean();
			if (useProxyCheckbox.isSelected()) {
				proxyBean.setHttpHost(proxyHostTextField.getText());
				// An empty or unparsable port is ignored, so the bean keeps whatever port it was
				// constructed with.
				try {
					proxyBean.setHttpPort(Integer.valueOf(proxyPortTextField.getText()));
				} catch (NumberFormatException ex) {
				}
				// Credentials are copied only when authentication is checked; otherwise the bean
				// holds no user name or password from this dialog.
				if (proxyUseAuthenticationCheckbox.isSelected()) {
					proxyBean.setHttpUserName(proxyUserTextField.getText());
					proxyBean.setHttpPassword(new String(proxyPasswordField.getPassword()));
				}
				proxyBean.setGlobalProxy();
			}
			SettingsBean.getInstance().setProxyBean(proxyBean);

			// SimConnect options are copied straight from the widgets, including disabled ones.
			SettingsBean.getInstance().getSimConnectConfigBean().setMixtureLean(mixtureLeanCheckBox.isSelected());
			SettingsBean.getInstance().getSimConnectConfigBean().setThrottleCutOff(throttleCutOffCheckBox.isSelected());
			SettingsBean.getInstance().getSimConnectConfigBean().setTraceUserPosition(traceUserPositionCheckBox.isSelected());
			SettingsBean.getInstance().getSimConnectConfigBean().setSaveUserTrack(saveUserTrackCheckBox.isSelected());
			SettingsBean.getInstance().getSimConnectConfigBean().setGetFps(saveFpsCheckBox.isSelected());

			SettingsBean.getInstance().getSimConnectConfigBean().setTraceTraffic(showTrafficCheckBox.isSelected());
			SettingsBean.getInstance().getSimConnectConfigBean().setTrafficShowOnlyInAir(showTrafficOnlyInTheAir.isSelected());
			SettingsBean.getInstance().getSimConnectConfigBean().setTrafficShowOnlyIn2kAltitudeRange(showTrafficOnlyInTheAltitudeRange.isSelected());
			// Stores whatever getValue returns for the radius field.
			SettingsBean.getInstance().getSimConnectConfigBean().setTrafficRadius(aiTrafficRadius.getValue());

			SettingsBean.getInstance().getSimConnectConfigBean().setIntervalBoostAtLowAlt(simConnectIntervalBoostCheckBox.isSelected());
			SettingsBean.getInstance().getSimConnectConfigBean().setProbability(failureProbabilitySlider.getValue());
			// The slider step is converted back to milliseconds, e.g. step 7 gives (7-2)*500 =
			// 2500 ms.
			SettingsBean.getInstance().getSimConnectConfigBean().setInterval(parseStepToInterval(simConnectIntervalSlider.getValue()));

			// Acts only when a size is selected and differs from the stored Xmx. It shows the
			// warning message, stores the new Xmx and rewrites the launch4j ini and the Windows,
			// Linux and macOS command files from the JVM parameters.
			if (maxMemoryComboBox.getSelectedIndex() >= 0 && SettingsBean.getInstance().getJvmParamsBean().getXmx() != maxMemoryCombo[maxMemoryComboBox.getSelectedIndex()].getValue().intValue()) {
				JOptionPane.showMessageDialog(this, Messages.getInstance().get("settings_frame_max_memory_changed"), "", JOptionPane.WARNING_MESSAGE);
				SettingsBean.getInstance().getJvmParamsBean().setXmx(maxMemoryCombo[maxMemoryComboBox.getSelectedIndex()].getValue());
				VfrUtil.saveLaunch4jIni(SettingsBean.getInstance().getJvmParamsBean());
				VfrUtil.saveCommandFileWindows(SettingsBean.getInstance().getJvmParamsBean());
				VfrUtil.saveCommandFileLinux(SettingsBean.getInstance().getJvmParamsBean());
				VfrUtil.saveCommandFileMacOs(SettingsBean.getInstance().getJvmParamsBean());
			}

			// First redraw, for the flag-driven changes; the settingsChanged branch below redraws
			// again.
			if (updateMap) MapFrame.getInstance().updateMap();

			// settingsChanged compares the widgets with the stored values, so it must run before
			// the writes below; once they are written it would report no change.
			if (settingsChanged()) {
				SettingsBean.getInstance().setParamThreeRowsLayout(threeRowsLayoutCheckBox.isSelected());
				StringComboBoxItem lafTheme = (StringComboBoxItem) lookAndFeelComboBox.getSelectedItem();
				// The look and feel is applied only when the theme actually changed.
				if (!lafTheme.getValue().equals(SettingsBean.getInstance().getParamLookAndFeel())) {
					SettingsBean.getInstance().setParamLookAndFeel(lafTheme.getValue());
					LookAndFeelUtil.initLookAndFeelTheme();
				}
				// An empty field (null) or an unchanged width leaves the stored width alone.
				if(sidePanelWidthTextField.getValue() != null && sidePanelWidthTextField.getValue().intValue() != SettingsBean.getInstance().getParamSidePanelWidth()) {
					SettingsBean.getInstance().setParamSidePanelWidth(sidePanelWidthTextField.getValue());
				}
				NumericComboBoxItem selLang = (NumericComboBoxItem) languageCombo.getSelectedItem();
				// Resources are reloaded only when the language differs, but the language
				// parameter is written in any case.
				if (selLang.getValue().intValue() != SettingsBean.getInstance().getParamLanguage()) {
					Messages.getInstance().loadResources(selLang.getValue());
				}
				SettingsBean.getInstance().setParamLanguage(selLang.getValue());
				NumericComboBoxItem renderingQuality = (NumericComboBoxItem) renderingQualityComboBox.getSelectedItem();
				SettingsBean.getInstance().setRenderingHintsQuality(renderingQuality.getValue());
				StringComboBoxItem selUnitsDist = (StringComboBoxItem) distanceCombo.getSelectedItem();
				StringComboBoxItem selUnitsSpeed = (StringComboBoxItem) speedCombo.getSelectedItem();
				StringComboBoxItem selUnitsAlt = (StringComboBoxItem) altitudeCombo.getSelectedItem();
				StringComboBoxItem selUnitsFuel = (StringComboBoxItem) fuelCombo.getSelectedItem();
				StringComboBoxItem selUnitsWindSpeed = (StringComboBoxItem) windSpeedCombo.getSelectedItem();
				// Keys name the unit kind and values are the unit codes of the selected items; all
				// five are passed even if only one changed.
				Map<String, String> to = new HashMap<>();
				to.put("unitsDistance", selUnitsDist.getValue());
				to.put("unitsSpeed", selUnitsSpeed.getValue());
				to.put("unitsAltitude", selUnitsAlt.getValue());
				to.put("unitsFuel", selUnitsFuel.getValue());
				to.put("unitsWindSpeed", selUnitsWindSpeed.getValue());
				UnitUtil.recalculateUnits(to);
				// The UI is refreshed after unit recalculation. The obstacle refresh task follows,
				// and its ExecutionException is rethrown unchecked as above.
				VfrUtil.refreshUI();
				try {
					VfrUtil.executeTaskInFixedSinglePool(new RefreshObstaclesTask());
				} catch (ExecutionException e) {
					throw new RuntimeException(e);
				}

				MapFrame.getInstance().updateMap();
			}

			// Reached only after validation passed and no task failure was thrown.
			closeWindowAction();
		}
	}

	/**
	 * The only check is that at least one simulator action is selected.
	 */
	public boolean doValidate() {
		return checkNoSimActionSelected();
	}

	/**
	 * Returns true at the first difference among language, the five units, rendering quality, look
	 * and feel, side panel width and the three-row layout, which are exactly the settings written
	 * in saveAction's last block.
	 */
	private boolean settingsChanged() {
		NumericComboBoxItem selLang = (NumericComboBoxItem) languageCombo.getSelectedItem();
		if (selLang.getValue().intValue() != SettingsBean.getInstance().getParamLanguage()) return true;

		StringComboBoxItem selUnitsDist = (StringComboBoxItem) distanceCombo.getSelectedItem();
		if (!selUnitsDist.getValue().equals(SettingsBean.getInstance().getParamUnitsDistance())) return true;

		StringComboBoxItem selUnitsSpeed = (StringComboBoxItem) speedCombo.getSelectedItem();
		if (!selUnitsSpeed.getValue().equals(SettingsBean.getInstance().getParamUnitsSpeed())) return true;

		StringComboBoxItem selUnitsWindSpeed = (StringComboBoxItem) windSpeedCombo.getSelectedItem();
		if (!selUnitsWindSpeed.getValue().equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) return true;

		StringComboBoxItem selUnitsAlt = (StringComboBoxItem) altitudeCombo.getSelectedItem();
		if (!selUnitsAlt.getValue().equals(SettingsBean.getInstance().getParamUnitsAltitude())) return true;

		StringComboBoxItem selUnitsFuel = (StringComboBoxItem) fuelCombo.getSelectedItem();
		if (!selUnitsFuel.getValue().equals(SettingsBean.getInstance().getParamUnitsFuel())) return true;

		NumericComboBoxItem renderingQuality = (NumericComboBoxItem) renderingQualityComboBox.getSelectedItem();
		// getRenderingHintsQuality is boxed for Integer.equals, so equal int values compare as
		// equal.
		if (!renderingQuality.getValue().equals(SettingsBean.getInstance().getRenderingHintsQuality())) return true;

		StringComboBoxItem lafTheme = (StringComboBoxItem) lookAndFeelComboBox.getSelectedItem();
		if (!lafTheme.getValue().equals(SettingsBean.getInstance().getParamLookAndFeel())) return true;
		
		// An empty width field does not count as a change.
		if(sidePanelWidthTextField.getValue() != null && sidePanelWidthTextField.getValue().intValue() != SettingsBean.getInstance().getParamSidePanelWidth()) return true;
		
		if (threeRowsLayoutCheckBox.isSelected() != SettingsBean.getInstance().isParamThreeRowsLayout()) return true;

		return false;
	}

	/**
	 * Unchecking clears host, port, authentication, user and password, so checking it again starts
	 * from empty fields rather than the earlier text.
	 */
	private void useProxyToggleAction() {
		boolean selected = useProxyCheckbox.isSelected();
		proxyHostTextField.setEnabled(selected);
		proxyPortTextField.setEnabled(selected);
		proxyUseAuthenticationCheckbox.setEnabled(selected);
		if (!selected) {
			proxyHostTextField.setText("");
			proxyPortTextField.setText("");
			proxyUseAuthenticationCheckbox.setSelected(false);
			proxyUserTextField.setText("");
			proxyPasswordField.setText("");
			proxyUserTextField.setEnabled(false);
			proxyPasswordField.setEnabled(false);
		}
	}

	/**
	 * Unchecking authentication clears the user name and password; checking it again only
	 * re-enables the empty fields.
	 */
	private void proxyUseAuthenticationToggleAction() {
		boolean selected = proxyUseAuthenticationCheckbox.isSelected();
		proxyUserTextField.setEnabled(selected);
		proxyPasswordField.setEnabled(selected);
		if (!selected) {
			proxyUserTextField.setText("");
			proxyPasswordField.setText("");
		}
	}
}
