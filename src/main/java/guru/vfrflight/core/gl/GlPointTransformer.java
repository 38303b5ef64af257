/*
 * Maps longitude, latitude and altitude into GL coordinates centred on the given area. The
 * constructor computes the scale and the offset once. getPoint then shifts longitude and latitude
 * by the offset and multiplies each axis by its own scale. The scale is chosen so that the
 * diagonal of the area spans 25 × 10 = 250 units.
 */
package main.java.guru.vfrflight.core.gl;

import java.util.Arrays;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.UnitUtil;

public class GlPointTransformer {
	/**
	 * Multiplies all three axis scales, so changing it enlarges or shrinks the whole scene
	 * uniformly.
	 */
	private static final float SCALE_CONSTANT_FACTOR = 10.0f;
	private final GpsArea area;
	private final float[] scale;
	private float[] offset;

	public GlPointTransformer(GpsArea area) {
		this.area = area;
		this.scale = getScaleXYZ();
		this.offset = getOffset();
	}

	public GlPoint getPoint(float lon, float lat, float alt) {
		// Altitude gets no offset, so an altitude of 0 always maps to z = 0.
		return new GlPoint((lon + offset[0]) * scale[0], (lat + offset[1]) * scale[1], alt * scale[2]);
	}

	/**
	 * Negates the centre of the area so that it maps to (0,0); for a longitude range of 10..12 the
	 * offset is −11, and longitude 12 becomes 1 × scale[0].
	 */
	private float[] getOffset() {
		float[] result = new float[2];
		result[0] = -(float) ((area.getMaxLon() + area.getMinLon()) / 2.0);
		result[1] = -(float) ((area.getMaxLat() + area.getMinLat()) / 2.0);
		return result;
	}

	/**
	 * Example: distLon 30 and distLat 40 give a diagonal of 50 and a scale of 0.5. A longitude
	 * span of 0.5° gives 600 per degree, and the span maps to 300 units. A latitude span of 0.4°
	 * gives 1000, and the span maps to 400 units. The scene diagonal is then √(300²+400²) = 500,
	 * that is 25 × 10 = 250 units on each side of the centre after the offset, with altitude
	 * scaled by 0.005. An area of zero width makes the division produce an infinite or NaN scale.
	 */
	private float[] getScaleXYZ() {
		double distLon = UnitUtil.recalculateDistance(GpsUtil.getLonDistance(area), "nm", "km", false);
		double distLat = UnitUtil.recalculateDistance(GpsUtil.getLatDistance(area), "nm", "km", false);

		float scale = 25.0f / (float) Math.sqrt(distLon * distLon + distLat * distLat);

		float[] result = new float[3];
		result[0] = (float) (distLon / (area.getMaxLon() - area.getMinLon())) * scale * SCALE_CONSTANT_FACTOR;
		result[1] = (float) (distLat / (area.getMaxLat() - area.getMinLat())) * scale * SCALE_CONSTANT_FACTOR;
		result[2] = 0.001f * scale * SCALE_CONSTANT_FACTOR;

		return result;
	}

	public float[] getScale() {
		return scale;
	}

	/**
	 * Replaces only the offset; the scale stays as it was computed from the area. getPoint reads
	 * indices 0 and 1, so the array needs at least two elements.
	 */
	public void setOffset(float[] offset) {
		this.offset = offset;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GlPointTransformer [area=");
		builder.append(area);
		builder.append(", scale=");
		builder.append(Arrays.toString(scale));
		builder.append(", offset=");
		builder.append(Arrays.toString(offset));
		builder.append("]");
		return builder.toString();
	}
}
