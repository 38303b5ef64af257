/*
 * Converts an apron's vertex list to and from JAXB form. The constructor passes the entity's
 * vertices to setVertices, which turns each one into an ApronVertexXml held in a VertexWrapper.
 * getVertices rebuilds entity vertices from that wrapper. Only the wrapper field is mapped to XML;
 * the entity-facing getter is transient.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.Apron;
import main.java.guru.vfrflight.core.sql.entity.ApronVertex;

@XmlType(name = "", propOrder = { "Vertices" })
public class ApronXml implements Serializable {
	private static final long serialVersionUID = -5154988513612326674L;

	@XmlElement(name = "Vertices", required = false)
	private VertexWrapper Vertices;

	public ApronXml() {
	}

	public ApronXml(final Apron apron) {
		// An apron with a null or empty vertex list leaves the wrapper null, so no Vertices
		// element is written.
		if (apron.getVertices() != null && apron.getVertices().size() > 0) {
			setVertices(apron.getVertices());
		}
	}

	/**
	 * Holds the Vertex elements inside the Vertices element.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class VertexWrapper implements Serializable {
		private List<ApronVertexXml> Vertex;

		/**
		 * Creates the list on first access, so getVertices never iterates over null.
		 */
		public List<ApronVertexXml> getVertex() {
			if (Vertex == null) {
				Vertex = new ArrayList<ApronVertexXml>();
			}
			return this.Vertex;
		}

		public void setVertex(final List<ApronVertexXml> Vertices) {
			this.Vertex = Vertices;
		}
	}

	public void setVertices(final List<ApronVertex> vertices) {
		// The wrapper is created even when vertices is null, so a null argument still yields a
		// Vertices element, just an empty one.
		if (Vertices == null) {
			Vertices = new VertexWrapper();
		}

		if (vertices != null) {
			// Builds a new list sized to the input, keeping vertex order, so later additions to
			// the caller's list do not reach the wrapper.
			final List<ApronVertexXml> list = new ArrayList<ApronVertexXml>(vertices.size());
			for (final ApronVertex vertex : vertices) {
				list.add(new ApronVertexXml(vertex));
			}
			this.Vertices.setVertex(list);
		}
	}

	@XmlTransient
	public List<ApronVertex> getVertices() {
		// Returns a new list on each call; with no wrapper it is empty, never null.
		final List<ApronVertex> list = new ArrayList<ApronVertex>();
		if (Vertices != null) {
			for (final ApronVertexXml vertex : Vertices.getVertex()) {
				list.add(new ApronVertex(vertex));
			}
		}
		return list;
	}
}
