package main.java.guru.vfrflight.gui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import main.java.guru.vfrflight.bean.FlightPlanBean;
import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.MeteoReport;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.gui.callable.MeteoDownloadCallable;
import main.java.guru.vfrflight.gui.callable.WeatherDownloadCallable;
import main.java.guru.vfrflight.gui.map.tilefactory.MeteoTileFactoryInfo;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.UrlUtil;
import main.java.guru.vfrflight.weather.core.Station;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The weather jobs as the program joins them, against a small HTTP server on 127.0.0.1 that the
 * program reaches through its proxy setting: METAR/TAF along the route and in a region, the
 * meteograms along the route and at a clicked point, and the meteo overlay tiles.
 */
public class WeatherJobsTest {

	/**
	 * Two METARs: EPWA, which also has a TAF below, and EPBY, which has no TAF. The tests expect
	 * "METAR " prefixed to raw_text.
	 */
	private static final String METARS = "<response><data num_results=\"2\">"
			+ "<METAR><raw_text>EPWA 171200Z 27010KT 9999 FEW030 05/M01 Q1015</raw_text><station_id>EPWA</station_id>"
			+ "<latitude>52.17</latitude><longitude>20.97</longitude></METAR>"
			+ "<METAR><raw_text>EPBY 171200Z 30005KT 9999 BKN012 04/M01 Q1012</raw_text><station_id>EPBY</station_id>"
			+ "<latitude>53.10</latitude><longitude>17.98</longitude></METAR></data></response>";

	/**
	 * Two TAFs: EPWA, and EPRA with no METAR above. EPRA's raw_text lacks the "TAF" prefix that
	 * the test expects, so the parsed report has it added.
	 */
	private static final String TAFS = "<response><data num_results=\"2\">"
			+ "<TAF><raw_text>TAF EPWA 171100Z 1712/1812 27010KT 9999 FEW030</raw_text><station_id>EPWA</station_id>"
			+ "<latitude>52.17</latitude><longitude>20.97</longitude></TAF>"
			+ "<TAF><raw_text>EPRA 171100Z 1712/1812 20008KT 9999 OVC027</raw_text><station_id>EPRA</station_id>"
			+ "<latitude>51.39</latitude><longitude>21.21</longitude></TAF></data></response>";

	/**
	 * The search page answer. meteogramsAlongTheRoute expects act_y 207 as the row and act_x 336
	 * as the column in the picture request.
	 */
	private static final String SEARCH = "<script>var act_x = 336;\nvar act_y = 207;\nvar fcstdate = \"2026121700\";\nvar ntype =\"0u\";</script>";

	private HttpServer server;

	/** Request URIs as the server saw them */
	private final List<String> requests = new ArrayList<String>();

	/**
	 * Tests may swap this body; meteogramAtAClickedPoint changes it and sets it back.
	 */
	private String searchBody = SEARCH;

	/**
	 * A blank 48 × 24 PNG served for every request that matches no other rule; the meteogram test
	 * checks its width of 48.
	 */
	private byte[] png;

	@Before
	public void startServer() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(48, 24, BufferedImage.TYPE_INT_RGB), "png", out);
		png = out.toByteArray();

		// Port 0 lets the system choose a free port; the chosen port is read back for the proxy
		// setting.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String uri = ex.getRequestURI().toString();
				// The handler runs on server threads while the test reads the list, so both sides
				// lock on it.
				synchronized (requests) {
					requests.add(uri);
				}
				byte[] body;
				// The match order decides the answer: METAR and TAF queries, the EPRA METAR feed,
				// the search page, and otherwise the PNG.
				if (uri.contains("dataSource=metars")) {
					body = METARS.getBytes("UTF-8");
				} else if (uri.contains("dataSource=tafs")) {
					body = TAFS.getBytes("UTF-8");
				} else if (uri.startsWith("http://awiacja.imgw.pl/rss/metarmil.php?airport=EPRA")) {
					body = "<rss><item><description>METAR EPRA 171200Z 20008KT 9999 OVC027 02/M01 Q1027=</description></item></rss>"
							.getBytes("UTF-8");
				} else if (uri.contains("mgram_search.php")) {
					body = searchBody.getBytes("UTF-8");
				} else {
					body = png;
				}
				// The exact body length is sent, so the client can read the response to its end.
				ex.sendResponseHeaders(200, body.length);
				OutputStream os = ex.getResponseBody();
				os.write(body);
				os.close();
			}
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Clearing the proxy properties keeps later tests from sending through a stopped server.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void serverDown() throws IOException {
		// The socket binds a free port and is closed at once, so the proxy points at a port with
		// no listener and connections are refused. The real server is still stopped in stopServer.
		ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
		s.close();
	}

	private List<String> requestsContaining(String part) {
		List<String> found = new ArrayList<String>();
		synchronized (requests) {
			for (String r : requests) {
				if (r.contains(part)) {
					found.add(r);
				}
			}
		}
		return found;
	}

	@Test
	public void stationsAlongTheRouteAreMergedAndListedOnce() throws Exception {
		GpsPlace epwa = new GpsPlace(52.17, 20.97);
		GpsPlace epra = new GpsPlace(51.39, 21.21);
		GpsPlace eprz = new GpsPlace(50.11, 22.02);

		// as the download tasks do: one callable per segment, stations added in route order
		List<Station> stations = new ArrayList<Station>();
		// The server gives the same two METARs and two TAFs for both segments. The second call
		// therefore brings only stations already in the list, and the total of three shows none is
		// added twice.
		WeatherDownloadTask.addNewStations(stations,
				new WeatherDownloadCallable(GpsUtil.getLineSegment(epwa, epra), true, true, 46).call());
		WeatherDownloadTask.addNewStations(stations,
				new WeatherDownloadCallable(GpsUtil.getLineSegment(epra, eprz), true, true, 46).call());

		assertEquals(3, stations.size());
		// TAF stations first, the METAR of the same station joined to them
		assertEquals("EPWA", stations.get(0).getIcao());
		assertEquals("METAR EPWA 171200Z 27010KT 9999 FEW030 05/M01 Q1015", stations.get(0).getReport().getMetar());
		assertEquals("TAF EPWA 171100Z 1712/1812 27010KT 9999 FEW030", stations.get(0).getReport().getTaf());
		// a TAF-only station of the IMGW military list gets its METAR from the IMGW feed
		assertEquals("EPRA", stations.get(1).getIcao());
		assertEquals("METAR EPRA 171200Z 20008KT 9999 OVC027 02/M01 Q1027=", stations.get(1).getReport().getMetar());
		assertEquals("TAF EPRA 171100Z 1712/1812 20008KT 9999 OVC027", stations.get(1).getReport().getTaf());
		// then the METAR-only stations
		assertEquals("EPBY", stations.get(2).getIcao());
		assertNull(stations.get(2).getReport().getTaf());
		// EPRA's position comes from its TAF record, since the METAR XML has no EPRA entry.
		assertEquals(51.39, stations.get(1).getLat(), 1e-9);

		// flightPath is "distance;lon,lat;lon,lat", METARs of the last hour, TAFs of the last 6
		assertEquals(1, requestsContaining("dataSource=metars&requestType=retrieve&format=xml&flightPath=46.0;20.97,52.17;21.21,51.39&hoursBeforeNow=1").size());
		assertEquals(1, requestsContaining("dataSource=tafs&requestType=retrieve&format=xml&flightPath=46.0;21.21,51.39;22.02,50.11&hoursBeforeNow=6").size());

		// server down: the segment gives nothing and the list stays as it was
		serverDown();
		WeatherDownloadTask.addNewStations(stations,
				new WeatherDownloadCallable(GpsUtil.getLineSegment(epwa, eprz), true, true, 46).call());
		assertEquals(3, stations.size());
	}

	@Test
	public void stationsInTheSelectedRegion() throws Exception {
		SettingsBean.getInstance().setParamMapRegionSelected(2); // Europe

		WeatherInRegionDownloadTask task = new WeatherInRegionDownloadTask(true, false, false);
		task.run();

		// METARs only: both stations, no TAF asked for
		assertEquals(2, task.getStations().size());
		// Index 1 is EPBY: with METARs only, stations keep the reply order.
		assertEquals("METAR EPBY 171200Z 30005KT 9999 BKN012 04/M01 Q1012", task.getStations().get(1).getReport().getMetar());
		assertEquals(1, requestsContaining("minLat=34.31&minLon=-29.53&maxLat=80.0&maxLon=40.0&hoursBeforeNow=1").size());
		assertTrue(requestsContaining("dataSource=tafs").isEmpty());

		serverDown();
		task = new WeatherInRegionDownloadTask(true, true, false);
		task.run();
		// After a failed download, the stations list is empty rather than null.
		assertNotNull(task.getStations());
		assertTrue(task.getStations().isEmpty());
	}

	@Test
	public void meteogramsAlongTheRoute() throws Exception {
		MeteoReport report = new MeteoDownloadCallable(new GpsPlace(52.17, 20.97), 12.5).call();
		assertNotNull(report);
		assertEquals(48, report.getImage().getWidth());
		// 12.5 is passed through unchanged as the distance en route.
		assertEquals(12.5, report.getDistanceEnRoute(), 0.0);
		// the picture is asked for the grid cell the search found: act_y is the row, act_x the column
		assertEquals(1, requestsContaining(
				"http://www.meteo.pl/um/metco/mgram_pict.php?ntype=0u&fdate=2026121700&row=207&col=336&lang=").size());

		// outside the forecast area: no report and no request
		int before = requests.size();
		assertNull(new MeteoDownloadCallable(new GpsPlace(40.4, -3.7), 0).call());
		// The request count is unchanged, so the forecast-area check happens before any HTTP
		// request is made.
		assertEquals(before, requests.size());
	}

	@Test
	public void meteogramAtAClickedPoint() throws Exception {
		// The route's meteogram list is in the shared FlightPlanBean, so it is cleared before
		// counting.
		FlightPlanBean.getInstance().getRoute().getMeteoReports().clear();
		assertTrue(FlightPlanBean.getInstance().getRoute().addMeteoReport(new GpsPlace(51.0, 19.1), 0.0));
		assertEquals(1, FlightPlanBean.getInstance().getRoute().getMeteoReports().size());

		// the search answer must hold act_x, act_y, fcstdate and ntype in that order
		searchBody = "var ntype =\"0u\"; var fcstdate = \"2026121700\"; var act_y = 207; var act_x = 336;";
		// The reordered answer makes addMeteoReport return false and add nothing.
		assertFalse(FlightPlanBean.getInstance().getRoute().addMeteoReport(new GpsPlace(51.0, 19.1), 0.0));

		searchBody = SEARCH;
		serverDown();
		// With the proxy port closed, addMeteoReport returns false and the list keeps its single
		// report.
		assertFalse(FlightPlanBean.getInstance().getRoute().addMeteoReport(new GpsPlace(51.0, 19.1), 0.0));
		assertEquals(1, FlightPlanBean.getInstance().getRoute().getMeteoReports().size());
	}

	@Test
	public void meteoOverlayTileCoversItsMapTile() {
		// map zoom 12 is 2^7 tiles a side; tile 71/42 lies over central Poland
		String url = new MeteoTileFactoryInfo("Meteo", null, null).getTileUrl(71, 42, 12)[0];
		assertNotNull(UrlUtil.readImageFromUrl(url, true));

		String request = requestsContaining("http://mapy.meteo.pl/geoserver/gwc/service/wms/?").get(0);
		assertTrue(request.contains("LAYERS=um%3AUM4_"));
		assertTrue(request.contains("SRS=EPSG%3A3857"));
		// The box is read from after "&BBOX=" to the end of the URL and split into minX, minY,
		// maxX and maxY.
		String[] box = request.substring(request.indexOf("&BBOX=") + 6).split(",");
		// half is the EPSG:3857 half extent in metres. width = 2 × half / 128 ≈ 313086 m per tile,
		// so tile x 71 spans about 2191602 to 2504689 m east. Rows count down from the top: tile y
		// 42 spans half − 43·width ≈ 6574807 to half − 42·width ≈ 6887893 m north.
		double half = 2.0037508342788696E07;
		double width = 2 * half / 128;
		assertEquals(71 * width - half, Double.parseDouble(box[0]), 1e-3);
		assertEquals(half - 43 * width, Double.parseDouble(box[1]), 1e-3);
		assertEquals(72 * width - half, Double.parseDouble(box[2]), 1e-3);
		assertEquals(half - 42 * width, Double.parseDouble(box[3]), 1e-3);
	}
}
