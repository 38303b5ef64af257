/*
 * JAXB object registry that hands out new, empty Mrts and Mrts.Mrt instances when this package is
 * unmarshalled.
 */
package main.java.guru.vfrflight.xml.mrt;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Mrts createMrts() {
        return new Mrts();
    }

    public Mrts.Mrt createMrtsMrt() {
        return new Mrts.Mrt();
    }
}
