package main.java.guru.vfrflight.gui.swing.panel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Side panel with a clickable {@link HeaderPanel} on top and a content panel below it that the
 * header shows or hides.
 */
public class CollapsablePanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final HeaderPanel headerPanel;

    private JPanel contentPanel;

    private boolean expanded = true;

    /** Constructor. */
    public CollapsablePanel(String text) {
        setLayout(new BorderLayout(0, 0));
        headerPanel = new HeaderPanel(this, text);
        add(headerPanel, BorderLayout.NORTH);
    }

    /**
     * Replaces the content; it is shown or hidden according to the current expanded state.
     */
    public void setContentPanel(JPanel contentPanel) {
        if (this.contentPanel != null) {
            remove(this.contentPanel);
        }
        this.contentPanel = contentPanel;
        if (contentPanel != null) {
            add(contentPanel, BorderLayout.CENTER);
            contentPanel.setVisible(expanded);
        }
        revalidate();
        repaint();
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public HeaderPanel getHeaderPanel() {
        return headerPanel;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (contentPanel != null) {
            contentPanel.setVisible(expanded);
        }
        revalidate();
        repaint();
    }

    /** Collapses an expanded panel and expands a collapsed one. */
    public void toggleSelection() {
        setExpanded(!expanded);
    }
}
