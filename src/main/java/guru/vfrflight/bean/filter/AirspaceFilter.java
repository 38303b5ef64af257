package main.java.guru.vfrflight.bean.filter;

import java.util.HashSet;
import java.util.Set;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.dto.AirspaceAreaDTO;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.gui.flightplan.MapFrame;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * Airspace filter.
 */
public class AirspaceFilter {

	/**
	 * A null list behaves as an empty one; the getter creates it when first needed.
	 */
	private Set<AirspaceType> dontDrawAirspacesList = null;
	private Integer drawAirspaceRangeFrom = null;
	private Integer drawAirspaceRangeTo = null;
	private Integer drawAtAltitude = null;
	private volatile boolean restrictToZoom = true;

	/**
	 * Clear all filters
	 */
	public void clear() {
		dontDrawAirspacesList = null;
		drawAirspaceRangeFrom = null;
		drawAirspaceRangeTo = null;
		drawAtAltitude = null;
		restrictToZoom = true;
	}

	public Integer getDrawAirspaceRangeFrom() {
		return drawAirspaceRangeFrom;
	}

	public void setDrawAirspaceRangeFrom(Integer drawAirspaceRangeFrom) {
		if (drawAirspaceRangeFrom != null) {
			// Range bounds are stored in whole feet after converting from the user's altitude
			// unit.
			drawAirspaceRangeFrom = (int) Math.round(UnitUtil.recalculateAltitude(drawAirspaceRangeFrom,
					SettingsBean.getInstance().getParamUnitsAltitude(), "ft", false));
		}
		this.drawAirspaceRangeFrom = drawAirspaceRangeFrom;
	}

	public Integer getDrawAirspaceRangeTo() {
		return drawAirspaceRangeTo;
	}

	public void setDrawAirspaceRangeTo(Integer drawAirspaceRangeTo) {
		if (drawAirspaceRangeTo != null) {
			drawAirspaceRangeTo = (int) Math.round(UnitUtil.recalculateAltitude(drawAirspaceRangeTo,
					SettingsBean.getInstance().getParamUnitsAltitude(), "ft", false));
		}
		this.drawAirspaceRangeTo = drawAirspaceRangeTo;
	}

	/**
	 * Returns the live set, so callers change the hidden types by adding to it or removing from
	 * it.
	 */
	public Set<AirspaceType> getDontDrawAirspacesList() {
		if (dontDrawAirspacesList == null) {
			dontDrawAirspacesList = new HashSet<AirspaceType>();
		}
		return dontDrawAirspacesList;
	}

	/**
	 * @param dontDrawAirspacesList the dontDrawAirspacesList to set
	 */
	public void setDontDrawAirspacesList(Set<AirspaceType> dontDrawAirspacesList) {
		this.dontDrawAirspacesList = dontDrawAirspacesList;
	}

	/**
	 * Check if airspace type is on the "do not draw" list
	 * @param type type that is being checked.
	 * @return true if is on the list, false otherwise.
	 */
	public boolean checkDontDrawList(AirspaceType type) {
		return getDontDrawAirspacesList().contains(type);
	}

	/**
	 * Check if airspace area should be displayed on the map
	 * @param area area that is being checked.
	 * @return true if is should be displayed, false otherwise.
	 */
	public boolean checkDisplayAirspaceArea(AirspaceAreaDTO area) {
		// An area without a type is never hidden by the type list. When drawAtAltitude is set, the
		// altitude test replaces the range test. With restrictToZoom on, areas are shown only at
		// zoom 12 or below.
		return ((area.getType() == null || !getDontDrawAirspacesList().contains(area.getType())) && 
				(((!isDrawAtAltitude()) && area.isBetween(getDrawAirspaceRangeFrom(), getDrawAirspaceRangeTo())) || 
				(isDrawAtAltitude() && area.containsPlaneAtAltitude(drawAtAltitude)))) && (!restrictToZoom || MapFrame.getInstance().getMapViewer().getZoom() <= 12);
	}

	/**
	 * Return true if any filter is selected.
	 * @return true if any filter is selected.
	 */
	public boolean anySelected() {
		// An empty but non-null type set does not count as a selection.
		return (dontDrawAirspacesList != null && dontDrawAirspacesList.size() > 0) || 
				isDrawAtAltitude() || drawAirspaceRangeFrom != null || drawAirspaceRangeTo != null || !restrictToZoom;
	}

	public Integer getDrawAtAltitude() {
		return drawAtAltitude;
	}

	/**
	 * Stored as passed, without the unit conversion the range setters apply.
	 */
	public void setDrawAtAltitude(Integer drawAtAltitude) {
		this.drawAtAltitude = drawAtAltitude;
	}

	public boolean isDrawAtAltitude() {
		return drawAtAltitude != null;
	}

	public boolean isRestrictToZoom() {
		return restrictToZoom;
	}

	public void setRestrictToZoom(boolean restrictToZoom) {
		this.restrictToZoom = restrictToZoom;
	}
	
}
