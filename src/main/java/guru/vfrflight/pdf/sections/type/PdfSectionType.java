/*
 * Lists the kinds of section a PDF can be built from, each paired with the file name of its
 * preview image.
 */
package main.java.guru.vfrflight.pdf.sections.type;

public enum PdfSectionType {

	/**
	 * PAGE_BREAK and FLIGHT_PLAN_ROUTE carry no preview, so getPreviewFilename returns null for
	 * them and callers have to cope with that.
	 */
	PAGE_BREAK(null),
	TITLE("title.jpg"),
	HEADER("header.jpg"),
	SIMPLIFIED_HEADER("simplified_header.jpg"),
	CALCULATION_RESULT("calculation_result.jpg"),
	SIMPLIFIED_CALCULATION_RESULT("simplified_calculation_result.jpg"),
	SUMMARY("summary.jpg"),
	ALTERNATE_AIRPORTS("alternate_airports.jpg"),
	VECTORS_FOR_ALTERNATES("vectors_for_alternates.jpg"),
	VOR_FREQUENCIES("vor_frequencies.jpg"),
	MAP_RADIALS_TO_WPS("map_radials_to_wps.jpg"),
	MAP_RADIALS("map_radials.jpg"),
	MAP_RADIALS_TWO_COLUMNS("map_radials_two_columns.jpg"),
	MAP("map.jpg"),
	MAP_PER_LEG("map_per_leg.jpg"),
	MAP_PER_WP("map_per_wp.jpg"),
	METAR_TAF("metar_taf.jpg"),
	FLIGHT_PLAN_ROUTE(null);
	
	private final String previewFilename;
	
	private PdfSectionType(String previewFilename) {
		this.previewFilename = previewFilename;
	}
	
	/**
	 * Gets filename (relative path) for preview of Section.
	 * @return filename (relative path) for preview of Section
	 */
	public String getPreviewFilename() {
		return previewFilename;
	}
	
}
