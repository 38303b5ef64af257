package main.java.guru.vfrflight.gui.swing.panel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.type.MapObjectType;
import main.java.guru.vfrflight.gui.flightplan.AddWithAlignDialog;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;

/**
 * Round dial of the "add with align" dialog: the object sits in the centre and a line shows the
 * direction in which the new point is placed. Clicking or dragging with the left button sets the
 * direction and writes it into the dialog's direction field (as the reciprocal when "indirect" is
 * checked, the same way the dialog draws it).
 */
public class AlignCanvas extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Margin between the dial and the panel's edge. */
    private static final int MARGIN = 10;

    private final AddWithAlignDialog dialog;

    private final GpsPlace position;

    private final MapObjectType type;

    private final Color backgroundColor;

    /** Direction drawn, degrees 0-360; null until set. */
    private Double direction;

    /** Constructor. */
    public AlignCanvas(AddWithAlignDialog dialog, GpsPlace position, MapObjectType type, Color backgroundColor) {
        this.dialog = dialog;
        this.position = position;
        this.type = type;
        this.backgroundColor = backgroundColor;

        MouseAdapter mouseAdapter = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                mouseAction(e);
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                mouseAction(e);
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                if (isEnabled()) {
                    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }
            }

            @Override
            public void mouseExited(MouseEvent e) {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        };
        addMouseListener(mouseAdapter);
        addMouseMotionListener(mouseAdapter);
    }

    private void mouseAction(MouseEvent e) {
        if (!isEnabled() || (e.getModifiersEx() & MouseEvent.BUTTON1_DOWN_MASK) == 0) {
            return;
        }
        int dx = e.getX() - getWidth() / 2;
        int dy = e.getY() - getHeight() / 2;
        if (dx == 0 && dy == 0) {
            return;
        }
        // Screen y grows downwards, so north is -dy; the course is measured clockwise from north.
        double course = GpsUtil.normalizeCourse(Math.toDegrees(Math.atan2(dx, -dy)));
        setDirection(course);
        double shown = dialog.getIndirectCheckBox().isSelected() ? course - 180.0 : course;
        dialog.getDirectionTextField().setText(FormatUtil.formattedCourse(shown, false));
        repaint();
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        GraphicsUtil.setRenderingHints(g2d, SettingsBean.getInstance().getRenderingHintsQuality());

        if (backgroundColor != null) {
            g2d.setColor(backgroundColor);
            g2d.fillRect(0, 0, getWidth(), getHeight());
        }

        int size = Math.min(getWidth(), getHeight()) - 2 * MARGIN;
        if (size <= 0) {
            return;
        }
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        int r = size / 2;

        // dial
        g2d.setColor(isEnabled() ? Color.BLACK : Color.GRAY);
        g2d.setStroke(new BasicStroke(1f));
        g2d.drawOval(cx - r, cy - r, 2 * r, 2 * r);
        for (int deg = 0; deg < 360; deg += 30) {
            double rad = Math.toRadians(deg);
            int len = deg % 90 == 0 ? 8 : 4;
            g2d.drawLine((int) Math.round(cx + Math.sin(rad) * (r - len)), (int) Math.round(cy - Math.cos(rad) * (r - len)),
                    (int) Math.round(cx + Math.sin(rad) * r), (int) Math.round(cy - Math.cos(rad) * r));
        }
        g2d.drawString("N", cx - 4, cy - r + 20);

        // direction from the object to the new point
        if (direction != null) {
            double rad = Math.toRadians(direction);
            int x = (int) Math.round(cx + Math.sin(rad) * r);
            int y = (int) Math.round(cy - Math.cos(rad) * r);
            g2d.setColor(isEnabled() ? Color.RED : Color.GRAY);
            g2d.setStroke(new BasicStroke(2f));
            g2d.drawLine(cx, cy, x, y);
            g2d.fillOval(x - 4, y - 4, 8, 8);
        }

        // the object itself
        g2d.setColor(Color.BLUE);
        g2d.fillOval(cx - 5, cy - 5, 10, 10);
        String label = position != null && position.getName() != null ? position.getName()
                : (type != null ? type.toString() : null);
        if (label != null) {
            g2d.setColor(Color.BLACK);
            g2d.drawString(label, cx + 8, cy + 15);
        }
    }

    public double getDirection() {
        return direction == null ? 0.0 : direction;
    }

    public void setDirection(double direction) {
        this.direction = GpsUtil.normalizeCourse(direction);
    }
}
