package main.java.guru.vfrflight.gui.swing.panel.track;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * <p>
 * This panel displays the heading and the wind.
 * </p>
 * 
 */
public class HeadingPanel extends JPanel {
    private static final long serialVersionUID = 1746210599816485314L;

    /**
     * The current heading.
     */
    private double heading;

    /**
     * The wind direction.
     */
    private double windDirection;

    /**
     * The wind velocity.
     */
    private double windVelocity;

    /**
     * The color for the wind arrow.
     */
    private Color WIND_ARROW_COLOR = Color.LIGHT_GRAY;

    /**
     * The wind info font.
     */
    private static final Font LABEL_WIND_FONT = new Font(Font.MONOSPACED, Font.PLAIN, 10);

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
    public HeadingPanel(Color backgroundColor) {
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
        // This draws a 3 px blue ring with a 1 px black circle over it, the same dial as the bank
        // panel.
        g2d.setColor(Color.BLUE);
        g2d.setStroke(new BasicStroke(3));
        g2d.drawOval(Math.round((getWidth() - size) / 2), Math.round((getHeight() - size) / 2), size, size);
        g2d.setColor(Color.BLACK);
        g2d.setStroke(new BasicStroke(1));
        g2d.drawOval(Math.round((getWidth() - size) / 2), Math.round((getHeight() - size) / 2), size, size);

        // draw the wind info
        int cx = Math.round(getWidth() / 2);
        int cy = Math.round(getHeight() / 2);
        // plot the wind arrow
        GraphicsUtil.drawWindArrow(g2d, cx, cy, getHeight(), windDirection, 25, WIND_ARROW_COLOR);
        // plot wind textual info
        g2d.setFont(LABEL_WIND_FONT);
        g2d.setColor(Color.BLACK);
        // The wind velocity is held in knots. It is converted only when the configured unit is not
        // "kt"; otherwise it is just rounded.
        String windSpeed = null;
        if (!"kt".equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) {
            windSpeed = String.valueOf(UnitUtil.recalculateWindSpeed(windVelocity, "kt", SettingsBean
                    .getInstance().getParamUnitsWindSpeed(), true));
        } else {
            windSpeed = String.valueOf(Math.round(windVelocity));
        }
        // The text starts at the centre column and sits 40 px below the centre, under the plane
        // icon.
        g2d.drawString(FormatUtil.formattedCourse(windDirection, true) + "@" + windSpeed, cx, cy + 40);

        // plot the user plane info
        size = Math.min(getWidth() / 20, getHeight() / 20);
        // plot the user plane icon
        GraphicsUtil.drawUserPlaneTop(g2d, cx, cy, Float.valueOf((float) heading), size, false);
    }

    /**
     * Get the heading value.
     * 
     * @return
     *        the current heading.
     */
    public double getHeading() {
        return heading;
    }

    /**
     * Set the heading value.
     * 
     * @param heading
     *            the heading to set
     */
    public void setHeading(double heading) {
        this.heading = heading;
    }

    /**
     * Get the windDirection value.
     * 
     * @return the windDirection
     */
    public double getWindDirection() {
        return windDirection;
    }

    /**
     * Set the windDirection value.
     * 
     * @param windDirection
     *            the windDirection to set
     */
    public void setWindDirection(double windDirection) {
        this.windDirection = windDirection;
    }

    /**
     * Get the windVelocity value.
     * 
     * @return the windVelocity
     */
    public double getWindVelocity() {
        return windVelocity;
    }

    /**
     * Set the windVelocity value.
     * 
     * @param windVelocity
     *            the windVelocity to set
     */
    public void setWindVelocity(double windVelocity) {
        this.windVelocity = windVelocity;
    }
}
