/*
 * Shows the results of a flight plan calculation in a fixed-size top-level window with three tabs:
 * per-segment route data with an info panel and fuel table, VOR radials, and alternate airports.
 * Every control reads or changes state in two singletons: the route held by FlightPlanBean (minute
 * intervals, PDF map region) and MapFrame, whose paint flags are set before each updateMap call.
 * updateData fills the title, info panel and fuel table and resets the VOR controls, and
 * closeWindowAction undoes the map overlays and hides the frame. PDF export starts CreatePdfTask
 * on its own thread, and createFlightPlanPdfFinish reports the outcome to the user.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.text.AbstractDocument;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.ExtensionFileFilter;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.gui.swing.PositiveDigitsFilter;
import main.java.guru.vfrflight.gui.table.AlternatesResultDataTable;
import main.java.guru.vfrflight.gui.table.FuelDataTable;
import main.java.guru.vfrflight.gui.table.ResultDataTable;
import main.java.guru.vfrflight.gui.table.VorResultDataTable;
import main.java.guru.vfrflight.gui.task.CreatePdfTask;
import main.java.guru.vfrflight.sql.facade.ElevationFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;

/**
 * Extends JFrame, so this is an independent top-level window. The constructor hands the route, or
 * its segment list, to each table only once, at construction time.
 */
public class CalculationResultDialog extends JFrame {

	private static final long serialVersionUID = -4455090335630982624L;
	
	// Components
	private ResultDataTable resultDataTable;
	private VorResultDataTable vorDataTable;
	private JTextField totalTimeAndDistanceTextField;
	private JTextField magvarTextField;
	private FuelDataTable fuelDataTable;
	private JPanel vorTabPanel;
	private JTabbedPane tabbedPane;
	private JPanel routeTabPanel;
	/**
	 * Tab indices follow the order of the addTab calls in the constructor: route, VOR, alternates.
	 * If that order changes, setEnabledAt would enable or disable the wrong tab.
	 */
	public static final int TAB_ROUTE = 0;
	public static final int TAB_VOR = 1;
	public static final int TAB_ALTERNATE_AIRPORTS = 2;
	private JCheckBox minuteIntervalsCheckbox;
	private JTextField minuteIntervalValueTextField;
	private JPanel panel_3;
	private JCheckBox drawOnMapCheckbox;
	private JCheckBox showDistancesCheckBox;
	private JTextField kzmaxTextField;
	private JTextField msaTextField;
	private JButton selectVorButton;
	private JCheckBox includeVorNameCheckBox;
	private JPanel panel_4;
	private JCheckBox alwaysOnTopCheckBox;
	private JPanel panel_5;
	private JPanel panel_6;
	private JPanel panel_7;
	private JCheckBox segmentDistanceAndTimeCheckBox;
	
	/**
	 * Set to true by closeWindowAction. While it is true, updateMinuteIntervalsAction does
	 * nothing, so a focus-lost event fired while the window hides cannot rebuild minute intervals
	 * that were just cleared.
	 */
	private boolean windowClosing = false;
	private JButton configurePdfButton;

	public CalculationResultDialog() {
		setResizable(false);
		// The window starts always-on-top, and alwaysOnTopCheckBox later reads isAlwaysOnTop(), so
		// that box starts out checked.
		setAlwaysOnTop(true);
		// Every close request from the window system goes through closeWindowAction, so the map
		// cleanup runs before the frame is hidden.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				closeWindowAction();
			}
		});
		// With DO_NOTHING_ON_CLOSE the frame is hidden only by the setVisible(false) at the end of
		// closeWindowAction, never by Swing before the cleanup has run.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setTitle("VfrFlight: " + Messages.getInstance().get("calculation_result_frame_title"));
		getContentPane().setLayout(new BorderLayout(0, 0));
		
		tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
		
		routeTabPanel = new JPanel();
		tabbedPane.addTab(Messages.getInstance().get("calculation_result_frame_route_tab"), null, routeTabPanel, null);
		GridBagLayout gbl_routeTabPanel = new GridBagLayout();
		// Fixed pixel widths and heights with zero weights keep each cell at its given size; since
		// the frame is not resizable, the layout never stretches.
		gbl_routeTabPanel.columnWidths = new int[]{270, 356};
		gbl_routeTabPanel.rowHeights = new int[]{265, 120, 70};
		gbl_routeTabPanel.columnWeights = new double[]{0.0, 0.0};
		gbl_routeTabPanel.rowWeights = new double[]{0.0, 0.0, 0.0};
		routeTabPanel.setLayout(gbl_routeTabPanel);
		
		ResultDataTable table = new ResultDataTable();
		// The segment table is filled from the route's segments at construction; later changes
		// reach this frame only through updateData, updateInfoPanel and updateFuelTable.
		table.setData(FlightPlanBean.getInstance().getRoute().getSegments());
		resultDataTable = table;
		GridBagConstraints gbc_table = new GridBagConstraints();
		gbc_table.gridwidth = 2;
		gbc_table.fill = GridBagConstraints.BOTH;
		gbc_table.insets = new Insets(0, 0, 5, 0);
		gbc_table.gridx = 0;
		gbc_table.gridy = 0;
		routeTabPanel.add(resultDataTable, gbc_table);
		
		JPanel panel_1 = new JPanel();
		panel_1.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.anchor = GridBagConstraints.WEST;
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		gbc_panel_1.insets = new Insets(0, 0, 5, 0);
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 1;
		routeTabPanel.add(panel_1, gbc_panel_1);
		
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{120, 100};
		gbl_panel_1.rowHeights = new int[]{20, 20, 20, 20};
		gbl_panel_1.columnWeights = new double[]{0.0, 0.0};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0};
		panel_1.setLayout(gbl_panel_1);
		
		JLabel totalTimeAndDistanceLabel = new JLabel(Messages.getInstance().get("calculation_result_frame_flight_duration_and_distance"));
		GridBagConstraints gbc_totalTimeAndDistanceLabel = new GridBagConstraints();
		gbc_totalTimeAndDistanceLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_totalTimeAndDistanceLabel.insets = new Insets(0, 0, 5, 5);
		gbc_totalTimeAndDistanceLabel.gridx = 0;
		gbc_totalTimeAndDistanceLabel.gridy = 0;
		panel_1.add(totalTimeAndDistanceLabel, gbc_totalTimeAndDistanceLabel);
		
		totalTimeAndDistanceTextField = new JTextField();
		totalTimeAndDistanceTextField.setHorizontalAlignment(SwingConstants.CENTER);
		totalTimeAndDistanceTextField.setEditable(false);
		GridBagConstraints gbc_totalTimeAndDistanceTextField = new GridBagConstraints();
		gbc_totalTimeAndDistanceTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_totalTimeAndDistanceTextField.anchor = GridBagConstraints.NORTH;
		gbc_totalTimeAndDistanceTextField.insets = new Insets(0, 0, 5, 0);
		gbc_totalTimeAndDistanceTextField.gridx = 1;
		gbc_totalTimeAndDistanceTextField.gridy = 0;
		panel_1.add(totalTimeAndDistanceTextField, gbc_totalTimeAndDistanceTextField);
		totalTimeAndDistanceTextField.setColumns(12);
		
		JLabel magvarLabel = new JLabel(Messages.getInstance().get("calculation_result_frame_magvar"));
		GridBagConstraints gbc_magvarLabel = new GridBagConstraints();
		gbc_magvarLabel.fill = GridBagConstraints.HORIZONTAL;
		gbc_magvarLabel.insets = new Insets(0, 0, 5, 5);
		gbc_magvarLabel.gridx = 0;
		gbc_magvarLabel.gridy = 1;
		panel_1.add(magvarLabel, gbc_magvarLabel);
		
		magvarTextField = new JTextField();
		magvarTextField.setHorizontalAlignment(SwingConstants.CENTER);
		magvarTextField.setEditable(false);
		GridBagConstraints gbc_magvarTextField = new GridBagConstraints();
		gbc_magvarTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_magvarTextField.anchor = GridBagConstraints.NORTH;
		gbc_magvarTextField.insets = new Insets(0, 0, 5, 0);
		gbc_magvarTextField.gridx = 1;
		gbc_magvarTextField.gridy = 1;
		panel_1.add(magvarTextField, gbc_magvarTextField);
		magvarTextField.setColumns(12);
		
		JLabel label = new JLabel(Messages.getInstance().get("calculation_result_frame_total_kzmax"));
		label.setToolTipText(Messages.getInstance().get("calculation_result_frame_total_kzmax_tooltip"));
		GridBagConstraints gbc_label = new GridBagConstraints();
		gbc_label.fill = GridBagConstraints.HORIZONTAL;
		gbc_label.insets = new Insets(0, 0, 0, 5);
		gbc_label.gridx = 0;
		gbc_label.gridy = 2;
		panel_1.add(label, gbc_label);
		
		kzmaxTextField = new JTextField();
		kzmaxTextField.setToolTipText(Messages.getInstance().get("calculation_result_frame_total_kzmax_tooltip"));
		kzmaxTextField.setHorizontalAlignment(SwingConstants.CENTER);
		kzmaxTextField.setEditable(false);
		kzmaxTextField.setColumns(12);
		GridBagConstraints gbc_kzmaxTextField = new GridBagConstraints();
		gbc_kzmaxTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_kzmaxTextField.anchor = GridBagConstraints.NORTH;
		gbc_kzmaxTextField.gridx = 1;
		gbc_kzmaxTextField.gridy = 2;
		panel_1.add(kzmaxTextField, gbc_kzmaxTextField);
		
		// The label text has the current altitude unit appended, so the MSA shown in the next
		// field is read in that unit.
		JLabel msaLabel = new JLabel(Messages.getInstance().get("calculation_result_frame_total_msa") + UnitUtil.getAltitudeUnit());
		msaLabel.setToolTipText(Messages.getInstance().get("calculation_result_frame_total_msa_tooltip"));
		GridBagConstraints gbc_msa_label = new GridBagConstraints();
		gbc_msa_label.fill = GridBagConstraints.HORIZONTAL;
		gbc_msa_label.insets = new Insets(0, 0, 0, 5);
		gbc_msa_label.gridx = 0;
		gbc_msa_label.gridy = 3;
		panel_1.add(msaLabel, gbc_msa_label);
		
		msaTextField = new JTextField();
		msaTextField.setToolTipText(Messages.getInstance().get("calculation_result_frame_total_msa_tooltip"));
		msaTextField.setHorizontalAlignment(SwingConstants.CENTER);
		msaTextField.setEditable(false);
		msaTextField.setColumns(12);
		GridBagConstraints gbc_msaTextField = new GridBagConstraints();
		gbc_msaTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_msaTextField.anchor = GridBagConstraints.NORTH;
		gbc_msaTextField.gridx = 1;
		gbc_msaTextField.gridy = 3;
		panel_1.add(msaTextField, gbc_msaTextField);
		
		JPanel panel = new JPanel();
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.anchor = GridBagConstraints.EAST;
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.gridx = 1;
		gbc_panel.gridy = 1;
		routeTabPanel.add(panel, gbc_panel);
		panel.setLayout(new BorderLayout(0, 0));
		
		JPanel panel_2 = new JPanel();
		panel.add(panel_2, BorderLayout.SOUTH);
		panel_2.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		panel_2.setLayout(new BorderLayout(0, 0));
		
		panel_6 = new JPanel();
		panel_6.setBorder(null);
		panel_2.add(panel_6, BorderLayout.NORTH);
		
		minuteIntervalsCheckbox = new JCheckBox(Messages.getInstance().get("show"));
		minuteIntervalsCheckbox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				updateMinuteIntervalsAction();
			}
		});
		
		panel_6.add(minuteIntervalsCheckbox);
		
		// The initial value of 5 matches the fallback used by updateMinuteIntervalsAction, so an
		// untouched field and a reset field give the same interval.
		minuteIntervalValueTextField = new JTextField("5");
		minuteIntervalValueTextField.setHorizontalAlignment(SwingConstants.CENTER);
		minuteIntervalValueTextField.setColumns(2);
		// Minute intervals are recomputed on three events: focus loss here, the Enter key below,
		// and the checkbox's action.
		minuteIntervalValueTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent event) {
				updateMinuteIntervalsAction();
			}
		});
		minuteIntervalValueTextField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					updateMinuteIntervalsAction();
		        }
		    }
		});
		// The document filter installed below caps the field at two digits, so a parsed value
		// stays at most 99. Empty text, or a value below 1, is replaced with 5 when the intervals
		// are recomputed.
		panel_6.add(minuteIntervalValueTextField);
		((AbstractDocument) minuteIntervalValueTextField.getDocument()).setDocumentFilter(
				new PositiveDigitsFilter(
						2 // maximum number of digits
				));
		
		panel_6.add(new JLabel(Messages.getInstance().get("calculation_result_frame_minute_intervals")));
		
		panel_7 = new JPanel();
		panel_7.setBorder(null);
		panel_2.add(panel_7, BorderLayout.SOUTH);
		
		// The checkbox starts out matching MapFrame's current segment distance-and-time flag, so
		// reopening the frame shows the existing map state.
		segmentDistanceAndTimeCheckBox = new JCheckBox(Messages.getInstance().get("calculation_result_frame_segment_distance_and_time"), MapFrame.getInstance().isCalculationResultPaintDistanceAndTime());
		segmentDistanceAndTimeCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				toggleSegmentDistanceAndTimeAction();
			}
		});
		panel_7.add(segmentDistanceAndTimeCheckBox);
		
		fuelDataTable = new FuelDataTable();
		panel.add(fuelDataTable, BorderLayout.NORTH);
		
		panel_5 = new JPanel();
		panel.add(panel_5, BorderLayout.CENTER);
		panel_5.setLayout(new BorderLayout(0, 0));
		
		JPanel lowerPanel = new JPanel();
		lowerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.gridwidth = 2;
		gbc_panel_2.fill = GridBagConstraints.BOTH;
		gbc_panel_2.gridx = 0;
		gbc_panel_2.gridy = 2;
		routeTabPanel.add(lowerPanel, gbc_panel_2);
		lowerPanel.setLayout(new BorderLayout());
		
		JPanel buttonPanel = new JPanel();
		lowerPanel.add(buttonPanel, BorderLayout.CENTER);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		JButton exportPdfButton = new JButton(Messages.getInstance().get("save_as_pdf"));
		exportPdfButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Passing true means the success or error dialogs shown by
				// createFlightPlanPdfFinish use this frame as their parent instead of MapFrame.
				exportPdfAction(/* from calculation dialog */ true);
			}
		});
		buttonPanel.add(exportPdfButton);
		
		JPanel savingOptionsPanel = new JPanel();
		lowerPanel.add(savingOptionsPanel, BorderLayout.NORTH);
		
		configurePdfButton = new JButton(Messages.getInstance().get("calculation_result_frame_configure_map_in_pdf"));
		configurePdfButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				configurePdfAction();
			}
		});
		savingOptionsPanel.add(configurePdfButton);
		
		JButton configurePdfDialog = new JButton(Messages.getInstance().get("calculation_result_frame_configure_pdf"));
		configurePdfDialog.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// This dialog is owned by this frame. It is separate from configurePdfButton,
				// which opens the map region selection instead.
				PdfSettingsDialog dialog = new PdfSettingsDialog(CalculationResultDialog.this);
				dialog.setVisible(true);
			}
		});
		savingOptionsPanel.add(configurePdfDialog);
		
		vorTabPanel = new JPanel();
		tabbedPane.addTab(Messages.getInstance().get("calculation_result_frame_vor_tab"), null, vorTabPanel, null);
		GridBagLayout gbl_vorTabPanel = new GridBagLayout();
		gbl_vorTabPanel.columnWidths = new int[]{626};
		gbl_vorTabPanel.rowHeights = new int[]{401, 33};
		gbl_vorTabPanel.columnWeights = new double[]{0.0};
		gbl_vorTabPanel.rowWeights = new double[]{0.0, 0.0};
		vorTabPanel.setLayout(gbl_vorTabPanel);
		
		// The VOR and alternate tables receive the route object itself, not a snapshot of its
		// lists.
		vorDataTable = new VorResultDataTable(FlightPlanBean.getInstance().getRoute());
		GridBagConstraints gbc_vorDataTable = new GridBagConstraints();
		gbc_vorDataTable.fill = GridBagConstraints.BOTH;
		gbc_vorDataTable.insets = new Insets(0, 0, 5, 0);
		gbc_vorDataTable.gridx = 0;
		gbc_vorDataTable.gridy = 0;
		vorTabPanel.add(vorDataTable, gbc_vorDataTable);
		
		panel_3 = new JPanel();
		panel_3.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_panel_3 = new GridBagConstraints();
		gbc_panel_3.anchor = GridBagConstraints.NORTH;
		gbc_panel_3.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_3.gridx = 0;
		gbc_panel_3.gridy = 1;
		vorTabPanel.add(panel_3, gbc_panel_3);
		
		drawOnMapCheckbox = new JCheckBox(Messages.getInstance().get("calculation_result_frame_draw_radials_on_map"));
		drawOnMapCheckbox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				drawVorOnMapToggleAction();
			}
		});
		// The FlowLayout is set before any component is added to panel_3, so all VOR controls are
		// placed by it in the order they are added.
		panel_3.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		panel_3.add(drawOnMapCheckbox);
		
		showDistancesCheckBox = new JCheckBox(Messages.getInstance().get("calculation_result_frame_show_radials_distances"));
		showDistancesCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				showDistancesToggleAction();
			}
		});
		
		selectVorButton = new JButton(Messages.getInstance().get("calculation_result_frame_select_vor"));
		selectVorButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				selectVorAction();
			}
		});
		panel_3.add(selectVorButton);
		panel_3.add(showDistancesCheckBox);
		
		includeVorNameCheckBox = new JCheckBox(Messages.getInstance().get("calculation_result_frame_include_vor_name"));
		includeVorNameCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				toggleIncludeVorNameAction();
			}
		});
		panel_3.add(includeVorNameCheckBox);
		
		panel_4 = new JPanel();
		getContentPane().add(panel_4, BorderLayout.SOUTH);
		
		alwaysOnTopCheckBox = new JCheckBox(Messages.getInstance().get("window_always_on_top"), isAlwaysOnTop());
		alwaysOnTopCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
		alwaysOnTopCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				alwaysOnTopAction();
			}
		});
		panel_4.setLayout(new BorderLayout(0, 0));
		panel_4.add(alwaysOnTopCheckBox);
		
		JPanel alternateAirportsTabPanel = new JPanel();
		tabbedPane.addTab(Messages.getInstance().get("calculation_result_frame_alternate_airports_tab"), null, alternateAirportsTabPanel, null);
		GridBagLayout gbl_alternatesTabPanel = new GridBagLayout();
		gbl_alternatesTabPanel.columnWidths = new int[]{626};
		gbl_alternatesTabPanel.rowHeights = new int[]{401, 33};
		gbl_alternatesTabPanel.columnWeights = new double[]{0.0};
		gbl_alternatesTabPanel.rowWeights = new double[]{0.0, 0.0};
		alternateAirportsTabPanel.setLayout(gbl_alternatesTabPanel);
		
		AlternatesResultDataTable alternatesDataTable = new AlternatesResultDataTable(FlightPlanBean.getInstance().getRoute());
		GridBagConstraints gbc_alternatesDataTable = new GridBagConstraints();
		gbc_alternatesDataTable.fill = GridBagConstraints.BOTH;
		gbc_alternatesDataTable.insets = new Insets(0, 0, 5, 0);
		gbc_alternatesDataTable.gridx = 0;
		gbc_alternatesDataTable.gridy = 0;
		alternateAirportsTabPanel.add(alternatesDataTable, gbc_alternatesDataTable);
		
		// The VOR tab can be used only if the route has at least one VOR, and the alternates tab
		// (below) only if there are alternate airports. Both checks run once, here in the
		// constructor.
		if (FlightPlanBean.getInstance().getRoute().getVors().size() > 0) {
			tabbedPane.setEnabledAt(TAB_VOR, true);
		} else {
			tabbedPane.setEnabledAt(TAB_VOR, false);
		}
		
		if (FlightPlanBean.getInstance().getRoute().getAlternateAirports().size() > 0) {
			tabbedPane.setEnabledAt(TAB_ALTERNATE_AIRPORTS, true);
		} else {
			tabbedPane.setEnabledAt(TAB_ALTERNATE_AIRPORTS, false);
		}
		
		// None of the three VOR checkboxes has been selected at this point, so this turns off
		// radials, distances and names in MapFrame, matching the unchecked controls.
		MapFrame.getInstance().setPaintVorRadials(drawOnMapCheckbox.isSelected());
		MapFrame.getInstance().setPaintVorDistances(showDistancesCheckBox.isSelected());
		MapFrame.getInstance().setPaintVorNames(includeVorNameCheckBox.isSelected());
		
		// app icon
		ImageIcon img = new ImageIcon("img/icon.png");
		// The icon path is relative, so ImageIcon resolves it against the process working
		// directory.
		setIconImage(img.getImage());
		
		// The preferred size is set before pack() so the packed frame takes that size. Centring
		// uses integer division; for example, on a 1920×1080 screen the frame lands at x = 960 −
		// 318 = 642 and y = 540 − 262 = 278.
		setPreferredSize(new Dimension(637, 525));
    	pack();
		
		// centered on screen
	    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	    setLocation(dim.width / 2 - getSize().width / 2, dim.height / 2 - getSize().height / 2);		
	}
	
	/**
	 * Creates PDF configuration dialog.
	 */
	private void configurePdfAction() {
		// Hides this frame before opening the region dialog, which receives this frame and the
		// route's PDF region. updateData will already have set that region to a default rectangle
		// if it was null.
		setVisible(false);
		PdfRegionDialog dialog = new PdfRegionDialog(MapFrame.getInstance(), this, FlightPlanBean.getInstance().getRoute().getPdfMapRegion(), PdfRegionDialog.MODE_FLIGHT_PLAN_PDF);
		dialog.setVisible(true);
	}
	
	/**
	 * Passes the checkbox state to MapFrame and repaints, so segment distances and times appear on
	 * or vanish from the map immediately.
	 */
	protected void toggleSegmentDistanceAndTimeAction() {
		MapFrame.getInstance().setCalculationResultPaintDistanceAndTime(segmentDistanceAndTimeCheckBox.isSelected());
		MapFrame.getInstance().updateMap();
	}

	/**
	 * Mirrors the checkbox into the window's always-on-top state; the checkbox's initial value
	 * came from isAlwaysOnTop().
	 */
	private void alwaysOnTopAction() {
		setAlwaysOnTop(alwaysOnTopCheckBox.isSelected());
	}

	/**
	 * Redraw minute intervals
	 */
	public void updateMinuteIntervalsAction() {
		// The whole recomputation is skipped once closing has started, so events fired while the
		// window hides leave the cleared intervals alone.
		if (!windowClosing) {
			boolean fillWithDefaultValue = false;
			int minuteInterval = 5;
			try {
				// Integer.valueOf throws NumberFormatException on empty text. For example, "" or
				// "0" both fall back to 5, which is also written back into the field, while "12"
				// is used as is.
				minuteInterval = Integer.valueOf(minuteIntervalValueTextField.getText());
				if (minuteInterval < 1) {
					fillWithDefaultValue = true;
				}
			} catch (NumberFormatException e) {
				fillWithDefaultValue = true;
			}
			
			if (fillWithDefaultValue) {
				minuteInterval = 5;
				minuteIntervalValueTextField.setText(String.valueOf(minuteInterval));
			}
			
			// The interval is validated and corrected even when the checkbox is off; in that case
			// the route's minute intervals are simply cleared.
			if (minuteIntervalsCheckbox.isSelected()) {
				FlightPlanBean.getInstance().getRoute().calculateMinuteIntervals(minuteInterval);
			} else {
				FlightPlanBean.getInstance().getRoute().clearMinuteIntervals();
			}
			// The map is repainted in both branches, so turning intervals on or off shows up
			// immediately.
			MapFrame.getInstance().updateMap();
		}
	}

	/**
	 * Unchecking the master box also unchecks the distance and name sub-options. Then the
	 * sub-options and the select button are enabled or disabled to follow the master box's state.
	 */
	private void drawVorOnMapToggleAction() {
		if (!drawOnMapCheckbox.isSelected()) {
			showDistancesCheckBox.setSelected(false);
			includeVorNameCheckBox.setSelected(false);
		}
		showDistancesCheckBox.setEnabled(drawOnMapCheckbox.isSelected());
		includeVorNameCheckBox.setEnabled(drawOnMapCheckbox.isSelected());
		selectVorButton.setEnabled(drawOnMapCheckbox.isSelected());
		MapFrame.getInstance().setPaintVorRadials(drawOnMapCheckbox.isSelected());
		// Checking the box opens VOR selection right away. selectVorAction repaints the map
		// itself, so only the unchecked branch needs its own updateMap.
		if (drawOnMapCheckbox.isSelected()) {
			selectVorAction();
		} else {
			MapFrame.getInstance().updateMap();
		}
	}

	private void selectVorAction() {
		// isCancelled is read as soon as setVisible(true) returns, so the result is meaningful
		// only if that call blocks until the dialog is closed.
		AddMapRadialsCalculationDialog dialog = new AddMapRadialsCalculationDialog(MapFrame.getInstance());
		dialog.setVisible(true);
		// On cancel, all VOR controls and all three MapFrame VOR paint flags are turned off,
		// leaving the same state as a fresh updateData.
		if (dialog.isCancelled()) {
			selectVorButton.setEnabled(false);
			showDistancesCheckBox.setSelected(false);
			showDistancesCheckBox.setEnabled(false);
			drawOnMapCheckbox.setSelected(false);
			includeVorNameCheckBox.setSelected(false);
			includeVorNameCheckBox.setEnabled(false);
			MapFrame.getInstance().setPaintVorRadials(false);
			MapFrame.getInstance().setPaintVorDistances(false);
			MapFrame.getInstance().setPaintVorNames(false);
			MapFrame.getInstance().updateMap();
		} else {
			MapFrame.getInstance().updateMap();
		}
	}

	/**
	 * Passes the distance checkbox state to MapFrame and repaints. The checkbox can only be used
	 * while radials are drawn.
	 */
	private void showDistancesToggleAction() {
		MapFrame.getInstance().setPaintVorDistances(showDistancesCheckBox.isSelected());
		MapFrame.getInstance().updateMap();
	}

	/**
	 * Passes the VOR name checkbox state to MapFrame and repaints. It is enabled only while
	 * radials are drawn.
	 */
	private void toggleIncludeVorNameAction() {
		MapFrame.getInstance().setPaintVorNames(includeVorNameCheckBox.isSelected());
		MapFrame.getInstance().updateMap();
	}
	
	/**
	 * Close and cleanup
	 */
	public void closeWindowAction() {
		// The flag is set first, so any focus-lost event fired by the later setVisible(false)
		// cannot recompute minute intervals.
		windowClosing = true;
		FlightPlanBean.getInstance().getRoute().clearMinuteIntervals();
		// Empties the list of VORs chosen for radials, so reopening the frame starts with no
		// radials selected.
		FlightPlanBean.getInstance().getCalculationDialogDrawRadialsVors().clear();
		// Restores the map frame's panel, unlocks its points and clears its calculated-frame state
		// before repainting without VOR radials.
		MapFrame.getInstance().showPanel();
		MapFrame.getInstance().unlockPoints();
		MapFrame.getInstance().setOnCalculatedFrame(false);
		MapFrame.getInstance().setPaintVorRadials(false);
		MapFrame.getInstance().updateMap();
		// The frame is only hidden, not disposed, so the same instance can be shown again and
		// refreshed with updateData.
		setVisible(false);
	}
	
	/**
	 * Updates title, default PDF area, route stats data and fuel table, and resets VOR drawing controls.
	 */
	public void updateData() {
		// title
		if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getRoute().getName())) {
			// The title changes only when the route has a non-empty name; otherwise the previous
			// title stays.
			setTitle("VfrFlight: " + FlightPlanBean.getInstance().getRoute().getName());
		}
		
		// set default PDF area over whole flight plan
		if (FlightPlanBean.getInstance().getRoute().getPdfMapRegion() == null) {
			// A default PDF region is created only when none exists, so a region the user already
			// chose is kept. It is the rectangle over a copy of the route points, and the zoom is
			// taken from the map viewer's current zoom.
			RotatedGpsArea pdfMapRegion = new RotatedGpsArea(GpsUtil.getRectangleOverVertices(new ArrayList<> (FlightPlanBean.getInstance().getRoute().getPoints())));
			FlightPlanBean.getInstance().getRoute().setPdfMapRegion(pdfMapRegion);
			FlightPlanBean.getInstance().getRoute().setPdfMapZoom(MapFrame.getInstance().getMapViewer().getZoom());
		}
		
		// Refreshes the statistics and fuel values, then resets the VOR controls to their
		// unchecked, disabled state.
		updateInfoPanel();
		updateFuelTable();
		
        // disable all
        selectVorButton.setEnabled(false);
        // Only the Swing controls are reset here; MapFrame's VOR paint flags are left as they are.
        drawOnMapCheckbox.setSelected(false);
        showDistancesCheckBox.setSelected(false);
        showDistancesCheckBox.setEnabled(false);
        includeVorNameCheckBox.setSelected(false);
        includeVorNameCheckBox.setEnabled(false);
	}

	/**
	 * Updates info panel (distance, time, magvar, kzmax, msa).
	 */
	public void updateInfoPanel() {
		// The distance goes through NumberUtil.roundDouble with 1 and has the distance unit
		// appended directly, with no space, followed by " / " and the formatted total time.
		String totalDistTxt = String.valueOf(NumberUtil.roundDouble(FlightPlanBean.getInstance().getRoute().getTotalDistance(), 1)) + SettingsBean.getInstance().getParamUnitsDistance();
		String totalTimeTxt = FormatUtil.formatTime(FlightPlanBean.getInstance().getRoute().getTotalTime());
		totalTimeAndDistanceTextField.setText(totalDistTxt + " / " + totalTimeTxt);
		magvarTextField.setText(String.valueOf(NumberUtil.roundDouble(FlightPlanBean.getInstance().getRoute().getMagvarFromCenter(), 1)));
		// Math.round rounds half up, so a kzmax of 1234.5 is shown as 1235 with no decimals.
		kzmaxTextField.setText(String.valueOf(Math.round(FlightPlanBean.getInstance().getRoute().getKzmax())));

		// A new ElevationFacade is built on every refresh. A null MSA from calculateMsa shows the
		// localized "not available" text instead of a number.
		ElevationFacade elevationFacade = new ElevationFacade(DBUtil.getDataSource());
		Integer msa = elevationFacade.calculateMsa(MapFrame.getInstance().getMapViewer(), FlightPlanBean.getInstance().getRoute().getSegments());
		if (msa != null) {
			msaTextField.setText(String.valueOf(msa));
		} else {
			msaTextField.setText(Messages.getInstance().get("not_available"));
		}
	}
	
	/**
	 * Updates fuel table from route fuel values.
	 */
	public void updateFuelTable() {
		// fuel panel
		fuelDataTable.setValues(FlightPlanBean.getInstance().getRoute().getFuelValues());
	}
	
	/**
	 * Allows to export all route segment data into PDF document that will have
	 * preset marked areas.
	 * @param fromCalculationDialog
	 * 			distinction where to place modal dialog
	 */
	public void exportPdfAction(boolean fromCalculationDialog) {
		// If no map resolution and area have been chosen, a HintDialog is constructed for this
		// frame; the export then continues to the file chooser either way.
		if (!FlightPlanBean.getInstance().getRoute().isMapResolutionAndAreaSelected()) {
			new HintDialog(this, HintDialog.HINT_SELECT_MAP_REGION_AND_RESOLUTION);
		}
		
	    // The chooser opens in the stored PDF folder and is filtered to PDF files. When the route
	    // has a name, that name plus ".pdf" is suggested.
	    JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("save_as_pdf"), 
	    		Messages.getInstance().get("save"), SettingsBean.getInstance().getPdfFilesPath());
	    chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("pdf_files"), new String[] { "PDF" }));
	    if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getRoute().getName())) {
	    	chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getRoute().getName() + ".pdf"));
	    }
	    // showOpenDialog is used for a save; GuiUtil.getFileChooser is given the "save" text, and
	    // only APPROVE_OPTION continues the export.
	    int returnVal = chooser.showOpenDialog(this);
	    if (returnVal == JFileChooser.APPROVE_OPTION) {
	    	// The chosen path is stored before the overwrite question, so cancelling at that
	    	// question still keeps it.
	    	SettingsBean.getInstance().setPdfFilesPath(chooser.getSelectedFile().getPath());

			// Clears all selections in the flight plan and repaints the map before the file name
			// is settled and the PDF task starts.
			FlightPlanBean.getInstance().unselectAll();
			MapFrame.getInstance().updateMap();
	    	
	        // IOUtil.addExtension is given the chosen file and "pdf"; the overwrite check below
	        // runs against the name it returns.
	        String fileName = IOUtil.addExtension(chooser.getSelectedFile(), "pdf");
    		
	        File file = new File(fileName);
	        // Saving stops only when the file already exists and the user declines to overwrite
	        // it; a new file name skips the question.
	        if (file.exists() && !GuiUtil.showConfirmationDialog(this, Messages.getInstance().get("save_as_pdf"), Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {
				return;
			}
	    	SettingsBean.getInstance().setFileOpenPath(chooser.getSelectedFile().getPath());
	    	
	    	// The shared PDF config from SettingsBean is changed in place with the route's region,
	    	// zoom and magnetic variation before it is handed to the task.
	    	PdfConfigBean configBean = SettingsBean.getInstance().getPdfConfigBean();
	    	configBean.setMapRegion(FlightPlanBean.getInstance().getRoute().getPdfMapRegion());
	    	configBean.setMapZoom(FlightPlanBean.getInstance().getRoute().getPdfMapZoom());
	    	configBean.setMagvar(FlightPlanBean.getInstance().getRoute().getMagvarFromCenter());
	    	// The PDF is built on a new thread, so the Swing event thread is not held while
	    	// writing. The task receives this frame, the route, the config, the stations and the
	    	// dialog-origin flag.
	    	Thread t = new Thread(new CreatePdfTask(this, fileName, FlightPlanBean.getInstance().getRoute(), configBean, MapObjectsBean.getInstance().getStations(), fromCalculationDialog));
	    	t.start();
	    }
	}

	/**
	 * Ask user if he wants to open pdf file after it has been successfully created.
	 * @param fromCalculationDialog
	 * 			distinction where to place modal dialog
	 */
	public void createFlightPlanPdfFinish(boolean result, String fileName, boolean fromCalculationDialog) {
		// fromCalculationDialog selects the parent: this frame for exports started here, MapFrame
		// otherwise.
		if (result) {
			if (JOptionPane.showConfirmDialog(fromCalculationDialog ? this : MapFrame.getInstance(), 
					Messages.getInstance().get("pdf_export_success"), "", 
					JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
				// Opens the new file with the desktop's default application only after the user
				// answers Yes.
				IOUtil.openFileInDesktop(fileName);
			}
		} else {
			// On failure, only an error message is shown, with the same choice of parent window as
			// on success.
			JOptionPane.showMessageDialog(fromCalculationDialog ? this : MapFrame.getInstance(), 
					Messages.getInstance().get("pdf_export_error"), "", 
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
