/*
 * A modal dialog that adds map radials from chosen route VORs at many route positions in one step,
 * reading and changing the route held by FlightPlanBean. The user picks VORs from a list built
 * from the route's getOnlyVors(), picks which kinds of position to use (waypoints, VFR landmarks,
 * alternate airports), and sets options for drawing radial lines and distances. On OK,
 * addRadialsAction validates the input and builds one template MapRadials holding the options and
 * the VOR indices, then clones it for each chosen position. The clones are sorted by distance
 * along the route, any within 0.1 of an existing radial are skipped, and the rest are appended to
 * the route before the map is refreshed and the dialog hides.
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
import java.util.Collections;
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
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.text.AbstractDocument;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.AlternateAirport;
import main.java.guru.vfrflight.core.MapRadials;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.SegmentLandmark;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.gui.list.ToggleableListSelectionModel;
import main.java.guru.vfrflight.gui.swing.DecimalFilter;
import main.java.guru.vfrflight.gui.swing.list.MapRadialsListModel;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * Dialog for adding map radials of selected VOR for all points on the route
 * 
 */
public class AddMultipleMapRadialsDialog extends JDialog {

	/**
   * Serial version UID
   */
  private static final long serialVersionUID = 6487648471510667007L;

	/**
	 * Starts disabled and is enabled only while the draw-distances box is checked; DecimalFilter
	 * limits its input, and addRadialsAction parses it as an altitude that overrides every added
	 * radial's own.
	 */
	private JTextField altitudeTextField;
	private JCheckBox chckbxDrawDistances;
	private JCheckBox drawRadialCheckBox;
	/**
	 * Selected indices are positions in this list of non-NDB VORs, not indices into the route's
	 * VOR list; addRadialsAction translates them.
	 */
	private JList<String> list;
	private JCheckBox waypointsCheckBox;
	private JCheckBox vfrLandmarksCheckBox;
	private JCheckBox alternatesCheckBox;

	/**
	 * The layout and each type checkbox's enabled state are built from the route as it is when the
	 * dialog is constructed.
	 */
	public AddMultipleMapRadialsDialog(final JFrame frame) {
		super(frame);

		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(final WindowEvent event) {
				closeWindowAction();
			}
		});
		
		this.setResizable(false);
		// The window X does nothing by itself; the listener above routes it to closeWindowAction,
		// so closing only hides the dialog.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setTitle("VfrFlight: " + Messages.getInstance().get("add_map_radials_dialog_title"));
		
		getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
		
		JPanel contentPanel = new JPanel();
		getContentPane().add(contentPanel);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		gbl_contentPanel.columnWidths = new int[]{214};
		gbl_contentPanel.rowHeights = new int[]{130, 70, 65, 23};
		gbl_contentPanel.columnWeights = new double[]{0.0};
		gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0};
		contentPanel.setLayout(gbl_contentPanel);
		
		JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
		okButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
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
		contentPanel.add(vorSelectionPanel, gbc_vorSelectionPanel);
		vorSelectionPanel.setLayout(new BorderLayout(0, 0));
		
		list = new JList<String>();
		list.setSelectionModel(new ToggleableListSelectionModel());
		vorSelectionPanel.add(list, BorderLayout.CENTER);
		// The list shows getOnlyVors(), so its order must match the non-NDB order that
		// addRadialsAction counts through getVors().
		list.setModel(new MapRadialsListModel(FlightPlanBean.getInstance().getRoute().getOnlyVors()));
		
		JPanel vorHeaderPanel = new JPanel();
		vorSelectionPanel.add(vorHeaderPanel, BorderLayout.NORTH);
		
		JLabel lblSelectVors = new JLabel(Messages.getInstance().get("add_map_radials_dialog_select_vors"));
		vorHeaderPanel.add(lblSelectVors);
		lblSelectVors.setHorizontalAlignment(SwingConstants.CENTER);
		
		JPanel checkboxPanel = new JPanel();
		checkboxPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_checkboxPanel = new GridBagConstraints();
		gbc_checkboxPanel.fill = GridBagConstraints.BOTH;
		gbc_checkboxPanel.insets = new Insets(0, 0, 5, 0);
		gbc_checkboxPanel.gridx = 0;
		gbc_checkboxPanel.gridy = 1;
		contentPanel.add(checkboxPanel, gbc_checkboxPanel);
		checkboxPanel.setLayout(new BorderLayout(0, 0));
		
		JPanel waypointsPanel = new JPanel();
		checkboxPanel.add(waypointsPanel, BorderLayout.NORTH);
		
		waypointsCheckBox = new JCheckBox(Messages.getInstance().get("add_map_radials_dialog_create_at_waypoints"));
		// A type with no positions on the route stays disabled, so the user cannot check it.
		waypointsCheckBox.setEnabled(FlightPlanBean.getInstance().getRoute().getPoints().size() > 0);
		waypointsPanel.add(waypointsCheckBox);
		
		JPanel vfrLandmarksPanel = new JPanel();
		checkboxPanel.add(vfrLandmarksPanel, BorderLayout.CENTER);
		
		vfrLandmarksCheckBox = new JCheckBox(Messages.getInstance().get("add_map_radials_dialog_create_at_vfr_landmarks"));
		vfrLandmarksCheckBox.setEnabled(FlightPlanBean.getInstance().getRoute().getLandmarks().size() > 0);
		vfrLandmarksPanel.add(vfrLandmarksCheckBox);
		
		JPanel alternatesPanel = new JPanel();
		checkboxPanel.add(alternatesPanel, BorderLayout.SOUTH);
		
		alternatesCheckBox = new JCheckBox(Messages.getInstance().get("add_map_radials_dialog_create_at_alternate_airports"));
		alternatesCheckBox.setEnabled(FlightPlanBean.getInstance().getRoute().getAlternateAirports().size() > 0);
		alternatesPanel.add(alternatesCheckBox);
		
		JPanel optionsPanel = new JPanel();
		optionsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		GridBagConstraints gbc_optionsPanel = new GridBagConstraints();
		gbc_optionsPanel.fill = GridBagConstraints.BOTH;
		gbc_optionsPanel.insets = new Insets(0, 0, 5, 0);
		gbc_optionsPanel.gridx = 0;
		gbc_optionsPanel.gridy = 2;
		contentPanel.add(optionsPanel, gbc_optionsPanel);
		GridBagLayout gbl_optionsPanel = new GridBagLayout();
		gbl_optionsPanel.columnWidths = new int[]{30, 91, 72, 30};
		gbl_optionsPanel.rowHeights = new int[]{23, 20, 20};
		gbl_optionsPanel.columnWeights = new double[]{0.0, 0.0, 0.0};
		gbl_optionsPanel.rowWeights = new double[]{0.0, 0.0};
		optionsPanel.setLayout(gbl_optionsPanel);
		
		chckbxDrawDistances = new JCheckBox(Messages.getInstance().get("add_map_radials_dialog_draw_distances"));
		chckbxDrawDistances.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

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
		optionsPanel.add(drawRadialCheckBox, gbc_drawRadialCheckBox);
		GridBagConstraints gbc_chckbxDrawDistances = new GridBagConstraints();
		gbc_chckbxDrawDistances.anchor = GridBagConstraints.NORTH;
		gbc_chckbxDrawDistances.fill = GridBagConstraints.HORIZONTAL;
		gbc_chckbxDrawDistances.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxDrawDistances.gridwidth = 2;
		gbc_chckbxDrawDistances.gridx = 1;
		gbc_chckbxDrawDistances.gridy = 1;
		optionsPanel.add(chckbxDrawDistances, gbc_chckbxDrawDistances);
		
		JLabel lblAltitude = new JLabel(Messages.getInstance().get("altitude") + UnitUtil.getAltitudeUnit());
		GridBagConstraints gbc_lblAltitude = new GridBagConstraints();
		gbc_lblAltitude.fill = GridBagConstraints.HORIZONTAL;
		gbc_lblAltitude.insets = new Insets(0, 0, 0, 5);
		gbc_lblAltitude.gridx = 1;
		gbc_lblAltitude.gridy = 2;
		optionsPanel.add(lblAltitude, gbc_lblAltitude);
		
		altitudeTextField = new JTextField();
		altitudeTextField.setHorizontalAlignment(SwingConstants.CENTER);
		// Disabled here to match the unchecked draw-distances box; toggleDrawDistancesAction keeps
		// the two in step.
		altitudeTextField.setEnabled(false);
		GridBagConstraints gbc_altitudeTextField = new GridBagConstraints();
		gbc_altitudeTextField.insets = new Insets(0, 0, 0, 5);
		gbc_altitudeTextField.anchor = GridBagConstraints.NORTH;
		gbc_altitudeTextField.fill = GridBagConstraints.HORIZONTAL;
		gbc_altitudeTextField.gridx = 2;
		gbc_altitudeTextField.gridy = 2;
		optionsPanel.add(altitudeTextField, gbc_altitudeTextField);
		altitudeTextField.setColumns(10);
		((AbstractDocument)altitudeTextField.getDocument()).setDocumentFilter(new DecimalFilter());
		
		GridBagConstraints gbc_okButton = new GridBagConstraints();
		gbc_okButton.anchor = GridBagConstraints.NORTH;
		gbc_okButton.gridx = 0;
		gbc_okButton.gridy = 3;
		contentPanel.add(okButton, gbc_okButton);
		// Modal, so the code that shows this dialog blocks until closeWindowAction hides it.
		this.setModal(true);
		
		this.setSize(240, 365);

		final Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// The dialog is centred horizontally, but the vertical offset is halved, so it sits in the
		// upper part of the screen; e.g. a 1080 px screen with this 365 px dialog gives (540 -
		// 182) / 2 = 179.
		this.setLocation((dim.width / 2) - (this.getSize().width / 2), ((dim.height / 2) - (this.getSize().height / 2)) / 2);
		final ImageIcon img = new ImageIcon("img/icon.png");
		this.setIconImage(img.getImage());
		
	}
	
	/**
	 * Validates data the user has entered
	 */
	private boolean doValidate() {
		
		// Every failed check adds a message, so the user sees all problems at once in one HTML
		// error box with one message per line; the method returns true only when the list stays
		// empty.
		List<String> errors = new ArrayList<String>();
		
		int[] idxs = list.getSelectedIndices();
		if (idxs.length == 0) {
		  errors.add(Messages.getInstance().get("add_map_radials_dialog_no_vors_selected"));
		}
		
		// At least one position type must be checked, or no radials would be produced.
		if (!waypointsCheckBox.isSelected() && !vfrLandmarksCheckBox.isSelected() && !alternatesCheckBox.isSelected()) {
			errors.add(Messages.getInstance().get("add_map_radials_dialog_no_types_selected"));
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
	private void toggleDrawDistancesAction() {
		
		// The field follows the checkbox, since an altitude only matters when distances are drawn.
		altitudeTextField.setEnabled(chckbxDrawDistances.isSelected());
	}

	/**
	 * Close window action
	 */
	private void closeWindowAction() {

		// The dialog is hidden, not disposed, which ends the modal wait in the code that showed
		// it.
		this.setVisible(false);
	}
	
	/**
	 * Add radial for all points at route action
	 */
	private void addRadialsAction() {
		
		if (doValidate()) {
		  // With distances on, an entered altitude is given to every radial, as in
		  // AddMapRadialsDialog. Empty text keeps each position's own altitude.
		  Double altitude = null;
		  if (chckbxDrawDistances.isSelected() && !StringUtil.isEmpty(altitudeTextField.getText())) {
		    try {
		      altitude = Double.parseDouble(altitudeTextField.getText());
		    } catch (NumberFormatException e) {
		      // Text the filter let through but that does not parse as a double shows an error and
		      // returns before anything is added, leaving the dialog open.
		      JOptionPane.showMessageDialog(this, Messages.getInstance().get("altitude") + UnitUtil.getAltitudeUnit(), Messages.getInstance().get("error"), JOptionPane.ERROR_MESSAGE);
		      return;
		    }
		  }
				
		  // A single template holds the draw options and VOR indices; each position gets its own
		  // clone, so the name and position set later stay separate per radial.
		  MapRadials mapRadials = new MapRadials();
		  mapRadials.setDrawRadial(drawRadialCheckBox.isSelected());
		  mapRadials.setIncludeDistance(chckbxDrawDistances.isSelected());
		  int[] idxs = list.getSelectedIndices();
		  for (int i = 0; i < idxs.length; i++) {
		    // Maps list index to route VOR index by counting only non-NDB entries; e.g. for VORs
		    // [VOR, NDB, VOR], list index 1 matches at q = 2, so 2 is stored.
		    int idx = -1;
		    for (int q = 0; q < FlightPlanBean.getInstance().getRoute().getVors().size(); q++) {
		      if (!FlightPlanBean.getInstance().getRoute().getVors().get(q).isNdb()) {
		        idx++;
		        if (idx == idxs[i]) {
		          mapRadials.getVorIdxs().add(q);
		          break;
		        }
		      }
		    }
		  }
   		
		  
		  Route route = FlightPlanBean.getInstance().getRoute();
		  List<MapRadialResult> resultList = new ArrayList<MapRadialResult>();

      if (waypointsCheckBox.isSelected()) {
        // The cumulative distance along the route reaches each point before that point's leg is
        // added; e.g. with legs of 10 and 15, the three points get 0, 10 and 25.
        double totalDist = 0;
        for (int i = 0; i < route.getPoints().size(); i++) {
          
          MapRadials r = mapRadials.clone();
          r.setName(route.getPoints().get(i).getName());
          r.setPos(route.getPoints().get(i).getPoint().clone());
          resultList.add(new MapRadialResult(totalDist, r));
          // The last point has no next point, so no leg is added after it.
          if (i < (route.getPoints().size() -1)) {
            totalDist += GpsUtil.getDistance(route.getPoints().get(i).getPoint(), route.getPoints().get(i + 1).getPoint());
          }
        }
      }
      
      if (vfrLandmarksCheckBox.isSelected()) {
        // Segments are recalculated before they are read; the boolean result only decides whether
        // landmark radials get a leg-and-time name.
        boolean setNames = route.calculate(); 
        for (SegmentLandmark landmark : route.getLandmarks()) {
          MapRadials r = mapRadials.clone();  
          RouteSegment segment = route.getSegments().get(landmark.getSegmentIndex());
          // The landmark position is a fraction of its segment; the point is projected from the
          // segment start along its course by that fraction of the distance, then passed with the
          // map viewer to getGpsPlaceOnSegment.
          GpsPlace pos = GpsUtil.getPointPositionByDistanceAndBearing(segment.getFrom(), segment.getCourse(), segment.getDistance() * landmark.getPosition());
          pos = GpsUtil.getGpsPlaceOnSegment(MapFrame.getInstance().getMapViewer(), segment, pos);
          if (setNames) {
            String legName = StringUtil.nullToEmpty(segment.getFrom().getName()) + " => " + StringUtil.nullToEmpty(segment.getTo().getName());
            // The time to the landmark is the segment time scaled by the same fraction and rounded
            // to a whole number.
            String time = FormatUtil.formatTimeLandmark((int) Math.round(segment.getT() * landmark.getPosition()), SettingsBean.getInstance().isParamIncludeSecondsInTimeCalculations());
            r.setName(legName + " (" + time + ")");
          } 
          // Altitude is interpolated linearly only when both segment ends have one; e.g. from 1000
          // to 3000 at fraction 0.25 gives 1500.
          if (segment.getFrom().getAlt() != null && segment.getTo().getAlt() != null) {
            pos.setAlt(segment.getFrom().getAlt() + (segment.getTo().getAlt() - segment.getFrom().getAlt())*landmark.getPosition());
          }
          r.setPos(pos);
          // The distance along the route is the sum of all earlier segments plus the fraction of
          // this one, so landmarks sort in among waypoints on the same scale.
          double dist = 0;
          for (int i = 0; i < landmark.getSegmentIndex(); i++) {
            dist += route.getSegments().get(i).getDistance();
          }
          dist += segment.getDistance() * landmark.getPosition();
          resultList.add(new MapRadialResult(dist, r));
        }
      }
      
      if (alternatesCheckBox.isSelected()) {
        for (AlternateAirport alternateAirport : route.getAlternateAirports()) {
          MapRadials r = mapRadials.clone();
          r.setName(alternateAirport.getIdent());
          r.setPos(alternateAirport.getGpsPlace().clone());
          // A null distance puts alternate airports after every position that has a distance when
          // sorted.
          resultList.add(new MapRadialResult(null, r));
        }
      }
      
      // Ascending order by distance along the route; Collections.sort is stable, so alternates
      // keep their route order at the end.
      Collections.sort(resultList);
      for (MapRadialResult res : resultList) {

        MapRadials r = res.getMapRadial();
        // Each candidate is checked against the route's radials, including ones added earlier in
        // this loop, so a landmark lying on a waypoint is not added twice.
        boolean found = false;
        for (MapRadials rad : FlightPlanBean.getInstance().getRoute().getMapRadials()) {
          double dist = GpsUtil.getDistance(r.getPos(), rad.getPos()); 
          if (dist <= 0.1) {
            found = true;
          }
        }
        if (!found) {
          // The entered altitude is written only to radials that are actually added, after the
          // duplicate check.
          if (altitude != null) {
            r.getPos().setAlt(altitude);
          }
          FlightPlanBean.getInstance().getRoute().getMapRadials().add(r);
        }
      }

			// The map is redrawn with the new radials before the dialog hides.
			MapFrame.getInstance().updateMap();
			closeWindowAction();
		}
	}
	
	/**
	 * Pairs a cloned radial with its distance along the route so the results can be sorted before
	 * they are added.
	 */
	private class MapRadialResult implements Comparable<MapRadialResult> {
		
		private final Double distance;
		private final MapRadials mapRadial;
		
		public MapRadialResult(Double distance, MapRadials mapRadial) {
			this.distance = distance;
			this.mapRadial = mapRadial;
		}

		/**
		 * @return the distance
		 */
		public Double getDistance() {
			return distance;
		}

		/**
		 * @return the mapRadial
		 */
		public MapRadials getMapRadial() {
			return mapRadial;
		}

		/* (non-Javadoc)
		 * @see java.lang.Comparable#compareTo(java.lang.Object)
		 */
		@Override
		public int compareTo(MapRadialResult r) {
			// Two null distances compare as equal, and a null sorts after any non-null; e.g. 5.0
			// against null returns -1, so 5.0 comes first.
			if (this.distance == null && r.getDistance() == null) {
				return 0;
			} else if (this.distance != null && r.getDistance() == null) {
				return -1;
			} else if (this.distance == null && r.getDistance() != null) {
				return 1;
			} else {
				return this.distance.compareTo(r.getDistance());
			}
		}
	}
}
