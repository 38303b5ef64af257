/*
 * Holds a map position, a list of integer indexes and display flags for drawing radials, along
 * with a name and a selection state. clone copies the index list but shares the position object.
 */
package main.java.guru.vfrflight.core;

import java.util.ArrayList;
import java.util.List;

import main.java.guru.vfrflight.core.gps.GpsPlace;

public class MapRadials {
	private GpsPlace pos;
	private List<Integer> vorIdxs;
	private boolean includeDistance = false;
	private String name;
	private boolean isSelected = false;
	private boolean drawRadial = false;

	public MapRadials() {
	}
	public MapRadials(GpsPlace pos) {
		this.pos = pos;
	}
	
	/**
	 * Copying vorIdxs lets the clone's list change without affecting this one. When vorIdxs is
	 * null, the clone keeps null until its getter creates a list.
	 */
	@Override
	public MapRadials clone() {
		MapRadials r = new MapRadials();
		r.setDrawRadial(drawRadial);
		r.setIncludeDistance(includeDistance);
		r.setName(name);
		r.setPos(pos);
		r.setSelected(isSelected);
		if(vorIdxs != null){
			r.setVorIdxs(new ArrayList<Integer>(vorIdxs));	
		}
		
		return r;
	}
	
	public GpsPlace getPos() {
		return pos;
	}
	public void setPos(GpsPlace pos) {
		this.pos = pos;
	}
	/**
	 * Creates an empty list on first use, so callers do not get null from this getter. It returns
	 * the live list, so changes made by callers alter this object.
	 */
	public List<Integer> getVorIdxs() {
		if(vorIdxs == null){
			vorIdxs = new ArrayList<Integer>();
		}
		return vorIdxs;
	}
	public void setVorIdxs(List<Integer> vorIdxs) {
		this.vorIdxs = vorIdxs;
	}
	public boolean isIncludeDistance() {
		return includeDistance;
	}
	public void setIncludeDistance(boolean includeDistance) {
		this.includeDistance = includeDistance;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public boolean isDrawRadial() {
		return drawRadial;
	}
	public void setDrawRadial(boolean drawRadial) {
		this.drawRadial = drawRadial;
	}
	
}
