/*
 * Supplies the WMM2005 coefficient tables and epoch to GeomagneticField. That class takes
 * maxDegree from the row count of the g table. For each degree n from 1 and order m up to n, it
 * adds years times the delta value to g and h, where years counts from getBaseTime. All four
 * tables and the epoch are built once when the class loads.
 */
package main.java.guru.vfrflight.util.geo;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * World Magnetic Model 2005 (WMM2005, NOAA/NGA public model data, WMM.COF, epoch 2005.0):
 * Schmidt semi-normalized Gauss coefficients g and h in nT and their yearly change, indexed
 * [degree n][order m] for n up to 12, valid from the epoch 2005.0 for five years.
 */
public class WmmCoeff2005 implements WmmCoeff
{
	/**
	 * Row n has n + 1 entries so that [n][m] exists for every m from 0 to n read by
	 * GeomagneticField; the 13 rows fix maxDegree at 12. Row 0 only keeps the row index equal to
	 * the degree and is never read, because the sum starts at n = 1. Example half a year after the
	 * epoch: g[1][0] = -29556.8 + 0.5 × 8.0 = -29552.8 nT.
	 */
	private static final float[][] G_COEFF = new float[][] {
		{ 0.0f },
		{ -29556.8f, -1671.7f },
		{ -2340.6f, 3046.9f, 1657.0f },
		{ 1335.4f, -2305.1f, 1246.7f, 674.0f },
		{ 919.8f, 798.1f, 211.3f, -379.4f, 100.0f },
		{ -227.4f, 354.6f, 208.7f, -136.5f, -168.3f, -14.1f },
		{ 73.2f, 69.7f, 76.7f, -151.2f, -14.9f, 14.6f, -86.3f },
		{ 80.1f, -74.5f, -1.4f, 38.5f, 12.4f, 9.5f, 5.7f, 1.8f },
		{ 24.9f, 7.7f, -11.6f, -6.9f, -18.2f, 10.0f, 9.2f, -11.6f, -5.2f },
		{ 5.6f, 9.9f, 3.5f, -7.0f, 5.1f, -10.8f, -1.3f, 8.8f, -6.7f, -9.1f },
		{ -2.3f, -6.3f, 1.6f, -2.6f, 0.0f, 3.1f, 0.4f, 2.1f, 3.9f, -0.1f, -2.3f },
		{ 2.8f, -1.6f, -1.7f, 1.7f, -0.1f, 0.1f, -0.7f, 0.7f, 1.8f, 0.0f, 1.1f, 4.1f },
		{ -2.4f, -0.4f, 0.2f, 0.8f, -0.3f, 1.1f, -0.5f, 0.4f, -0.3f, -0.3f, -0.1f, -0.3f, -0.1f },
	};

	/**
	 * The m = 0 entries are 0, and they could not matter anyway: in GeomagneticField an h value at
	 * m = 0 is multiplied by sin(0 · lon) = 0 in the north and down sums, and by m = 0 in the east
	 * sum.
	 */
	private static final float[][] H_COEFF = new float[][] {
		{ 0.0f },
		{ 0.0f, 5079.8f },
		{ 0.0f, -2594.7f, -516.7f },
		{ 0.0f, -199.9f, 269.3f, -524.2f },
		{ 0.0f, 281.5f, -226.0f, 145.8f, -304.7f },
		{ 0.0f, 42.4f, 179.8f, -123.0f, -19.5f, 103.6f },
		{ 0.0f, -20.3f, 54.7f, 63.6f, -63.4f, -0.1f, 50.4f },
		{ 0.0f, -61.5f, -22.4f, 7.2f, 25.4f, 11.0f, -26.4f, -5.1f },
		{ 0.0f, 11.2f, -21.0f, 9.6f, -19.8f, 16.1f, 7.7f, -12.9f, -0.2f },
		{ 0.0f, -20.1f, 12.9f, 12.6f, -6.7f, -8.1f, 8.0f, 2.9f, -7.9f, 6.0f },
		{ 0.0f, 2.4f, 0.2f, 4.4f, 4.8f, -6.5f, -1.1f, -3.4f, -0.8f, -2.3f, -7.9f },
		{ 0.0f, 0.3f, 1.2f, -0.8f, -2.5f, 0.9f, -0.6f, -2.7f, -0.9f, -1.3f, -2.0f, -1.2f },
		{ 0.0f, -0.4f, 0.3f, 2.4f, -2.6f, 0.6f, 0.3f, 0.0f, 0.0f, 0.3f, -0.9f, -0.4f, 0.8f },
	};

	/**
	 * Must match G_COEFF in shape, since one [n][m] index reads both. The rows for degrees 9 to 12
	 * are all zero, so those g terms keep their epoch value at any date.
	 */
	private static final float[][] DELTA_G = new float[][] {
		{ 0.0f },
		{ 8.0f, 10.6f },
		{ -15.1f, -7.8f, -0.8f },
		{ 0.4f, -2.6f, -1.2f, -6.5f },
		{ -2.5f, 2.8f, -7.0f, 6.2f, -3.8f },
		{ -2.8f, 0.7f, -3.2f, -1.1f, 0.1f, -0.8f },
		{ -0.7f, 0.4f, -0.3f, 2.3f, -2.1f, -0.6f, 1.4f },
		{ 0.2f, -0.1f, -0.3f, 1.1f, 0.6f, 0.5f, -0.4f, 0.6f },
		{ 0.1f, 0.3f, -0.4f, 0.3f, -0.3f, 0.2f, 0.4f, -0.7f, 0.4f },
		{ 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f },
		{ 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f },
		{ 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f },
		{ 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f },
	};

	/**
	 * Same shape rule as DELTA_G, against H_COEFF.
	 */
	private static final float[][] DELTA_H = new float[][] {
		{ 0.0f },
		{ 0.0f, -20.9f },
		{ 0.0f, -23.2f, -14.6f },
		{ 0.0f, 5.0f, -7.0f, -0.6f },
		{ 0.0f, 2.2f, 1.6f, 5.8f, 0.1f },
		{ 0.0f, 0.0f, 1.7f, 2.1f, 4.8f, -1.1f },
		{ 0.0f, -0.6f, -1.9f, -0.4f, -0.5f, -0.3f, 0.7f },
		{ 0.0f, 0.6f, 0.4f, 0.2f, 0.3f, -0.8f, -0.2f, 0.1f },
		{ 0.0f, -0.2f, 0.1f, 0.3f, 0.4f, 0.1f, -0.2f, 0.4f, 0.4f },
		{ 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f },
		{ 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f },
		{ 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f },
		{ 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f },
	};

	private static final long BASE_TIME;

	static
	{
		// The UTC zone keeps the epoch from moving by the local offset, which would shift the
		// years GeomagneticField derives.
		Calendar epoch = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// A new GregorianCalendar starts at the current moment; clear() zeroes hour, minute,
		// second and millisecond so that set(...) gives midnight instead of today's time of day.
		epoch.clear();
		epoch.set(2005, Calendar.JANUARY, 1);
		BASE_TIME = epoch.getTimeInMillis();
	}

	/**
	 * Returns the static table itself, not a copy, so anything written into it changes the model
	 * for every later calculation; GeomagneticField only reads it.
	 */
	@Override
	public float[][] getGCoeff()
	{
		return G_COEFF;
	}

	@Override
	public float[][] getHCoeff()
	{
		return H_COEFF;
	}

	@Override
	public float[][] getDeltaG()
	{
		return DELTA_G;
	}

	@Override
	public float[][] getDeltaH()
	{
		return DELTA_H;
	}

	/**
	 * The model epoch, 1 January 2005 00:00 UTC, in milliseconds since 1970.
	 */
	@Override
	public long getBaseTime()
	{
		// GeomagneticField subtracts this from the given time and divides by 365.25 days in
		// milliseconds; a date before the epoch gives negative years and runs the yearly change
		// backwards.
		return BASE_TIME;
	}
}
