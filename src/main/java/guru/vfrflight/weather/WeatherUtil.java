/*
 * Collects aviation weather for stations: it builds aviationweather.gov data-server queries for a
 * flight path or a latitude/longitude box, unmarshals the XML replies with JAXB into Station
 * objects whose Report holds METAR or TAF text, and merges the two lists by ICAO code. Stations
 * still without a METAR whose code is in one of two fixed lists get one from awiacja.imgw.pl RSS
 * feeds, read through a 30-second per-ICAO cache held in the FlightPlanBean singleton. getMeteo
 * scrapes a meteo.pl search page for grid position, forecast date and type, then downloads the
 * matching meteogram image. Every method is static, and fetch or parse failures are mostly
 * reported by logging and returning null.
 */
package main.java.guru.vfrflight.weather;

import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.guru.vfrflight.util.metar.MetarDecoderUtil;
import main.java.guru.vfrflight.util.metar.TafDecoderUtil;
import main.java.guru.vfrflight.weather.core.Report;
import main.java.guru.vfrflight.weather.core.Station;
import main.java.guru.vfrflight.xml.metar.Response;
import main.java.guru.vfrflight.xml.metar.Response.Data.METAR;
import main.java.guru.vfrflight.xml.taf.Response.Data.TAF;

import org.apache.log4j.Logger;

public class WeatherUtil {

	private final static Logger log = Logger.getLogger(WeatherUtil.class);

	/**
	 * ICAO codes whose METAR comes from the feed chosen by the current minute in
	 * getLatestAwiacjaImgwMetar.
	 */
	private static final String[] AWIACJA_IMGW_METAR_30m_1h = new String[] {
			"EPBY", "EPGD", "EPKK", "EPKT", "EPLB", "EPLL", "EPMO", "EPPO", "EPRZ", "EPSC", "EPWA", "EPWR", "EPZG" };

	/**
	 * ICAO codes whose METAR comes from the single metarmil feed.
	 */
	private static final String[] AWIACJA_IMGW_METAR_MIL = new String[] {
			"EPBC", "EPCE", "EPDA", "EPDE", "EPIR", "EPKS", "EPLK", "EPLY", "EPMB", "EPMI", "EPMM", "EPNA", "EPOK",
			"EPPR", "EPPW", "EPRA", "EPSN", "EPTM" };

	/**
	 * Cache lifetime in whole seconds, compared with elapsed System.nanoTime converted to seconds.
	 */
	private static final long AWIACJA_IMGW_METAR_CACHE_TIME = 30;

	private static final GpsPlace METEO_AREA_TOP_LEFT = new GpsPlace( new GpsCoord( 65, 31, 0.00 ), new GpsCoord( 1, 18, 0.00 ) );
	private static final GpsPlace METEO_AREA_BOTTOM_RIGHT = new GpsPlace(  new GpsCoord( 44, 45, 0.00 ), new GpsCoord( 29, 52, 0.00 ) );
	/**
	 * Bounding box tested by isMeteoAvailable; getMeteo makes no request for places outside it.
	 */
	private static final GpsArea METEO_AREA = new GpsArea( METEO_AREA_TOP_LEFT, METEO_AREA_BOTTOM_RIGHT );

	private static final String METEO_ACT_X_SEARCH_STRING = "var act_x = ";
	private static final String METEO_ACT_Y_SEARCH_STRING = "var act_y = ";
	/**
	 * The fcstdate and ntype prefixes end with the opening quote, so the substring after the
	 * prefix starts at the value itself.
	 */
	private static final String METEO_FCSTDATE_SEARCH_STRING = "var fcstdate = \"";
	private static final String METEO_NTYPE_SEARCH_STRING = "var ntype =\"";

	/**
	 * Gets all METAR or TAF stations along the path
	 * 
	 * @param from
	 *            GpsPlace
	 * @param distance
	 *            distance from line between two places
	 * @return List<Station> or null if couldn't find any station
	 */
	public static List<Station> getStationsOnPath( GpsPlace from, GpsPlace to, double distance,
			boolean includeMetar, boolean includeTaf ) {

		// Starts as an empty list rather than null, so with includeMetar false the merge below
		// still runs and simply adds nothing.
		List<Station> metarStations = new ArrayList<Station>();
		if ( includeMetar ) {
			// flightPath is "distance;lon,lat;lon,lat" with longitude first; METARs are limited to
			// the last hour and TAFs below to the last six.
			String url = "http://www.aviationweather.gov/adds/dataserver_current/httpparam"
					+ "?dataSource=metars&requestType=retrieve&format=xml"
					+ "&flightPath=" + distance + ";" + from.getLon().getValue() + "," + from.getLat().getValue()
						+ ";" + to.getLon().getValue() + "," + to.getLat().getValue() + "&hoursBeforeNow=1";
			metarStations = getMetarStations( url );
		}

		List<Station> tafStations = new ArrayList<Station>();
		if ( includeTaf ) {
			String url = "http://www.aviationweather.gov/adds/dataserver_current/httpparam"
					+ "?dataSource=tafs&requestType=retrieve&format=xml"
					+ "&flightPath=" + distance + ";" + from.getLon().getValue() + "," + from.getLat().getValue()
					+ ";" + to.getLon().getValue() + "," + to.getLat().getValue() + "&hoursBeforeNow=6";
			tafStations = getTafStations( url );
		}

		// merge stations

		if ( tafStations == null && metarStations == null ) {
			// The IMGW supplement only runs in the merged branch, so a list returned here because
			// the other fetch failed gets no IMGW METARs.
			return null;
		} else if ( tafStations == null ) {
			return metarStations;
		} else if ( metarStations == null ) {
			return tafStations;
		} else {

			// Merge METAR into the corresponding TAF station
			List<Station> mergedStations = new ArrayList<Station>();
			for ( Iterator<Station> iterTaf = tafStations.iterator(); iterTaf.hasNext(); ) {
				Station taf = iterTaf.next();

				// Linear search by ICAO; with n TAF and m METAR stations the merge costs up to n*m
				// comparisons.
				Station metarFound = null;
				for ( Iterator<Station> iterMetar = metarStations.iterator(); iterMetar.hasNext(); ) {
					Station metar = iterMetar.next();

					if ( metar.getIcao().equals( taf.getIcao() ) ) {
						metarFound = metar;
						break;
					}
				}

				if ( metarFound != null ) {
					// The TAF station object is kept and receives the METAR text, and the matched
					// METAR is removed so the loop below does not add its station a second time.
					taf.getReport().setMetar( metarFound.getReport().getMetar() );
					metarStations.remove( metarFound );
				}

				mergedStations.add( taf );
			}

			// Add left Metar stations
			for ( Iterator<Station> iterMetar = metarStations.iterator(); iterMetar.hasNext(); ) {
				Station metar = iterMetar.next();

				mergedStations.add( metar );
			}

			if ( includeMetar ) {
				includeAwiacjaImgwMetars( mergedStations );
			}

			return mergedStations;
		}
	}

	/**
	 * Same fetch and merge as getStationsOnPath, but the query uses the area's min/max latitude
	 * and longitude instead of a path corridor.
	 */
	public static List<Station> getStationsInRegion( GpsArea area, boolean includeMetar,
			boolean includeTaf ) {

		List<Station> metarStations = new ArrayList<Station>();
		if ( includeMetar ) {
			String url = "http://www.aviationweather.gov/adds/dataserver_current/httpparam"
					+ "?dataSource=metars&requestType=retrieve&format=xml"
					+ "&minLat=" + area.getMinLat() + "&minLon=" + area.getMinLon()
						+ "&maxLat=" + area.getMaxLat() + "&maxLon=" + area.getMaxLon() + "&hoursBeforeNow=1";
			metarStations = getMetarStations( url );
		}

		List<Station> tafStations = new ArrayList<Station>();
		if ( includeTaf ) {
			String url = "http://www.aviationweather.gov/adds/dataserver_current/httpparam"
					+ "?dataSource=tafs&requestType=retrieve&format=xml"
					+ "&minLat=" + area.getMinLat() + "&minLon=" + area.getMinLon()
						+ "&maxLat=" + area.getMaxLat() + "&maxLon=" + area.getMaxLon() + "&hoursBeforeNow=6";
			tafStations = getTafStations( url );
		}

		// merge stations

		if ( tafStations == null && metarStations == null ) {
			return null;
		} else if ( tafStations == null ) {
			return metarStations;
		} else if ( metarStations == null ) {
			return tafStations;
		} else {

			// Merge METAR into the corresponding TAF station
			List<Station> mergedStations = new ArrayList<Station>();
			for ( Iterator<Station> iterTaf = tafStations.iterator(); iterTaf.hasNext(); ) {
				Station taf = iterTaf.next();

				Station metarFound = null;
				for ( Iterator<Station> iterMetar = metarStations.iterator(); iterMetar.hasNext(); ) {
					Station metar = iterMetar.next();

					if ( metar.getIcao().equals( taf.getIcao() ) ) {
						metarFound = metar;
						break;
					}
				}

				if ( metarFound != null ) {
					taf.getReport().setMetar( metarFound.getReport().getMetar() );
					metarStations.remove( metarFound );
				}

				mergedStations.add( taf );
			}

			// Add left Metar stations
			for ( Iterator<Station> iterMetar = metarStations.iterator(); iterMetar.hasNext(); ) {
				Station metar = iterMetar.next();

				mergedStations.add( metar );
			}

			if ( includeMetar ) {
				includeAwiacjaImgwMetars( mergedStations );
			}

			return mergedStations;
		}
	}

	/**
	 * Changes reports in place: each station with no METAR whose code is in either IMGW list gets
	 * the cached or freshly read METAR, which may itself be null.
	 */
	private static void includeAwiacjaImgwMetars( List<Station> metarStations ) {
		for ( Iterator<Station> iterator = metarStations.iterator(); iterator.hasNext(); ) {
			Station station = iterator.next();

			if ( station.getReport().getMetar() == null ) {
				if ( isAwiacjaImgwMetar( station.getIcao() ) ) {
					station.getReport().setMetar( getLatestAwiacjaImgwMetar( station.getIcao() ) );
				}
			}
		}
	}

	/**
	 * Get all METAR stations from given URL. Metar is from URL.
	 * 
	 * @param url
	 *            URL address to get all METAR stations from as XML
	 * @return list of stations or null on error
	 */
	public static List<Station> getMetarStations( String url ) {

		// stationsInList keeps the first entry seen for each station id, so repeated METARs for
		// one station collapse to the first in the response order.
		List<Station> stations = new ArrayList<Station>();
		List<String> stationsInList = new ArrayList<String>();
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance( Response.class );
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			// Unmarshalling straight from the URL makes JAXB open the connection itself, so
			// network errors come back as JAXBException and end in the null return below.
			Response responseXml = (Response) jaxbUnmarshaller.unmarshal( new URL( url ) );

			for ( Iterator<METAR> iterator2 = responseXml.getData().getMETAR().iterator(); iterator2
					.hasNext(); ) {
				METAR metar = iterator2.next();

				if ( !stationsInList.contains( metar.getStationId() ) ) {
					stationsInList.add( metar.getStationId() );

					Station s = new Station();
					s.setIcao( metar.getStationId() );
					// The service gives no station name here, so the ICAO code is used as the
					// display name.
					s.setName( metar.getStationId() );
					s.setLat( metar.getLatitude().doubleValue() );
					s.setLon( metar.getLongitude().doubleValue() );

					// The report holds only METAR text, with the TAF slot null until a merge fills
					// it.
					s.setReport( new Report( MetarDecoderUtil.addMetarKeyword( metar.getRawText() ),
							null ) );

					stations.add( s );
				}
			}

		} catch ( JAXBException e ) {

			log.error( "Couldn't parse XML for METAR stations from " + url, e );
			return null;

		}
		catch ( MalformedURLException e ) {
			
			log.error( "Couldn't parse XML for METAR stations from " + url, e );
			return null;
			
		}

		return stations;
	}
	
	/**
	 * Mirror of getMetarStations for the TAF schema: duplicates by station id keep the first
	 * entry, the report has only the TAF slot set, and errors return null.
	 */
	public static List<Station> getTafStations( String url ) {

		List<Station> stations = new ArrayList<Station>();
		List<String> stationsInList = new ArrayList<String>();
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance( main.java.guru.vfrflight.xml.taf.Response.class );
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			main.java.guru.vfrflight.xml.taf.Response responseXml = (main.java.guru.vfrflight.xml.taf.Response) jaxbUnmarshaller.unmarshal( new URL( url ) );

			for ( Iterator<TAF> iterator2 = responseXml.getData().getTAF().iterator(); iterator2	.hasNext(); ) {
				TAF taf = iterator2.next();

				if ( !stationsInList.contains( taf.getStationId() ) ) {
					stationsInList.add( taf.getStationId() );

					Station s = new Station();
					s.setIcao( taf.getStationId() );
					s.setName( taf.getStationId() );
					s.setLat( taf.getLatitude().doubleValue() );
					s.setLon( taf.getLongitude().doubleValue() );

					s.setReport( new Report( null, TafDecoderUtil.addTafKeyword( taf.getRawText() ) ) );

					stations.add( s );
				}
			}

		} catch ( JAXBException e ) {

			log.error( "Couldn't parse XML for TAF stations from " + url, e );
			return null;

		}
		catch ( MalformedURLException e ) {
			
			log.error( "Couldn't parse XML for TAF stations from " + url, e );
			return null;
			
		}

		return stations;
	}

	/**
	 * Picks the IMGW feed for a code: for the first list, minutes 0 to 29 use metar00 and 30 to 59
	 * use metar30 (at 14:12 the metar00 feed is used); the second list uses metarmil; any other
	 * code returns null without a request.
	 */
	private static String getLatestAwiacjaImgwMetar( String icao ) {

		String url = null;

		if ( isAwiacjaImgwMetar30m1h( icao ) ) {
			Calendar calendar = GregorianCalendar.getInstance();
			calendar.setTime( new Date() );

			if ( calendar.get( Calendar.MINUTE ) < 30 ) {
				url = "http://awiacja.imgw.pl/rss/metar00.php?airport=";
			} else {
				url = "http://awiacja.imgw.pl/rss/metar30.php?airport=";
			}
		} else if ( isAwiacjaImgwMetarMil( icao ) ) {
			url = "http://awiacja.imgw.pl/rss/metarmil.php?airport=";
		}

		if ( url == null ) {
			return null;
		}

		return getAwiacjaImgwMetar( url, icao );
	}

	private static String getAwiacjaImgwMetar( String url, String icao ) {

		log.debug( "getAwiacjaImgwMetar= " + url + ";" + icao );

		// The cache is keyed by ICAO alone and lives in the shared FlightPlanBean instance, so
		// entries persist across calls and a hit is returned whichever feed URL was passed.
		if ( FlightPlanBean.getInstance().getAwiacjaImgwCache().containsKey( icao ) ) {

			log.debug( "awiacjaImgwCache.containsKey(" + icao + ")" );

			Report report = FlightPlanBean.getInstance().getAwiacjaImgwCache().get( icao );

			Long currentTime = System.nanoTime();

			log.debug( Math.round( (double) ( currentTime - report.getCreationTime() ) / 1000.0 / 1000.0
					/ 1000.0 ) + " < " + AWIACJA_IMGW_METAR_CACHE_TIME );

			// conversion from nanoseconds to seconds
			if ( ( currentTime - report.getCreationTime() ) / 1000L / 1000L / 1000L < AWIACJA_IMGW_METAR_CACHE_TIME ) {
				log.debug( "cache time not reached." );

				return report.getMetar();
			} else {

				log.debug( "cache time reached. Removing object" );

				// Remove cached object - its cache time has passed
				FlightPlanBean.getInstance().getAwiacjaImgwCache().remove( icao );
			}
		}

		// A failed read still yields a Report whose METAR is null, and that null is cached and
		// returned like a real value until it expires.
		Report report = new Report( readUrlAwiacjaImgwMetar( url, icao ), null );

		// creationTime is set from System.nanoTime so later ages can be measured from the same
		// clock.
		report.setCreationTime( System.nanoTime() );

		log.debug( "Object created: " + report );

		// Cache the freshly read report
		FlightPlanBean.getInstance().getAwiacjaImgwCache().put( icao, report );

		return report.getMetar();
	}

	private static String readUrlAwiacjaImgwMetar( String url, String icao ) {

		String body = UrlUtil.readUrl( url + icao );

		if ( body != null ) {

			// The trailing space keeps a code from matching a longer code that starts with it; the
			// text kept runs from "METAR EPWA " up to the closing description tag, trimmed.
			int pos = body.indexOf( "METAR " + icao + " " );

			if ( pos >= 0 ) {
				body = body.substring( pos );

				pos = body.indexOf( "</description>" );
				if ( pos >= 0 ) {
					body = body.substring( 0, pos ).trim();

					return body;
				}
			}
		}

		return null;
	}

	private static boolean isAwiacjaImgwMetar( String icao ) {
		return isAwiacjaImgwMetar30m1h( icao ) || isAwiacjaImgwMetarMil( icao );
	}

	private static boolean isAwiacjaImgwMetar30m1h( String icao ) {
		return Arrays.asList( AWIACJA_IMGW_METAR_30m_1h ).contains( icao );
	}

	private static boolean isAwiacjaImgwMetarMil( String icao ) {
		return Arrays.asList( AWIACJA_IMGW_METAR_MIL ).contains( icao );
	}


	/**
	 * Any lang other than exactly "PL" becomes "en", so "pl" in lower case also falls back to
	 * English.
	 */
	public static BufferedImage getMeteo( GpsPlace place, String lang ) {
		
		if ( "PL".equals(lang) == false ) {
			lang = "EN".toLowerCase();			
		}
		
		log.debug( "getMeteo: " + place + "; " + lang);
		
		if ( isMeteoAvailable( place ) ) {
	
			String url = "http://www.meteo.pl/um/php/mgram_search.php?" +
					"NALL=" + place.getLat().getValue() + "&EALL=" + place.getLon().getValue() +
					"&lang=" + lang;
	
			String content = UrlUtil.readUrl( url );

			if ( content == null ) {
				log.error( "Couldn't read " + url );
				return null;
			}
	
			// The four markers are searched in order act_x, act_y, fcstdate, ntype, and each
			// search runs on the text left after the previous one, so the page must list them in
			// that order or the method returns null.
			int pos = content.indexOf( METEO_ACT_X_SEARCH_STRING );
			
			if ( pos < 0 ) {
				log.error( "Couldn't find act_x position" );				
				return null;
			}
			
			content = content.substring( pos );
	
			// The part before the first semicolon is the assignment, for example "var act_x = 170"
			// giving 170 after the prefix is cut.
			String[] split = content.split( ";" );
			
			Integer act_x = null;
			try {
				act_x = Integer.parseInt( split[ 0 ].substring( METEO_ACT_X_SEARCH_STRING.length() ) );
			} catch ( NumberFormatException e ) {
				// Only a non-numeric value is caught here; the method logs it and returns null.
				log.error( "Couldn't parse act_x= " + split[ 0 ], e );
				return null;
			}
	
			pos = content.indexOf( METEO_ACT_Y_SEARCH_STRING );
			
			if ( pos < 0 ) {
				log.error( "Couldn't find act_y position" );				
				return null;
			}
	
			content = content.substring( pos );
			
			split = content.split( ";" );
	
			Integer act_y = null;
			try {
				act_y = Integer.parseInt( split[ 0 ].substring( METEO_ACT_Y_SEARCH_STRING.length() ) );
			} catch ( NumberFormatException e ) {
				log.error( "Couldn't parse act_y= " + split[ 0 ], e );
				return null;
			}
	
			pos = content.indexOf( METEO_FCSTDATE_SEARCH_STRING );
			
			if ( pos < 0 ) {
				log.error( "Couldn't find fcstdate position" );				
				return null;
			}
			
			content = content.substring( pos );
	
			// Splitting on quote-semicolon ends the value at its closing quote, so a date such as
			// "2020010100" is taken without the quotes.
			split = content.split( "\";" );
			String fcstdate = split[ 0 ].substring( METEO_FCSTDATE_SEARCH_STRING.length() );
	
			pos = content.indexOf( METEO_NTYPE_SEARCH_STRING );
			
			if ( pos < 0 ) {
				log.error( "Couldn't find ntype position" );				
				return null;
			}
			
			content = content.substring( pos );
			
			split = content.split( "\";" );
			String ntype = split[ 0 ].substring( METEO_NTYPE_SEARCH_STRING.length() );
	
			// act_y becomes the row and act_x the column of the meteogram image request, with the
			// same language as the search.
			return UrlUtil.readImageFromUrl( "http://www.meteo.pl/um/metco/mgram_pict.php?" +
					"ntype=" + ntype + "&fdate=" + fcstdate + "&row=" + act_y + "&col=" + act_x + "&lang=" + lang );

		}
		
		return null;
	}

	public static boolean isMeteoAvailable( GpsPlace place ) {
		return place.isInside( METEO_AREA );
	}


	/**
	 * Builds one text block per station: the name line, then the METAR line if present, then the
	 * TAF line if present, each ending in a newline.
	 */
	public static List<String> stationsReportsToArrayString( List<Station> stations ) {

		List<String> reports = new ArrayList<String>();
		for ( Iterator<Station> iterator = stations.iterator(); iterator.hasNext(); ) {
			Station st = iterator.next();

			// work on a copy of the report
			Report report = st.getReport().clone();
			
			StringBuilder sb = new StringBuilder();

			sb.append( st.getName() ); sb.append( "\n" );

			if ( report.getMetar() != null ) {
				sb.append( report.getMetar() );
				sb.append( "\n" );
			}

			if ( report.getTaf() != null ) {
				sb.append( report.getTaf() );
				sb.append( "\n" );
			}

			reports.add( sb.toString() );
		}

		return reports;
	}

}
