package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.AirspaceArea;
import main.java.guru.vfrflight.core.sql.entity.AirspaceAreaVertex;
import main.java.guru.vfrflight.core.sql.type.AirspaceType;
import main.java.guru.vfrflight.core.sql.type.AltitudeType;
import main.java.guru.vfrflight.util.FormatUtil;

/**
 * JAXB requires propOrder to name every mapped property, so renaming, adding or removing a
 * property without updating this list fails at context creation. The empty type name makes this an
 * anonymous type.
 */
@XmlType(name = "", propOrder = { "name", "type", "bottomAlt", "bottomAltType", "topAlt", "topAltType",
	"circleCenterPos", "circleRadius", "vertices", "verticesList", "remark" })
public class AirspaceAreaXml implements Serializable {
	private static final long serialVersionUID = -9203693083868961201L;

	private String name;
	private String remark;
	private Integer bottomAlt;
	private Integer topAlt;
	private AltitudeType bottomAltType;
	private AltitudeType topAltType;
	private Double circleRadius;
	private String circleCenterPos;
	private AirspaceType type;
	private String verticesList;

	// This field is mapped directly because the entity-typed getVertices is @XmlTransient. Its
	// value is a wrapper, so the XML nests the vertex entries one level inside a vertices element.
	@XmlElement(name = "vertices", required = false)
	private VerticesWrapper vertices;

	public AirspaceAreaXml() {
	}

	// Builds the XML form of an entity. The entity's getVertices() is dereferenced without a null
	// check, so it must return a list, which may be empty.
	public AirspaceAreaXml(final AirspaceArea airspaceArea) {
	    name = airspaceArea.getName();
	    type = airspaceArea.getType();
	    bottomAlt = airspaceArea.getBottomAltitude();
	    bottomAltType = airspaceArea.getBottomAltitudeType();
	    topAlt = airspaceArea.getTopAltitude();
	    topAltType = airspaceArea.getTopAltitudeType();
	    // The centre is written only when both coordinates exist. If either is null,
	    // circleCenterPos stays null and the element is omitted.
	    if (airspaceArea.getCircleCenterLat() != null && airspaceArea.getCircleCenterLon() != null) {
		// Both coordinates go into one string, latitude first, joined by a single comma.
		circleCenterPos = FormatUtil.formatAixmGpsLat(airspaceArea.getCircleCenterLat()) + "," + FormatUtil.formatAixmGpsLon(airspaceArea.getCircleCenterLon());
	    }
	    circleRadius = airspaceArea.getRadius();
	    remark = airspaceArea.getRemark();

	    // An empty vertex list leaves the wrapper null, so no vertices element is written at all
	    // rather than an empty one.
	    if (airspaceArea.getVertices().size() > 0) {
		setVertices(airspaceArea.getVertices());
	    }
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@XmlAttribute(name = "name", required = true)
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param name
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(final String name) {
		this.name = name;
	}

	/**
	 * Gets the value of the remark property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@XmlElement(name = "remark", required = false)
	public String getRemark() {
		return remark;
	}

	/**
	 * Sets the value of the remark property.
	 * 
	 * @param remark
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemark(final String remark) {
		this.remark = remark;
	}

	/**
	 * @return the bottomAlt
	 */
	@XmlElement(name = "bottomAlt", required = false)
	public Integer getBottomAlt() {
		return bottomAlt;
	}

	/**
	 * @param bottomAlt
	 *            the bottomAlt to set
	 */
	public void setBottomAlt(final Integer bottomAlt) {
		this.bottomAlt = bottomAlt;
	}

	/**
	 * @return the topAlt
	 */
	@XmlElement(name = "topAlt", required = false)
	public Integer getTopAlt() {
		return topAlt;
	}

	/**
	 * @param topAlt
	 *            the topAlt to set
	 */
	public void setTopAlt(final Integer topAlt) {
		this.topAlt = topAlt;
	}

	/**
	 * @return the bottomAltType
	 */
	@XmlElement(name = "bottomAltType", required = false)
	public AltitudeType getBottomAltType() {
		return bottomAltType;
	}

	/**
	 * @param bottomAltType
	 *            the bottomAltType to set
	 */
	public void setBottomAltType(final AltitudeType bottomAltType) {
		this.bottomAltType = bottomAltType;
	}

	/**
	 * @return the topAltType
	 */
	@XmlElement(name = "topAltType", required = false)
	public AltitudeType getTopAltType() {
		return topAltType;
	}

	/**
	 * @param topAltType
	 *            the topAltType to set
	 */
	public void setTopAltType(final AltitudeType topAltType) {
		this.topAltType = topAltType;
	}

	/**
	 * @return the circleRadius
	 */
	@XmlElement(name = "circleRadius", required = false)
	public Double getCircleRadius() {
		return circleRadius;
	}

	/**
	 * @param circleRadius
	 *            the circleRadius to set
	 */
	public void setCircleRadius(final Double circleRadius) {
		this.circleRadius = circleRadius;
	}

	/**
	 * @return the circleCenterPos
	 */
	@XmlElement(name = "circleCenterPos", required = false)
	public String getCircleCenterPos() {
		return circleCenterPos;
	}

	/**
	 * @param circleCenterPos
	 *            the circleCenterPos to set
	 */
	public void setCircleCenterPos(final String circleCenterPos) {
		this.circleCenterPos = circleCenterPos;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link AirspaceType }
	 * 
	 */
	@XmlAttribute(name = "type", required = true)
	public AirspaceType getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param type
	 *            allowed object is {@link AirspaceType }
	 * 
	 */
	public void setType(final AirspaceType type) {
		this.type = type;
	}

	/**
	 * Gets the value of the verticesList property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@XmlElement(name = "verticesList", required = false)
	public String getVerticesList() {
		return verticesList;
	}

	/**
	 * Sets the value of the verticesList property.
	 * 
	 * @param verticesList
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVerticesList(final String verticesList) {
		this.verticesList = verticesList;
	}

	/**
	 * Holds the vertex elements inside the vertices element.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class VerticesWrapper implements Serializable {
		private List<AirspaceAreaVertexXml> vertex;

		public List<AirspaceAreaVertexXml> getVertices() {
			// The list is created lazily, so the getter never returns null, even after reading XML
			// that had no vertex children.
			if (vertex == null) {
				vertex = new ArrayList<AirspaceAreaVertexXml>();
			}
			return vertex;
		}

		public void setVertices(final List<AirspaceAreaVertexXml> vertices) {
			this.vertex = vertices;
		}

		@Override
		public String toString() {
			final StringBuilder builder = new StringBuilder();
			builder.append(vertex);
			return builder.toString();
		}
	}

	// The wrapper is created before the null check, so a null argument still yields an empty
	// vertices element. A non-null list replaces any previous entries rather than appending, and
	// the order of the input is kept.
	public void setVertices(final List<AirspaceAreaVertex> vertices) {
		if (this.vertices == null) {
			this.vertices = new VerticesWrapper();
		}

		if (vertices != null) {
			final List<AirspaceAreaVertexXml> list = new ArrayList<AirspaceAreaVertexXml>(vertices.size());
			for (final AirspaceAreaVertex vertex : vertices) {
				list.add(new AirspaceAreaVertexXml(vertex));
			}
			this.vertices.setVertices(list);
		}
	}

	// @XmlTransient keeps JAXB from mapping this entity-typed pair. Each call builds a new list,
	// so changes to the result do not affect this object. It is empty when no wrapper exists.
	@XmlTransient
	public List<AirspaceAreaVertex> getVertices() {
		final List<AirspaceAreaVertex> list = new ArrayList<AirspaceAreaVertex>();
		if (vertices != null) {
			for (final AirspaceAreaVertexXml vertex : vertices.getVertices()) {
				list.add(new AirspaceAreaVertex(vertex));
			}
		}
		return list;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("AirspaceAreaXml [name=");
		builder.append(name);
		builder.append(", remark=");
		builder.append(remark);
		builder.append(", bottomAlt=");
		builder.append(bottomAlt);
		builder.append(", topAlt=");
		builder.append(topAlt);
		builder.append(", bottomAltType=");
		builder.append(bottomAltType);
		builder.append(", topAltType=");
		builder.append(topAltType);
		builder.append(", circleRadius=");
		builder.append(circleRadius);
		builder.append(", circleCenterPos=");
		builder.append(circleCenterPos);
		builder.append(", type=");
		builder.append(type);
		builder.append(", verticesList=");
		builder.append(verticesList);
		builder.append(", vertices=");
		builder.append(vertices);
		builder.append("]");
		return builder.toString();
	}
}
