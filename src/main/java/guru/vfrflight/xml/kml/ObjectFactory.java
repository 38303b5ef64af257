/*
 * Marked with @XmlRegistry so that JAXB, when given this package, can find and create every class
 * of the kml tree. It has one create method for each of the classes in Kml, from the root down to
 * HotSpot and Pair. Each method returns a new instance with all fields at their defaults and lists
 * still null until first requested.
 */
package main.java.guru.vfrflight.xml.kml;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public Kml createKml() {
        return new Kml();
    }

    public Kml.Document createKmlDocument() {
        return new Kml.Document();
    }

    public Kml.Document.Folder createKmlDocumentFolder() {
        return new Kml.Document.Folder();
    }

    public Kml.Document.Folder.Placemark createKmlDocumentFolderPlacemark() {
        return new Kml.Document.Folder.Placemark();
    }

    public Kml.Document.Style createKmlDocumentStyle() {
        return new Kml.Document.Style();
    }

    public Kml.Document.Style.IconStyle createKmlDocumentStyleIconStyle() {
        return new Kml.Document.Style.IconStyle();
    }

    public Kml.Document.StyleMap createKmlDocumentStyleMap() {
        return new Kml.Document.StyleMap();
    }

    public Kml.Document.Folder.Placemark.LookAt createKmlDocumentFolderPlacemarkLookAt() {
        return new Kml.Document.Folder.Placemark.LookAt();
    }

    public Kml.Document.Folder.Placemark.Point createKmlDocumentFolderPlacemarkPoint() {
        return new Kml.Document.Folder.Placemark.Point();
    }

    public Kml.Document.Folder.Placemark.LineString createKmlDocumentFolderPlacemarkLineString() {
        return new Kml.Document.Folder.Placemark.LineString();
    }

    public Kml.Document.Style.LineStyle createKmlDocumentStyleLineStyle() {
        return new Kml.Document.Style.LineStyle();
    }

    public Kml.Document.Style.PolyStyle createKmlDocumentStylePolyStyle() {
        return new Kml.Document.Style.PolyStyle();
    }

    public Kml.Document.Style.IconStyle.Icon createKmlDocumentStyleIconStyleIcon() {
        return new Kml.Document.Style.IconStyle.Icon();
    }

    public Kml.Document.Style.IconStyle.HotSpot createKmlDocumentStyleIconStyleHotSpot() {
        return new Kml.Document.Style.IconStyle.HotSpot();
    }

    public Kml.Document.StyleMap.Pair createKmlDocumentStyleMapPair() {
        return new Kml.Document.StyleMap.Pair();
    }
}
