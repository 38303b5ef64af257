/*
 * Carries the options for building a PDF flight document: half-size pages and which extras the
 * calculation results include. It also holds the map region, zoom and compass rose, the magnetic
 * variation, per-leg map options and the ordered list of sections. A new instance starts with the
 * eleven sections of DEFAULT_LAYOUT copied into its own list, so adding or removing sections
 * leaves the default alone. Other fields are plain values read and written through getters and
 * setters.
 */
package main.java.guru.vfrflight.util.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import main.java.guru.vfrflight.core.gps.RotatedGpsArea;
import main.java.guru.vfrflight.pdf.sections.type.PdfSectionType;

public class PdfConfigBean {

    private boolean halfSize = true;
    private boolean includeLandmarksInCalculationResults = true;
    private boolean includeVorRadialsInCalculationResults = false;
    private boolean includeEta = true;
    private boolean includeEmptyAta = true;
    private boolean includeFilledEta = false;
    /**
     * No region by default; it stays null until set, as does mapZoom below.
     */
    private RotatedGpsArea mapRegion;
    private Integer mapZoom;
    private boolean withCompassRose = true;
    private int compassRoseLocation = 0;
    /** magnetic variation, may be null */
    private Double magvar;

    /**
     * Created lazily by getLayout. It may be replaced through setLayout, even with null, which
     * getLayout then turns into an empty list.
     */
    private List<PdfSectionType> layout;

    private boolean oneMapPerLegDrawVorRadials = true;
    private boolean oneMapPerLegDrawWind = false;
    private boolean oneMapPerLegIncludeVorRadialsTable = true;

    /**
     * Sections enter the layout list in this order; PAGE_BREAK is itself a list entry.
     */
    private static final PdfSectionType[] DEFAULT_LAYOUT = {
        PdfSectionType.TITLE,
        PdfSectionType.HEADER,
        PdfSectionType.CALCULATION_RESULT,
        PdfSectionType.SUMMARY,
        PdfSectionType.ALTERNATE_AIRPORTS,
        PdfSectionType.PAGE_BREAK,
        PdfSectionType.VECTORS_FOR_ALTERNATES,
        PdfSectionType.VOR_FREQUENCIES,
        PdfSectionType.MAP_RADIALS_TWO_COLUMNS,
        PdfSectionType.MAP,
        PdfSectionType.METAR_TAF
    };

    /**
     * Goes through getLayout so the list exists before the defaults are added.
     */
    public PdfConfigBean() {
        getLayout().addAll(getDefaultLayout());
    }

    /**
     * Arrays.asList gives a fixed-size view backed by the static array. Add and remove throw
     * UnsupportedOperationException, and set would change the default seen by every later caller,
     * so copy the list before editing it.
     */
    public static List<PdfSectionType> getDefaultLayout() {
        return Arrays.asList(DEFAULT_LAYOUT);
    }

    public boolean isHalfSize() {
        return halfSize;
    }

    public void setHalfSize(boolean halfSize) {
        this.halfSize = halfSize;
    }

    public boolean isIncludeEmptyAta() {
        return includeEmptyAta;
    }

    public void setIncludeEmptyAta(boolean includeEmptyAta) {
        this.includeEmptyAta = includeEmptyAta;
    }

    public boolean isIncludeFilledEta() {
        return includeFilledEta;
    }

    public void setIncludeFilledEta(boolean includeFilledEta) {
        this.includeFilledEta = includeFilledEta;
    }

    public boolean isIncludeEta() {
        return includeEta;
    }

    public void setIncludeEta(boolean includeEta) {
        this.includeEta = includeEta;
    }

    public RotatedGpsArea getMapRegion() {
        return mapRegion;
    }

    public void setMapRegion(RotatedGpsArea mapRegion) {
        this.mapRegion = mapRegion;
    }

    public Integer getMapZoom() {
        return mapZoom;
    }

    public void setMapZoom(Integer mapZoom) {
        this.mapZoom = mapZoom;
    }

    public boolean isWithCompassRose() {
        return withCompassRose;
    }

    public void setWithCompassRose(boolean withCompassRose) {
        this.withCompassRose = withCompassRose;
    }

    public int getCompassRoseLocation() {
        return compassRoseLocation;
    }

    public void setCompassRoseLocation(int compassRoseLocation) {
        this.compassRoseLocation = compassRoseLocation;
    }

    public Double getMagvar() {
        return magvar;
    }

    public void setMagvar(Double magvar) {
        this.magvar = magvar;
    }

    /**
     * Never returns null. A missing list, whether never created or cleared with setLayout(null),
     * is replaced by a new empty one, and the same list object is returned so callers can edit it
     * in place.
     */
    public List<PdfSectionType> getLayout() {
        if(layout == null) {
            layout = new ArrayList<PdfSectionType>();
        }
        return layout;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to it show up here.
     */
    public void setLayout(List<PdfSectionType> layout) {
        this.layout = layout;
    }

    public boolean isIncludeLandmarksInCalculationResults() {
        return includeLandmarksInCalculationResults;
    }

    public void setIncludeLandmarksInCalculationResults(boolean includeLandmarksInCalculationResults) {
        this.includeLandmarksInCalculationResults = includeLandmarksInCalculationResults;
    }

    public boolean isIncludeVorRadialsInCalculationResults() {
        return includeVorRadialsInCalculationResults;
    }

    public void setIncludeVorRadialsInCalculationResults(boolean includeVorRadialsInCalculationResults) {
        this.includeVorRadialsInCalculationResults = includeVorRadialsInCalculationResults;
    }

    public boolean isOneMapPerLegDrawVorRadials() {
        return oneMapPerLegDrawVorRadials;
    }

    public void setOneMapPerLegDrawVorRadials(boolean oneMapPerLegDrawVorRadials) {
        this.oneMapPerLegDrawVorRadials = oneMapPerLegDrawVorRadials;
    }

    public boolean isOneMapPerLegDrawWind() {
        return oneMapPerLegDrawWind;
    }

    public void setOneMapPerLegDrawWind(boolean oneMapPerLegDrawWind) {
        this.oneMapPerLegDrawWind = oneMapPerLegDrawWind;
    }

    public boolean isOneMapPerLegIncludeVorRadialsTable() {
        return oneMapPerLegIncludeVorRadialsTable;
    }

    public void setOneMapPerLegIncludeVorRadialsTable(boolean oneMapPerLegIncludeVorRadialsTable) {
        this.oneMapPerLegIncludeVorRadialsTable = oneMapPerLegIncludeVorRadialsTable;
    }

}
