/*
 * Supplies the WMM2015 coefficient tables and epoch to GeomagneticField. That class sizes its sums
 * by the row count of the g table. It moves each g and h by years times the matching delta value,
 * with years measured from getBaseTime. All four tables and the epoch are built once when the
 * class loads.
 */
package main.java.guru.vfrflight.util.geo;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * World Magnetic Model 2015 (WMM2015, NOAA/NGA public model data, WMM.COF of 15 December 2014):
 * Schmidt semi-normalized Gauss coefficients g and h in nT and their yearly change, indexed
 * [degree n][order m] for n up to 12, valid from the epoch 2015.0 for five years.
 */
public class WmmCoeff2015 implements WmmCoeff
{
	/**
	 * Rows grow by one entry per degree so that [n][m] covers m from 0 to n; the 13 rows give
	 * maxDegree 12, and row 0 is never read because the sum starts at degree 1. Example a full
	 * year after the epoch: g[1][1] = -1501.1 + 1 × 17.9 = -1483.2 nT.
	 */
	private static final float[][] G_COEFF = new float[][] {
		{ 0.0f },
		{ -29438.5f, -1501.1f },
		{ -2445.3f, 3012.5f, 1676.6f },
		{ 1351.1f, -2352.3f, 1225.6f, 581.9f },
		{ 907.2f, 813.7f, 120.3f, -335.0f, 70.3f },
		{ -232.6f, 360.1f, 192.4f, -141.0f, -157.4f, 4.3f },
		{ 69.5f, 67.4f, 72.8f, -129.8f, -29.0f, 13.2f, -70.9f },
		{ 81.6f, -76.1f, -6.8f, 51.9f, 15.0f, 9.3f, -2.8f, 6.7f },
		{ 24.0f, 8.6f, -16.9f, -3.2f, -20.6f, 13.3f, 11.7f, -16.0f, -2.0f },
		{ 5.4f, 8.8f, 3.1f, -3.1f, 0.6f, -13.3f, -0.1f, 8.7f, -9.1f, -10.5f },
		{ -1.9f, -6.5f, 0.2f, 0.6f, -0.6f, 1.7f, -0.7f, 2.1f, 2.3f, -1.8f, -3.6f },
		{ 3.1f, -1.5f, -2.3f, 2.1f, -0.9f, 0.6f, -0.7f, 0.2f, 1.7f, -0.2f, 0.4f, 3.5f },
		{ -2.0f, -0.3f, 0.4f, 1.3f, -0.9f, 0.9f, 0.1f, 0.5f, -0.4f, -0.4f, 0.2f, -0.9f, 0.0f },
	};

	/**
	 * Every m = 0 entry is 0; GeomagneticField multiplies h at m = 0 by sin(0) or by m, so that
	 * column has no effect.
	 */
	private static final float[][] H_COEFF = new float[][] {
		{ 0.0f },
		{ 0.0f, 4796.2f },
		{ 0.0f, -2845.6f, -642.0f },
		{ 0.0f, -115.3f, 245.0f, -538.3f },
		{ 0.0f, 283.4f, -188.6f, 180.9f, -329.5f },
		{ 0.0f, 47.4f, 196.9f, -119.4f, 16.1f, 100.1f },
		{ 0.0f, -20.7f, 33.2f, 58.8f, -66.5f, 7.3f, 62.5f },
		{ 0.0f, -54.1f, -19.4f, 5.6f, 24.4f, 3.3f, -27.5f, -2.3f },
		{ 0.0f, 10.2f, -18.1f, 13.2f, -14.6f, 16.2f, 5.7f, -9.1f, 2.2f },
		{ 0.0f, -21.6f, 10.8f, 11.7f, -6.8f, -6.9f, 7.8f, 1.0f, -3.9f, 8.5f },
		{ 0.0f, 3.3f, -0.3f, 4.6f, 4.4f, -7.9f, -0.6f, -4.1f, -2.8f, -1.1f, -8.7f },
		{ 0.0f, -0.1f, 2.1f, -0.7f, -1.1f, 0.7f, -0.2f, -2.1f, -1.5f, -2.5f, -2.0f, -2.3f },
		{ 0.0f, -1.0f, 0.5f, 1.8f, -2.2f, 0.3f, 0.7f, -0.1f, 0.3f, 0.2f, -0.9f, -0.2f, 0.7f },
	};

	/**
	 * Must have the same shape as G_COEFF. Unlike the older model, the rows up to degree 12 have
	 * nonzero yearly changes, so every degree drifts with the date.
	 */
	private static final float[][] DELTA_G = new float[][] {
		{ 0.0f },
		{ 10.7f, 17.9f },
		{ -8.6f, -3.3f, 2.4f },
		{ 3.1f, -6.2f, -0.4f, -10.4f },
		{ -0.4f, 0.8f, -9.2f, 4.0f, -4.2f },
		{ -0.2f, 0.1f, -1.4f, 0.0f, 1.3f, 3.8f },
		{ -0.5f, -0.2f, -0.6f, 2.4f, -1.1f, 0.3f, 1.5f },
		{ 0.2f, -0.2f, -0.4f, 1.3f, 0.2f, -0.4f, -0.9f, 0.3f },
		{ 0.0f, 0.1f, -0.5f, 0.5f, -0.2f, 0.4f, 0.2f, -0.4f, 0.3f },
		{ 0.0f, -0.1f, -0.1f, 0.4f, -0.5f, -0.2f, 0.1f, 0.0f, -0.2f, -0.1f },
		{ 0.0f, 0.0f, -0.1f, 0.3f, -0.1f, -0.1f, -0.1f, 0.0f, -0.2f, -0.1f, -0.2f },
		{ 0.0f, 0.0f, -0.1f, 0.1f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -0.1f, -0.1f },
		{ 0.1f, 0.0f, 0.0f, 0.1f, -0.1f, 0.0f, 0.1f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f },
	};

	/**
	 * Indexed like H_COEFF; a missing or shorter row would throw ArrayIndexOutOfBoundsException
	 * inside GeomagneticField's loop.
	 */
	private static final float[][] DELTA_H = new float[][] {
		{ 0.0f },
		{ 0.0f, -26.8f },
		{ 0.0f, -27.1f, -13.3f },
		{ 0.0f, 8.4f, -0.4f, 2.3f },
		{ 0.0f, -0.6f, 5.3f, 3.0f, -5.3f },
		{ 0.0f, 0.4f, 1.6f, -1.1f, 3.3f, 0.1f },
		{ 0.0f, 0.0f, -2.2f, -0.7f, 0.1f, 1.0f, 1.3f },
		{ 0.0f, 0.7f, 0.5f, -0.2f, -0.1f, -0.7f, 0.1f, 0.1f },
		{ 0.0f, -0.3f, 0.3f, 0.3f, 0.6f, -0.1f, -0.2f, 0.3f, 0.0f },
		{ 0.0f, -0.2f, -0.1f, -0.2f, 0.1f, 0.1f, 0.0f, -0.2f, 0.4f, 0.3f },
		{ 0.0f, 0.1f, -0.1f, 0.0f, 0.0f, -0.2f, 0.1f, -0.1f, -0.2f, 0.1f, -0.1f },
		{ 0.0f, 0.0f, 0.1f, 0.0f, 0.1f, 0.0f, 0.0f, 0.1f, 0.0f, -0.1f, 0.0f, -0.1f },
		{ 0.0f, 0.0f, 0.0f, -0.1f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f },
	};

	private static final long BASE_TIME;

	static
	{
		// UTC keeps the epoch independent of the machine's time zone.
		Calendar epoch = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		// clear() removes the current time of day left by the constructor, so the epoch falls
		// exactly at midnight.
		epoch.clear();
		epoch.set(2015, Calendar.JANUARY, 1);
		BASE_TIME = epoch.getTimeInMillis();
	}

	/**
	 * Hands out the shared static array; writing into it would alter results for all later
	 * callers.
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
	 * The model epoch, 1 January 2015 00:00 UTC, in milliseconds since 1970.
	 */
	@Override
	public long getBaseTime()
	{
		// Dates more than five years past the epoch still compute, by extending the linear yearly
		// change; nothing here limits them.
		return BASE_TIME;
	}
}
