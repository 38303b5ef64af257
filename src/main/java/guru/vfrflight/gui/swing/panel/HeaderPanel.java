/*
 * Draws the clickable title strip of a CollapsablePanel. It shows an arrow icon chosen by the
 * owner's isExpanded() and then the upper-cased title in bold. Hovering switches the strip to a
 * darker background and a hand cursor. Each mouse release calls toggleSelection() on the owner,
 * and the next repaint shows the result through the icon.
 */
package main.java.guru.vfrflight.gui.swing.panel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.util.GraphicsUtil;

import org.apache.log4j.Logger;

public class HeaderPanel extends JPanel implements MouseListener {

    private static final long serialVersionUID = -1507162997868432583L;

    private String text;

    private Font font;

    private BufferedImage open;
    private BufferedImage closed;

    /**
     * Left edge of the title text, which leaves room for the icon drawn at x=7.
     */
    private final int OFFSET = 30;

    private final CollapsablePanel collapsablePanel;

    private final Color backgroundColor;
    private final Color selectedBackgroundColor;

    private final static Logger log = Logger.getLogger(HeaderPanel.class);

    /** Constructor. */
    public HeaderPanel(CollapsablePanel collapsablePanel, String text) {
        addMouseListener(this);

        // compute background color
        float[] rgb = new float[3];
        // Both shades start from the background the panel has at construction time; each RGB
        // channel is lowered and clamped at 0 so it stays a valid colour component.
        getBackground().getRGBColorComponents(rgb);
        for (int i = 0; i < 3; i++) {
            rgb[i] = rgb[i] - 0.04f;
            if (rgb[i] < 0.0f) {
                rgb[i] = 0;
            }
        }
        backgroundColor = new Color(rgb[0], rgb[1], rgb[2]);
        setBackground(backgroundColor);

        // selected background color
        for (int i = 0; i < 3; i++) {
            // The array still holds the first darkened values, so the hover shade is 0.10 below
            // the start in total, e.g. 0.93 becomes 0.89 and then 0.83.
            rgb[i] = rgb[i] - 0.06f;
            if (rgb[i] < 0.0f) {
                rgb[i] = 0;
            }
        }
        selectedBackgroundColor = new Color(rgb[0], rgb[1], rgb[2]);

        this.collapsablePanel = collapsablePanel;
        this.text = text.toUpperCase();
        font = new Font("SansSerif", Font.BOLD, 11);
        // Width is read from the owner once, at construction; height is fixed at 25 pixels.
        setPreferredSize(new Dimension(collapsablePanel.getWidth(), 25));

        // load images
        try {
            // Paths resolve against the working directory; a read failure is only logged and the
            // images stay unset.
            open = ImageIO.read(new File("img/gui/hide_up.png"));
            closed = ImageIO.read(new File("img/gui/show_down.png"));
        } catch (IOException e) {
            log.error(e, e);
        }
    } /* HeaderPanel(CollapsablePanel, String) */

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        GraphicsUtil.setRenderingHints(g2d, SettingsBean.getInstance().getRenderingHintsQuality());

        int h = this.getHeight();

        // draw open/closed icon
        if (collapsablePanel.isExpanded()) {
            g2d.drawImage(open, 7, 2, this);
        } else {
            g2d.drawImage(closed, 7, 2, this);
        }

        // draw bold text
        g2d.setFont(font);
        FontRenderContext frc = g2d.getFontRenderContext();
        LineMetrics lm = font.getLineMetrics(text, frc);
        float height = lm.getAscent() + lm.getDescent();
        float x = OFFSET;
        // Places the baseline so the text box is centred vertically: with h=25, ascent 11 and
        // descent 3, y=(25+14)/2-3=16.5, so the text spans 5.5 to 19.5 around 12.5.
        float y = (h + height) / 2 - lm.getDescent();
        g2d.drawString(this.text, x, y);
    } /* paintComponent(Graphics) */

    @Override
    public void mouseClicked(MouseEvent e) {}



    @Override
    public void mouseEntered(MouseEvent e) {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setBackground(selectedBackgroundColor);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        setBackground(backgroundColor);
    }

    @Override
    public void mousePressed(MouseEvent e) {}


    @Override
    public void mouseReleased(MouseEvent e) {
        // The toggle is tied to release rather than click, because Swing reports a click only when
        // press and release happen at the same spot, so a press followed by a drag still toggles.
        collapsablePanel.toggleSelection();
    }

}
