/*
 * Modal dialog that turns one user point into a circular airspace area centred on that point. The
 * user enters a name, bottom and top altitudes with their reference types, an airspace type and a
 * radius with its unit. Radius edits and unit changes redraw a preview circle through
 * MapObjectsBean's highlighted shape and MapFrame.updateMap. OK runs doValidate, builds an
 * AirspaceArea with the radius in nm and the altitudes in ft, then closes the dialog. Cancel and
 * the window's close button clear the preview and hide the dialog. The caller reads the result
 * through getAirspaceArea.
 */
package main.java.guru.vfrflight.gui.flightplan.userpoint;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.combo.StringComboBox;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.core.sql.type.AltitudeType;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.shape.MapShape;
import main.java.guru.vfrflight.gui.swing.textfield.DecimalTextField;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;

public class UserPointsConvertToAirspaceCircularDialog extends JDialog {

   private static final long serialVersionUID = -7855856846002841761L;

   /**
    * Set only by okAction after validation passes, so it stays null when the dialog is cancelled
    * or closed from the title bar.
    */
   private AirspaceArea airspaceArea;

   /**
    * Altitudes are typed in the altitude unit from SettingsBean and converted to feet in okAction;
    * the radius is typed in whichever unit radio button is selected.
    */
   private IntegerTextField bottomAltTextField;
   private IntegerTextField topAltTextField;
   private DecimalTextField radiusTextField;

   private StringComboBox bottomAltTypeComboBox;
   private StringComboBox topAltTypeComboBox;
   private StringComboBox airspaceTypeComboBox;

   private JTextField nameTextField;

   /**
    * Supplies the circle centre twice: getGpsPlace for the preview shape and getLat/getLon for the
    * stored area.
    */
   private final UserPoint centerPoint;
   /**
    * Only the button matching the distance-unit setting starts selected; if the setting matches
    * none, no unit is selected, so no preview is drawn and validation reports the missing unit.
    */
   private JRadioButton nmRadioButton;
   private JRadioButton kmRadioButton;
   private JRadioButton smRadioButton;
   private JRadioButton ftRadioButton;

   /**
    * Being modal, the dialog blocks the caller of setVisible(true) until closeWindowAction hides
    * it, after which getAirspaceArea can be read.
    */
   public UserPointsConvertToAirspaceCircularDialog(JDialog mainDialog, UserPoint centerPoint) {
      super(mainDialog);
      setResizable(false);
      setModal(true);
      // The title-bar close is sent through closeWindowAction, like Cancel, so the preview circle
      // is also removed from the map in that case.
      addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent event) {
            closeWindowAction();
         }
      });
      setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
      getContentPane().setLayout(new GridLayout(0, 1, 0, 0));
      this.centerPoint = centerPoint;

      JPanel mainPanel = new JPanel();
      getContentPane().add(mainPanel);
      mainPanel.setLayout(new BorderLayout(0, 0));

      JPanel contentPanel = new JPanel();
      contentPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
      mainPanel.add(contentPanel, BorderLayout.CENTER);
      contentPanel.setLayout(new BorderLayout(0, 0));

      JPanel namePanel = new JPanel();
      contentPanel.add(namePanel, BorderLayout.NORTH);

      JLabel nameLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to_name"));
      namePanel.add(nameLabel);

      // Name is prefilled from the point and may be edited; doValidate rejects it only when
      // StringUtil reports it empty.
      nameTextField = new JTextField(centerPoint.getName());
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

      // The label shows the current altitude unit, the same unit okAction converts from.
      JLabel bottomAltLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to_bottom_alt")
         + UnitUtil.getAltitudeUnit());
      bottomAltitudePanel.add(bottomAltLabel);

      bottomAltTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
      bottomAltTextField.setHorizontalAlignment(SwingConstants.CENTER);
      bottomAltitudePanel.add(bottomAltTextField);
      bottomAltTextField.setColumns(10);

      // Each selection change re-runs bottomAltComboBoxAction, which enables the value field only
      // for MSL.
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

      JLabel topAltLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to_top_alt")
         + UnitUtil.getAltitudeUnit());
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

      JPanel areaPanel = new JPanel();
      centerPanel.add(areaPanel, BorderLayout.CENTER);
      areaPanel.setLayout(new BorderLayout(0, 0));

      JPanel airspaceTypePanel = new JPanel();
      areaPanel.add(airspaceTypePanel, BorderLayout.NORTH);

      JLabel airspaceTypeLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to_type"));
      airspaceTypePanel.add(airspaceTypeLabel);

      airspaceTypeComboBox = new StringComboBox(createAirspaceTypeValues(), true);
      airspaceTypePanel.add(airspaceTypeComboBox);

      JPanel radiusPanel = new JPanel();
      areaPanel.add(radiusPanel, BorderLayout.CENTER);
      radiusPanel.setLayout(new BorderLayout(0, 0));

      JPanel radiusInputPanel = new JPanel();
      radiusPanel.add(radiusInputPanel, BorderLayout.NORTH);

      JLabel radiusLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to_radius"));
      radiusInputPanel.add(radiusLabel);

      radiusTextField = new DecimalTextField(DecimalTextField.POSITIVE_VALUES_ONLY);
      radiusInputPanel.add(radiusTextField);
      radiusTextField.setHorizontalAlignment(SwingConstants.CENTER);
      // The preview redraws only when the field loses focus or Enter is pressed, not on each
      // keystroke.
      radiusTextField.addFocusListener(new FocusAdapter() {
         @Override
         public void focusLost(FocusEvent event) {
            updateMapShape();
         }
      });
      radiusTextField.addKeyListener(new KeyAdapter() {
         @Override
         public void keyPressed(KeyEvent e) {
            if (KeyEvent.VK_ENTER == e.getKeyCode()) {
               updateMapShape();
            }
         }
      });
      radiusTextField.setColumns(10);

      JPanel unitPanel = new JPanel();
      radiusPanel.add(unitPanel, BorderLayout.CENTER);

      // Each radio button redraws the preview on click, because the same number gives a different
      // circle in another unit.
      nmRadioButton = new JRadioButton("nm", "nm".equals(SettingsBean.getInstance().getParamUnitsDistance()));
      nmRadioButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
            updateMapShape();
         }
      });

      unitPanel.add(nmRadioButton);

      kmRadioButton = new JRadioButton("km", "km".equals(SettingsBean.getInstance().getParamUnitsDistance()));
      kmRadioButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
            updateMapShape();
         }
      });
      unitPanel.add(kmRadioButton);

      smRadioButton = new JRadioButton("sm", "sm".equals(SettingsBean.getInstance().getParamUnitsDistance()));
      smRadioButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
            updateMapShape();
         }
      });
      unitPanel.add(smRadioButton);

      ftRadioButton = new JRadioButton("ft", "ft".equals(SettingsBean.getInstance().getParamUnitsDistance()));
      ftRadioButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
            updateMapShape();
         }
      });
      unitPanel.add(ftRadioButton);
      // The group keeps the four units mutually exclusive, so getSelectedRadiusUnit sees at most
      // one selected.
      ButtonGroup buttonGroup = new ButtonGroup();
      buttonGroup.add(nmRadioButton);
      buttonGroup.add(kmRadioButton);
      buttonGroup.add(smRadioButton);
      buttonGroup.add(ftRadioButton);


      JPanel buttonPanel = new JPanel();
      buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
      mainPanel.add(buttonPanel, BorderLayout.SOUTH);

      JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
      okButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
            okAction();
         }
      });
      buttonPanel.add(okButton);

      // Cancel leaves airspaceArea null and only removes the preview and hides the dialog.
      JButton skipButton = new JButton(Messages.getInstance().get("cancel_button"));
      skipButton.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent event) {
            closeWindowAction();
         }
      });
      buttonPanel.add(skipButton);
      // Fixed preferred size then pack, since the dialog is not resizable; pack must come before
      // centring so getSize returns the final size.
      setPreferredSize(new Dimension(450, 265));
      pack();

      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      setLocation((int) dim.getWidth() / 2 - this.getSize().width / 2, (int) dim.getHeight() / 2
         - this.getSize().height / 2);
      ImageIcon img = new ImageIcon("img/icon.png");
      this.setIconImage(img.getImage());

      // Syncs the altitude fields' enabled state with the initial combo selections and draws the
      // initial preview, which appears only if the radius field already holds a value.
      updateData();
   }

   /**
    * Bottom choices are GND and MSL; only MSL takes a typed altitude.
    */
   private StringComboBoxItem[] createBottomAltitudeTypeValues() {
      List<StringComboBoxItem> values = new ArrayList<StringComboBoxItem>();

      values.add(new StringComboBoxItem(AltitudeType.GND.toString(), AltitudeType.GND.toString()));
      values.add(new StringComboBoxItem(AltitudeType.MSL.toString(), AltitudeType.MSL.toString()));

      return values.toArray(new StringComboBoxItem[values.size()]);
   }

   /**
    * Top choices are UNLIMITED and MSL; only MSL takes a typed altitude.
    */
   private StringComboBoxItem[] createTopAltitudeTypeValues() {
      List<StringComboBoxItem> values = new ArrayList<StringComboBoxItem>();

      values.add(new StringComboBoxItem(AltitudeType.UNLIMITED.toString(), AltitudeType.UNLIMITED.toString()));
      values.add(new StringComboBoxItem(AltitudeType.MSL.toString(), AltitudeType.MSL.toString()));

      return values.toArray(new StringComboBoxItem[values.size()]);
   }

   /**
    * Each item's label is the localized "airspace_type_<name>" message when it exists, else the
    * enum name. The item's value is always the enum name, which okAction passes to
    * AirspaceType.valueOf. The TreeMap orders items alphabetically by label; if two types share a
    * label, the later one overwrites the earlier and only one appears.
    */
   private StringComboBoxItem[] createAirspaceTypeValues() {
      List<StringComboBoxItem> values = new ArrayList<StringComboBoxItem>();

      Map<String, String> mapValues = new TreeMap<String, String>();
      for (AirspaceType type : AirspaceType.values()) {
         String key = type.toString();
         if (Messages.getInstance().exists("airspace_type_" + key)) {
            key = Messages.getInstance().get("airspace_type_" + key);
         }

         mapValues.put(key, type.toString());
      }

      Iterator<Map.Entry<String, String>> it = mapValues.entrySet().iterator();
      while (it.hasNext()) {
         Map.Entry<String, String> pair = it.next();
         values.add(new StringComboBoxItem(pair.getKey(), pair.getValue()));
      }

      return values.toArray(new StringComboBoxItem[values.size()]);
   }

   /**
    * Enabled states are set before the preview draws, as the constructor's last step.
    */
   private void updateData() {
      bottomAltComboBoxAction();
      topAltComboBoxAction();

      updateMapShape();
   }

   /**
    * A disabled field keeps any value it holds; okAction still stores a non-null value, so
    * switching to GND after typing does not discard the number.
    */
   private void bottomAltComboBoxAction() {
      bottomAltTextField.setEnabled(AltitudeType.MSL.toString()
         .equals(bottomAltTypeComboBox.getSelectedValue()));
   }

   private void topAltComboBoxAction() {
      topAltTextField.setEnabled(AltitudeType.MSL.toString()
         .equals(topAltTypeComboBox.getSelectedValue()));
   }

   /**
    * The highlight is cleared first, so a missing radius or unit removes any earlier circle
    * instead of leaving it drawn. The radius is converted to nm before reaching the shape: with km
    * selected and 10 typed, recalculateDistance(10, "km", "nm", false) supplies the radius. The
    * map is repainted in both cases.
    */
   private void updateMapShape() {
      MapObjectsBean.getInstance().setHighlightedMapShape(null);
      if (radiusTextField.getValue() != null && getSelectedRadiusUnit() != null) {
         MapShape airspaceShape = new MapShape();

         airspaceShape.setCircleCenter(centerPoint.getGpsPlace());
         double radius = radiusTextField.getValue();

         if (!"nm".equals(getSelectedRadiusUnit())) {
            radius = UnitUtil.recalculateDistance(radius, getSelectedRadiusUnit(), "nm", false);
         }

         airspaceShape.setRadius(radius);
         MapObjectsBean.getInstance().setHighlightedMapShape(airspaceShape);
      }
      MapFrame.getInstance().updateMap();
   }

   /**
    * Shared by Cancel, the title-bar close and a successful OK; it hides the dialog without
    * disposing it, after clearing the preview so no circle stays on the map.
    */
   private void closeWindowAction() {
      MapObjectsBean.getInstance().setHighlightedMapShape(null);
      MapFrame.getInstance().updateMap();

      setVisible(false);
   }

   /**
    * Nothing is built unless doValidate passes, so a failed OK leaves airspaceArea unchanged and
    * the dialog open.
    */
   private void okAction() {
      if (doValidate()) {
         airspaceArea = new AirspaceArea();

         airspaceArea.setName(nameTextField.getText());
         airspaceArea.setCircleCenterLat(centerPoint.getLat());
         airspaceArea.setCircleCenterLon(centerPoint.getLon());

         // Same nm conversion as updateMapShape, so the stored radius matches the circle shown in
         // the preview.
         double radius = radiusTextField.getValue();
         if (!"nm".equals(getSelectedRadiusUnit())) {
            radius = UnitUtil.recalculateDistance(radius, getSelectedRadiusUnit(), "nm", false);
         }
         airspaceArea.setRadius(radius);

         // valueOf cannot meet an unknown name because every combo value is an enum name;
         // doValidate has already required an airspace type selection.
         airspaceArea.setType(AirspaceType.valueOf(airspaceTypeComboBox.getSelectedValue()));
         airspaceArea.setBottomAltitudeType(AltitudeType.valueOf(bottomAltTypeComboBox.getSelectedValue()));
         airspaceArea.setTopAltitudeType(AltitudeType.valueOf(topAltTypeComboBox.getSelectedValue()));

         // The altitude is stored whenever the field has a value, whatever the type; a null leaves
         // the area's bottom altitude unset, which validation allows for GND.
         if (bottomAltTextField.getValue() != null) {
            int alt = bottomAltTextField.getValue();

            // When the setting is already ft the typed number is stored as is; otherwise the
            // converted value is rounded to the nearest whole foot before the int cast.
            if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
               alt = (int) Math.round(UnitUtil.recalculateAltitude(alt, SettingsBean.getInstance().getParamUnitsAltitude(),
                  "ft", false));
            }

            airspaceArea.setBottomAltitude(alt);
         }

         // Same rule as the bottom altitude; a null is allowed when the top type is UNLIMITED.
         if (topAltTextField.getValue() != null) {
            int alt = topAltTextField.getValue();

            if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
               alt = (int) Math.round(UnitUtil.recalculateAltitude(alt, SettingsBean.getInstance().getParamUnitsAltitude(),
                  "ft", false));
            }

            airspaceArea.setTopAltitude(alt);
         }

         closeWindowAction();
      }
   }

   /**
    * Every check runs, so all problems are collected and shown together in one error dialog rather
    * than stopping at the first.
    */
   private boolean doValidate() {
      List<String> errors = new ArrayList<String>();
      if (StringUtil.isEmpty(nameTextField.getText())) {
         errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_name_empty"));
      }

      if (!airspaceTypeComboBox.isAnySelected()) {
         errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_type_not_selected"));
      }

      if (radiusTextField.getValue() == null) {
         errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_radius_empty"));
      }

      // A value is required only for MSL; GND at the bottom or UNLIMITED at the top needs none.
      if (AltitudeType.MSL.toString().equals(bottomAltTypeComboBox.getSelectedValue())
         && bottomAltTextField.getValue() == null) {
         errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_bottom_alt_empty"));
      }

      if (AltitudeType.MSL.toString().equals(topAltTypeComboBox.getSelectedValue())
         && topAltTextField.getValue() == null) {
         errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_top_alt_empty"));
      }

      if (getSelectedRadiusUnit() == null) {
         errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_radius_unit_not_selected"));
      }

      // The range check runs only when both types are MSL and both values exist; both values are
      // in the same unit, so they are compared without conversion.
      if (AltitudeType.MSL.toString().equals(bottomAltTypeComboBox.getSelectedValue())
         && AltitudeType.MSL.toString().equals(topAltTypeComboBox.getSelectedValue())
         && topAltTextField.getValue() != null
         && bottomAltTextField.getValue() != null) {
         // Equal altitudes are rejected too: bottom 1500 and top 1500 fails, top 1501 passes.
         if (topAltTextField.getValue() <= bottomAltTextField.getValue()) {
            errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_invalid_altitude_range"));
         }
      }

      // The HTML wrapper makes JOptionPane render each br as a line break, giving one error per
      // line.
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

      // True only when no check added an error.
      return errors.size() == 0;
   }

   /**
    * Null unless OK passed validation on this dialog.
    */
   public AirspaceArea getAirspaceArea() {
      return airspaceArea;
   }

   /**
    * Returns the code of the selected unit button, checked in the order nm, km, sm, ft. These
    * codes go straight to UnitUtil.recalculateDistance. A null result means no unit is chosen:
    * updateMapShape then draws no circle and doValidate reports an error.
    */
   private String getSelectedRadiusUnit() {
      if (nmRadioButton.isSelected()) {
         return "nm";
      }
      if (kmRadioButton.isSelected()) {
         return "km";
      }
      if (smRadioButton.isSelected()) {
         return "sm";
      }
      if (ftRadioButton.isSelected()) {
         return "ft";
      }

      return null;
   }
}
