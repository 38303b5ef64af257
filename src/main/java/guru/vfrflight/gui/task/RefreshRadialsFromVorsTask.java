package main.java.guru.vfrflight.gui.task;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.MapObjectsBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.RadialFromVorDTO;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.GpsUtil;

/**
 * Builds the radial grid around the VORs of the route: a radial every 10 degrees (every 30th a
 * major one) out to the given range, and the points where radials of different VORs cross.
 * Always returns 0.
 */
public class RefreshRadialsFromVorsTask implements Callable<Integer> {

	private static final int RADIAL_STEP = 10;

	private static final int MAJOR_RADIAL_STEP = 30;

	private static final Color[] COLORS = { Color.BLUE, Color.RED, new Color(0, 140, 0), Color.MAGENTA, Color.ORANGE, Color.CYAN };

	private final double rangeNm;

	public RefreshRadialsFromVorsTask(double rangeNm) {
		this.rangeNm = rangeNm;
	}

	@Override
	public Integer call() throws Exception {

		// Cleared first, so with drawing off the grid is gone.
		MapObjectsBean.getInstance().setRadialsFromVors(null);
		MapObjectsBean.getInstance().setRadialsFromVorsIntersections(null);

		if (SettingsBean.getInstance().isDrawRadialsFromVors()) {

			List<GpsPlace> vors = FlightPlanBean.getInstance().getRoute().getOnlyVors();

			List<RadialFromVorDTO> radials = new ArrayList<RadialFromVorDTO>();

			for (int v = 0; v < vors.size(); v++) {

				GpsPlace vor = vors.get(v);
				double magvar = vor.getMagvar() != null ? vor.getMagvar() : 0d;
				Color color = COLORS[v % COLORS.length];

				for (int radial = 0; radial < 360; radial += RADIAL_STEP) {

					// Radials are magnetic; the line is drawn along the true course.
					GpsPlace to = GpsUtil.getPointPositionByDistanceAndBearing(vor,
							GpsUtil.normalizeCourse(radial + magvar), rangeNm);

					radials.add(new RadialFromVorDTO(vor.getName(), radial, vor.geoPosition(), to.geoPosition(),
							vor.getName() + " R" + String.format("%03d", radial), radial % MAJOR_RADIAL_STEP == 0, color));

				}

			}

			if (radials.size() > 0) {

				MapObjectsBean.getInstance().setRadialsFromVors(radials.toArray(new RadialFromVorDTO[radials.size()]));

				List<GpsPlace> intersections = new ArrayList<GpsPlace>();

				for (int i = 0; i < radials.size(); i++) {
					for (int j = i + 1; j < radials.size(); j++) {
						RadialFromVorDTO a = radials.get(i);
						RadialFromVorDTO b = radials.get(j);
						if (!a.getVorId().equals(b.getVorId())) {
							GpsPlace p = getIntersection(a, b);
							if (p != null) {
								intersections.add(p);
							}
						}
					}
				}

				if (intersections.size() > 0) {
					MapObjectsBean.getInstance().setRadialsFromVorsIntersections(
							intersections.toArray(new GpsPlace[intersections.size()]));
				}

			}

		}

		return 0;
	}

	/**
	 * Crossing of two radials, taken as straight lines in latitude/longitude (close enough over
	 * the ranges of the grid), or null if they don't cross.
	 */
	static GpsPlace getIntersection(RadialFromVorDTO a, RadialFromVorDTO b) {
		double x1 = a.getFrom().getLongitude(), y1 = a.getFrom().getLatitude();
		double x2 = a.getTo().getLongitude(), y2 = a.getTo().getLatitude();
		double x3 = b.getFrom().getLongitude(), y3 = b.getFrom().getLatitude();
		double x4 = b.getTo().getLongitude(), y4 = b.getTo().getLatitude();

		double d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
		if (d == 0) {
			return null;
		}
		double t = ((x1 - x3) * (y3 - y4) - (y1 - y3) * (x3 - x4)) / d;
		double u = ((x1 - x3) * (y1 - y2) - (y1 - y3) * (x1 - x2)) / d;
		if (t < 0 || t > 1 || u < 0 || u > 1) {
			return null;
		}
		GpsPlace p = new GpsPlace(y1 + t * (y2 - y1), x1 + t * (x2 - x1));
		p.setName(a.getDesc() + " / " + b.getDesc());
		return p;
	}
}
