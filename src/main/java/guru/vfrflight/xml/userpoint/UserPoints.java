package main.java.guru.vfrflight.xml.userpoint;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="point" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="lat" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *                   &lt;element name="latHem" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="lon" type="{http://www.w3.org/2001/XMLSchema}double"/>
 *                   &lt;element name="lonHem" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="altitude" type="{http://www.w3.org/2001/XMLSchema}double" nillable="true"/>
 *                   &lt;element name="frequency" type="{http://www.w3.org/2001/XMLSchema}double" nillable="true"/>
 *                 &lt;/sequence>
 *                 &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                 &lt;attribute name="tags" type="{http://www.w3.org/2001/XMLSchema}string" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"point"})
@XmlRootElement(name = "userPoints")
public class UserPoints {

  // Root of a userPoints document. Each entry is one point element, kept in document order. The
  // list stays null until getPoint() is called or unmarshalling adds a point. A null list and an
  // empty list both marshal to a root with no point elements.
  protected List<Point> point;

  /**
   * Gets the value of the point property.
   *
   * <p>This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the point property.
   *
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getPoint().add(newItem);
   * </pre>
   *
   *
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link UserPoints.Point }
   *
   *
   * @return {@link List< UserPoints.Point >}
   */
  public List<Point> getPoint() {
    // Created lazily, so callers never get null. The field itself is returned, not a copy, so
    // anything added to it is marshalled with the root.
    if (point == null) {
      point = new ArrayList<Point>();
    }
    return point;
  }


  /**
   * <p>Java class for anonymous complex type.
   *
   * <p>The following schema fragment specifies the expected content contained within this class.
   *
   * <pre>
   * &lt;complexType>
   *   &lt;complexContent>
   *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
   *       &lt;sequence>
   *         &lt;element name="lat" type="{http://www.w3.org/2001/XMLSchema}double"/>
   *         &lt;element name="latHem" type="{http://www.w3.org/2001/XMLSchema}string"/>
   *         &lt;element name="lon" type="{http://www.w3.org/2001/XMLSchema}double"/>
   *         &lt;element name="lonHem" type="{http://www.w3.org/2001/XMLSchema}string"/>
   *         &lt;element name="altitude" type="{http://www.w3.org/2001/XMLSchema}double" nillable="true"/>
   *         &lt;element name="frequency" type="{http://www.w3.org/2001/XMLSchema}double" nillable="true"/>
   *       &lt;/sequence>
   *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
   *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
   *       &lt;attribute name="tags" type="{http://www.w3.org/2001/XMLSchema}string" />
   *     &lt;/restriction>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   *
   *
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {"lat", "latHem", "lon", "lonHem", "altitude", "frequency"})
  public static class Point {

    // One point element. Child elements are written in propOrder order, which must keep to the
    // schema sequence; moving the fields does not change the output, but editing propOrder does.
    // lat and lon are primitives, so an absent element leaves 0.0 rather than null. Hemisphere is
    // held apart in latHem and lonHem as plain strings, with nothing here tying them to the sign
    // of lat or lon.
    protected double lat;
    @XmlElement(required = true)
    protected String latHem;
    protected double lon;
    @XmlElement(required = true)
    protected String lonHem;
    // Required and nillable: the element is always written, and a null value marshals as an empty
    // element with xsi:nil="true" instead of being left out. On reading, xsi:nil gives null here.
    @XmlElement(required = true, type = Double.class, nillable = true)
    protected Double altitude;
    // Same nil rule as altitude: written even when null, and read back as null.
    @XmlElement(required = true, type = Double.class, nillable = true)
    protected Double frequency;
    // The required flag only takes effect when a schema is set on the marshaller or unmarshaller.
    // Otherwise a null name is accepted and the attribute is simply left out.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    // Optional. When null, the attribute is left out on marshal. tags is kept as one string, and
    // nothing in this class splits it.
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "tags")
    protected String tags;

    /**
     * Gets the value of the lat property.
     *
     * @return {@link double }
     */
    public double getLat() {
      return lat;
    }

    /**
     * Sets the value of the lat property.
     *
     * @param value
     *          allowed object is
     *          {@link double }
     *
     */
    public void setLat(double value) {
      lat = value;
    }

    /**
     * Gets the value of the latHem property.
     *
     * @return {@link String }
     */
    public String getLatHem() {
      return latHem;
    }

    /**
     * Sets the value of the latHem property.
     *
     * @param value
     *          allowed object is
     *          {@link String }
     *
     */
    public void setLatHem(String value) {
      latHem = value;
    }

    /**
     * Gets the value of the lon property.
     *
     * @return {@link double }
     */
    public double getLon() {
      return lon;
    }

    /**
     * Sets the value of the lon property.
     *
     * @param value
     *          allowed object is
     *          {@link double }
     *
     */
    public void setLon(double value) {
      lon = value;
    }

    /**
     * Gets the value of the lonHem property.
     *
     * @return {@link String }
     */
    public String getLonHem() {
      return lonHem;
    }

    /**
     * Sets the value of the lonHem property.
     *
     * @param value
     *          allowed object is
     *          {@link String }
     *
     */
    public void setLonHem(String value) {
      lonHem = value;
    }

    /**
     * Gets the value of the altitude property.
     *
     * @return {@link Double }
     */
    public Double getAltitude() {
      // Can return null, both on a new Point and when the element was nil; check before unboxing.
      return altitude;
    }

    /**
     * Sets the value of the altitude property.
     *
     * @param value
     *          allowed object is
     *          {@link Double }
     *
     */
    public void setAltitude(Double value) {
      altitude = value;
    }

    /**
     * Gets the value of the frequency property.
     *
     * @return {@link Double }
     */
    public Double getFrequency() {
      return frequency;
    }

    /**
     * Sets the value of the frequency property.
     *
     * @param value
     *          allowed object is
     *          {@link Double }
     *
     */
    public void setFrequency(Double value) {
      frequency = value;
    }

    /**
     * Gets the value of the name property.
     *
     * @return {@link String }
     */
    public String getName() {
      return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *          allowed object is
     *          {@link String }
     *
     */
    public void setName(String value) {
      name = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return {@link String }
     */
    public String getType() {
      return type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value
     *          allowed object is
     *          {@link String }
     *
     */
    public void setType(String value) {
      type = value;
    }

    /**
     * Gets the value of the tags property.
     *
     * @return {@link String }
     */
    public String getTags() {
      return tags;
    }

    /**
     * Sets the value of the tags property.
     *
     * @param value
     *          allowed object is
     *          {@link String }
     *
     */
    public void setTags(String value) {
      tags = value;
    }

  }

}
