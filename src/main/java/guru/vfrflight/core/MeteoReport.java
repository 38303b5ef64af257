package main.java.guru.vfrflight.core;

import java.awt.image.BufferedImage;

import main.java.guru.vfrflight.core.gps.GpsPlace;

/**
 * A meteogram image downloaded for a place on the route, with the place's distance from the
 * route start. Reports sort by that distance, so they are shown in route order.
 */
public class MeteoReport implements Comparable<MeteoReport> {

	private GpsPlace place;

	private BufferedImage image;

	private double distanceEnRoute;

	private boolean selected = false;

	public MeteoReport(GpsPlace place, BufferedImage image, double distanceEnRoute) {
		this.place = place;
		this.image = image;
		this.distanceEnRoute = distanceEnRoute;
	}

	public GpsPlace getPlace() {
		return place;
	}

	public void setPlace(GpsPlace place) {
		this.place = place;
	}

	public BufferedImage getImage() {
		return image;
	}

	public void setImage(BufferedImage image) {
		this.image = image;
	}

	public double getDistanceEnRoute() {
		return distanceEnRoute;
	}

	public void setDistanceEnRoute(double distanceEnRoute) {
		this.distanceEnRoute = distanceEnRoute;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public int compareTo(MeteoReport o) {
		return Double.compare(distanceEnRoute, o.getDistanceEnRoute());
	}
}
