package main.java.guru.vfrflight.bean.filter;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.sql.TerrainMesh;
import main.java.guru.vfrflight.util.UnitUtil;

/**
 * Terrain layer filter.
 */
public class TerrainLayerFilter {

	private Integer amsl = null;
	private boolean solidColor = false;

	/**
	 * Clear all filters
	 */
	public void clear() {
		amsl = null;
		solidColor = false;
	}
	
	public Integer getAmsl() {
		return amsl;
	}

	public void setAmsl(Integer amsl) {
		// Stored in whole feet after converting from the user's altitude unit.
		if (amsl != null) {
			amsl = (int) Math.round(UnitUtil.recalculateAltitude(amsl, SettingsBean.getInstance().getParamUnitsAltitude(), "ft", false));
		}
		this.amsl = amsl;
	}

	public boolean isSolidColor() {
		return solidColor;
	}

	public void setSolidColor(boolean solidColor) {
		this.solidColor = solidColor;
	}
	
	/**
	 * Check if terrain mesh should be displayed.
	 * @param t terrain mesh that is being checked.
	 * @return true if it should be displayed, false otherwise.
	 */
	public boolean checkDisplayTerrainMesh(TerrainMesh t) {
		// Meshes at or below the set altitude are hidden: with amsl 1000, a value of 1000 is
		// hidden and 1001 is shown.
		if (amsl != null && t.getValue() <= amsl) {
			return false;
		}
		return true;
	}

	/**
	 * Return true if any filter is selected.
	 * @return true if any filter is selected.
	 */
	public boolean anySelected() {
		// solidColor counts as a selection when it is true; its default is false.
		return amsl != null || solidColor;
	}

}
