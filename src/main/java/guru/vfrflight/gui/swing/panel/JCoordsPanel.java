/*
 * Edits a GpsPlace through a latitude sub-panel and a longitude sub-panel. A radio pair chooses
 * degrees/minutes/seconds or decimal entry, and a button fills both sub-panels from the clipboard.
 * Switching the radio pair runs decimalAction, which converts what each sub-panel currently holds
 * into the other notation before it flips which fields are visible. Callers read the result
 * through getValidationErrors and getValue, and both of them test each sub-panel with
 * hasAllValues.
 */
package main.java.guru.vfrflight.gui.swing.panel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.VfrUtil;

public class JCoordsPanel extends JPanel {

    private static final long serialVersionUID = 4138626647496521243L;

    /** Latitude panel. */
    private final LatCoordsPanel latPanel;

    /** Longitude panel. */
    private final LonCoordsPanel lonPanel;

    /** Radio button. */
    private final JRadioButton latLonRadioButton;

    /** Radio button. */
    private final JRadioButton decimalRadioButton;

    /** Button. */
    private JButton fromClipboardButton;

    /** Constructor. */
    public JCoordsPanel(String title, GpsPlace place, boolean decimal) {
        this.setLayout(new BorderLayout(0, 0));
        JPanel headerPanel = new JPanel();
        this.add(headerPanel, BorderLayout.NORTH);

        // header panel
        if (!StringUtil.isEmpty(title)) {
            JLabel titleLabel = new JLabel(title);
            headerPanel.add(titleLabel);
        }

        // Nested layout: the radio row sits in this panel's CENTER, the coordinate panels sit in
        // its NORTH, and an optional title label goes in the outer NORTH.
        JPanel panel = new JPanel();
        this.add(panel, BorderLayout.CENTER);
        panel.setLayout(new BorderLayout(0, 0));

        JPanel radioPanel = new JPanel();
        panel.add(radioPanel);

        // The initial selection mirrors the decimal flag and the ButtonGroup keeps the two buttons
        // mutually exclusive. Both buttons call the same handler, which reads the chosen notation
        // from decimalRadioButton.
        this.latLonRadioButton = new JRadioButton(Messages.getInstance().get("coords_panel_lat_lon"), !decimal);
        this.latLonRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                decimalAction();
            }
        });
        radioPanel.add(latLonRadioButton);

        this.decimalRadioButton = new JRadioButton(Messages.getInstance().get("coords_panel_decimal"), decimal);
        this.decimalRadioButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                decimalAction();
            }
        });
        radioPanel.add(decimalRadioButton);

        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(latLonRadioButton);
        buttonGroup.add(decimalRadioButton);

        this.fromClipboardButton = new JButton(Messages.getInstance().get("coords_panel_from_clipboard").toUpperCase());
        this.fromClipboardButton.setFont(new Font("Tahoma", Font.BOLD, 8));
        this.fromClipboardButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                fromClipboardAction();
            }
        });
        radioPanel.add(fromClipboardButton);

        JPanel contentPanel = new JPanel();
        panel.add(contentPanel, BorderLayout.NORTH);
        contentPanel.setLayout(new BorderLayout(0, 0));

        // coords
        GpsCoord lat = null;
        GpsCoord lon = null;
        // With no place given, both sub-panels start with null coordinates.
        if (place != null) {
            lat = place.getLat();
            lon = place.getLon();
        }

        this.latPanel = new LatCoordsPanel(Messages.getInstance().get("coords_panel_lat"), lat, decimal);
        contentPanel.add(latPanel, BorderLayout.NORTH);

        this.lonPanel = new LonCoordsPanel(Messages.getInstance().get("coords_panel_lon"), lon, decimal);
        contentPanel.add(lonPanel);
    } /* JCoordsPanel */

    /** "From clipboard" action. */
    protected void fromClipboardAction() {
        // A null result means the clipboard could not be parsed; the panels are then left
        // untouched and an error dialog with an empty title is shown.
        GpsPlace place = VfrUtil.getGpsPlaceFromWindowsClipboard();
        if (place != null) {
            this.latPanel.setValue(place.getLat());
            this.lonPanel.setValue(place.getLon());
        } else {
            JOptionPane.showMessageDialog(this,
                    Messages.getInstance().get("coords_panel_from_clipboard_parsing_error"),
                    "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Select decimal value. */
    protected void decimalAction() {
        // The radio state has already changed when this runs, so decimal is the notation being
        // switched to.
        boolean decimal = this.decimalRadioButton.isSelected();
        if (decimal) {
            // Converts only when degrees, minutes and seconds are all filled and leaves a partial
            // entry unchanged. The sign is taken from the panel's current value and applied to the
            // rebuilt coordinate.
            if (this.latPanel.getDegValue() != null
                    && this.latPanel.getMinValue() != null
                    && this.latPanel.getSecValue() != null) {
                GpsCoord coord = new GpsCoord(this.latPanel.getDegValue(),
                        this.latPanel.getMinValue(), this.latPanel.getSecValue());
                coord.setMinusValue(this.latPanel.getValue().isMinusValue());
                this.latPanel.setValue(coord);
            }

            if (this.lonPanel.getDegValue() != null
                    && this.lonPanel.getMinValue() != null
                    && this.lonPanel.getSecValue() != null) {
                GpsCoord coord = new GpsCoord(this.lonPanel.getDegValue(),
                        this.lonPanel.getMinValue(), this.lonPanel.getSecValue());
                coord.setMinusValue(this.lonPanel.getValue().isMinusValue());
                this.lonPanel.setValue(coord);
            }
        } else {
            // Reverse direction: a filled decimal field is rebuilt through the single-value
            // GpsCoord constructor, again keeping the current sign.
            if (this.latPanel.getDecimalValue() != null) {
                GpsCoord coord = new GpsCoord(this.latPanel.getDecimalValue());
                coord.setMinusValue(this.latPanel.getValue().isMinusValue());
                this.latPanel.setValue(coord);
            }

            if (this.lonPanel.getDecimalValue() != null) {
                GpsCoord coord = new GpsCoord(this.lonPanel.getDecimalValue());
                coord.setMinusValue(this.lonPanel.getValue().isMinusValue());
                this.lonPanel.setValue(coord);
            }
        }

        // Visibility flips last, after both panels have received their converted values.
        this.latPanel.setDecimalVisibility(decimal);
        this.lonPanel.setDecimalVisibility(decimal);
    } /* decimalAction() */

    /** Get validation errors. */
    public List<String> getValidationErrors() {
        // An empty list means both axes are complete; otherwise there is one message per
        // incomplete axis, with latitude first.
        List<String> errors = new ArrayList<String>();
        if (!this.latPanel.hasAllValues()) {
            errors.add(Messages.getInstance().get("coords_panel_lat_invalid"));
        }

        if (!this.lonPanel.hasAllValues()) {
            errors.add(Messages.getInstance().get("coords_panel_lon_invalid"));
        }

        return errors;
    } /* getValidationErrors() */

    /** Get place if all coords are correct, null otherwise. */
    public GpsPlace getValue() {
        // Returns null if either axis is incomplete, so a non-null result is always built from
        // both panels' values.
        if (this.latPanel.hasAllValues() && this.lonPanel.hasAllValues()) {
            return new GpsPlace(this.latPanel.getValue(), this.lonPanel.getValue());
        }

        return null;
    } /* getValue() */

}
