/*
 * Filters obstacles by optional bounds on their AMSL value and their AGL height.
 * checkDisplayObstacle shows every obstacle while no bound is set. Otherwise it requires both the
 * AMSL test and the height test to pass. clear resets all four bounds to null.
 */
package main.java.guru.vfrflight.bean.filter;

import main.java.guru.vfrflight.core.dto.ObstacleDTO;

/**
 * Obstacle filter.
 */
public class ObstacleFilter {
	
	private Integer amslFrom = null;
	private Integer amslTo = null;
	private Integer heightFrom = null;
	private Integer heightTo = null;

	/**
	 * Clear all filters
	 */
	public void clear() {
		this.amslFrom = null;
		this.amslTo = null;
		this.heightFrom = null;
		this.heightTo = null;
	}

	public Integer getAmslFrom() {
		return amslFrom;
	}

	public void setAmslFrom(Integer amslFrom) {
		this.amslFrom = amslFrom;
	}

	public Integer getAmslTo() {
		return amslTo;
	}

	public void setAmslTo(Integer amslTo) {
		this.amslTo = amslTo;
	}

	public Integer getHeightFrom() {
		return heightFrom;
	}

	public void setHeightFrom(Integer heightFrom) {
		this.heightFrom = heightFrom;
	}

	public Integer getHeightTo() {
		return heightTo;
	}

	public void setHeightTo(Integer heightTo) {
		this.heightTo = heightTo;
	}
	
	/**
	 * Check if an obstacle should be displayed.
	 * @param o obstacleDTO that is being checked.
	 * @return true if should be displayed, false otherwise.
	 */
	public boolean checkDisplayObstacle(ObstacleDTO o) {
		// Shortcut for when no bound is set; checkAmsl and checkHeight would also pass every
		// obstacle in that case.
		if (!anySelected()) {
			return true;
		}
		return checkAmsl(o) && checkHeight(o);
	}

	/**
	 * An obstacle without an AMSL value passes. Bounds are inclusive: with amslFrom 100 and amslTo
	 * 300, the values 100 and 300 pass, while 99 and 301 fail.
	 */
	private boolean checkAmsl(ObstacleDTO o) {
		if (o.getAmsl() == null || (amslFrom == null && amslTo == null)) {
			return true;
		} 
		if ((amslFrom != null && (amslFrom == null || o.getAmsl() < amslFrom)) ||
				(amslTo != null && (amslTo == null || o.getAmsl() > amslTo))) {
			return false;
		}
		return true;
	}

	/**
	 * Same inclusive rule, applied to the obstacle's AGL value against heightFrom and heightTo. A
	 * missing AGL value passes.
	 */
	private boolean checkHeight(ObstacleDTO o) {
		if (o.getAgl() == null || (heightFrom == null && heightTo == null)) {
			return true;
		} 
		if ((heightFrom != null && (heightFrom == null || o.getAgl() < heightFrom)) ||
				(heightTo != null && (heightTo == null || o.getAgl() > heightTo))) {
			return false;
		}
		return true;
	}

	public boolean anySelected() {
		return amslFrom != null || amslTo != null || heightFrom != null || heightTo != null;
	}

}
