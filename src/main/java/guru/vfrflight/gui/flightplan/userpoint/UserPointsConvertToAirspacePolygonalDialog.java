/*
 * Modal dialog that turns an ordered list of user points into a polygonal airspace area. The
 * constructor builds the form (name, bottom and top altitude with their types, airspace type, and
 * a reorderable vertex list), then calls updateData to set which altitude fields can be edited and
 * to draw the current vertex order on the map as a highlighted shape. Each reorder redraws that
 * highlight. OK validates the form, builds an AirspaceArea with altitudes stored in feet, and
 * closes. Cancel or the window close button clears the highlight and hides the dialog, and the
 * caller then reads the result through getAirspaceArea.
 */
package main.java.guru.vfrflight.gui.flightplan.userpoint;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.combo.StringComboBox;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.core.sql.type.AltitudeType;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.shape.MapShape;
import main.java.guru.vfrflight.gui.map.shape.MapShapeVertex;
import main.java.guru.vfrflight.gui.swing.list.UserPointsListModel;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;

public class UserPointsConvertToAirspacePolygonalDialog extends JDialog {
	
	private static final long serialVersionUID = 3868888385855627169L;
	
	/**
	 * Result of the dialog; stays null until okAction passes validation, unless setAirspaceArea
	 * assigned it earlier.
	 */
	private AirspaceArea airspaceArea;
	
	private IntegerTextField bottomAltTextField, topAltTextField;
	private StringComboBox bottomAltTypeComboBox, topAltTypeComboBox, airspaceTypeComboBox;
	private JTextField nameTextField;
	
	private JList<String> verticesList;
	
	/**
	 * The list of user points seeds the list model, and its order becomes the polygon's vertex
	 * order. Because the dialog is modal, showing it blocks the caller until closeWindowAction
	 * hides it.
	 */
	public UserPointsConvertToAirspacePolygonalDialog(JDialog mainDialog, List<UserPoint> userPoints) {
		super(mainDialog);
		setResizable(false);
		setModal(true);
		
		// Closing through the window decoration is routed to closeWindowAction so the map
		// highlight is cleared; DO_NOTHING_ON_CLOSE below stops Swing from hiding the window on
		// its own without that cleanup.
		addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosing(WindowEvent event) {
				closeWindowAction();
			}
		});
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		
		JPanel wrapperPanel = new JPanel();
		getContentPane().add(wrapperPanel);
		wrapperPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel contentPanel = new JPanel();
		contentPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		wrapperPanel.add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel namePanel = new JPanel();
		contentPanel.add(namePanel, BorderLayout.NORTH);
		
		JLabel nameLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to_name"));
		namePanel.add(nameLabel);
		
		nameTextField = new JTextField();
		namePanel.add(nameTextField);
		nameTextField.setHorizontalAlignment(SwingConstants.CENTER);
		nameTextField.setColumns(30);
		
		JPanel centerPanel = new JPanel();
		contentPanel.add(centerPanel, BorderLayout.CENTER);
		centerPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel altitudePanel = new JPanel();
		centerPanel.add(altitudePanel, BorderLayout.NORTH);
		altitudePanel.setLayout(new BorderLayout(0, 0));
		
		JPanel bottomAltitudePanel = new JPanel();
		altitudePanel.add(bottomAltitudePanel, BorderLayout.NORTH);
		
		// The label carries the user's altitude unit because values are typed in that unit and
		// only converted to feet in okAction.
		JLabel bottomAltLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to_bottom_alt") + UnitUtil.getAltitudeUnit());
		bottomAltitudePanel.add(bottomAltLabel);
		
		bottomAltTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
		bottomAltTextField.setHorizontalAlignment(SwingConstants.CENTER);
		bottomAltitudePanel.add(bottomAltTextField);
		bottomAltTextField.setColumns(10);
		
		// Changing the altitude type re-evaluates whether the matching text field is editable;
		// only MSL enables it.
		bottomAltTypeComboBox = new StringComboBox(createBottomAltitudeTypeValues());
		bottomAltTypeComboBox.addActionListener(new ActionListener() {
		
			@Override
			public void actionPerformed(ActionEvent event) {
				bottomAltComboBoxAction();
			}
		});
		bottomAltitudePanel.add(bottomAltTypeComboBox);
		
		JPanel topAltitudePanel = new JPanel();
		altitudePanel.add(topAltitudePanel, BorderLayout.CENTER);
		
		JLabel topAltLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to_top_alt") + UnitUtil.getAltitudeUnit());
		topAltitudePanel.add(topAltLabel);
		
		topAltTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
		topAltTextField.setHorizontalAlignment(SwingConstants.CENTER);
		topAltTextField.setColumns(10);
		topAltitudePanel.add(topAltTextField);
		
		topAltTypeComboBox = new StringComboBox(createTopAltitudeTypeValues());
		topAltTypeComboBox.addActionListener(new ActionListener() {
		
			@Override
			public void actionPerformed(ActionEvent event) {
				topAltComboBoxAction();
			}
		});
		topAltitudePanel.add(topAltTypeComboBox);
		
		JPanel airspacePanel = new JPanel();
		centerPanel.add(airspacePanel, BorderLayout.CENTER);
		airspacePanel.setLayout(new BorderLayout(0, 0));
		
		JPanel airspaceTypePanel = new JPanel();
		airspacePanel.add(airspaceTypePanel, BorderLayout.NORTH);
		
		JLabel airspaceTypeLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to_type"));
		airspaceTypePanel.add(airspaceTypeLabel);
		
		airspaceTypeComboBox = new StringComboBox(createAirspaceTypeValues(), true);
		airspaceTypePanel.add(airspaceTypeComboBox);
		
		JPanel vertexAreaPanel = new JPanel();
		airspacePanel.add(vertexAreaPanel, BorderLayout.CENTER);
		vertexAreaPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel borderedPanel = new JPanel();
		borderedPanel.setBorder(new CompoundBorder(new EmptyBorder(10, 100, 10, 100), new EtchedBorder(EtchedBorder.LOWERED, null, null)));
		vertexAreaPanel.add(borderedPanel, BorderLayout.CENTER);
		borderedPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel listPanel = new JPanel();
		borderedPanel.add(listPanel, BorderLayout.CENTER);
		listPanel.setLayout(new BorderLayout(0, 0));
		
		// The model is read back through getListModel, which casts, so the list model must stay a
		// UserPointsListModel.
		verticesList = new JList<String>(new UserPointsListModel(userPoints));
		JScrollPane scrollPane = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		listPanel.add(scrollPane, BorderLayout.CENTER);
		scrollPane.setViewportView(verticesList);
		
		JPanel listButtonPanel = new JPanel();
		listButtonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		listPanel.add(listButtonPanel, BorderLayout.SOUTH);
		
		JButton moveUpButton = new JButton("^^^");
		moveUpButton.addActionListener(new ActionListener() {
		
			@Override
			public void actionPerformed(ActionEvent event) {
				moveUpAction();
			}
		});
		listButtonPanel.add(moveUpButton);
		
		JButton moveDownButton = new JButton("vvv");
		moveDownButton.addActionListener(new ActionListener() {
		
			@Override
			public void actionPerformed(ActionEvent event) {
				moveDownAction();
			}
		});
		listButtonPanel.add(moveDownButton);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		wrapperPanel.add(buttonPanel, BorderLayout.SOUTH);
		
		JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
		okButton.addActionListener(new ActionListener() {
		
			@Override
			public void actionPerformed(ActionEvent event) {
				okAction();
			}
		});
		buttonPanel.add(okButton);
		
		JButton skipButton = new JButton(Messages.getInstance().get("cancel_button"));
		skipButton.addActionListener(new ActionListener() {
		
			@Override
			public void actionPerformed(ActionEvent event) {
				closeWindowAction();
			}
		});
		buttonPanel.add(skipButton);
		
		setPreferredSize(new Dimension(450, 350));
		// pack runs before centering so getSize returns the real size. For example, a 1920x1080
		// screen and a 450x350 dialog give location (735, 365).
		pack();
		
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(dim.width/2-this.getSize().width/2, dim.height/2-this.getSize().height/2);
		
		ImageIcon icon = new ImageIcon("img/icon.png");
		setIconImage(icon.getImage());
		
		// Runs last because it reads the combo boxes and text fields created above.
		updateData();
	}
	
	/**
	 * Label and value are both the enum name, so AltitudeType.valueOf in okAction always receives
	 * a valid constant.
	 */
	private StringComboBoxItem[] createBottomAltitudeTypeValues() {
		List<StringComboBoxItem> values = new ArrayList<StringComboBoxItem>();
		
		values.add(new StringComboBoxItem(AltitudeType.GND.toString(), AltitudeType.GND.toString()));
		values.add(new StringComboBoxItem(AltitudeType.MSL.toString(), AltitudeType.MSL.toString()));
		
		return values.toArray(new StringComboBoxItem[values.size()]);
	}
	
	private StringComboBoxItem[] createTopAltitudeTypeValues() {
		List<StringComboBoxItem> values = new ArrayList<StringComboBoxItem>();
		
		values.add(new StringComboBoxItem(AltitudeType.UNLIMITED.toString(), AltitudeType.UNLIMITED.toString()));
		values.add(new StringComboBoxItem(AltitudeType.MSL.toString(), AltitudeType.MSL.toString()));
		
		return values.toArray(new StringComboBoxItem[values.size()]);
	}
	
	/**
	 * Builds airspace type entries sorted by their displayed label through the TreeMap. The label
	 * is the localized message when a key exists, otherwise the enum name. The value is always the
	 * enum name for AirspaceType.valueOf. If two types share a label, the later one replaces the
	 * earlier one in the map.
	 */
	private StringComboBoxItem[] createAirspaceTypeValues() {
		List<StringComboBoxItem> values = new ArrayList<StringComboBoxItem>();
		
		Map<String, String> mapValues = new TreeMap<String, String>();
		for(AirspaceType type : AirspaceType.values()) {
			String key = type.toString();
			if(Messages.getInstance().exists("airspace_type_" + key)) {
				key = Messages.getInstance().get("airspace_type_" + key);
			}
			
			mapValues.put(key, type.toString());
		}
		
		Iterator<Entry<String, String>> it = mapValues.entrySet().iterator();
		while(it.hasNext()) {
			Entry<String, String> pair = it.next();
			
			values.add(new StringComboBoxItem(pair.getKey(), pair.getValue()));
		}
		
		return values.toArray(new StringComboBoxItem[values.size()]);
	}

	/**
	 * JList returns selected indices in ascending order, so the guard only checks the last one:
	 * nothing moves if the bottom selected row is already at the end. Rows move lowest first, so a
	 * row is moved before the selected row above it takes its place. For example, rows [2,3] in a
	 * 5-row list move 3 then 2, and the selection becomes [3,4].
	 */
	private void moveDownAction() {
		int[] idxs = verticesList.getSelectedIndices();
		if(idxs.length > 0 && idxs[idxs.length - 1] < getListModel().getSize() - 1) {
			for(int q = idxs.length - 1; q >= 0; q--) {
				getListModel().moveDown(idxs[q]);
				idxs[q] = idxs[q] + 1;
			}
			
			verticesList.setSelectedIndices(idxs);
			updateMapShape();
		}
	}
	
	/**
	 * Mirror of moveDownAction. The guard checks the first (smallest) index, and rows move top
	 * first. For example, selection [1,2] moves 1 then 2 and becomes [0,1]. The list is reselected
	 * and the map preview redrawn after the move.
	 */
	private void moveUpAction() {
		int[] idxs = verticesList.getSelectedIndices();
		if(idxs.length > 0 && idxs[0] > 0) {
			for(int q = 0; q < idxs.length; q++) {
				getListModel().moveUp(idxs[q]);
				idxs[q] = idxs[q] - 1;
			}
			
			verticesList.setSelectedIndices(idxs);
			updateMapShape();
		}
	}
	
	private UserPointsListModel getListModel() {
		return (UserPointsListModel)verticesList.getModel();
	}
	
	/**
	 * Brings the field enablement in line with the combos' initial selections, then draws the
	 * initial polygon.
	 */
	private void updateData() {
		bottomAltComboBoxAction();
		topAltComboBoxAction();
		
		updateMapShape();
	}
	
	private void bottomAltComboBoxAction() {
		bottomAltTextField.setEnabled(AltitudeType.MSL.toString().equals(bottomAltTypeComboBox.getSelectedValue()));
	}
	
	private void topAltComboBoxAction() {
		topAltTextField.setEnabled(AltitudeType.MSL.toString().equals(topAltTypeComboBox.getSelectedValue()));
	}
	
	/**
	 * Builds a shape from the model's current order and publishes it as the shared highlighted
	 * shape in MapObjectsBean, then repaints MapFrame. With an empty list, the shape has zero
	 * vertices.
	 */
	private void updateMapShape() {
		List<UserPoint> userPoints = getListModel().getUserPoints();
		
		MapShapeVertex[] vertices = new MapShapeVertex[userPoints.size()];
		for(int i = 0; i < userPoints.size(); i++) {
			vertices[i] = new MapShapeVertex(userPoints.get(i));
		}
		
		MapShape airspaceShape = new MapShape();
		airspaceShape.setVertices(vertices);
		
		MapObjectsBean.getInstance().setHighlightedMapShape(airspaceShape);
		MapFrame.getInstance().updateMap();
	}
	
	/**
	 * Shared by cancel, the window close button and a successful OK. It clears the shared
	 * highlight so the map stops showing the preview, and hides the dialog without disposing it;
	 * airspaceArea is left as is.
	 */
	private void closeWindowAction() {
		MapObjectsBean.getInstance().setHighlightedMapShape(null);
		MapFrame.getInstance().updateMap();
		
		setVisible(false);
	}
	
	/**
	 * Does nothing if validation fails, so the dialog stays open with its input intact. Vertices
	 * take each point's GPS place in current list order.
	 */
	private void okAction() {
		if(doValidate()) {
			
			airspaceArea = new AirspaceArea();
			airspaceArea.setName(nameTextField.getText());
			
			List<AirspaceAreaVertex> vertices = new ArrayList<AirspaceAreaVertex>();
			for(UserPoint p : getListModel().getUserPoints()) {
				vertices.add(new AirspaceAreaVertex(p.getGpsPlace()));
			}
			airspaceArea.setVertices(vertices);
			airspaceArea.setType(AirspaceType.valueOf(airspaceTypeComboBox.getSelectedValue()));
			airspaceArea.setBottomAltitudeType(AltitudeType.valueOf(bottomAltTypeComboBox.getSelectedValue()));
			airspaceArea.setTopAltitudeType(AltitudeType.valueOf(topAltTypeComboBox.getSelectedValue()));
			
			// An altitude is stored whenever its field holds a value, whatever the altitude type.
			// A null field leaves that altitude unset on the area.
			if(bottomAltTextField.getValue() != null) {
				
				int alt = bottomAltTextField.getValue();
				
				// Altitudes are stored in feet. Any other display unit is converted and then
				// rounded, so a converted 3280.84 becomes 3281.
				if(!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
					alt = (int)Math.round(UnitUtil.recalculateAltitude(
							alt,
							SettingsBean.getInstance().getParamUnitsAltitude(),
							"ft",
							false));
				}
				
				airspaceArea.setBottomAltitude(alt);
			}
			
			if(topAltTextField.getValue() != null) {
				
				int alt = topAltTextField.getValue();
				
				if(!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
					alt = (int)Math.round(UnitUtil.recalculateAltitude(
							alt,
							SettingsBean.getInstance().getParamUnitsAltitude(),
							"ft",
							false));
				}
				
				airspaceArea.setTopAltitude(alt);
			}
			
			// Closing unblocks the modal caller, who can now read the new area through
			// getAirspaceArea.
			closeWindowAction();
		}
	}
	
	/**
	 * Collects every problem instead of stopping at the first, shows them together in one error
	 * dialog, and returns true only when the list is empty.
	 */
	private boolean doValidate() {
		List<String> errors = new ArrayList<String>();
		
		// A name is required.
		if(StringUtil.isEmpty(nameTextField.getText())) {
			errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_name_empty"));
		}
		
		// An airspace type must be chosen.
		if(!airspaceTypeComboBox.isAnySelected()) {
			errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_type_not_selected"));
		}
		
		// An MSL altitude type needs a typed value. GND and UNLIMITED need none because their
		// fields are disabled.
		if(AltitudeType.MSL.toString().equals(bottomAltTypeComboBox.getSelectedValue())
				&& bottomAltTextField.getValue() == null) {
			errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_bottom_alt_empty"));
		}
		if(AltitudeType.MSL.toString().equals(topAltTypeComboBox.getSelectedValue())
				&& topAltTextField.getValue() == null) {
			errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_top_alt_empty"));
		}
		
		// The range check applies only when both bounds are MSL and both are filled. It compares
		// the raw values in the same display unit, so no conversion is needed. Equal bounds fail:
		// bottom 1500 and top 1500 is rejected.
		if(AltitudeType.MSL.toString().equals(bottomAltTypeComboBox.getSelectedValue())
				&& AltitudeType.MSL.toString().equals(topAltTypeComboBox.getSelectedValue())
				&& topAltTextField.getValue() != null
				&& bottomAltTextField.getValue() != null
				&& topAltTextField.getValue() <= bottomAltTextField.getValue()) {
			errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_invalid_altitude_range"));
		}
		
		if(errors.size() > 0) {
			StringBuilder sb = new StringBuilder();
			
			// The text is wrapped in HTML so each message shows on its own line inside the option
			// pane.
			sb.append("<html>");
			for(String error : errors) {
				sb.append(error);
				sb.append("<br/>");
			}
			sb.append("</html>");
			
			JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		}
		
		return errors.size() == 0;
	}

	/**
	 * Returns null after a cancel unless setAirspaceArea assigned a value earlier.
	 */
	public AirspaceArea getAirspaceArea() {
		return airspaceArea;
	}

	public void setAirspaceArea(AirspaceArea airspaceArea) {
		this.airspaceArea = airspaceArea;
	}

}
