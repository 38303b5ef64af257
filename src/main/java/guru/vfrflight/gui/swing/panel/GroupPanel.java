package main.java.guru.vfrflight.gui.swing.panel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Titled group of side panels: a bold title line above a content panel with a BorderLayout.
 */
public class GroupPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final JPanel contentPanel;

    /** Constructor. */
    public GroupPanel(String title) {
        setLayout(new BorderLayout(0, 0));

        JLabel titleLabel = new JLabel(title == null ? "" : title.toUpperCase(), SwingConstants.CENTER);
        titleLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(6, 0, 6, 0));
        add(titleLabel, BorderLayout.NORTH);

        contentPanel = new JPanel(new BorderLayout(0, 0));
        add(contentPanel, BorderLayout.CENTER);
    }

    /** Adds a component to the content panel with the given BorderLayout constraint. */
    public void addToContent(Component component, Object constraints) {
        contentPanel.add(component, constraints);
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }
}
