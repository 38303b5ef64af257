/*
 * Shows a time of day in a read-only field between a (-) and a (+) button, each stepping it by one
 * hour and wrapping within 0 to 24. Text is written with VfrUtil.parseStringFromTime and read back
 * with parseTimeFromString, so each step parses, shifts and reformats the value. setEnabled stores
 * its own flag and passes it to all three children, and isEnabled reports that flag.
 */
package main.java.guru.vfrflight.gui.swing.panel;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.java.guru.vfrflight.util.StringUtil;
import main.java.guru.vfrflight.util.VfrUtil;

/**
 * Dec, [time], Inc.
 */
public class TimeTextField extends JPanel {

    private static final long serialVersionUID = -5316651789756263207L;

    private JTextField textField;

    /**
     * Backs the overridden isEnabled; only setEnabled changes it.
     */
    private boolean enabled;

    private JButton decButton;

    private JButton incButton;

    /** Constructor.
     * @param hour time
     * @param enabled enabled/disabled
     */
    public TimeTextField(double hour, boolean enabled) {
        this.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

        this.decButton = new JButton("(-)");
        this.decButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                decAction();
            }
        });
        this.add(decButton);

        this.textField = new JTextField(VfrUtil.parseStringFromTime(hour));
        this.add(this.textField);
        this.textField.setColumns(5);
        this.textField.setHorizontalAlignment(JTextField.CENTER);
        // Read-only, so after construction the buttons are the only way the text changes.
        this.textField.setEditable(false);

        this.incButton = new JButton("(+)");
        this.incButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                incAction();
            }
        });
        this.add(this.incButton);

        // Must run after all three children exist, because the override calls setEnabled on each
        // of them.
        this.setEnabled(enabled);
    } /* TimeTextField(double, boolean) */

    /** Get the value. */
    public Double getValue() {
        // Empty text yields null instead of a parse attempt.
        if (StringUtil.isEmpty(this.textField.getText())) {
            return null;
        }

        return VfrUtil.parseTimeFromString(this.textField.getText());
    } /* getValue() */

    /** Dec action. */
    protected void decAction() {
        // Steps one hour back and wraps modulo 24, e.g. 0 becomes 23 and 0.5 becomes 23.5.
        double hour = VfrUtil.parseTimeFromString(this.textField.getText()) - 1;

        if (hour < 0) {
            hour += 24;
        }

        this.textField.setText(VfrUtil.parseStringFromTime(hour));
    } /* decAction() */

    /** Inc action. */
    protected void incAction() {
        // The modulo keeps the result below 24, e.g. 23.5 becomes 24.5 % 24 = 0.5.
        double hour = (VfrUtil.parseTimeFromString(this.textField.getText()) + 1) % 24;
        this.textField.setText(VfrUtil.parseStringFromTime(hour));
    } /* incAction() */

    @Override
    public boolean isEnabled() {
        return this.enabled;
    } /* isEnabled() */

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        this.decButton.setEnabled(enabled);
        this.textField.setEnabled(enabled);
        this.incButton.setEnabled(enabled);
    } /* setEnabled(boolean) */

}
