/*
 * Modal Swing dialog that places a new point at a typed course and distance from a reference
 * position. The reference is the bound map object's position or, for an airport with runway data,
 * one of its runway thresholds or ILS entries. The constructor loads runways from the database,
 * builds the reference combo alongside a parallel objectsList, and wires listeners. The direction
 * text, the indirect checkbox and the true/magnetic radios all go through directionChanged, which
 * keeps AlignCanvas in step. On OK, addAction converts the inputs to a true course in nautical
 * miles, computes the point, hands it to MapFrame's UI panel and hides the dialog through
 * closeWindowAction, which also clears the preview marker.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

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
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.text.AbstractDocument;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.AddWithAlignObject;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.core.dto.IlsDTO;
import main.java.guru.vfrflight.core.dto.RunwayDTO;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.map.MapObject;
import main.java.guru.vfrflight.core.sql.type.MapObjectType;
import main.java.guru.vfrflight.gui.swing.PositiveDecimalFilter;
import main.java.guru.vfrflight.gui.swing.PositiveDigitsFilter;
import main.java.guru.vfrflight.gui.swing.panel.AlignCanvas;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.VfrUtil;

public class AddWithAlignDialog extends JDialog {

	private static final long serialVersionUID = 6541984834499873988L;
	
	// bound objects
	private final MapObject object;
	// components
	private AlignCanvas alignCanvas;
	/**
	 * Distance is typed in the user's distance unit; addAction converts it to nautical miles and
	 * calculateAltitudeByPitchAction converts it into the altitude unit.
	 */
	private JTextField distanceTextField;
	/**
	 * Altitude is optional and reaches the new point exactly as typed, with no unit conversion.
	 */
	private JTextField altitudeTextField;
	/**
	 * Holds the course as typed; when indirect is checked, both the canvas and addAction use its
	 * reciprocal instead.
	 */
	private JTextField directionTextField;
	private JRadioButton trueRadioButton;
	private JRadioButton magneticRadioButton;
	
	/**
	 * Taken from the object's position, else computed by VfrUtil, and never reassigned afterwards;
	 * when it stays null, magnetic mode stays disabled for good.
	 */
	private Double magVar;
	/**
	 * Created only for airport objects; every method that reads it is reached only from controls
	 * that also exist only for airports.
	 */
	private JTextField pitchTextField;
	private JCheckBox indirectCheckBox;
	/**
	 * This checkbox and runwaysCombo are created together, only for an airport that returned
	 * runways, and stay null otherwise.
	 */
	private JCheckBox showInMapCheckbox;
	private JComboBox<NumericComboBoxItem> runwaysCombo;
	
	/**
	 * Parallel to the combo: an item with value v > 0 describes objectsList.get(v - 1), and value
	 * 0 is the object's own position. Both are filled in the same loop, so any change to one must
	 * be mirrored in the other.
	 */
	private List<AddWithAlignObject> objectsList = new ArrayList<>();
	/**
	 * Used only in the initial capacity of the combo item list.
	 */
	private int totalIlsCount = 0;
	
	/**
	 * Builds the whole UI; the runway lookup runs only for an airport with an id, and the pitch
	 * and runway controls appear only for airports.
	 */
	public AddWithAlignDialog(JFrame frame, MapObject object) {
		super(frame);
		// Together with DO_NOTHING_ON_CLOSE below, this routes the title-bar close through
		// closeWindowAction so the preview marker is cleared.
		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent arg0) {
				closeWindowAction();
			}
			
		});
		this.object = object;
		if (object.getPosition() != null) {
			magVar = object.getPosition().getMagvar();
		}
		if (magVar == null) {
			magVar = VfrUtil.getMagneticDeclination(object.getPosition());
		}
		List<RunwayDTO> runwaysList = new ArrayList<>();
		if (isAirportType() && object.getId() != null) {
			AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
			runwaysList = airportFacade.getRunwaysByAirportId(object.getId(), true);
			for (RunwayDTO r : runwaysList) {
				if (r.getIls() != null) {
					totalIlsCount += r.getIls().size();
				}
			}
		}
		setResizable(false);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		{
			JPanel mainPanel = new JPanel();
			getContentPane().add(mainPanel);
			mainPanel.setLayout(new BorderLayout(0, 0));
			{
				JPanel contentPanel = new JPanel();
				mainPanel.add(contentPanel, BorderLayout.CENTER);
				contentPanel.setLayout(new BorderLayout(0, 0));
				{
					alignCanvas = new AlignCanvas(this, object.getPosition(), object.getType(), this.getContentPane().getBackground());
					contentPanel.add(alignCanvas);
				}
				{
					JPanel northPanel = new JPanel();
					contentPanel.add(northPanel, BorderLayout.NORTH);
					northPanel.setLayout(new BorderLayout(0, 0));
					{
						JPanel panel = new JPanel();
						panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
						northPanel.add(panel, BorderLayout.SOUTH);
						panel.setLayout(new BorderLayout(0, 0));
						{
							JPanel distancePanel = new JPanel();
							panel.add(distancePanel, BorderLayout.NORTH);
							{
								JLabel distanceLabel = new JLabel(Messages.getInstance().get("add_new_with_align_distance") + UnitUtil.getDistanceUnit());
								distancePanel.add(distanceLabel);
							}
							{
								distanceTextField = new JTextField();
								distancePanel.add(distanceTextField);
								distanceTextField.setText("");
								distanceTextField.setHorizontalAlignment(SwingConstants.CENTER);
								distanceTextField.setColumns(5);
								((AbstractDocument)distanceTextField.getDocument()).setDocumentFilter(new PositiveDecimalFilter());
								distanceTextField.setColumns(5);
							}
						}
						{
							JPanel altitudeOuterPanel = new JPanel();
							altitudeOuterPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
							panel.add(altitudeOuterPanel, BorderLayout.SOUTH);
							altitudeOuterPanel.setLayout(new BorderLayout(0, 0));
							{
								JPanel altitudePanel = new JPanel();
								altitudeOuterPanel.add(altitudePanel, BorderLayout.NORTH);
								{
									JLabel altutudeLabel = new JLabel(Messages.getInstance().get("add_new_with_align_altitude") + UnitUtil.getAltitudeUnit());
									altitudePanel.add(altutudeLabel);
								}
								{
									altitudeTextField = new JTextField();
									altitudePanel.add(altitudeTextField);
									altitudeTextField.setText("");
									altitudeTextField.setHorizontalAlignment(SwingConstants.CENTER);
									altitudeTextField.setColumns(5);
									((AbstractDocument)altitudeTextField.getDocument()).setDocumentFilter(new PositiveDecimalFilter());
									altitudeTextField.setColumns(5);
								}
							}
							if (isAirportType()) {
								// add pitch
								JPanel pitchPanel = new JPanel();
								altitudeOuterPanel.add(pitchPanel, BorderLayout.SOUTH);
								{
									JLabel pitchLabel = new JLabel(Messages.getInstance().get("add_new_with_align_pitch"));
									pitchPanel.add(pitchLabel);
								}
								{
									pitchTextField = new JTextField();
									pitchTextField.setHorizontalAlignment(SwingConstants.CENTER);
									// 3.0 degrees is the default pitch; choosing a threshold or
									// ILS entry later overwrites it with the ILS pitch or clears
									// it.
									pitchTextField.setText("3.0");
									pitchPanel.add(pitchTextField);
									((AbstractDocument)pitchTextField.getDocument()).setDocumentFilter(new PositiveDecimalFilter());
									pitchTextField.setColumns(5);
								}
								{
									JLabel degreesLabel = new JLabel("[°]");
									pitchPanel.add(degreesLabel);
								}
								{
									JButton calculatePitchButton = new JButton(Messages.getInstance().get("add_new_with_align_calculate"));
									calculatePitchButton.addActionListener(new ActionListener() {
										
										@Override
										public void actionPerformed(ActionEvent e) {
											calculateAltitudeByPitchAction();
										}
									});
									pitchPanel.add(calculatePitchButton);
								}
							}
						}
					}
					{
						JPanel radioAndDirectionPanel = new JPanel();
						radioAndDirectionPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
						northPanel.add(radioAndDirectionPanel, BorderLayout.CENTER);
						radioAndDirectionPanel.setLayout(new BorderLayout(0, 0));
						{
							JPanel radioPanel = new JPanel();
							radioAndDirectionPanel.add(radioPanel, BorderLayout.SOUTH);
							{
								trueRadioButton = new JRadioButton(Messages.getInstance().get("add_new_with_align_true"));
								radioPanel.add(trueRadioButton);
							}
							{
								magneticRadioButton = new JRadioButton(Messages.getInstance().get("add_new_with_align_magnetic"));
								radioPanel.add(magneticRadioButton);
							}
							ButtonGroup buttonGroup = new ButtonGroup();
							buttonGroup.add(trueRadioButton);
							buttonGroup.add(magneticRadioButton);
						}
						{
							JPanel directionInputPanel = new JPanel();
							radioAndDirectionPanel.add(directionInputPanel, BorderLayout.CENTER);
							directionInputPanel.setLayout(new BorderLayout(0, 0));
							{
								JPanel directionFieldPanel = new JPanel();
								directionInputPanel.add(directionFieldPanel, BorderLayout.CENTER);
								{
									JLabel directionLabel = new JLabel(Messages.getInstance().get("add_new_with_align_radial"));
									directionFieldPanel.add(directionLabel);
								}
								{
									directionTextField = new JTextField();
									directionTextField.setText("000");
									directionTextField.setHorizontalAlignment(SwingConstants.CENTER);
									directionTextField.setColumns(5);
									((AbstractDocument)directionTextField.getDocument()).setDocumentFilter(new PositiveDigitsFilter(3));
									
									directionFieldPanel.add(directionTextField);
								}
								{
									indirectCheckBox = new JCheckBox(Messages.getInstance().get("add_new_with_align_indirect"), false);
									indirectCheckBox.addActionListener(new ActionListener() {
										
										@Override
										public void actionPerformed(ActionEvent arg0) {
											directionChanged();
										}
									});
									directionFieldPanel.add(indirectCheckBox);
								}
							}
							{
								JPanel runwayPanel = new JPanel();
								directionInputPanel.add(runwayPanel, BorderLayout.NORTH);
								runwayPanel.setLayout(new BorderLayout(0, 0));
								{
									// Runway controls are built only when the airport returned
									// runways.
									if (isAirportType() && runwaysList.size() > 0) {
										JPanel runwaysComboPanel = new JPanel();
										runwayPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
										runwayPanel.add(runwaysComboPanel, BorderLayout.CENTER);
										JPanel showInMapPanel = new JPanel();
										runwayPanel.add(showInMapPanel, BorderLayout.SOUTH);
										{
											showInMapCheckbox = new JCheckBox(Messages.getInstance().get("add_new_with_align_show_in_map"));
											showInMapCheckbox.addActionListener(new ActionListener() {
												
												@Override
												public void actionPerformed(ActionEvent arg0) {
													updateMapPreview();
												}
											});
											showInMapPanel.add(showInMapCheckbox);
										}
										{
											JLabel runwaysLabel = new JLabel (Messages.getInstance().get("add_new_with_align_from_position"));
											runwaysComboPanel.add(runwaysLabel);
										}
										{
											runwaysCombo = new JComboBox<>();

											// Capacity covers two thresholds per runway, the ILS
											// total and the airport-center item.
											List<NumericComboBoxItem> ilsCombo = new ArrayList<>(runwaysList.size() * 2 + totalIlsCount + 1);
											// Value 0 marks the airport center and is never looked
											// up in objectsList.
											ilsCombo.add(new NumericComboBoxItem(Messages.getInstance().get("add_new_with_align_airport_center", object.getName()), 0));
											// Each item's value is the combo size just before it
											// is added, i.e. its own index. Example: one runway
											// with only a primary ILS gives 0 center, 1 primary
											// threshold, 2 ILS, 3 secondary threshold, and
											// objectsList [threshold, ILS, threshold], so value 2
											// reads index 1.
											for (int i = 0; i < runwaysList.size(); i++) {
												// A runway lacking either threshold position adds
												// neither combo items nor objectsList entries, which
												// keeps the two lists aligned.
												if (runwaysList.get(i).getPrimaryThresholdPosition() != null && runwaysList.get(i).getSecondaryThresholdPosition() != null) {
													// add to combo
													ilsCombo.add(new NumericComboBoxItem(Messages.getInstance().get("add_new_with_align_runway_threshold", runwaysList.get(i).getPrimaryInfo()), ilsCombo.size()));
													// add to direction objects
													objectsList.add(new AddWithAlignObject(runwaysList.get(i).getPrimaryThresholdPosition(), runwaysList.get(i).getElev(), GpsUtil.normalizeCourse(runwaysList.get(i).getPrimaryHeading() + runwaysList.get(i).getMagvar()), null));

													// Threshold entries take the runway heading plus the
													// runway's magvar, normalized, with no pitch; ILS
													// entries keep the ILS heading and pitch. Every
													// entry carries the runway elevation.
													IlsDTO ils = runwaysList.get(i).getPrimaryRwyIls();
													if (ils != null) {
														// The leading spaces indent each ILS under its
														// threshold in the list.
														ilsCombo.add(new NumericComboBoxItem("   " + ils.getInfo(), ilsCombo.size()));
														objectsList.add(new AddWithAlignObject(ils.getGpsPlace(), runwaysList.get(i).getElev(), ils.getHeading(), ils.getPitch()));
													}

													ilsCombo.add(new NumericComboBoxItem(Messages.getInstance().get("add_new_with_align_runway_threshold", runwaysList.get(i).getSecondaryInfo()), ilsCombo.size()));
													objectsList.add(new AddWithAlignObject(runwaysList.get(i).getSecondaryThresholdPosition(), runwaysList.get(i).getElev(), GpsUtil.normalizeCourse(runwaysList.get(i).getSecondaryHeading() + runwaysList.get(i).getMagvar()), null));
													ils = runwaysList.get(i).getSecondaryRwyIls();
													if (ils != null) {
														ilsCombo.add(new NumericComboBoxItem("   " + ils.getInfo(), ilsCombo.size()));
														objectsList.add(new AddWithAlignObject(ils.getGpsPlace(), runwaysList.get(i).getElev(), ils.getHeading(), ils.getPitch()));
													}
												}
											}
											// Every selection change re-applies the chosen entry
											// through objectsListChanged.
											runwaysCombo.addActionListener(new ActionListener() {
												
												@Override
												public void actionPerformed(ActionEvent arg0) {
													objectsListChanged();
												}
											});
											runwaysCombo.setModel(new DefaultComboBoxModel<NumericComboBoxItem>(ilsCombo.toArray(new NumericComboBoxItem[ilsCombo.size()])));
											runwaysComboPanel.add(runwaysCombo);
										}
									}
								}
							}
						}
					}
				}
			}
			{
				JPanel buttonPanel = new JPanel();
				mainPanel.add(buttonPanel, BorderLayout.SOUTH);
				{
					JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
					buttonPanel.add(okButton);
					okButton.addActionListener(new ActionListener() {
						
						@Override
						public void actionPerformed(ActionEvent arg0) {
							addAction();
						}
					});
				}
			}
		}
		// Only Enter or focus loss commits the typed course to the canvas; typing alone does not.
		directionTextField.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyPressed(KeyEvent e) {
				if (KeyEvent.VK_ENTER == e.getKeyCode()) {
					directionChanged();
				}
			}
		});
		directionTextField.addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent arg0) {
				directionChanged();
			}
		});
		// With no variation a magnetic course cannot be converted, so true is forced and both
		// radios stay disabled.
		if (magVar == null) {
			// magVar is null -> force true
			trueRadioButton.setSelected(true);
			// disable buttons
			trueRadioButton.setEnabled(false);
			magneticRadioButton.setEnabled(false);
		} else {
			magneticRadioButton.setSelected(true);
			// add listener to magvar
			trueRadioButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent arg0) {
					// The canvas holds the reciprocal when indirect is checked, so 180 is taken
					// off to recover the typed course before converting. Example: canvas 100,
					// indirect off, magVar 5: switching to true writes 105.
					double direction = alignCanvas.getDirection();
					if (indirectCheckBox.isSelected()) {
						direction -= 180.0;
					}
					directionTextField.setText(String.valueOf(FormatUtil.formattedCourse(direction + getMagVar(), false)));
					directionChanged();
				}
			});
			magneticRadioButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent arg0) {
					// Reverse of the true conversion: with canvas 105 and magVar 5, switching back
					// to magnetic writes 100.
					double direction = alignCanvas.getDirection();
					if (indirectCheckBox.isSelected()) {
						direction -= 180.0;
					}
					directionTextField.setText(String.valueOf(FormatUtil.formattedCourse(direction - getMagVar(), false)));
					directionChanged();
				}
			});
		}
		// Being modal, setVisible(true) blocks the caller until the dialog hides itself.
		setModal(true);
		setSize(300, 450);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers horizontally and puts the top at half the vertically centered offset; on a
		// 1080-pixel-high screen the 450-pixel dialog sits at (540 - 225) / 2 = 157.
		this.setLocation(dim.width/2-this.getSize().width/2, (dim.height/2-this.getSize().height/2)/2);
		ImageIcon img = new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());
	}

	/**
	 * Shows or clears the preview marker for the current combo choice and always redraws the map.
	 * It is reached only from the runway controls, so both showInMapCheckbox and runwaysCombo
	 * exist here.
	 */
	private void updateMapPreview() {
		if (showInMapCheckbox.isSelected()) {
			// get selected ils
			NumericComboBoxItem selIls = (NumericComboBoxItem) runwaysCombo.getSelectedItem();
			if (selIls.getValue() == 0) {
				MapFrame.getInstance().setMarkerPlace(object.getPosition());
			} else {
				// positionize to ils we are quering
				MapFrame.getInstance().setMarkerPlace(objectsList.get(selIls.getValue() - 1).getPosition());
			}
			MapFrame.getInstance().centerOnPoint(MapFrame.getInstance().getMarkerPlace(), 5);
		} else {
			MapFrame.getInstance().setMarkerPlace(null);
		}
		MapFrame.getInstance().updateMap();
	}

	/**
	 * The center item re-enables the manual inputs (the radios only when magVar exists) but keeps
	 * whatever checked states a runway choice left behind. A threshold or ILS locks the inputs,
	 * forces true and indirect, loads its pitch, and shows its stored course, which the canvas
	 * then draws reversed.
	 */
	protected void objectsListChanged() {
		// get selected ils
		NumericComboBoxItem selIls = (NumericComboBoxItem) runwaysCombo.getSelectedItem();
		if (selIls.getValue() == 0) {
			// getCenter
			directionTextField.setEnabled(true);
			indirectCheckBox.setEnabled(true);
			if (magVar != null) {
				trueRadioButton.setEnabled(true);
				magneticRadioButton.setEnabled(true);
			}
			alignCanvas.setEnabled(true);
		} else {
			// This local object shadows the bound MapObject field for the rest of the branch.
			AddWithAlignObject object = objectsList.get(selIls.getValue() - 1);
			directionTextField.setEnabled(false);
			indirectCheckBox.setEnabled(false);
			trueRadioButton.setEnabled(false);
			magneticRadioButton.setEnabled(false);
			trueRadioButton.setSelected(true);
			indirectCheckBox.setSelected(true);
			alignCanvas.setEnabled(false);
			if (object.getPitch() != null) {
				pitchTextField.setText(String.valueOf(NumberUtil.roundDouble(object.getPitch(), 2)));
			} else {
				pitchTextField.setText("");
			}
			// Passing the course directly skips parsing the now disabled field; directionChanged
			// still rewrites the field's text.
			directionChanged(object.getDirection());
		}
		updateMapPreview();
	}

	/**
	 * Computes altitude as tan(pitch) x distance, with distance first converted into the altitude
	 * unit, then adds a base elevation. Example: 2000 altitude units at 3 degrees gives about 2000
	 * x 0.0524 = 105 before the base is added.
	 */
	protected void calculateAltitudeByPitchAction() {
		if (!StringUtil.isEmpty(distanceTextField.getText()) && !StringUtil.isEmpty(pitchTextField.getText())) {
			Double distance = null;
			Double pitch = null;
			try {
				distance = Double.valueOf(distanceTextField.getText());
				pitch = Double.valueOf(pitchTextField.getText());
			} catch (NumberFormatException e) {
				// could not parse - tell the user
				JOptionPane.showMessageDialog(this, Messages.getInstance().get("add_new_with_align_distance_and_pitch_empty"), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
			}
			// After a parse failure one value stays null, so nothing is written.
			if (distance != null && pitch != null) {
				// convert distance to altitude units
				distance = UnitUtil.recalculateDistance(distance, SettingsBean.getInstance().getParamUnitsDistance(), SettingsBean.getInstance().getParamUnitsAltitude(), false);
				double alt = Math.tan(Math.toRadians(pitch)) * distance;
				NumericComboBoxItem selRwyIls = null;
				if (isIncludeRunways()) {
					selRwyIls = (NumericComboBoxItem) runwaysCombo.getSelectedItem();
				}
				// With a runway or ILS chosen, its elevation is truncated to an int, read as feet
				// and converted to the altitude unit. Otherwise the object's own altitude is added
				// unconverted. A null elevation or altitude adds nothing.
				if (isIncludeRunways() && selRwyIls.getValue() != 0) {
					if (selRwyIls.getValue() > 0 && objectsList.get((selRwyIls.getValue() - 1)).getElevation() != null) {
						alt += UnitUtil.recalculateAltitude(objectsList.get((selRwyIls.getValue() - 1)).getElevation().intValue(), "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false);
					}
				} else {
					if (object.getPosition().getAlt() != null) {
						alt += object.getPosition().getAlt();
					}
				}
				altitudeTextField.setText(String.valueOf(NumberUtil.roundDouble(alt)));
			}
		} else {
			JOptionPane.showMessageDialog(this, Messages.getInstance().get("add_new_with_align_distance_and_pitch_empty"), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Re-reads the course from the text field.
	 */
	private void directionChanged() {
		directionChanged(null);
	}

	/**
	 * Normalizes and shows the course, then draws it on the canvas, reversed when indirect is
	 * checked: 090 with indirect draws 270. Unparseable text, including an empty field, clears the
	 * field instead.
	 */
	private void directionChanged(Double direction) {
		try {
			if (direction == null) {
				direction = Double.valueOf(directionTextField.getText());
			}
			directionTextField.setText(FormatUtil.formattedCourse(direction, false));
			alignCanvas.setDirection((indirectCheckBox.isSelected() ? GpsUtil.normalizeCourse(direction + 180.0) : GpsUtil.normalizeCourse(direction) ));
			alignCanvas.repaint();
		} catch (NumberFormatException e) {
			directionTextField.setText("");
		}
	}

	/**
	 * Only direction and distance are required. All messages are joined into one HTML dialog, and
	 * the result is true only when none were found.
	 */
	private boolean doValidate() {
		// direction and distance are required
		List<String> errors = new ArrayList<>();

		if (StringUtil.isEmpty(directionTextField.getText())) {
			errors.add(Messages.getInstance().get("add_new_with_align_direction_empty"));
		}
		if (StringUtil.isEmpty(distanceTextField.getText())) {
			errors.add(Messages.getInstance().get("add_new_with_align_distance_empty"));
		}

		if (errors.size() > 0) {
			StringBuilder sb = new StringBuilder();
			sb.append("<html>");
			for (String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			sb.append("</html>");
			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}

		return errors.size() == 0;
	}

	/**
	 * Shared exit for the title-bar close and a successful add. It clears the preview marker,
	 * redraws, and hides rather than disposes, so the fields keep their values.
	 */
	private void closeWindowAction() {
		MapFrame.getInstance().setMarkerPlace(null);
		MapFrame.getInstance().updateMap();
		this.setVisible(false);
	}

	/**
	 * Each parse failure leaves its value null. A null direction or distance ends the action
	 * silently with the dialog still open; a null altitude leaves the point's altitude as the
	 * bearing calculation set it.
	 */
	private void addAction() {
		if (doValidate()) {
			Double direction = null;
			Double distance = null;
			Double altitude = null;
			NumericComboBoxItem selRwyIls = null;
			if (isIncludeRunways()) {
				selRwyIls = (NumericComboBoxItem) runwaysCombo.getSelectedItem();
			}
			if (isIncludeRunways() && selRwyIls.getValue() != 0) {
				// A threshold or ILS uses the reciprocal of its stored course, so the point lies
				// back along it: a stored 090 gives 270. The radio is forced to true for these, so
				// no variation is added later.
				direction = objectsList.get(selRwyIls.getValue() - 1).getDirection().doubleValue() + 180.0;
			} else {
				try {
					direction = Double.valueOf(directionTextField.getText());
					// Indirect reverses the typed course: 045 becomes 225.
					if (indirectCheckBox.isSelected()) {
						direction += 180.0;
						direction = GpsUtil.normalizeCourse(direction);
					}
				} catch (NumberFormatException e) {
					// could not parse - good luck next time
				}
			}
			try {
				distance = Double.valueOf(distanceTextField.getText());
				// all calculation works in nautical miles - use that
				if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
					distance = UnitUtil.recalculateDistance(distance, SettingsBean.getInstance().getParamUnitsDistance(), "nm", false);
				}
			} catch (NumberFormatException e) {
				// could not parse - good luck next time
			}
			try {
				altitude = Double.valueOf(altitudeTextField.getText());
			} catch (NumberFormatException e) {
				// could not parse - good luck next time
			}
			if (direction != null && distance != null) {
				// test on mag/true
				if (magneticRadioButton.isSelected()) {
					// Magnetic can only be selected when magVar is non-null, so this unboxing
					// always sees a value; 100 magnetic with magVar 5 becomes 105.
					direction = GpsUtil.normalizeCourse(direction + magVar);
				}
				// now we have all values in numbers
				if (isIncludeRunways() && selRwyIls.getValue() > 0) {
					// This overwrites the bound MapObject's position with the chosen threshold or
					// ILS position, and the caller's object keeps it after the dialog closes.
					object.setPosition(objectsList.get(selRwyIls.getValue() - 1).getPosition());
				}
				GpsPlace newPlace = GpsUtil.getPointPositionByDistanceAndBearing(object.getPosition(), direction, distance);
				// test with great circle fo same difference
				// it should be same
				double newDistance = GpsUtil.getDistance(object.getPosition(), newPlace);
				if (!NumberUtil.doubleEqualsDouble(distance, newDistance)) {
					// A single correction pass subtracts the overshoot: requesting 10 and
					// measuring 10.02 retries with 9.98. The corrected point is not measured
					// again.
					newPlace = GpsUtil.getPointPositionByDistanceAndBearing(object.getPosition(), direction, distance - (newDistance - distance));
				}
				// now if altitude is not null, move new place to new altitude
				if (altitude != null) {
					newPlace.setAlt(altitude);
				}
				// The point is added before the map is centered on it and the dialog hidden.
				MapFrame.getInstance().getUIPanel().addNewPoint(newPlace, null);
				// position to new place
				MapFrame.getInstance().centerOnPoint(newPlace, false);
				closeWindowAction();
			}
		}
	}

	public JTextField getDistanceTextField() {
		return distanceTextField;
	}

	/**
	 * Replaces only the field; the component already laid out, and the listeners on it, stay as
	 * they were.
	 */
	public void setDistanceTextField(JTextField distanceTextField) {
		this.distanceTextField = distanceTextField;
	}

	public JTextField getDirectionTextField() {
		return directionTextField;
	}

	public JCheckBox getIndirectCheckBox() {
		return indirectCheckBox;
	}

	public void setIndirectCheckBox(JCheckBox indirectCheckBox) {
		this.indirectCheckBox = indirectCheckBox;
	}

	/**
	 * The Enter and focus listeners stay on the original field, while directionChanged and
	 * addAction read whatever field is set here.
	 */
	public void setDirectionTextField(JTextField directionTextField) {
		this.directionTextField = directionTextField;
	}

	/**
	 * Read by the radio listeners, which are added only when this is non-null.
	 */
	public Double getMagVar() {
		return magVar;
	}

	public JRadioButton getMagneticRadioButton() {
		return magneticRadioButton;
	}

	public void setMagneticRadioButton(JRadioButton magneticRadioButton) {
		this.magneticRadioButton = magneticRadioButton;
	}
	
	private boolean isAirportType() {
		return object != null && MapObjectType.AIRPORT.equals(object.getType()); 
	}

	/**
	 * True only when the airport produced at least one complete runway entry, which also means
	 * runwaysCombo exists; every combo read in addAction and calculateAltitudeByPitchAction is
	 * guarded by it.
	 */
	private boolean isIncludeRunways() {
		return isAirportType() && object.getId() != null && objectsList.size() > 0;
	}
	
}
