package main.java.guru.vfrflight.xml.osm.query;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB reads this registry when a context is built from the package name. It is kept in step with
 * Osm: Osm and each of its nested types has a create method here.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: main.java.guru.vfrflight.xml.osm.query
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Osm }
     */
    public Osm createOsm() {
        return new Osm();
    }

    /**
     * Create an instance of {@link Osm.Node }
     */
    public Osm.Node createOsmNode() {
        return new Osm.Node();
    }

    /**
     * Create an instance of {@link Osm.Meta }
     */
    public Osm.Meta createOsmMeta() {
        return new Osm.Meta();
    }

    /**
     * Create an instance of {@link Osm.Node.Tag }
     */
    public Osm.Node.Tag createOsmNodeTag() {
        return new Osm.Node.Tag();
    }
}
