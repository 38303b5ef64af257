package main.java.guru.vfrflight.core.gl;

/**
 * A direction in GL scene coordinates, used for the triangle normals.
 */
public class GlVector {
	private final float x;
	private final float y;
	private final float z;

	public GlVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * The vector from one point to another.
	 */
	public GlVector(GlPoint from, GlPoint to) {
		this(to.getX() - from.getX(), to.getY() - from.getY(), to.getZ() - from.getZ());
	}

	public GlVector cross(GlVector v) {
		return new GlVector(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	/**
	 * The same direction with length 1; a zero vector stays zero.
	 */
	public GlVector normalize() {
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		if (length == 0) {
			return this;
		}
		return new GlVector(x / length, y / length, z / length);
	}

	public GlVector reverse() {
		return new GlVector(-x, -y, -z);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	@Override
	public String toString() {
		return "GlVector [x=" + x + ", y=" + y + ", z=" + z + "]";
	}
}
