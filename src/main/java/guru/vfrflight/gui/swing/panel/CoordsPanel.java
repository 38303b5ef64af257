/*
 * Builds a one-line coordinate editor: a title, two stacked rows (degrees, minutes and seconds
 * above, decimal degrees below) and a hemisphere combo. Only one row shows at a time.
 * setDecimalVisibility picks the row and records the mode that hasAllValues and getValue read.
 * setValue fills both rows from one GpsCoord, so switching modes keeps showing the same
 * coordinate. getValue checks hasAllValues first, so it returns either a full signed coordinate or
 * null.
 */
package main.java.guru.vfrflight.gui.swing.panel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AbstractDocument;

import main.java.guru.vfrflight.bean.combo.NumericComboBox;
import main.java.guru.vfrflight.bean.combo.item.NumericComboBoxItem;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.gui.swing.PositiveDecimalFilter;
import main.java.guru.vfrflight.gui.swing.PositiveDigitsFilter;

/**
 * Entry of one coordinate, either as degrees, minutes and seconds or as decimal degrees, with a
 * hemisphere combo whose item values are 1 (positive) and -1 (negative). The fields hold the
 * absolute value; the hemisphere gives the sign.
 */
public class CoordsPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JTextField degTextField;
    private final JTextField minTextField;
    private final JTextField secTextField;
    private final JTextField decimalTextField;
    private final NumericComboBox hemisphereComboBox;
    /**
     * Both rows sit in one BorderLayout panel, north and south, so hiding one leaves only the
     * other laid out.
     */
    private final JPanel degMinSecPanel;
    private final JPanel decimalPanel;

    /** True while the decimal field is the one shown and read. */
    private boolean decimal;

    /** Constructor. */
    public CoordsPanel(String title, NumericComboBoxItem[] hemispheres, GpsCoord coord, boolean decimal) {
        setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));

        JLabel titleLabel = new JLabel(title == null ? "" : title);
        add(titleLabel);

        JPanel valuesPanel = new JPanel(new BorderLayout(0, 0));
        add(valuesPanel);

        degMinSecPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0));
        degTextField = createField(3, new PositiveDigitsFilter(3));
        degMinSecPanel.add(degTextField);
        degMinSecPanel.add(new JLabel("\u00b0"));
        minTextField = createField(2, new PositiveDigitsFilter(2));
        degMinSecPanel.add(minTextField);
        degMinSecPanel.add(new JLabel("'"));
        secTextField = createField(4, new PositiveDecimalFilter());
        degMinSecPanel.add(secTextField);
        degMinSecPanel.add(new JLabel("\""));
        valuesPanel.add(degMinSecPanel, BorderLayout.NORTH);

        decimalPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 0));
        decimalTextField = createField(10, new PositiveDecimalFilter());
        decimalPanel.add(decimalTextField);
        decimalPanel.add(new JLabel("\u00b0"));
        valuesPanel.add(decimalPanel, BorderLayout.SOUTH);

        hemisphereComboBox = new NumericComboBox(hemispheres);
        add(hemisphereComboBox);

        // setValue writes both rows whatever the mode, so it can run before the next line sets the
        // mode; until then the field decimal is still false.
        setValue(coord);
        setDecimalVisibility(decimal);
    }

    /**
     * Makes a centered field with the given width in columns and installs the filter on its
     * document, so typed and pasted text both pass through it. The cast holds because a
     * JTextField's default document is a PlainDocument, which is an AbstractDocument.
     */
    private static JTextField createField(int columns, javax.swing.text.DocumentFilter filter) {
        JTextField field = new JTextField();
        field.setColumns(columns);
        field.setHorizontalAlignment(SwingConstants.CENTER);
        ((AbstractDocument) field.getDocument()).setDocumentFilter(filter);
        return field;
    }

    /** Shows the decimal field (true) or the degree, minute and second fields (false). */
    public void setDecimalVisibility(boolean decimal) {
        this.decimal = decimal;
        degMinSecPanel.setVisible(!decimal);
        decimalPanel.setVisible(decimal);
        // revalidate re-lays out the panel after the visibility swap, so the hidden row's space is
        // not kept until a later layout.
        revalidate();
        repaint();
    }

    /** Fills every field and the hemisphere from the coordinate; null clears the fields. */
    public void setValue(GpsCoord coord) {
        if (coord == null) {
            degTextField.setText("");
            minTextField.setText("");
            secTextField.setText("");
            decimalTextField.setText("");
            // A null coordinate leaves the hemisphere selection as it was.
            return;
        }
        degTextField.setText(String.valueOf(coord.getDeg()));
        minTextField.setText(String.valueOf(coord.getMin()));
        secTextField.setText(String.valueOf(coord.getSec()));
        // The decimal field holds the magnitude, so a value of -12.5 is shown as 12.5 and the sign
        // is carried by the hemisphere combo.
        decimalTextField.setText(String.valueOf(Math.abs(coord.getValue())));
        hemisphereComboBox.setSelectedValue(coord.isMinusValue() ? -1 : 1);
    }

    /**
     * The coordinate of the fields now shown, signed by the hemisphere; null when a shown field is
     * empty.
     */
    public GpsCoord getValue() {
        if (!hasAllValues()) {
            return null;
        }
        GpsCoord coord;
        if (decimal) {
            // The coordinate is built from the unsigned field value, and the sign is applied
            // afterwards from the combo.
            coord = new GpsCoord(getDecimalValue());
        } else {
            coord = new GpsCoord(getDegValue(), getMinValue(), getSecValue());
        }
        // Only a selected value equal to -1 makes the coordinate negative; 1 or any other value
        // leaves it positive.
        coord.setMinusValue(Integer.valueOf(-1).equals(hemisphereComboBox.getSelectedValue()));
        return coord;
    }

    /** True when the fields now shown are all filled and a hemisphere is chosen. */
    public boolean hasAllValues() {
        if (hemisphereComboBox.getSelectedValue() == null) {
            return false;
        }
        if (decimal) {
            return getDecimalValue() != null;
        }
        // Only the row in view is checked, so text left in the hidden row neither blocks nor feeds
        // the result.
        return getDegValue() != null && getMinValue() != null && getSecValue() != null;
    }

    public Integer getDegValue() {
        return parseInteger(degTextField.getText());
    }

    public Integer getMinValue() {
        return parseInteger(minTextField.getText());
    }

    public Double getSecValue() {
        return parseDouble(secTextField.getText());
    }

    public Double getDecimalValue() {
        return parseDouble(decimalTextField.getText());
    }

    /**
     * Blank or unparsable text gives null, which hasAllValues treats as a missing field; for
     * example " 47 " parses to 47 and "" gives null.
     */
    private static Integer parseInteger(String text) {
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double parseDouble(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
