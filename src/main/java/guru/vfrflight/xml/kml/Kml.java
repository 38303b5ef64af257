/*
 * Mirrors a KML document as JAXB-bound classes. A kml root holds one Document, which holds a name,
 * one StyleMap, any number of Style entries and one Folder of Placemarks. Each Placemark may carry
 * a LookAt view, a Point and a LineString, and names a style through styleUrl; StyleMap pairs also
 * name styles. The id values set on Style and StyleMap are therefore what those references must
 * match. All classes use field access, so element order comes from each propOrder, and element
 * names come from the @XmlElement name or, where none is given, from the field name itself.
 */
package main.java.guru.vfrflight.xml.kml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "document" })
@XmlRootElement(name = "kml")
public class Kml {

    @XmlElement(name = "Document", required = true)
    protected Kml.Document document;

    public Kml.Document getDocument() {
        return this.document;
    }

    public void setDocument(Kml.Document value) {
        this.document = value;
    }

    // Children are written as name, then the StyleMap, then every Style, then the Folder, in the
    // order propOrder sets. Reordering propOrder reorders the output.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = { "name", "styleMap", "style", "folder" })
    public static class Document {

        // No element name is given, so the element is named name after the field. Renaming the
        // field would change the XML.
        @XmlElement(required = true)
        protected String name;
        // Only one StyleMap is held here, while Style may repeat.
        @XmlElement(name = "StyleMap", required = true)
        protected Kml.Document.StyleMap styleMap;
        // Each list entry is written as its own Style element, in list order. A null or empty list
        // writes none.
        @XmlElement(name = "Style")
        protected List<Kml.Document.Style> style;
        @XmlElement(name = "Folder", required = true)
        protected Kml.Document.Folder folder;

        public Document() {
        }

        public String getName() {
            return this.name;
        }

        public void setName(String value) {
            this.name = value;
        }

        public Kml.Document.StyleMap getStyleMap() {
            return this.styleMap;
        }

        public void setStyleMap(Kml.Document.StyleMap value) {
            this.styleMap = value;
        }

        // Creates the list on the first call and returns the live list, so callers add styles to
        // it directly; there is no setter. Unmarshalling fills the field without calling this
        // method.
        public List<Kml.Document.Style> getStyle() {
            if(this.style == null) {
                this.style = new ArrayList<>();
            }

            return this.style;
        }

        public Kml.Document.Folder getFolder() {
            return this.folder;
        }

        public void setFolder(Kml.Document.Folder value) {
            this.folder = value;
        }

        // The Folder writes name, description and open, followed by every Placemark in list order.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "name", "description", "open", "placemark" })
        public static class Folder {

            @XmlElement(required = true)
            protected String name;
            @XmlElement(required = true)
            protected String description;
            // This field has no annotation, but field access still binds it, as an element named
            // open. Being an int, it is always written, as 0 when it was never set.
            protected int open;
            @XmlElement(name = "Placemark")
            protected List<Kml.Document.Folder.Placemark> placemark;

            public Folder() {
            }

            public String getName() {
                return this.name;
            }

            public void setName(String value) {
                this.name = value;
            }

            public String getDescription() {
                return this.description;
            }

            public void setDescription(String value) {
                this.description = value;
            }

            public int getOpen() {
                return this.open;
            }

            public void setOpen(int value) {
                this.open = value;
            }

            // Works the same way as getStyle: the list is created on first use and returned live,
            // so placemarks are added through it.
            public List<Kml.Document.Folder.Placemark> getPlacemark() {
                if(this.placemark == null) {
                    this.placemark = new ArrayList<>();
                }

                return this.placemark;
            }

            // LookAt, Point and LineString are each optional, and whichever is null is left out.
            // One placemark can therefore be a point, a line, both or neither.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "name", "lookAt", "description", "styleUrl", "point", "lineString" })
            public static class Placemark {

                @XmlElement(required = true)
                protected String name;
                @XmlElement(name = "LookAt")
                protected Kml.Document.Folder.Placemark.LookAt lookAt;
                // Without @XmlElement this is still bound as an element named description, but
                // unlike name and styleUrl it is not marked required.
                protected String description;
                // In KML this names a Style or StyleMap by its id, written as # followed by the
                // id. The value is stored as given, with no check that such an id exists in the
                // Document.
                @XmlElement(required = true)
                protected String styleUrl;
                @XmlElement(name = "Point")
                protected Kml.Document.Folder.Placemark.Point point;
                @XmlElement(name = "LineString")
                protected Kml.Document.Folder.Placemark.LineString lineString;

                public Placemark() {
                }

                public String getName() {
                    return this.name;
                }

                public void setName(String value) {
                    this.name = value;
                }

                public Kml.Document.Folder.Placemark.LookAt getLookAt() {
                    return this.lookAt;
                }

                public void setLookAt(Kml.Document.Folder.Placemark.LookAt value) {
                    this.lookAt = value;
                }

                public String getDescription() {
                    return this.description;
                }

                public void setDescription(String value) {
                    this.description = value;
                }

                public String getStyleUrl() {
                    return this.styleUrl;
                }

                public void setStyleUrl(String value) {
                    this.styleUrl = value;
                }

                public Kml.Document.Folder.Placemark.Point getPoint() {
                    return this.point;
                }

                public void setPoint(Kml.Document.Folder.Placemark.Point value) {
                    this.point = value;
                }

                public Kml.Document.Folder.Placemark.LineString getLineString() {
                    return this.lineString;
                }

                public void setLineString(Kml.Document.Folder.Placemark.LineString value) {
                    this.lineString = value;
                }

                // The extrude and tessellate fields are ints written as elements named after the
                // fields, 0 when unset. KML reads them as flags, so a value of 1 turns each one
                // on.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "extrude", "tessellate", "altitudeMode", "coordinates" })
                public static class LineString {

                    protected int extrude;
                    protected int tessellate;
                    @XmlElement(required = true)
                    protected String altitudeMode;
                    // One string holds the whole coordinate list. In KML the tuples are
                    // longitude,latitude,altitude separated by whitespace, and nothing here builds
                    // or checks that text.
                    @XmlElement(required = true)
                    protected String coordinates;

                    public LineString() {
                    }

                    public int getExtrude() {
                        return this.extrude;
                    }

                    public void setExtrude(int value) {
                        this.extrude = value;
                    }

                    public int getTessellate() {
                        return this.tessellate;
                    }

                    public void setTessellate(int value) {
                        this.tessellate = value;
                    }

                    public String getAltitudeMode() {
                        return this.altitudeMode;
                    }

                    public void setAltitudeMode(String value) {
                        this.altitudeMode = value;
                    }

                    public String getCoordinates() {
                        return this.coordinates;
                    }

                    public void setCoordinates(String value) {
                        this.coordinates = value;
                    }
                }

                // All six values are unannotated primitives, so each is always written, in
                // propOrder order, as an element named after its field, and an unset one appears
                // as 0. Only altitude is an int, so it cannot hold a fractional altitude.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "longitude", "latitude", "altitude", "heading", "tilt", "range" })
                public static class LookAt {

                    protected float longitude;
                    protected float latitude;
                    protected int altitude;
                    protected float heading;
                    protected float tilt;
                    protected float range;

                    public LookAt() {
                    }

                    public float getLongitude() {
                        return this.longitude;
                    }

                    public void setLongitude(float value) {
                        this.longitude = value;
                    }

                    public float getLatitude() {
                        return this.latitude;
                    }

                    public void setLatitude(float value) {
                        this.latitude = value;
                    }

                    public int getAltitude() {
                        return this.altitude;
                    }

                    public void setAltitude(int value) {
                        this.altitude = value;
                    }

                    public float getHeading() {
                        return this.heading;
                    }

                    public void setHeading(float value) {
                        this.heading = value;
                    }

                    public float getTilt() {
                        return this.tilt;
                    }

                    public void setTilt(float value) {
                        this.tilt = value;
                    }

                    public float getRange() {
                        return this.range;
                    }

                    public void setRange(float value) {
                        this.range = value;
                    }
                }

                // Here coordinates holds a single longitude,latitude,altitude tuple as text, and
                // altitudeMode is passed through unchanged as a string.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "altitudeMode", "coordinates" })
                public static class Point {

                    @XmlElement(required = true)
                    protected String altitudeMode;
                    @XmlElement(required = true)
                    protected String coordinates;

                    public Point() {
                    }

                    public String getAltitudeMode() {
                        return this.altitudeMode;
                    }

                    public void setAltitudeMode(String value) {
                        this.altitudeMode = value;
                    }

                    public String getCoordinates() {
                        return this.coordinates;
                    }

                    public void setCoordinates(String value) {
                        this.coordinates = value;
                    }
                }
            }
        }

        // Each of the three sub-styles is optional and omitted when null. The id attribute is the
        // target that a styleUrl or a StyleMap pair points at.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "iconStyle", "lineStyle", "polyStyle" })
        public static class Style {

            @XmlElement(name = "IconStyle")
            protected Kml.Document.Style.IconStyle iconStyle;
            @XmlElement(name = "LineStyle")
            protected Kml.Document.Style.LineStyle lineStyle;
            @XmlElement(name = "PolyStyle")
            protected Kml.Document.Style.PolyStyle polyStyle;
            @XmlAttribute(name = "id")
            protected String id;

            public Style() {
            }

            public Kml.Document.Style.IconStyle getIconStyle() {
                return this.iconStyle;
            }

            public void setIconStyle(Kml.Document.Style.IconStyle value) {
                this.iconStyle = value;
            }

            public Kml.Document.Style.LineStyle getLineStyle() {
                return this.lineStyle;
            }

            public void setLineStyle(Kml.Document.Style.LineStyle value) {
                this.lineStyle = value;
            }

            public Kml.Document.Style.PolyStyle getPolyStyle() {
                return this.polyStyle;
            }

            public void setPolyStyle(Kml.Document.Style.PolyStyle value) {
                this.polyStyle = value;
            }

            public String getId() {
                return this.id;
            }

            public void setId(String value) {
                this.id = value;
            }

            // The scale field is an unannotated float, so it is always written, as 0 when unset.
            // The icon and hotSpot fields are marked required, but their setters accept null.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "scale", "icon", "hotSpot" })
            public static class IconStyle {

                protected float scale;
                @XmlElement(name = "Icon", required = true)
                protected Kml.Document.Style.IconStyle.Icon icon;
                // No name is given, so the element is named hotSpot after the field, which matches
                // the KML element's spelling.
                @XmlElement(required = true)
                protected Kml.Document.Style.IconStyle.HotSpot hotSpot;

                public IconStyle() {
                }

                public float getScale() {
                    return this.scale;
                }

                public void setScale(float value) {
                    this.scale = value;
                }

                public Kml.Document.Style.IconStyle.Icon getIcon() {
                    return this.icon;
                }

                public void setIcon(Kml.Document.Style.IconStyle.Icon value) {
                    this.icon = value;
                }

                public Kml.Document.Style.IconStyle.HotSpot getHotSpot() {
                    return this.hotSpot;
                }

                public void setHotSpot(Kml.Document.Style.IconStyle.HotSpot value) {
                    this.hotSpot = value;
                }

                // Here x, y, xunits and yunits are attributes of the hotSpot element, and value is
                // its text content. The x and y fields are boxed Integers, so an unset coordinate
                // stays null and its attribute is left out instead of being written as 0.
                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "value" })
                public static class HotSpot {

                    @XmlValue
                    protected String value;
                    @XmlAttribute(name = "x")
                    protected Integer x;
                    @XmlAttribute(name = "y")
                    protected Integer y;
                    @XmlAttribute(name = "xunits")
                    protected String xunits;
                    @XmlAttribute(name = "yunits")
                    protected String yunits;

                    public HotSpot() {
                    }

                    public String getValue() {
                        return this.value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public Integer getX() {
                        return this.x;
                    }

                    public void setX(Integer value) {
                        this.x = value;
                    }

                    public Integer getY() {
                        return this.y;
                    }

                    public void setY(Integer value) {
                        this.y = value;
                    }

                    public String getXunits() {
                        return this.xunits;
                    }

                    public void setXunits(String value) {
                        this.xunits = value;
                    }

                    public String getYunits() {
                        return this.yunits;
                    }

                    public void setYunits(String value) {
                        this.yunits = value;
                    }
                }

                @XmlAccessorType(XmlAccessType.FIELD)
                @XmlType(name = "", propOrder = { "href" })
                public static class Icon {

                    // The anyURI type only affects a generated schema. At runtime href is a plain
                    // string, and the setter stores any text without checking it.
                    @XmlElement(required = true)
                    @XmlSchemaType(name = "anyURI")
                    protected String href;

                    public Icon() {
                    }

                    public String getHref() {
                        return this.href;
                    }

                    public void setHref(String value) {
                        this.href = value;
                    }
                }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "color", "width" })
            public static class LineStyle {

                // KML colours are hex text in aabbggrr order. The string is stored as given, with
                // no format check.
                @XmlElement(required = true)
                protected String color;
                // This field is unannotated but still bound, as an element named width, and it is
                // written as 0 when unset.
                protected int width;

                public LineStyle() {
                }

                public String getColor() {
                    return this.color;
                }

                public void setColor(String value) {
                    this.color = value;
                }

                public int getWidth() {
                    return this.width;
                }

                public void setWidth(int value) {
                    this.width = value;
                }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "color" })
            public static class PolyStyle {

                // This holds only a fill colour string, in the same hex form as the LineStyle
                // colour.
                @XmlElement(required = true)
                protected String color;

                public PolyStyle() {
                }

                public String getColor() {
                    return this.color;
                }

                public void setColor(String value) {
                    this.color = value;
                }
            }
        }

        // Pairs are written in list order. The id attribute lets a placemark's styleUrl name this
        // map instead of a single Style.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = { "pair" })
        public static class StyleMap {

            @XmlElement(name = "Pair")
            protected List<Kml.Document.StyleMap.Pair> pair;
            @XmlAttribute(name = "id")
            protected String id;

            public StyleMap() {
            }

            // Like the other list getters, this creates the list lazily and returns it live; pairs
            // are added through it.
            public List<Kml.Document.StyleMap.Pair> getPair() {
                if(this.pair == null) {
                    this.pair = new ArrayList<>();
                }

                return this.pair;
            }

            public String getId() {
                return this.id;
            }

            public void setId(String value) {
                this.id = value;
            }

            // In KML the key selects a state, such as normal or highlight, and styleUrl names the
            // Style used in that state.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "key", "styleUrl" })
            public static class Pair {

                @XmlElement(required = true)
                protected String key;
                @XmlElement(required = true)
                protected String styleUrl;

                public Pair() {
                }

                public String getKey() {
                    return this.key;
                }

                public void setKey(String value) {
                    this.key = value;
                }

                public String getStyleUrl() {
                    return this.styleUrl;
                }

                public void setStyleUrl(String value) {
                    this.styleUrl = value;
                }
            }
        }
    }
}
