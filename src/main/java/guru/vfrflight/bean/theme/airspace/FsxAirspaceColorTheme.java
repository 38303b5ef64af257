/*
 * Fills the airspace maps for the FSX theme with Java2D colors and strokes plus GL stipple
 * strokes. Types with no entry fall back to the defaults of the parent class: ATZ, for one, has a
 * GL stroke here but no color, so it is drawn in the default blue. The background and secondary
 * maps are left empty.
 */
package main.java.guru.vfrflight.bean.theme.airspace;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.HashMap;

import main.java.guru.vfrflight.core.gl.GlLineStroke;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;

public class FsxAirspaceColorTheme extends AirspacesColorTheme {

  public FsxAirspaceColorTheme() {
    AIRSPACE_COLOR_DEFAULT = new Color(53, 133, 192);
    AIRSPACE_COLOR = new HashMap<>();
    AIRSPACE_COLOR.put(AirspaceType.MRT, new Color(255, 100, 125));
    AIRSPACE_COLOR.put(AirspaceType.TFR, new Color(255, 100, 125));
    AIRSPACE_COLOR.put(AirspaceType.TMA, new Color(230, 100, 230));
    AIRSPACE_COLOR.put(AirspaceType.CTR, new Color(230, 100, 230));
    AIRSPACE_COLOR.put(AirspaceType.MATZ, new Color(255, 100, 125));
    AIRSPACE_COLOR.put(AirspaceType.CLASS_B, new Color(113, 183, 222));
    AIRSPACE_COLOR.put(AirspaceType.CLASS_C, new Color(230, 100, 230));
    AIRSPACE_COLOR.put(AirspaceType.CLASS_D, new Color(0, 0, 255));
    AIRSPACE_COLOR.put(AirspaceType.CLASS_E, new Color(255, 0, 255));
    AIRSPACE_COLOR.put(AirspaceType.MOA, new Color(255, 100, 125));
    // The alphas round to 51 of 255 here and 191 on the next line, so center areas are faint and
    // restricted areas mostly opaque.
    AIRSPACE_COLOR.put(AirspaceType.CENTER, new Color(0.25f, 0.25f, 0.25f, 0.2f));
    AIRSPACE_COLOR.put(AirspaceType.RESTRICTED, new Color(1.0f, 0.0f, 0.0f, 0.75f));
    AIRSPACE_BACKGROUND = new HashMap<>();
    // MRT, TFR, TMA, CTR, MATZ and MOA have no stroke entry and get this 3-pixel solid line.
    AIRSPACE_STROKE_DEFAULT = new BasicStroke(3.0f);
    AIRSPACE_STROKE = new HashMap<>();
    AIRSPACE_STROKE.put(AirspaceType.CLASS_B, new BasicStroke(3.0f));
    AIRSPACE_STROKE.put(AirspaceType.CLASS_C, new BasicStroke(3.0f));
    // A 2-pixel dashed line with 18 units drawn and 3 skipped, starting at phase 0, with butt caps
    // and miter joins limited to 3.
    AIRSPACE_STROKE.put(AirspaceType.CLASS_D, new BasicStroke(
      2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
      3.0f, new float[]{18, 3}, 0.0f
    ));
    AIRSPACE_STROKE.put(AirspaceType.CLASS_E, new BasicStroke(
      2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
      3.0f, new float[]{18, 3}, 0.0f
    ));
    AIRSPACE_STROKE.put(AirspaceType.CENTER, new BasicStroke(1.0f));
    AIRSPACE_STROKE.put(AirspaceType.RESTRICTED, new BasicStroke(1.0f));
    // Left empty, so both secondary getters return null for every type in this theme.
    AIRSPACE_SECONDARY_STROKE = new HashMap<>();
    AIRSPACE_SECONDARY_COLOR = new HashMap<>();
    AIRSPACE_GL_LINE_STROKE_DEFAULT = new GlLineStroke(3.0f);
    AIRSPACE_GL_LINE_STROKE = new HashMap<>();
    // stipple patterns: one bit per pixel segment of the dashed line
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.MATZ, new GlLineStroke(3.0f, 1, (short) (1 << 13 | 1 << 12 | 1 << 9 | 1 << 8 | 1 << 5 | 1 << 4 | 1 << 1 | 1)));
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.ATZ, new GlLineStroke(3.0f, 1, (short) (1 << 13 | 1 << 12 | 1 << 9 | 1 << 8 | 1 << 5 | 1 << 4 | 1 << 1 | 1)));
    // The bits OR to 0x3F3F: runs of six set bits separated by two clear bits, a longer dash than
    // MATZ.
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CTR, new GlLineStroke(3.0f, 1, (short) (1 << 13 | 1 << 12 | 1 << 11 | 1 << 10 | 1 << 9 | 1 << 8 | 1 << 5 | 1 << 4 | 1 << 3 | 1 << 2 | 1 << 1 | 1)));
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CLASS_B, new GlLineStroke(3.0f));
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CLASS_C, new GlLineStroke(3.0f));
    // The bits OR to 0x0FFF: twelve set bits then four clear, the longest dash, shared with
    // CLASS_E.
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CLASS_D, new GlLineStroke(3.0f, 1, (short) (1 << 11 | 1 << 10 | 1 << 9 | 1 << 8 | 1 << 7 | 1 << 6 | 1 << 5 | 1 << 4 | 1 << 3 | 1 << 2 | 1 << 1 | 1)));
    AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CLASS_E, new GlLineStroke(3.0f, 1, (short) (1 << 11 | 1 << 10 | 1 << 9 | 1 << 8 | 1 << 7 | 1 << 6 | 1 << 5 | 1 << 4 | 1 << 3 | 1 << 2 | 1 << 1 | 1)));
  }
}
