/*
 * Adapts an airspace database entity into a shape the map can draw, and answers vertical-limit
 * queries against it. The constructor copies geometry and limits from the entity, turning each
 * vertex into a MapShapeVertex. Fill, outline and secondary stroke styles are not stored here:
 * each getter looks them up in the current airspace colour theme by airspace type. Airspaces sort
 * by top altitude, with those that have no top last.
 */
package main.java.guru.vfrflight.core.dto;

import java.awt.Color;
import java.awt.Stroke;
import java.util.List;

import main.java.guru.vfrflight.bean.SettingsBean;
import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.core.sql.type.AltitudeType;
import main.java.guru.vfrflight.gui.map.shape.MapShape;
import main.java.guru.vfrflight.gui.map.shape.MapShapeVertex;
import main.java.guru.vfrflight.util.StringUtil;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class AirspaceAreaDTO extends MapShape implements Comparable<AirspaceAreaDTO> {

	private Integer id;
	private String name;
	private String remark;

	private Integer bottomAltitude;
	private AltitudeType bottomAltitudeType;
	private Integer topAltitude;
	private AltitudeType topAltitudeType;
	private AirspaceType type;
	private List<GeoPosition> origins;

	/**
	 * Copies identity, limits, type and remark field by field, and the geometry and style through
	 * the MapShape getters. Because the style getters below read the theme, the copy receives the
	 * current theme values rather than anything set on this instance earlier.
	 */
	@Override
	public AirspaceAreaDTO clone() {
		AirspaceAreaDTO copy = new AirspaceAreaDTO();
		copy.setBottomAltitude(bottomAltitude);
		copy.setBottomAltitudeType(bottomAltitudeType);
		copy.setId(id);
		copy.setName(name);
		copy.setTopAltitude(topAltitude);
		copy.setTopAltitudeType(topAltitudeType);
		copy.setType(type);

		copy.setBackgroundColor(getBackgroundColor());
		copy.setCenter(getCenter());
		copy.setCircleCenterLat(getCircleCenterLat());
		copy.setCircleCenterLon(getCircleCenterLon());
		copy.setColor(getBackgroundColor());
		copy.setRadius(getRadius());
		copy.setRectangleOver(getRectangleOver());
		copy.setStroke(getStroke());
		copy.setSecondaryStroke(getSecondaryStroke());
		copy.setSecondaryStrokeColor(getSecondaryStrokeColor());

		copy.setRemark(remark);
		copy.setVertices(getVertices());

		return copy;
	}

	public AirspaceAreaDTO() {
	}

	/**
	 * The entity must have a non-null vertex list. An empty list yields an empty vertex array.
	 */
	public AirspaceAreaDTO(AirspaceArea airspace) {
		// The array is sized once from the list and filled in iteration order, so vertex order on
		// the map follows the entity's list order.
		MapShapeVertex[] vertices = new MapShapeVertex[airspace.getVertices().size()];
		int i = 0;
		for (AirspaceAreaVertex aav : airspace.getVertices()) {
			vertices[i] = new MapShapeVertex(aav);
			i++;
		}
		setVertices(vertices);

		id = airspace.getId();
		name = airspace.getName();
		bottomAltitude = airspace.getBottomAltitude();
		bottomAltitudeType = airspace.getBottomAltitudeType();
		topAltitude = airspace.getTopAltitude();
		topAltitudeType = airspace.getTopAltitudeType();
		setRadius(airspace.getRadius());
		setCircleCenterLat(airspace.getCircleCenterLat());
		setCircleCenterLon(airspace.getCircleCenterLon());

		type = airspace.getType();
		setCenter(airspace.getCenter());
		origins = airspace.getOrigins();
		remark = airspace.getRemark();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getBottomAltitude() {
		return bottomAltitude;
	}

	public void setBottomAltitude(Integer bottomAltitude) {
		this.bottomAltitude = bottomAltitude;
	}

	public AltitudeType getBottomAltitudeType() {
		return bottomAltitudeType;
	}

	public void setBottomAltitudeType(AltitudeType bottomAltitudeType) {
		this.bottomAltitudeType = bottomAltitudeType;
	}

	public Integer getTopAltitude() {
		return topAltitude;
	}

	public void setTopAltitude(Integer topAltitude) {
		this.topAltitude = topAltitude;
	}

	public AltitudeType getTopAltitudeType() {
		return topAltitudeType;
	}

	public void setTopAltitudeType(AltitudeType topAltitudeType) {
		this.topAltitudeType = topAltitudeType;
	}

	public AirspaceType getType() {
		return type;
	}

	public void setType(AirspaceType type) {
		this.type = type;
	}

	/**
	 * Tests whether the queried band altFrom..altTo overlaps this airspace's vertical limits, with
	 * inclusive ends. A null on either side means open-ended, and no query bounds at all matches
	 * every airspace. Example with limits 1000..3000: 500..1500 matches because altTo falls
	 * inside, 500..4000 matches because it spans the whole range, and 3500..4000 does not match.
	 */
	public boolean isBetween(Integer altFrom, Integer altTo) {
		if ((altFrom == null) && (altTo == null)) {
			return true;
		}

		if ((bottomAltitude != null) && (topAltitude != null)) {

			// With both query ends given, the query overlaps if either end lies within the limits
			// or the query encloses them.
			if ((altTo != null) && (altFrom != null)) {
				// either end lies within the range, or the interval spans the whole range
				if ((bottomAltitude <= altTo && altTo <= topAltitude)
						|| (bottomAltitude <= altFrom && altFrom <= topAltitude)
						|| (altFrom <= bottomAltitude && altTo >= topAltitude)) {
					return true;
				}
				return false;
			} else if (((altTo != null) && (altTo >= bottomAltitude)) || ((altFrom != null) && (altFrom <= topAltitude))){
				// only one end given: it reaches into the range
				return true;
			}
			return false;
		} else if ((bottomAltitude != null) && (topAltitude == null)) {
			// Only the bottom is known, so the airspace extends upward without end. The query
			// misses only when its upper end lies below the bottom, e.g. altTo 800 against bottom
			// 1000.
			if ((altTo == null) || (altTo >= bottomAltitude)) {
				return true;
			}
			return false;
		} else if ((bottomAltitude == null) && (topAltitude != null)) {
			// Only the top is known: the query misses only when its lower end lies above the top.
			if ((altFrom == null) || (altFrom <= topAltitude)) {
				return true;
			}
			return false;
		}
		// Neither limit is set, so any query band overlaps.
		return true;
	}

	public boolean isBottomUnlimited() {
		// A bottom of zero or below counts as unlimited, the same as a missing one. For example, a
		// bottom of 0 reports true.
		return (getBottomAltitude() == null) || (getBottomAltitude() <= 0);
	}

	public boolean isTopUnlimited() {
		return getTopAltitude() == null;
	}

	public boolean isUnlimited() {
		return isBottomUnlimited() && isTopUnlimited();
	}

	/**
	 * Each call reads the settings singleton's current theme, so a theme change shows on the next
	 * repaint without rebuilding the DTOs. The same holds for the four style getters that follow.
	 */
	@Override
	public Color getBackgroundColor() {
		return SettingsBean.getInstance().getAirspacesColorTheme().getAirspaceBackground(getType());
	}

	@Override
	public Stroke getStroke() {
		return SettingsBean.getInstance().getAirspacesColorTheme().getAirspaceStroke(getType());
	}

	@Override
	public Color getColor() {
		return SettingsBean.getInstance().getAirspacesColorTheme().getAirspaceColor(getType());
	}

	@Override
	public Stroke getSecondaryStroke() {
		return SettingsBean.getInstance().getAirspacesColorTheme().getAirspaceSecondaryStroke(getType());
	}

	@Override
	public Color getSecondaryStrokeColor() {
		return SettingsBean.getInstance().getAirspacesColorTheme().getAirspaceSecondaryColor(getType());
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AirspaceAreaDTO [id=");
		builder.append(id);
		builder.append(", name=");
		builder.append(name);
		builder.append(", bottomAltitude=");
		builder.append(bottomAltitude);
		builder.append(", bottomAltitudeType=");
		builder.append(bottomAltitudeType);
		builder.append(", topAltitude=");
		builder.append(topAltitude);
		builder.append(", topAltitudeType=");
		builder.append(topAltitudeType);
		builder.append(", type=");
		builder.append(type);
		builder.append(", origins=");
		builder.append(origins);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Delegates to MapShape's own clone, not to the field-by-field clone above.
	 */
	public MapShape toMapShape() {
		return super.clone();
	}

	/**
	 * An airspace with a top sorts before one without. Two bounded airspaces compare numerically,
	 * e.g. 2500 before 4500. Two unbounded ones compare by name, with null treated as an empty
	 * string.
	 */
	@Override
	public int compareTo(AirspaceAreaDTO o) {
		if ((topAltitude == null) && (o.getTopAltitude() == null)) {
			return StringUtil.nullToEmpty(name).compareTo(StringUtil.nullToEmpty(o.getName()));
		} else if ((topAltitude != null) && (o.getTopAltitude() == null)) {
			return -1;
		} else if ((topAltitude == null) && (o.getTopAltitude() != null)) {
			return 1;
		}
		return topAltitude.compareTo(o.getTopAltitude());
	}

	/**
	 * Return true if the given altitude lies within the vertical limits of this
	 * airspace
	 * 
	 * @param alt
	 *            - airplane altitude
	 */
	public boolean containsPlaneAtAltitude(int alt) {
		// Both bounds are inclusive, and a null bound leaves that side open. With limits
		// 1000..3000, an altitude of 1000 or 3000 is inside and 3001 is not. Unlike
		// isBottomUnlimited, a bottom of 0 still applies here, so an altitude of -10 is outside.
		if (topAltitude == null && bottomAltitude == null) {
			return true;
		} else if (topAltitude != null && bottomAltitude != null) {
			return alt >= bottomAltitude && alt <= topAltitude;
		} else if (topAltitude == null && bottomAltitude != null) {
			return alt >= bottomAltitude;
		} else if (topAltitude != null && bottomAltitude == null) {
			return alt <= topAltitude;
		}
		return false;
	}

}
