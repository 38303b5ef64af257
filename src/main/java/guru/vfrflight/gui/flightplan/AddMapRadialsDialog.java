/*
 * Adds a new map radials entry to the route, or replaces an existing one, from a modal form with a
 * VOR list, a name, two drawing options and an altitude. The constructor builds the form and keeps
 * the position of the passed MapRadials; when it is given an index, it loads that stored entry
 * into the controls with updateData. The OK button runs addRadialsAction, which validates the
 * form, builds a fresh MapRadials around the kept position, stores it in the route and redraws the
 * map. The list shows only non-NDB VORs while stored entries hold indexes into the full getVors
 * list, so both methods translate between these two index spaces.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.AbstractDocument;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.core.MapRadials;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.gui.list.ToggleableListSelectionModel;
import main.java.guru.vfrflight.gui.swing.DecimalFilter;
import main.java.guru.vfrflight.gui.swing.list.MapRadialsListModel;
import main.java.guru.vfrflight.util.UnitUtil;

import org.hsqldb.lib.StringUtil;

public class AddMapRadialsDialog extends JDialog {

	private static final long serialVersionUID = 2006086811427452389L;
	private JTextField altitudeTextField;
	private JCheckBox chckbxDrawDistances;
	private JCheckBox drawRadialCheckBox;
	/**
	 * Position taken from the passed radial at construction; addRadialsAction sets its altitude
	 * and wraps it in the new entry.
	 */
	private GpsPlace point;
	private JList<String> list;
	/**
	 * Null in add mode; it is assigned only when the constructor receives an index, and it then
	 * makes addRadialsAction overwrite that entry instead of appending.
	 */
	private Integer radialIndex;
	private JTextField nameTextField;

	/**
	 * Create the dialog.
	 */
	public AddMapRadialsDialog(JFrame frame, MapRadials radial, Integer radialIndex) {
		super(frame);
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent arg0) {
				// Closing the window only hides the dialog, so nothing is written to the route.
				closeWindowAction();
			}
		});
		setResizable(false);
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		String title = "VfrFlight: ";
		// This reads the constructor parameter, which hides the field, so the title shows add or
		// edit correctly even though the field is assigned only later.
		if (radialIndex == null) {
			title += Messages.getInstance().get("add_map_radials_dialog_title");
		} else {
			title += Messages.getInstance().get("edit_map_radials_dialog_title");
		}
		setTitle(title);
		// A single-column grid holds one panel, and that panel's GridBagLayout has four rows: the
		// VOR list, the name, the options and the OK button.
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		
		JPanel panel_3 = new JPanel();
		getContentPane().add(panel_3);
		GridBagLayout gbl_panel_3 = new GridBagLayout();
		gbl_panel_3.columnWidths = new int[]{214};
		gbl_panel_3.rowHeights = new int[]{130, 38, 65, 23};
		gbl_panel_3.columnWeights = new double[]{0.0};
		gbl_panel_3.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0};
		panel_3.setLayout(gbl_panel_3);
		
		JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				addRadialsAction();
			}

		});
		
		JPanel vorSelectionPanel = new JPanel();
		vorSelectionPanel.setBorder(new EmptyBorder(0, 30, 0, 30));
		GridBagConstraints gbc_vorSelectionPanel = new GridBagConstraints();
		gbc_vorSelectionPanel.fill = GridBagConstraints.BOTH;
		gbc_vorSelectionPanel.insets = new Insets(0, 0, 5, 0);
		gbc_vorSelectionPanel.gridx = 0;
		gbc_vorSelectionPanel.gridy = 0;
		panel_3.add(vorSelectionPanel, gbc_vorSelectionPanel);
		vorSelectionPanel.setLayout(new BorderLayout(0, 0));
		{
			list = new JList<String>();
			list.setSelectionModel(new ToggleableListSelectionModel());
			// List rows follow getOnlyVors, which differs from the getVors positions used in
			// stored entries whenever the route contains NDBs.
			list.setModel(new MapRadialsListModel(FlightPlanBean.getInstance().getRoute().getOnlyVors()));
			JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setViewportView(list);
			vorSelectionPanel.add(scrollPane);
		}
		
		JPanel panel_1 = new JPanel();
		vorSelectionPanel.add(panel_1, BorderLayout.NORTH);
		{
			JLabel lblSelectVors = new JLabel(Messages.getInstance().get("add_map_radials_dialog_select_vors"));
			panel_1.add(lblSelectVors);
			lblSelectVors.setHorizontalAlignment(SwingConstants.CENTER);
		}
		
		JPanel namePanel = new JPanel();
		namePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_namePanel = new GridBagConstraints();
		gbc_namePanel.fill = GridBagConstraints.BOTH;
		gbc_namePanel.insets = new Insets(0, 0, 5, 0);
		gbc_namePanel.gridx = 0;
		gbc_namePanel.gridy = 1;
		panel_3.add(namePanel, gbc_namePanel);
		{
			JLabel nameLabel = new JLabel(Messages.getInstance().get("name"));
			namePanel.add(nameLabel);
			
			nameTextField = new JTextField();
			namePanel.add(nameTextField);
			nameTextField.setColumns(15);
		}
				
		JPanel panel = new JPanel();
		panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.fill = GridBagConstraints.BOTH;
		gbc_panel.insets = new Insets(0, 0, 5, 0);
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 2;
		panel_3.add(panel, gbc_panel);
		GridBagLayout gbl_panel = new GridBagLayout();
		gbl_panel.columnWidths = new int[]{30, 91, 72, 30};
		gbl_panel.rowHeights = new int[]{23, 20, 20};
		gbl_panel.columnWeights = new double[]{0.0, 0.0, 0.0};
		gbl_panel.rowWeights = new double[]{0.0, 0.0};
		panel.setLayout(gbl_panel);
				
		chckbxDrawDistances = new JCheckBox(Messages.getInstance().get("add_map_radials_dialog_draw_distances"));
		chckbxDrawDistances.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				toggleDrawDistancesAction();
			}
		});
		
		drawRadialCheckBox = new JCheckBox(Messages.getInstance().get("add_map_radials_dialog_draw_radial_lines"));
		GridBagConstraints gbc_drawRadialCheckBox = new GridBagConstraints();
		gbc_drawRadialCheckBox.anchor = GridBagConstraints.NORTH;
		gbc_drawRadialCheckBox.fill = GridBagConstraints.HORIZONTAL;
		gbc_drawRadialCheckBox.gridwidth = 2;
		gbc_drawRadialCheckBox.insets = new Insets(0, 0, 5, 5);
		gbc_drawRadialCheckBox.gridx = 1;
		gbc_drawRadialCheckBox.gridy = 0;
		panel.add(drawRadialCheckBox, gbc_drawRadialCheckBox);
		GridBagConstraints gbc_chckbxDrawDistances = new GridBagConstraints();
		gbc_chckbxDrawDistances.anchor = GridBagConstraints.NORTH;
		gbc_chckbxDrawDistances.fill = GridBagConstraints.HORIZONTAL;
		gbc_chckbxDrawDistances.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxDrawDistances.gridwidth = 2;
		gbc_chckbxDrawDistances.gridx = 1;
		gbc_chckbxDrawDistances.gridy = 1;
		panel.add(chckbxDrawDistances, gbc_chckbxDrawDistances);
		JLabel lblAltitude = new JLabel(Messages.getInstance().get("altitude")+UnitUtil.getAltitudeUnit());
		{
			GridBagConstraints gbc_lblAltitude = new GridBagConstraints();
			gbc_lblAltitude.fill = GridBagConstraints.HORIZONTAL;
			gbc_lblAltitude.insets = new Insets(0, 0, 0, 5);
			gbc_lblAltitude.gridx = 1;
			gbc_lblAltitude.gridy = 2;
			panel.add(lblAltitude, gbc_lblAltitude);
		}
		{
			altitudeTextField = new JTextField();
			altitudeTextField.setHorizontalAlignment(SwingConstants.CENTER);
			// Starts disabled; toggleDrawDistancesAction enables it only while the draw distances
			// box is checked.
			altitudeTextField.setEnabled(false);
			GridBagConstraints gbc_altitudeTextField = new GridBagConstraints();
			gbc_altitudeTextField.insets = new Insets(0, 0, 0, 5);
			gbc_altitudeTextField.anchor = GridBagConstraints.NORTH;
			gbc_altitudeTextField.fill = GridBagConstraints.HORIZONTAL;
			gbc_altitudeTextField.gridx = 2;
			gbc_altitudeTextField.gridy = 2;
			panel.add(altitudeTextField, gbc_altitudeTextField);
			// A DecimalFilter is installed on this field's document, so typed text passes through
			// it before addRadialsAction parses it.
			altitudeTextField.setColumns(10);
			((AbstractDocument)altitudeTextField.getDocument()).setDocumentFilter(new DecimalFilter());
		}
		
		GridBagConstraints gbc_okButton = new GridBagConstraints();
		gbc_okButton.anchor = GridBagConstraints.NORTH;
		gbc_okButton.gridx = 0;
		gbc_okButton.gridy = 3;
		panel_3.add(okButton, gbc_okButton);
		
		// Gives the list the same border as the name field so the two look alike.
		list.setBorder(nameTextField.getBorder());

		setModal(true);
		setSize(new Dimension(240, 320));

		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the dialog horizontally and puts its top at half the centered offset; for 240 by
		// 320 on a 1920 by 1080 screen, x = 960 - 120 = 840 and y = (540 - 160) / 2 = 190.
		setLocation(dim.width / 2 - this.getSize().width / 2, (dim.height / 2 - this.getSize().height / 2) / 2);

		ImageIcon img = new ImageIcon("img/icon.png");
		setIconImage(img.getImage());
		this.point = radial.getPos();
		// The controls are filled from the stored entry only in edit mode; in add mode they keep
		// their defaults and no VOR starts selected.
		if (radialIndex != null) {
			this.radialIndex = radialIndex;
			updateData();
		}
	}
	
	/**
	 * Shows every message in one HTML error box and returns true only when there is none; the only
	 * rule checked is that at least one VOR is selected.
	 */
	private boolean doValidate() {
		List<String> errors = new ArrayList<>();
		{
			int[] idxs = list.getSelectedIndices();
			if (idxs.length == 0) {
				errors.add(Messages.getInstance().get("add_map_radials_dialog_no_vors_selected"));
			}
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
	
	private void updateData() {
		// radialIndex must be a valid position in the route's map radials list, or get throws.
		MapRadials mapRadials = FlightPlanBean.getInstance().getRoute().getMapRadials().get(radialIndex);
		chckbxDrawDistances.setSelected(mapRadials.isIncludeDistance());
		drawRadialCheckBox.setSelected(mapRadials.isDrawRadial());
		// The altitude field is filled only when distances are included and the stored position
		// has an altitude.
		if (mapRadials.isIncludeDistance() && mapRadials.getPos().getAlt() != null) {
			altitudeTextField.setText(Double.toString(mapRadials.getPos().getAlt()));
		}
		if (!StringUtil.isEmpty(mapRadials.getName())) {
			nameTextField.setText(mapRadials.getName());
		}
		int[] idxs = new int[mapRadials.getVorIdxs().size()];
		for (int i = 0; i < mapRadials.getVorIdxs().size(); i++) {
			// Must map overall index to the index of the except NDB vor list
			int vorIdx = -1;
			// Counts the non-NDB entries of getVors from position 0 up to and including the stored
			// route index, starting from -1, which gives the list row; for VOR, NDB, VOR, VOR and
			// a stored index of 2, positions 0 and 2 count, so vorIdx ends at 1.
			for (int routeIndex = 0; routeIndex <= mapRadials.getVorIdxs().get(i); routeIndex++) {
				if (!FlightPlanBean.getInstance().getRoute().getVors().get(routeIndex).isNdb()) {
					vorIdx++;
				}
			}
			idxs[i] = vorIdx;
		}
		list.setSelectedIndices(idxs);
		// Calling setSelected on the check box fires no action event, so the altitude field's
		// enabled state is brought in line here by hand.
		toggleDrawDistancesAction();
	}
	
	private void toggleDrawDistancesAction() {
		altitudeTextField.setEnabled(chckbxDrawDistances.isSelected());
	}
	
	private void closeWindowAction() {
		this.setVisible(false);
	}
	
	private void addRadialsAction() {
		if (doValidate()) {
			// With draw distances unchecked, the altitude is forced to zero rather than kept from
			// before.
			if (chckbxDrawDistances.isSelected()) {
				// Empty text leaves the position's altitude as it is. Other text that does not parse
				// as a double is reported, and the dialog stays open.
				if (!StringUtil.isEmpty(altitudeTextField.getText())) {
					try {
						point.setAlt(Double.parseDouble(altitudeTextField.getText()));
					} catch (NumberFormatException e) {
						JOptionPane.showMessageDialog(this, Messages.getInstance().get("altitude") + UnitUtil.getAltitudeUnit(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
			} else {
				point.setAlt(0d);
			}
			
			// A new MapRadials is built on every OK, so in edit mode the entry at radialIndex is
			// replaced by a new object rather than changed in place.
			MapRadials mapRadials = new MapRadials(point);
			
			if (!StringUtil.isEmpty(nameTextField.getText())) {
				mapRadials.setName(nameTextField.getText());
			}
			
			mapRadials.setDrawRadial(drawRadialCheckBox.isSelected());
			mapRadials.setIncludeDistance(chckbxDrawDistances.isSelected());
			
			int[] idxs = list.getSelectedIndices();
			
			for (int i = 0; i < idxs.length; i++) {
				// Must map overall index to the index of the except NDB vor list
				int idx = -1;
				// Reverses the mapping in updateData: it walks getVors, counts the non-NDB entries
				// and records the route index at which the count reaches the selected row; with
				// the same VOR, NDB, VOR, VOR route, row 1 is reached at route index 2. The
				// indexes are added in the ascending order that getSelectedIndices returns.
				for (int routeIndex = 0; routeIndex < FlightPlanBean.getInstance().getRoute().getVors().size(); routeIndex++) {
					if (!FlightPlanBean.getInstance().getRoute().getVors().get(routeIndex).isNdb()) {
						idx++;
						if (idx == idxs[i]) {
							mapRadials.getVorIdxs().add(routeIndex);
							break;
						}
					}
				}
			}
			
			// A null radialIndex means add mode, so the entry is appended; otherwise the entry at
			// that position is overwritten.
			if (radialIndex == null) {
				FlightPlanBean.getInstance().getRoute().getMapRadials().add(mapRadials);
			} else {
				FlightPlanBean.getInstance().getRoute().getMapRadials().set(radialIndex, mapRadials);
			}
			closeWindowAction();
			// The map is redrawn after the list changes so the new or edited radials appear on it.
			MapFrame.getInstance().updateMap();
		}
	}
}
