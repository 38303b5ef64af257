/*
 * Holds per-airspace-type colors and strokes for both Java2D and GL drawing, filled in by subclass
 * constructors. Each lookup is a plain map read. Primary color, stroke and GL stroke fall back to
 * a default when the type has no entry, while secondary color, secondary stroke and background
 * return null.
 */
package main.java.guru.vfrflight.bean.theme.airspace;

import java.awt.Color;
import java.awt.Stroke;
import java.util.Map;

import main.java.guru.vfrflight.core.gl.GlLineStroke;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;

public abstract class AirspacesColorTheme {

  /**
   * The fields start unset; a subclass must assign every map before any getter runs, or the get
   * calls below throw NullPointerException.
   */
  protected Color AIRSPACE_COLOR_DEFAULT;
  protected Map<AirspaceType, Color> AIRSPACE_COLOR;
  protected Map<AirspaceType, Color> AIRSPACE_BACKGROUND;
  protected Stroke AIRSPACE_STROKE_DEFAULT;
  protected Map<AirspaceType, Stroke> AIRSPACE_STROKE;
  protected Map<AirspaceType, Color> AIRSPACE_SECONDARY_COLOR;
  protected Map<AirspaceType, Stroke> AIRSPACE_SECONDARY_STROKE;
  protected GlLineStroke AIRSPACE_GL_LINE_STROKE_DEFAULT;
  protected Map<AirspaceType, GlLineStroke> AIRSPACE_GL_LINE_STROKE;

  public GlLineStroke getAirspaceGlLineStroke(AirspaceType type) {
    GlLineStroke result = AIRSPACE_GL_LINE_STROKE.get(type);
    if (result == null) {
      return AIRSPACE_GL_LINE_STROKE_DEFAULT;
    } else {
      return result;
    }
  }

  public Color getAirspaceColor(AirspaceType type) {
    Color result = AIRSPACE_COLOR.get(type);
    if (result == null) {
      return AIRSPACE_COLOR_DEFAULT;
    } else {
      return result;
    }
  }

  /**
   * Unlike getAirspaceColor there is no default, so callers get null for types without a secondary
   * color.
   */
  public Color getAirspaceSecondaryColor(AirspaceType type) {
    return AIRSPACE_SECONDARY_COLOR.get(type);
  }

  /**
   * Returns null when the type has no background, which is every type in the FSX theme since its
   * map stays empty.
   */
  public Color getAirspaceBackground(AirspaceType type) {
    return AIRSPACE_BACKGROUND.get(type);
  }

  public Stroke getAirspaceStroke(AirspaceType type) {
    Stroke result = AIRSPACE_STROKE.get(type);
    if (result == null) {
      return AIRSPACE_STROKE_DEFAULT;
    } else {
      return result;
    }
  }

  public Stroke getAirspaceSecondaryStroke(AirspaceType type) {
    return AIRSPACE_SECONDARY_STROKE.get(type);
  }
}
