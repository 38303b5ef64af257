/*
 * Fills the inherited styling tables of AirspacesColorTheme with one fixed palette, keyed by
 * AirspaceType. The constructor does all the work: it assigns a new HashMap to each table and
 * fills it, replacing whatever the parent had set. Line colour and AWT stroke serve as the main
 * outline; a secondary stroke and colour pair, a background fill and a GL line stroke are kept as
 * separate tables. Each table is independent, so changing a type's look in one table leaves the
 * others as they are.
 */
package main.java.guru.vfrflight.bean.theme.airspace;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.HashMap;

import main.java.guru.vfrflight.core.gl.GlLineStroke;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;

/**
 * Holds no state of its own; everything it sets lives in fields declared by the parent theme.
 */
public class PazpAirspaceColorTheme extends AirspacesColorTheme {
    public PazpAirspaceColorTheme() {
        // Integer components are on the 0–255 scale, while the float constructors used below take
        // 0.0–1.0; mixing the two scales in one call does not compile.
        AIRSPACE_COLOR_DEFAULT = new Color(53, 133, 192);

        // The same Color values are repeated per type rather than shared, so each entry can be
        // retuned alone.
        AIRSPACE_COLOR = new HashMap<>();
        // The restricted, danger and prohibited entries use identical components and must be
        // edited together to stay matched.
        AIRSPACE_COLOR.put(AirspaceType.RESTRICTED, new Color(0.9529412f, 0.12156863f, 0.21568628f));
        AIRSPACE_COLOR.put(AirspaceType.DANGER, new Color(0.9529412f, 0.12156863f, 0.21568628f));
        AIRSPACE_COLOR.put(AirspaceType.PROHIBITED, new Color(0.9529412f, 0.12156863f, 0.21568628f));

        AIRSPACE_COLOR.put(AirspaceType.TSA, new Color(0.28627452f, 0.29803923f, 0.44705883f));
        AIRSPACE_COLOR.put(AirspaceType.TRA, new Color(0.28627452f, 0.29803923f, 0.44705883f));
        AIRSPACE_COLOR.put(AirspaceType.TRAINING, new Color(0.28627452f, 0.29803923f, 0.44705883f));

        AIRSPACE_COLOR.put(AirspaceType.MRT, new Color(158, 85, 109));
        AIRSPACE_COLOR.put(AirspaceType.TFR, new Color(40, 50, 68));
        AIRSPACE_COLOR.put(AirspaceType.CLASS_F, new Color(40, 50, 68));
        // Float components must stay within 0.0–1.0, or the Color constructor throws
        // IllegalArgumentException.
        AIRSPACE_COLOR.put(AirspaceType.SPORTS_AREA, new Color(0.15686275f, 0.19607843f, 0.26666668f));
        AIRSPACE_COLOR.put(AirspaceType.TMA, new Color(26, 26, 54));
        AIRSPACE_COLOR.put(AirspaceType.CTR, new Color(51, 42, 75));
        AIRSPACE_COLOR.put(AirspaceType.MCTR, new Color(51, 42, 75));
        AIRSPACE_COLOR.put(AirspaceType.ATZ, new Color(69, 59, 88));
        AIRSPACE_COLOR.put(AirspaceType.CLASS_B, new Color(69, 59, 88));
        AIRSPACE_COLOR.put(AirspaceType.EA, new Color(69, 59, 88));
        AIRSPACE_COLOR.put(AirspaceType.MATZ, new Color(141, 23, 111));
        AIRSPACE_COLOR.put(AirspaceType.CLASS_D, new Color(141, 23, 111));
        AIRSPACE_COLOR.put(AirspaceType.RMZ, new Color(0.28627452f, 0.29803923f, 0.44705883f));
        AIRSPACE_COLOR.put(AirspaceType.CLASS_A, new Color(26, 26, 54));
        AIRSPACE_COLOR.put(AirspaceType.CLASS_C, new Color(26, 26, 54));
        AIRSPACE_COLOR.put(AirspaceType.CLASS_E, new Color(26, 26, 54));
        AIRSPACE_COLOR.put(AirspaceType.MOA, new Color(255, 100, 125));
        AIRSPACE_COLOR.put(AirspaceType.ALERT, new Color(255, 100, 125));
        AIRSPACE_COLOR.put(AirspaceType.WARNING, new Color(255, 100, 125));
        AIRSPACE_COLOR.put(AirspaceType.TMZ, new Color(0.27058825f, 0.27058825f, 0.27058825f));
        AIRSPACE_COLOR.put(AirspaceType.CLASS_G, new Color(0.6f, 0.0f, 0.0f));
        // The fourth argument is alpha: 0.2f makes this outline mostly transparent, unlike every
        // other opaque entry here.
        AIRSPACE_COLOR.put(AirspaceType.CENTER, new Color(0.25f, 0.25f, 0.25f, 0.2f));

        // Only the three types below get a fill; their alphas of 0.1 to 0.4 keep the fill
        // translucent.
        AIRSPACE_BACKGROUND = new HashMap<>();
        AIRSPACE_BACKGROUND.put(AirspaceType.CTR, new Color(1.0f, 0.0f, 0.0f, 0.1f));
        AIRSPACE_BACKGROUND.put(AirspaceType.MCTR, new Color(1.0f, 0.0f, 0.0f, 0.15f));
        AIRSPACE_BACKGROUND.put(AirspaceType.CLASS_G, new Color(0.92941177f, 0.9411765f, 0.57254905f, 0.4f));

        // A width-only BasicStroke draws a solid line with square caps and miter joins.
        AIRSPACE_STROKE_DEFAULT = new BasicStroke(3);

        AIRSPACE_STROKE = new HashMap<>();
        // Dash array {3, 3} draws 3 units, then skips 3; the phase of 1.5 starts the pattern
        // halfway into the first dash. The miter limit of 3f must be at least 1, or BasicStroke
        // throws.
        AIRSPACE_STROKE.put(AirspaceType.SPORTS_AREA, new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3f, new float[]{3, 3}, 1.5f));
        // Pattern {18, 2, 2, 2} repeats every 24 units: a long dash, a gap, a short dash and
        // another gap.
        AIRSPACE_STROKE.put(AirspaceType.RMZ, new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3f, new float[]{18, 2, 2, 2}, 0f));
        AIRSPACE_STROKE.put(AirspaceType.TMA, new BasicStroke(4));
        AIRSPACE_STROKE.put(AirspaceType.CENTER, new BasicStroke(1));
        AIRSPACE_STROKE.put(AirspaceType.ATZ, new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3f, new float[]{3, 3}, 0f));
        AIRSPACE_STROKE.put(AirspaceType.CLASS_B, new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3f, new float[]{3, 3}, 0f));
        AIRSPACE_STROKE.put(AirspaceType.EA, new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3f, new float[]{3, 3}, 0f));
        // Phase 3f equals the full first dash, so the pattern starts on a gap, offset from the ATZ
        // stroke with the same {3, 3} array and phase 0.
        AIRSPACE_STROKE.put(AirspaceType.MATZ, new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3f, new float[]{3, 3}, 3f));
        AIRSPACE_STROKE.put(AirspaceType.CLASS_D, new BasicStroke(3, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3f, new float[]{3, 3}, 3f));
        AIRSPACE_STROKE.put(AirspaceType.CTR, new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3f, new float[]{9, 3}, 0f));
        AIRSPACE_STROKE.put(AirspaceType.TFR, new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3f, new float[]{10, 2}, 0f));
        AIRSPACE_STROKE.put(AirspaceType.CLASS_F, new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3f, new float[]{10, 2}, 0f));
        AIRSPACE_STROKE.put(AirspaceType.CLASS_A, new BasicStroke(4));
        AIRSPACE_STROKE.put(AirspaceType.CLASS_C, new BasicStroke(4));
        AIRSPACE_STROKE.put(AirspaceType.CLASS_E, new BasicStroke(4));
        // Pattern {12, 7, 5, 7} repeats every 31 units on a 5-wide line. Dash entries must be
        // non-negative and not all zero.
        AIRSPACE_STROKE.put(AirspaceType.TMZ, new BasicStroke(5, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3f, new float[]{12, 7, 5, 7}, 0f));
        AIRSPACE_STROKE.put(AirspaceType.CLASS_G, new BasicStroke(3));

        // These widths, 9 and 11, are far wider than the primary strokes of 1 to 5.
        AIRSPACE_SECONDARY_STROKE = new HashMap<>();
        AIRSPACE_SECONDARY_STROKE.put(AirspaceType.TRA, new BasicStroke(9));
        AIRSPACE_SECONDARY_STROKE.put(AirspaceType.TSA, new BasicStroke(9));
        AIRSPACE_SECONDARY_STROKE.put(AirspaceType.TRAINING, new BasicStroke(9));
        AIRSPACE_SECONDARY_STROKE.put(AirspaceType.MRT, new BasicStroke(11));
        AIRSPACE_SECONDARY_STROKE.put(AirspaceType.RESTRICTED, new BasicStroke(11));
        AIRSPACE_SECONDARY_STROKE.put(AirspaceType.DANGER, new BasicStroke(11));
        AIRSPACE_SECONDARY_STROKE.put(AirspaceType.PROHIBITED, new BasicStroke(11));
        AIRSPACE_SECONDARY_STROKE.put(AirspaceType.TFR, new BasicStroke(9));
        AIRSPACE_SECONDARY_STROKE.put(AirspaceType.CLASS_F, new BasicStroke(9));
        AIRSPACE_SECONDARY_STROKE.put(AirspaceType.TMA, new BasicStroke(11));
        AIRSPACE_SECONDARY_STROKE.put(AirspaceType.CLASS_A, new BasicStroke(11));
        AIRSPACE_SECONDARY_STROKE.put(AirspaceType.CLASS_C, new BasicStroke(11));
        AIRSPACE_SECONDARY_STROKE.put(AirspaceType.CLASS_E, new BasicStroke(11));
        // Its keys match those of AIRSPACE_SECONDARY_STROKE one for one (13 types), each colour at
        // alpha 0.5; a type added to one table should be added to the other.
        AIRSPACE_SECONDARY_COLOR = new HashMap<>();
        AIRSPACE_SECONDARY_COLOR.put(AirspaceType.TRA, new Color(0.6f, 0.6117647f, 0.72156864f, 0.5f));
        AIRSPACE_SECONDARY_COLOR.put(AirspaceType.TSA, new Color(0.6f, 0.6117647f, 0.72156864f, 0.5f));
        AIRSPACE_SECONDARY_COLOR.put(AirspaceType.TRAINING, new Color(0.6f, 0.6117647f, 0.72156864f, 0.5f));
        AIRSPACE_SECONDARY_COLOR.put(AirspaceType.MRT, new Color(0.85490197f, 0.5686275f, 0.6627451f, 0.5f));
        AIRSPACE_SECONDARY_COLOR.put(AirspaceType.RESTRICTED, new Color(1.0f, 0.5529412f, 0.64705884f, 0.5f));
        AIRSPACE_SECONDARY_COLOR.put(AirspaceType.DANGER, new Color(1.0f, 0.5529412f, 0.64705884f, 0.5f));
        AIRSPACE_SECONDARY_COLOR.put(AirspaceType.PROHIBITED, new Color(1.0f, 0.5529412f, 0.64705884f, 0.5f));
        AIRSPACE_SECONDARY_COLOR.put(AirspaceType.TFR, new Color(0.8f, 0.46666667f, 0.6156863f, 0.5f));
        AIRSPACE_SECONDARY_COLOR.put(AirspaceType.CLASS_F, new Color(0.8f, 0.46666667f, 0.6156863f, 0.5f));
        AIRSPACE_SECONDARY_COLOR.put(AirspaceType.TMA, new Color(0.63529414f, 0.5764706f, 0.67058825f, 0.5f));
        AIRSPACE_SECONDARY_COLOR.put(AirspaceType.CLASS_A, new Color(0.63529414f, 0.5764706f, 0.67058825f, 0.5f));
        AIRSPACE_SECONDARY_COLOR.put(AirspaceType.CLASS_C, new Color(0.63529414f, 0.5764706f, 0.67058825f, 0.5f));
        AIRSPACE_SECONDARY_COLOR.put(AirspaceType.CLASS_E, new Color(0.63529414f, 0.5764706f, 0.67058825f, 0.5f));

        // A width-only GlLineStroke, the same form used for CLASS_B and CLASS_C below.
        AIRSPACE_GL_LINE_STROKE_DEFAULT = new GlLineStroke(3f);

        // Only seven types are listed, and the GL patterns do not mirror the AWT dash arrays; for
        // example, CLASS_B is dashed in AIRSPACE_STROKE but width-only here.
        AIRSPACE_GL_LINE_STROKE = new HashMap<>();
        // width, stipple factor, 16-bit stipple pattern
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.MATZ, new GlLineStroke(3f, 1, (short)0b0011001100110011));
    // The pattern alternates two clear and two set bits across all 16 bits. The short cast is
    // required because an int literal is not narrowed to short when passed as a method argument.
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.ATZ, new GlLineStroke(3f, 1, (short)0b0011001100110011));
    // Two runs of six set bits, each preceded by two clear bits.
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CTR, new GlLineStroke(3f, 1, (short)0b0011111100111111));
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CLASS_B, new GlLineStroke(3f));
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CLASS_C, new GlLineStroke(3f));
    // Twelve set low-order bits followed by four clear high-order bits; CLASS_D and CLASS_E share
    // this pattern.
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CLASS_D, new GlLineStroke(3f, 1, (short)0b0000111111111111));
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CLASS_E, new GlLineStroke(3f, 1, (short)0b0000111111111111));
    }
}
