/*
 * Lets the user turn the current flight plan's route into an FSX flight plan, either saved to a
 * chosen .pln file or written to a temporary file and sent to the simulator. Construction looks up
 * the departure airport near the route's first point and lists its start positions after a blank
 * entry. The blank entry means a runway heading is typed by hand, while a real start disables that
 * field and lets the user mark the spot on the shared map window. Both export buttons run
 * doValidate, then copy the runway, start position and VFR/IFR choice onto the route before
 * FsxUtil writes the file.
 */
package main.java.guru.vfrflight.gui.flightplan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.ExtensionFileFilter;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.combo.item.ComboBoxItem;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirportStart;
import main.java.guru.vfrflight.core.sql.filter.AirportFilter;
import main.java.guru.vfrflight.sql.facade.AirportFacade;
import main.java.guru.vfrflight.util.DBUtil;
import main.java.guru.vfrflight.util.FsxUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GuiUtil;
import main.java.guru.vfrflight.util.IO.IOUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.guru.vfrflight.util.StringUtil;

/**
 * Klasa okna dialogowego do eksportu planu lotu do FSX
 */
public class FsxExportDialog extends JDialog {

    private static final long serialVersionUID = 8803292807398680771L;
    /**
     * Runway heading typed by the user, accepted from 1 to 36 by doValidate; enabled only while
     * the blank start entry is selected.
     */
    private JTextField departureRwyTextField;
    /**
     * Index 0 always holds a blank item with a null value; any later items hold the departure
     * airport's start positions.
     */
    private JComboBox<ComboBoxItem<AirportStart>> departurePositionComboBox;
    private JRadioButton vfrRadioButton;
    private JRadioButton ifrRadioButton;
    /**
     * Enabled only when a real start position is selected; while it is checked, the map shows a
     * marker at that position.
     */
    private JCheckBox showOnMapCheckbox;

    /**
     * Konstruktor
     * 
     * @param parent
     */
    public FsxExportDialog(JFrame parent) {
        super(parent);
        // Closing from the title bar comes here instead of a default action, so the map marker is
        // cleared just as with the Cancel button.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent arg0) {
                closeWindowAction();
            }
        });
        setResizable(false);
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        setTitle("VfrFlight: " + Messages.getInstance().get("fsx_export_frame_title"));
        getContentPane().setLayout(new GridLayout(0, 1, 0, 0));

        Panel panel = new Panel();
        getContentPane().add(panel);
        panel.setLayout(new BorderLayout(0, 0));

        JPanel panel_2 = new JPanel();
        panel_2.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        panel.add(panel_2, BorderLayout.CENTER);
        GridBagLayout gbl_panel_2 = new GridBagLayout();
        gbl_panel_2.columnWidths = new int[] { 436 };
        gbl_panel_2.rowHeights = new int[] { 56, 38, 102};
        gbl_panel_2.columnWeights = new double[] { 0.0 };
        gbl_panel_2.rowWeights = new double[] { 0.0, 0.0, 0.0};
        panel_2.setLayout(gbl_panel_2);

        JLabel lblPierwszyIOstatni = new JLabel(Messages.getInstance().get("fsx_export_frame_description"));
        lblPierwszyIOstatni.setVerticalAlignment(SwingConstants.TOP);
        lblPierwszyIOstatni.setHorizontalAlignment(SwingConstants.CENTER);
        GridBagConstraints gbc_lblPierwszyIOstatni = new GridBagConstraints();
        gbc_lblPierwszyIOstatni.fill = GridBagConstraints.BOTH;
        gbc_lblPierwszyIOstatni.insets = new Insets(0, 0, 5, 0);
        gbc_lblPierwszyIOstatni.gridx = 0;
        gbc_lblPierwszyIOstatni.gridy = 0;
        panel_2.add(lblPierwszyIOstatni, gbc_lblPierwszyIOstatni);
        
        JPanel flightPlanTypePanel = new JPanel();
        flightPlanTypePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        GridBagConstraints gbc_flightPlanTypePanel = new GridBagConstraints();
        gbc_flightPlanTypePanel.fill = GridBagConstraints.BOTH;
        gbc_flightPlanTypePanel.insets = new Insets(0, 0, 5, 0);
        gbc_flightPlanTypePanel.gridx = 0;
        gbc_flightPlanTypePanel.gridy = 1;
        panel_2.add(flightPlanTypePanel, gbc_flightPlanTypePanel);
        
                JLabel rulesLabel = new JLabel(Messages.getInstance().get("fsx_export_frame_flight_plan_type"));
                flightPlanTypePanel.add(rulesLabel);
                
                vfrRadioButton = new JRadioButton("VFR");
                flightPlanTypePanel.add(vfrRadioButton);
                vfrRadioButton.setSelected(true);
                
                ifrRadioButton = new JRadioButton("IFR");
                flightPlanTypePanel.add(ifrRadioButton);
                
                ButtonGroup buttonGroup = new ButtonGroup();
                buttonGroup.add(vfrRadioButton);
                buttonGroup.add(ifrRadioButton);

        JPanel startingPlacePanel = new JPanel();
        startingPlacePanel
                .setBorder(new CompoundBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), new EmptyBorder(5, 0, 5, 0)));
        GridBagConstraints gbc_startingPlacePanel = new GridBagConstraints();
        gbc_startingPlacePanel.fill = GridBagConstraints.BOTH;
        gbc_startingPlacePanel.gridx = 0;
        gbc_startingPlacePanel.gridy = 2;
        panel_2.add(startingPlacePanel, gbc_startingPlacePanel);
        startingPlacePanel.setLayout(new BorderLayout(0, 0));

        JPanel departureDirectionPanel = new JPanel();
        departureDirectionPanel.setBorder(new EmptyBorder(0, 10, 5, 20));
        startingPlacePanel.add(departureDirectionPanel, BorderLayout.NORTH);
        departureDirectionPanel.setLayout(new BorderLayout(0, 0));

        // The label appends the name of the route's first point, so the route must have at least
        // one point when the dialog is created.
        JLabel lblKierunekOdlotuZ = new JLabel(Messages.getInstance().get("fsx_export_frame_departure_direction")
                + FlightPlanBean.getInstance().getRoute().getPoints().get(0).getName());
        departureDirectionPanel.add(lblKierunekOdlotuZ, BorderLayout.WEST);

        departureRwyTextField = new JTextField();
        departureDirectionPanel.add(departureRwyTextField, BorderLayout.EAST);
        departureRwyTextField.setHorizontalAlignment(SwingConstants.CENTER);
        // The default heading of 36 passes doValidate unchanged.
        departureRwyTextField.setText("36");
        departureRwyTextField.setColumns(5);

        JPanel parkingPlacePanel = new JPanel();
        startingPlacePanel.add(parkingPlacePanel, BorderLayout.CENTER);
        GridBagLayout gbl_parkingPlacePanel = new GridBagLayout();
        gbl_parkingPlacePanel.columnWidths = new int[] { 172, 70,170 };
        gbl_parkingPlacePanel.rowHeights = new int[] { 22, 23};
        gbl_parkingPlacePanel.columnWeights = new double[] { 0.0, 0.0, 0.0 };
        gbl_parkingPlacePanel.rowWeights = new double[] { 0.0, 0.0 };
        parkingPlacePanel.setLayout(gbl_parkingPlacePanel);

        departurePositionComboBox = new JComboBox<ComboBoxItem<AirportStart>>();
        GridBagConstraints gbc_departurePositionComboBox = new GridBagConstraints();
        gbc_departurePositionComboBox.anchor = GridBagConstraints.NORTH;
        gbc_departurePositionComboBox.fill = GridBagConstraints.HORIZONTAL;
        gbc_departurePositionComboBox.insets = new Insets(0, 0, 5, 0);
        gbc_departurePositionComboBox.gridwidth = 2;
        gbc_departurePositionComboBox.gridx = 1;
        gbc_departurePositionComboBox.gridy = 0;
        parkingPlacePanel.add(departurePositionComboBox, gbc_departurePositionComboBox);
        // Each selection change brings the runway field, the checkbox and the map marker back in
        // line.
        departurePositionComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent arg0) {
                departurePositionChanged();

            }
        });

        JLabel lblNewLabel = new JLabel(Messages.getInstance().get("fsx_export_frame_or_parking_spot"));
        GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
        gbc_lblNewLabel.fill = GridBagConstraints.BOTH;
        gbc_lblNewLabel.insets = new Insets(0, 0, 5, 5);
        gbc_lblNewLabel.gridx = 0;
        gbc_lblNewLabel.gridy = 0;
        parkingPlacePanel.add(lblNewLabel, gbc_lblNewLabel);
        
        showOnMapCheckbox = new JCheckBox(Messages.getInstance().get("fsx_export_frame_show_spot_on_map"));
        GridBagConstraints gbc_showOnMapCheckbox = new GridBagConstraints();
        gbc_showOnMapCheckbox.anchor = GridBagConstraints.NORTH;
        gbc_showOnMapCheckbox.fill = GridBagConstraints.HORIZONTAL;
        gbc_showOnMapCheckbox.gridx = 2;
        gbc_showOnMapCheckbox.gridy = 1;
        parkingPlacePanel.add(showOnMapCheckbox, gbc_showOnMapCheckbox);
        showOnMapCheckbox.setHorizontalAlignment(SwingConstants.RIGHT);
        showOnMapCheckbox.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
               toggleShowOnMapAction();
                
            }
        });

        JPanel panel_1 = new JPanel();
        panel_1.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        panel.add(panel_1, BorderLayout.SOUTH);

        JButton eksportujButton = new JButton(Messages.getInstance().get("export_button"));
        eksportujButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                exportAction();
            }
        });
        panel_1.add(eksportujButton);

        JButton sendToSimButton = new JButton(Messages.getInstance().get("fsx_export_frame_send_to_sim"));
        sendToSimButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                sendToSimAction();
            }
        });
        panel_1.add(sendToSimButton);

        JButton anulujButton = new JButton(Messages.getInstance().get("cancel_button"));
        anulujButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                closeWindowAction();
            }
        });
        panel_1.add(anulujButton);

        this.setSize(462, 301);

        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog on the screen; for a 1920x1080 screen and the 462x301 size, x = 960 -
        // 231 = 729 and y = 540 - 150 = 390, using integer division.
        this.setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);

        ImageIcon img = new ImageIcon("img/icon.png");
        this.setIconImage(img.getImage());

        // Runs last, so the combo box, runway field and checkbox all exist when
        // departurePositionChanged runs at its end.
        updateValues();

    }
    
    /**
     * Akcja wyświetlania pozycji startowej na mapie
     */
    public void toggleShowOnMapAction() {
        // Called both by the checkbox and by departurePositionChanged, so the marker follows the
        // checkbox state after every selection change.
        if (showOnMapCheckbox.isSelected()) {
            centerMapOnDeparturePosition();
        } else {
            clearMapFromDepartureMarker();
        }
    }
    
    /**
     * Wyśrodkowanie mapy na wybranej pozycji startowej
     */
    public void centerMapOnDeparturePosition() {
        // Index 0 is the blank entry with a null value, so it is skipped; the marker is set before
        // centring, so the single updateMap redraws both changes.
        if (departurePositionComboBox.getSelectedIndex() > 0) {
            ComboBoxItem<AirportStart> selStart = (ComboBoxItem<AirportStart>) departurePositionComboBox.getSelectedItem();
            GpsPlace point = selStart.getValue().getGpsPlace();
            MapFrame.getInstance().setMarkerPlace(point);
            MapFrame.getInstance().centerOnPoint(point, 3);
            MapFrame.getInstance().updateMap();
        }
    }
    
    /**
     * Akcja kasowania pozycji startowej z mapy
     */
    public void clearMapFromDepartureMarker() {
        MapFrame.getInstance().setMarkerPlace(null);
        MapFrame.getInstance().updateMap();
    }
    
    /**
     * Reakcja na zmianę stanowiska startowego
     */
    public void departurePositionChanged() {
        // Index 0 means no start position, so the heading must be entered by hand; any other index
        // takes the position from the chosen start and disables the runway field.
        boolean manHeading = departurePositionComboBox.getSelectedIndex() == 0;
        departureRwyTextField.setEnabled(manHeading);
        showOnMapCheckbox.setEnabled(!manHeading);
        if (manHeading) {
            // Unchecking here makes the toggleShowOnMapAction call below remove any marker left
            // from the previous start.
            showOnMapCheckbox.setSelected(false);
        }
        toggleShowOnMapAction();
    }

    /**
     * Akcja aktualizacji kontrolek - uzupełnia listę pozycji startowych lotniska odlotu
     */
    public void updateValues() {
        // Added first so it always sits at index 0, which departurePositionChanged and
        // centerMapOnDeparturePosition treat as no start position.
        departurePositionComboBox.addItem(new ComboBoxItem<AirportStart>("", null));
        // przygotuj lotnisko
        GpsPlace depPlace = FlightPlanBean.getInstance().getRoute().getPoints().get(0);
        String depIdent = depPlace.getName();
        AirportFilter criteria = new AirportFilter();
        criteria.setIdent(depIdent);
        AirportFacade airportFacade = new AirportFacade(DBUtil.getDataSource());
        // The airport is searched by the first route point's name; several airports can come back,
        // and the distance check below picks one near that point.
        List<Airport> depAirports = airportFacade.findAirportsByCriteria(criteria, true);
        Airport depAirport = null;

        // With one match, it is accepted only if GpsUtil.getDistance returns 10 or less; with
        // several, the first in list order within 10 is taken; a null or empty result leaves
        // depAirport null.
        if (depAirports != null && depAirports.size() == 1) {
            double dist = GpsUtil.getDistance(depPlace, depAirports.get(0).getGpsPlace());
            if (dist <= 10) {
                depAirport = depAirports.get(0);
            }
        } else if (depAirports != null && depAirports.size() > 1) {
            for (Airport airport : depAirports) {
                double dist = GpsUtil.getDistance(depPlace, airport.getGpsPlace());
                if (dist <= 10) {
                    depAirport = airport;
                    break;
                }
            }
        }
        if (depAirport == null) {
            // With no matching airport the combo box holds only the blank entry, so export uses
            // the typed runway heading.
            JOptionPane.showMessageDialog(this,
                    Messages.getInstance().get("fsx_plan_export_no_departure_airport_in_db"), "",
                    JOptionPane.ERROR_MESSAGE);
        } else {
            // lotnisko jest, uzupełnij starty
            List<AirportStart> starts = depAirport.getStarts();
            // Sorts the airport's start list in place, by AirportStart's natural order, before
            // listing it.
            Collections.sort(starts);
            for (AirportStart st : starts) {
                departurePositionComboBox.addItem(new ComboBoxItem<AirportStart>(st.getName(), st));
            }
        }
        // Aligns the runway field, checkbox and marker with whatever item the combo box now
        // selects.
        departurePositionChanged();
    }

    /**
     * Akcja zamknięcia okna
     */
    public void closeWindowAction() {
        // Clears the departure marker and restores the map panel; the dialog is then hidden, not
        // disposed.
        MapFrame.getInstance().setMarkerPlace(null);
        MapFrame.getInstance().updateMap();
        MapFrame.getInstance().showPanel();
        setVisible(false);
    }

    /**
     * Walidacja
     */
    public boolean doValidate() {
        List<String> errors = new ArrayList<String>();
        // Stays null when parsing fails, so the range check below runs only on a parsed number and
        // each bad input gives one message.
        Integer rwyDir = null;
        try {
            rwyDir = Integer.valueOf(departureRwyTextField.getText());
        } catch (NumberFormatException e) {
            errors.add(Messages.getInstance().get("fsx_export_frame_invalid_departure_number"));
        }
        // Worked cases: "18" passes, "0" or "37" gives the range message, and "", "abc" or "18.5"
        // gives the number message.
        if (rwyDir != null && (rwyDir < 1 || rwyDir > 36)) {
            errors.add(Messages.getInstance().get("fsx_export_frame_invalid_departure_value"));
        }
        if (errors.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("<html>");
            for (String error : errors) {
                sb.append(error);
                sb.append("<br/>");
            }
            sb.append("</html>");
            // Errors are joined as HTML with line breaks, so one dialog lists them all.
            JOptionPane.showMessageDialog(this, sb.toString(), Messages.getInstance().get("error"),
                    JOptionPane.ERROR_MESSAGE);
        }
        // True only when no error was collected; both callers check this before
        // exportAction(Route, File) parses the same text without catching.
        return errors.size() == 0;
    }

    /**
     * Wyślij do symulatora
     */
    public void sendToSimAction() {
        if (doValidate()) {
            Random randomGenerator = new Random();
            // Random file name under tmp/, relative to the working directory, such as
            // tmp/123456.pln; nextInt gives a value from 0 to Integer.MAX_VALUE - 1.
            String tmpPath = "tmp/" + randomGenerator.nextInt(Integer.MAX_VALUE) + ".pln";
            // The file is written before the connection is checked; if exportAction returns false,
            // because the overwrite was refused or the write failed, nothing is sent and no
            // message is shown here.
            if (exportAction(FlightPlanBean.getInstance().getRoute(), new File(tmpPath))) {
                if (SettingsBean.getInstance().isConnectedToSimAndHasData()) {
                    // A new connection from SimConnectUtil.initConnection is passed with the
                    // temporary path; success closes the dialog, while failure leaves it open.
                    if (SimConnectUtil.sendFlightPlan(SimConnectUtil.initConnection(), tmpPath)) {
                        JOptionPane.showMessageDialog(this, Messages.getInstance().get("fsx_plan_export_success"),
                                "", JOptionPane.INFORMATION_MESSAGE);
                        closeWindowAction();
                    } else {
                        JOptionPane.showMessageDialog(this, Messages.getInstance().get("fsx_plan_export_error"), "",
                                JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    JOptionPane.showMessageDialog(this, Messages.getInstance().get("sim_disconnect_error"), "",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    /**
     * Eksport do pliku
     * 
     * @param file plik docelowy
     * @return true/false
     */
    public boolean exportAction(Route route, File file) {
        // The name returned by IOUtil.addExtension is the one checked for existence and written,
        // while file.getPath() as passed in is what gets stored as the open path.
        String fileName = IOUtil.addExtension(file, "pln");
        // Parses without catching, so callers must have passed doValidate first; both callers in
        // this class do.
        route.setDepartureRwy(Integer.valueOf(departureRwyTextField.getText()));
        ComboBoxItem<AirportStart> selStart = (ComboBoxItem<AirportStart>) departurePositionComboBox.getSelectedItem();
        // The blank entry carries a null value, so the route's departure position becomes null
        // when no start is chosen.
        route.setDeparturePosition(selStart.getValue());
        // The route is changed before the overwrite question, so these settings stay on the route
        // even when the overwrite is refused.
        route.setVfr(vfrRadioButton.isSelected());
        SettingsBean.getInstance().setFileOpenPath(file.getPath());
        // Returns false without writing when the file exists and the user declines; otherwise it
        // returns the result of FsxUtil.saveFlightPlan.
        if (new File(fileName).exists()
                && !GuiUtil.showConfirmationDialog(this, Messages.getInstance().get("fsx_export"),
                        Messages.getInstance().get("file_saving_dialog_overwrite_question"))) {
            return false;
        } else {

            return FsxUtil.saveFlightPlan(route, fileName);
        }
    }

    /**
     * Akcja eksportu do FSX
     */
    public void exportAction() {
        if (doValidate()) {
            JFileChooser chooser = GuiUtil.getFileChooser(Messages.getInstance().get("fsx_export"),
                    Messages.getInstance().get("save"), SettingsBean.getInstance().getFlightPlansPath());
            chooser.setFileFilter(new ExtensionFileFilter(Messages.getInstance().get("fsx_flight_plans"),
                    new String[] { "PLN" }));
            // Suggests the route name plus .pln when the route has a name.
            if (!StringUtil.isEmpty(FlightPlanBean.getInstance().getRoute().getName())) {
                chooser.setSelectedFile(new File(FlightPlanBean.getInstance().getRoute().getName() + ".pln"));
            }
            // Shows an open-style dialog, labelled with the save text passed to
            // GuiUtil.getFileChooser.
            int returnVal = chooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                // The chosen path is stored as the flight plans folder before export, so it is
                // kept even if export fails or is refused.
                SettingsBean.getInstance().setFlightPlansPath(chooser.getSelectedFile().getPath());
                if (exportAction(FlightPlanBean.getInstance().getRoute(), chooser.getSelectedFile())) {

                    JOptionPane.showMessageDialog(this, Messages.getInstance().get("fsx_plan_export_success"), "",
                            JOptionPane.INFORMATION_MESSAGE);
                    closeWindowAction();
                } else {
                    // A refused overwrite also makes exportAction return false, so it ends up at
                    // this error message too.
                    JOptionPane.showMessageDialog(this, Messages.getInstance().get("fsx_plan_export_error"), "",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

}
