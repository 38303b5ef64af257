/*
 * Maps every section type to one shared section instance and turns that map into combo box items.
 * The map is built once in a static block and wrapped read-only, so createSection hands back the
 * same object on each call for a given type. createComboBoxValues lists the types in the map's
 * insertion order, each with a localized label where one exists.
 */
package main.java.guru.vfrflight.pdf.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import main.java.guru.resources.Messages;
import main.java.guru.vfrflight.bean.combo.item.StringComboBoxItem;
import main.java.guru.vfrflight.pdf.sections.AlternateAirportsSection;
import main.java.guru.vfrflight.pdf.sections.CalculationResultSection;
import main.java.guru.vfrflight.pdf.sections.FlightPlanRouteSection;
import main.java.guru.vfrflight.pdf.sections.HeaderSection;
import main.java.guru.vfrflight.pdf.sections.MapPerLegSection;
import main.java.guru.vfrflight.pdf.sections.MapPerWpSection;
import main.java.guru.vfrflight.pdf.sections.MapRadialsSection;
import main.java.guru.vfrflight.pdf.sections.MapRadialsToWpSection;
import main.java.guru.vfrflight.pdf.sections.MapRadialsTwoColumnsSection;
import main.java.guru.vfrflight.pdf.sections.MapSection;
import main.java.guru.vfrflight.pdf.sections.MetarTafSection;
import main.java.guru.vfrflight.pdf.sections.PageBreakSection;
import main.java.guru.vfrflight.pdf.sections.SimplifiedCalculationResultSection;
import main.java.guru.vfrflight.pdf.sections.SimplifiedHeaderSection;
import main.java.guru.vfrflight.pdf.sections.SummarySection;
import main.java.guru.vfrflight.pdf.sections.TitleSection;
import main.java.guru.vfrflight.pdf.sections.VectorsForAlternatesSection;
import main.java.guru.vfrflight.pdf.sections.VorFrequenciesSection;
import main.java.guru.vfrflight.pdf.sections.type.PdfSectionType;

public class PdfSectionFactory {
	
	/**
	 * Filled once at class load. The LinkedHashMap keeps insertion order, which becomes the order
	 * of the combo box items rather than the enum's declaration order: ALTERNATE_AIRPORTS comes
	 * second here.
	 */
	private static final Map<PdfSectionType, PdfSection> TYPE_MAPPINGS;
	
	static {
		Map<PdfSectionType, PdfSection> mp = new LinkedHashMap<PdfSectionType, PdfSection>();
		
		// All 18 enum constants are mapped here, so a new constant needs an entry too; otherwise
		// createSection returns null for it and it is missing from the combo box.
		mp.put(PdfSectionType.PAGE_BREAK, new PageBreakSection());
		mp.put(PdfSectionType.ALTERNATE_AIRPORTS, new AlternateAirportsSection());
		mp.put(PdfSectionType.TITLE, new TitleSection());
		mp.put(PdfSectionType.HEADER, new HeaderSection());
		mp.put(PdfSectionType.SIMPLIFIED_HEADER, new SimplifiedHeaderSection());
		mp.put(PdfSectionType.CALCULATION_RESULT, new CalculationResultSection());
		mp.put(PdfSectionType.SIMPLIFIED_CALCULATION_RESULT, new SimplifiedCalculationResultSection());
		mp.put(PdfSectionType.SUMMARY, new SummarySection());
		mp.put(PdfSectionType.VECTORS_FOR_ALTERNATES, new VectorsForAlternatesSection());
		mp.put(PdfSectionType.MAP_RADIALS_TO_WPS, new MapRadialsToWpSection());
		mp.put(PdfSectionType.MAP_RADIALS, new MapRadialsSection());
		mp.put(PdfSectionType.MAP_RADIALS_TWO_COLUMNS, new MapRadialsTwoColumnsSection());
		mp.put(PdfSectionType.VOR_FREQUENCIES, new VorFrequenciesSection());
		mp.put(PdfSectionType.MAP, new MapSection());
		mp.put(PdfSectionType.MAP_PER_LEG, new MapPerLegSection());
		mp.put(PdfSectionType.MAP_PER_WP, new MapPerWpSection());
		mp.put(PdfSectionType.METAR_TAF, new MetarTafSection());
		mp.put(PdfSectionType.FLIGHT_PLAN_ROUTE, new FlightPlanRouteSection());
		
		// The read-only wrapper makes any later put throw UnsupportedOperationException, so the
		// mappings change only by editing this block.
		TYPE_MAPPINGS = Collections.unmodifiableMap(mp);
	}
	
	/**
	 * Creates PdfSection instance based on given sectionType.
	 * If no matching instance is found, null is returned.
	 * 
	 * @param type type of instance
	 * @return PdfSection instance based on given sectionType, null, if no match is found
	 */
	public static PdfSection createSection(PdfSectionType type) {
		// Because every constant is mapped, null comes back only for a null argument; the returned
		// instance is shared, not newly created.
		if (TYPE_MAPPINGS.get(type) != null) {
			return TYPE_MAPPINGS.get(type);
		}
		return null;
	}
	
	/**
	 * Creates array of combo box values from TYPE_MAPPINGS and localization file.
	 * @return array of combo box values from TYPE_MAPPINGS and localization file
	 */
	public static StringComboBoxItem[] createComboBoxValues() {
		List<StringComboBoxItem> result = new ArrayList<StringComboBoxItem>();
		
		Iterator<Map.Entry<PdfSectionType, PdfSection>> it = TYPE_MAPPINGS.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<PdfSectionType, PdfSection> pair = it.next();
			// The localization key is built from the lowercased constant name, so MAP_PER_LEG
			// gives pdf_section_type_map_per_leg.
			String key = "pdf_section_type_" + pair.getKey().toString().toLowerCase();
			String label = null;
			if (Messages.getInstance().exists(key)) {
				label = Messages.getInstance().get(key);
			} else {
				// Without a localized text the constant name itself becomes the label, for example
				// MAP_PER_LEG.
				label = pair.getKey().toString().toUpperCase();
			}
			// The item's value is always the constant name, whichever label is shown.
			result.add(new StringComboBoxItem(label, pair.getKey().toString()));
		}
		
		return result.toArray(new StringComboBoxItem[result.size()]);
	}
	
}
