package main.java.guru.vfrflight.gui.swing.panel.track;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.util.GraphicsUtil;

/**
 * <p>
 * This panel displays the positions of the flight controls.
 * </p>
 *
 */
public class ControlsPanel extends JPanel {

    private static final long serialVersionUID = 8051497676094651620L;

    /**
     * The current position.
     */
    private float yokeXPosition;

    /**
     * The current position.
     */
    private float yokeYPosition;

    /**
     * The current position.
     */
    private float rudderPedalsPosition;

    /**
     * The current position.
     */
    private short flapsPosition;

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
    public ControlsPanel(Color backgroundColor) {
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

        // draw the yoke
        int size = Math.min(getWidth(), getHeight()) - 24;
        // Integer division. With size 100, halfsize is 50 and the circle centre is at 2 + 50 = 52
        // on both axes.
        int halfsize = Math.round(size / 2);
        g2d.setColor(Color.BLUE);
        g2d.setStroke(new BasicStroke(3));
        // The yoke circle is anchored at (2, 2) rather than centred, so every yoke, rudder and
        // flaps coordinate below is measured from that corner.
        g2d.drawOval(2, 2, size, size);
        g2d.setColor(Color.BLACK);
        g2d.setStroke(new BasicStroke(1));
        g2d.drawOval(2, 2, size, size);

        // draw the orthogonal lines
        g2d.setColor(Color.LIGHT_GRAY);
        g2d.drawLine(5, 2 + halfsize, 2 + size - 3, 2 + halfsize);
        g2d.drawLine(2 + halfsize, 5, 2 + halfsize, 2 + size - 3);

        // draw rudder axis
        g2d.drawLine(2, getHeight() - 10, getWidth() - 22, getHeight() - 10);

        // draw rudder center mark
        g2d.drawLine(2 + halfsize, getHeight() - 17, 2 + halfsize, getHeight() - 2);

        // draw flaps axis
        g2d.drawLine(2 + size + 10, 2, 2 + size + 10, 2 + size);

        // draw rudder position
        g2d.setColor(Color.BLACK);
        // The 5 px stroke applies to both the rudder and flaps bars and is reset to 1 before the
        // yoke marker.
        g2d.setStroke(new BasicStroke(5));
        // The position is scaled by halfsize around the circle's centre column. With halfsize 50,
        // a value of 0.5 gives x = 77 and -1 gives x = 2.
        g2d.drawLine(Math.round(2 + halfsize + rudderPedalsPosition * halfsize), getHeight() - 17,
                Math.round(2 + halfsize + rudderPedalsPosition * halfsize), getHeight() - 2);

        // draw flaps position
        g2d.drawLine(2 + size + 5, 2 + (int) Math.round(((double) (flapsPosition)) / 100 * size),
                2 + size + 15, 2 + (int) Math.round(((double) (flapsPosition)) / 100 * size));

        // draw the yoke position
        g2d.setStroke(new BasicStroke(1));
        // The 13 px marker is shifted by 7 so that it sits on the point. A positive Y value moves
        // it down, because screen y grows downward.
        GraphicsUtil.fillOvalWithBorder(g2d, 2 + halfsize + Math.round(yokeXPosition * halfsize) - 7, 2 + halfsize
                + Math.round(yokeYPosition * halfsize) - 7, 13, 13, Color.RED, Color.WHITE);
    }

    /**
     * Get the yokeXPosition value.
     * 
     * @return the yokeXPosition
     */
    public float getYokeXPosition() {
        return yokeXPosition;
    }

    /**
     * Set the yokeXPosition value.
     * 
     * @param yokeXPosition
     *            the yokeXPosition to set
     */
    public void setYokeXPosition(float yokeXPosition) {
        this.yokeXPosition = yokeXPosition;
    }

    /**
     * Get the yokeYPosition value.
     * 
     * @return the yokeYPosition
     */
    public float getYokeYPosition() {
        return yokeYPosition;
    }

    /**
     * Set the yokeYPosition value.
     * 
     * @param yokeYPosition
     *            the yokeYPosition to set
     */
    public void setYokeYPosition(float yokeYPosition) {
        this.yokeYPosition = yokeYPosition;
    }

    /**
     * Get the rudderPedalsPosition value.
     * 
     * @return the rudderPedalsPosition
     */
    public float getRudderPedalsPosition() {
        return rudderPedalsPosition;
    }

    /**
     * Set the rudderPedalsPosition value.
     * 
     * @param rudderPedalsPosition
     *            the rudderPedalsPosition to set
     */
    public void setRudderPedalsPosition(float rudderPedalsPosition) {
        this.rudderPedalsPosition = rudderPedalsPosition;
    }

    /**
     * Get the flapsPosition value.
     * 
     * @return the flapsPosition
     */
    public short getFlapsPosition() {
        return flapsPosition;
    }

    /**
     * Set the flapsPosition value.
     * 
     * @param flapsPosition
     *            the flapsPosition to set
     */
    public void setFlapsPosition(short flapsPosition) {
        this.flapsPosition = flapsPosition;
    }
}
