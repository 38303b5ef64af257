/*
 * Turns a recorded flight track into GPX 1.1 XML text and writes it to a file. saveGpxFile first
 * builds the whole document as a string; only when that succeeds is it handed to IOUtil to save.
 * The first point's timestamp becomes the metadata time. Each point with an altitude becomes one
 * track point in a single track segment, with its altitude converted from feet to meters.
 */
package main.java.guru.vfrflight.util;

import java.util.List;

import main.java.guru.vfrflight.bean.api.ExtConnectBean;
import main.java.guru.vfrflight.bean.constants.Constants;
import main.java.guru.vfrflight.util.IO.IOUtil;

import org.apache.log4j.Logger;

public class GpxUtil {
	private final static Logger log = Logger.getLogger(GpxUtil.class);
	
	/**
	 * Saves userTrack to GPX file
	 * @param userTrack
	 * @param destinationFile
	 * @return
	 */
	public static boolean saveGpxFile(List<ExtConnectBean> userTrack, String destinationFile) {
		// A null plan means the track failed validation, so nothing is written.
		String plan = getGpxFlightPlan(userTrack);
		if(plan != null) {
			return IOUtil.saveTextFile(plan, destinationFile);
		}
		else {
			// Reached only when plan is null, so this returns false.
			return plan != null;
		}
	}
	
	/**
	 * Builds GPX content from userTrack data
	 * @param userTrack
	 * @return
	 */
	private static String getGpxFlightPlan(List<ExtConnectBean> userTrack) {
		// Only the first point is checked for a timestamp. Later points without one are written
		// without a time element.
		if(userTrack == null || userTrack.size() == 0 || userTrack.get(0).getTimestamp()==null) {
			log.error("Invalid userTrack data");
			return null;
		}
		// The first point's time stamps the metadata block, in ISO 8601 form.
		final long startMillis = userTrack.get(0).getTimestamp();
		final StringBuilder result = new StringBuilder();
		result.append("<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" xmlns:gpxx=\"http://www.garmin.com/xmlschemas/GpxExtensions/v3\"" + 
				" xmlns:gpxtpx=\"http://www.garmin.com/xmlschemas/TrackPointExtension/v1\" creator=\"VfrFlight\" version=\"1.1\"" +
				" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1"+ 
				" http://www.topografix.com/GPX/1/1/gpx.xsd" +
				" http://www.garmin.com/xmlschemas/GpxExtensions/v3 http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd" + 
				" http://www.garmin.com/xmlschemas/TrackPointExtension/v1 http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd\">"
				+ Constants.EOL);
		result.append("<metadata>" + Constants.EOL);
		result.append("<link href=\"http://www.garmin.com\">" + Constants.EOL);
		result.append("<text>Garmin International</text>" + Constants.EOL);
		result.append("</link>" + Constants.EOL);
		result.append("<time>" + FormatUtil.formatIso8601Date(startMillis) + "</time>" + Constants.EOL);
		result.append("</metadata>" + Constants.EOL);
		result.append("<trk>" + Constants.EOL);
		result.append("<name>VfrFlight GPX export</name>" + Constants.EOL);
		result.append("<trkseg>" + Constants.EOL);
		for(ExtConnectBean bean : userTrack) {
			// Points without an altitude are left out, since each track point is written with an
			// elevation.
			if(bean.getUserAlt()!=null) {
				// Track altitude is in feet and GPX elevation is in meters.
				final double elevInM = UnitUtil.recalculateAltitude(bean.getUserAlt().doubleValue(), "ft", "m", false);
				// Latitude and longitude are written with the Number values' own string form.
				result.append("<trkpt lat=\"" + bean.getUserLat() + "\" lon=\"" + bean.getUserLon() + "\">" + Constants.EOL);
				result.append("<ele>" + elevInM + "</ele>" + Constants.EOL);
				if(bean.getTimestamp()!=null) {
					result.append("<time>" + FormatUtil.formatIso8601Date(bean.getTimestamp().longValue()) + "</time>" + Constants.EOL);
				}
				result.append("</trkpt>" + Constants.EOL);
			}
		}
		result.append("</trkseg>" + Constants.EOL);
		result.append("</trk>" + Constants.EOL);
		result.append("</gpx>" + Constants.EOL);
		return result.toString();
	}
}
