/**
 * Places the elements of this package's classes, nested ones included, in the KML namespace.
 */
@XmlSchema(namespace = "http://www.opengis.net/kml/2.2", elementFormDefault = XmlNsForm.QUALIFIED)
package main.java.guru.vfrflight.xml.kml;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
