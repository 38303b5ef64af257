/*
 * Draws the waypoints as rings, with optional name and altitude labels, and optional radial lines
 * from a list of VOR places to each waypoint. The constructor copies both lists into arrays. It
 * also sizes the two label fonts from fontSizeModificator, which pushes the labels further down as
 * well. Draw goes through each waypoint inside the visible area. It first draws a two-pass ring,
 * dashed for phantom points and coloured by selection state. When showCrsAndDist is set, it then
 * draws the labels between the rotation apply and remove calls. When radials are on, it finally
 * draws one radial per VOR. The setters change the flags read by later draws; the fonts stay
 * fixed.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.WaypointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.LineSegment;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Painting waypoint symbols
 * 
 */
public class PointsPainter extends VfrPainter {

	/** Paint VOR radials flag */
	private boolean paintVorRadials = false;
	/** Paint VOR distances flag */
	private boolean paintVorDistances = false;
	/** Paint VOR names flag */
	private boolean paintVorNames = false;
	/** Show crs and dist flag */
	private boolean showCrsAndDist = false;
	
	/** VORs list */
	private GpsPlace vors[];
	
	/**
	 * VFR Waypoint list
	 */
	private WaypointDTO waypointsList[];

	/**
	 * waypointsList must not be null. vors may be null, which leaves the VOR array null and
	 * suppresses radials whatever the flag says.
	 */
	public PointsPainter(GpsArea visibleArea, List<WaypointDTO> waypointsList, boolean paintVorRadials, boolean paintVorDistances, boolean paintVorNames, boolean showCrsAndDist, List<GpsPlace> vors, int fontSizeModificator) {
		super();

		super.visibleArea = visibleArea;
		// toArray produces a new array, so later additions to the list do not change what is
		// drawn; the waypoint objects themselves are shared.
		this.waypointsList = waypointsList.toArray(new WaypointDTO[waypointsList.size()]);
		
		if (vors != null) {
			this.vors = vors.toArray(new GpsPlace[vors.size()]);
		}
		
		this.paintVorRadials = paintVorRadials;
		this.paintVorDistances = paintVorDistances;
		this.paintVorNames = paintVorNames;
		this.showCrsAndDist = showCrsAndDist;
		
		this.fontSizeModificator = fontSizeModificator;
		// For example, a modificator of 2 gives 16-point names and 12-point altitudes, and a
		// negative value shrinks both.
		waypointLabelFont = new Font("SansSerif", Font.BOLD, 14+fontSizeModificator);
		altLabelFont = new Font("SansSerif", Font.PLAIN, 10+fontSizeModificator);
	}

	/**
	 * A single-element dash array gives 5 px on and 5 px off for both phantom strokes.
	 */
	private static final float[] dash = { 5.0f };

	/**
	 * Each width has a dashed and a solid version, so a phantom waypoint's ring is dashed in both
	 * passes.
	 */
	private static final BasicStroke PHANTOM_STROKE_3 = new BasicStroke(3.0f, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_MITER, 3.0f, dash, 0.0f);
	private static final BasicStroke BASIC_STROKE_3 = new BasicStroke(3.0f);

	private static final BasicStroke PHANTOM_STROKE_5 = new BasicStroke(5.0f, BasicStroke.CAP_BUTT,
			BasicStroke.JOIN_MITER, 3.0f, dash, 0.0f);
	private static final BasicStroke BASIC_STROKE_5 = new BasicStroke(5.0f);
	private final Font waypointLabelFont;
	private final Font altLabelFont;
	/**
	 * The fonts do not keep this value, so it is stored here for the label offsets in draw.
	 */
	private final int fontSizeModificator;
	
	@Override
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		// do the drawing

		for (WaypointDTO wp : waypointsList) {
			  if (wp.isInside(visibleArea)) {
					Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());
					
					// convert to screen
			         int x = (int)Math.round(center.getX());
			         int y = (int)Math.round(center.getY());

			         // mark waypoint
						g.setColor(SettingsBean.getInstance().getColorTheme().getWpStrokeColor(wp.isSelected()));
						if (wp.isPhantom()) {
							g.setStroke(PHANTOM_STROKE_5);
						} else {
							g.setStroke(BASIC_STROKE_5);
						}

						// The ring is 23 px across, around the point. The 3 px pass drawn over it
						// next leaves a 1 px edge in the stroke colour on each side.
						g.drawOval(x-12, y-12, 23, 23);

						g.setColor(SettingsBean.getInstance().getColorTheme().getWpColor(wp.isSelected()));
						if (wp.isPhantom()) {
							g.setStroke(PHANTOM_STROKE_3);
						} else {
							g.setStroke(BASIC_STROKE_3);
						}

						g.drawOval(x-12, y-12, 23, 23);

					if (showCrsAndDist) {
						applyTextLabelsRotation(g, x, y);

			         // altitude
			         if (wp.getAlt() != null && (map.getZoom() <= 7 || wp.isSelected() )) {
						   // The altitude label shows only when an altitude is set and either the
						   // zoom is 7 or less or the waypoint is selected. The value is rounded
						   // by NumberUtil and followed by the altitude unit from settings.
						   String txt = String.valueOf(NumberUtil.roundDouble(wp.getAlt().doubleValue()))+SettingsBean.getInstance().getParamUnitsAltitude();
						   
						   g.setFont(altLabelFont);
						   Rectangle2D rect = g.getFontMetrics().getStringBounds(txt, g);
						   // The label is drawn at y + 37 + round(1.5 × modificator). A
						   // modificator of 2 gives y+40, below the name at y+27.
						   GraphicsUtil.drawBoxedString(g, (int)Math.round(x - rect.getWidth() / 2.0), y+(int)Math.round(1.5*fontSizeModificator)+37, txt, altLabelFont, Color.RED, Color.WHITE,1);
			         }
			         
			         // name
		            g.setFont(waypointLabelFont);
		            // The name is centred the same way. Its offset of y+25+modificator moves with
		            // the font size.
		            Rectangle2D rect = g.getFontMetrics().getStringBounds(wp.getName(), g);
		   			GraphicsUtil.drawOutlinedString(g, (int)Math.round(x - rect.getWidth() / 2.0), y+fontSizeModificator+25, wp.getName(), waypointLabelFont, SettingsBean.getInstance().getColorTheme().getWpColor(wp.isSelected()), SettingsBean.getInstance().getColorTheme().getWpStrokeColor(wp.isSelected()), 3.0f);

		            removeTextLabelsRotation(g, x, y);
		   		}
			         
			         // VOR related
			         if (isPaintVorRadials() && vors != null) {
			     		for (GpsPlace vor : vors) {
						   		// The waypoint is rebuilt as a GpsPlace so GpsUtil can compute the
						   		// segment from the VOR to it.
						   		LineSegment segment = GpsUtil.getLineSegment(vor, new GpsPlace(new GpsCoord(wp.getPosition().getLatitude()), new GpsCoord(wp.getPosition().getLongitude()), wp.getName(), wp.getAlt()), true);
						   		
						   		// Both branches draw from the waypoint's screen point with the
						   		// VOR's magnetic variation, but only the first overload receives
						   		// the VOR name.
						   		if (isPaintVorNames()) {
						   			GraphicsUtil.drawVorRadial(g, x, y, segment, 12, isPaintVorDistances(), vor.getName(), false, false, false, vor.getMagvar());
						   		} else {
						   			GraphicsUtil.drawVorRadial(g, x, y, segment, 12, isPaintVorDistances(), false, false, vor.getMagvar());
						   		}
			     		}
			         }
			   		
			  }
		}
	}

	public boolean isPaintVorRadials() {
		return paintVorRadials;
	}

	/**
	 * The setters only change the flags read by the next draw call; nothing is repainted here.
	 */
	public void setPaintVorRadials(boolean paintVorRadials) {
		this.paintVorRadials = paintVorRadials;
	}

	public boolean isPaintVorDistances() {
		return paintVorDistances;
	}

	public void setPaintVorDistances(boolean paintVorDistances) {
		this.paintVorDistances = paintVorDistances;
	}

	public boolean isPaintVorNames() {
		return paintVorNames;
	}

	public void setPaintVorNames(boolean paintVorNames) {
		this.paintVorNames = paintVorNames;
	}

	public boolean isShowCrsAndDist() {
		return showCrsAndDist;
	}

	public void setShowCrsAndDist(boolean showCrsAndDist) {
		this.showCrsAndDist = showCrsAndDist;
	}
	
}
