package main.java.guru.vfrflight.util.geo;

/**
 * The earth's magnetic field at a place and time from a World Magnetic Model (the spherical
 * harmonic model of degree 12 whose coefficients the given WmmCoeff holds). Call calculate, then
 * read the declination: the angle of magnetic north from true north, east positive.
 */
public class GeomagneticField {

	/** WGS-84 semi-major and semi-minor axes in km. */
	private static final double WGS84_A = 6378.137;
	private static final double WGS84_B = 6356.7523142;

	/** Geomagnetic reference radius of the model in km. */
	private static final double REFERENCE_RADIUS = 6371.2;

	private static final double MILLIS_PER_YEAR = 365.25 * 24 * 60 * 60 * 1000;

	private final WmmCoeff coeff;

	private final int maxDegree;

	/** Schmidt semi-normalization factors, [n][m]. */
	private final double[][] schmidt;

	/** North and east components in the geodetic frame, nT. */
	private double x;
	private double y;

	public GeomagneticField(WmmCoeff coeff) {
		this.coeff = coeff;
		this.maxDegree = coeff.getGCoeff().length - 1;
		this.schmidt = new double[maxDegree + 2][];
		for (int n = 0; n <= maxDegree + 1; n++) {
			schmidt[n] = new double[n + 1];
			for (int m = 0; m <= n; m++) {
				// sqrt(2 (n-m)! / (n+m)!) for m > 0, 1 for m = 0
				double ratio = 1;
				for (int k = n - m + 1; k <= n + m; k++) {
					ratio /= k;
				}
				schmidt[n][m] = m == 0 ? 1 : Math.sqrt(2 * ratio);
			}
		}
	}

	/**
	 * Computes the field.
	 *
	 * @param latitude geodetic latitude in degrees
	 * @param longitude longitude in degrees
	 * @param altitude height above the WGS-84 ellipsoid in metres
	 * @param timeMillis the date, milliseconds since 1970 (UTC)
	 */
	public void calculate(float latitude, float longitude, float altitude, long timeMillis) {
		double years = (timeMillis - coeff.getBaseTime()) / MILLIS_PER_YEAR;
		double lat = Math.toRadians(latitude);
		double lon = Math.toRadians(longitude);
		double h = altitude / 1000.0;

		// geodetic to geocentric spherical coordinates
		double sinLat = Math.sin(lat);
		double cosLat = Math.cos(lat);
		double e2 = 1 - (WGS84_B * WGS84_B) / (WGS84_A * WGS84_A);
		double rc = WGS84_A / Math.sqrt(1 - e2 * sinLat * sinLat);
		double px = (rc + h) * cosLat;
		double pz = (rc * (1 - e2) + h) * sinLat;
		double r = Math.sqrt(px * px + pz * pz);
		double latC = Math.asin(pz / r);
		double sinLatC = Math.sin(latC);
		double cosLatC = Math.cos(latC);

		double[][] p = legendre(sinLatC, cosLatC);

		double xc = 0;
		double yc = 0;
		double zc = 0;
		float[][] g = coeff.getGCoeff();
		float[][] hh = coeff.getHCoeff();
		float[][] dg = coeff.getDeltaG();
		float[][] dh = coeff.getDeltaH();
		for (int n = 1; n <= maxDegree; n++) {
			double ratio = Math.pow(REFERENCE_RADIUS / r, n + 2);
			for (int m = 0; m <= n; m++) {
				double gnm = g[n][m] + years * dg[n][m];
				double hnm = hh[n][m] + years * dh[n][m];
				double cosM = Math.cos(m * lon);
				double sinM = Math.sin(m * lon);
				// derivative of P(n,m)(sin latC) by latC
				double dp = (n + 1) * sinLatC / cosLatC * p[n][m]
						- Math.sqrt((n + 1) * (n + 1) - m * m) / cosLatC * p[n + 1][m];
				xc -= ratio * (gnm * cosM + hnm * sinM) * dp;
				yc += ratio * m * (gnm * sinM - hnm * cosM) * p[n][m];
				zc -= ratio * (n + 1) * (gnm * cosM + hnm * sinM) * p[n][m];
			}
		}
		yc /= cosLatC;

		// back to the geodetic frame
		double psi = latC - lat;
		x = xc * Math.cos(psi) - zc * Math.sin(psi);
		y = yc;
	}

	/**
	 * Schmidt semi-normalized associated Legendre functions P(n,m)(sin latC) for n up to
	 * maxDegree + 1 (the derivative needs one degree more).
	 */
	private double[][] legendre(double sinLatC, double cosLatC) {
		int size = maxDegree + 2;
		double[][] p = new double[size][];
		for (int n = 0; n < size; n++) {
			p[n] = new double[n + 1];
		}
		// unnormalized functions by the usual recursions, then normalized
		p[0][0] = 1;
		for (int m = 0; m < size; m++) {
			if (m > 0) {
				p[m][m] = (2 * m - 1) * cosLatC * p[m - 1][m - 1];
			}
			if (m + 1 < size) {
				p[m + 1][m] = (2 * m + 1) * sinLatC * p[m][m];
			}
			for (int n = m + 2; n < size; n++) {
				p[n][m] = ((2 * n - 1) * sinLatC * p[n - 1][m] - (n + m - 1) * p[n - 2][m]) / (n - m);
			}
		}
		for (int n = 0; n < size; n++) {
			for (int m = 0; m <= n; m++) {
				p[n][m] *= schmidt[n][m];
			}
		}
		return p;
	}

	/**
	 * Declination in degrees: magnetic north east of true north is positive.
	 */
	public float getDeclination() {
		return (float) Math.toDegrees(Math.atan2(y, x));
	}
}
