/*
 * Circular control for picking and showing a wind direction. Painting fills the background, draws
 * a ring and, once windDir is set, draws an arrow through GraphicsUtil. setWind sets the direction
 * from outside and repaints. A left-button drag instead turns the pointer's offset from the centre
 * into a course via GpsUtil, stores it and hands it to the map frame's UI panel. The drag mapping
 * relies on the centre that setBounds caches.
 */
package main.java.guru.vfrflight.gui.swing.panel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;

public class WindCanvas extends JPanel implements MouseListener, MouseMotionListener {

    private static final long serialVersionUID = -5316651789756263207L;

    private Color backgroundColor = Color.WHITE;

    /**
     * Colour of the wide ring; it stays white until setBackgroundColor derives it.
     */
    private Color backgroundArrowColor = Color.WHITE;

    /** Arrow length. */
    private static final int ARROW_LENGTH = 15;

    /** Wind direction. */
    private Double windDir;

    /** Center X. */
    private int cx;

    /** Center Y. */
    private int cy;

    /** Constructor. */
    public WindCanvas() {
        // A null direction means no arrow is drawn until setWind or a drag supplies one.
        this.windDir = null;
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
        // The centre is recomputed after super.setBounds so that getWidth and getHeight reflect
        // the new size, e.g. a width of 101 gives cx 50.
        super.setBounds(x, y, w, h);

        // update center
        this.cx = Math.round(this.getWidth() / 2);
        this.cy = Math.round(this.getHeight() / 2);
    } /* setBounds(int, int, int, int) */

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2d = (Graphics2D) g;
        GraphicsUtil.setRenderingHints(g2d, SettingsBean.getInstance().getRenderingHintsQuality());

        // set background color
        g2d.setColor(this.backgroundColor);
        g2d.fillRect(0, 0, this.getWidth(), this.getHeight());

        // draw oval
        g2d.setColor(this.backgroundArrowColor);
        g2d.setStroke(new BasicStroke(3f));
        // The wide ring in the darker shade is drawn first and the 1-pixel black outline on the
        // same oval after it, so the black line runs through the middle of the band; the 2-pixel
        // inset keeps the thick stroke inside the panel.
        g2d.drawOval(2, 2, this.getWidth() - 4, this.getHeight() - 4);

        g2d.setColor(Color.BLACK);
        g2d.setStroke(new BasicStroke(1f));
        g2d.drawOval(2, 2, this.getWidth() - 4, this.getHeight() - 4);

        if (this.windDir != null) {
            // Here the centre is taken from the current size rather than from the cached fields.
            int cx = this.getWidth() / 2;
            int cy = this.getHeight() / 2;
            GraphicsUtil.drawWindArrow(g2d, cx, cy,
                    this.getHeight(), this.windDir, ARROW_LENGTH, Color.BLACK);
        }
    } /* paintComponent(Graphics g) */

    /** Set the wind.
     * @param windDirection direction
     */
    public void setWind(Double windDirection) {
        this.windDir = windDirection;
        this.repaint();
    } /* setWind(Double) */

    @Override
    public void mouseMoved(MouseEvent e) {}

    @Override
    public void mouseDragged(MouseEvent e) {
        // Exact comparison: the drag acts only with the left button and no other modifier bits, so
        // a Shift-drag, for example, is ignored.
        if (e.getModifiers() == MouseEvent.BUTTON1_MASK) {
            // The pointer is clamped to the panel so the scaled offsets below stay within about
            // ±179 and ±89.
            int mx = e.getX();
            int my = e.getY();
    
            // check if in bounds
            if (mx < 0) {
                mx = 0;
            } else if (mx > this.getWidth()) {
                mx = this.getWidth();
            }
    
            if (my < 0) {
                my = 0;
            } else if (my > this.getHeight()) {
                my = this.getHeight();
            }
    
            // get place
            double dx = 179.0 / this.cx * (this.cx - mx);
            // The offset from the centre is scaled as if the panel spanned ±179 degrees of
            // longitude and ±89 of latitude; a pointer left of centre gives positive dx and one
            // below centre gives positive dy. With cx=cy=50 and the pointer at (100, 50), dx=-179
            // and dy=0.
            double dy = 89.0 / this.cy * (my - this.cy);
    
            // The course of the segment from the origin to that scaled point becomes the new wind
            // direction.
            LineSegment segment = GpsUtil.getLineSegment(new GpsPlace(
                    new GpsCoord(0.0), new GpsCoord(0.0)),
                    new GpsPlace(new GpsCoord(dy), new GpsCoord(dx)));
    
            // update wind
            this.windDir = segment.getCourse();
            MapFrame.getInstance().getUIPanel().updateWindDirection(this.windDir);
        }
    } /* mouseDragged(MouseEvent) */

    /** Get color.
     * @return color
     */
    public Color getBackgroundColor() {
        return this.backgroundColor;
    } /* getBackgroundColor() */

    /** Set color.
     * @param backgroundColor color
     */
    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;

        // The ring colour is 25 darker per channel and clamped at 0, so white becomes (230, 230,
        // 230) and a channel of 10 becomes 0.
        int r = backgroundColor.getRed() - 25;
        int g = backgroundColor.getGreen() - 25;
        int b = backgroundColor.getBlue() - 25;

        if (r < 0) {
            r = 0;
        }

        if (g < 0) {
            g = 0;
        }

        if (b < 0) {
            b = 0;
        }

        this.backgroundArrowColor = new Color(r, g, b);
    } /* setBackgroundColor(Color) */

    @Override
    public void mouseClicked(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void mousePressed(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e) {}

}
