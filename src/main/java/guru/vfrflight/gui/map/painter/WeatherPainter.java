/*
 * Draws weather stations with their latest report: a tinted circle sized to reported visibility,
 * wind symbols, cloud layer text and the station code. The constructor builds a fixed array of
 * station objects and attaches report data only when the report is recent and valid. Stations
 * without usable data fall back to a plain triangle. draw converts real distances to pixels at the
 * current zoom, so circle and wind symbol sizes change with zoom.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.StationDTO;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.MapUtil;
import main.java.guru.vfrflight.util.UnitUtil;
import main.java.guru.vfrflight.util.metar.Clouds;
import main.java.guru.vfrflight.weather.core.Station;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * Class for painting weather on map
 */
public class WeatherPainter extends VfrPainter {

	private static final Font CLOUDS_LABEL_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 12);
	private static final Font STATIONS_LABEL_FONT = new Font(Font.SANS_SERIF, Font.BOLD, 12);

	private StationDTO[] stationsList;

	/**
	 * Constructor
	 * 
	 * @param visibleArea where weather is positioned
	 * @param stations weather stations to draw
	 */
	public WeatherPainter(GpsArea visibleArea, List<Station> stations) {
		this.visibleArea = visibleArea;
		List<StationDTO> list = new LinkedList<StationDTO>();
		for (Station wp: stations) {
			GeoPosition gp = new GeoPosition(wp.getLat(), wp.getLon());
			StationDTO vmwp = new StationDTO();
			vmwp.setPosition(gp);
			vmwp.setName(wp.getIcao());
			// Without a valid report the metar data stays unset, and draw shows only the triangle
			// and the name.
			if (wp.isMetarRecentAndValid()) {
				vmwp.setMetarData(wp.getReport().getMetarData());
			}
			list.add(vmwp);
		}
		this.stationsList = list.toArray(new StationDTO[list.size()]);
	}

	@Override
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {

		for (StationDTO wp: stationsList) {
			GpsPlace centerPlace = wp.getPosition().gpsPlace();
			if (centerPlace.isInside(visibleArea)) {

				Point2D center = map.getTileFactory().geoToPixel(wp.getPosition(), map.getZoom());
				int x = (int) Math.round(center.getX());
				int y = (int) Math.round(center.getY());

				boolean drawStationSymbol = true;
				if (wp.getMetarData() != null) {
					Double visRad = null;
					if (wp.getMetarData().getVisibility() != null) {
						// Visibility is given in metres and is converted to nautical miles before
						// being turned into a pixel radius.
						visRad = MapUtil.calculateRadiusToPixels(map, centerPlace, UnitUtil.recalculateDistance(wp.getMetarData().getVisibility(), "m", "nm", false));
						Ellipse2D.Double shape = new Ellipse2D.Double(center.getX() - visRad + 1, center.getY() - visRad + 1, visRad * 2 + 1, visRad * 2 + 1);
						// The colour steps by visibility in metres: under 5000 gives strong red,
						// under 9999 a faint pink-red, and 9999 and above translucent white.
						if (wp.getMetarData().getVisibility() < 5000) {
							g.setColor(new Color(1.0f, 0, 0, 0.4f));
						} else if (wp.getMetarData().getVisibility() < 9999) {
							g.setColor(new Color(1.0f, 0, 0.5647059f, 0.2f));
						}else {
							g.setColor(new Color(1.0f, 1.0f, 1.0f, 0.4f));
						}
						g.fill(shape);
						g.setColor(Color.LIGHT_GRAY);
						g.draw(shape);
						// The circle already marks the station, so the triangle is skipped.
						drawStationSymbol = false;
					}
					if (wp.getMetarData().getSpeed() != null) {
						// Wind symbol length is the pixel size of 5 nm, capped at 100 px so it
						// stays readable when zoomed in.
						int size = (int) Math.round(MapUtil.calculateRadiusToPixels(map, centerPlace, 5));
						if (size > 100) {
							size = 100;
						}
						// Variable wind adds two faint symbols at three quarters of the size, one
						// for each end of the range; for example, 100 px gives 75 px.
						if (wp.getMetarData().getMinimumDirection() != null && wp.getMetarData().getMaximumDirection() != null) {
							int size2 = (int) Math.round(0.75 * size);
							GraphicsUtil.drawWindSymbol(g, x, y, wp.getMetarData().getMinimumDirection().shortValue(), (short)(int) Math.round(wp.getMetarData().getSpeed()), size2, new Color(0, 0, 0, 0.3f), new Color(1.0f, 1.0f, 1.0f, 0.5f));
							GraphicsUtil.drawWindSymbol(g, x, y, wp.getMetarData().getMaximumDirection().shortValue(), (short)(int) Math.round(wp.getMetarData().getSpeed()), size2, new Color(0, 0, 0, 0.3f), new Color(1.0f, 1.0f, 1.0f, 0.5f));
							drawStationSymbol = false;
						}
						// With a speed but no direction of any kind, no wind symbol is drawn and
						// the triangle may still appear.
						if (wp.getMetarData().getDirection()!= null) {
							GraphicsUtil.drawWindSymbol(g, x, y, wp.getMetarData().getDirection().shortValue(), (short)(int) Math.round(wp.getMetarData().getSpeed()), size, Color.BLACK, Color.WHITE);
							drawStationSymbol = false;
						}
					}
					// Expects a non-null cloud list whenever report data is present.
					if (SettingsBean.getInstance().isDrawTextLabels() && wp.getMetarData().getClouds().size() > 0) {
						int starty = y + 20;
						// With a circle, the cloud text starts just inside its top edge. For
						// example, y 300 and radius 50 give starty 255 and lines at 267 and 279.
						if (visRad != null) {
							starty = (int) Math.round(center.getY() - visRad + 5);
						}

						g.setFont(CLOUDS_LABEL_FONT);
						g.setColor(Color.BLACK);
						FontMetrics fm = g.getFontMetrics();
						int i = 1;
						for (Clouds clouds: wp.getMetarData().getClouds()) {
							String txt = clouds.toString();
							// Each line is centred horizontally on the station and rotated around
							// its own anchor.
							int tx = (int) Math.round(x - fm.getStringBounds(txt, g).getWidth() / 2);
							int ty = starty + i * 12;
							applyTextLabelsRotation(g, tx, ty);
							g.drawString(txt, tx, ty);
							removeTextLabelsRotation(g, tx, ty);
							i++;
						}
					}
				}
				if (drawStationSymbol) {
					g.setColor(SettingsBean.getInstance().getColorTheme().getStationBorderColor());
					// The thick border colour goes first and a thin inner colour is drawn over it,
					// giving an outlined triangle.
					g.setStroke(new BasicStroke(3));
					GraphicsUtil.drawTriangle(g, x, y, 10);
					g.setColor(SettingsBean.getInstance().getColorTheme().getStationInsideColor());
					g.setStroke(new BasicStroke(1));
					GraphicsUtil.drawTriangle(g, x, y, 10);
				}
				if (SettingsBean.getInstance().isDrawTextLabels()) {
					g.setColor(SettingsBean.getInstance().getColorTheme().getStationBorderColor());
					g.setFont(STATIONS_LABEL_FONT);
					FontMetrics fm = g.getFontMetrics();
					Rectangle2D rect = fm.getStringBounds(wp.getName(), g);
					// The station code is centred below the station, 25 px under its point.
					g.drawString(wp.getName(), (int) Math.round(x - rect.getWidth() / 2), y + 25);
				}
			}
		}
	}
}
