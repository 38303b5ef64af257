/*
 * Draws a recorded flight track as joined line segments, with a plane symbol or a marker at a
 * selected point. The constructor turns the track records into a packed array of positions,
 * colours and headings. Each draw strokes every segment twice, first a wide black pass and then a
 * narrow coloured pass over it. The selected point and the selected range are read from
 * SimConnectUtil on every draw, so changes there show on the next repaint without rebuilding the
 * painter.
 */
package main.java.guru.vfrflight.gui.map.painter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.gui.map.painter.bean.UserTrackBean;
import main.java.guru.vfrflight.util.GraphicsUtil;
import main.java.guru.vfrflight.util.SimConnectUtil;
import main.java.org.jdesktop.swingx.JXMapViewer;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

/**
 * Class for painting user track on map
 */
public class UserTrackPainter extends VfrPainter {

	/**
	 * Same length as the source list. Accepted entries are packed at the front, and any skipped
	 * entries leave null slots at the end.
	 */
	private UserTrackBean[] track;
	private static final BasicStroke BASIC_STROKE_1 = new BasicStroke(1);
	private boolean paintMarker = false;

	/**
	 * Constructor
	 * 
	 * @param visibleArea where track is visible
	 * @param userTrack track to paint
	 */
	public UserTrackPainter(GpsArea visibleArea, List<ExtConnectBean> userTrack) {
		this.visibleArea = visibleArea;
		this.track = getUserTrackBeanArray(userTrack);
	}

	@Override
	public void draw(Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		// The wide black pass comes first so the narrower coloured pass drawn over it leaves a
		// dark edge on both sides.
		g.setStroke(new BasicStroke(4));
		drawTrack(g, map, visibleArea, Color.BLACK);
		g.setStroke(new BasicStroke(2));
		drawTrack(g, map, visibleArea, null);
		// The selected index addresses this painter's array. It must point to a filled slot,
		// because reading the position of a null slot throws.
		if (SimConnectUtil.getInstance().getSelectedUserTrackPoint() != null) {
			if (paintMarker) {
				drawMarker(SimConnectUtil.getInstance().getSelectedUserTrackPoint(), g, map, visibleArea);
			} else {
				drawUserPlane(SimConnectUtil.getInstance().getSelectedUserTrackPoint(), g, map, visibleArea);
			}
		}
	}

	private void drawUserPlane(int index, Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		if (visibleArea.contains(track[index].getPosition())) {
			Point2D wp = map.getTileFactory().geoToPixel(track[index].getPosition(), map.getZoom());
			int x = (int) Math.round(wp.getX());
			int y = (int) Math.round(wp.getY());
			GraphicsUtil.drawUserPlaneTop(g, x, y, track[index].getTrueHeading(), 4, true);
		}
	}
	
	private void drawMarker(int index, Graphics2D g, JXMapViewer map, GpsArea visibleArea) {
		if (visibleArea.contains(track[index].getPosition())) {
			Point2D wp = map.getTileFactory().geoToPixel(track[index].getPosition(), map.getZoom());
			int x = (int) Math.round(wp.getX());
			int y = (int) Math.round(wp.getY());
			// The track passes leave a 2 px stroke set, so the marker resets it to 1 px.
			g.setStroke(BASIC_STROKE_1);
			GraphicsUtil.drawMarker(g, x, y, 5, 21, SettingsBean.getInstance().getColorTheme().getMeteoMarkerColor(), SettingsBean.getInstance().getColorTheme().getMeteoMarkerBorderColor());
		}
	}

	private void drawTrack(Graphics2D g, JXMapViewer map, GpsArea visibleArea, Color color) {
		// Starts at 1 because each segment joins point i-1 to point i, and null slots are skipped.
		// Only the end point is tested against the visible area, so a segment entering from
		// off-screen is still drawn.
		for (int i=1; i<track.length; i++) {

			if (track[i] != null) {
				if (visibleArea.contains(track[i].getPosition())) {

					Point2D wp = map.getTileFactory().geoToPixel(track[i - 1].getPosition(), map.getZoom());
					int x1 = (int) Math.round(wp.getX());
					int y1 = (int) Math.round(wp.getY());
	
					wp = map.getTileFactory().geoToPixel(track[i].getPosition(), map.getZoom());
					int x2 = (int) Math.round(wp.getX());
					int y2 = (int) Math.round(wp.getY());

					// Selection takes priority in both passes, so selected segments get a blue
					// outline as well. Example: start 3 and end 5 colour the segments starting at
					// points 4 and 5.
					if (SimConnectUtil.getInstance().getSelectionStart() != null && SimConnectUtil.getInstance().getSelectionEnd() != null
							&& (i-1) > SimConnectUtil.getInstance().getSelectionStart() && (i-1) <= SimConnectUtil.getInstance().getSelectionEnd()) {
						g.setColor(Color.BLUE);
					} else if (color == null) {
						// In the coloured pass, live recording paints the whole track white.
						// Otherwise each segment takes the colour of its starting point.
						if (SettingsBean.getInstance().isConnectedToSimAndHasData() && SettingsBean.getInstance().getSimConnectConfigBean().isSaveUserTrack() ) {
							g.setColor(Color.WHITE);
						} else {
							g.setColor(track[i - 1].getColor());
						}
					} else {
						g.setColor(color);
					}
					g.drawLine(x1, y1, x2, y2);
				}
			}
		}
	}

	private UserTrackBean[] getUserTrackBeanArray(List<ExtConnectBean> userTrack) {
		int i=0;
		UserTrackBean[] track = new UserTrackBean[userTrack.size()];
		for (ExtConnectBean bean: userTrack.toArray(new ExtConnectBean[userTrack.size()])) {
			// Entries lacking altitude or longitude are dropped and i is not advanced, which keeps
			// the array packed.
			if (bean.getUserAlt() != null && bean.getUserLon() != null ) {
				track[i] = new UserTrackBean(new GeoPosition(bean.getUserLat(), bean.getUserLon()));
				if (bean.getUserAltAboveTerrain() != null) {
					// The colour depends on height above terrain shifted by the shared ground
					// altitude offset. Records without that height fall back to white.
					track[i].setColor(SettingsBean.getInstance().getColorTheme().getTrackColor(bean.getUserAltAboveTerrain() + SimConnectUtil.getInstance().getGroundAltitudeOffset()));
				} else {
					track[i].setColor(Color.WHITE);
				}
				track[i].setTrueHeading(bean.getUserTrueHeading());
				i++;
			}
		}
		return track;
	}
}
