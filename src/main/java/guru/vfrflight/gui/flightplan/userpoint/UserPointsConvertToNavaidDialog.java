/*
 * Builds a modal dialog that turns one user point into a navaid. The constructor lays out fields
 * for ident, navaid type, magnetic variation, elevation and frequency, then fills the ident and
 * variation from the point and shows the point on the map frame. OK runs doValidate and, only when
 * it passes, builds a Navaid from the fields and the point's coordinates, then hides the dialog.
 * Skip and the window close button only hide it. Since the dialog is modal, the caller is blocked
 * until it hides and can then read the result from getNavaid, which is null after a skip.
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
import java.util.List;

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
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Navaid;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.JTextFieldLimit;
import main.java.guru.vfrflight.gui.swing.textfield.DecimalTextField;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * Dialog of converting selected points to navaids.
 * 
 */
public class UserPointsConvertToNavaidDialog extends JDialog {

    private static final long serialVersionUID = 3654264273668803893L;

    /**
     * Source point for the conversion; its GPS place, name, latitude and longitude are read, and
     * it is never changed here.
     */
    private UserPoint userPoint;
    /**
     * Stays null until okAction passes validation, so a skipped or closed dialog leaves getNavaid
     * returning null.
     */
    private Navaid navaid;

    private JTextField identTextField;
    private DecimalTextField magvarTextField;
    private IntegerTextField elevationTextField;
    private DecimalTextField frequencyTextField;

    /**
     * All four buttons share one ButtonGroup, so at most one can be selected; none is selected at
     * first, and doValidate reports that case.
     */
    private JRadioButton vorRadioButton;
    private JRadioButton vorDmeRadioButton;
    private JRadioButton dmeRadioButton;
    private JRadioButton ndbRadioButton;

    /**
     * Create the dialog.
     * 
     * @param mainDialog
     *            main dialog
     * @param userPoint
     *            userPoint object
     */
    public UserPointsConvertToNavaidDialog(JDialog mainDialog, UserPoint userPoint) {

        super(mainDialog);

        setResizable(false);
        setModal(true);

        // Closing the window goes through closeWindowAction, so closing behaves the same as Skip.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                closeWindowAction();
            }
        });
        // Turns off the default close handling so the listener above is the only thing that reacts
        // to the close button; the dialog is hidden rather than disposed, and its result stays
        // readable.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

        this.userPoint = userPoint;

        JPanel panel_3 = new JPanel();
        getContentPane().add(panel_3);
        panel_3.setLayout(new BorderLayout(0, 0));

        JPanel contentPanel = new JPanel();
        contentPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        panel_3.add(contentPanel, BorderLayout.CENTER);
        contentPanel.setLayout(new BorderLayout(0, 0));

        JPanel namePanel = new JPanel();
        contentPanel.add(namePanel, BorderLayout.NORTH);

        JLabel identLabel = new JLabel(Messages.getInstance().get(
                "user_points_convert_dialog_convert_to_ident"));
        namePanel.add(identLabel);

        identTextField = new JTextField();
        identTextField.setHorizontalAlignment(SwingConstants.CENTER);
        // doValidate also rejects an ident longer than three characters.
        identTextField.setDocument(new JTextFieldLimit(3));
        namePanel.add(identTextField);
        identTextField.setColumns(5);

        JPanel panel_1 = new JPanel();
        contentPanel.add(panel_1, BorderLayout.CENTER);
        panel_1.setLayout(new BorderLayout(0, 0));

        JPanel typePanel = new JPanel();
        panel_1.add(typePanel, BorderLayout.NORTH);

        vorRadioButton = new JRadioButton("VOR");
        typePanel.add(vorRadioButton);

        vorDmeRadioButton = new JRadioButton("VOR-DME");
        typePanel.add(vorDmeRadioButton);

        dmeRadioButton = new JRadioButton("DME");
        typePanel.add(dmeRadioButton);

        ndbRadioButton = new JRadioButton("NDB");
        typePanel.add(ndbRadioButton);

        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(vorRadioButton);
        buttonGroup.add(vorDmeRadioButton);
        buttonGroup.add(dmeRadioButton);
        buttonGroup.add(ndbRadioButton);

        JPanel panel = new JPanel();
        panel_1.add(panel, BorderLayout.CENTER);
        panel.setLayout(new BorderLayout(0, 0));

        JPanel magvarElevPanel = new JPanel();
        panel.add(magvarElevPanel, BorderLayout.NORTH);

        JLabel magvarLabel = new JLabel(Messages.getInstance().get(
                "user_points_convert_dialog_convert_to_magvar"));
        magvarElevPanel.add(magvarLabel);

        magvarTextField = new DecimalTextField(DecimalTextField.POSITIVE_VALUES_ONLY);
        magvarTextField.setHorizontalAlignment(SwingConstants.CENTER);
        magvarElevPanel.add(magvarTextField);
        magvarTextField.setColumns(7);

        // The label carries the configured altitude unit because the elevation is typed in that
        // unit and converted to feet in okAction.
        JLabel elevationLabel = new JLabel(Messages.getInstance().get(
                "user_points_convert_dialog_convert_to_elevation")
                + UnitUtil.getAltitudeUnit());
        magvarElevPanel.add(elevationLabel);

        elevationTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
        magvarElevPanel.add(elevationTextField);
        elevationTextField.setColumns(7);

        JPanel panel_2 = new JPanel();
        panel.add(panel_2, BorderLayout.CENTER);
        panel_2.setLayout(new BorderLayout(0, 0));

        JPanel frequencyPanel = new JPanel();
        panel_2.add(frequencyPanel, BorderLayout.NORTH);

        JLabel frequencyLabel = new JLabel(Messages.getInstance().get(
                "user_points_convert_dialog_convert_to_frequency"));
        frequencyPanel.add(frequencyLabel);

        frequencyTextField = new DecimalTextField(DecimalTextField.POSITIVE_VALUES_ONLY);
        frequencyTextField.setHorizontalAlignment(SwingConstants.CENTER);
        frequencyPanel.add(frequencyTextField);
        frequencyTextField.setColumns(7);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        panel_3.add(buttonPanel, BorderLayout.SOUTH);

        JButton okButton = new JButton(Messages.getInstance().get("ok_button"));
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                okAction();
            }
        });
        buttonPanel.add(okButton);

        JButton skipButton = new JButton(Messages.getInstance().get("skip_button"));
        skipButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                closeWindowAction();
            }
        });
        buttonPanel.add(skipButton);
        // pack applies the preferred size, so getSize below is known before the dialog is centred.
        setPreferredSize(new Dimension(500, 230));
        pack();

        // center to screen
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Subtracts half the dialog size from the screen centre; on a 1920x1080 screen a 500x230
        // dialog lands at (710, 425).
        this.setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);

        // set window icon
        ImageIcon img = new ImageIcon("img/icon.png");
        setIconImage(img.getImage());

        // Runs last because it writes into text fields created above.
        updateData();

    }

    /**
     * Initial update requested data.
     */
    private void updateData() {

        GpsPlace place = userPoint.getGpsPlace();
        // Moves the map to the point and marks it temporarily, so the user can see which point is
        // being converted.
        MapFrame.getInstance().centerOnPoint(place, 7);
        MapFrame.getInstance().setPlaceTempHighlightMode(place);

        // A null name leaves the ident empty, and doValidate then reports it. Otherwise up to
        // three leading characters are used in upper case: "Alpha" gives "ALP" and "xy" gives
        // "XY".
        if (userPoint.getName() != null) {
            int len = Math.min(userPoint.getName().length(), 3);
            identTextField.setText(userPoint.getName().substring(0, len).toUpperCase());
        }

        // Pre-fills the magnetic declination at the point, rounded to one decimal, so 4.37 shows
        // as 4.4.
        magvarTextField.setValue(NumberUtil.roundDouble(SettingsBean.getInstance().getDeclinationCalculator()
                .getMagneticDeclination(place), 1));

    }

    /**
     * Close window handler. If navaid not set returns null on next method call.
     */
    private void closeWindowAction() {
        // Only hides the dialog; navaid keeps whatever okAction set, or null.
        setVisible(false);
    }

    /**
     * Used when wants to save data to navaid.
     */
    private void okAction() {

        // On failure doValidate has already shown the errors, and the dialog stays open for
        // correction.
        if (doValidate()) {
            // if validation passes

            navaid = new Navaid();
            // Upper-cased again because the user may have typed lower-case letters after the
            // prefill.
            navaid.setIdent(identTextField.getText().toUpperCase());

            // Elevation is optional; when it is empty, no altitude is set on the navaid.
            if (elevationTextField.getValue() != null) {
                int alt = elevationTextField.getValue();
                // convert to feet
                if (! ("ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) ) {
                    alt = (int)(Math.round(UnitUtil.recalculateAltitude(alt, SettingsBean.getInstance().getParamUnitsAltitude(), "ft", false)));
                }
                navaid.setAlt(alt);
            }
            // The position comes from the user point, since the form has no coordinate fields.
            navaid.setLat(userPoint.getLat());
            navaid.setLon(userPoint.getLon());
            navaid.setMagvar(magvarTextField.getValue());

            // Validation guarantees one button is selected, so the final else can only mean DME.
            String type = null;
            if (vorDmeRadioButton.isSelected()) {
                type = "VOR-DME";
            } else if (vorRadioButton.isSelected()) {
                type = "VOR";
            } else if (ndbRadioButton.isSelected()) {
                type = "NDB";
            } else {
                type = "DME";
            }
            navaid.setType(type);
            // The type is passed along with the frequency, so it must be set before this call.
            navaid.setFreq(frequencyTextField.getValue(), type);

            // Hides the dialog only after navaid is fully built, so the unblocked caller sees a
            // complete object.
            closeWindowAction();
        }

    }

    /**
     * Check entered values for validity.
     * 
     * @return true if everything is OK
     */
    private boolean doValidate() {

        // Errors are collected rather than returned at the first one, so the user sees every
        // problem in one message.
        List<String> errors = new ArrayList<String>();

        if (StringUtil.isEmpty(identTextField.getText()) || identTextField.getText().length() > 3) {
            errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_ident"));
        }

        // An empty variation is not an error: it is filled with the declination at the point, here
        // unrounded, unlike the prefill in updateData.
        if (magvarTextField.getValue() == null) {
            magvarTextField.setValue(SettingsBean.getInstance().getDeclinationCalculator()
                    .getMagneticDeclination(userPoint.getGpsPlace()));
        }

        if (frequencyTextField.getValue() == null) {
            errors.add(Messages.getInstance().get(
                    "user_points_convert_dialog_convert_to_empty_frequency"));
        }

        if (!(vorRadioButton.isSelected() || vorDmeRadioButton.isSelected() || dmeRadioButton.isSelected() || ndbRadioButton
                .isSelected())) {
            errors.add(Messages.getInstance().get(
                    "user_points_convert_dialog_convert_to_no_type_selected"));
        }

        // Wrapped in html with a line break after each entry so that each error shows on its own
        // line in the message box.
        if (errors.size() > 0) {
            StringBuilder sb = new StringBuilder();

            sb.append("<html>");
            for (String error : errors) {
                sb.append(error);
                sb.append("<br/>");
            }
            sb.append("</html>");

            JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"),
                    JOptionPane.ERROR_MESSAGE);
        }

        // True only when no error was added; the magvar fallback never counts as an error.
        return errors.size() == 0;

    }

    /**
     * Get created navaid.
     * 
     * @return navaid
     */
    public Navaid getNavaid() {
        // Null unless OK was pressed and validation passed, because only okAction assigns this
        // field.
        return this.navaid;
    }

}
