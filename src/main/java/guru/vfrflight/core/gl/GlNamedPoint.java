package main.java.guru.vfrflight.core.gl;

/**
 * A GL point with a name (waypoint, airport) and the screen position its painter projected it to
 * in the last 3D pass, where the 2D pass draws its symbol and label.
 */
public class GlNamedPoint extends GlPoint {
	private final String name;
	private int scrX;
	private int scrY;

	public GlNamedPoint(GlPoint point, String name) {
		super(point.getX(), point.getY(), point.getZ());
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getScrX() {
		return scrX;
	}

	public void setScrX(int scrX) {
		this.scrX = scrX;
	}

	public int getScrY() {
		return scrY;
	}

	public void setScrY(int scrY) {
		this.scrY = scrY;
	}
}
