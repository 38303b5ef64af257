/*
 * Paints a block of centered text lines (IAS, GS, AGL, AMSL, baro AMSL, vertical speed, g-force
 * and a timestamp) read from an ExtConnectBean on every repaint. setBean must be called before the
 * first paint, because paintComponent reads the bean without a null check. The bean values are
 * taken as knots, feet and feet per minute and are converted to the units chosen in the
 * SettingsBean singleton. Setters only store values and do not trigger a repaint.
 */
package main.java.guru.vfrflight.gui.swing.panel.track;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * <p>
 * This panel displays speed, altitudes and vertical speed.
 * </p>
 * 
 */
public class InfoPanel extends JPanel {
    private static final long serialVersionUID = -1553459351453233592L;

    /**
     * The data bean to display.
     */
    private ExtConnectBean bean;

    /**
     * Offset added to the altitude above terrain.
     */
    private float groundAltitudeOffset = 0;

    /**
     * The timestamp font.
     */
    private static final Font LABEL_TIMESTAMP_FONT = new Font(Font.MONOSPACED, Font.BOLD, 10);

    /**
     * The labels font size.
     */
    private static final int LABEL_FONT_SIZE = 13;

    /**
     * The labels font.
     */
    private static final Font LABEL_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, LABEL_FONT_SIZE);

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
    public InfoPanel(Color backgroundColor) {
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
        // The quality setting is read on every paint, so a change in settings applies at the next
        // repaint.
        GraphicsUtil.setRenderingHints(g2d, SettingsBean.getInstance().getRenderingHintsQuality());

        // clear background
        g2d.setColor(backgroundColor);
        g2d.fillRect(0, 0, getWidth(), getHeight());

        // values should be in kts and ft
        double ias = (bean.getUserIndicatedSpeed() != null) ? bean.getUserIndicatedSpeed().floatValue() : 0;
        // A missing speed falls back to 0 and is still shown, as "GS 0" followed by the chosen
        // speed unit.
        double gs = (bean.getUserGs() != null) ? bean.getUserGs().floatValue() : 0;

        // recalculate if required.
        if (!"kt".equals(SettingsBean.getInstance().getParamUnitsSpeed())) {
            // The conversion runs only when the chosen unit differs from "kt", because the bean
            // values are treated as knots.
            ias = UnitUtil.recalculateSpeed(ias, "kt", SettingsBean.getInstance().getParamUnitsSpeed(), false);
            gs = UnitUtil.recalculateSpeed(gs, "kt", SettingsBean.getInstance().getParamUnitsSpeed(), false);
        }

        // groundAlt stays 0 while on the ground or when the above-terrain value is null, so AGL
        // then reads 0. The offset is added only in flight: for example, 1200 above terrain with
        // an offset of -50 gives 1150 ft.
        double groundAlt = 0;
        double amslAlt = (bean.getUserAlt() != null) ? bean.getUserAlt().floatValue() : 0;
        double userIndAmslAlt = (bean.getUserIndicatedAlt() != null) ? bean.getUserIndicatedAlt().floatValue() : 0;

        // set the ground altitude.
        if (!bean.isOnGround() && bean.getUserAltAboveTerrain() != null)
            groundAlt = bean.getUserAltAboveTerrain() + groundAltitudeOffset;

        // recalculate if required.
        if (!"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
            // All three altitudes are converted from feet with the same target unit, so the three
            // lines always share one unit.
            groundAlt = UnitUtil.recalculateAltitude(groundAlt, "ft", SettingsBean.getInstance().getParamUnitsAltitude(),
                    false);
            amslAlt = UnitUtil.recalculateAltitude(amslAlt, "ft", SettingsBean.getInstance()
                    .getParamUnitsAltitude(), false);
            userIndAmslAlt = UnitUtil.recalculateAltitude(userIndAmslAlt, "ft", SettingsBean.getInstance()
                    .getParamUnitsAltitude(), false);
        }

        // calculate vertical speed
        String vSpeed = null;
        // Any altitude unit other than "ft" switches vertical speed to m/s, whatever that unit is.
        // Otherwise it is rounded fpm. A null value leaves vSpeed null, and that line is drawn
        // empty.
        if (bean.getUserVerticalSpeed() != null && !"ft".equals(SettingsBean.getInstance().getParamUnitsAltitude())) {
            // always calculate to m/s
            vSpeed = String.valueOf(UnitUtil.recalculateVerticalSpeed(bean.getUserVerticalSpeed().floatValue(), "fpm",
                    "m/s", true));
        } else if (bean.getUserVerticalSpeed() != null) {
            vSpeed = String.valueOf(Math.round(bean.getUserVerticalSpeed().floatValue()));
        }

        // Anchors the layout: the box top sits at yOffset - 20 = 5, and the timestamp and text
        // rows are placed relative to this value.
        int yOffset = 25;

        // plot the information (text)
        g2d.setFont(LABEL_FONT);
        // The array index sets the row and colour below: 0-1 red, 2-4 magenta, 5 blue, 6 white.
        String[] txt = new String[7];
        txt[0] = "IAS " + Math.round(ias) + SettingsBean.getInstance().getParamUnitsSpeed();
        txt[1] = "GS " + Math.round(gs) + SettingsBean.getInstance().getParamUnitsSpeed();
        txt[2] = Math.round(groundAlt) + SettingsBean.getInstance().getParamUnitsAltitude() + " AGL";
        txt[3] = Math.round(amslAlt) + SettingsBean.getInstance().getParamUnitsAltitude() + " AMSL";
        txt[4] = "(BARO) " + Math.round(userIndAmslAlt) + SettingsBean.getInstance().getParamUnitsAltitude()
                + " AMSL";
        // The suffix uses the same "ft" test as the vertical speed branch, so the label matches
        // the conversion actually applied.
        txt[5] = (vSpeed != null) ? vSpeed
                + ("ft".equals(SettingsBean.getInstance().getParamUnitsAltitude()) ? "fpm" : "m/s") : "";
        txt[6] = (bean.getgForce() != null) ? (NumberUtil.roundFloat(bean.getgForce().floatValue(), 3) + "g")
                : "";

        // calculate information box size
        int maxWidth = 0;
        // Widths are measured with LABEL_FONT, which is already set, so the box fits the widest
        // line. An empty line measures 0.
        for (String t : txt) {
            int w = (int) Math.round(g2d.getFontMetrics().getStringBounds(t, g2d).getWidth());
            if (w > maxWidth) {
                maxWidth = w;
            }
        }
        // Adds 20 px of padding, 10 on each side once centered. The box height is 30 + 13 * 7 =
        // 121 px.
        maxWidth += 20;
        // clear informations background
        GraphicsUtil.fillRectWithBorder(g2d, Math.round((getWidth() - maxWidth) / 2), yOffset - 20, maxWidth,
                30 + (LABEL_FONT_SIZE * txt.length), new Color(200, 200, 200), Color.LIGHT_GRAY);

        // display informations
        g2d.setColor(Color.RED);
        // Rows are 13 px apart, which equals LABEL_FONT_SIZE. The last baseline is at 25 + 91 =
        // 116, inside the box that ends at 126.
        GraphicsUtil.drawCenteredString(g, txt[0], yOffset + 13, getWidth());
        GraphicsUtil.drawCenteredString(g, txt[1], yOffset + 26, getWidth());
        g2d.setColor(Color.MAGENTA);
        GraphicsUtil.drawCenteredString(g2d, txt[2], yOffset + 39, getWidth());
        GraphicsUtil.drawCenteredString(g2d, txt[3], yOffset + 52, getWidth());
        GraphicsUtil.drawCenteredString(g2d, txt[4], yOffset + 65, getWidth());
        g2d.setColor(Color.BLUE);
        GraphicsUtil.drawCenteredString(g, txt[5], yOffset + 78, getWidth());
        g2d.setColor(Color.WHITE);
        GraphicsUtil.drawCenteredString(g, txt[6], yOffset + 91, getWidth());

        // The timestamp goes at baseline 20, above the first row at 38. The smaller font is set
        // after the labels are drawn, so the next paint sets LABEL_FONT again.
        if (bean.getTimestamp() != null) {
            g2d.setColor(Color.BLACK);
            g2d.setFont(LABEL_TIMESTAMP_FONT);
            // draw the timestamp above the labels.
            GraphicsUtil.drawCenteredString(g, FormatUtil.formatTimestamp(bean.getTimestamp()), yOffset - 5, getWidth());
        }
    }

    /**
     * Get the extConnectBean value.
     * 
     * @return the extConnectBean
     */
    public ExtConnectBean getBean() {
        return bean;
    }

    /**
     * Set the extConnectBean value.
     * 
     * @param bean
     *            the ExtConnectBean to set
     */
    public void setBean(ExtConnectBean bean) {
        // The bean is only stored here. The display updates when the panel is next repainted.
        this.bean = bean;
    }

    /**
     * Get the groundAltitudeOffset value.
     * 
     * @return the groundAltitudeOffset
     */
    public float getGroundAltitudeOffset() {
        return groundAltitudeOffset;
    }

    /**
     * Set the groundAltitudeOffset value.
     * 
     * @param groundAltitudeOffset
     *            the groundAltitudeOffset to set
     */
    public void setGroundAltitudeOffset(float groundAltitudeOffset) {
        this.groundAltitudeOffset = groundAltitudeOffset;
    }
}
