package main.java.guru.vfrflight.bean.filter;

import java.util.HashSet;
import java.util.Set;

import main.java.guru.vfrflight.core.dto.UserPointDTO;
import main.java.guru.vfrflight.util.StringUtil;

/**
 * User points filter.
 */
public class UserPointsFilter {

	/**
	 * A null set behaves as an empty one; the getter creates it when first needed.
	 */
	private Set<String> drawTagsList = null;

	/**
	 * Clear all filters
	 */
	public void clear() {
		drawTagsList = null;
	}

	public Set<String> getDrawTagsList() {
		if (drawTagsList == null) {
			drawTagsList = new HashSet<String>();
		}
		return drawTagsList;
	}

	/**
	 * @param drawTagsList the drawTagsList to set
	 */
	public void setDrawTagsList(Set<String> drawTagsList) {
		this.drawTagsList = drawTagsList;
	}

	/**
	 * Check if a tag is on the list of tags to draw.
	 * @param tag tag that is being checked.
	 * @return true if the tag is on the list, false otherwise.
	 */
	public boolean checkDrawList(String tag) {
		return getDrawTagsList().contains(tag);
	}

	/**
	 * Check if the user point should be displayed.
	 * @param point point that is being checked.
	 * @return true if the point should be displayed, false otherwise.
	 */
	public boolean checkDisplayUserPoint(UserPointDTO point) {
		// Unlike the other filters, an empty tag set hides every point.
		if (getDrawTagsList().size() == 0) {
			return false;
		}
		// An empty string in the set selects the points that have no tags.
		if (StringUtil.isEmpty(point.getTags()) && checkDrawList("")) {
			return true;
		}
		// Matching is by substring, so the tag "air" matches a point tagged "airfield".
		for (String tag: getDrawTagsList()) {
			if (StringUtil.isEmpty(tag)) {
				continue;
			}
			if (point.getTags().indexOf(tag) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Return true if any filter is selected.
	 * @return true if any filter is selected.
	 */
	public boolean anySelected() {
		return drawTagsList != null && drawTagsList.size() > 0;
	}
	

}
