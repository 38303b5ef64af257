/*
 * Draws radio navigation aids as map symbols: NDBs with their own shape, VOR and DME stations with
 * outlined shapes, and optional name and frequency labels. The constructor copies each route place
 * into a waypoint object once, and draw walks that fixed array on every repaint. Colours come from
 * the current theme and depend on type, selection and the two radial flags. Those flags can be
 * changed through the setters between repaints.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.LinkedList;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.WaypointDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * Class for painting VOR or NDB navigation points on map
 */
public class VorNdbPainter extends VfrPainter {

	private WaypointDTO[] vorsList;
	private boolean onCalculatedFrame;
	private boolean paintVorRadials;

	/**
	 * The dash pattern is 5 px on and 5 px off, used by the dashed strokes for phantom stations.
	 */
	private static final float[] dash = {5.0f};

	private static final BasicStroke PHANTOM_STROKE_4 = new BasicStroke(4, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3f, dash, 0f);
	private static final BasicStroke BASIC_STROKE_4 = new BasicStroke(4);

	private static final BasicStroke PHANTOM_STROKE_2 = new BasicStroke(2, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3f, dash, 0f);
	private static final BasicStroke BASIC_STROKE_2 = new BasicStroke(2);

	private final Font labelFont;


	/**
	 * Constructor
	 * 
	 * @param visibleArea where area is positioned
	 * @param vors navigation points to draw
	 * @param onCalculatedFrame if vor radials should draw as it was calculated on frame
	 * @param paintVorRadials if vor radials should draw, used only if onCalculatedFrame = true
	 */
	public VorNdbPainter(GpsArea visibleArea, List<RoutePlace> vors, boolean onCalculatedFrame, boolean paintVorRadials, int fontSizeModificator) {
		this.visibleArea = visibleArea;
		List<WaypointDTO> list = new LinkedList<WaypointDTO>();
		for (RoutePlace vor: vors){
			GeoPosition gp = new GeoPosition(vor.getLat().getValue(), vor.getLon().getValue());
			WaypointDTO vmwp = new WaypointDTO();
			vmwp.setPosition(gp);
			vmwp.setSelected(vor.isSelected());
			vmwp.setName(vor.getName());
			vmwp.setPhantom(vor.isPhantom());
			vmwp.setAlt(vor.getAlt());
			vmwp.setData(vor.getData());
			vmwp.setType(vor.getType());
			// Magnetic variation is carried in the waypoint's data under the key magvar.
			vmwp.setDataDouble("magvar", vor.getMagvar());
			list.add(vmwp);
		}
		this.vorsList = list.toArray(new WaypointDTO[list.size()]);

		this.onCalculatedFrame = onCalculatedFrame;
		this.paintVorRadials = paintVorRadials;
		// The label size shifts with the modifier; for example, a modifier of 2 gives a 14 pt
		// font.
		labelFont = new Font(Font.SANS_SERIF, Font.BOLD, 12 + fontSizeModificator);
	}

	@Override
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {

		for (WaypointDTO wp: vorsList) {
			if (wp.isInside(visibleArea)) {

				Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());
				int x = (int) Math.round(center.getX());
				int y = (int) Math.round(center.getY());

				// Rotation around the station point covers both the symbol and the labels, and is
				// undone at the end of each iteration.
				applyTextLabelsRotation(g, x, y);

				Color color = null;
				Color strokeColor = null;
				// NDBs use a single call with a fill colour and a stroke colour. Every other type
				// goes through the two-pass outline drawing below.
				if ("NDB".equals(wp.getType())) {
					color = wp.isSelected()? SettingsBean.getInstance().getColorTheme().getVorColor(true) : SettingsBean.getInstance().getColorTheme().getNdbColor();
					strokeColor = SettingsBean.getInstance().getColorTheme().getNdbStrokeColor();
					GraphicsUtil.drawNdb(g, x, y, color, strokeColor);
					
				} else {
					if (wp.isSelected()) {
						// Radial colours apply only when the station is selected and both flags
						// are set. Which radial variant is used depends on whether the station has
						// an altitude.
						if (isOnCalculatedFrame() && isPaintVorRadials()) {
							strokeColor = SettingsBean.getInstance().getColorTheme().getVorRadialStrokeColor(false, wp.getAlt() != null);
							color = SettingsBean.getInstance().getColorTheme().getVorRadialColor(false, wp.getAlt() != null);
						} else {
							strokeColor = SettingsBean.getInstance().getColorTheme().getVorStrokeColor(true);
							color = SettingsBean.getInstance().getColorTheme().getVorColor(true);
						}
					} else {
						strokeColor = SettingsBean.getInstance().getColorTheme().getVorStrokeColor(false);
						color = SettingsBean.getInstance().getColorTheme().getVorColor(false);
					}

					// VOR-DME sets both flags and gets both shapes. A type matching none of these
					// names draws no shape but can still get labels.
					boolean nav = "VOR".equals(wp.getType()) || "VOR-DME".equals(wp.getType());
					boolean dme = "DME".equals(wp.getType()) || "VOR-DME".equals(wp.getType());
					
					// The pixel radius of a 10 nm circle at this station's position and the
					// current zoom, used for the optional variation circle.
					int pixels10nm = (int) Math.round(MapUtil.calculateRadiusToPixels(map, wp.getPosition().gpsPlace(), 10));

					// The first pass uses the 4 px stroke in the outline colour. The second pass
					// draws the 2 px stroke in the main colour on top, so each shape appears
					// edged.
					if (wp.isPhantom()) {
						g.setStroke(PHANTOM_STROKE_4);
					} else {
						g.setStroke(BASIC_STROKE_4);
					}
					if (nav) {
						g.setColor(strokeColor);
						GraphicsUtil.drawVorShape(g, x, y, 6);
						if (wp.getMagvar() != null) {
							g.setColor(SettingsBean.getInstance().getColorTheme().getVorCircleStrokeColor());
							GraphicsUtil.drawVorCircle(g, x, y, pixels10nm, wp.getMagvar());
						}
					}
					if (dme) {
						g.setColor(strokeColor);
						GraphicsUtil.drawDmeShape(g, x, y, 6);
					}

					if (wp.isPhantom()) {
						g.setStroke(PHANTOM_STROKE_2);
					} else {
						g.setStroke(BASIC_STROKE_2);
					}
					if (nav) {
						g.setColor(color);
						GraphicsUtil.drawVorShape(g, x, y, 6);
						if (wp.getMagvar() != null) {
							g.setColor(SettingsBean.getInstance().getColorTheme().getVorCircleColor());
							GraphicsUtil.drawVorCircle(g, x, y, pixels10nm, wp.getMagvar());
						}
					}
					if (dme) {
						g.setColor(color);
						GraphicsUtil.drawDmeShape(g, x, y, 6);
					}
				}
				// For NDBs the colours come from the NDB branch, and for other types from the VOR
				// branch. The two lines sit 14 px apart, to the right of the symbol.
				if (SettingsBean.getInstance().isShowCrsAndDist()) {
					boolean ndb = "NDB".equals(wp.getType());
					GraphicsUtil.drawOutlinedString(g, x + 20, y - 2, wp.getNavaidInfoName(ndb), labelFont, color, strokeColor, 3);
					GraphicsUtil.drawOutlinedString(g, x + 20, y + 12, wp.getNavaidInfoFrequency(ndb), labelFont, color, strokeColor, 3);
				}
				removeTextLabelsRotation(g, x, y);
			}
		}
	}

	/**
	 * Read on each draw, so changes through the setters apply on the next repaint.
	 */
	public boolean isOnCalculatedFrame() {
		return onCalculatedFrame;
	}
	public void setOnCalculatedFrame(boolean onCalculatedFrame) {
		this.onCalculatedFrame = onCalculatedFrame;
	}

	public boolean isPaintVorRadials() {
		return paintVorRadials;
	}
	public void setPaintVorRadials(boolean paintVorRadials) {
		this.paintVorRadials = paintVorRadials;
	}
}
