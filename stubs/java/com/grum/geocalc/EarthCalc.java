/*
 * Stand-in for com.grum.geocalc.EarthCalc (geocalc library, not served by a registry): only the
 * members this project calls, written from its callers. Distances are in metres, bearings in
 * degrees 0 to 360 clockwise from true north. The Vincenty formulas (inverse and direct) work on
 * the WGS-84 ellipsoid; the haversine distance on a sphere of the mean earth radius.
 */
package com.grum.geocalc;

public class EarthCalc {

	/** Mean earth radius in metres. */
	public static final double EARTH_DIAMETER = 6371.01 * 1000;

	private static final double A = 6378137.0;
	private static final double F = 1 / 298.257223563;
	private static final double B = (1 - F) * A;

	private static final int MAX_ITERATIONS = 200;
	private static final double EPSILON = 1e-12;

	private EarthCalc() {
	}

	/**
	 * Distance along the ellipsoid in metres. Throws IllegalStateException when the iteration
	 * does not converge (nearly antipodal points).
	 */
	public static double getVincentyDistance(Point from, Point to) {
		return inverse(from, to)[0];
	}

	/**
	 * Initial bearing (forward azimuth at the start point) in degrees 0 to 360.
	 */
	public static double getVincentyBearing(Point from, Point to) {
		return inverse(from, to)[1];
	}

	/**
	 * Final bearing (azimuth on arrival at the end point) in degrees 0 to 360.
	 */
	public static double getVincentyFinalBearing(Point from, Point to) {
		return inverse(from, to)[2];
	}

	/**
	 * Great-circle distance in metres on a sphere of the mean earth radius.
	 */
	public static double getHarvesineDistance(Point from, Point to) {
		double dLat = Math.toRadians(to.getLatitude() - from.getLatitude());
		double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(from.getLatitude()))
				* Math.cos(Math.toRadians(to.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
		return EARTH_DIAMETER * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/**
	 * The point reached from the standpoint along the given initial bearing (degrees) after the
	 * given distance (metres), on the ellipsoid (Vincenty's direct formula).
	 */
	public static Point pointRadialDistance(Point standPoint, double bearing, double distance) {
		double alpha1 = Math.toRadians(bearing);
		double sinAlpha1 = Math.sin(alpha1);
		double cosAlpha1 = Math.cos(alpha1);

		double tanU1 = (1 - F) * Math.tan(Math.toRadians(standPoint.getLatitude()));
		double cosU1 = 1 / Math.sqrt(1 + tanU1 * tanU1);
		double sinU1 = tanU1 * cosU1;
		double sigma1 = Math.atan2(tanU1, cosAlpha1);
		double sinAlpha = cosU1 * sinAlpha1;
		double cosSqAlpha = 1 - sinAlpha * sinAlpha;
		double uSq = cosSqAlpha * (A * A - B * B) / (B * B);
		double bigA = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
		double bigB = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));

		double sigma = distance / (B * bigA);
		double sigmaP;
		double cos2SigmaM;
		double sinSigma;
		double cosSigma;
		int iterations = 0;
		do {
			cos2SigmaM = Math.cos(2 * sigma1 + sigma);
			sinSigma = Math.sin(sigma);
			cosSigma = Math.cos(sigma);
			double deltaSigma = bigB * sinSigma * (cos2SigmaM + bigB / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)
					- bigB / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
			sigmaP = sigma;
			sigma = distance / (B * bigA) + deltaSigma;
		} while (Math.abs(sigma - sigmaP) > EPSILON && ++iterations < MAX_ITERATIONS);

		cos2SigmaM = Math.cos(2 * sigma1 + sigma);
		sinSigma = Math.sin(sigma);
		cosSigma = Math.cos(sigma);
		double tmp = sinU1 * sinSigma - cosU1 * cosSigma * cosAlpha1;
		double lat2 = Math.atan2(sinU1 * cosSigma + cosU1 * sinSigma * cosAlpha1,
				(1 - F) * Math.sqrt(sinAlpha * sinAlpha + tmp * tmp));
		double lambda = Math.atan2(sinSigma * sinAlpha1, cosU1 * cosSigma - sinU1 * sinSigma * cosAlpha1);
		double c = F / 16 * cosSqAlpha * (4 + F * (4 - 3 * cosSqAlpha));
		double l = lambda - (1 - c) * F * sinAlpha
				* (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
		double lon2 = standPoint.getLongitude() + Math.toDegrees(l);
		// back into -180..180
		lon2 = ((lon2 + 540) % 360) - 180;
		return new Point(new DegreeCoordinate(Math.toDegrees(lat2)), new DegreeCoordinate(lon2));
	}

	/**
	 * Vincenty's inverse formula: {distance in metres, initial bearing, final bearing}. Equal
	 * points give distance 0 and bearings 0.
	 */
	private static double[] inverse(Point from, Point to) {
		double l = Math.toRadians(to.getLongitude() - from.getLongitude());
		double u1 = Math.atan((1 - F) * Math.tan(Math.toRadians(from.getLatitude())));
		double u2 = Math.atan((1 - F) * Math.tan(Math.toRadians(to.getLatitude())));
		double sinU1 = Math.sin(u1), cosU1 = Math.cos(u1);
		double sinU2 = Math.sin(u2), cosU2 = Math.cos(u2);

		double lambda = l;
		double lambdaP;
		double sinLambda, cosLambda, sinSigma, cosSigma, sigma, cosSqAlpha, cos2SigmaM;
		int iterations = 0;
		do {
			sinLambda = Math.sin(lambda);
			cosLambda = Math.cos(lambda);
			sinSigma = Math.sqrt((cosU2 * sinLambda) * (cosU2 * sinLambda)
					+ (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) * (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda));
			if (sinSigma == 0) {
				return new double[] { 0, 0, 0 };
			}
			cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
			sigma = Math.atan2(sinSigma, cosSigma);
			double sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
			cosSqAlpha = 1 - sinAlpha * sinAlpha;
			// on the equator line cosSqAlpha is 0
			cos2SigmaM = cosSqAlpha != 0 ? cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha : 0;
			double c = F / 16 * cosSqAlpha * (4 + F * (4 - 3 * cosSqAlpha));
			lambdaP = lambda;
			lambda = l + (1 - c) * F * sinAlpha
					* (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
		} while (Math.abs(lambda - lambdaP) > EPSILON && ++iterations < MAX_ITERATIONS);

		if (iterations >= MAX_ITERATIONS) {
			throw new IllegalStateException("Vincenty formula failed to converge");
		}

		double uSq = cosSqAlpha * (A * A - B * B) / (B * B);
		double bigA = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
		double bigB = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
		double deltaSigma = bigB * sinSigma * (cos2SigmaM + bigB / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)
				- bigB / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
		double distance = B * bigA * (sigma - deltaSigma);

		double initial = Math.toDegrees(Math.atan2(cosU2 * sinLambda, cosU1 * sinU2 - sinU1 * cosU2 * cosLambda));
		double fin = Math.toDegrees(Math.atan2(cosU1 * sinLambda, -sinU1 * cosU2 + cosU1 * sinU2 * cosLambda));
		return new double[] { distance, (initial + 360) % 360, (fin + 360) % 360 };
	}
}
