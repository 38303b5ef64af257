/*
 * Draws a latitude/longitude grid with coordinate labels over a JXMapViewer map. The constructor
 * picks one grid step for both axes from the zoom level and the display mode, and derives a
 * tolerance for spotting whole-degree lines. paint snaps the area to be covered outward to that
 * step and walks every grid intersection. At each one it draws the two cell edges leaving it and,
 * when the zoom level allows, labels it. Whole-degree edges get a solid stroke in the degrees
 * color, and all other edges a dashed stroke in the minutes color.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.gui.map.painter.priority.PriorityPainter;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.NumberUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class GridPainter implements PriorityPainter<JXMapViewer> {

	/**
	 * Painter ordering value; it stays 0 until setPriority changes it.
	 */
	private int priority = 0;

	/**
	 * Picks the grid step in the constructor; in paint, 9 or less labels every intersection and
	 * higher values label only whole-degree ones.
	 */
	private int zoomLevel;
	/**
	 * When null, paint asks MapFrame for its current visible area on every call.
	 */
	private final GpsArea visibleArea;
	private final double gridStepLat;
	private final double gridStepLon;
	/**
	 * Tolerance for treating an accumulated coordinate as a whole degree; the loops add the step
	 * over and over, so values drift away from exact multiples.
	 */
	private final double decimalDelta;
	private final boolean decimalValue;

	/**
	 * A single 2-pixel length, used for both the dashes and the gaps of the minutes stroke.
	 */
	private static final float[] dash = { 2f };
	private static final BasicStroke DEGREES_STROKE = new BasicStroke(1f);
	private static final BasicStroke MINUTES_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, dash, 0);
	private static final Font LABEL_FONT = new Font("Monospaced", Font.BOLD, 12);

	/**
	 * @param visibleArea an area with GPS coordinates, if null the whole visible map is used
	 * @param zoomLevel zoom level of the map
	 * @param decimalValue if true, decimal values else Deg+Min
	 */
	public GridPainter(GpsArea visibleArea, int zoomLevel, boolean decimalValue) {
		this.visibleArea = visibleArea;
		this.zoomLevel = zoomLevel;
		this.decimalValue = decimalValue;
		// Larger zoom levels get coarser steps. In Deg+Min mode the fine steps are exact fractions
		// of a degree, so lines fall on exact minute or second values: 1/240 is 15 seconds, 1/60
		// one minute, 1/30 two minutes and 1/12 five minutes. From 0.25 upward both modes use the
		// same steps.
		if (decimalValue) {
			/* Decimal mode */
			if (zoomLevel <= 3) {
				this.gridStepLat = 0.005;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 5) {
				this.gridStepLat = 0.02;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 6) {
				this.gridStepLat = 0.05;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 8) {
				this.gridStepLat = 0.1;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 11) {
				this.gridStepLat = 0.25;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 12) {
				this.gridStepLat = 1.0;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 13) {
				this.gridStepLat = 2.0;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 14) {
				this.gridStepLat = 5.0;
				this.gridStepLon = gridStepLat;
			} else {
				this.gridStepLat = 10.0;
				this.gridStepLon = gridStepLat;
			}
		} else {
			/* Deg+Min mode */
			if (zoomLevel <= 3) {
				this.gridStepLat = 1.0 / 240.0;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 5) {
				this.gridStepLat = 1.0 / 60.0;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 6) {
				this.gridStepLat = 1.0 / 30.0;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 8) {
				this.gridStepLat = 1.0 / 12.0;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 11) {
				this.gridStepLat = 0.25;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 12) {
				this.gridStepLat = 1.0;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 13) {
				this.gridStepLat = 2.0;
				this.gridStepLon = gridStepLat;
			} else if (zoomLevel <= 14) {
				this.gridStepLat = 5.0;
				this.gridStepLon = gridStepLat;
			} else {
				this.gridStepLat = 10.0;
				this.gridStepLon = gridStepLat;
			}
		}
		// Both steps are always equal here, so this is step / 2.5. For example, step 0.25 gives
		// 0.1, so 47.0 (distance 0) counts as a degree line and 47.25 (distance 0.25) does not.
		this.decimalDelta = Math.min(gridStepLat, gridStepLon) / 2.5;
	}

	@Override
	public void paint(Graphics2D g, JXMapViewer map, int w, int h) {
		// Nothing is drawn when neither the constructor's area nor the frame's area is available.
		GpsArea region = this.visibleArea == null ? MapFrame.getInstance().getVisibleArea() : this.visibleArea;
		if (region != null) {
			// Drawing happens on a copy, so the translation, hints, font, strokes and rotations
			// below never reach the caller's Graphics; the copy is disposed at the end.
			g = (Graphics2D) g.create();

			Rectangle rect = map.getViewportBounds();
			// geoToPixel gives world-bitmap pixels, and shifting by the viewport origin turns them
			// into component coordinates.
			g.translate(-rect.x, -rect.y);
			GraphicsUtil.setRenderingHints(g, SettingsBean.getInstance().getRenderingHintsQuality());

			/* Normalize position according steps on the grid */
			double minLat = Math.floor(region.getMinLat() / gridStepLat) * gridStepLat;
			// Rounding the minimum down and the maximum up covers the area with whole cells. For
			// example, step 0.25 turns latitudes 47.13..47.61 into 47.0..47.75.
			double maxLat = Math.ceil(region.getMaxLat() / gridStepLat) * gridStepLat;
			double minLon = Math.floor(region.getMinLon() / gridStepLon) * gridStepLon;
			double maxLon = Math.ceil(region.getMaxLon() / gridStepLon) * gridStepLon;

			Color gridColor = SettingsBean.getInstance().getColorTheme().getGridTextColor();
			// Black at 40% opacity, used as the box behind whole-value labels.
			Color boxedColor = new Color(0, 0, 0, 0.4f);

			g.setFont(LABEL_FONT);
			final FontMetrics fm = g.getFontMetrics();
			// Both loops stop below the snapped maximum, so they visit each intersection from the
			// minimum up to one step short of the maximum. From each intersection the edge
			// northward along the meridian and the edge eastward along the parallel are drawn.
			for (double lat = minLat; lat < maxLat; lat += gridStepLat) {
				// The zero test comes first; otherwise lat is compared with its nearest whole
				// degree, which also catches values that drifted just below it.
				boolean isLatDegrees = NumberUtil.doubleEqualsZero(lat) || Math.abs(lat - Math.round(lat)) <= decimalDelta;
				for (double lon = minLon; lon < maxLon; lon += gridStepLon) {
					final Point2D pos1 = map.getTileFactory().geoToPixel(new GeoPosition(lat, lon), map.getZoom());
					final Point2D pos2 = map.getTileFactory().geoToPixel(new GeoPosition(lat + gridStepLat, lon), map.getZoom());
					final Point2D pos3 = map.getTileFactory().geoToPixel(new GeoPosition(lat, lon + gridStepLon), map.getZoom());
					int x = (int) pos1.getX();
					int y = (int) pos1.getY();
					/* Grid */
					boolean isLonDegrees = NumberUtil.doubleEqualsZero(lon) || Math.abs(lon - Math.round(lon)) <= decimalDelta;
					// The edge to pos2 runs along the meridian at lon, so its style depends on
					// lon.
					if (isLonDegrees) {
						g.setColor(SettingsBean.getInstance().getColorTheme().getGridDegreesColor());
						g.setStroke(DEGREES_STROKE);
					} else {
						g.setColor(SettingsBean.getInstance().getColorTheme().getGridMinutesColor());
						g.setStroke(MINUTES_STROKE);
					}
					g.drawLine(x, y, (int) pos2.getX(), (int) pos2.getY());
					// The edge to pos3 runs along the parallel at lat, so its style depends on
					// lat.
					if (isLatDegrees) {
						g.setColor(SettingsBean.getInstance().getColorTheme().getGridDegreesColor());
						g.setStroke(DEGREES_STROKE);
					} else {
						g.setColor(SettingsBean.getInstance().getColorTheme().getGridMinutesColor());
						g.setStroke(MINUTES_STROKE);
					}
					g.drawLine(x, y, (int) pos3.getX(), (int) pos3.getY());
					/* Coordinate labels */
					GpsPlace pos = new GpsPlace(lat, lon);
					// Above zoom level 9, only intersections where both coordinates report
					// hasOnlyDegComponent get labels.
					if (zoomLevel <= 9 || (pos.getLat().hasOnlyDegComponent() && pos.getLon().hasOnlyDegComponent())) {
						String txtLat, txtLon;
						boolean isInteger = false;
						if (decimalValue) {
							txtLat = NumberUtil.doubleToString(NumberUtil.roundDouble(pos.getLat().getValue(), 3)) + "°";
							txtLon = NumberUtil.doubleToString(NumberUtil.roundDouble(pos.getLon().getValue(), 3)) + "°";
							// A label counts as integer when neither text shows a fraction: no
							// decimal point in decimal mode (values are rounded to 3 places
							// first), or no minute mark in Deg+Min mode. Such labels are drawn in
							// white boxes, and the rest as plain text in the grid text color.
							isInteger = txtLat.indexOf('.') < 0 && txtLon.indexOf('.') < 0;
						} else {
							txtLat = pos.getLatHemisphere() + FormatUtil.formatGpsCoord(pos.getLat(), false, true);
							txtLon = pos.getLonHemisphere() + FormatUtil.formatGpsCoord(pos.getLon(), false, true);
							isInteger = txtLat.indexOf("'") < 0 && txtLon.indexOf("'") < 0;
						}
						Rectangle2D fontRectLat = fm.getStringBounds(txtLat, g);
						Rectangle2D fontRectLon = fm.getStringBounds(txtLon, g);
						// Both labels are centered on x, latitude 5 pixels above the intersection
						// and longitude below it. The rotation turns them around (x, y) and must
						// be undone before the next intersection because g is shared.
						applyTextLabelsRotation(g, x, y);
						if (isInteger) {
							GraphicsUtil.drawBoxedString(g, (int) Math.round(x - fontRectLat.getWidth() / 2.0d), y - 5, txtLat, LABEL_FONT, Color.WHITE, boxedColor, 1);
							GraphicsUtil.drawBoxedString(g, (int) Math.round(x - fontRectLon.getWidth() / 2.0d),
									y + (int) Math.round(fontRectLon.getHeight() / 2.0d) + 5, txtLon, LABEL_FONT, Color.WHITE, boxedColor, 1);
						} else {
							g.setColor(gridColor);
							g.drawString(txtLat, (int) Math.round(x - fontRectLat.getWidth() / 2.0d), y - 5);
							g.drawString(txtLon, (int) Math.round(x - fontRectLon.getWidth() / 2.0d), y + (int) Math.round(fontRectLon.getHeight() / 2.0d) + 5);
						}
						removeTextLabelsRotation(g, x, y);
					}
				}
			}
			g.dispose();
		}
	}

	@Override
	public int getPriority() {
		return this.priority;
	}

	/**
	 * The priority (starting from 0)
	 */
	@Override
	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Undoes applyTextLabelsRotation by rotating by the negated angle about the same point. The
	 * pair cancels only if both calls see the same angle and point; a null or NaN angle makes both
	 * do nothing.
	 */
	protected void removeTextLabelsRotation(Graphics2D g, int x, int y) {
		if (SettingsBean.getInstance().getTextLabelsRotationAngle() != null) {
			/* Inverted to undo the applied rotation */
			double rotation = Math.toRadians(-SettingsBean.getInstance().getTextLabelsRotationAngle());
			if (!Double.isNaN(rotation)) {
				g.translate(x, y);
				g.rotate(rotation);
				g.translate(-x, -y);
			}
		}
	}

	/**
	 * Rotates g by the configured angle in degrees about (x, y); moving the origin to the point,
	 * rotating and moving back keeps (x, y) fixed.
	 */
	protected void applyTextLabelsRotation(Graphics2D g, int x, int y) {
		if (SettingsBean.getInstance().getTextLabelsRotationAngle() != null) {
			double rotation = Math.toRadians(SettingsBean.getInstance().getTextLabelsRotationAngle());
			if (!Double.isNaN(rotation)) {
				g.translate(x, y);
				g.rotate(rotation);
				g.translate(-x, -y);
			}
		}
	}
}
