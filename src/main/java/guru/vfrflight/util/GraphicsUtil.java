/*
 * Draws the map symbols, labels, overlays and small raster images for a VFR flight map on a
 * caller-supplied Graphics2D, and builds cursors, icons and profile images from pictures and
 * samples. Many symbols are drawn twice: first a wider outline in a stroke color, then the body in
 * the main color. Many rotate about a point by translating to it, rotating, translating back,
 * drawing, and then applying the inverse rotation the same way. The map-aware methods convert
 * GeoPosition values to pixels through the map's tile factory at its current zoom, and some then
 * convert to component coordinates through MapUtil.getMapPosition. Units, colors and route data
 * come from the SettingsBean, FlightPlanBean and ResourcesBean singletons. Most methods leave the
 * Graphics2D color, stroke and font changed, so callers must set what they need before the next
 * drawing call.
 */
package main.java.guru.vfrflight.util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.ResourcesBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.core.MouseCursorInfo;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.GpsPoint;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.core.gps.RouteSegment;
import main.java.guru.vfrflight.gui.map.VfrMapViewer;
import main.java.guru.vfrflight.gui.map.shape.MapShape;
import main.java.guru.vfrflight.gui.map.shape.MapShapeVertex;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;
import main.java.org.jdesktop.swingx.util.GraphicsUtilities;

public class GraphicsUtil {
    /**
     * Fixed 18-point font for VOR radial labels that include a distance. drawVorRadial uses it
     * instead of the size-adjusted font in that case, so sizeModificator does not change the text
     * size there.
     */
    private static final Font VOR_RADIAL_WITH_DISTANCES_LABEL_FONT = new Font("SansSerif", Font.BOLD, 18);
    /**
     * Levels accepted by setRenderingHints; any value other than SPEED, QUALITY or TEXT_ANTIALIAS
     * falls through to the normal hint set.
     */
    public static final int RENDERING_HINTS_NORMAL = 0;
    public static final int RENDERING_HINTS_TEXT_ANTIALIAS = 1;
    public static final int RENDERING_HINTS_SPEED = 2;
    public static final int RENDERING_HINTS_QUALITY = 3;
    private static final Font RADIAL_FONT = new Font("SansSerif", Font.BOLD, 12);
    private static final Font MEASURMENT_LINE_DIST_LABEL_FONT = new Font("SansSerif", Font.BOLD, 16);
    private static final Font MEASURMENT_LINE_CRS_LABEL_FONT = new Font("SansSerif", Font.BOLD, 12);
    private static final Font MEASURMENT_LINE_TIME_FUEL_LABEL_FONT = new Font("SansSerif", Font.BOLD, 12);
    /**
     * Translucent fill for the selection rectangles; with alpha 0.15 the map underneath stays
     * visible, while the stroke color below is fully opaque.
     */
    private static final Color SELECTION_FILL_COLOR = new Color(0.75f, 0.6f, 1, 0.15f);
    private static final Color SELECTION_LABEL_BACKGROUND_COLOR = new Color(0, 0, 0, 0.4f);
    private static final Font SELECTION_LABEL_FONT = new Font("Monospaced", Font.BOLD, 12);
    public static final Color SELECTION_STROKE_COLOR = new Color(0.2f, 0.6f, 1, 1);
    private static final Font SCALE_FONT = new Font("SansSerif", Font.BOLD, 12);
    /**
     * paintScale geometry in pixels. The measured span is SCALE_WIDTH wide (screen x 50 to 300),
     * ticks rise SCALE_HEIGHT above the baseline, and steps narrower than SCALE_MIN_STEP are
     * merged by a whole multiplier.
     */
    private static final int SCALE_WIDTH = 250;
    private static final int SCALE_HEIGHT = 10;
    private static final int SCALE_MIN_STEP = 50;
    /**
     * Corner selectors for paintCompassRose; any other value places the rose in the top-left
     * corner, the same as TOP_LEFT_CORNER.
     */
    public static final int TOP_LEFT_CORNER = 0;
    public static final int TOP_RIGHT_CORNER = 1;
    public static final int BOTTOM_LEFT_CORNER = 2;
    public static final int BOTTOM_RIGHT_CORNER = 3;
    private static final Font ILS_LABEL_FONT = new Font("SansSerif", Font.BOLD, 12);
    private static final Font HELIPAD_FONT = new Font("SansSerif", Font.BOLD, 12);
    /**
     * Half the ring size of the touch-screen cursor drawn by drawTouchScreenModeCursor; its ring,
     * cross arms and icon offset are all derived from this value.
     */
    public static final int TOUCH_SCREEN_CURSOR_HALF_SIZE = 19;
    public static final int TOUCH_SCREEN_CURSOR_CONTEXT_MENU_SX = 19;
    public static final int TOUCH_SCREEN_CURSOR_CONTEXT_MENU_SY = -55;
    public static final int TOUCH_SCREEN_CURSOR_CONTEXT_MENU_EX = 51;
    public static final int TOUCH_SCREEN_CURSOR_CONTEXT_MENU_EY = -23;

    /**
     * Crosshair with arms reaching size pixels in each direction. The 3-pixel border-color pass is
     * drawn first so the 1-pixel colored pass sits in its middle and stays visible on any
     * background. Leaves the stroke at 1 and the color set.
     */
    public static void drawSimpleMarker(Graphics2D g, int x, int y, int size, Color color, Color borderColor) {
        g.setStroke(new BasicStroke(3));
        g.setColor(borderColor);
        g.drawLine(x - size, y, x + size, y);
        g.drawLine(x, y - size, x, y + size);
        g.setStroke(new BasicStroke(1));
        g.setColor(color);
        g.drawLine(x - size, y, x + size, y);
        g.drawLine(x, y - size, x, y + size);
    }

    /**
     * Touch-screen cursor: a 7-pixel border ring under a 3-pixel colored ring, four 3-pixel arms
     * in the border color, and the context menu icon from ResourcesBean. With halfSize 19,
     * quaterSize is round(9.5)=10 and the ring's bounding box is 39 pixels wide. The arms run from
     * 10 to 38 pixels out from the centre, leaving the middle free, and the icon's top-left corner
     * is at (x+19, y-39).
     */
    public static void drawTouchScreenModeCursor(Graphics2D g, int x, int y, Color color, Color borderColor) {
        int halfSize = TOUCH_SCREEN_CURSOR_HALF_SIZE;
        int quaterSize = (int)Math.round(halfSize / 2.0);
        int doubleSize = halfSize * 2;
        int size = halfSize * 2 + 1;
        // circle
        g.setColor(borderColor);
        g.setStroke(new BasicStroke(7));
        g.drawOval(x - halfSize, y - halfSize, size, size);
        g.setColor(color);
        g.setStroke(new BasicStroke(3));
        g.drawOval(x - halfSize, y - halfSize, size, size);
        // horizontal line 
        g.setStroke(new BasicStroke(3));
        g.setColor(borderColor);
        g.drawLine(x - halfSize * 2, y, x - quaterSize, y);
        g.drawLine(x + quaterSize, y, x + doubleSize, y);
        // vertical line 
        g.drawLine(x, y - halfSize * 2, x, y - quaterSize);
        g.drawLine(x, y + quaterSize, x, y + halfSize * 2);
        g.drawImage(ResourcesBean.getInstance().getContextMenuIcon(), x + halfSize, y - (halfSize * 2) - 1, null);
    }

    /**
     * Four filled triangles whose tips meet at (x, y). One lies above with its base on y-h
     * spanning x-w to x+w, one to the left with its base on x-h spanning y-w to y+w, and mirror
     * images lie below and to the right. Each triangle is then outlined in borderColor edge by
     * edge, in the same top, left, bottom, right order as the fills.
     */
    public static void drawMarker(Graphics2D g, int x, int y, int w, int h, Color color, Color borderColor) {
        g.setColor(color);
        int[] px = new int[3];
        int[] py = new int[3];
        px[0] = x - w;
        py[0] = y - h;
        px[1] = x;
        py[1] = y;
        px[2] = x + w;
        py[2] = y - h;
        g.fillPolygon(new Polygon(px, py, 3));
        px[0] = x - h;
        py[0] = y + w;
        px[1] = x;
        py[1] = y;
        px[2] = x - h;
        py[2] = y - w;
        g.fillPolygon(new Polygon(px, py, 3));
        px[0] = x - w;
        py[0] = y + h;
        px[1] = x;
        py[1] = y;
        px[2] = x + w;
        py[2] = y + h;
        g.fillPolygon(new Polygon(px, py, 3));
        px[0] = x + h;
        py[0] = y + w;
        px[1] = x;
        py[1] = y;
        px[2] = x + h;
        py[2] = y - w;
        g.fillPolygon(new Polygon(px, py, 3));
        g.setColor(borderColor);
        g.drawLine(x - w, y - h, x, y);
        g.drawLine(x, y, x + w, y - h);
        g.drawLine(x + w, y - h, x - w, y - h);
        g.drawLine(x - h, y + w, x, y);
        g.drawLine(x, y, x - h, y - w);
        g.drawLine(x - h, y - w, x - h, y + w);
        g.drawLine(x - w, y + h, x, y);
        g.drawLine(x, y, x + w, y + h);
        g.drawLine(x + w, y + h, x - w, y + h);
        g.drawLine(x + h, y + w, x, y);
        g.drawLine(x, y, x + h, y - w);
        g.drawLine(x + h, y - w, x + h, y + w);
    }

    /**
     * Right-angled triangle outline whose vertical side runs along x from y-sizeY to y+sizeY and
     * whose bottom side extends sizeX to the left. fillHalfTriangle fills the same shape, and
     * drawUserPlaneSide pairs the two.
     */
    public static void drawHalfTriangle(Graphics2D g, int x, int y, int sizeX, int sizeY) {
        g.drawLine(x, y - sizeY, x, y + sizeY);
        g.drawLine(x, y + sizeY, x - sizeX, y + sizeY);
        g.drawLine(x - sizeX, y + sizeY, x, y - sizeY);
    }

    /**
     * Isosceles triangle outline with its apex at (x, y-sizeY) and its base on y+sizeY from
     * x-sizeX to x+sizeX, so (x, y) is the middle of its height.
     */
    public static void drawTriangle(Graphics2D g, int x, int y, int sizeX, int sizeY) {
        g.drawLine(x, y - sizeY, x + sizeX, y + sizeY);
        g.drawLine(x + sizeX, y + sizeY, x - sizeX, y + sizeY);
        g.drawLine(x - sizeX, y + sizeY, x, y - sizeY);
    }

    /**
     * Map-pin shape: a filled triangle with its tip at (x, y) and its base sizeY above, topped by
     * a filled circle of diameter 2*sizeX centred on the middle of that base. For sizeX 5 and
     * sizeY 15 the tip is at y, the base at y-15, and the circle spans y-20 to y-10.
     */
    public static void drawFilledPin(Graphics2D g, int x, int y, int sizeX, int sizeY) {
        int[] px = new int[3];
        int[] py = new int[3];
        px[0] = x;
        py[0] = y;
        px[1] = x - sizeX;
        py[1] = y - sizeY;
        px[2] = x + sizeX;
        py[2] = y - sizeY;
        g.fillPolygon(new Polygon(px, py, 3));
        g.fillOval(x - sizeX, y - sizeY - sizeX, 2 * sizeX, 2 * sizeX);
    }

    /**
     * Obstacle symbol standing on (x, y). Two legs rise from x-size and x+size on the baseline to
     * an apex 4*size above, and a small circle of radius size/4 marks the foot; group adds a
     * second apex line offset size/2 to the right. For size 8 the apex is at y-32, diagsize is 6
     * and the foot circle has radius 2. With lightenUp, rays of length size, and diagonals of
     * length diagsize, are drawn from the apex.
     */
    public static void drawObstacle(Graphics2D g, int x, int y, int size, boolean group, boolean lightenUp) {
        int diagsize = (int)Math.round(size * 0.75);
        // The integer division happens before Math.round sees the value, so quatersize is size/4
        // truncated: 2 for size 8 and 1 for size 7. offset is computed the same way.
        int quatersize = Math.round(size / 4);
        int height = size * 4;
        int offset = group ? Math.round(size / 2) : 0;
        if (lightenUp) {
            g.drawLine(x, y - height, x - size, y - height);
            g.drawLine(x, y - height, x, y - height - size);
            g.drawLine(x, y - height, x - diagsize, y - height - diagsize);
            if (group) {
                g.drawLine(x + offset, y - height, x + offset, y - height - size);
            }
            g.drawLine(x + offset, y - height, x + diagsize + offset, y - height - diagsize);
            g.drawLine(x + offset, y - height, x + size + offset, y - height);
        }
        g.drawLine(x, y - height, x + size, y);
        g.drawLine(x - size, y, x, y - height);
        if (group) {
            g.drawLine(x + offset, y - height, x + size + offset, y);
        }
        g.drawOval(x - quatersize, y - quatersize, quatersize * 2 + 1, quatersize * 2 + 1);
    }

    /**
     * High-obstacle symbol: a single mast runs from the apex at y-4*size down for round(2.5*size)
     * pixels, and two legs go from the mast's lower end to x-size and x+size on the baseline. For
     * size 8 the apex is at y-32 and the legs start at y-12. lightenUp adds five rays from the
     * apex: one straight up and four diagonals of length round(0.75*size).
     */
    public static void drawHighObstacle(Graphics2D g, int x, int y, int size, boolean lightenUp) {
        int diagsize = (int)Math.round(size * 0.75);
        int quatersize = Math.round(size / 4);
        int height = size * 4;
        int mainlineheight = (int)Math.round(size * 2.5);
        if (lightenUp) {
            g.drawLine(x, y - height, x, y - height - size);
            g.drawLine(x, y - height, x - diagsize, y - height - diagsize);
            g.drawLine(x, y - height, x + diagsize, y - height - diagsize);
            g.drawLine(x, y - height, x + diagsize, y - height + diagsize);
            g.drawLine(x, y - height, x - diagsize, y - height + diagsize);
        }
        g.drawLine(x, y - height, x, y - height + mainlineheight);
        g.drawLine(x, y - height + mainlineheight, x + size, y);
        g.drawLine(x - size, y, x, y - height + mainlineheight);
        g.drawOval(x - quatersize, y - quatersize, quatersize * 2 + 1, quatersize * 2 + 1);
    }

    /**
     * IFR route point: a circle of radius size plus four arrowheads pointing outward along the
     * axes. Each tip lies at wingsSize = ceil(2*size) from the centre, and each side ends on the
     * circle edge quaterSize off the axis. For size 6 the tips sit 12 pixels out and the sides end
     * 2 pixels off the axis.
     */
    public static void drawIfrRoutePoint(Graphics2D g, int x, int y, int size) {
        g.drawOval(x - size, y - size, size * 2, size * 2);
        int wingsSize = (int)Math.ceil(size * 2.0);
        int quaterSize = (int)Math.round(size / 4.0);
        // points
        g.drawLine(x - wingsSize, y, x - size, y + quaterSize);
        g.drawLine(x - wingsSize, y, x - size, y - quaterSize);
        g.drawLine(x + wingsSize, y, x + size, y + quaterSize);
        g.drawLine(x + wingsSize, y, x + size, y - quaterSize);
        g.drawLine(x, y + wingsSize, x + quaterSize, y + size);
        g.drawLine(x, y + wingsSize, x - quaterSize, y + size);
        g.drawLine(x, y - wingsSize, x + quaterSize, y - size);
        g.drawLine(x, y - wingsSize, x - quaterSize, y - size);
    }
    
    /**
     * Same outline as drawTriangle with sizeX and sizeY both equal to size.
     */
    public static void drawTriangle(Graphics2D g, int x, int y, int size) {
        g.drawLine(x, y - size, x + size, y + size);
        g.drawLine(x + size, y + size, x - size, y + size);
        g.drawLine(x - size, y + size, x, y - size);
    }
    
    /**
     * Fills the right-angled triangle outlined by drawHalfTriangle, using identical vertices.
     */
    public static void fillHalfTriangle(Graphics2D g, int x, int y, int sizeX, int sizeY) {
        int[] px = new int[3];
        int[] py = new int[3];
        px[0] = x;
        py[0] = y - sizeY;
        px[1] = x;
        py[1] = y + sizeY;
        px[2] = x - sizeX;
        py[2] = y + sizeY;
        g.fillPolygon(new Polygon(px, py, 3));
    }

    /**
     * Filled counterpart of drawTriangle. The right and bottom vertices are pushed one pixel
     * further out than the outline's, so the fill extends over the pixels of the outline's right
     * and bottom edges.
     */
    public static void fillTriangle(Graphics2D g, int x, int y, int sizeX, int sizeY) {
        int[] px = new int[3];
        int[] py = new int[3];
        px[0] = x;
        py[0] = y - sizeY;
        px[1] = x + sizeX + 1;
        py[1] = y + sizeY + 1;
        px[2] = x - sizeX;
        py[2] = y + sizeY + 1;
        g.fillPolygon(new Polygon(px, py, 3));
    }
    
    /**
     * Square-sized variant of fillTriangle: apex at (x, y-size), base on y+size+1 from x-size to
     * x+size+1. drawArrowAtCenter, drawArrow2 and drawVector choose its centre so that its base or
     * its apex lands on a wanted point.
     */
    public static void fillTriangle(Graphics2D g, int x, int y, int size) {
        int[] px = new int[3];
        int[] py = new int[3];
        px[0] = x;
        py[0] = y - size;
        px[1] = x + size + 1;
        py[1] = y + size + 1;
        px[2] = x - size;
        py[2] = y + size + 1;
        g.fillPolygon(new Polygon(px, py, 3));
    }

    /**
     * Sets the font first so that getStringBounds measures this font, then shifts x left by half
     * the width. A string 40 pixels wide drawn at x=100 starts at 80, and y remains the baseline.
     */
    public static void drawOutlinedCenteredString(Graphics2D g, String txt, int x, int y, Font font, Color textColor, Color strokeColor, float strokeSize) {
        g.setFont(font);
        drawOutlinedString(g, x - (int)Math.round(g.getFontMetrics().getStringBounds(txt, g).getWidth() / 2.0), y, txt, font, textColor, strokeColor, strokeSize);
    }

    /**
     * Boxed label centred on x with no frame; passes a null stroke color to the full overload.
     */
    public static void drawBoxedCenteredString(Graphics2D g, String txt, int x, int y, Font font, Color textColor, Color backgroundColor, int margin) {
        drawBoxedCenteredString(g, txt, x, y, font, textColor, backgroundColor, margin, null);
    }

    /**
     * Measures the text in the given font and shifts x left by half its width before drawing the
     * box and text, so the box is centred on x while the baseline stays at y.
     */
    public static void drawBoxedCenteredString(Graphics2D g, String txt, int x, int y, Font font, Color textColor, Color backgroundColor, int margin, Color strokeColor) {
        g.setFont(font);
        drawBoxedString(g, x - (int)Math.round(g.getFontMetrics().getStringBounds(txt, g).getWidth() / 2.0), y, txt, font, textColor, backgroundColor, margin, strokeColor);
    }

    /**
     * Boxed label without a frame line.
     */
    public static void drawBoxedString(Graphics2D g, int x, int y, String txt, Font font, Color textColor, Color backgroundColor, int margin) {
        drawBoxedString(g, x, y, txt, font, textColor, backgroundColor, margin, null);
    }

    /**
     * Draws an optional filled box behind the text, an optional one-pixel frame just outside it,
     * then the text with its baseline at y. Only the previous color is restored; the font stays
     * changed. The box height is based on the font ascent, not the full string height. With margin
     * 2, ascent 12 and width 30 the box is fillRect(x-3, y-12, 35, 16) and the frame is
     * drawRect(x-4, y-13, 36, 17). strokeColor is ignored when backgroundColor is null.
     */
    public static void drawBoxedString(Graphics2D g, int x, int y, String txt, Font font, Color textColor, Color backgroundColor, int margin, Color strokeColor) {
        Color prevColor = g.getColor();
        g.setFont(font);
        if (backgroundColor != null) {
            g.setColor(backgroundColor);
            Rectangle2D rect = g.getFontMetrics().getStringBounds(txt, g);
            int w = (int)Math.round(rect.getWidth());
            int h = Math.round(g.getFontMetrics().getAscent());
            g.fillRect(x - margin - 1, y - h + 2 - margin, w + margin * 2 + 1, h + margin * 2);
            if (strokeColor != null) {
                g.setColor(strokeColor);
                g.drawRect(x - margin - 2, y - h + 2 - margin - 1, w + margin * 2 + 2, h + margin * 2 + 1);
            }
        }
        g.setColor(textColor);
        g.drawString(txt, x, y);
        g.setColor(prevColor);
    }

    /**
     * Draws the glyph outline in strokeColor with a stroke strokeSize wide, then the normal text
     * on top, so a halo remains around each letter. The outline is shifted up-left by s =
     * floor(strokeSize/2)-1, clamped at 0: strokes of 2.5 or 3 give s=0, and 5 gives s=1. Only the
     * color is restored afterwards; the stroke stays at strokeSize. A null strokeColor draws the
     * plain text only.
     */
    public static void drawOutlinedString(Graphics2D g, int x, int y, String txt, Font font, Color textColor, Color strokeColor, float strokeSize) {
        Color prevColor = g.getColor();
        g.setFont(font);
        if (strokeColor != null) {
            GlyphVector gv = font.createGlyphVector(g.getFontRenderContext(), txt);
            Shape shape = gv.getOutline();
            g.setColor(strokeColor);
            g.setStroke(new BasicStroke(strokeSize));
            int s = (int)Math.floor(strokeSize / 2.0) - 1;
            if (s < 0) {
                s = 0;
            }
            // The glyph outline from createGlyphVector is built at the origin, so the graphics are
            // moved to the text position before drawing it and moved back by the same amount
            // afterwards.
            g.translate(x - s, y - s);
            g.draw(shape);
            g.translate(-x + s, -y + s);
        }
        g.setColor(textColor);
        g.drawString(txt, x, y);
        g.setColor(prevColor);
    }

    /**
     * Centres text between 0 and width using the current font; text 60 pixels wide in a width of
     * 200 starts at x=70.
     */
    public static void drawCenteredString(Graphics g, String txt, int y, int width) {
        g.drawString(txt, (int)Math.round((width - g.getFontMetrics().getStringBounds(txt, g).getWidth()) / 2.0), y);
    }

    /**
     * Width and height in pixels of the string in the Graphics' current font, rounded to the
     * nearest integer, so the font must be set before calling.
     */
    public static int getStringWidth(Graphics g, String txt) {
        return (int)Math.round(g.getFontMetrics().getStringBounds(txt, g).getWidth());
    }

    public static int getStringHeight(Graphics g, String txt) {
        return (int)Math.round(g.getFontMetrics().getStringBounds(txt, g).getHeight());
    }
        
    /**
     * NDB symbol: with a strokeColor, a filled 35-pixel disc centred on (x, y) backs the symbol,
     * then drawNdbShape paints it in color.
     */
    public static void drawNdb(Graphics2D g, int x, int y, Color color, Color strokeColor) {
        if (strokeColor != null) {
            g.setColor(strokeColor);
            g.fillOval(x - 17, y - 17, 35, 35);
        }
        g.setColor(color);
        drawNdbShape(g, x, y);
    }

    /**
     * Concentric NDB pattern: a small centre dot, a ring of radius 4 drawn with a 3-pixel stroke,
     * and three rings of 3-pixel dots at radii 8, 12 and 16. Each dot's offset comes from
     * GpsUtil.getVectorCoords for its radius and angle and is added to the centre. Dots are 30
     * degrees apart on the inner ring, 20 degrees apart starting at -15 on the middle ring, and 15
     * degrees apart on the outer ring. The 3-pixel stroke stays set afterwards.
     */
    public static void drawNdbShape(Graphics2D g, int x, int y) {
        int radius = 4;
        // radius-1 is 3, so this 3-pixel dot at (x-1, y-1) is centred on (x, y); the radius
        // variable is reused for the rings below.
        g.fillOval(x - 1, y - 1, radius - 1, radius - 1);
        g.setStroke(new BasicStroke(3));
        g.drawOval(x - radius, y - radius, radius * 2, radius * 2);
        radius = 8;        
        for(int angle = 0; angle < 360; angle += 30) {
            GpsPoint diff = GpsUtil.getVectorCoords(radius, angle);
            // Each 3-pixel oval starts one pixel up and left of the computed point, so the dot is
            // centred on it.
            g.fillOval((int)Math.round(x + diff.getX()) - 1, (int)Math.round(y + diff.getY()) - 1, 3, 3);
        }
        radius = 12;        
        for(int angle = -15; angle <= 345; angle += 20) {
            GpsPoint diff = GpsUtil.getVectorCoords(radius, angle);
            g.fillOval((int)Math.round(x + diff.getX()) - 1, (int)Math.round(y + diff.getY()) - 1, 3, 3);
        }
        radius = 16;        
        for(int angle = 0; angle < 360; angle += 15) {
            GpsPoint diff = GpsUtil.getVectorCoords(radius, angle);
            g.fillOval((int)Math.round(x + diff.getX()) - 1, (int)Math.round(y + diff.getY()) - 1, 3, 3);
        }
    }

    /**
     * VOR and/or DME symbol: nav draws the hexagon, dme the square, and both are drawn when both
     * are true. The outline pass uses a 4-pixel stroke and the color pass a 2-pixel stroke over
     * the same shapes. Both passes use shape size 6, which gives a 24 by 24 hexagon and a 24 by 24
     * square.
     */
    public static void drawVorDme(Graphics2D g, int x, int y, int size, boolean nav, boolean dme, Color color, Color strokeColor) {
        if (strokeColor != null) {
            g.setStroke(new BasicStroke(4));
            g.setColor(strokeColor);
            if (nav) {
                drawVorShape(g, x, y, 6);
            }
            if (dme) {
                drawDmeShape(g, x, y, 6);
            }
        }
        g.setStroke(new BasicStroke(2));
        g.setColor(color);
        if (nav) {
            drawVorShape(g, x, y, 6);
        }
        if (dme) {
            drawDmeShape(g, x, y, 6);
        }
    }

    /**
     * Hexagon whose left and right corners lie at x-2*size and x+2*size on the centre line, with
     * top and bottom edges at y-2*size and y+2*size running from x-size to x+size. A centre dot of
     * size/2 pixels is added, using integer division (3 for size 6).
     */
    public static void drawVorShape(Graphics2D g, int x, int y, int size) {
        g.drawLine(x - size * 2, y, x - size, y - size * 2);
        g.drawLine(x - size, y - size * 2, x + size, y - size * 2);
        g.drawLine(x + size, y - size * 2, x + size * 2, y);
        g.drawLine(x + size * 2, y, x + size, y + size * 2);
        g.drawLine(x + size, y + size * 2, x - size, y + size * 2);
        g.drawLine(x - size, y + size * 2, x - size * 2, y);
        g.fillOval(x - 1, y - 1, Math.round(size / 2), Math.round(size / 2));
    }
    
    /**
     * Vertical arrow centred on (x, y): the shaft runs arrowLength/2 above and below, and a filled
     * triangle sits on the shaft's top end with its apex 2*triangleSize above that end. Callers
     * rotate the Graphics first to aim it.
     */
    public static void drawArrowAtCenter(Graphics2D g, int x, int y, int arrowLength, int triangleSize) {
        int halfArrowLength = (int)Math.round(arrowLength / 2.0);
        g.drawLine(x, y + halfArrowLength, x, y - halfArrowLength);
        fillTriangle(g, x, y - halfArrowLength - triangleSize, triangleSize);
    }

    /**
     * Same arrow, but the shaft starts at (x, y) and rises arrowLength, so the head's base meets
     * the far end. drawVorCircle uses this to draw the north pointer from the circle centre to
     * just past its rim.
     */
    public static void drawArrow2(Graphics2D g, int x, int y, int arrowLength, int triangleSize) {
        g.drawLine(x, y, x, y - arrowLength);
        fillTriangle(g, x, y - arrowLength - triangleSize, triangleSize);
    }

    /**
     * VOR compass circle without long hands or course labels.
     */
    public static void drawVorCircle(Graphics2D g, int x, int y, int radius, double magVar) {
        drawVorCircle(g, x, y, radius, magVar, false, false);
    }

    /**
     * Compass rose rotated by magVar degrees about (x, y): a circle, a north pointer, and ticks
     * every 5 degrees ending on the rim. Multiples of 30 start at 0.85r, other multiples of 10 at
     * 0.9r, and the rest at 0.95r; for r=100 that is 85, 90 and 95. with15DegreeHands makes the
     * multiples of 30 run from 0.1r instead, and then no labels are drawn because that branch is
     * tested first. withTextLabels boxes the course number for each multiple of 30 at 1.075r.
     */
    public static void drawVorCircle(Graphics2D g, int x, int y, int radius, double magVar, boolean with15DegreeHands, boolean withTextLabels) {
        double rotation = Math.toRadians(magVar); 
        double rotation2 = Math.toRadians(-magVar);
        // Math.toRadians of NaN is NaN, so a NaN variation skips the whole drawing and the
        // transform is never changed.
        if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) { 
            // do rotation
            g.translate(x, y); 
            g.rotate(rotation);
            g.translate(-x, -y);
            //
            g.drawOval(x - radius, y - radius, radius * 2 + 1, radius * 2 + 1);
            drawArrow2(g, x, y, radius, 3);
            int withTextLabelRadius = (int)Math.floor(radius * 1.075);
            int with15DegRadius = (int)Math.floor(radius * 0.1);
            int startRadius30 = (int)Math.floor(radius * .85);
            int startRadius10 = (int)Math.floor(radius * .9);
            int startRadius5 = (int)Math.floor(radius * .95);
            for(int angle = 0; angle < 360; angle += 5) {
                GpsPoint diffStart = null;
                GpsPoint diffEnd = GpsUtil.getVectorCoords(radius, angle);
                if (with15DegreeHands && angle % 30 == 0) {
                    diffStart = GpsUtil.getVectorCoords(with15DegRadius, angle);
                } else if (angle % 30 == 0) {
                    diffStart = GpsUtil.getVectorCoords(startRadius30, angle);
                    if (withTextLabels) {
                        GpsPoint diffTextLabel = GpsUtil.getVectorCoords(withTextLabelRadius, angle);
                        int tx = (int)Math.round(x + diffTextLabel.getX());
                        int ty = (int)Math.round(y + diffTextLabel.getY());
                        // Each label is counter-rotated by -magVar about its own position, so the
                        // text reads level while its position follows the rotated rose. The rose
                        // rotation is then reapplied for the next tick.
                        g.translate(tx, ty); 
                        g.rotate(rotation2);
                        g.translate(-tx, -ty);
                        drawBoxedCenteredString(g, FormatUtil.formattedCourse((double)angle, false), tx, ty, MEASURMENT_LINE_CRS_LABEL_FONT, Color.BLACK, Color.YELLOW, 2);
                        g.translate(tx, ty); 
                        g.rotate(rotation);
                        g.translate(-tx, -ty);
                    }
                } else if (angle % 10 == 0) {
                    diffStart = GpsUtil.getVectorCoords(startRadius10, angle);
                } else {
                    diffStart = GpsUtil.getVectorCoords(startRadius5, angle);
                }
                g.drawLine((int)Math.round(x + diffStart.getX()), (int)Math.round(y + diffStart.getY()), (int)Math.round(x + diffEnd.getX()), (int)Math.round(y + diffEnd.getY()));
            }
            // restore rotation
            g.translate(x, y); 
            g.rotate(rotation2);
            g.translate(-x, -y);
        }
    }
    
    /**
     * User waypoint as a pin with a 5-pixel head radius and 15-pixel height. The stroke pin is 7
     * by 19 and drawn 4 pixels lower, so its base lines up with the body's at y-15. It shows as a
     * 2-pixel rim around the head and a 4-pixel extension below the tip.
     */
    public static void drawUserPoint(Graphics2D g, int x, int y, Color color, Color strokeColor) {
        int size = 5;
        if (strokeColor != null) {
            g.setColor(strokeColor);
            drawFilledPin(g, x, y + 4, size + 2, size * 3 + 4);
        }
        g.setColor(color);
        drawFilledPin(g, x, y, size, size * 3);
    }

    /**
     * ILS feather without a label.
     */
    public static void drawIls(Graphics2D g, int x, int y, float size, double heading, double width, int length, Color color, Color backgroundColor) {
        drawIls(g, x, y, size, heading, width, length, color, backgroundColor, null, null);
    }
    
    /**
     * ILS feather rotated by heading about the runway point (x, y). Its four points are (x, y);
     * two side points from getVectorCoords(length, width/2), mirrored across the axis; and a tip
     * 0.9*length along the axis. It is filled with backgroundColor when given, then outlined in
     * color with a stroke size pixels wide. A NaN heading draws nothing.
     */
    public static void drawIls(Graphics2D g, int x, int y, float size, double heading, double width, int length, Color color, Color backgroundColor, String text, Color textStrokeColor) {
        double rotation = Math.toRadians(heading); 
        double rotation2 = Math.toRadians(-heading);
        if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) { 
            g.setStroke(new BasicStroke(size));
            // do rotation
            g.translate(x, y); 
            g.rotate(rotation);
            g.translate(-x, -y);
            //
            GpsPoint diff = GpsUtil.getVectorCoords(length, width / 2.0);
            int[] px = new int[4];
            int[] py = new int[4];
            px[0] = x;
            py[0] = y;
            px[1] = x + (int)Math.round(diff.getX());
            py[1] = y - (int)Math.round(diff.getY());
            px[2] = x;
            py[2] = y + (int)Math.round(length * 0.9);
            px[3] = x - (int)Math.round(diff.getX());
            py[3] = py[1];
            if (backgroundColor != null) {
                g.setColor(backgroundColor);
                g.fillPolygon(new Polygon(px, py, 4));
            }
            g.setColor(color);
            // Outlines the polygon edge by edge, wrapping index 3 back to 0 to close the shape.
            for(int i = 0; i < 4; i++) {
                int e = (i < 3) ? i + 1 : 0;
                g.drawLine(px[i], py[i], px[e], py[e]);
            }
            if (text != null) {
                // The label sits at the feather tip and is turned by a further 270 or 90 degrees.
                // Headings from 0 up to 180 use 270 degrees and start the text 10 pixels after the
                // tip; other headings use 90 degrees and end it 10 pixels before the tip, so the
                // text is not upside down. ascent/2 is integer division and centres the text
                // vertically on the axis.
                boolean useOffset = heading >= 0 && heading < 180;
                int offset = useOffset ? 180 : 0;
                double rotation3 = Math.toRadians(90 + offset); 
                double rotation4 = Math.toRadians(-90 - offset);
                if (!Double.isNaN(rotation3) && !Double.isNaN(rotation4)) { 
                    int tx = x;
                    int ty = y + (int)Math.round(length * 0.9);
                    // do rotation
                    g.translate(tx, ty); 
                    g.rotate(rotation3);
                    g.translate(-tx, -ty);
                    g.setFont(ILS_LABEL_FONT);
                    g.setColor(color);
                    FontMetrics fm = g.getFontMetrics();
                    Rectangle2D rect = fm.getStringBounds(text, g);
                    if (textStrokeColor == null) {
                        if (useOffset) {
                            g.drawString(text, tx + 10, Math.round(ty + g.getFontMetrics().getAscent() / 2));
                        } else {
                            g.drawString(text, (int)Math.round(tx - rect.getWidth() - 10), Math.round(ty + g.getFontMetrics().getAscent() / 2));
                        }
                    } else {
                        // With textStrokeColor set, the label is boxed with a 1-pixel margin, and
                        // textStrokeColor becomes the box fill rather than an outline.
                        drawBoxedString(g, useOffset ? tx + 10 : (int)Math.round(tx - rect.getWidth() - 10), Math.round(ty + g.getFontMetrics().getAscent() / 2), text, ILS_LABEL_FONT, color, textStrokeColor, 1);
                    }
                    // restore rotation
                    g.translate(tx, ty); 
                    g.rotate(rotation4);
                    g.translate(-tx, -ty);
                }
            }
            // restore rotation
            g.translate(x, y); 
            g.rotate(rotation2);
            g.translate(-x, -y);
        }
    }
    
    public static void drawDmeShape(Graphics2D g, int x, int y, int size) {
        g.drawRect(x - size * 2, y - size * 2, size * 4, size * 4);
        g.fillOval(x - 1, y - 1, Math.round(size / 2), Math.round(size / 2));        
    }
    
    public static void drawArrow(Graphics2D g, int x, int y, int size) {
        g.drawLine(x - size, y, x + size - Math.round(size / 2), y);
        int[] ax = new int[3];
        int[] ay = new int[3];
        ax[0] = x + size;
        ay[0] = y;
        ax[1] = x + Math.round(size / 2);
        ay[1] = y + Math.round(size / 6);
        ax[2] = x + Math.round(size / 2);
        ay[2] = y - Math.round(size / 6);
        g.fillPolygon(new Polygon(ax, ay, 3));
    }

    /**
     * Radial with no prefix, no centre dot, no VOR link and default sizes.
     */
    public static void drawVorRadial(Graphics2D g, int x, int y, LineSegment segment, int wpRad, boolean paintVorDistance, boolean drawBackground, boolean isSelected, Double magvar) {
        drawVorRadial(g, x, y, segment, wpRad, paintVorDistance, null, false, drawBackground, isSelected, magvar);
    }
    
    /**
     * Radial with an optional prefix and centre dot, but default sizes and no VOR link.
     */
    public static void drawVorRadial(Graphics2D g, int x, int y, LineSegment segment, int wpRad, boolean paintVorDistance, String prefix, boolean includeOval, boolean drawBackground, boolean isSelected, Double magvar) {
        drawVorRadial(g, x, y, segment, wpRad, paintVorDistance, prefix, includeOval, drawBackground, isSelected, null, null, magvar);
    }
    
    /**
     * Draws a radial line outward along the segment course from just outside a waypoint circle of
     * radius wpRad, plus a course label along it. lineWidth sets both the line length and the
     * label slot: 100 pixels with a distance or 50 without, plus 20 per prefix character. With
     * sizeModificator m it is 110*m or 60*m, plus prefix length times the 20*m font size; for
     * m=1.5 with a distance and a one-letter prefix that gives 165+30=195. Colors come from the
     * color theme, keyed by selection and by whether the segment has a diagonal distance.
     */
    public static void drawVorRadial(Graphics2D g, int x, int y, LineSegment segment, int wpRad, boolean paintVorDistance, String prefix, boolean includeOval, boolean drawBackground, boolean isSelected, Point2D vorPosition, Double sizeModificator, Double magvar) {
        // A non-null vorPosition adds a half-transparent blue dashed line from (x, y) to the VOR,
        // drawn first so the radial covers it.
        if (vorPosition != null) {
            g.setStroke(new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3, new float[] { 5f }, 0));
            g.setColor(new Color(0, 0, 1, 0.5f));
            g.drawLine(x, y, (int)Math.round(vorPosition.getX()), (int)Math.round(vorPosition.getY()));
        }
        int lineWidth = 0;
        Font vorRadialLabelFont = null;
        if (sizeModificator == null) {
            vorRadialLabelFont = new Font("SansSerif", Font.BOLD, 20);
            lineWidth = paintVorDistance ? 100 : 50;
            if (prefix != null) {
                lineWidth += prefix.length() * 20;
            }
        } else {
            // increase/reduce size of font
            int fontSize = (int)Math.round(20 * sizeModificator);
            vorRadialLabelFont = new Font("SansSerif", Font.BOLD, fontSize);
            lineWidth = paintVorDistance ? (int)Math.round(110 * sizeModificator) : (int)Math.round(60 * sizeModificator);
            if (prefix != null) {
                lineWidth += prefix.length() * fontSize;
            }
        }
        // A null course is drawn along 0 degrees, while the label still formats the null course.
        double crs = ((segment.getCourse() != null) ? segment.getCourse() : 0);
        // The line starts 2 pixels beyond wpRad so it clears the waypoint circle, and ends at
        // wpRad+lineWidth. The 5-pixel stroke-color pass is overdrawn by the 3-pixel color pass,
        // which leaves a border.
        GpsPoint from = GpsUtil.getVectorCoords(wpRad + 2, crs);
        GpsPoint to = GpsUtil.getVectorCoords(wpRad + lineWidth, crs);
        g.setColor(SettingsBean.getInstance().getColorTheme().getVorRadialStrokeColor(isSelected, (segment.getDiagonalDistance() != null)));
        g.setStroke(new BasicStroke(5));
        g.drawLine(x + (int)Math.round(from.getX()), y + (int)Math.round(from.getY()), (int)Math.round(x + to.getX()), (int)Math.round(y + to.getY()));
        if (includeOval) {
            g.fillOval(x - 5, y - 5, 11, 11);
        }
        g.setColor(SettingsBean.getInstance().getColorTheme().getVorRadialColor(isSelected, (segment.getDiagonalDistance() != null)));
        g.setStroke(new BasicStroke(3));
        g.drawLine(x + (int)Math.round(from.getX()), y + (int)Math.round(from.getY()), (int)Math.round(x + to.getX()), (int)Math.round(y + to.getY()));
        if (includeOval) {
            g.fillOval(x - 5, y - 5, 11, 11);
        }
        // do rotation
        double rotationAngle = (crs >= 0 && crs <= 180) ? crs - 90 : crs - 270;
        double rotation = Math.toRadians(rotationAngle); 
        double rotation2 = Math.toRadians(-rotationAngle);
        if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) { 
            g.translate(x, y); 
            g.rotate(rotation);
            g.translate(-x, -y);
            String txt = prefix != null ? prefix : "";
            if (segment.getCourse() != null) {
                // The label shows the course minus magvar, with a negative result wrapped once;
                // course 10 and magvar 15 give 355.
                double magRad = segment.getCourse();
                if (magvar != null) {
                    magRad -= magvar;
                    if (magRad < 0) {
                        magRad += 360;
                    }
                }
                txt += FormatUtil.formattedCourse(magRad, false);
            } else {
                txt += FormatUtil.formattedCourse(null, false);
            }
            if (paintVorDistance) {
                g.setFont(VOR_RADIAL_WITH_DISTANCES_LABEL_FONT);
                // The diagonal distance is preferred when present. The nautical-mile value is
                // converted to the configured unit, rounded to one decimal (12.345 becomes 12.3),
                // and appended after a slash.
                double distance = segment.getDiagonalDistance() != null ? segment.getDiagonalDistance() : segment.getDistance();
                if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
                    distance = UnitUtil.recalculateDistance(distance, "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);
                }
                txt += "/" + (Math.round(distance * 10) / 10.0);
            } else {
                g.setFont(vorRadialLabelFont);
            }
            FontMetrics fm = g.getFontMetrics();
            Rectangle2D rect = fm.getStringBounds(txt, g);
            // dx centres the text in the lineWidth slot beyond wpRad. For courses 0 to 180 it
            // starts (lineWidth-textWidth)/2 past x+wpRad; for the others the same layout is
            // mirrored to the left of x.
            long dx = (crs >= 0 && crs <= 180)
                ? x + Math.round((lineWidth - (int)rect.getWidth()) / 2.0) + wpRad
                : x - (int)rect.getWidth() - Math.round((lineWidth - (int)rect.getWidth()) / 2.0) - wpRad;
            // The yellow background is a lineWidth by text-height box starting at x in the rotated
            // frame, independent of dx.
            if (drawBackground) {
                int h = (int)Math.round(rect.getHeight());
                g.setColor(Color.YELLOW);
                g.fillRect(x, y - h, lineWidth, h);
            }
            // The text baseline is 4 pixels above the line's axis, and the text gets a 3-pixel
            // outline in the line's stroke color.
            drawOutlinedString(g, (int)dx, y - 4, txt, g.getFont(), SettingsBean.getInstance().getColorTheme().getVorRadialColor(isSelected, (segment.getDiagonalDistance() != null)), SettingsBean.getInstance().getColorTheme().getVorRadialStrokeColor(isSelected, (segment.getDiagonalDistance() != null)), 3);
            // restore rotation
            g.translate(x, y); 
            g.rotate(rotation2);
            g.translate(-x, -y);
        }
    }

    /**
     * Waypoint ring 23 pixels across, centred on (x, y): a 5-pixel stroke-color ring under a
     * 3-pixel colored ring.
     */
    public static void drawWaypoint(Graphics2D g, int x, int y, Color color, Color strokeColor) {
        if (strokeColor != null) {
            g.setColor(strokeColor);
            g.setStroke(new BasicStroke(5));
            g.drawOval(x - 12, y - 12, 23, 23);
        }
        g.setColor(color);
        g.setStroke(new BasicStroke(3));
        g.drawOval(x - 12, y - 12, 23, 23);
    }

    /**
     * Helipad: the airport circle at fixed size 9 with no runway bar, plus an outlined "H" centred
     * on x. The "H" baseline is at y + round(size/2) - 1, which is y+5 for size 12. A null
     * strokeColor skips the outline pass and draws a plain "H".
     */
    public static void drawHelipad(Graphics2D g, int x, int y, int size, Color color, Color strokeColor) {
        if (strokeColor != null) {
            g.setStroke(new BasicStroke(4));
            g.setColor(strokeColor);
            drawAirportShape(g, x, y, 9, null);
        }
        g.setStroke(new BasicStroke(2));
        g.setColor(color);
        drawAirportShape(g, x, y, 9, null);
        drawOutlinedCenteredString(g, "H", x, y + (int)Math.round(size / 2.0) - 1, HELIPAD_FONT, color, strokeColor, 2);
    }
    
    /**
     * Airport symbol with an optional runway bar: a 4-pixel stroke pass, then a 2-pixel colored
     * pass.
     */
    public static void drawAirport(Graphics2D g, int x, int y, int size, Integer mainRwy, Color color, Color strokeColor) {
        if (strokeColor != null) {
            g.setStroke(new BasicStroke(4));
            g.setColor(strokeColor);
            drawAirportShape(g, x, y, size, mainRwy);
        }
        g.setStroke(new BasicStroke(2));
        g.setColor(color);
        drawAirportShape(g, x, y, size, mainRwy);
    }
    
    /**
     * Circle of diameter 2*size-1 around (x, y). With mainRwy, the graphics are rotated by
     * mainRwy-90 degrees about the centre and a bar 1.25*size long each way crosses the circle.
     * Runway 90 therefore gives a horizontal bar and runway 0 a vertical one; for size 8 the
     * unrotated bar runs from x-10 to x+9.
     */
    public static void drawAirportShape(Graphics2D g, int x, int y, int size, Integer mainRwy) {
        if (mainRwy == null) {
            g.drawOval(x - size, y - size, size * 2 - 1, size * 2 - 1);
        } else {
            // do rotation
            double rotation = Math.toRadians(mainRwy - 90); 
            double rotation2 = Math.toRadians(-mainRwy + 90);
            if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) { 
                g.translate(x, y); 
                g.rotate(rotation);
                g.translate(-x, -y);
                g.drawOval(x - size, y - size, size * 2 - 1, size * 2 - 1);
                int s = (int)Math.round(size * 1.25);
                g.drawLine(x - s, y, x + s - 1, y);
                // restore rotation
                g.translate(x, y); 
                g.rotate(rotation2);
                g.translate(-x, -y);
            } else {
                g.drawOval(x - size, y - size, size * 2 - 1, size * 2 - 1);
            }
        }
    }
    
    /**
     * Terrain profile image from a track, at one pixel per sample.
     */
    public static BufferedImage createAnalyzerFrame(List<ExtConnectBean> userTrack, int maxHeight, int border) {
        return createAnalyzerFrame(userTrack, maxHeight, border, 1);
    }

    /**
     * Builds a profile image with one column per track entry, each zoomX pixels wide, or returns
     * null for an empty track. The vertical range covers the higher of ground level and user
     * altitude at each entry, but the columns show ground level only. Negative minima shift all
     * columns up, then 25% headroom plus one pixel is added, and heights over maxHeight are scaled
     * down. Ground from -100 to 900 gives 1251; with maxHeight 500 the ratio 2.502 draws 900 as
     * 400 pixels in a 500-pixel plot.
     */
    public static BufferedImage createAnalyzerFrame(List<ExtConnectBean> userTrack, int maxHeight, int border, int zoomX) {
        if (userTrack.size() > 0) {
            int minHeight = Integer.MAX_VALUE;
            int height = Integer.MIN_VALUE;
            int gnd = 0;
            for(ExtConnectBean bean : userTrack) {
                if (bean.getUserAlt() != null) {
                    gnd = Math.round(Math.max(bean.getGroundLevel(), bean.getUserAlt()));
                } else {
                    gnd = Math.round(bean.getGroundLevel());
                }
                if (gnd < minHeight) {
                    minHeight = gnd;
                }
                if (gnd > height) {
                    height = gnd;
                }
            }
            // minHeight changes from the lowest value into the offset added to every column, so
            // the lowest point lands at the plot's bottom. A non-negative minimum gets no offset,
            // and the plot starts at zero.
            if (minHeight < 0) {
                height = -minHeight + height;
                minHeight = -minHeight;
            } else {
                minHeight = 0;
            }
            height = (int)Math.round(height * 1.25) + 1;
            int[] samples = new int[userTrack.size()];
            if (height > maxHeight) {
                double ratio = ((double)height) / ((double)maxHeight);
                for(int i = 0; i < userTrack.size(); i++) {
                    samples[i] = (short)((int)Math.round(((double)userTrack.get(i).getGroundLevel() + minHeight) / ratio));
                }
                height = (int)Math.round(height / ratio);
            } else {
                for(int i = 0; i < userTrack.size(); i++) {
                    samples[i] = (short)Math.round(userTrack.get(i).getGroundLevel() + minHeight);
                }
            }
            int width = samples.length * zoomX;
            // TYPE_BYTE_INDEXED stores one byte per pixel with the default palette. The frame is a
            // light gray border, border pixels wide, around a white plot.
            BufferedImage img = new BufferedImage(width + border * 2, height + border * 2, BufferedImage.TYPE_BYTE_INDEXED);
            Graphics2D g2d = img.createGraphics();
            g2d.setColor(Color.LIGHT_GRAY);
            g2d.fillRect(0, 0, width + border * 2, height + border * 2);
            g2d.setColor(Color.WHITE);
            g2d.fillRect(border, border, width, height);
            g2d.setColor(Color.BLACK);
            int idx = 0;
            int q = 0;
            // i steps through pixel columns zoomX at a time while idx steps through samples. Each
            // sample fills zoomX adjacent black columns from the plot bottom up to its height.
            for(int i = 0; i < samples.length * zoomX; i += zoomX) {
                for(q = 0; q < zoomX; q++) {
                    g2d.drawLine(border + i + q, border + height, border + i + q, border + height - samples[idx]);
                }
                idx++;
            }
            g2d.dispose();
            return img;
        } else {
            return null;
        }
    }
    
    /**
     * Profile image from samples, at one pixel per sample.
     */
    public static BufferedImage createImageFromSamples(short[] samples, int height, int border) {
        return createImageFromSamples(samples, height, border, 1);
    }

    /**
     * Builds the same kind of image from elevation samples, returning null for an empty array. The
     * upper range is raised to the highest altitude of any point on FlightPlanBean's route, so the
     * image height also covers the planned altitudes. When scaling is needed, the samples array
     * itself is overwritten with the scaled values. Otherwise a plot lower than maxHeight is
     * stretched to exactly maxHeight, and the samples are left as given.
     */
    public static BufferedImage createImageFromSamples(short[] samples, int maxHeight, int border, int zoomX) {
        if (samples.length > 0) {
            int minHeight = Integer.MAX_VALUE;
            int height = Integer.MIN_VALUE;
            for(int i = 0; i < samples.length; i++) {
                if (samples[i] < minHeight) {
                    minHeight = samples[i];
                }
                if (samples[i] > height) {
                    height = samples[i];
                }
            }
            for(int i = 0; i < FlightPlanBean.getInstance().getRoute().getPoints().size(); i++) {
                GpsPlace point = FlightPlanBean.getInstance().getRoute().getPoints().get(i);
                if (point.getAlt() != null && point.getAlt() > height) {
                    height = (int)Math.round(point.getAlt());
                }
            }
            if (minHeight < 0) {
                height = -minHeight + height;
                minHeight = -minHeight;
            } else {
                minHeight = 0;
            }
            height = (int)Math.round(height * 1.25) + 1;
            if (height > maxHeight) {
                double ratio = ((double)height) / ((double)maxHeight);
                for(int i = 0; i < samples.length; i++) {
                    samples[i] = (short)((int)Math.round((samples[i] + minHeight) / ratio));
                }
                height = (int)Math.round(height / ratio);
            } else if (height < maxHeight) {
                height = maxHeight;
            }
            int width = samples.length * zoomX;
            BufferedImage img = new BufferedImage(width + border * 2, height + border * 2, BufferedImage.TYPE_BYTE_INDEXED);
            Graphics2D g2d = img.createGraphics();
            g2d.setColor(Color.LIGHT_GRAY);
            g2d.fillRect(0, 0, width + border * 2, height + border * 2);
            g2d.setColor(Color.WHITE);
            g2d.fillRect(border, border, width, height);
            g2d.setColor(Color.BLACK);
            int idx = 0;
            int q = 0;
            for(int i = 0; i < samples.length * zoomX; i += zoomX) {
                for(q = 0; q < zoomX; q++) {
                    g2d.drawLine(border + i + q, border + height, border + i + q, border + height - samples[idx]);
                }
                idx++;
            }
            g2d.dispose();
            return img;
        }
        return null;
    }
    
    /**
     * Font for the 1-based vertex numbers drawn by drawMapShapeIndex.
     */
    private final static Font MAP_SHAPE_INDEX_FONT = new Font("SansSerif", Font.BOLD, 11);
    
    /**
     * Boxed white label with the number, its baseline 5 pixels above the point.
     */
    private static void drawMapShapeIndex(Graphics2D g, int i, int x, int y) {
        drawBoxedString(g, x, y - 5, String.valueOf(i), MAP_SHAPE_INDEX_FONT, Color.BLACK, Color.WHITE, 2);
    }
    
    /**
     * Draws a MapShape in tile-factory pixel coordinates at the map's zoom, without the
     * getMapPosition step that the ruler and vector methods apply. A polygon is filled with
     * backgroundColor when given, its edges and arcs are stroked in color, and each vertex can be
     * numbered from 1. A circle shape becomes an ellipse from its centre and its radius, converted
     * by MapUtil.calculateRadiusToPixels. visibleArea limits which straight edges are drawn.
     */
    public static void drawMapShape(Graphics2D g, JXMapViewer map, MapShape area, boolean withIndices, Color color, Color backgroundColor, Stroke stroke, GpsArea visibleArea) {
        if (area.isPoly()) {
            if (backgroundColor != null) {
                MapShapeVertex[] vertices = null;
                // Shapes with arcs are first converted by
                // AirspacesUtil.convertArcAirspaceToPolygon, so the fill follows the arcs. Only
                // entries flagged as vertices become polygon points, so a counting pass sizes the
                // arrays.
                if (area.hasArc()) {
                    vertices = AirspacesUtil.convertArcAirspaceToPolygon(map, area.getVertices(), 2);
                } else {
                    vertices = area.getVertices();
                }
                int fillSize = 0;
                for(int i = 0; i < vertices.length; i++) {
                    if (vertices[i].isVertex()) {
                        fillSize++;
                    }
                }
                int[] px = new int[fillSize];
                int[] py = new int[fillSize];
                int q = 0;
                for(int i = 0; i < vertices.length; i++) {
                    if (vertices[i].isVertex()) {
                        GeoPosition gp = vertices[i].getGeoPosition();
                        Point2D pt = map.getTileFactory().geoToPixel(gp, map.getZoom());
                        px[q] = (int)pt.getX();
                        py[q] = (int)pt.getY();
                        q++;
                    }
                }
                g.setColor(backgroundColor);
                g.fillPolygon(new Polygon(px, py, fillSize));
            }
            // Edge pass: each entry is paired with the previous one, wrapping from the first entry
            // to the last, so the final edge closes the outline.
            g.setFont(MAP_SHAPE_INDEX_FONT);
            for(int i = 0; i < area.getVertices().length; i++) {
                MapShapeVertex vertex = area.getVertices()[i];
                int prevIndex = i - 1;
                if (prevIndex < 0) {
                    prevIndex = area.getVertices().length - 1;
                }
                int nextIndex = i + 1;
                if (nextIndex > area.getVertices().length - 1) {
                    nextIndex = 0;
                }
                GeoPosition lastGp = area.getVertices()[prevIndex].getGeoPosition();
                GeoPosition gp = vertex.getGeoPosition();
                GpsArea rectangleOver = new GpsArea(lastGp, gp);
                // A straight edge is skipped only when visibleArea is given and neither the edge's
                // bounding GpsArea nor visibleArea passes isInside against the other. Non-vertex
                // entries are always processed.
                if (!vertex.isVertex() || visibleArea == null || rectangleOver.isInside(visibleArea) || visibleArea.isInside(rectangleOver)) {
                    Point2D lastPt = map.getTileFactory().geoToPixel(lastGp, map.getZoom());
                    Point2D pt = map.getTileFactory().geoToPixel(gp, map.getZoom());
                    int x0 = (int)pt.getX();
                    int y0 = (int)pt.getY();
                    int lastX = (int)lastPt.getX();
                    int lastY = (int)lastPt.getY();
                    g.setStroke(stroke);
                    if (vertex.isVertex()) {
                        g.setColor(color);
                        g.drawLine(lastX, lastY, x0, y0);
                    } else if (!vertex.isVertex()) {
                        Point2D nextVertexPt = map.getTileFactory().geoToPixel(new GeoPosition(area.getVertices()[nextIndex].getLat(), area.getVertices()[nextIndex].getLon()), map.getZoom());
                        int x2 = (int)nextVertexPt.getX();
                        int y2 = (int)nextVertexPt.getY();
                        double r1 = Math.sqrt(((lastX - x0) * (lastX - x0)) + ((lastY - y0) * (lastY - y0)));
                        double r2 = Math.sqrt(((x2 - x0) * (x2 - x0)) + ((y2 - y0) * (y2 - y0)));
                        double r = (r1 + r2) / 2.0;
                        double x = x0 - r;
                        double y = y0 - r;
                        double[] arcInfo = AirspacesUtil.getArcInfo(area.getVertices()[prevIndex], vertex, area.getVertices()[nextIndex]);
                        if (arcInfo != null) {
                            Arc2D arc2D = new Arc2D.Double(x, y, 2 * r, 2 * r, arcInfo[0], arcInfo[1], Arc2D.OPEN);
                            g.setColor(color);
                            g.draw(arc2D);
                            if (withIndices && i < area.getVertices().length - 1) {
                                pt = map.getTileFactory().geoToPixel(area.getVertices()[i + 1].getGeoPosition(), map.getZoom());
                                drawMapShapeIndex(g, i + 1, (int)pt.getX(), (int)pt.getY());
                            }
                            // After an arc, the next entry is skipped; otherwise its edge would be
                            // drawn as a straight line from the arc centre. With indices on, that
                            // next entry is also numbered here.
                            i++;
                        }
                    }
                }
            }
            // Numbers are drawn in a second pass so they sit on top of all edges, using the same
            // visibility test as the edge pass.
            if (withIndices) {
                for(int i = 0; i < area.getVertices().length; i++) {
                    MapShapeVertex vertex = area.getVertices()[i];
                    int prevIndex = i - 1;
                    if (prevIndex < 0) {
                        prevIndex = area.getVertices().length - 1;
                    }
                    int nextIndex = i + 1;
                    if (nextIndex > area.getVertices().length - 1) {
                        nextIndex = 0;
                    }
                    GeoPosition lastGp = area.getVertices()[prevIndex].getGeoPosition();
                    GeoPosition gp = vertex.getGeoPosition();
                    GpsArea rectangleOver = new GpsArea(lastGp, gp);
                    if (!vertex.isVertex() || visibleArea == null || rectangleOver.isInside(visibleArea) || visibleArea.isInside(rectangleOver)) {
                        Point2D pt = map.getTileFactory().geoToPixel(gp, map.getZoom());
                        int x0 = (int)pt.getX();
                        int y0 = (int)pt.getY();
                        drawMapShapeIndex(g, i + 1, x0, y0);
                    }
                }
            }
        } else if (area.isCircle()) {
            // The ellipse's bounding box is offset by one pixel and is one pixel wider than the
            // diameter.
            Point2D pt = map.getTileFactory().geoToPixel(area.getCircleCenter().geoPosition(), map.getZoom());
            double rad = MapUtil.calculateRadiusToPixels(map, area.getCircleCenter(), area.getRadius());
            Ellipse2D.Double shape = new Ellipse2D.Double(pt.getX() - rad + 1, pt.getY() - rad + 1, rad * 2 + 1, rad * 2 + 1);
            if (backgroundColor != null) {
                g.setColor(backgroundColor);
                g.fill(shape);
            }
            g.setColor(color);
            g.setStroke(stroke);
            g.draw(shape);
        }
    }
    
    /**
     * User aircraft in red with a white outline.
     */
    public static void drawUserPlaneTop(Graphics2D g, int x, int y, Float heading, int size, boolean withCross) {
        drawUserPlaneTop(g, x, y, heading, size, withCross, Color.RED, Color.WHITE);
    }

    /**
     * With a heading, a triangle with its apex turned by that heading from straight up is filled
     * in color and outlined in strokeColor. Its half-width is 2*size+1 and its half-height
     * 3*size+1; a NaN heading draws no triangle. Without a heading, a disc of diameter 2*size+1 is
     * drawn over a disc two pixels larger in strokeColor. withCross always adds a 5-pixel
     * half-transparent blue cross at the centre.
     */
    public static void drawUserPlaneTop(Graphics2D g, int x, int y, Float heading, int size, boolean withCross, Color color, Color strokeColor) {
        // rotation start
        if (heading != null) {
            double rotation = Math.toRadians(heading); 
            double rotation2 = Math.toRadians(-heading);
            if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) { 
                g.setStroke(new BasicStroke(1));
                // do rotation
                g.translate(x, y); 
                g.rotate(rotation);
                g.translate(-x, -y);
                //
                g.setColor(color);
                fillTriangle(g, x, y, size * 2 + 1, size * 3 + 1);
                g.setColor(strokeColor);
                drawTriangle(g, x, y, size * 2 + 1, size * 3 + 1);
                // restore rotation
                g.translate(x, y); 
                g.rotate(rotation2);
                g.translate(-x, -y);
            }
        } else {
            g.setColor(strokeColor);
            g.fillOval(x - size - 1, y - size - 1, size * 2 + 3, size * 2 + 3);
            g.setColor(color);
            g.fillOval(x - size, y - size, size * 2 + 1, size * 2 + 1);
        }
        // rotation end
        if (withCross) {
            g.setColor(new Color(0, 0, 1, 0.5f));
            g.drawLine(x - 2, y, x + 2, y);
            g.drawLine(x, y - 2, x, y + 2);
        }
    }

    /**
     * Side view of the aircraft: the half triangle rotated by pitch+90 degrees, so zero pitch
     * turns its vertical side horizontal; a null pitch counts as 0. Fill and outline are 65%
     * opaque, and the cross is drawn only when the angle is not NaN.
     */
    public static void drawUserPlaneSide(Graphics2D g, int x, int y, Float pt, int size, boolean withCross) {
        // rotation start
        double pitch = pt != null ? pt : 0;
        double rotation = Math.toRadians(pitch + 90); 
        double rotation2 = Math.toRadians(-(pitch + 90));
        if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) { 
            g.setStroke(new BasicStroke(1));
            // do rotation
            g.translate(x, y); 
            g.rotate(rotation);
            g.translate(-x, -y);
            //
            g.setColor(new Color(1, 0, 0, 0.65f));
            fillHalfTriangle(g, x, y, size * 2 + 1, size * 3 + 1);
            g.setColor(new Color(1, 1, 1, 0.65f));
            drawHalfTriangle(g, x, y, size * 2 + 1, size * 3 + 1);
            // restore rotation
            g.translate(x, y); 
            g.rotate(rotation2);
            g.translate(-x, -y);
            // rotation end
            if (withCross) {
                g.setColor(new Color(0, 0, 1, 0.5f));
                g.drawLine(x - 2, y, x + 2, y);
                g.drawLine(x, y - 2, x, y + 2);
            }
        }
    }
    
    /**
     * Wind barb with an outline: the shape is drawn with a 5-pixel stroke in strokeColor, then
     * with a 3-pixel stroke in color.
     */
    public static void drawWindSymbol(Graphics2D g2d, int cx, int cy, double dir, short speedKt, int size, Color color, Color strokeColor) {
        drawWindShape(g2d, cx, cy, dir, speedKt, size, 5, strokeColor);
        drawWindShape(g2d, cx, cy, dir, speedKt, size, 3, color);
        
    }
    
    /**
     * Wind barb of length size centred on (cx, cy), rotated by the wind direction plus or minus
     * 180 degrees; 90 becomes -90 and 270 becomes 450, both the reverse of the input. Barbs sit at
     * the lower end of the unrotated shaft, speedStep (size/12) apart. Half barbs are speedSize
     * (size/9) long and full barbs twice that. For 25 kt: being above 5 gives a full barb at the
     * end, being at least 20 gives a full barb one step in, and 25 falling in (20, 25] gives a
     * half barb two steps in.
     */
    public static void drawWindShape(Graphics2D g2d, int cx, int cy, double dir, short speedKt, int size, int strokeSize, Color color) {
        // The % operator keeps the sign, so a negative direction stays negative and is then moved
        // by -180.
        dir %= 360;
        if (dir <= 180) {
            dir -= 180;
        } else {
            dir += 180;
        }
        double rotation = Math.toRadians(dir); 
        double rotation2 = Math.toRadians(-dir);
        if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) { 
            int halfSize = (int)Math.round(size / 2.0);
            int speedSize = (int)Math.round(size / 9.0);
            int speedStep = (int)Math.round(size / 12.0);
            // do rotation
            g2d.translate(cx, cy); 
            g2d.rotate(rotation);
            g2d.translate(-cx, -cy);
            //  
            g2d.setColor(color);
            g2d.setStroke(new BasicStroke(strokeSize));
            g2d.drawLine(cx, cy + halfSize, cx, cy - halfSize);
            if (speedKt > 5) {
                g2d.drawLine(cx, cy + halfSize, cx + speedSize * 2, cy + halfSize);
            }
            if ((speedKt > 0 && speedKt <= 5) || (speedKt > 10 && speedKt <= 15)) {
                g2d.drawLine(cx, cy + halfSize - speedStep, cx + speedSize, cy + halfSize - speedStep);
            } else if (speedKt >= 20) {
                g2d.drawLine(cx, cy + halfSize - speedStep, cx + speedSize * 2, cy + halfSize - speedStep);
            }
            // Each further step i from 2 to 9 covers 10*i up to 10*i+5 knots with a half barb, and
            // anything above that with a full barb, so the barbs stop growing past 95 knots.
            if (speedKt > 20) {
                for(int i = 2; i < 10; i++) {
                    if (speedKt > i * 10 && speedKt <= i * 10 + 5) {
                        g2d.drawLine(cx, cy + halfSize - speedStep * i, cx + speedSize, cy + halfSize - speedStep * i);
                    } else if (speedKt > i * 10 + 5) {
                        g2d.drawLine(cx, cy + halfSize - speedStep * i, cx + speedSize * 2, cy + halfSize - speedStep * i);
                    }
                }
            }
            // restore rotation
            g2d.translate(cx, cy); 
            g2d.rotate(-rotation);
            g2d.translate(-cx, -cy);
        }
    }
    
    /**
     * Wind arrow rotated about (cx, cy) by the reversed direction, with coordinates proportional
     * to cx and cy. The shaft runs from height-1-size up to cy/2. The head has its tip at 1+size
     * and its base at cy/2+size, between 0.875*cx and 1.125*cx. For cx=cy=40, height 80 and size
     * 4, the shaft spans y 75 to 20 and the head spans y 5 to 24 between x 35 and 45.
     */
    public static void drawWindArrow(Graphics2D g2d, int cx, int cy, int height, double dir, int size, Color color) {
        dir %= 360;
        if (dir <= 180) {
            dir -= 180;
        } else {
            dir += 180;
        }
        double rotation = Math.toRadians(dir); 
        double rotation2 = Math.toRadians(-dir);
        if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) { 
            // do rotation
            g2d.translate(cx, cy); 
            g2d.rotate(rotation);
            g2d.translate(-cx, -cy);
            //  
            g2d.setColor(color);
            g2d.setStroke(new BasicStroke(3));
            g2d.drawLine(cx, height - 1 - size, cx, Math.round(cy / 2));
            int[] x = new int[3];
            int[] y = new int[3];
            x[0] = cx;
            y[0] = 1 + size;
            x[1] = (int)Math.round(1.125 * cx);
            y[1] = Math.round(cy / 2) + size;
            x[2] = (int)Math.round(0.875 * cx);
            y[2] = Math.round(cy / 2) + size;
            g2d.fillPolygon(new Polygon(x, y, 3));
            // restore rotation
            g2d.translate(cx, cy); 
            g2d.rotate(-rotation);
            g2d.translate(-cx, -cy);
        }
    }
    
    /**
     * Popup box at (posX, posY) listing one MouseCursorInfo per line in the current font. The
     * width is the measured width of the entry with the most characters, plus 10. The height is
     * the line height times the entry count, plus 8. An empty list makes text.get(0) throw
     * IndexOutOfBoundsException.
     */
    public static void drawHintPopup(Graphics2D g, int posX, int posY, List<MouseCursorInfo> text, Color backgroundColor, Color borderColor) {
        int idx = 0;
        int maxSize = 0;
        for(int i = 0; i < text.size(); i++) {
            if (text.get(i).getText().length() > maxSize) {
                maxSize = text.get(i).getText().length();
                idx = i;
            }
        }
        g.setStroke(new BasicStroke(1));
        FontMetrics fm = g.getFontMetrics();
        Rectangle2D rect = fm.getStringBounds(text.get(idx).getText(), g);
        int height = (int)rect.getHeight() * text.size() + 8;
        fillRectWithBorder(g, posX, posY, (int)rect.getWidth() + 10, height, backgroundColor, borderColor);
        for(int i = 0; i < text.size(); i++) {
            if (text.get(i).getBackgroundColor() != null) {
                g.setColor(text.get(i).getBackgroundColor());
                // A line's own background band starts 5 pixels below the top of its slot, and its
                // baseline is at posY plus (i+1) line heights.
                g.fillRect(posX, posY + i * (int)rect.getHeight() + 5, (int)rect.getWidth() + 10, (int)rect.getHeight());
            }
            g.setColor(text.get(i).getColor());
            g.drawString(text.get(i).getText(), posX + 5, posY + (i + 1) * (int)rect.getHeight());
        }
    }
    
    /**
     * Places an image near the cursor inside the container, preferring 30 pixels to the right. It
     * flips to the left when its right edge plus 45 would pass containerWidth, and centres on the
     * cursor if that goes negative. With width 800, a 200-pixel image and mouse x 650,
     * 680+200+45=925 exceeds 800, so x becomes 420. Vertically it goes 30 below when
     * mouseY+height+30 is under containerHeight-45; otherwise it goes above, or centres if above
     * would be off the top. A red frame is drawn before the image.
     */
    public static void drawMagnifyingGlass(Graphics2D g, int mouseX, int mouseY, BufferedImage img, double containerWidth, double containerHeight) {
        int posX = mouseX + 30;
        int posY = mouseY;
        int height = img.getHeight();
        if (posX + img.getWidth() + 45 > containerWidth) {
            posX = mouseX - 30 - img.getWidth();
        }
        if (posX < 0) {
            posX = mouseX - Math.round(img.getWidth() / 2);
        }
        if ((posY + height + 30) < (containerHeight - 45)) {
            posY = mouseY + 30;
        } else {
            posY = mouseY - height - 30;
            if (posY < 0) {
                posY = mouseY - Math.round(height / 2);
            }
        }
        g.setColor(Color.RED);
        g.drawRect(posX, posY, img.getWidth(), img.getHeight());
        g.drawImage(img, posX, posY, null);
    }
    
    /**
     * Hint popup that keeps itself inside the container, using the same rules as
     * drawMagnifyingGlass with 20-pixel offsets and 35-pixel margins. Entries with null text are
     * ignored for measuring and drawing but still take a line slot, so the box height counts them.
     * If no entry has non-empty text, nothing is drawn.
     */
    public static void drawHintPopupWithPosCorrection(Graphics2D g, int mouseX, int mouseY, List<MouseCursorInfo> text, Color backgroundColor, Color borderColor, double containerWidth, double containerHeight) {
        int idx = -1;
        int maxSize = 0;
        for(int i = 0; i < text.size(); i++) {
            if (text.get(i).getText() != null && text.get(i).getText().length() > maxSize) {
                maxSize = text.get(i).getText().length();
                idx = i;
            }
        }
        if (idx >= 0) {
            g.setStroke(new BasicStroke(1));
            FontMetrics fm = g.getFontMetrics();
            Rectangle2D rect = fm.getStringBounds(text.get(idx).getText(), g);
            int posX = mouseX + 20;
            int posY = mouseY;
            int height = (int)rect.getHeight() * text.size() + 8;
            if (posX + rect.getWidth() + 35.0 > containerWidth) {
                posX = mouseX - 20 - (int)rect.getWidth();
            }
            if (posX < 0) {
                posX = mouseX - (int)Math.round(rect.getWidth() / 2.0);
            }
            if ((posY + height + 20) < (containerHeight - 35)) {
                posY = mouseY + 20;
            } else {
                posY = mouseY - height - 20;
                if (posY < 0) {
                    posY = mouseY - Math.round(height / 2);
                }
            }
            fillRectWithBorder(g, posX, posY, (int)rect.getWidth() + 10, height, backgroundColor, borderColor);
            for(int i = 0; i < text.size(); i++) {
                if (text.get(i).getText() != null) {
                    // Break-line entries draw a horizontal rule in borderColor 13 pixels below the
                    // top of their slot, instead of text.
                    if (text.get(i).isBreakLine()) {
                        g.setColor(borderColor);
                        g.drawLine(posX, posY + i * (int)rect.getHeight() + 13, posX + (int)rect.getWidth() + 10, posY + i * (int)rect.getHeight() + 13);
                    } else {
                        if (text.get(i).getBackgroundColor() != null) {
                            g.setColor(text.get(i).getBackgroundColor());
                            g.fillRect(posX, posY + i * (int)rect.getHeight() + 5, (int)rect.getWidth() + 10, (int)rect.getHeight());
                        }
                        g.setColor(text.get(i).getColor());
                        g.drawString(text.get(i).getText(), posX + 5, posY + (i + 1) * (int)rect.getHeight());
                    }
                }
            }
        }
    }
    
    /**
     * The border rectangle is drawn first, one pixel outside the given box, and the fill is
     * painted after it.
     */
    public static void fillRectWithBorder(Graphics2D g2d, int x, int y, int width, int height, Color color, Color borderColor) {
        g2d.setColor(borderColor);
        g2d.drawRect(x - 1, y - 1, width + 2, height + 2);
        g2d.setColor(color);
        g2d.fillRect(x, y, width, height);
    }
    
    /**
     * Maps a level constant to a hint set; unknown levels get the normal set.
     */
    public static void setRenderingHints(Graphics2D g2d, int level) {
        if (level == RENDERING_HINTS_SPEED) {
            GraphicsUtil.setRenderingHintsLowQuality(g2d);
        } else if (level == RENDERING_HINTS_QUALITY) {
            GraphicsUtil.setRenderingHintsHighQuality(g2d);
        } else if (level == RENDERING_HINTS_TEXT_ANTIALIAS) {
            GraphicsUtil.setRenderingHintsTextAntialiasQuality(g2d);
        } else {
            GraphicsUtil.setRenderingHintsNormalQuality(g2d);
        }
    }

    public static void setRenderingHintsTextAntialiasQuality(Graphics2D g2d) {
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
    
    /**
     * Only the two antialiasing hints are set; every other hint stays as the Graphics had it.
     */
    public static void setRenderingHintsNormalQuality(Graphics2D g2d) {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }
    
    /**
     * Speed-oriented hints: nearest-neighbour interpolation, with antialiasing, dithering and
     * fractional metrics off.
     */
    public static void setRenderingHintsLowQuality(Graphics2D g2d) {
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_SPEED);
        g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                RenderingHints.VALUE_COLOR_RENDER_SPEED);
        g2d.setRenderingHint(RenderingHints.KEY_DITHERING,
                RenderingHints.VALUE_DITHER_DISABLE);
        g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
        g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                RenderingHints.VALUE_STROKE_DEFAULT);
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
    }

    /**
     * Quality-oriented hints: bicubic interpolation, with antialiasing, dithering, stroke
     * normalization and fractional metrics on.
     */
    public static void setRenderingHintsHighQuality(Graphics2D g2d) {
        g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
                RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_DITHERING,
                RenderingHints.VALUE_DITHER_ENABLE);
        g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
                RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL,
                RenderingHints.VALUE_STROKE_NORMALIZE);
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }
    
    /**
     * Produces a one-pixel ring in borderColor: a filled oval one pixel larger on every side, then
     * the inner oval painted over it.
     */
    public static void fillOvalWithBorder(Graphics2D g2d, int x, int y, int width, int height, Color color, Color borderColor) {
        g2d.setColor(borderColor);
        g2d.fillOval(x - 1, y - 1, width + 2, height + 2);
        g2d.setColor(color);
        g2d.fillOval(x, y, width, height);
    }
    
    /**
     * Ruler with the dashed range circle.
     */
    public static void drawRuler(Graphics2D g, JXMapViewer map, LineSegment segment) {
        drawRuler(g, map, segment, true);
    }
    
    /**
     * Measurement line between the segment ends in component coordinates. Course and distance
     * labels, plus time and fuel when a cruise speed is set, are centred on its midpoint. Nothing
     * is drawn for a null course. The 3-pixel border-color line is drawn before the 1-pixel
     * colored line, so the colored line sits on it.
     */
    public static void drawRuler(Graphics2D g, JXMapViewer map, LineSegment segment, boolean withCircle) {
        if (segment.getCourse() != null) {
            Point2D from = MapUtil.getMapPosition(map, map.getTileFactory().geoToPixel(segment.getFrom().geoPosition(), map.getZoom()));
            Point2D to = MapUtil.getMapPosition(map, map.getTileFactory().geoToPixel(segment.getTo().geoPosition(), map.getZoom()));
            g.setStroke(new BasicStroke(3));
            g.setColor(SettingsBean.getInstance().getColorTheme().getMeasurmentLineBorderColor());
            g.drawLine((int)from.getX(), (int)from.getY(), (int)to.getX(), (int)to.getY());
            if (withCircle) {
                g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3, new float[] { 5f }, 0));
                // The dashed circle is centred on the start point with a radius equal to the full
                // line length; for a 100-pixel line, rad is 50 and the oval is 200 pixels across.
                int rad = (int)Math.round(Math.sqrt(Math.pow(from.getX() - to.getX(), 2) + Math.pow(from.getY() - to.getY(), 2)) / 2.0);
                int ox = (int)Math.round(from.getX() - (rad * 2));
                int oy = (int)Math.round(from.getY() - (rad * 2));
                g.drawOval(ox, oy, rad * 4, rad * 4);
            }
            g.setColor(SettingsBean.getInstance().getColorTheme().getMeasurmentLineColor());
            g.setStroke(new BasicStroke(1));
            g.drawLine((int)from.getX(), (int)from.getY(), (int)to.getX(), (int)to.getY());
            int cx = (int)Math.round(from.getX() + ((to.getX() - from.getX()) / 2.0));
            int cy = (int)Math.round(from.getY() + ((to.getY() - from.getY()) / 2.0));
            // Courses from 180 up to 360 add no offset and others add 180, so with the extra 90
            // degrees the text is never upside down; courses 90 and 270 both rotate by 360.
            int rotOffset = ((segment.getCourse() >= 180) && (segment.getCourse() < 360)) ? 0 : 180;
            String unit = SettingsBean.getInstance().getMeasurementLineDistanceUnit();
            double distCalc = UnitUtil.recalculateDistance(segment.getDistance(), "nm", unit, false);
            String distCalcTxt = null;
            // Precision shrinks as the value grows: under 10 it uses three decimals (7.12345 gives
            // 7.123), under 100 one decimal (45.67 gives 45.7), and otherwise whole units (123.4
            // gives 123).
            if (distCalc < 10) {
                distCalcTxt = Double.toString(Math.round(distCalc * 1000) / 1000.0);
            } else if (distCalc < 100) {
                distCalcTxt = Double.toString(Math.round(distCalc * 10) / 10.0);
            } else {
                distCalcTxt = Long.toString(Math.round(distCalc));
            }
            String distTxt = " " + distCalcTxt + unit;
            String crsTxt = "";
            // The magnetic course is the true course minus the declination from VfrUtil,
            // normalized. The label shows both the magnetic and the true course, each with its
            // configured prefix.
            double magCrs = GpsUtil.normalizeCourse(segment.getCourse() - VfrUtil.getMagneticDeclination(segment));
            crsTxt += SettingsBean.getInstance().getMagTrackPrefix() + FormatUtil.formattedCourse(magCrs, true) + " ";
            crsTxt += SettingsBean.getInstance().getTrueTrackPrefix() + FormatUtil.formattedCourse(segment.getCourse(), true);
            String timeTxt = null;
            String fuelTxt = null;
            if (FlightPlanBean.getInstance().getRoute().getCruiseSpeed() != null) {
                double cruiseSpeed = FlightPlanBean.getInstance().getRoute().getCruiseSpeed();
                if (cruiseSpeed > 0) {
                    // The route cruise speed is converted to knots when stored in another unit,
                    // because the segment distance is handled in nautical miles.
                    if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
                        cruiseSpeed = UnitUtil.recalculateSpeed(cruiseSpeed, SettingsBean.getInstance().getParamUnitsSpeed(), "kt", false);
                    }
                    // Wind correction applies only when real-time route calculation is on and both
                    // wind values are set. The wind speed is converted to knots first, and
                    // VfrUtil.calculateGSForWind gives the ground speed used below.
                    if (SettingsBean.getInstance().isCalculateRouteInRealTime() && 
                        FlightPlanBean.getInstance().getRoute().getCruiseSpeed() != null && 
                        FlightPlanBean.getInstance().getRoute().getWindDirection() != null && 
                        FlightPlanBean.getInstance().getRoute().getWindSpeed() != null) {
                        double windSpeed = FlightPlanBean.getInstance().getRoute().getWindSpeed();
                        if (!"kt".equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) {
                            windSpeed = UnitUtil.recalculateWindSpeed(windSpeed, SettingsBean.getInstance().getParamUnitsWindSpeed(), "kt", false);
                        }
                        cruiseSpeed = VfrUtil.calculateGSForWind(cruiseSpeed, segment.getCourse(), windSpeed, FlightPlanBean.getInstance().getRoute().getWindDirection());
                    }
                    // Time is distance over speed in hours, times 3600; 30 nm at 120 kt is 900
                    // seconds. Fuel is the same hours times the route fuel burn, rounded to 0.1;
                    // 0.25 h at a burn of 8 gives 2.0. A negative fuel result is shown as "--".
                    long sec = Math.round((segment.getDistance() / cruiseSpeed) * 3600);
                    timeTxt = FormatUtil.formatTimeLandmark(sec);
                    if (FlightPlanBean.getInstance().getRoute().getFuelBurn() != null) {
                        double fuelBurn = Math.round((segment.getDistance() / cruiseSpeed) * FlightPlanBean.getInstance().getRoute().getFuelBurn() * 10) / 10.0;
                        if (fuelBurn >= 0) {
                            fuelTxt = fuelBurn + SettingsBean.getInstance().getParamUnitsFuel();
                        } else {
                            fuelTxt = "--";
                        }
                    }
                }
            }
            double rotation = Math.toRadians(segment.getCourse() + 90 + rotOffset); 
            double rotation2 = Math.toRadians(-segment.getCourse() - 90 - rotOffset);
            if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) {
                // do rotation
                g.translate(cx, cy); 
                g.rotate(rotation);
                g.translate(-cx, -cy);
                
                // The combined course and distance width centres the pair on the midpoint. The
                // course label starts half that width left of the midpoint, and the distance label
                // starts after the course label's measured width.
                g.setFont(MEASURMENT_LINE_CRS_LABEL_FONT);
                FontMetrics fm = g.getFontMetrics();
                Rectangle2D rect = fm.getStringBounds(crsTxt + distTxt, g);
                g.setFont(MEASURMENT_LINE_DIST_LABEL_FONT);
                Rectangle2D crsRect = fm.getStringBounds(crsTxt, g);
                g.setFont(MEASURMENT_LINE_CRS_LABEL_FONT);
                drawBoxedString(g, cx - (int)Math.round(rect.getWidth() / 2.0) - 3, cy - 10, crsTxt, MEASURMENT_LINE_CRS_LABEL_FONT, SettingsBean.getInstance().getColorTheme().getMeasurmentLineCrsLabelColor(), SettingsBean.getInstance().getColorTheme().getMeasurmentLineTextStrokeColor(), 2);
                g.setFont(MEASURMENT_LINE_CRS_LABEL_FONT);
                drawBoxedString(g, cx + (int)crsRect.getWidth() - (int)Math.round(rect.getWidth() / 2.0) + 3, cy - 8, distTxt, MEASURMENT_LINE_DIST_LABEL_FONT, SettingsBean.getInstance().getColorTheme().getMeasurmentLineDistLabelColor(), SettingsBean.getInstance().getColorTheme().getMeasurmentLineTextStrokeColor(), 2);
                if (timeTxt != null) {
                    String txt = timeTxt;
                    if (fuelTxt != null) {
                        txt += "  " + fuelTxt;
                    }    
                    // Time and fuel share one boxed line below the midpoint, centred on its own
                    // width.
                    g.setFont(MEASURMENT_LINE_TIME_FUEL_LABEL_FONT);
                    rect = fm.getStringBounds(txt, g);
                    drawBoxedString(g, cx - (int)Math.round(rect.getWidth() / 2.0), cy + fm.getHeight() + 2, txt, MEASURMENT_LINE_TIME_FUEL_LABEL_FONT, SettingsBean.getInstance().getColorTheme().getMeasurmentLineTimeFuelLabelColor(), SettingsBean.getInstance().getColorTheme().getMeasurmentLineTextStrokeColor(), 2);
                }
                // restore rotation
                g.translate(cx, cy); 
                g.rotate(rotation2);
                g.translate(-cx, -cy);
            }
        }
    }
    
    /**
     * Hint popup at pos describing a route segment: magnetic track or heading, distance, time, and
     * the climb or descent rate with its target altitude, plus an orange dot at the position.
     * Nothing is drawn without a segment and a course. It writes two values back into the segment:
     * the magnetic course always, and the wind correction angle whenever wind data exists.
     */
    public static void drawVectorInfo(Graphics2D g, JXMapViewer map, GpsPlace pos, RouteSegment segment) {
        if (segment != null && segment.getCourse() != null) {
            String timeTxt = null;
            String climbTxt = null;
            String targetAlt = null;
            if (FlightPlanBean.getInstance().getRoute().getCruiseSpeed() != null) {
                double cruiseSpeed = FlightPlanBean.getInstance().getRoute().getCruiseSpeed();
                if (cruiseSpeed > 0) {
                    if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
                        cruiseSpeed = UnitUtil.recalculateSpeed(cruiseSpeed, SettingsBean.getInstance().getParamUnitsSpeed(), "kt", false);
                    }
                    // Unlike drawRuler, wind is applied whenever direction and speed are present,
                    // regardless of the real-time setting.
                    if (FlightPlanBean.getInstance().getRoute().getCruiseSpeed() != null && 
                        FlightPlanBean.getInstance().getRoute().getWindDirection() != null && 
                        FlightPlanBean.getInstance().getRoute().getWindSpeed() != null) {
                        double windSpeed = FlightPlanBean.getInstance().getRoute().getWindSpeed();
                        if (!"kt".equals(SettingsBean.getInstance().getParamUnitsWindSpeed())) {
                            windSpeed = UnitUtil.recalculateWindSpeed(windSpeed, SettingsBean.getInstance().getParamUnitsWindSpeed(), "kt", false);
                        }
                        segment.setKz(VfrUtil.calculateWindCorectionAngle(cruiseSpeed, segment.getCourse(), windSpeed, FlightPlanBean.getInstance().getRoute().getWindDirection()));
                        cruiseSpeed = VfrUtil.calculateGSForWind(cruiseSpeed, segment.getCourse(), windSpeed, FlightPlanBean.getInstance().getRoute().getWindDirection());
                    }
                    long sec = Math.round((segment.getDistance() / cruiseSpeed) * 3600);
                    timeTxt = FormatUtil.formatTimeLandmark(sec);
                    // The rate needs a positive time and both altitudes; it is the altitude change
                    // over the minutes of the leg. 3000 ft over 10 minutes is 300 fpm, shown as
                    // "+300fpm". With metres as the altitude unit it is converted to m/s with one
                    // decimal. The sign is taken before abs is applied.
                    if (sec > 0 && segment.getFrom().getAlt() != null && segment.getTo().getAlt() != null) {
                        double min = (segment.getDistance() / cruiseSpeed) * 60;
                        double verticalSpeed = (segment.getTo().getAlt() - segment.getFrom().getAlt()) / min;
                        climbTxt = (verticalSpeed >= 0 ? "+" : "-");
                        if ("m".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
                            verticalSpeed = UnitUtil.recalculateVerticalSpeed(verticalSpeed, "fpm", "m/s", false);
                            climbTxt += String.valueOf(NumberUtil.roundDouble(Math.abs(verticalSpeed), 1)) + "m/s";
                        } else {
                            climbTxt += String.valueOf(NumberUtil.roundDouble(Math.abs(verticalSpeed))) + "fpm";
                        }
                        int alt = NumberUtil.roundDouble(UnitUtil.recalculateAltitude(segment.getTo().getAlt(), "ft", SettingsBean.getInstance().getParamUnitsAltitude(), false));
                        targetAlt = "(" + Messages.getInstance().get("sim_connect_vector_fpm_to_altitude") + " " + alt + SettingsBean.getInstance().getParamUnitsAltitude() + ")";
                    }
                }
            }
            double distCalc = UnitUtil.recalculateDistance(segment.getDistance(), "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);
            String distCalcTxt = Double.toString(NumberUtil.roundDouble(distCalc, 1));
            String distTxt = distCalcTxt + SettingsBean.getInstance().getParamUnitsDistance();
            String crsTxt = "";
            double magCrs = GpsUtil.normalizeCourse(segment.getCourse() - VfrUtil.getMagneticDeclination(segment));
            segment.setMagneticCourse(magCrs);
            Double km = segment.getKm();
            String prefix = SettingsBean.getInstance().getMagTrackPrefix();
            // When the segment has a km value, that value replaces the magnetic track in the label
            // and the heading prefix is used instead.
            if (km != null) {
                magCrs = km;
                prefix = SettingsBean.getInstance().getMagHdgPrefix() + " ";
            }
            crsTxt += prefix + FormatUtil.formattedCourse(magCrs, true);
            List<MouseCursorInfo> text = new ArrayList<MouseCursorInfo>();
            if (!StringUtil.isEmpty(crsTxt)) {
                text.add(new MouseCursorInfo(null, null, crsTxt, Color.RED));
            }
            if (!StringUtil.isEmpty(distTxt)) {
                text.add(new MouseCursorInfo(null, null, distTxt, Color.BLUE));
            }
            if (!StringUtil.isEmpty(timeTxt)) {
                text.add(new MouseCursorInfo(null, null, timeTxt, Color.MAGENTA));
            }
            // targetAlt is always set together with climbTxt, so both lines appear or neither
            // does.
            if (!StringUtil.isEmpty(climbTxt)) {
                text.add(new MouseCursorInfo(null, null, StringUtil.nullToEmpty(climbTxt), Color.BLACK));
                text.add(new MouseCursorInfo(null, null, StringUtil.nullToEmpty(targetAlt), Color.PINK));
            }
            Point2D center = MapUtil.getMapPosition(map, map.getTileFactory().geoToPixel(pos.geoPosition(), map.getZoom()));
            int x = (int)Math.round(center.getX());
            int y = (int)Math.round(center.getY());
            // draw mouse hint popup
            g.setFont(new Font("SansSerif", Font.BOLD, 14));
            GraphicsUtil.drawHintPopup(g, x, y, text, Color.YELLOW, Color.BLACK);
            // draw center circle
            GraphicsUtil.fillOvalWithBorder(g, x - 7, y - 7, 13, 13, Color.ORANGE, Color.BLACK);
        }
    }
    
    /**
     * Dashed vector line from the segment start to its end in component coordinates: a 3-pixel
     * border pass under a 1-pixel colored pass, with an arrowhead at the end rotated by the
     * course.
     */
    public static void drawVector(Graphics2D g, JXMapViewer map, LineSegment segment) {
        if (segment.getCourse() != null) {
            Point2D from = MapUtil.getMapPosition(map, map.getTileFactory().geoToPixel(segment.getFrom().geoPosition(), map.getZoom()));
            Point2D to = MapUtil.getMapPosition(map, map.getTileFactory().geoToPixel(segment.getTo().geoPosition(), map.getZoom()));
            int toX = (int)to.getX();
            int toY = (int)to.getY();
            g.setStroke(new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3, new float[] { 5f }, 0));
            g.setColor(SettingsBean.getInstance().getColorTheme().getVectorBorderColor());
            g.drawLine((int)from.getX(), (int)from.getY(), toX, toY);
            g.setColor(SettingsBean.getInstance().getColorTheme().getVectorColor());
            g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3, new float[] { 5f }, 0));
            g.drawLine((int)from.getX(), (int)from.getY(), toX, toY);
            double rotation = Math.toRadians(segment.getCourse()); 
            double rotation2 = Math.toRadians(-segment.getCourse());
            if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) {
                // do rotation
                g.translate(toX, toY); 
                g.rotate(rotation);
                g.translate(-toX, -toY);
                // do triangle
                g.setStroke(new BasicStroke(1));
                // With centre toY+7 and size 7, the triangle's apex lands on the end point, so the
                // head's tip touches the line end and its base lies behind it.
                fillTriangle(g, toX, toY + 7, 7);
                // restore rotation
                g.translate(toX, toY); 
                g.rotate(rotation2);
                g.translate(-toX, -toY);
            }
        }
    }
    
    /**
     * Fills the area's rectangle in tile-factory pixel coordinates with the current color; no
     * conversion to component positions is applied.
     */
    public static void drawGpsArea(Graphics2D g, JXMapViewer map, GpsArea area) {
        Point2D topLeft = map.getTileFactory().geoToPixel(area.getTopLeft().geoPosition(), map.getZoom());
        int tlX = (int)Math.round(topLeft.getX());
        int tlY = (int)Math.round(topLeft.getY());
        Point2D bottomRight = map.getTileFactory().geoToPixel(area.getBottomRight().geoPosition(), map.getZoom());
        int brX = (int)Math.round(bottomRight.getX());
        int brY = (int)Math.round(bottomRight.getY());
        g.fillRect(tlX, tlY, brX - tlX, brY - tlY);
    }
    
    /**
     * Fills and outlines a rotated area in component coordinates, connecting its corners top-left,
     * top-right, bottom-right, bottom-left and closing back to top-left.
     */
    public static void paintRotatedSelectionRectangle(Graphics2D g, JXMapViewer map, RotatedGpsArea selectionArea) {
        Point2D points[] = new Point2D[4];
        points[0] = MapUtil.getMapPosition(map, map.getTileFactory().geoToPixel(selectionArea.getTopLeft().geoPosition(), map.getZoom()));
        points[1] = MapUtil.getMapPosition(map, map.getTileFactory().geoToPixel(selectionArea.getTopRight().geoPosition(), map.getZoom()));
        points[2] = MapUtil.getMapPosition(map, map.getTileFactory().geoToPixel(selectionArea.getBottomRight().geoPosition(), map.getZoom()));
        points[3] = MapUtil.getMapPosition(map, map.getTileFactory().geoToPixel(selectionArea.getBottomLeft().geoPosition(), map.getZoom()));
        int[] px = new int[4];
        int[] py = new int[4];
        for(int i = 0; i < 4; i++) {
            px[i] = (int)Math.round(points[i].getX());
            py[i] = (int)Math.round(points[i].getY());
        }
        g.setColor(SELECTION_FILL_COLOR);
        g.fillPolygon(new Polygon(px, py, 4));
        g.setColor(SELECTION_STROKE_COLOR);
        g.setStroke(new BasicStroke(3));
        for(int i = 1; i < 4; i++) {
            g.drawLine(px[i - 1], py[i - 1], px[i], py[i]);
        }
        g.drawLine(px[3], py[3], px[0], py[0]);
    }
        
    /**
     * Axis-aligned selection in component coordinates. The fill is inset 3 pixels and is 5 pixels
     * smaller, so it stays inside the 3-pixel border, which is inset 1 pixel. withTextInfo adds a
     * size label such as "12.3nm x 4.5nm". Width and height are each the mean of two opposite edge
     * distances, converted from nautical miles and rounded to one decimal. The label sits on a
     * dark translucent box, centred horizontally at the middle.
     */
    public static void paintSelectionRectangle(Graphics2D g, JXMapViewer map, GpsArea selectionArea, boolean withTextInfo) {
        Point2D from = MapUtil.getMapPosition(map, map.getTileFactory().geoToPixel(selectionArea.getTopLeft().geoPosition(), map.getZoom()));
        Point2D to = MapUtil.getMapPosition(map, map.getTileFactory().geoToPixel(selectionArea.getBottomRight().geoPosition(), map.getZoom()));
        g.setColor(SELECTION_FILL_COLOR);
        g.fillRect((int)from.getX() + 3, (int)from.getY() + 3, (int)(to.getX() - from.getX() - 5.0), (int)(to.getY() - from.getY() - 5.0));
        g.setColor(SELECTION_STROKE_COLOR);
        g.setStroke(new BasicStroke(3));
        g.drawRect((int)from.getX() + 1, (int)from.getY() + 1, (int)(to.getX() - from.getX() - 1.0), (int)(to.getY() - from.getY() - 1.0));
        if (withTextInfo) {
            double width = (GpsUtil.getDistance(selectionArea.getTopLeft(), selectionArea.getTopRight()) + 
                            GpsUtil.getDistance(selectionArea.getBottomLeft(), selectionArea.getBottomRight())) / 2.0;
            double height = (GpsUtil.getDistance(selectionArea.getTopLeft(), selectionArea.getBottomLeft()) + 
                             GpsUtil.getDistance(selectionArea.getTopRight(), selectionArea.getBottomRight())) / 2.0;
            if (!"nm".equals(SettingsBean.getInstance().getParamUnitsDistance())) {
                width = UnitUtil.recalculateDistance(width, "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);
                height = UnitUtil.recalculateDistance(height, "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);
            }
            String txt = NumberUtil.roundDouble(width, 1) + SettingsBean.getInstance().getParamUnitsDistance() + " x " + NumberUtil.roundDouble(height, 1) + SettingsBean.getInstance().getParamUnitsDistance();
            g.setFont(SELECTION_LABEL_FONT);
            FontMetrics fm = g.getFontMetrics();
            Rectangle2D fontRect = fm.getStringBounds(txt, g);
            int ax = (int)Math.round((from.getX() + to.getX()) / 2.0 - fontRect.getWidth() / 2.0);
            int ay = (int)Math.round((from.getY() + to.getY()) / 2.0);
            g.setColor(SELECTION_LABEL_BACKGROUND_COLOR);
            g.fillRect(ax - 5, ay - 5, (int)fontRect.getWidth() + 10, (int)fontRect.getHeight() + 5);
            g.setColor(Color.WHITE);
            g.drawString(txt, ax, ay + (int)Math.round(fontRect.getHeight() / 2.0));
        }
    }
    
    /**
     * Rotates an image by angle degrees about its centre into a new image of the same size and
     * type, so corners turned outside the bounds are cut off. The original transform is passed to
     * drawImage, which draws the image through the rotation just set up. An image of TYPE_CUSTOM
     * makes the BufferedImage constructor throw IllegalArgumentException.
     */
    public static BufferedImage rotateImage(BufferedImage img, double angle) {
        BufferedImage rotImg = new BufferedImage(img.getWidth(), img.getHeight(), img.getType());
        Graphics2D g2d = rotImg.createGraphics();
        setRenderingHintsHighQuality(g2d);
        AffineTransform old = g2d.getTransform();
        g2d.translate(img.getWidth() / 2.0, img.getHeight() / 2.0);
        g2d.rotate(Math.toRadians(angle));
        g2d.translate(-img.getWidth() / 2.0, -img.getHeight() / 2.0);
        g2d.drawImage(img, old, null);
        g2d.dispose();
        return rotImg;
    }
    
    /**
     * Paints a north arrow into a corner of the image, plus a second gray arrow and a "VAR" label
     * when a declination is given. It uses its own Graphics, disposed at the end, so no transform
     * leaks to the caller. sizeModificator below 0.5 is raised to 0.5; it scales the offset from
     * the corner (90), the arrow length (50), the stroke (2, rounded up) and the font (8). For 1.0
     * the rose centre is 90 pixels in from both edges.
     */
    public static void paintCompassRose(BufferedImage img, double rotationAngle, Double magneticDeclination, double sizeModificator, int location) {
        Graphics2D g = img.createGraphics();
        GraphicsUtil.setRenderingHintsHighQuality(g);
        if (sizeModificator < 0.5) {
          sizeModificator = 0.5;
        }
        int x = 0;
        int y = 0;
        if (TOP_RIGHT_CORNER == location) {
            x = (int)Math.round(img.getWidth() - (90 * sizeModificator));
            y = (int)Math.round(90 * sizeModificator);
        } else if (BOTTOM_RIGHT_CORNER == location) {
            x = (int)Math.round(img.getWidth() - (90 * sizeModificator));
            y = (int)Math.round(img.getHeight() - (90 * sizeModificator));
        } else if (BOTTOM_LEFT_CORNER == location) {
            x = (int)Math.round(90 * sizeModificator);
            y = (int)Math.round(img.getHeight() - (90 * sizeModificator));
        } else {
            x = (int)Math.round(90 * sizeModificator);
            y = (int)Math.round(90 * sizeModificator);
        }
        int size = (int)Math.round((50 * sizeModificator));
        int thickness = (int)Math.ceil(2 * sizeModificator);
        g.setStroke(new BasicStroke(thickness));
        int fontSize = (int)Math.round((8 * sizeModificator));
        g.setFont(new Font("SansSerif", Font.BOLD, fontSize));
        // The declination arrow pivots 2*fontSize to the right of the centre and turns by the
        // declination on top of rotationAngle. A further 90 degrees lays the "VAR" text along it,
        // above the pivot for positive values and below it for negative ones.
        if (magneticDeclination != null) {
            double rotation = Math.toRadians(rotationAngle); 
            double rotation3 = Math.toRadians((double)magneticDeclination);
            double rotation4 = Math.toRadians(90);
            double rotation2 = Math.toRadians(-rotationAngle - ((double)magneticDeclination) - 90);
            if (!Double.isNaN(rotation) && !Double.isNaN(rotation2) && !Double.isNaN(rotation3) && !Double.isNaN(rotation4)) { 
                // do rotation
                g.translate(x, y); 
                g.rotate(rotation);
                g.translate(-x, -y);
                //
                g.setColor(Color.RED);
                // size/15 is integer division, so for size 50 the arrowhead size is 3.
                drawArrowAtCenter(g, x, y, size, Math.round(size / 15));
                g.drawString("N", (int)Math.round(x - g.getFontMetrics().getStringBounds("N", g).getWidth() / 2), (int)Math.round(y - (size / 2.0) - fontSize));
                // do rotation
                g.translate(x + (fontSize * 2), y); 
                g.rotate(rotation3);
                g.translate(-x - (fontSize * 2), -y);
                //
                g.setColor(Color.GRAY);
                drawArrowAtCenter(g, x + (fontSize * 2), y, size, Math.round(size / 15));
                // do rotation
                g.translate(x + (fontSize * 2), y); 
                g.rotate(rotation4);
                g.translate(-x - (fontSize * 2), -y);
                //
                String txt = "VAR " + NumberUtil.roundDouble((double)magneticDeclination, 1) + "\u00b0";
                g.drawString(txt, (x + (fontSize * 2)) - (int)Math.round(g.getFontMetrics().getStringBounds(txt, g).getWidth() / 2), ((double)magneticDeclination) < 0 ? y + fontSize + thickness : y - thickness);
                // restore rotation
                g.translate(x + (fontSize * 2), y); 
                g.rotate(rotation2);
                g.translate(-x - (fontSize * 2), -y);
            }
        } else {
            double rotation = Math.toRadians(rotationAngle); 
            double rotation2 = Math.toRadians(-rotationAngle);
            if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) { 
                // do rotation
                g.translate(x, y); 
                g.rotate(rotation);
                g.translate(-x, -y);
                //
                g.setColor(Color.RED);
                drawArrowAtCenter(g, x, y, size, Math.round(size / 15));
                g.drawString("N", (int)Math.round(x - g.getFontMetrics().getStringBounds("N", g).getWidth() / 2), (int)Math.round(y - (size / 2.0) - fontSize));
                // restore rotation
                g.translate(x, y); 
                g.rotate(rotation2);
                g.translate(-x, -y);
            }
        }
        g.dispose();
    }
    
    /**
     * Draws a scale bar at the bottom-left of the viewport. It converts screen x 50 and 300, 50
     * pixels above the bottom edge, to geo positions and measures that 250-pixel span in the
     * configured unit. It then picks a power-of-ten step below that distance and labels only the
     * first and last tick.
     */
    public static void paintScale(Graphics2D g, VfrMapViewer map) {
        Rectangle bounds = map.getViewportBounds();
        GpsPoint scStart = new GpsPoint(50, bounds.getHeight() - 50);
        GpsPoint scEnd = new GpsPoint(300, bounds.getHeight() - 50);
        GpsPlace scStartPlace = map.getTileFactory().pixelToGeo(MapUtil.getPixelPositionOnMap(map, scStart.getX(), scStart.getY()), map.getZoom()).gpsPlace();
        GpsPlace scEndPlace = map.getTileFactory().pixelToGeo(MapUtil.getPixelPositionOnMap(map, scEnd.getX(), scEnd.getY()), map.getZoom()).gpsPlace();
        double scaleDistance = UnitUtil.recalculateDistance(GpsUtil.getDistance(scStartPlace, scEndPlace), "nm", SettingsBean.getInstance().getParamUnitsDistance(), false);
        double scaleStep;
        double scaleStepPrec;
        if (scaleDistance > 200) {
            scaleStep = 100;
            scaleStepPrec = 1;
        } else if (scaleDistance > 20) {
            scaleStep = 10;
            scaleStepPrec = 1;
        } else if (scaleDistance > 2) {
            scaleStep = 1;
            scaleStepPrec = 1;
        } else if (scaleDistance > 0.2) {
            scaleStep = 0.1;
            scaleStepPrec = 10;
        } else if (scaleDistance > 0.02) {
            scaleStep = 0.01;
            scaleStepPrec = 100;
        } else {
            scaleStep = 0.001;
            scaleStepPrec = 1000;
        }
        // Steps narrower than 50 pixels are merged. For 37.5 nm the step is 10, giving 3 steps of
        // 66.7 pixels and a 200-pixel bar labelled 0 and 30. For 190 nm, 19 steps of 13.2 pixels
        // get multiplier 4, giving 5 steps of 52.6 pixels worth 40 each and a last label of 200.
        double scaleStepsNum = (int)Math.floor(scaleDistance / scaleStep);
        double scaleStepWidth = ((double)SCALE_WIDTH / scaleDistance) * scaleStep;
        if (scaleStepWidth < SCALE_MIN_STEP) {
            int multiplier = (int)Math.ceil(SCALE_MIN_STEP / scaleStepWidth);
            scaleStepWidth *= multiplier;
            scaleStep *= multiplier;
            scaleStepsNum = (int)Math.ceil(scaleStepsNum / multiplier);
        }
        
        g.setFont(SCALE_FONT);
        FontMetrics fm = g.getFontMetrics();
        g.setColor(SettingsBean.getInstance().getColorTheme().getMapScaleBorderColor());
        g.setStroke(new BasicStroke(4));
        g.drawLine((int)scStart.getX(), (int)scStart.getY(), (int)Math.round(scStart.getX() + (scaleStepWidth * scaleStepsNum)), (int)scEnd.getY());
        for(int i = 0; i <= scaleStepsNum; i++) {
            int pos = (int)Math.round(scStart.getX() + (i * scaleStepWidth));
            g.drawLine(pos, (int)scStart.getY() - SCALE_HEIGHT, pos, (int)scStart.getY());
        }
        g.setColor(SettingsBean.getInstance().getColorTheme().getMapScaleColor());
        g.setStroke(new BasicStroke(2));
        for(int i = 0; i <= scaleStepsNum; i++) {
            int pos = (int)Math.round(scStart.getX() + (i * scaleStepWidth));
            g.drawLine(pos, (int)scStart.getY() - SCALE_HEIGHT, pos, (int)scStart.getY());
            if (i == 0 || i == scaleStepsNum) {
                String txt = null;
                // Fractional steps use scaleStepPrec to round the label to the step's decimals, so
                // 3 steps of 0.1 show 0.3 rather than a long binary fraction.
                if (scaleStepPrec > 1) {
                    txt = String.valueOf((Math.round(i * scaleStep * scaleStepPrec) / scaleStepPrec)) + SettingsBean.getInstance().getParamUnitsDistance();
                } else {
                    txt = String.valueOf((Math.round(i * scaleStep))) + SettingsBean.getInstance().getParamUnitsDistance();
                }
                Rectangle2D rect = fm.getStringBounds(txt, g);
                g.drawString(txt, (int)(pos - rect.getWidth() / 2.0), (int)scStart.getY() - 10 - 10);
            }
        }
        // The baseline is drawn again in the scale color so it lies over the ticks' lower ends.
        g.drawLine((int)scStart.getX(), (int)scStart.getY(), (int)Math.round(scStart.getX() + (scaleStepWidth * scaleStepsNum)), (int)scEnd.getY());
    }
    
    /**
     * Custom cursor with its hot spot at the image centre, or null for a null image.
     */
    public static Cursor createCursorFromImage(BufferedImage img) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        if (img != null) {
            return toolkit.createCustomCursor(img, new Point(Math.round(img.getWidth() / 2), Math.round(img.getHeight() / 2)), null);
        }
        return null;    
    }
    
    /**
     * Scales the image by ratio with SCALE_FAST and converts the result into a BufferedImage.
     */
    public static BufferedImage enlargeImage(BufferedImage img, double ratio) {
        return GraphicsUtilities.convertToBufferedImage(img.getScaledInstance((int)Math.round(img.getWidth() * ratio), (int)Math.round(img.getHeight() * ratio), Image.SCALE_FAST));
    }
    
    /**
     * Copies the image into an ARGB image and crosses it with 75%-opaque black lines through
     * column and row floor(size/2)+1, which is 11 for a 21-pixel image. The lines run past the
     * edges and are clipped.
     */
    public static BufferedImage drawCrossOnImage(BufferedImage img) {
        int w = (int)Math.floor(img.getWidth() / 2.0) + 1;
        int h = (int)Math.floor(img.getHeight() / 2.0) + 1;
        BufferedImage bi = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = bi.createGraphics();
        g.drawImage(img, 0, 0, null);
        // do transparent plus symbol
        g.setColor(new Color(0, 0, 0, 0.75f));
        g.drawLine(w, 0, w, h * 2 + 1);
        g.drawLine(0, h, w * 2 + 1, h);
        //
        g.dispose();
        return bi;
    }
    
    /**
     * Renders the whole panel into an off-screen ARGB image and returns the RGB color at (x, y),
     * with alpha dropped. It returns null unless x is between 1 and width-2 and y is between 1 and
     * height-2.
     */
    public static Color getColorAt(JPanel panel, int x, int y) {
        Dimension d = panel.getSize();
        int sx = x - 1;
        int sy = y - 1;
        if (sx >= 0 && sy >= 0 && !(sx + 2 + 1 > d.getWidth()) && !(sy + 2 + 1 > d.getHeight())) {
            BufferedImage bi = new BufferedImage((int)d.getWidth(), (int)d.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = bi.createGraphics();
            panel.paint(g);
            g.dispose();
            int clr = bi.getRGB(x, y);
            // Masks out the red, green and blue bytes of the packed ARGB value.
            int red = (clr & 0x00ff0000) >> 16;
            int green = (clr & 0x0000ff00) >> 8;
            int blue = clr & 0x000000ff;
            return new Color(red, green, blue);
        } else {
            return null;
        }
    }
    
    /**
     * Returns a (2w+1) by (2h+1) copy of the panel centred on (x, y), or null when that region
     * would extend past any panel edge. The whole panel is painted on each call. The region is
     * copied into its own image because getSubimage shares the pixel data of the full render.
     */
    public static BufferedImage createImageFromPanel(JPanel panel, int x, int y, int w, int h) {
        Dimension d = panel.getSize();
        int sx = x - w;
        int sy = y - h;
        if (sx >= 0 && sy >= 0 && !(sx + w * 2 + 1 > d.getWidth()) && !(sy + h * 2 + 1 > d.getHeight())) {
            BufferedImage bi = new BufferedImage((int)d.getWidth(), (int)d.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = bi.createGraphics();
            panel.paint(g);
            g.dispose();
            BufferedImage img = bi.getSubimage(sx, sy, w * 2 + 1, h * 2 + 1);
            BufferedImage copyOfImage = new BufferedImage(w * 2 + 1, h * 2 + 1, BufferedImage.TYPE_INT_ARGB);
            Graphics g2 = copyOfImage.createGraphics();
            g2.drawImage(img, 0, 0, null);
            g2.dispose();
            return copyOfImage;
        } else {
            return null;
        }
    }
        
    /**
     * Loads an image with UrlUtil.readImageFromDisk and makes a centred cursor; a null image gives
     * null.
     */
    public static Cursor getCursor(String path) {
        return createCursorFromImage(UrlUtil.readImageFromDisk(path));
    }
    
    /**
     * Loads the image, rotates it by angle degrees within its own bounds, and makes a centred
     * cursor; returns null when readImageFromDisk returns null.
     */
    public static Cursor getRotatedCursor(String path, double angle) {
        BufferedImage img = UrlUtil.readImageFromDisk(path);
        if (img != null) {
            return createCursorFromImage(GraphicsUtil.rotateImage(img, angle));
        }
        return null;
    }

    /**
     * Fills the polygon of the given positions in tile-factory pixel coordinates at the map's
     * zoom.
     */
    public static void drawPolygon(Graphics2D g, JXMapViewer map, GeoPosition[] points, Color color) {
        int[] px = new int[points.length];
        int[] py = new int[points.length];
        int q = 0;
        for(int i = 0; i < points.length; i++) {
            Point2D pt = map.getTileFactory().geoToPixel(points[i], map.getZoom());
            px[q] = (int)pt.getX();
            py[q] = (int)pt.getY();
            q++;
        }
        g.setColor(color);
        g.fillPolygon(new Polygon(px, py, points.length));
    }
    
    /**
     * Larger fonts for the elevation number and smaller ones for its last character, each in a
     * normal and a small size.
     */
    private static final Font ELEVATION_LABEL_FONT = new Font("Monospaced", Font.BOLD, 24);
    private static final Font ELEVATION_LABEL_FONT2 = new Font("Monospaced", Font.BOLD, 17);
    private static final Font ELEVATION_LABEL_SMALL_FONT = new Font("Monospaced", Font.BOLD, 15);
    private static final Font ELEVATION_LABEL_SMALL_FONT2 = new Font("Monospaced", Font.BOLD, 11);
    
    /**
     * Elevation label whose last character is drawn smaller and 5 pixels higher. The rest of the
     * text ends exactly at x and the last character starts at x, so "45" shows a large 4 and a
     * raised small 5. With a stroke color both parts are outlined, with strokes 3 and 2.5 pixels
     * wide. An empty string makes substring throw StringIndexOutOfBoundsException.
     */
    public static void drawMSA(Graphics2D g, int x, int y, String txt, Color elevColor, Color elevStrokeColor, boolean smallFont) {
        g.setFont(smallFont ? ELEVATION_LABEL_SMALL_FONT : ELEVATION_LABEL_FONT);
        FontMetrics fm = g.getFontMetrics();
        String prefix = txt.substring(0, txt.length() - 1);
        String lastChar = String.valueOf(txt.charAt(txt.length() - 1));
        Rectangle2D rect = fm.getStringBounds(prefix, g);
        if (elevStrokeColor == null) {
            g.setColor(elevColor);
            g.drawString(prefix, (int)(x - rect.getWidth()), y);
            g.setFont(smallFont ? ELEVATION_LABEL_SMALL_FONT2 : ELEVATION_LABEL_FONT2);
            g.drawString(lastChar, x, y - 5);
        } else {
            drawOutlinedString(g, (int)Math.round(x - rect.getWidth()), y, prefix, smallFont ? ELEVATION_LABEL_SMALL_FONT : ELEVATION_LABEL_FONT, elevColor, elevStrokeColor, 3f);
            drawOutlinedString(g, x, y - 5, lastChar, smallFont ? ELEVATION_LABEL_SMALL_FONT2 : ELEVATION_LABEL_FONT2, elevColor, elevStrokeColor, 2.5f);
        }    
    }
    
    /**
     * Loads an icon from a file path and scales it by ratio with SCALE_SMOOTH.
     */
    public static ImageIcon getResizedIcon(String iconPath, double ratio) {
        Image img = new ImageIcon(iconPath).getImage();
        Image newimg = img.getScaledInstance((int)Math.round(img.getWidth(null) * ratio), (int)Math.round(img.getHeight(null) * ratio), java.awt.Image.SCALE_SMOOTH);
        return new ImageIcon(newimg);
    }

    /**
     * Draws a radial through the VOR (segment start) and a point on it (segment end) as a 5-pixel
     * half-transparent green line. The line extends 2.5 times the VOR-to-point vector behind the
     * VOR and twice that vector beyond the point. With the VOR at (100, 100) and the point at
     * (150, 100), it runs from x -25 to x 250.
     */
    public static void drawVorLineRadial(Graphics2D g, JXMapViewer map, LineSegment r, boolean drawInvertedRadial) {
        GpsPlace vor = r.getFrom();
        Point2D point = MapUtil.getPointPostionFromGpsPlace(map, r.getTo());
        int x = (int)point.getX(), y = (int)point.getY();
        Point2D v = MapUtil.getPointPostionFromGpsPlace(map, vor);
        int vx = (int)v.getX(), vy = (int)v.getY();
        int sx = (int)Math.round(vx - 2.5 * (x - vx));
        int sy = (int)Math.round(vy - 2.5 * (y - vy));
        int ex = (int)Math.round(x - 2.0 * (vx - x));
        int ey = (int)Math.round(y - 2.0 * (vy - y));

        g.setStroke(new BasicStroke(5));
        g.setColor(new Color(0, 1, 0, 0.5f));
        g.drawLine(sx, sy, ex, ey);
        
        // The label rotation uses the same offset rule as drawRuler, so the text stays upright
        // along the line.
        int rotOffset = (r.getCourse() >= 180) && (r.getCourse() < 360) ? 0 : 180;
        double rotation = Math.toRadians(r.getCourse() + 90 + rotOffset); 
        double rotation2 = Math.toRadians(-r.getCourse() - 90 - rotOffset);
        if (!Double.isNaN(rotation) && !Double.isNaN(rotation2)) { 
            String str = vor.getName() + " " + FormatUtil.formatRadial(r, true);
            Rectangle2D rect = g.getFontMetrics().getStringBounds(str, g);
            // The label centre is moved back from the point along the course by 25 pixels plus the
            // text width. The text is then boxed in black on white with a black frame.
            GpsPoint delta = GpsUtil.getVectorCoords(25.0 + rect.getWidth(), r.getCourse());
            int cx = (int)Math.round(x - delta.getX());
            int cy = (int)Math.round(y - delta.getY());
            // do rotation
            g.translate(cx, cy); 
            g.rotate(rotation);
            g.translate(-cx, -cy);
            drawBoxedString(g, cx - (int)Math.round(rect.getWidth() / 2.0), cy + 5, str, RADIAL_FONT, Color.BLACK, Color.WHITE, 2, Color.BLACK);
            // restore rotation
            g.translate(cx, cy); 
            g.rotate(rotation2);
            g.translate(-cx, -cy);
        }
    }

}
