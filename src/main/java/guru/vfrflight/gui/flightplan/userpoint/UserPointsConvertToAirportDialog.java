/*
 * Modal dialog that turns a user point into an airport record. It prefills the ident and magnetic
 * variation from the point and asks the user for a name and an elevation. The constructor builds
 * the Swing layout and then calls updateData, which also centres the shared map frame on the point
 * and highlights it. okAction runs doValidate first, and only on success does it build the airport
 * and hide the dialog. The caller reads getAirport after the dialog is hidden; it is null when the
 * user skipped or closed the window without a successful OK.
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.UserPoint;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.swing.JTextFieldLimit;
import main.java.guru.vfrflight.gui.swing.textfield.DecimalTextField;
import main.java.guru.vfrflight.gui.swing.textfield.IntegerTextField;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.UnitUtil;

public class UserPointsConvertToAirportDialog extends JDialog {
    
    /** UID */
    private static final long serialVersionUID = 4981277673643532599L;

    /** user point */
    private UserPoint userPoint;

    /** airport result */
    private Airport airport;

    /** text field */
    private JTextField identTextField;

    /** text field */
    private DecimalTextField magvarTextField;

    /** text field */
    private IntegerTextField elevationTextField;

    /** text field */
    private JTextField nameTextField;

    /**
     * constructor
     */
    public UserPointsConvertToAirportDialog(JDialog mainDialog, UserPoint userPoint) {
        // Passing the parent dialog as owner ties this dialog's window to it.
        super(mainDialog);

        setResizable(false);
        // Being modal, showing the dialog blocks the caller until it is hidden, so getAirport is
        // read only after the user has finished.
        setModal(true);
        // The window close button goes through closeWindowAction, just like Skip.
        // DO_NOTHING_ON_CLOSE below stops Swing from also hiding or disposing the dialog on its
        // own.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                closeWindowAction();
            }
        });
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

        this.userPoint = userPoint;

        JPanel dialogPanel = new JPanel();
        getContentPane().add(dialogPanel);
        dialogPanel.setLayout(new BorderLayout(0, 0));

        JPanel contentPanel = new JPanel();
        contentPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        dialogPanel.add(contentPanel, BorderLayout.CENTER);
        contentPanel.setLayout(new BorderLayout(0, 0));

        JPanel namePanel = new JPanel();
        contentPanel.add(namePanel, BorderLayout.NORTH);

        JLabel identLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to_ident"));
        namePanel.add(identLabel);

        identTextField = new JTextField();
        identTextField.setHorizontalAlignment(SwingConstants.CENTER);
        // The document caps input at four characters. This matches the truncation in updateData
        // and the length check in doValidate.
        identTextField.setDocument(new JTextFieldLimit(4));
        namePanel.add(identTextField);
        identTextField.setColumns(5);

        JPanel detailsPanel = new JPanel();
        contentPanel.add(detailsPanel, BorderLayout.CENTER);
        detailsPanel.setLayout(new BorderLayout(0, 0));

        JPanel typePanel = new JPanel();
        detailsPanel.add(typePanel, BorderLayout.NORTH);

        JLabel nameLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to_name"));
        typePanel.add(nameLabel);

        nameTextField = new JTextField();
        nameTextField.setHorizontalAlignment(SwingConstants.CENTER);
        nameTextField.setColumns(30);
        typePanel.add(nameTextField);

        JPanel fieldsPanel = new JPanel();
        detailsPanel.add(fieldsPanel, BorderLayout.CENTER);
        fieldsPanel.setLayout(new BorderLayout(0, 0));

        JPanel magvarElevPanel = new JPanel();
        fieldsPanel.add(magvarElevPanel, BorderLayout.NORTH);

        JLabel magvarLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to_magvar"));
        magvarElevPanel.add(magvarLabel);

        magvarTextField = new DecimalTextField(DecimalTextField.POSITIVE_VALUES_ONLY);
        magvarTextField.setHorizontalAlignment(SwingConstants.CENTER);
        magvarElevPanel.add(magvarTextField);
        magvarTextField.setColumns(7);

        // The label shows the altitude unit from the settings, because the elevation is typed in
        // that unit and only converted to feet in okAction.
        JLabel elevationLabel = new JLabel(Messages.getInstance().get("user_points_convert_dialog_convert_to_elevation")
                + UnitUtil.getAltitudeUnit());
        magvarElevPanel.add(elevationLabel);

        elevationTextField = new IntegerTextField(IntegerTextField.POSITIVE_VALUES_ONLY);
        magvarElevPanel.add(elevationTextField);
        elevationTextField.setColumns(7);

        JPanel spacerPanel = new JPanel();
        fieldsPanel.add(spacerPanel, BorderLayout.CENTER);
        spacerPanel.setLayout(new BorderLayout(0, 0));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        dialogPanel.add(buttonPanel, BorderLayout.SOUTH);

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

        // The preferred size is set before pack so the packed size is fixed. The centring below
        // uses it: on a 1920x1080 screen a 500x190 dialog is placed at 710,445.
        setPreferredSize(new Dimension(500, 190));
        this.pack();

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
        // The icon is loaded from a path relative to the working directory.
        ImageIcon img = new ImageIcon("img/icon.png");
        this.setIconImage(img.getImage());

        // update data on screen
        updateData();
    }

    /**
     * update data
     */
    private void updateData() {
        // The map is centred on the point and temporarily highlighted so the user can see which
        // point is being converted.
        GpsPlace place = userPoint.getGpsPlace();

        // point map on same place
        MapFrame.getInstance().centerOnPoint(place, 7);
        MapFrame.getInstance().setPlaceTempHighlightMode(place);

        // ident
        if (userPoint.getName() != null) {
            // The ident takes at most the first four characters of the point name, upper-cased, so
            // "ab" becomes "AB" and "lkxyz" becomes "LKXY". A null name leaves the field empty,
            // and doValidate then rejects it.
            int len = Math.min(userPoint.getName().length(), 4);
            identTextField.setText(userPoint.getName().substring(0, len).toUpperCase());
        }

        // magvar
        magvarTextField.setValue(NumberUtil.roundDouble(SettingsBean.getInstance().getDeclinationCalculator()
                .getMagneticDeclination(place), 1));
    }

    /**
     * close window action
     */
    private void closeWindowAction() {
        // The dialog is only hidden, not disposed, so the airport field stays readable afterwards.
        setVisible(false);
    }

    /**
     * ok action
     */
    private void okAction() {
        // validate
        if (doValidate()) {

            // The airport is created only after validation passes. Its position is copied
            // unchanged from the user point.
            airport = new Airport();
            airport.setIdent(identTextField.getText().trim().toUpperCase());
            airport.setName(nameTextField.getText().trim());
            airport.setLat(userPoint.getLat());
            airport.setLon(userPoint.getLon());

            // An empty magvar field has already been refilled by doValidate before this point.
            airport.setMagvar(magvarTextField.getValue());

            if (elevationTextField.getValue() != null) {
                // convert altitude to feet
                int alt = elevationTextField.getValue();
                // Elevation is stored in feet. Any other unit setting is recalculated to feet and
                // rounded to the nearest whole foot, so for example 984.25 becomes 984.
                if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
                    alt = (int) Math.round(UnitUtil.recalculateAltitude(alt, SettingsBean.getInstance()
                            .getParamUnitsAltitude(), "ft", false));
                }
                airport.setElev(alt);
            }

            closeWindowAction();
        }
    }

    /**
     * do validate
     * 
     * @return true, if validate
     */
    private boolean doValidate() {
        // Errors are collected rather than returned early, so every problem is reported in one
        // message.
        List<String> errors = new ArrayList<String>();

        // ident
        if (StringUtil.isEmpty(identTextField.getText()) || identTextField.getText().length() > 4) {
            errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_invalid_ident"));
        }

        // magvar
        if (magvarTextField.getValue() == null) {
            // use default magvar calculator
            magvarTextField.setValue(SettingsBean.getInstance().getDeclinationCalculator()
                    .getMagneticDeclination(userPoint.getGpsPlace()));

        }

        // elevation
        if (elevationTextField.getValue() == null) {
            // Elevation is mandatory, because there is no fallback value for it.
            errors.add(Messages.getInstance().get("user_points_convert_dialog_convert_to_empty_elevation"));
        }

        // show error message, if errors
        if (errors.size() > 0) {
            // The messages are wrapped in HTML with line breaks so that JOptionPane shows each
            // error on its own line.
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

        // Returns true only when no error was added, which lets okAction build the airport.
        return errors.size() == 0;
    }

    /**
     * @return the airport
     */
    public Airport getAirport() {
        // Returns null until OK has passed validation.
        return airport;
    }

}
