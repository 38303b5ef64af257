/*
 * Builds a collapsible panel whose controls edit the shared airport filter held by MapObjectsBean
 * and ask MapFrame to redraw the map. The constructor reads the filter once to seed every control,
 * then attaches listeners that route to the private action methods below. Range bounds pair a
 * checkbox with a text field: unchecking disables the field and calls setValue(null) on it. Each
 * flag uses a three-entry combo box whose handler copies the chosen Boolean, or null for no
 * preference, into the filter and redraws. The clear button pushes every control back to its
 * default through these same handlers.
 */
package main.java.guru.vfrflight.gui.flightplan.panel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.combo.item.BooleanComboBoxItem;
import main.java.guru.vfrflight.bean.filter.AirportFilter;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.panel.textfield.airport.ElevationFromTextField;
import main.java.guru.vfrflight.gui.flightplan.panel.textfield.airport.ElevationToTextField;
import main.java.guru.vfrflight.gui.flightplan.panel.textfield.airport.RunwayLengthFromTextField;
import main.java.guru.vfrflight.gui.flightplan.panel.textfield.airport.RunwayLengthToTextField;
import main.java.guru.vfrflight.gui.swing.panel.CollapsablePanel;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * Holds no filter state of its own; every handler fetches the filter from
 * MapObjectsBean.getInstance() at call time, so the panel always edits whatever filter the bean
 * currently returns.
 */
public class AirportsFilterCollapsablePanel extends CollapsablePanel {
  private static final long serialVersionUID = -7306705178471023989L;
  private JCheckBox useRunwayLengthFromCheckBox;
  private JCheckBox useRunwayLengthToCheckBox;
  private RunwayLengthFromTextField runwayLengthFrom;
  private RunwayLengthToTextField runwayLengthTo;
  private JPanel elevationPanel;
  private JPanel flagsPanel;
  private JCheckBox elevationFromCheckBox;
  private ElevationFromTextField elevationFrom;
  private JCheckBox elevationToCheckBox;
  private ElevationToTextField elevationTo;
  private JPanel panel;
  private JLabel mountainousLabel;
  private JComboBox<BooleanComboBoxItem> mountainousComboBox;
  private JLabel heliLabel;
  private JLabel hardenedLabel;
  private JComboBox<BooleanComboBoxItem> heliComboBox;
  private JComboBox<BooleanComboBoxItem> hardenedComboBox;
  private JPanel panel1;
  private JLabel withIlsLabel;
  private JComboBox<BooleanComboBoxItem> withIlsComboBox;
  private JComboBox<BooleanComboBoxItem> skewedLocComboBox;
  private JLabel withVorLabel;
  private JComboBox<BooleanComboBoxItem> withVorComboBox;
  private JLabel withNdbLabel;
  private JComboBox<BooleanComboBoxItem> withNdbComboBox;
  /**
   * Shared item list for all seven flag combo boxes, and the order matters: index 0 carries a null
   * value meaning no preference, index 1 true and index 2 false. The restore code in the
   * constructor and clearAction select by these indexes.
   */
  private BooleanComboBoxItem[] YES_NO_COMBO =
          new BooleanComboBoxItem[]{
                  new BooleanComboBoxItem("", null),
                  new BooleanComboBoxItem(Messages.getInstance().get("yes"), Boolean.TRUE),
                  new BooleanComboBoxItem(Messages.getInstance().get("no"), Boolean.FALSE)
          };
  private JCheckBox restrictToZoomCheckBox;
  private JPanel panel2;
  private JButton clearButton;
  private JPanel panel_1;
  private JPanel panel_2;

  /**
   * Create the panel.
   */
  public AirportsFilterCollapsablePanel(boolean expanded) {
    // The section title comes from the message bundle; the content panel is attached right after,
    // before any child is added to it.
    super(Messages.getInstance().get("main_frame_tab_airports_filter"));

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout(0, 0));
    this.setContentPanel(mainPanel);

    JPanel runwayRangePanel = new JPanel();
    mainPanel.add(runwayRangePanel,BorderLayout.NORTH);
    // Snapshot used only to seed the initial control states; later changes go through the
    // handlers, which look the filter up again.
    AirportFilter filter = MapObjectsBean.getInstance().getAirportFilter();
    // The runway unit in the label is the literal "m", while the elevation label below asks
    // UnitUtil for the configured altitude unit.
    runwayRangePanel.add(new JLabel(Messages.getInstance().get("main_frame_tab_airports_filter_runway_length") + "[" + "m" + "]"));
    // Starts checked only when the filter already has a lower runway bound, and the field's
    // enabled state below copies this.
    useRunwayLengthFromCheckBox = new JCheckBox(Messages.getInstance().get("from"), filter.getRunwayLengthFrom()!=null);
    useRunwayLengthFromCheckBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        useRunwayLengthFromCheckBoxAction();
      }
    });
    runwayRangePanel.add(useRunwayLengthFromCheckBox);
    runwayLengthFrom = new RunwayLengthFromTextField(1);
    runwayLengthFrom.setColumns(5);
    runwayLengthFrom.setHorizontalAlignment(SwingConstants.CENTER);
    runwayLengthFrom.setEnabled(useRunwayLengthFromCheckBox.isSelected());
    if(filter.getRunwayLengthFrom()!=null){
      // The flag is raised just for this programmatic setText and lowered right after, so later
      // edits by the user are handled normally.
      runwayLengthFrom.setSuppressChanged(true);
      // The runway bound is shown as stored, via toString, with no unit conversion, unlike the
      // elevation bounds.
      runwayLengthFrom.setText(filter.getRunwayLengthFrom().toString());
      runwayLengthFrom.setSuppressChanged(false);
    }
    runwayRangePanel.add(runwayLengthFrom);
    useRunwayLengthToCheckBox = new JCheckBox(Messages.getInstance().get("to"), filter.getRunwayLengthTo()!=null);
    useRunwayLengthToCheckBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        useRunwayLengthToCheckBoxAction();
      }
    });
    runwayRangePanel.add(useRunwayLengthToCheckBox);
    runwayLengthTo = new RunwayLengthToTextField(1);
    runwayLengthTo.setColumns(5);
    runwayLengthTo.setHorizontalAlignment(SwingConstants.CENTER);
    runwayLengthTo.setEnabled(useRunwayLengthToCheckBox.isSelected());
    if(filter.getRunwayLengthTo()!=null){
      runwayLengthTo.setSuppressChanged(true);
      runwayLengthTo.setText(filter.getRunwayLengthTo().toString());
      runwayLengthTo.setSuppressChanged(false);
    }
    runwayRangePanel.add(runwayLengthTo);

    elevationPanel = new JPanel();
    mainPanel.add(elevationPanel,BorderLayout.CENTER);
    elevationPanel.setLayout(new BorderLayout(0, 0));

    panel = new JPanel();
    elevationPanel.add(panel,BorderLayout.NORTH);

    JLabel lblNewLabel = new JLabel(Messages.getInstance().get("main_frame_tab_airports_filter_elevation")+UnitUtil.getAltitudeUnit());
    panel.add(lblNewLabel);

    elevationFromCheckBox = new JCheckBox(Messages.getInstance().get("from"), filter.getElevationFrom()!=null);
    elevationFromCheckBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        elevationFromCheckBoxAction();
      }
    });
    panel.add(elevationFromCheckBox);

    elevationFrom = new ElevationFromTextField(1);
    elevationFrom.setEnabled(elevationFromCheckBox.isSelected());
    elevationFrom.setHorizontalAlignment(SwingConstants.CENTER);
    if(filter.getElevationFrom()!=null){
      // Elevation bounds are stored in feet and shown in the altitude unit from SettingsBean.
      // Math.round gives a long that is cast to int, so a converted 1234.6 shows as 1235 and
      // 1234.4 as 1234.
      int elFrom = (int) Math.round(UnitUtil.recalculateAltitude(filter.getElevationFrom(), "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false));
      elevationFrom.setSuppressChanged(true);
      elevationFrom.setText(String.valueOf(elFrom));
      elevationFrom.setSuppressChanged(false);
    }
    panel.add(elevationFrom);
    elevationFrom.setColumns(5);

    elevationToCheckBox = new JCheckBox(Messages.getInstance().get("to"), filter.getElevationTo()!=null);
    elevationToCheckBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        elevationToCheckBoxAction();
      }
    });
    panel.add(elevationToCheckBox);

    elevationTo = new ElevationToTextField(1);
    elevationTo.setEnabled(elevationToCheckBox.isSelected());
    elevationTo.setHorizontalAlignment(SwingConstants.CENTER);
    if(filter.getElevationTo()!=null){
      // Same conversion and rounding as the lower bound, applied to the upper elevation bound.
      int elTo = (int) Math.round(UnitUtil.recalculateAltitude(filter.getElevationTo(), "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false));
      elevationTo.setSuppressChanged(true);
      elevationTo.setText(String.valueOf(elTo));
      elevationTo.setSuppressChanged(false);
    }
    panel.add(elevationTo);
    elevationTo.setColumns(5);

    // Initial state copies filter.isRestrictToZoom(); unlike the range checkboxes there is no text
    // field tied to it, and its handler writes straight to the filter.
    restrictToZoomCheckBox = new JCheckBox(Messages.getInstance().get("main_frame_tab_airports_filter_limited_by_zoom"), filter.isRestrictToZoom());
    restrictToZoomCheckBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        restrictToZoomAction();
      }
    });
    panel.add(restrictToZoomCheckBox);

    flagsPanel = new JPanel();
    elevationPanel.add(flagsPanel,BorderLayout.CENTER);
    flagsPanel.setLayout(new BorderLayout(0, 0));

    panel2 = new JPanel();
    flagsPanel.add(panel2, BorderLayout.CENTER);

    // Resets every control through clearAction.
    clearButton = new JButton(Messages.getInstance().get("clear"));
    clearButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        clearAction();
      }
    });
    panel2.add(clearButton);

    // panel_1 stacks two rows of flag selectors: panel1 on top with VOR, NDB, helicopter and
    // hardened, panel_2 below with mountainous, ILS and skewed LOC.
    panel_1 = new JPanel();
    flagsPanel.add(panel_1, BorderLayout.NORTH);
    panel_1.setLayout(new BorderLayout(0, 0));

    panel1 = new JPanel();
    panel_1.add(panel1, BorderLayout.NORTH);

    withVorLabel = new JLabel(Messages.getInstance().get("main_frame_tab_airports_filter_vor"));
    panel1.add(withVorLabel);

    withVorComboBox = new JComboBox<BooleanComboBoxItem>();
    // Every flag combo receives a model built from the same YES_NO_COMBO array, so each one lists
    // the same three items in the same order.
    withVorComboBox.setModel(new DefaultComboBoxModel<BooleanComboBoxItem>(YES_NO_COMBO));
    // Swing fires this listener for user choices and also for programmatic setSelectedIndex calls,
    // which the restore block and clearAction rely on.
    withVorComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        vorAction();
      }
    });
    panel1.add(withVorComboBox);

    withNdbLabel = new JLabel(Messages.getInstance().get("main_frame_tab_airports_filter_ndb"));
    panel1.add(withNdbLabel);

    withNdbComboBox = new JComboBox<BooleanComboBoxItem>();
    withNdbComboBox.setModel(new DefaultComboBoxModel<BooleanComboBoxItem>(YES_NO_COMBO));
    withNdbComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ndbAction();
      }
    });
    panel1.add(withNdbComboBox);

    heliLabel = new JLabel(Messages.getInstance().get("main_frame_tab_airports_filter_heli"));
    panel1.add(heliLabel);

    heliComboBox = new JComboBox<BooleanComboBoxItem>();
    heliComboBox.setModel(new DefaultComboBoxModel<BooleanComboBoxItem>(YES_NO_COMBO));
    heliComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        heliAction();
      }
    });
    panel1.add(heliComboBox);

    hardenedLabel = new JLabel(Messages.getInstance().get("main_frame_tab_airports_filter_hardened"));
    panel1.add(hardenedLabel);

    hardenedComboBox = new JComboBox<BooleanComboBoxItem>();
    hardenedComboBox.setModel(new DefaultComboBoxModel<BooleanComboBoxItem>(YES_NO_COMBO));
    hardenedComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        hardenedAction();
      }
    });
    panel1.add(hardenedComboBox);

    panel_2 = new JPanel();
    panel_1.add(panel_2, BorderLayout.SOUTH);

    mountainousLabel = new JLabel(Messages.getInstance().get("main_frame_tab_airports_filter_mountainous"));
    panel_2.add(mountainousLabel);

    mountainousComboBox = new JComboBox<BooleanComboBoxItem>();
    panel_2.add(mountainousComboBox);
    // Here the combo is added to its row before its model is set; the order does not change which
    // items appear.
    mountainousComboBox.setModel(new DefaultComboBoxModel<BooleanComboBoxItem>(YES_NO_COMBO));
    mountainousComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        mountainousAction();
      }
    });

    withIlsLabel = new JLabel(Messages.getInstance().get("main_frame_tab_airports_filter_ils"));
    panel_2.add(withIlsLabel);

    withIlsComboBox = new JComboBox<BooleanComboBoxItem>();
    panel_2.add(withIlsComboBox);
    withIlsComboBox.setModel(new DefaultComboBoxModel<BooleanComboBoxItem>(YES_NO_COMBO));
    withIlsComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ilsAction();
      }
    });

    // Labelled as skewed LOC, but its handler and the restore block use the filter's withSkewedIls
    // property.
    JLabel skewedLocLabel = new JLabel(Messages.getInstance().get("main_frame_tab_airports_filter_skewed_loc"));
    panel_2.add(skewedLocLabel);

    skewedLocComboBox = new JComboBox<BooleanComboBoxItem>();
    panel_2.add(skewedLocComboBox);
    skewedLocComboBox.setModel(new DefaultComboBoxModel<BooleanComboBoxItem>(YES_NO_COMBO));
    skewedLocComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        skewedLocAction();
      }
    });

    // restore the saved flag selections once the combo boxes exist
    if(filter.getMountainous()!=null){
      // Maps a stored flag to an item index, e.g. getMountainous() returning TRUE selects index 1,
      // the yes item, and FALSE selects index 2. A null flag leaves the combo on its empty first
      // entry. Because the listeners are already attached, each selection here fires its handler,
      // which writes the same value back and calls updateMap.
      mountainousComboBox.setSelectedIndex(filter.getMountainous()? 1 : 2);
    }
    if(filter.getWithIls()!=null){
      withIlsComboBox.setSelectedIndex(filter.getWithIls()? 1 : 2);
    }
    if(filter.getWithVor()!=null){
      withVorComboBox.setSelectedIndex(filter.getWithVor()? 1 : 2);
    }
    if(filter.getWithNdb()!=null){
      withNdbComboBox.setSelectedIndex(filter.getWithNdb()? 1 : 2);
    }
    if(filter.getHeli()!=null){
      heliComboBox.setSelectedIndex(filter.getHeli()? 1 : 2);
    }
    if(filter.getHardened()!=null){
      hardenedComboBox.setSelectedIndex(filter.getHardened()? 1 : 2);
    }
    if(filter.getWithSkewedIls()!=null){
      skewedLocComboBox.setSelectedIndex(filter.getWithSkewedIls()? 1 : 2);
    }
    // Applied last, once the content panel and all its controls exist.
    this.setExpanded(expanded);
  }

  /**
   * Restores defaults: both range pairs unchecked and emptied, zoom restriction on, every flag on
   * no preference. restrictToZoomAction plus the seven combo handlers give eight updateMap calls
   * per clear.
   */
  private void clearAction() {
    // setSelected on a checkbox does not fire its ActionListener, so each paired action method is
    // called by hand to disable the field and null its value; dropping those calls would leave the
    // old bounds editable and in place.
    useRunwayLengthFromCheckBox.setSelected(false);
    useRunwayLengthFromCheckBoxAction();
    useRunwayLengthToCheckBox.setSelected(false);
    useRunwayLengthToCheckBoxAction();
    elevationFromCheckBox.setSelected(false);
    elevationFromCheckBoxAction();
    elevationToCheckBox.setSelected(false);
    elevationToCheckBoxAction();
    // Clear turns the zoom restriction on rather than off, and the explicit call writes that to
    // the filter and redraws.
    restrictToZoomCheckBox.setSelected(true);
    restrictToZoomAction();

    // setSelectedIndex fires each combo's listener even when index 0 is already selected, so every
    // flag handler runs, writes null into the filter and redraws the map.
    heliComboBox.setSelectedIndex(0);
    mountainousComboBox.setSelectedIndex(0);
    withIlsComboBox.setSelectedIndex(0);
    withVorComboBox.setSelectedIndex(0);
    withNdbComboBox.setSelectedIndex(0);
    hardenedComboBox.setSelectedIndex(0);
    skewedLocComboBox.setSelectedIndex(0);
  }

  /**
   * Writes the checkbox state into the filter, then triggers a redraw so the map reflects it at
   * once.
   */
  private void restrictToZoomAction() {
    MapObjectsBean.getInstance().getAirportFilter().setRestrictToZoom(restrictToZoomCheckBox.isSelected());
    MapFrame.getInstance().updateMap();
  }

  /**
   * Keeps the field's enabled state in step with the checkbox and clears the value on uncheck;
   * re-checking only enables the field and does not bring back the earlier number. No map redraw
   * is requested here.
   */
  private void elevationToCheckBoxAction() {
    elevationTo.setEnabled(elevationToCheckBox.isSelected());
    if(!elevationToCheckBox.isSelected()){
      elevationTo.setValue(null);
    }
  }

  /**
   * Same enable-and-clear rule as the upper elevation bound, applied to the lower one.
   */
  private void elevationFromCheckBoxAction() {
    elevationFrom.setEnabled(elevationFromCheckBox.isSelected());
    if(!elevationFromCheckBox.isSelected()){
      elevationFrom.setValue(null);
    }
  }

  /**
   * Same enable-and-clear rule applied to the lower runway length bound.
   */
  private void useRunwayLengthFromCheckBoxAction() {
    runwayLengthFrom.setEnabled(useRunwayLengthFromCheckBox.isSelected());
    if(!useRunwayLengthFromCheckBox.isSelected()){
      runwayLengthFrom.setValue(null);
    }
  }

  /**
   * Same enable-and-clear rule applied to the upper runway length bound.
   */
  private void useRunwayLengthToCheckBoxAction() {
    runwayLengthTo.setEnabled(useRunwayLengthToCheckBox.isSelected());
    if(!useRunwayLengthToCheckBox.isSelected()){
      runwayLengthTo.setValue(null);
    }
  }

  private void mountainousAction() {
    // Runs only when something is selected. The empty first entry is still a non-null item whose
    // value is null, so picking it clears the mountainous flag rather than being skipped.
    if (mountainousComboBox != null && mountainousComboBox.getSelectedItem() != null) {
      BooleanComboBoxItem sel = (BooleanComboBoxItem) mountainousComboBox.getSelectedItem();
      // The item's Boolean goes straight into the filter: TRUE, FALSE or null, with null meaning
      // the flag is unset.
      MapObjectsBean.getInstance().getAirportFilter().setMountainous(sel.getValue());
      MapFrame.getInstance().updateMap();
    }
  }

  private void skewedLocAction() {
    if (skewedLocComboBox != null && skewedLocComboBox.getSelectedItem() != null) {
      BooleanComboBoxItem sel = (BooleanComboBoxItem) skewedLocComboBox.getSelectedItem();
      // Writes the withSkewedIls property, the same one the constructor reads to restore this
      // combo.
      MapObjectsBean.getInstance().getAirportFilter().setWithSkewedIls(sel.getValue());
      MapFrame.getInstance().updateMap();
    }
  }

  private void ilsAction() {
    // Same pattern as the other flag handlers: copy the selected item's Boolean, possibly null,
    // into the filter's withIls property, then redraw.
    if (withIlsComboBox != null && withIlsComboBox.getSelectedItem() != null) {
      BooleanComboBoxItem sel = (BooleanComboBoxItem) withIlsComboBox.getSelectedItem();
      MapObjectsBean.getInstance().getAirportFilter().setWithIls(sel.getValue());
      MapFrame.getInstance().updateMap();
    }
  }

  private void vorAction() {
    // Copies the VOR choice into the filter's withVor property and redraws; the empty entry stores
    // null.
    if (withVorComboBox != null && withVorComboBox.getSelectedItem() != null) {
      BooleanComboBoxItem sel = (BooleanComboBoxItem) withVorComboBox.getSelectedItem();
      MapObjectsBean.getInstance().getAirportFilter().setWithVor(sel.getValue());
      MapFrame.getInstance().updateMap();
    }
  }

  private void ndbAction() {
    // Copies the NDB choice into the filter's withNdb property and redraws; the empty entry stores
    // null.
    if (withNdbComboBox != null && withNdbComboBox.getSelectedItem() != null) {
      BooleanComboBoxItem sel = (BooleanComboBoxItem) withNdbComboBox.getSelectedItem();
      MapObjectsBean.getInstance().getAirportFilter().setWithNdb(sel.getValue());
      MapFrame.getInstance().updateMap();
    }
  }

  private void heliAction() {
    // Copies the helicopter choice into the filter's heli property and redraws; the empty entry
    // stores null.
    if (heliComboBox != null && heliComboBox.getSelectedItem() != null) {
      BooleanComboBoxItem sel = (BooleanComboBoxItem) heliComboBox.getSelectedItem();
      MapObjectsBean.getInstance().getAirportFilter().setHeli(sel.getValue());
      MapFrame.getInstance().updateMap();
    }
  }

  private void hardenedAction() {
    // Copies the hardened choice into the filter's hardened property and redraws; the empty entry
    // stores null.
    if (hardenedComboBox != null && hardenedComboBox.getSelectedItem() != null) {
      BooleanComboBoxItem sel = (BooleanComboBoxItem) hardenedComboBox.getSelectedItem();
      MapObjectsBean.getInstance().getAirportFilter().setHardened(sel.getValue());
      MapFrame.getInstance().updateMap();
    }
  }

}
