/*
 * Fills the inherited airspace styling tables with one fixed palette. The tables hold an outline
 * color per airspace type with a default, translucent fills for a few types, and Java2D outline
 * strokes, some of them dashed. They also hold a wider translucent secondary band for fourteen
 * types and OpenGL line strokes. All of the work happens in the constructor, which assigns fields
 * declared in AirspacesColorTheme, so callers read those fields once construction is done. Only
 * the outline color, the Java2D stroke and the GL stroke get a default value here.
 */
package main.java.guru.vfrflight.bean.theme.airspace;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.HashMap;

import main.java.guru.vfrflight.core.gl.GlLineStroke;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;

/**
 * Each table is assigned a new HashMap rather than added to, and each put replaces the entry for
 * its type.
 */
public class OpenAipAirspaceColorTheme extends AirspacesColorTheme {
	
	public OpenAipAirspaceColorTheme() {
		AIRSPACE_COLOR_DEFAULT = new Color(53, 133, 192);
		AIRSPACE_COLOR = new HashMap<>();
		// The three-float Color constructor takes components from 0 to 1, so 0.6f is about 153 of
		// 255 red. TSA, TRA and CLASS_G share this color.
		AIRSPACE_COLOR.put(AirspaceType.TSA, new Color(0.6f, 0f, 0f));
		AIRSPACE_COLOR.put(AirspaceType.TRA, new Color(0.6f, 0f, 0f));
		AIRSPACE_COLOR.put(AirspaceType.TRAINING, new Color(73, 76, 114));
		AIRSPACE_COLOR.put(AirspaceType.CLASS_G, new Color(0.6f, 0f, 0f));
		
		AIRSPACE_COLOR.put(AirspaceType.ATZ, new Color(85, 87, 142));
		AIRSPACE_COLOR.put(AirspaceType.MATZ,  new Color(85, 87, 142));
		AIRSPACE_COLOR.put(AirspaceType.CTA, new Color(85, 87, 142));
		AIRSPACE_COLOR.put(AirspaceType.TMA, new Color(85, 87, 142));
		AIRSPACE_COLOR.put(AirspaceType.CLASS_A, new Color(156, 30, 35));
		AIRSPACE_COLOR.put(AirspaceType.CLASS_B, new Color(85, 87, 142));
		AIRSPACE_COLOR.put(AirspaceType.CLASS_C, new Color(13, 17, 112));
		AIRSPACE_COLOR.put(AirspaceType.CLASS_D,  new Color(13, 17, 112));
		AIRSPACE_COLOR.put(AirspaceType.CLASS_E,  new Color(13, 17, 112));
		AIRSPACE_COLOR.put(AirspaceType.CLASS_F,  new Color(26, 34, 125));
		AIRSPACE_COLOR.put(AirspaceType.RMZ,  new Color(26, 34, 125));
		AIRSPACE_COLOR.put(AirspaceType.EA,  new Color(26, 34, 125));
		AIRSPACE_COLOR.put(AirspaceType.TFR,  new Color(26, 34, 125));
		
		AIRSPACE_COLOR.put(AirspaceType.DANGER,  new Color(160, 31, 32));
		AIRSPACE_COLOR.put(AirspaceType.RESTRICTED, new Color(160, 31, 32));
		AIRSPACE_COLOR.put(AirspaceType.PROHIBITED, new Color(160, 31, 32));
		AIRSPACE_COLOR.put(AirspaceType.CTR, new Color(62, 79, 156));
		AIRSPACE_COLOR.put(AirspaceType.TMZ, new Color(69, 69, 69));
		AIRSPACE_COLOR.put(AirspaceType.MRT,  new Color(158, 85, 109));
		AIRSPACE_COLOR.put(AirspaceType.SPORTS_AREA, new Color(40, 50, 68));
		
		AIRSPACE_COLOR.put(AirspaceType.MOA, new Color(255, 100, 125));
		AIRSPACE_COLOR.put(AirspaceType.ALERT, new Color(255, 100, 125));
		AIRSPACE_COLOR.put(AirspaceType.WARNING, new Color(255, 100, 125));
		// The fourth float is alpha, so at 0.2 the CENTER outline is a faint gray.
		AIRSPACE_COLOR.put(AirspaceType.CENTER, new Color(0.25f, 0.25f, 0.25f, 0.2f));
		
		
		// Fills are given as float fractions with alpha. 237 / 255f is float division, about
		// 0.929, whereas integer 237 / 255 would be 0. Only TSA, TRA, CLASS_G and CTR receive a
		// fill.
		AIRSPACE_BACKGROUND = new HashMap<>();
		AIRSPACE_BACKGROUND.put(AirspaceType.TSA, new Color(237 / 255f, 240 / 255f, 146 / 255f, 0.4f));
		AIRSPACE_BACKGROUND.put(AirspaceType.TRA, new Color(237 / 255f, 240 / 255f, 146 / 255f, 0.4f));
		AIRSPACE_BACKGROUND.put(AirspaceType.CLASS_G, new Color(237 / 255f, 240 / 255f, 146 / 255f, 0.4f));
		AIRSPACE_BACKGROUND.put(AirspaceType.CTR, new Color(190 / 255f, 151 / 255f, 152 / 255f, 0.75f));
		
		AIRSPACE_STROKE_DEFAULT = new BasicStroke(3);
		AIRSPACE_STROKE = new HashMap<>();
		AIRSPACE_STROKE.put(AirspaceType.TRA,  new BasicStroke(3));
		AIRSPACE_STROKE.put(AirspaceType.TSA,  new BasicStroke(3));
		AIRSPACE_STROKE.put(AirspaceType.CLASS_G,  new BasicStroke(3));
		
		// The dash array alternates drawn and gap lengths, so {9, 3} draws 9 units and skips 3,
		// repeating. The miter limit is 3, and phase 0 starts at the beginning of a dash.
		AIRSPACE_STROKE.put(AirspaceType.CTR,
				new BasicStroke(2, BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_MITER, 3, new float[] {9, 3}, 0));
		AIRSPACE_STROKE.put(AirspaceType.CLASS_F,
				new BasicStroke(2, BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_MITER, 4, new float[] {8, 4}, 0));
		AIRSPACE_STROKE.put(AirspaceType.RMZ,
				new BasicStroke(2, BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_MITER, 4, new float[] {8, 4}, 0));
		AIRSPACE_STROKE.put(AirspaceType.EA,
				new BasicStroke(2, BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_MITER, 4, new float[] {8, 4}, 0));
		// TMZ uses a dash-gap-dash-gap pattern of 12, 7, 5 and 7, one cycle of 31 units, at width
		// 5.
		AIRSPACE_STROKE.put(AirspaceType.TMZ,
				new BasicStroke(5, BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_MITER, 3f, new float[] {12, 7, 5, 7}, 0));
		AIRSPACE_STROKE.put(AirspaceType.TFR,
				new BasicStroke(2, BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_MITER, 4, new float[] {8, 4}, 0));
		// The phase of 1.5 starts drawing halfway into the first 3-unit dash of the {3, 3}
		// pattern.
		AIRSPACE_STROKE.put(AirspaceType.SPORTS_AREA,
				new BasicStroke(2, BasicStroke.CAP_BUTT,
						BasicStroke.JOIN_MITER, 3f, new float[] {3, 3}, 1.5f));
		
		AIRSPACE_STROKE.put(AirspaceType.CENTER, new BasicStroke(1));
		
		// secondary (wide) stroke widths
		int aw = 11;
		AIRSPACE_SECONDARY_STROKE = new HashMap<>();
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.ATZ, new BasicStroke(aw));
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.MATZ, new BasicStroke(aw));
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.CTA, new BasicStroke(aw));
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.TMA, new BasicStroke(aw));
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.CLASS_A, new BasicStroke(9));
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.CLASS_B, new BasicStroke(aw));
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.CLASS_C, new BasicStroke(aw));
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.CLASS_D, new BasicStroke(aw));
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.CLASS_E, new BasicStroke(aw));
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.DANGER, new BasicStroke(aw));
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.RESTRICTED, new BasicStroke(aw));
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.PROHIBITED, new BasicStroke(aw));
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.MRT, new BasicStroke(aw));
		AIRSPACE_SECONDARY_STROKE.put(AirspaceType.TRAINING, new BasicStroke(9));
		
		// secondary stroke colors
		AIRSPACE_SECONDARY_COLOR = new HashMap<>();
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.ATZ, new Color(85 / 255f, 87 / 255f, 142 / 255f, 0.5f));
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.CTA, new Color(85 / 255f, 87 / 255f, 142 / 255f, 0.5f));
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.TMA, new Color(85 / 255f, 87 / 255f, 142 / 255f, 0.5f));
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.MATZ, new Color(85 / 255f, 87 / 255f, 142 / 255f, 0.5f));
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.CLASS_A, new Color(156 / 255f, 30 / 255f, 35 / 255f, 0.5f));
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.CLASS_B, new Color(85 / 255f, 87 / 255f, 142 / 255f, 0.5f));
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.CLASS_C, new Color(13 / 255f, 17 / 255f, 112 / 255f, 0.15f));
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.CLASS_D, new Color(13 / 255f, 17 / 255f, 112 / 255f, 0.15f));
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.CLASS_E, new Color(13 / 255f, 17 / 255f, 112 / 255f, 0.15f));
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.DANGER, new Color(160 / 255f, 31 / 255f, 32 / 255f, 0.25f));
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.RESTRICTED, new Color(160 / 255f, 31 / 255f, 32 / 255f, 0.25f));
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.PROHIBITED, new Color(160 / 255f, 31 / 255f, 32 / 255f, 0.25f));
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.MRT, new Color(218 / 255f, 145 / 255f, 169 / 255f, 0.5f));
		AIRSPACE_SECONDARY_COLOR.put(AirspaceType.TRAINING, new Color(153 / 255f, 156 / 255f, 184 / 255f, 0.5f));
		
		// Seven types get GL entries. CLASS_B and CLASS_C use the same single-argument form as
		// this default.
		AIRSPACE_GL_LINE_STROKE_DEFAULT = new GlLineStroke(3);
		AIRSPACE_GL_LINE_STROKE = new HashMap<>();
		AIRSPACE_GL_LINE_STROKE.put(AirspaceType.MATZ, new GlLineStroke(3, 1, (short) 0x3333));
		AIRSPACE_GL_LINE_STROKE.put(AirspaceType.ATZ, new GlLineStroke(3, 1, (short) 0x3333));
		AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CTR, new GlLineStroke(3, 1, (short) 0x3F3F));
		AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CLASS_B, new GlLineStroke(3));
		AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CLASS_C, new GlLineStroke(3));
		AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CLASS_D, new GlLineStroke(3, 1, (short) 0x0FFF));
		// 0x0fff is the same value as 0x0FFF for CLASS_D, so CLASS_D and CLASS_E get identical GL
		// strokes.
		AIRSPACE_GL_LINE_STROKE.put(AirspaceType.CLASS_E, new GlLineStroke(3, 1, (short) 0x0fff));
	}
}
