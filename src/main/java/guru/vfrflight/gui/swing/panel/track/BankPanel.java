package main.java.guru.vfrflight.gui.swing.panel.track;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.util.GraphicsUtil;

/**
 * <p>
 * This panel displays the bank indicator.
 * </p>
 * 
 */
public class BankPanel extends JPanel {
    /**
     * Only stores the angle; the new value appears at the next repaint.
     */
    private static final long serialVersionUID = 2671912509589386158L;

    /**
     * The current bank angle.
     */
    private float bank = 0;

    /**
     * The label font.
     */
    private static final Font LABEL_FONT = new Font(Font.MONOSPACED, Font.BOLD, 12);
    
    /**
     * Background color.
     */
    private final Color backgroundColor;

    /**
     * Constructor.
     * 
     * @param backgroundColor
     *            the background color of the panel.
     */
    public BankPanel(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Paint the component.
     * 
     * @param g
     *            graphics pointer.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        final Graphics2D g2d = (Graphics2D) g;
        GraphicsUtil.setRenderingHints(g2d, SettingsBean.getInstance().getRenderingHintsQuality());

        // clear background
        g2d.setColor(backgroundColor);
        g2d.fillRect(0, 0, getWidth(), getHeight());

        // draw the dial
        int size = Math.min(getWidth(), getHeight()) - 4;
        // The dial is drawn twice: a 3 px blue ring and then a 1 px black line on top, which gives
        // a black circle with blue edges.
        g2d.setColor(Color.BLUE);
        g2d.setStroke(new BasicStroke(3));
        g2d.drawOval(Math.round((getWidth() - size) / 2), Math.round((getHeight() - size) / 2), size, size);
        g2d.setColor(Color.BLACK);
        g2d.setStroke(new BasicStroke(1));
        g2d.drawOval(Math.round((getWidth() - size) / 2), Math.round((getHeight() - size) / 2), size, size);

        // draw the bank indicator
        final double rotation = Math.toRadians(-bank);
        final double rotation2 = Math.toRadians(bank);
        // A NaN bank makes both angles NaN, so the bar and the number are skipped and only the
        // empty dial is drawn.
        if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) {
            // transform console orientation
            int cx = Math.round(getWidth() / 2);
            int cy = Math.round(getHeight() / 2);
            // This rotates about the panel centre rather than the origin. Bank 20 gives a rotation
            // of -20 degrees, so the bar tilts against the bank.
            g2d.translate(cx, cy);
            g2d.rotate(rotation);
            g2d.translate(-cx, -cy);
            g2d.setColor(Color.BLACK);
            g2d.setStroke(new BasicStroke(3));
            // left
            g2d.drawLine(cx - size / 2 + Math.round(size / 6), cy, cx - 6, cy);
            g2d.drawOval(cx - 6, cy - 6, 12, 12);
            // right
            g2d.drawLine(cx + 6, cy, cx + size / 2 - Math.round(size / 6), cy);
            // top
            g2d.drawLine(cx, cy - 6, cx, (cy - 25));
            // revert transformation
            g2d.translate(cx, cy);
            g2d.rotate(rotation2);
            g2d.translate(-cx, -cy);

            // bank text
            g2d.setFont(LABEL_FONT);
            g2d.setColor(Color.MAGENTA);
            // Only the magnitude is printed, and the side of the bank shows only through the tilt
            // of the bar.
            g2d.drawString(Math.round(Math.abs(bank)) + "°", cx + 10, cy + 40);
        }
    }

    /**
     * Get the bank value.
     * 
     * @return
     *      the current bank angle.
     */
    public float getBank() {
        return bank;
    }

    /**
     * Set the bank value.
     * 
     * @param bank
     *            the bank angle and side.
     */
    public void setBank(float bank) {
        // Only stores the angle; the new value appears at the next repaint.
        this.bank = bank;
    }
}
