/*
 * Modal dialog for weight and balance: a WeightAndBalanceTable holds the loading rows, and summary
 * fields show total mass, centre of gravity and remaining mass against the MTOW typed into
 * mtowTextField, with combos that switch mass, arm and torque units. Profiles live in the shared
 * list from SettingsBean and appear in profilesCombo behind a placeholder at index 0, so combo
 * index i is list index i - 1 in every profile action. Picking a profile runs updateData, which
 * reloads the table, MTOW and remarks. Update, save-new and delete change the shared list, rebuild
 * the combo and write the list to conf/wnbs.xml. Most edits end in recalculateInfoLabel, which
 * refreshes the summary fields and the overload colour.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.AbstractDocument;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.combo.item.ComboBoxItem;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.guru.vfrflight.core.WnBProfile;
import main.java.guru.vfrflight.gui.swing.PositiveDecimalFilter;
import main.java.guru.vfrflight.gui.swing.button.ToolbarButton;
import main.java.guru.vfrflight.gui.table.WeightAndBalanceTable;
import main.java.guru.vfrflight.gui.table.model.row.WnBRow;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.WnBProfileUtil;

public class WeightAndBalanceDialog extends JDialog {

	private static final long serialVersionUID = -4455090335630982624L;

	/**
	 * Built near the end of the constructor, after the combos, because it takes the selected arm
	 * and torque units; recalculateInfoLabel checks it for null and does nothing until it exists.
	 */
	private WeightAndBalanceTable wnbTable;

	private JLabel totalMassLabel;
	private JTextField totalMassTextField;
	private JLabel cogLabel; // Center of gravity
	private JLabel totalMassUnitLabel;
	private JLabel remainingMassUnitLabel;
	private JTextField cogTextField;

	private JComboBox<StringComboBoxItem> totalMassCombo;
	private JComboBox<StringComboBoxItem> cogCombo;
	private JComboBox<StringComboBoxItem> torqueCombo;

	private JComboBox<ComboBoxItem<WnBProfile>> profilesCombo;

	/**
	 * Mass unit the MTOW was last shown in. recalculateMass converts from it to the newly chosen
	 * unit and only then overwrites it, so the two values must stay in step.
	 */
	private String prevMassUnit;

	private JTextArea remarksTextArea;

	/**
	 * DefaultComboBoxModel selects the first entry, so kg is the starting mass unit and the first
	 * value of prevMassUnit.
	 */
	private StringComboBoxItem[] MASS_VALUES_COMBO = {
			new StringComboBoxItem("kg", "kg"),
			new StringComboBoxItem("lbs", "lbs"), };
	/**
	 * updateData selects index 1 for a profile whose arm unit is "cm" and index 0 otherwise, so
	 * this order must not change.
	 */
	private StringComboBoxItem[] COG_VALUES_COMBO = {
			new StringComboBoxItem("in", "in"),
			new StringComboBoxItem("cm", "cm"), };
	private StringComboBoxItem[] TORQUE_VALUES_COMBO = {
			new StringComboBoxItem("kg*mm/1000", "kg*mm/1000"),
			new StringComboBoxItem("lbs*in/1000", "lbs*in/1000"), };

	private JTextField mtowTextField;

	/**
	 * Grey background for the read-only summary fields when the mass is within MTOW or no
	 * comparison is possible.
	 */
	private static final Color TEXTFIELD_COLOR_DISABLED = new Color(200, 200,
			200);
	/**
	 * Red background that recalculateInfoLabel sets on both mass fields when the rounded total
	 * mass exceeds the rounded MTOW.
	 */
	private static final Color TEXTFIELD_COLOR_WARNING = new Color(255, 100, 100);
	private JTextField remainingMassTextField;

	public WeightAndBalanceDialog(JFrame frame) {
		super(frame);

		setModal(true);
		setResizable(false);

		// Closing goes through closeWindowAction instead of the default action (turned off below),
		// so the map panel is shown again and the dialog is only hidden.
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				closeWindowAction();
			}
		});
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] {227, 280};
		gridBagLayout.rowHeights = new int[] {42, 227, 192, 30};
		gridBagLayout.columnWeights = new double[]{1.0, 0.0};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 1.0};
		getContentPane().setLayout(gridBagLayout);
		
		JPanel profilePanel = new JPanel();
		GridBagConstraints gbc_profilePanel = new GridBagConstraints();
		gbc_profilePanel.fill = GridBagConstraints.BOTH;
		gbc_profilePanel.insets = new Insets(0, 0, 5, 0);
		gbc_profilePanel.gridwidth = 2;
		gbc_profilePanel.gridx = 0;
		gbc_profilePanel.gridy = 0;
		getContentPane().add(profilePanel, gbc_profilePanel);
		
		profilePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		
		JLabel lblProfil = new JLabel(Messages.getInstance().get(
				"wnb_frame_profile_label"));
		profilePanel.add(lblProfil);

		profilesCombo = new JComboBox<ComboBoxItem<WnBProfile>>();
		profilesCombo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				profileChangedAction();
			}
		});
		profilePanel.add(profilesCombo);

		ToolbarButton profileUpdateButton = new ToolbarButton(
				"img/gui/disk.png", Messages.getInstance().get(
						"profile_update_tool_tip"), SettingsBean.getInstance()
						.isTouchScreenMode());
		profileUpdateButton.setBounds(0,0, 30,27);
		profilePanel.add(profileUpdateButton);
		profileUpdateButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				updateProfileAction();
			}
		});

		ToolbarButton profileSaveNewButton = new ToolbarButton(
				"img/gui/add.png", Messages.getInstance().get(
						"profile_save_tool_tip"), SettingsBean.getInstance()
						.isTouchScreenMode());
		profileSaveNewButton.setBounds(30,0, 30,27);
		profilePanel.add(profileSaveNewButton);
		profileSaveNewButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				saveNewProfileAction();
			}
		});

		ToolbarButton profileDeleteButton = new ToolbarButton(
				"img/gui/cross.png", Messages.getInstance().get(
						"profile_delete_tool_tip"), SettingsBean.getInstance()
						.isTouchScreenMode());
		profileDeleteButton.setBounds(60,0, 30,27);
		profilePanel.add(profileDeleteButton);
		profileDeleteButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				deleteProfileAction();
			}
		});

		
		JPanel panel = new JPanel();
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.anchor = GridBagConstraints.WEST;
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.gridwidth = 2;
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 1;
		getContentPane().add(panel, gbc_panel);
		panel.setLayout(new BorderLayout(0, 0));
		
		JPanel mainPanel = new JPanel();
		panel.add(mainPanel, BorderLayout.CENTER);
		mainPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel buttonPanel = new JPanel();
		panel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		JButton btnNewButton = new JButton(Messages.getInstance().get("add_row_button"));
		buttonPanel.add(btnNewButton);
		
		JButton btnNewButton_1 = new JButton(Messages.getInstance().get("delete_row_button"));
		buttonPanel.add(btnNewButton_1);
		btnNewButton_1.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				deleteRowAction();
			}
		});
		btnNewButton.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				addRowAction();
			}
		});
		
		JPanel summaryPanel = new JPanel();
		GridBagConstraints gbc_summaryPanel = new GridBagConstraints();
		gbc_summaryPanel.fill = GridBagConstraints.BOTH;
		gbc_summaryPanel.insets = new Insets(0, 0, 5, 5);
		gbc_summaryPanel.gridx = 0;
		gbc_summaryPanel.gridy = 2;
		getContentPane().add(summaryPanel, gbc_summaryPanel);
		GridBagLayout gbl_summaryPanel = new GridBagLayout();
		gbl_summaryPanel.columnWidths = new int[]{220};
		gbl_summaryPanel.rowHeights = new int[] {66, 39, 36};
		gbl_summaryPanel.columnWeights = new double[]{0.0};
		gbl_summaryPanel.rowWeights = new double[]{0.0, 0.0, 0.0};
		summaryPanel.setLayout(gbl_summaryPanel);
		
		JPanel massSummaryPanel = new JPanel();
		massSummaryPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_massSummaryPanel = new GridBagConstraints();
		gbc_massSummaryPanel.anchor = GridBagConstraints.NORTH;
		gbc_massSummaryPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_massSummaryPanel.insets = new Insets(0, 0, 5, 0);
		gbc_massSummaryPanel.gridx = 0;
		gbc_massSummaryPanel.gridy = 0;
		summaryPanel.add(massSummaryPanel, gbc_massSummaryPanel);
		massSummaryPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel mtowPanel = new JPanel();
		massSummaryPanel.add(mtowPanel, BorderLayout.NORTH);
		
		JLabel mtowLabel = new JLabel(Messages.getInstance().get(
				"wnb_frame_mtow_label"));
		mtowPanel.add(mtowLabel);
		
		mtowTextField = new JTextField();
		mtowPanel.add(mtowTextField);
		mtowTextField.setColumns(5);
		mtowTextField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					mtowChanged();
				}
			}
		});
		
		totalMassCombo = new JComboBox<StringComboBoxItem>();
		mtowPanel.add(totalMassCombo);
		totalMassCombo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				recalculateMass();
			}
		});
		totalMassCombo.setModel(new DefaultComboBoxModel<StringComboBoxItem>(
				MASS_VALUES_COMBO));

		// The selected units are read before the table is built, because the unit labels and the
		// table constructor both need them.
		StringComboBoxItem massUnit = (StringComboBoxItem) totalMassCombo
				.getSelectedItem();
		
		JPanel totalMassPanel = new JPanel();
		massSummaryPanel.add(totalMassPanel, BorderLayout.CENTER);
		
		totalMassLabel = new JLabel(Messages.getInstance().get(
				"wnb_frame_total_mass_label"));
		totalMassPanel.add(totalMassLabel);
		
		totalMassTextField = new JTextField();
		totalMassTextField.setEditable(false);
		totalMassPanel.add(totalMassTextField);
		totalMassTextField.setColumns(5);
		totalMassTextField.setBackground(TEXTFIELD_COLOR_DISABLED);
		
		totalMassUnitLabel = new JLabel(massUnit.getValue());
		totalMassPanel.add(totalMassUnitLabel);
		
		JPanel remainingMassPanel = new JPanel();
		massSummaryPanel.add(remainingMassPanel, BorderLayout.SOUTH);
		
		JLabel remainingMassLabel = new JLabel(Messages.getInstance().get(
				"wnb_frame_remaining_mass_label"));
		remainingMassPanel.add(remainingMassLabel);
		
		remainingMassTextField = new JTextField();
		remainingMassTextField.setEditable(false);
		remainingMassTextField.setColumns(5);
		remainingMassTextField.setBackground(new Color(200, 200, 200));
		remainingMassPanel.add(remainingMassTextField);
		
		remainingMassUnitLabel = new JLabel(massUnit.getValue());
		remainingMassPanel.add(remainingMassUnitLabel);
		((AbstractDocument) mtowTextField.getDocument())
				.setDocumentFilter(new PositiveDecimalFilter());
		// MTOW is committed on Enter and again when focus leaves the field, so a value typed
		// before pressing a button is still stored in the profile.
		mtowTextField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				mtowChanged();
			}
		});
		
		JPanel cogSummaryPanel = new JPanel();
		cogSummaryPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_cogSummaryPanel = new GridBagConstraints();
		gbc_cogSummaryPanel.fill = GridBagConstraints.BOTH;
		gbc_cogSummaryPanel.insets = new Insets(0, 0, 5, 0);
		gbc_cogSummaryPanel.gridx = 0;
		gbc_cogSummaryPanel.gridy = 1;
		summaryPanel.add(cogSummaryPanel, gbc_cogSummaryPanel);
		
		cogLabel = new JLabel(Messages.getInstance().get(
				"wnb_frame_cog_label"));
		cogSummaryPanel.add(cogLabel);
		
		cogTextField = new JTextField();
		cogSummaryPanel.add(cogTextField);
		cogTextField.setEditable(false);
		cogTextField.setColumns(5);
		cogTextField.setBackground(TEXTFIELD_COLOR_DISABLED);
		
		cogCombo = new JComboBox<StringComboBoxItem>();
		cogSummaryPanel.add(cogCombo);
		cogCombo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				recalculateCog();
			}
		});
		cogCombo.setModel(new DefaultComboBoxModel<StringComboBoxItem>(
				COG_VALUES_COMBO));

		String selectedCogUnit = ((StringComboBoxItem) cogCombo
				.getSelectedItem()).getValue();
		
		JPanel torqueSummaryPanel = new JPanel();
		torqueSummaryPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_torqueSummaryPanel = new GridBagConstraints();
		gbc_torqueSummaryPanel.anchor = GridBagConstraints.NORTH;
		gbc_torqueSummaryPanel.fill = GridBagConstraints.HORIZONTAL;
		gbc_torqueSummaryPanel.gridx = 0;
		gbc_torqueSummaryPanel.gridy = 2;
		summaryPanel.add(torqueSummaryPanel, gbc_torqueSummaryPanel);
		
		JLabel torqueLabel = new JLabel(
				Messages.getInstance().get("wnb_frame_torque_label"));
		torqueSummaryPanel.add(torqueLabel);
		
		torqueCombo = new JComboBox<StringComboBoxItem>();
		torqueSummaryPanel.add(torqueCombo);
		torqueCombo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				recalculateTorque();
			}
		});
		torqueCombo
				.setModel(new DefaultComboBoxModel<StringComboBoxItem>(
						TORQUE_VALUES_COMBO));
		
		String selectedTorqueUnit = ((StringComboBoxItem) torqueCombo
				.getSelectedItem()).getValue();
		
		JPanel remarksWrapperPanel = new JPanel();
		GridBagConstraints gbc_remarksWrapperPanel = new GridBagConstraints();
		gbc_remarksWrapperPanel.insets = new Insets(0, 0, 5, 0);
		gbc_remarksWrapperPanel.fill = GridBagConstraints.BOTH;
		gbc_remarksWrapperPanel.gridx = 1;
		gbc_remarksWrapperPanel.gridy = 2;
		getContentPane().add(remarksWrapperPanel, gbc_remarksWrapperPanel);
		remarksWrapperPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		remarksWrapperPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel remarksPanel = new JPanel();
		remarksWrapperPanel.add(remarksPanel, BorderLayout.CENTER);
		remarksPanel.setBorder(new EmptyBorder(5, 0, 0, 0));

		remarksTextArea = new JTextArea();
		remarksTextArea.setLineWrap(true);
		// Remarks reach the profile only when the text area loses focus.
		remarksTextArea.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				remarksChanged();
			}
		});
		
		remarksPanel.setLayout(new BorderLayout(0, 0));
		
		JScrollPane scroll = new JScrollPane(remarksTextArea);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		remarksPanel.add(scroll);
		
		JLabel lblNewLabel = new JLabel(Messages.getInstance().get(
				"wnb_frame_remarks"));
		lblNewLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));;
		remarksWrapperPanel.add(lblNewLabel, BorderLayout.NORTH);

		// Matches the unit currently shown so the first change of totalMassCombo converts from the
		// right unit.
		prevMassUnit = massUnit.getValue();
		
		wnbTable = new WeightAndBalanceTable(this, selectedCogUnit,
				selectedTorqueUnit);

		mainPanel.add(wnbTable);
		
		setTitle("VfrFlight: " + Messages.getInstance().get("wnb_frame_title"));
		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
		// Runs after the table exists; profilesCombo is still empty here, so the remaining-mass
		// field is left unchanged and only total mass and centre of gravity are written.
		recalculateInfoLabel();
		
		setWnBProfilesCombo(SettingsBean.getInstance().getWnbProfiles());
		
		// Gives the text area the same border as the read-only text fields.
		remarksTextArea.setBorder(cogTextField.getBorder());
		
		JPanel panel_1 = new JPanel();
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.gridwidth = 2;
		gbc_panel_1.insets = new Insets(0, 0, 0, 5);
		gbc_panel_1.fill = GridBagConstraints.BOTH;
		gbc_panel_1.gridx = 0;
		gbc_panel_1.gridy = 3;
		getContentPane().add(panel_1, gbc_panel_1);
		
		JLabel disclaimerLabel = new JLabel(
				Messages.getInstance().get("wnb_frame_disclaimer"));
		panel_1.add(disclaimerLabel);
		
		setPreferredSize(new Dimension(531, 545));
		this.pack();
		
		// Centres the packed dialog on the screen: on 1920x1080 with a 531x545 dialog, x = 960 -
		// 265 = 695 and y = 540 - 272 = 268.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		this.setLocation(dim.width / 2 - this.getSize().width / 2, dim.height
				/ 2 - this.getSize().height / 2);
		// Loads whatever profile the combo now selects, which after setWnBProfilesCombo is the
		// placeholder, so the table starts empty.
		updateData();
		
	}
	
	/**
	 * Stores the typed MTOW in the selected profile, in the unit now chosen in totalMassCombo.
	 * Text that Double.valueOf rejects, including an empty field, clears the field and sets the
	 * MTOW to null. Nothing is stored while the placeholder is selected, but the summary is still
	 * recalculated.
	 */
	private void mtowChanged() {
		
		WnBProfile selected = (WnBProfile) ((ComboBoxItem) profilesCombo
				.getSelectedItem()).getValue();

		if(selected != null && !selected.equals(WnBProfile.EMPTY)) {
			
			StringComboBoxItem massUnit = (StringComboBoxItem) totalMassCombo
					.getSelectedItem();
			selected.setMtowUnit(massUnit.getValue());
			
			try {
				
				Double mtow = Double.valueOf(mtowTextField.getText());
				if(!mtow.equals(selected.getMtow())) {
					selected.setMtow(mtow);
				}
			} catch (NumberFormatException e) {
				mtowTextField.setText("");
				selected.setMtow(null);
			}
			
		}
		
		recalculateInfoLabel();
		
	}
	
	/**
	 * Writes the remarks text into the selected profile; for the placeholder the text is dropped.
	 */
	private void remarksChanged() {
		
		WnBProfile selected = (WnBProfile) ((ComboBoxItem) profilesCombo
				.getSelectedItem()).getValue();

		if(selected != null && !selected.equals(WnBProfile.EMPTY)) {
			
			selected.setRemarks(remarksTextArea.getText());
		}
		
	}
	
	/**
	 * Rows are removed one at a time, and each removal shifts the later rows up by one, so the
	 * q-th index is lowered by q. For selected rows 2 and 5, row 2 is removed first and then row
	 * 4, which held the old row 5. This relies on the indices being in ascending order.
	 */
	private void deleteRowAction() {
		if (wnbTable.getTable().getSelectedRow() >= 0) {
			int[] idxs = wnbTable.getTable().getSelectedRows();

			for (int q = 0; q < idxs.length; q++) {
				int idx = idxs[q] - q;
				wnbTable.removeRow(idx);
			}
			recalculateInfoLabel();
		}
	}
	
	private void addRowAction() {
		wnbTable.addWnbRow(new WnBRow());
	}
	
	/**
	 * Hides the dialog rather than disposing it, so its state stays for the next time it is shown.
	 */
	private void closeWindowAction() {
		MapFrame.getInstance().showPanel();
		setVisible(false);
	}
	
	/**
	 * Runs when the mass unit changes. It converts the profile's MTOW from prevMassUnit to the new
	 * unit with UnitUtil.recalculateFuel, stores the converted value and unit back in the profile,
	 * and shows it rounded to one decimal: 1234.56 becomes Math.round(12345.6) / 10.0 = 1234.6. A
	 * profile with no MTOW gets an empty field. The unit labels are updated in both cases.
	 */
	private void recalculateMass() {
		
		WnBProfile selected = (WnBProfile) ((ComboBoxItem) profilesCombo
				.getSelectedItem()).getValue();
		StringComboBoxItem massUnit = (StringComboBoxItem) totalMassCombo
				.getSelectedItem();
		if(selected != null && selected.getMtow() != null) {
			
			Double mtow = selected.getMtow();

			mtow = UnitUtil
					.recalculateFuel(mtow, prevMassUnit,
							massUnit.getValue(), false);
			
			selected.setMtow(mtow);
			mtowTextField.setText(String.valueOf(Math.round(mtow * 10) / 10.0));
			selected.setMtowUnit(massUnit.getValue());
		} else {
			if(selected != null && selected.getMtow() == null) {
				mtowTextField.setText("");
			}
		}
		
		totalMassUnitLabel
				.setText(massUnit.getValue());
		remainingMassUnitLabel.setText(massUnit.getValue());
		
		recalculateInfoLabel();

		// Must come after the conversion above; updating it earlier would make the next conversion
		// run from the wrong unit.
		prevMassUnit = massUnit.getValue();
	}
	
	/**
	 * Total mass comes from the table in the selected mass unit, and centre of gravity in the
	 * table's own arm unit; a null from either is shown as "-". When both mass and MTOW are known,
	 * each is rounded to one decimal before they are compared and subtracted. For example, mass
	 * 1100.04 and MTOW 1100.0 both round to 1100.0, so there is no warning and the remainder is
	 * 0.0. Public, so it can be called from outside this class after rows change.
	 */
	public void recalculateInfoLabel() {
		if (wnbTable != null) {
			StringComboBoxItem massUnit = (StringComboBoxItem) totalMassCombo
					.getSelectedItem();
			Double mass = wnbTable.getMass(massUnit.getValue());
			totalMassTextField.setText(mass != null ? String.valueOf(mass)
					: "-");
			
			if (profilesCombo != null) {
				ComboBoxItem<WnBProfile> combo = (ComboBoxItem) profilesCombo
						.getSelectedItem();
				// Every link is checked because the placeholder and profiles without an MTOW give
				// no value to compare against.
				if (mass != null && combo != null && combo.getValue() != null && combo.getValue().getMtow() != null) {
					mass = Math.round(mass * 10) / 10.0;
					double mtow = Math.round(combo.getValue().getMtow() * 10) / 10.0;
					if (mass > mtow) {
						totalMassTextField
								.setBackground(TEXTFIELD_COLOR_WARNING);
						remainingMassTextField
								.setBackground(TEXTFIELD_COLOR_WARNING);
					} else {
						totalMassTextField
								.setBackground(TEXTFIELD_COLOR_DISABLED);
						remainingMassTextField
								.setBackground(TEXTFIELD_COLOR_DISABLED);
					}
					
					remainingMassTextField.setText(String.valueOf(Math.round((mtow - mass) * 10) / 10.0));
				} else {
					totalMassTextField
							.setBackground(TEXTFIELD_COLOR_DISABLED);
					remainingMassTextField
							.setBackground(TEXTFIELD_COLOR_DISABLED);
					
					// With no selected item the remaining-mass text is left as it was.
					if (combo != null) {
						remainingMassTextField.setText("-");
					}
				}
			} else {
				remainingMassTextField.setText("-");
			}

			Double cog = wnbTable.getCoG();
			cogTextField.setText(cog != null ? String.valueOf(cog) : "-");
		}
	}
	
	/**
	 * Converts only when the chosen unit differs from the table's current one. updateData sets the
	 * table's unit before it moves cogCombo, so the listener fired by that move finds the units
	 * equal and does not convert the loaded arms a second time.
	 */
	private void recalculateCog() {
		StringComboBoxItem cogUnit = (StringComboBoxItem) cogCombo
				.getSelectedItem();
		
		if (!cogUnit.getValue().equals(wnbTable.getCogUnit())) {
			wnbTable.recalculateCoG(cogUnit.getValue());
			recalculateInfoLabel();
		}
	}

	/**
	 * Only the table changes; the summary fields show no torque, so no recalculation follows.
	 */
	private void recalculateTorque() {
		StringComboBoxItem torqueUnit = (StringComboBoxItem) torqueCombo
				.getSelectedItem();
		if (!torqueUnit.getValue().equals(wnbTable.getTorqueUnit())) {

			wnbTable.recalculateTorque(torqueUnit.getValue());
		}
	}

	/**
	 * Rebuilds the combo with the placeholder first, then one item per profile in list order,
	 * which is what keeps the index offset of one. Emptying and refilling the combo fires its
	 * action listener, so profileChangedAction and updateData run on the way.
	 */
	private void setWnBProfilesCombo(List<WnBProfile> profiles) {
		
		profilesCombo.removeAllItems();
		
		profilesCombo.addItem(new ComboBoxItem<WnBProfile>("", WnBProfile.EMPTY));
		
		for (WnBProfile profile : profiles) {

			profilesCombo.addItem(new ComboBoxItem<WnBProfile>(
					profile.getName(), profile));
		}
	}
	
	/**
	 * Skips events fired while the combo has no selection, for example while setWnBProfilesCombo
	 * empties it.
	 */
	private void profileChangedAction() {
		
		if(profilesCombo.getSelectedItem() != null) {		
			updateData();
		}
		
	}
	
	/**
	 * The table is always cleared. Only a real profile refills the rows, arm unit, MTOW and
	 * remarks, so choosing the placeholder leaves the MTOW and remarks text as they were. A stored
	 * MTOW is converted from the profile's unit to the unit now shown and written back with that
	 * unit, so the profile in memory always ends up in the displayed unit.
	 */
	private void updateData() {
		
		wnbTable.clearData();
		
		WnBProfile selected = (WnBProfile) ((ComboBoxItem) profilesCombo
				.getSelectedItem()).getValue();

		if(selected != null && !selected.equals(WnBProfile.EMPTY)) {

			// Set on the table before cogCombo moves, so recalculateCog finds the units equal.
			wnbTable.setCogUnit(selected.getArmUnit());

			if("cm".equals(selected.getArmUnit())) {
				cogCombo.setSelectedIndex(1);
			} else {
				cogCombo.setSelectedIndex(0);
			}
			
			wnbTable.setData(selected.getRows());
			
			StringComboBoxItem massUnit = (StringComboBoxItem) totalMassCombo
					.getSelectedItem();
			
			if(selected.getMtow() != null) {
				
				Double mtow = selected.getMtow();
				
				if (!massUnit.getValue().equals(selected.getMtowUnit())) {
					mtow = UnitUtil.recalculateFuel(mtow,
							selected.getMtowUnit(), massUnit.getValue(), false);
				}
				
				selected.setMtow(mtow);
				mtowTextField.setText(String.valueOf(Math.round(mtow * 10) / 10.0));
			} else {
				mtowTextField.setText("");
			}
			selected.setMtowUnit(massUnit.getValue());
			
			if(selected.getRemarks() != null) {
				remarksTextArea.setText(selected.getRemarks());
			} else {
				remarksTextArea.setText("");
			}
		}
		
		wnbTable.updateHeader();
		recalculateInfoLabel();
	}
	
	/**
	 * Writes the table rows, arm unit and mass unit into the selected profile; the MTOW is already
	 * kept current by mtowChanged and recalculateMass. With the placeholder selected it saves a
	 * new profile instead, and with no rows it does nothing.
	 */
	private void updateProfileAction() {

		List<WnBRow> rows = wnbTable.getData();
		
		if (rows.size() > 0) {

			if(profilesCombo.getSelectedIndex() == 0) {
				saveNewProfileAction();
			} else {
				
				
				WnBProfile profile = SettingsBean.getInstance()
						.getWnbProfiles().get(profilesCombo.getSelectedIndex() - 1);
			
				
				String cogUnit = ((StringComboBoxItem) cogCombo
					.getSelectedItem()).getValue();
			
				profile.setArmUnit(cogUnit);
				profile.setRows(rows);
				
				StringComboBoxItem massUnit = (StringComboBoxItem) totalMassCombo
						.getSelectedItem();
				profile.setMtowUnit(massUnit.getValue());
				
				// Rebuilding the combo changes the selection, so the index is kept and restored;
				// restoring it reloads the profile through updateData.
				int sel = profilesCombo.getSelectedIndex();
				setWnBProfilesCombo(SettingsBean.getInstance().getWnbProfiles());
				profilesCombo.setSelectedIndex(sel);
				
				WnBProfileUtil.saveProfiles(SettingsBean.getInstance()
						.getWnbProfiles(), "conf/wnbs.xml");
			}
			
		}

	}
	
	/**
	 * Asks for a name until one is given that StringUtil.isEmpty does not treat as empty, or until
	 * the prompt is cancelled, which returns null and saves nothing. Nothing happens if the table
	 * has no rows.
	 */
	private void saveNewProfileAction() {

		List<WnBRow> rows = wnbTable.getData();

		if (rows.size() > 0) {
			String name = null;
			while (true) {
				name = JOptionPane.showInputDialog(this, Messages.getInstance()
						.get("profile_save_name"));
				if (name == null || !StringUtil.isEmpty(name))
					break;
			}

			if (name != null) {

				WnBProfile selected = (WnBProfile) ((ComboBoxItem) profilesCombo
						.getSelectedItem()).getValue();

				WnBProfile profile = null;
				// Starting from a clone keeps the selected profile's other settings, such as MTOW
				// and remarks, while the copy gets its own name, units and rows.
				if(selected != null && !selected.equals(WnBProfile.EMPTY)) {
					profile = selected.clone();
				} else {
					profile = new WnBProfile();
				}
				
				profile.setName(name);

				String cogUnit = ((StringComboBoxItem) cogCombo
						.getSelectedItem()).getValue();
				profile.setArmUnit(cogUnit);
				profile.setRows(rows);
				
				StringComboBoxItem massUnit = (StringComboBoxItem) totalMassCombo
						.getSelectedItem();
				profile.setMtowUnit(massUnit.getValue());

				SettingsBean.getInstance().getWnbProfiles().add(profile);
				setWnBProfilesCombo(SettingsBean.getInstance()
						.getWnbProfiles());
				// The new profile is last in the list, and because of the placeholder its combo
				// index equals the list size: with three profiles the combo has four items and
				// index 3 is the new one.
				profilesCombo.setSelectedIndex(SettingsBean.getInstance()
						.getWnbProfiles().size());
				WnBProfileUtil.saveProfiles(SettingsBean.getInstance()
						.getWnbProfiles(), "conf/wnbs.xml");
			}
		}

	}

	/**
	 * Index 0 is the placeholder, so it can never be deleted, and nothing is removed unless the
	 * confirmation dialog returns true.
	 */
	private void deleteProfileAction() {
		if (profilesCombo.getSelectedIndex() > 0) {
			if (GuiUtil.showConfirmationDialog(this, Messages.getInstance().get(
					"delete"), Messages.getInstance().get("are_you_sure"))) {
				int sel = profilesCombo.getSelectedIndex() - 1;

				SettingsBean.getInstance().getWnbProfiles().remove(sel);
				setWnBProfilesCombo(SettingsBean.getInstance()
						.getWnbProfiles());
				// Reuses the removed list index as a combo index, which selects the profile that
				// stood before the deleted one, or the placeholder if the first was deleted.
				// Deleting combo index 2 removes list index 1 and selects combo index 1.
				profilesCombo.setSelectedIndex(sel);
				WnBProfileUtil.saveProfiles(SettingsBean.getInstance()
						.getWnbProfiles(), "conf/wnbs.xml");
			}
		}

	}
}
