/*
 * Collects the settings for importing user points from a delimited text file: the file path, a
 * one-character separator, and which numbered columns hold latitude, longitude, name and,
 * optionally, tags. Clicking OK runs doValidate, which gathers every missing input into one error
 * list. If nothing is missing, importAction saves the chosen path in SettingsBean, hides the map
 * panel, starts the wait dialog and passes the values to an ImportUserPointsFromCustomCsvTask on a
 * new thread. The dialog then hides at once, without waiting for the import to finish.
 */
package main.java.guru.vfrflight.gui.flightplan.userpoint;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.combo.NumericComboBox;
import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.flightplan.wait.PleaseWaitDialog;
import main.java.guru.vfrflight.gui.swing.JTextFieldLimit;
import main.java.guru.vfrflight.gui.swing.panel.file.FileChooserPanel;
import main.java.guru.vfrflight.gui.task.ImportUserPointsFromCustomCsvTask;
import main.java.guru.vfrflight.gui.task.RefreshAllTask;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.VfrUtil;

public class UserPointsImportCustomCsvDialog extends JDialog {

  private static final long serialVersionUID = 8627368452937712679L;

  /**
   * These inputs are read only when OK is clicked, so after the dialog has been hidden and shown
   * again they still hold the last values entered.
   */
  private FileChooserPanel fileChooserPanel;
  private JTextField separatorTextField;
  private NumericComboBox latComboBox;
  private NumericComboBox lonComboBox;
  private NumericComboBox nameComboBox;
  private NumericComboBox tagsComboBox;

  /**
   * The parent dialog is handed to the import task, not used by this dialog itself.
   */
  private final UserPointsDialog mainDialog;

  public UserPointsImportCustomCsvDialog(UserPointsDialog mainDialog) {
    super(mainDialog);
    // With DO_NOTHING_ON_CLOSE set below, the window's close box goes through this listener, so
    // closing the window acts like Cancel.
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        closeWindowAction();
      }
    });

    this.mainDialog = mainDialog;
    setTitle(Messages.getInstance().get("export"));
    setModal(true);
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout(0, 0));

    Panel mainPanel = new Panel();
    getContentPane().add(mainPanel);
    mainPanel.setLayout(new BorderLayout(0, 0));

    JPanel buttonPanel = new JPanel();
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);

    JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
    okButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        importAction();
      }
    });
    buttonPanel.add(okButton);

    JButton cancelButton = new JButton(Messages.getInstance().get("cancel_button"));
    cancelButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        closeWindowAction();
      }
    });
    buttonPanel.add(cancelButton);
    
    
    JPanel centerPanel = new JPanel();
    mainPanel.add(centerPanel, BorderLayout.CENTER);
    centerPanel.setLayout(new BorderLayout(0, 0));
    
    JPanel filePanel = new JPanel();
    centerPanel.add(filePanel, BorderLayout.NORTH);

    fileChooserPanel = new FileChooserPanel(Messages.getInstance().get(
        "user_points_custom_csv_import_dialog_select_file_path"), Messages
        .getInstance().get("csv_files"), "CSV", true, 40);
    fileChooserPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
    filePanel.add(fileChooserPanel);
    
    JPanel southPanel = new JPanel();
    centerPanel.add(southPanel, BorderLayout.SOUTH);
    southPanel.setLayout(new BorderLayout(0, 0));
    
    JPanel coordinatesPanel = new JPanel();
    southPanel.add(coordinatesPanel, BorderLayout.CENTER);
    coordinatesPanel.setLayout(new BorderLayout(0, 0));
    
    JPanel latLonPanel = new JPanel();
    coordinatesPanel.add(latLonPanel, BorderLayout.NORTH);
    
    JLabel latitudeLabel = new JLabel(Messages.getInstance().get("user_points_custom_csv_import_dialog_latitude"));
    latLonPanel.add(latitudeLabel);
    
    // Offers columns 1 to 25 plus an empty entry, so no field can map to a column beyond 25.
    NumericComboBoxItem[] values = createColumnItems(Messages.getInstance().
        get("user_points_custom_csv_import_dialog_column_prefix"), 
        25);
    
    // All four combo boxes are built from this same item array.
    latComboBox = new NumericComboBox(values);
    latLonPanel.add(latComboBox);
    
    JLabel longitudeLabel = new JLabel(Messages.getInstance().get("user_points_custom_csv_import_dialog_longitude"));
    latLonPanel.add(longitudeLabel);
    
    lonComboBox = new NumericComboBox(values);
    latLonPanel.add(lonComboBox);
    
    JPanel namesPanel = new JPanel();
    coordinatesPanel.add(namesPanel, BorderLayout.CENTER);
    
    JLabel nameLabel = new JLabel(Messages.getInstance().get("user_points_custom_csv_import_dialog_name"));
    namesPanel.add(nameLabel);
    
    nameComboBox = new NumericComboBox(values);
    namesPanel.add(nameComboBox);
    
    JLabel tagsLabel = new JLabel(Messages.getInstance().get("user_points_custom_csv_import_dialog_tags"));
    namesPanel.add(tagsLabel);
    
    tagsComboBox = new NumericComboBox(values);
    namesPanel.add(tagsComboBox);
    
    JPanel separatorPanel = new JPanel();
    southPanel.add(separatorPanel, BorderLayout.NORTH);
    
    JLabel separatorLabel = new JLabel(Messages.getInstance().get("user_points_custom_csv_import_dialog_separator"));
    separatorPanel.add(separatorLabel);
    
    separatorTextField = new JTextField();
    separatorTextField.setDocument(new JTextFieldLimit(1));
    // Defaults to a comma; importAction passes only the first character of this text.
    separatorTextField.setText(",");
    separatorTextField.setHorizontalAlignment(SwingConstants.CENTER);
    separatorPanel.add(separatorTextField);
    separatorTextField.setColumns(5);
    
    setSize(500, 300);
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    // The centre is worked out from the 500x300 size set above, before pack() resizes the dialog;
    // on a 1920x1080 screen the top-left corner lands at (710, 390).
    setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2
        - this.getSize().height / 2);
    ImageIcon icon = new ImageIcon("img/icon.png");
    setIconImage(icon.getImage());
    setModal(true);
    pack();
  }

  // The first item is empty and stands for "no column selected".
  private NumericComboBoxItem[] createColumnItems(String prefix, int numValues) {
    // One slot more than numValues, because index 0 holds the empty entry; numValues 25 gives 26
    // items.
    NumericComboBoxItem values[] = new NumericComboBoxItem[numValues + 1];

    // The null value on the empty entry is what lets isAnySelected tell "no column" apart from a
    // real column number.
    values[0] = new NumericComboBoxItem("", null);
    for (int col = 1; col < values.length; col++) {
      // Each label is the prefix, a space and the 1-based column number, and the item's value is
      // that same number: col 3 becomes prefix + " 3" with value 3.
      values[col] = new NumericComboBoxItem(prefix + " " + col, col);
    }
    return values;
  }
  
  private void importAction() {
    if (doValidate()) {
      // Stores the path so a later file dialog can open from the same place.
      SettingsBean.getInstance().setFileOpenPath(fileChooserPanel.getChosenPath());

      MapFrame.getInstance().hidePanel();
      PleaseWaitDialog.getInstance().start();
      
      // charAt(0) relies on doValidate having already rejected an empty separator. The tags column
      // can still be the empty entry, because doValidate does not check it.
      new Thread(new ImportUserPointsFromCustomCsvTask(mainDialog,
          fileChooserPanel.getChosenPath(),
          separatorTextField.getText().charAt(0), latComboBox.getSelectedValue(),
          lonComboBox.getSelectedValue(), nameComboBox.getSelectedValue(), 
          tagsComboBox.getSelectedValue())).start();

      // Hides the dialog right after the thread starts, so the import keeps running on its own
      // thread after the dialog is gone.
      closeWindowAction();
    }
  }
  
  
  /**
   * Runs every check instead of stopping at the first failure, so the user sees all problems in a
   * single dialog. Returns true only when the list is empty.
   */
  private boolean doValidate() {
    List<String> errors = new ArrayList<String>();

    if (!fileChooserPanel.isPathSelected()) {
      errors.add(Messages.getInstance().get("user_points_custom_csv_import_dialog_file_path_empty"));
    }

    if (StringUtil.isEmpty(separatorTextField.getText())) {
      errors.add(Messages.getInstance().get("user_points_custom_csv_import_dialog_separator_empty"));
    }
    if (!latComboBox.isAnySelected()) {
      errors.add(Messages.getInstance().get("user_points_custom_csv_import_dialog_latitude_empty"));
    }
    if (!lonComboBox.isAnySelected()) {
      errors.add(Messages.getInstance().get("user_points_custom_csv_import_dialog_longitude_empty"));
    }
    // Tags have no check, which makes tagsComboBox the one optional column.
    if (!nameComboBox.isAnySelected()) {
      errors.add(Messages.getInstance().get("user_points_custom_csv_import_dialog_name_empty"));
    }
    
    if (errors.size() > 0) {
      VfrUtil.showErrorsListDialog(this, errors);
    }

    return (errors.size() == 0);
  }
  
  private void closeWindowAction() {
    // Only hides the dialog, without disposing of it, so the same instance and its entered values
    // can be shown again.
    this.setVisible(false);
  }

  /**
   * Refreshes the map layers through a RefreshAllTask, then shows a completion message with this
   * dialog as the parent.
   */
  public void importFinishedAction() {
    VfrUtil.setLayerVisibilityAction(new RefreshAllTask());
    JOptionPane.showMessageDialog(this,
        Messages.getInstance().get("open_aip_import_dialog_import_finished"), "",
        JOptionPane.INFORMATION_MESSAGE);
  }
}
