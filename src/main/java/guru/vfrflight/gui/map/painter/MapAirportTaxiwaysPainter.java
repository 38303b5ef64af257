/*
 * Draws airport ground layouts. For each airport inside the painted area it fills aprons in white
 * and taxiway paths in gray, marks taxi start points with small dots and, at map zooms up to
 * minZoomForTaxiNames, labels taxiways in yellow on gray boxes. Runways are drawn for every
 * airport that has them, whatever the airport's own area test; each runway is tested against the
 * area on its own. drawRunways outlines the runways, fills them light gray and labels both
 * thresholds. Graphics state set by one step carries into the next, so the order of these calls
 * decides colors and strokes.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Point2D;

import main.java.guru.vfrflight.core.dto.AirportTaxiDTO;
import main.java.guru.vfrflight.core.dto.ApronDTO;
import main.java.guru.vfrflight.core.dto.MapRunwayDTO;
import main.java.guru.vfrflight.core.dto.TaxiwayPathDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.map.NamedWaypoint;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;

/**
 * Paints airport taxiways on the map
 *
 */
public class MapAirportTaxiwaysPainter extends VfrPainter {

	private AirportTaxiDTO[] airportTaxisList;

	private static final Font LABEL_FONT = new Font("SansSerif", Font.BOLD, 12);
	private static final Color APRON_START = new Color(75, 75, 75);
	private static final Color APRON_COLOR = Color.WHITE;
	private static final Color TAXIWAY_PATH_COLOR = new Color(100, 100, 100);
	
	/* Taxi names are painted only while the map zoom is not above this value */
	private final int minZoomForTaxiNames;

	/**
	 * @param visibleArea a virtual GPS rectangle that will be painted
	 * @param airportTaxisList an array of airport data
	 * @param minZoomForTaxiNames zoom limit to show taxiway names
	 */
	public MapAirportTaxiwaysPainter(GpsArea visibleArea, AirportTaxiDTO[] airportTaxisList, int minZoomForTaxiNames) {
		this.visibleArea = visibleArea;
		this.airportTaxisList = airportTaxisList;
		this.minZoomForTaxiNames = minZoomForTaxiNames;
	}

	@Override
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		/* Draw all airport taxis */
		g.setStroke(new BasicStroke(3));
		// This stroke and color hold only until the first drawRunways call, which leaves a 1-pixel
		// stroke and light gray on g for the airports after it.
		g.setColor(new Color(0f, 0f, 0f, 0.5f));
		for (AirportTaxiDTO airportTaxi : airportTaxisList) {
			if (airportTaxi.isInside(visibleArea)) {
				/* Paint airport aprons */
				if (airportTaxi.hasAprons()) {
					for (ApronDTO ap : airportTaxi.getAprons()) {
						if (ap.isInside(visibleArea)) {
							GraphicsUtil.drawPolygon(g, map, ap.getBoundary(), APRON_COLOR);
						}
					}
				}
				/* Paint airport taxiways paths */
				if (airportTaxi.hasTaxiwayPaths()) {
					for (TaxiwayPathDTO taxiway : airportTaxi.getTaxiwayPaths()) {
						if (taxiway.isInside(visibleArea)) {
							GraphicsUtil.drawPolygon(g, map, taxiway.getBoundary(), TAXIWAY_PATH_COLOR);
						}
					}
				}
				/* Paint airport taxi starts */
				if (airportTaxi.hasStarts()) {
					g.setColor(APRON_START);
					for (NamedWaypoint wp : airportTaxi.getStarts()) {
						if (wp.isInside(visibleArea)) {
							Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());
							int x = (int) Math.round(center.getX());
							int y = (int) Math.round(center.getY());
							// A 3-pixel dot centered on the start point.
							g.fillOval(x - 1, y - 1, 3, 3);
						}
					}
				}
			}
			// This sits outside the airport test above, so a runway inside the area is drawn even
			// when its airport's area is not.
			if (airportTaxi.hasRunways()) {
				drawRunways(airportTaxi.getRunways(), g, map, visibleArea);
			}
			/* Paint airport taxi names */
			if ((airportTaxi.isInside(visibleArea) && map.getZoom() <= minZoomForTaxiNames) && airportTaxi.hasTaxiNames()) {
				for (NamedWaypoint wp : airportTaxi.getTaxiNames()) {
					if (wp.isInside(visibleArea)) {
						Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());
						int x = (int) Math.round(center.getX());
						int y = (int) Math.round(center.getY());
						// The names are drawn after this airport's runways, so they paint over
						// them; the text is placed by drawBoxedCenteredString with y offset 6
						// pixels below the point.
						GraphicsUtil.drawBoxedCenteredString(g, wp.getName(), x, y + 6, LABEL_FONT, Color.YELLOW, Color.GRAY, 2);
					}
				}
			}
		}
	}

	/**
	 * Draw runways lines
	 * 
	 * @param runwaysList
	 * @param g
	 * @param map
	 * @param visibleArea
	 */
	private void drawRunways(MapRunwayDTO[] runwaysList, Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		// These arrays are reused for every runway. Each runway's boundary must hold at least four
		// GpsPlace points, and only the first four are used.
		int[] bx = new int[4];
		int[] by = new int[4];
		g.setStroke(new BasicStroke(3));
		g.setColor(new Color(0f, 0f, 0f, 0.5f));
		for (MapRunwayDTO rwy : runwaysList) {
			if (rwy.isInside(visibleArea)) {
				/* Pixel corners of the runway */
				for (int i = 0; i < 4; i++) {
					Point2D pixel = map.getTileFactory().geoToPixel(((GpsPlace) rwy.getBoundary()[i]).geoPosition(), map.getZoom());
					bx[i] = (int) Math.round(pixel.getX());
					by[i] = (int) Math.round(pixel.getY());
				}
				/* Draw runway boundaries */
				for (int i = 0, idxTo = 0; i < 4; i++) {
					// idxTo runs 1, 2, 3, 0, so the last edge goes from corner 3 back to corner 0
					// and closes the quadrilateral.
					idxTo = (idxTo + 1) % 4;
					g.drawLine(bx[i], by[i], bx[idxTo], by[idxTo]);
				}
			}
		}
		// Every outline is drawn before any fill, so each fill covers the inner part of its
		// 3-pixel outline. Where runways cross, one runway's fill also paints over the other's
		// outline. Labels are drawn right after their own runway's fill, so a later runway's fill
		// can cover them.
		g.setStroke(new BasicStroke(1));
		g.setColor(Color.LIGHT_GRAY);
		int[] px = new int[4];
		int[] py = new int[4];
		for (MapRunwayDTO rwy : runwaysList) {
			if (rwy.isInside(visibleArea)) {
				/* Create a bounding box */
				for (int i = 0; i < 4; i++) {
					Point2D pixel = map.getTileFactory().geoToPixel(((GpsPlace) rwy.getBoundary()[i]).geoPosition(), map.getZoom());
					px[i] = (int) Math.round(pixel.getX());
					py[i] = (int) Math.round(pixel.getY());
				}
				/* Fill polygon box */
				g.fillPolygon(new Polygon(px, py, 4));
				/* Runway primary threshold name */
				if (rwy.getPrimaryThresholdPos() != null) {
					Point2D primaryThresholdPos = map.getTileFactory().geoToPixel(rwy.getPrimaryThresholdPos(), map.getZoom());
					int x = (int) Math.round(primaryThresholdPos.getX());
					int y = (int) Math.round(primaryThresholdPos.getY());
					// Threshold labels are red on white, and a null runway name is passed as empty
					// text.
					GraphicsUtil.drawBoxedCenteredString(g, StringUtil.nullToEmpty(rwy.getPrimaryRunwayName()), x, y + 6, LABEL_FONT, Color.RED, Color.WHITE, 2);
				}
				/* Runway secondary threshold name */
				if (rwy.getSecondaryThresholdPos() != null) {
					Point2D primaryThresholdPos = map.getTileFactory().geoToPixel(rwy.getSecondaryThresholdPos(), map.getZoom());
					int x = (int) Math.round(primaryThresholdPos.getX());
					int y = (int) Math.round(primaryThresholdPos.getY());
					GraphicsUtil.drawBoxedCenteredString(g, StringUtil.nullToEmpty(rwy.getSecondaryRunwayName()), x, y + 6, LABEL_FONT, Color.RED, Color.WHITE, 2);
				}
			}
		}
	}

}
