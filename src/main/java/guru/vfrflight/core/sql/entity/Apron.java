/*
 * JPA entity for one row of the aprons table, linking an apron to its airport and to its ordered
 * list of vertices. The DDL constants create and drop that table and the sequence that supplies
 * its ids. The foreign key means the airports table must exist before CREATE_QUERY runs, and
 * aprons must be dropped before airports.
 */
package main.java.guru.vfrflight.core.sql.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import main.java.guru.vfrflight.core.sql.entity.xml.ApronXml;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "APRONS")
public class Apron implements Serializable {

    private static final long serialVersionUID = 5560159018516591570L;

    public static final String CREATE_QUERY = "CREATE CACHED TABLE aprons ( " + "id INTEGER, "
            + "airport_id INTEGER, " + "PRIMARY KEY (id), "
            + "FOREIGN KEY (airport_id) REFERENCES airports (id))";

    public static final String DROP_QUERY = "DROP TABLE aprons ";
    public static final String ID_SEQ_CREATE_QUERY = "CREATE SEQUENCE aprons_id_seq START WITH 1 INCREMENT BY 1";
    public static final String ID_SEQ_DROP_QUERY = "DROP SEQUENCE aprons_id_seq";

    private Integer id;
    private Airport airport;
    private List<ApronVertex> vertices;

    public Apron() {
    }

    /**
     * Vertices are taken only from a non-empty list; otherwise the field stays null and
     * getVertices creates an empty list on first call.
     */
    public Apron(final ApronXml xml) {
        if (xml.getVertices() != null && xml.getVertices().size() > 0) {
            setVertices(xml.getVertices());
        }
    }

    /**
     * Annotations sit on getters, so Hibernate uses property access; each new id is drawn from
     * aprons_id_seq, which must already exist.
     */
    @Id
    @GenericGenerator(name = "generator", strategy = "sequence-identity", parameters = @Parameter(name = "sequence", value = "aprons_id_seq"))
    @GeneratedValue(generator = "generator")
    @Column(name = "ID", nullable = false)
    public Integer getId() {
        return id;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "AIRPORT_ID")
    public Airport getAirport() {
        return airport;
    }

    public void setAirport(final Airport airport) {
        this.airport = airport;
    }

    /**
     * mappedBy makes ApronVertex own the link, so adding to this list alone does not persist the
     * relation.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "apron")
    public List<ApronVertex> getVertices() {
        if (vertices == null) {
            this.vertices = new ArrayList<ApronVertex>();
        }
        return vertices;
    }

    public void setVertices(final List<ApronVertex> vertices) {
        this.vertices = vertices;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Reads the field directly, so it can print null, and leaves out airport so printing never
        // loads the lazy association.
        builder.append("Apron [vertices=");
        builder.append(vertices);
        builder.append("]");
        return builder.toString();
    }
}
