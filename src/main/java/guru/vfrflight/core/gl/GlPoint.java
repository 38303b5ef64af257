package main.java.guru.vfrflight.core.gl;

/**
 * A point in GL scene coordinates (x east, y north, z up), as made by GlPointTransformer.
 * Points are equal when their coordinates are.
 */
public class GlPoint {
	private final float x;
	private final float y;
	private final float z;

	public GlPoint(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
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
	public int hashCode() {
		int result = Float.floatToIntBits(x);
		result = 31 * result + Float.floatToIntBits(y);
		return 31 * result + Float.floatToIntBits(z);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || !(obj instanceof GlPoint)) {
			return false;
		}
		GlPoint other = (GlPoint) obj;
		return Float.floatToIntBits(x) == Float.floatToIntBits(other.x)
				&& Float.floatToIntBits(y) == Float.floatToIntBits(other.y)
				&& Float.floatToIntBits(z) == Float.floatToIntBits(other.z);
	}

	@Override
	public String toString() {
		return "GlPoint [x=" + x + ", y=" + y + ", z=" + z + "]";
	}
}
