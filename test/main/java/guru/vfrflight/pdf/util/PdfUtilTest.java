/*
 * Writes the flight plan, weather and airport info PDFs through PdfUtil's static methods into a
 * temporary folder, then checks their page count, orientation and extracted text. A class-level
 * setup copies the fonts into font/ of the working directory when they are missing. It also sets
 * the altitude, speed and distance units on the shared SettingsBean, so every test prints ft, kt
 * and nm. route() supplies a three-point route that each flight plan test must calculate() before
 * export.
 */
package main.java.guru.vfrflight.pdf.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.MapRadials;
import main.java.guru.vfrflight.core.Route;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.gps.RoutePlace;
import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.table.NavaidsRow;
import main.java.guru.vfrflight.pdf.sections.type.PdfSectionType;
import main.java.guru.vfrflight.util.bean.PdfConfigBean;
import main.java.guru.vfrflight.weather.WeatherUtil;
import main.java.guru.vfrflight.weather.core.Report;
import main.java.guru.vfrflight.weather.core.Station;

import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

/**
 * The PDF exports: the flight plan with the sections of the PDF settings (CalculationResultDialog >
 * CreatePdfTask), the weather page (FlightPlanMainPanel.exportWeatherAction) and the airport info
 * (AirportInfoSavePdfDialog). The fonts are read from font/ of the working directory.
 */
public class PdfUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void fontsInWorkingDirectory() throws Exception {
		File fonts = new File("font");
		if (!new File(fonts, "LiberationSans-Regular.ttf").exists()) {
			// The source is font/ under the project.root system property, or two directories up
			// when that property is unset; the presence of LiberationSans-Regular.ttf shows the
			// copy is already done.
			FileUtils.copyDirectory(new File(System.getProperty("project.root", "../.."), "font"), fonts);
		}
		// SettingsBean is a singleton, so these units stay set for every test in the class.
		SettingsBean.getInstance().setParamUnitsAltitude("ft");
		SettingsBean.getInstance().setParamUnitsSpeed("kt");
		SettingsBean.getInstance().setParamUnitsDistance("nm");
	}

	/**
	 * Extracts the text of one 1-based page and closes the reader even when extraction throws.
	 */
	private static String text(String file, int page) throws Exception {
		PdfReader reader = new PdfReader(file);
		try {
			return new PdfTextExtractor(reader).getTextFromPage(page);
		} finally {
			reader.close();
		}
	}

	private static int pages(String file) throws Exception {
		PdfReader reader = new PdfReader(file);
		try {
			return reader.getNumberOfPages();
		} finally {
			reader.close();
		}
	}

	/**
	 * Departure EPBC, turn point GRODZISK and destination EPLL, each with its altitude, plus a
	 * cruise speed of 100, a cruise altitude of 2500, wind from 270 at 10, qmax 150 and fuel burn
	 * 30.
	 */
	private static Route route() {
		Route route = new Route("Babice-Lodz");
		route.getPoints().add(new RoutePlace(52.2685, 20.9107, "EPBC", 352.0));
		route.getPoints().add(new RoutePlace(52.10, 20.6167, "GRODZISK", 2500.0));
		route.getPoints().add(new RoutePlace(51.7219, 19.3981, "EPLL", 604.0));
		route.setCruiseSpeed(100.0);
		route.setCruiseAlt(2500.0);
		route.setWindDirection(270.0);
		route.setWindSpeed(10.0);
		route.setQmax(150.0);
		route.setFuelBurn(30.0);
		return route;
	}

	@Test
	public void flightPlanPdfHasTheChosenSectionsInOrder() throws Exception {
		Route route = route();
		// calculate() must return true before export; each leg is then printed as "FROM => TO",
		// for example "EPBC => GRODZISK".
		assertTrue(route.calculate());
		PdfConfigBean config = new PdfConfigBean();
		// the section choice of the PDF settings: a page break puts the simplified header on page 2
		config.setLayout(new ArrayList<PdfSectionType>(Arrays.asList(PdfSectionType.TITLE,
				PdfSectionType.CALCULATION_RESULT, PdfSectionType.PAGE_BREAK, PdfSectionType.SIMPLIFIED_HEADER)));
		String file = new File(tmp.getRoot(), "plan.pdf").getPath();

		assertTrue(PdfUtil.createFlightPlanPdf(file, route, config, Collections.<Station> emptyList()));

		// PAGE_BREAK splits the layout, so TITLE and CALCULATION_RESULT fill page 1 and
		// SIMPLIFIED_HEADER fills page 2.
		assertEquals(2, pages(file));
		String first = text(file, 1);
		assertTrue(first, first.contains("EPBC => GRODZISK"));
		assertTrue(first, first.contains("GRODZISK => EPLL"));
		String second = text(file, 2);
		// Page 2 has no leg lines but shows the cruise altitude as "2500ft", with the unit taken
		// from the class setup.
		assertFalse(second, second.contains("EPBC => GRODZISK"));
		assertTrue(second, second.contains("2500ft"));
	}

	@Test
	public void halfPagePlanIsPrintedOnLandscapeSheets() throws Exception {
		Route route = route();
		assertTrue(route.calculate());
		PdfConfigBean config = new PdfConfigBean();
		// A half-size plan prints on a page whose width is greater than its height once rotation
		// is applied.
		config.setHalfSize(true);
		config.setLayout(new ArrayList<PdfSectionType>(Arrays.asList(PdfSectionType.SIMPLIFIED_CALCULATION_RESULT)));
		String file = new File(tmp.getRoot(), "half.pdf").getPath();

		assertTrue(PdfUtil.createFlightPlanPdf(file, route, config, Collections.<Station> emptyList()));

		PdfReader reader = new PdfReader(file);
		try {
			assertTrue(reader.getPageSizeWithRotation(1).getWidth() > reader.getPageSizeWithRotation(1).getHeight());
		} finally {
			reader.close();
		}
		assertTrue(text(file, 1), text(file, 1).contains("GRODZISK"));
	}

	@Test
	public void singleMapRadialIsPrintedInTwoColumns() throws Exception {
		Route route = route();
		assertTrue(route.calculate());
		// The VOR becomes index 0 of the route's VOR list, which the radial refers to through
		// getVorIdxs().add(0).
		route.getVors().add(new RoutePlace(52.17, 20.95, "OKE", 362.0));
		MapRadials radial = new MapRadials(new GpsPlace(52.0, 20.5));
		radial.setName("R1");
		radial.getVorIdxs().add(0);
		route.getMapRadials().add(radial);
		PdfConfigBean config = new PdfConfigBean();
		config.setLayout(new ArrayList<PdfSectionType>(Arrays.asList(PdfSectionType.TITLE, PdfSectionType.MAP_RADIALS_TWO_COLUMNS)));
		String file = new File(tmp.getRoot(), "radials.pdf").getPath();

		assertTrue(PdfUtil.createFlightPlanPdf(file, route, config, Collections.<Station> emptyList()));

		assertTrue(text(file, 1), text(file, 1).contains("R1"));
	}

	@Test
	public void weatherPdfListsEachStationWithItsReports() throws Exception {
		Station station = new Station();
		station.setName("EPWA");
		station.setIcao("EPWA");
		station.setReport(new Report("METAR EPWA 170300Z 06008KT 9999 SCT031 02/M01 Q1009",
				"TAF EPWA 170300Z 1703/1803 06008KT 9999 SCT031"));
		String file = new File(tmp.getRoot(), "weather.pdf").getPath();

		// stationsReportsToArrayString turns the station list into an array of strings, and
		// generatePageWithText prints that array on one page, where the METAR and TAF texts must
		// appear as given.
		assertTrue(PdfUtil.generatePageWithText(file, WeatherUtil.stationsReportsToArrayString(Collections.singletonList(station))));

		String page = text(file, 1);
		assertTrue(page, page.contains("METAR EPWA 170300Z 06008KT 9999 SCT031 02/M01 Q1009"));
		assertTrue(page, page.contains("TAF EPWA 170300Z 1703/1803"));
	}

	@Test
	public void airportInfoPdfHasOnlyTheIncludedTables() throws Exception {
		Airport airport = new Airport();
		airport.setIdent("EPWA");
		airport.setName("Warsaw Chopin Airport");
		airport.setLat(52.1657);
		airport.setLon(20.9671);
		airport.setElev(362);
		NavaidsRow navaid = new NavaidsRow();
		navaid.setIdent("OKE");
		navaid.setType("VOR-DME");
		navaid.setRadDist("R124 / 0.8nm");
		navaid.setFreq("113.45");
		navaid.setDist(0.8);
		navaid.setPlace(new GpsPlace(52.17, 20.95));
		List<NavaidsRow> navaids = Collections.singletonList(navaid);

		String with = new File(tmp.getRoot(), "with.pdf").getPath();
		// Only the second of the three trailing flags differs between the two exports. With it
		// true the navaid frequency 113.45 is printed, and with it false the frequency is absent,
		// so that flag governs the navaid table.
		assertTrue(PdfUtil.createAirportInfoPdf(with, airport, 7.0, null, navaids, true, true, true));
		String page = text(with, 1);
		assertTrue(page, page.contains("Warsaw Chopin Airport [EPWA]"));
		assertTrue(page, page.contains("113.45"));

		String without = new File(tmp.getRoot(), "without.pdf").getPath();
		assertTrue(PdfUtil.createAirportInfoPdf(without, airport, 7.0, null, navaids, true, false, true));
		assertFalse(text(without, 1).contains("113.45"));
	}
}
