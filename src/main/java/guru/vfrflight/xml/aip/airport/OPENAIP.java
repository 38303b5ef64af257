package main.java.guru.vfrflight.xml.aip.airport;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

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
 *         &lt;element ref="{}WAYPOINTS"/>
 *       &lt;/sequence>
 *       &lt;attribute name="VERSION" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="DATAFORMAT" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "waypoints" })
@XmlRootElement(name = "OPENAIP")
public class OPENAIP {

	// With FIELD access JAXB reads and writes these fields directly, so the upper-case getter and
	// setter names play no part in binding and can be renamed without changing the XML. required =
	// true only shapes a generated schema. Unmarshalling without a schema set leaves waypoints
	// null when WAYPOINTS is absent, so callers must check.
	@XmlElement(name = "WAYPOINTS", required = true)
	protected OPENAIP.WAYPOINTS waypoints;
	// VERSION and DATAFORMAT are attributes of the root element and are kept as raw strings with
	// no parsing. An absent attribute leaves null and is omitted again on marshal.
	@XmlAttribute(name = "VERSION")
	protected String version;
	@XmlAttribute(name = "DATAFORMAT")
	protected String dataformat;

	/**
	 * Gets the value of the waypoints property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link OPENAIP.WAYPOINTS }
	 *     
	 */
	public OPENAIP.WAYPOINTS getWAYPOINTS() {
		// Null when the document had no WAYPOINTS element.
		return waypoints;
	}

	/**
	 * Sets the value of the waypoints property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link OPENAIP.WAYPOINTS }
	 *     
	 */
	public void setWAYPOINTS(OPENAIP.WAYPOINTS value) {
		this.waypoints = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getVERSION() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setVERSION(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the dataformat property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDATAFORMAT() {
		return dataformat;
	}

	/**
	 * Sets the value of the dataformat property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDATAFORMAT(String value) {
		this.dataformat = value;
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
	 *         &lt;element ref="{}AIRPORT" maxOccurs="unbounded"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "airport" })
	public static class WAYPOINTS {

		// Every AIRPORT element binds into this one list in document order, with no upper limit.
		// The field name must match the entry in propOrder above. Renaming one without the other
		// makes building the JAXBContext fail.
		@XmlElement(name = "AIRPORT")
		protected List<OPENAIP.WAYPOINTS.AIRPORT> airport;

		/**
		 * Gets the value of the airport property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the airport property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * <pre>
		 *    getAIRPORT().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link OPENAIP.WAYPOINTS.AIRPORT }
		 * 
		 * 
		 */
		public List<OPENAIP.WAYPOINTS.AIRPORT> getAIRPORT() {
			// Created lazily so this getter never returns null. A WAYPOINTS with no AIRPORT
			// children yields an empty list, and the first call on a fresh instance allocates and
			// stores it, so reading also mutates the object.
			if (airport == null) {
				airport = new ArrayList<OPENAIP.WAYPOINTS.AIRPORT>();
			}
			return this.airport;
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
		 *         &lt;element ref="{}COUNTRY"/>
		 *         &lt;element ref="{}NAME"/>
		 *         &lt;element ref="{}ICAO" minOccurs="0"/>
		 *         &lt;element ref="{}GEOLOCATION"/>
		 *         &lt;element ref="{}RADIO" maxOccurs="unbounded" minOccurs="0"/>
		 *         &lt;element ref="{}RWY" maxOccurs="unbounded" minOccurs="0"/>
		 *       &lt;/sequence>
		 *       &lt;attribute name="TYPE" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "country", "name", "icao", "geolocation", "radio", "rwy" })
		public static class AIRPORT {

			// On marshal, child elements are written in propOrder sequence, whatever order the
			// fields are set in. COUNTRY, NAME and GEOLOCATION are marked required, but as with
			// WAYPOINTS a missing one is simply left null on unmarshal.
			@XmlElement(name = "COUNTRY", required = true)
			protected String country;
			@XmlElement(name = "NAME", required = true)
			protected String name;
			// ICAO may be absent (minOccurs 0), so null is an expected value here, not a parse
			// failure.
			@XmlElement(name = "ICAO")
			protected String icao;
			@XmlElement(name = "GEOLOCATION", required = true)
			protected OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION geolocation;
			// RADIO and RWY may be absent or repeat. Both fields stay null until their getters are
			// first called.
			@XmlElement(name = "RADIO")
			protected List<OPENAIP.WAYPOINTS.AIRPORT.RADIO> radio;
			@XmlElement(name = "RWY")
			protected List<OPENAIP.WAYPOINTS.AIRPORT.RWY> rwy;
			// TYPE is an attribute on AIRPORT, while RADIO has a child element also called TYPE.
			// The two share a tag name but bind through different annotations and are independent.
			@XmlAttribute(name = "TYPE")
			protected String type;

			/**
			 * Gets the value of the country property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getCOUNTRY() {
				return country;
			}

			/**
			 * Sets the value of the country property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setCOUNTRY(String value) {
				this.country = value;
			}

			/**
			 * Gets the value of the name property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getNAME() {
				return name;
			}

			/**
			 * Sets the value of the name property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setNAME(String value) {
				this.name = value;
			}

			/**
			 * Gets the value of the icao property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getICAO() {
				return icao;
			}

			/**
			 * Sets the value of the icao property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setICAO(String value) {
				this.icao = value;
			}

			/**
			 * Gets the value of the geolocation property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION }
			 *     
			 */
			public OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION getGEOLOCATION() {
				// Null when GEOLOCATION was missing, so chained calls such as
				// getGEOLOCATION().getLAT() need a check first.
				return geolocation;
			}

			/**
			 * Sets the value of the geolocation property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION }
			 *     
			 */
			public void setGEOLOCATION(OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION value) {
				this.geolocation = value;
			}

			/**
			 * Gets the value of the radio property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the radio property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * <pre>
			 *    getRADIO().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link OPENAIP.WAYPOINTS.AIRPORT.RADIO }
			 * 
			 * 
			 */
			public List<OPENAIP.WAYPOINTS.AIRPORT.RADIO> getRADIO() {
				// Same lazy creation as getAIRPORT(): never null, empty when no RADIO elements
				// were present.
				if (radio == null) {
					radio = new ArrayList<OPENAIP.WAYPOINTS.AIRPORT.RADIO>();
				}
				return this.radio;
			}

			/**
			 * Gets the value of the rwy property.
			 * 
			 * <p>
			 * This accessor method returns a reference to the live list,
			 * not a snapshot. Therefore any modification you make to the
			 * returned list will be present inside the JAXB object.
			 * This is why there is not a <CODE>set</CODE> method for the rwy property.
			 * 
			 * <p>
			 * For example, to add a new item, do as follows:
			 * <pre>
			 *    getRWY().add(newItem);
			 * </pre>
			 * 
			 * 
			 * <p>
			 * Objects of the following type(s) are allowed in the list
			 * {@link OPENAIP.WAYPOINTS.AIRPORT.RWY }
			 * 
			 * 
			 */
			public List<OPENAIP.WAYPOINTS.AIRPORT.RWY> getRWY() {
				// Same lazy creation: never null, empty when the airport had no RWY elements.
				if (rwy == null) {
					rwy = new ArrayList<OPENAIP.WAYPOINTS.AIRPORT.RWY>();
				}
				return this.rwy;
			}

			/**
			 * Gets the value of the type property.
			 * 
			 * @return
			 *     possible object is
			 *     {@link String }
			 *     
			 */
			public String getTYPE() {
				return type;
			}

			/**
			 * Sets the value of the type property.
			 * 
			 * @param value
			 *     allowed object is
			 *     {@link String }
			 *     
			 */
			public void setTYPE(String value) {
				this.type = value;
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
			 *         &lt;element ref="{}LAT"/>
			 *         &lt;element ref="{}LON"/>
			 *         &lt;element ref="{}ELEV"/>
			 *       &lt;/sequence>
			 *     &lt;/restriction>
			 *   &lt;/complexContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "lat", "lon", "elev" })
			public static class GEOLOCATION {

				// Primitive double, so a missing LAT or LON element leaves 0.0. That cannot be
				// told apart from a real value of 0.0.
				@XmlElement(name = "LAT")
				protected double lat;
				@XmlElement(name = "LON")
				protected double lon;
				// ELEV is a nested object so that its number and its UNIT attribute are kept
				// separately.
				@XmlElement(name = "ELEV", required = true)
				protected OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION.ELEV elev;

				/**
				 * Gets the value of the lat property.
				 * 
				 */
				public double getLAT() {
					return lat;
				}

				/**
				 * Sets the value of the lat property.
				 * 
				 */
				public void setLAT(double value) {
					this.lat = value;
				}

				/**
				 * Gets the value of the lon property.
				 * 
				 */
				public double getLON() {
					return lon;
				}

				/**
				 * Sets the value of the lon property.
				 * 
				 */
				public void setLON(double value) {
					this.lon = value;
				}

				/**
				 * Gets the value of the elev property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION.ELEV }
				 *     
				 */
				public OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION.ELEV getELEV() {
					// Null when the ELEV element was missing.
					return elev;
				}

				/**
				 * Sets the value of the elev property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION.ELEV }
				 *     
				 */
				public void setELEV(OPENAIP.WAYPOINTS.AIRPORT.GEOLOCATION.ELEV value) {
					this.elev = value;
				}


				/**
				 * <p>Java class for anonymous complex type.
				 * 
				 * <p>The following schema fragment specifies the expected content contained within this class.
				 * 
				 * <pre>
				 * &lt;complexType>
				 *   &lt;simpleContent>
				 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
				 *       &lt;attribute name="UNIT" type="{http://www.w3.org/2001/XMLSchema}string" />
				 *     &lt;/extension>
				 *   &lt;/simpleContent>
				 * &lt;/complexType>
				 * </pre>
				 * 
				 * 
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "value" })
				public static class ELEV {

					// @XmlValue maps the element's text content. For example, <ELEV
					// UNIT="X">123.5</ELEV> gives value 123.5 and unit "X". No unit conversion is
					// applied, so the number only means something together with unit.
					@XmlValue
					protected double value;
					// Null when the UNIT attribute is absent.
					@XmlAttribute(name = "UNIT")
					protected String unit;

					/**
					 * Gets the value of the value property.
					 * 
					 */
					public double getValue() {
						return value;
					}

					/**
					 * Sets the value of the value property.
					 * 
					 */
					public void setValue(double value) {
						this.value = value;
					}

					/**
					 * Gets the value of the unit property.
					 * 
					 * @return
					 *     possible object is
					 *     {@link String }
					 *     
					 */
					public String getUNIT() {
						return unit;
					}

					/**
					 * Sets the value of the unit property.
					 * 
					 * @param value
					 *     allowed object is
					 *     {@link String }
					 *     
					 */
					public void setUNIT(String value) {
						this.unit = value;
					}

				}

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
			 *         &lt;element ref="{}FREQUENCY"/>
			 *         &lt;element ref="{}TYPE"/>
			 *         &lt;element ref="{}TYPESPEC" minOccurs="0"/>
			 *         &lt;element ref="{}DESCRIPTION" minOccurs="0"/>
			 *       &lt;/sequence>
			 *       &lt;attribute name="CATEGORY" type="{http://www.w3.org/2001/XMLSchema}string" />
			 *     &lt;/restriction>
			 *   &lt;/complexContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "frequency", "type", "typespec", "description" })
			public static class RADIO {

				// Primitive, so a missing FREQUENCY reads as 0.0. Held as a double, the text
				// "123.450" becomes 123.45, and trailing zeros are lost when it is marshalled
				// back.
				@XmlElement(name = "FREQUENCY")
				protected double frequency;
				// Child element of RADIO, unrelated to the TYPE attribute on AIRPORT.
				@XmlElement(name = "TYPE", required = true)
				protected String type;
				// TYPESPEC and DESCRIPTION are optional (minOccurs 0) and are null when absent.
				@XmlElement(name = "TYPESPEC")
				protected String typespec;
				@XmlElement(name = "DESCRIPTION")
				protected String description;
				// CATEGORY is an attribute of RADIO, not a child element. It is null when absent.
				@XmlAttribute(name = "CATEGORY")
				protected String category;

				/**
				 * Gets the value of the frequency property.
				 * 
				 */
				public double getFREQUENCY() {
					return frequency;
				}

				/**
				 * Sets the value of the frequency property.
				 * 
				 */
				public void setFREQUENCY(double value) {
					this.frequency = value;
				}

				/**
				 * Gets the value of the type property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getTYPE() {
					return type;
				}

				/**
				 * Sets the value of the type property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setTYPE(String value) {
					this.type = value;
				}

				/**
				 * Gets the value of the typespec property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getTYPESPEC() {
					return typespec;
				}

				/**
				 * Sets the value of the typespec property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setTYPESPEC(String value) {
					this.typespec = value;
				}

				/**
				 * Gets the value of the description property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getDESCRIPTION() {
					return description;
				}

				/**
				 * Sets the value of the description property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setDESCRIPTION(String value) {
					this.description = value;
				}

				/**
				 * Gets the value of the category property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getCATEGORY() {
					return category;
				}

				/**
				 * Sets the value of the category property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setCATEGORY(String value) {
					this.category = value;
				}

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
			 *         &lt;element ref="{}NAME"/>
			 *         &lt;element ref="{}SFC"/>
			 *         &lt;element ref="{}LENGTH"/>
			 *         &lt;element ref="{}WIDTH"/>
			 *         &lt;element ref="{}STRENGTH" minOccurs="0"/>
			 *         &lt;element ref="{}DIRECTION" maxOccurs="unbounded" minOccurs="0"/>
			 *       &lt;/sequence>
			 *       &lt;attribute name="OPERATIONS" type="{http://www.w3.org/2001/XMLSchema}string" />
			 *     &lt;/restriction>
			 *   &lt;/complexContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "name", "sfc", "length", "width", "strength", "direction" })
			public static class RWY {

				// The runway's own NAME child element, separate from the NAME element of the
				// enclosing AIRPORT.
				@XmlElement(name = "NAME", required = true)
				protected String name;
				@XmlElement(name = "SFC", required = true)
				protected String sfc;
				// LENGTH and WIDTH carry their number and UNIT separately, as ELEV does. They are
				// marked required but are null if missing.
				@XmlElement(name = "LENGTH", required = true)
				protected OPENAIP.WAYPOINTS.AIRPORT.RWY.LENGTH length;
				@XmlElement(name = "WIDTH", required = true)
				protected OPENAIP.WAYPOINTS.AIRPORT.RWY.WIDTH width;
				// Optional, so it may be null. STRENGTH text is kept as a String, so no numeric
				// parsing happens on it, unlike LENGTH and WIDTH.
				@XmlElement(name = "STRENGTH")
				protected OPENAIP.WAYPOINTS.AIRPORT.RWY.STRENGTH strength;
				// One entry per DIRECTION element, in document order. An absent element yields an
				// empty list from getDIRECTION().
				@XmlElement(name = "DIRECTION")
				protected List<OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION> direction;
				// OPERATIONS is an attribute kept as a raw string, null when absent.
				@XmlAttribute(name = "OPERATIONS")
				protected String operations;

				/**
				 * Gets the value of the name property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getNAME() {
					return name;
				}

				/**
				 * Sets the value of the name property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setNAME(String value) {
					this.name = value;
				}

				/**
				 * Gets the value of the sfc property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getSFC() {
					return sfc;
				}

				/**
				 * Sets the value of the sfc property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setSFC(String value) {
					this.sfc = value;
				}

				/**
				 * Gets the value of the length property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.LENGTH }
				 *     
				 */
				public OPENAIP.WAYPOINTS.AIRPORT.RWY.LENGTH getLENGTH() {
					return length;
				}

				/**
				 * Sets the value of the length property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.LENGTH }
				 *     
				 */
				public void setLENGTH(OPENAIP.WAYPOINTS.AIRPORT.RWY.LENGTH value) {
					this.length = value;
				}

				/**
				 * Gets the value of the width property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.WIDTH }
				 *     
				 */
				public OPENAIP.WAYPOINTS.AIRPORT.RWY.WIDTH getWIDTH() {
					return width;
				}

				/**
				 * Sets the value of the width property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.WIDTH }
				 *     
				 */
				public void setWIDTH(OPENAIP.WAYPOINTS.AIRPORT.RWY.WIDTH value) {
					this.width = value;
				}

				/**
				 * Gets the value of the strength property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.STRENGTH }
				 *     
				 */
				public OPENAIP.WAYPOINTS.AIRPORT.RWY.STRENGTH getSTRENGTH() {
					return strength;
				}

				/**
				 * Sets the value of the strength property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.STRENGTH }
				 *     
				 */
				public void setSTRENGTH(OPENAIP.WAYPOINTS.AIRPORT.RWY.STRENGTH value) {
					this.strength = value;
				}

				/**
				 * Gets the value of the direction property.
				 * 
				 * <p>
				 * This accessor method returns a reference to the live list,
				 * not a snapshot. Therefore any modification you make to the
				 * returned list will be present inside the JAXB object.
				 * This is why there is not a <CODE>set</CODE> method for the direction property.
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * <pre>
				 *    getDIRECTION().add(newItem);
				 * </pre>
				 * 
				 * 
				 * <p>
				 * Objects of the following type(s) are allowed in the list
				 * {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION }
				 * 
				 * 
				 */
				public List<OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION> getDIRECTION() {
					// Lazily created, so it is never null. The first call stores an empty list on
					// the runway.
					if (direction == null) {
						direction = new ArrayList<OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION>();
					}
					return this.direction;
				}

				/**
				 * Gets the value of the operations property.
				 * 
				 * @return
				 *     possible object is
				 *     {@link String }
				 *     
				 */
				public String getOPERATIONS() {
					return operations;
				}

				/**
				 * Sets the value of the operations property.
				 * 
				 * @param value
				 *     allowed object is
				 *     {@link String }
				 *     
				 */
				public void setOPERATIONS(String value) {
					this.operations = value;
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
				 *         &lt;element ref="{}RUNS" minOccurs="0"/>
				 *         &lt;element ref="{}LANDINGAIDS" minOccurs="0"/>
				 *       &lt;/sequence>
				 *       &lt;attribute name="TC" type="{http://www.w3.org/2001/XMLSchema}double" />
				 *     &lt;/restriction>
				 *   &lt;/complexContent>
				 * &lt;/complexType>
				 * </pre>
				 * 
				 * 
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "runs", "landingaids" })
				public static class DIRECTION {

					// RUNS and LANDINGAIDS are both optional, so either can be null on any
					// DIRECTION.
					@XmlElement(name = "RUNS")
					protected OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS runs;
					@XmlElement(name = "LANDINGAIDS")
					protected OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.LANDINGAIDS landingaids;
					// Boxed Double, unlike the primitive doubles elsewhere in this tree. An absent
					// TC attribute stays null rather than 0.0, and a null TC is left out when
					// marshalled.
					@XmlAttribute(name = "TC")
					protected Double tc;

					/**
					 * Gets the value of the runs property.
					 * 
					 * @return
					 *     possible object is
					 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS }
					 *     
					 */
					public OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS getRUNS() {
						return runs;
					}

					/**
					 * Sets the value of the runs property.
					 * 
					 * @param value
					 *     allowed object is
					 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS }
					 *     
					 */
					public void setRUNS(OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS value) {
						this.runs = value;
					}

					/**
					 * Gets the value of the landingaids property.
					 * 
					 * @return
					 *     possible object is
					 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.LANDINGAIDS }
					 *     
					 */
					public OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.LANDINGAIDS getLANDINGAIDS() {
						return landingaids;
					}

					/**
					 * Sets the value of the landingaids property.
					 * 
					 * @param value
					 *     allowed object is
					 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.LANDINGAIDS }
					 *     
					 */
					public void setLANDINGAIDS(OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.LANDINGAIDS value) {
						this.landingaids = value;
					}

					/**
					 * Gets the value of the tc property.
					 * 
					 * @return
					 *     possible object is
					 *     {@link Double }
					 *     
					 */
					public Double getTC() {
						// Assigning this result to a double unboxes it and throws
						// NullPointerException when TC was absent.
						return tc;
					}

					/**
					 * Sets the value of the tc property.
					 * 
					 * @param value
					 *     allowed object is
					 *     {@link Double }
					 *     
					 */
					public void setTC(Double value) {
						this.tc = value;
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
					 *         &lt;element ref="{}ILS" minOccurs="0"/>
					 *         &lt;element ref="{}PAPI"/>
					 *       &lt;/sequence>
					 *     &lt;/restriction>
					 *   &lt;/complexContent>
					 * &lt;/complexType>
					 * </pre>
					 * 
					 * 
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "ils", "papi" })
					public static class LANDINGAIDS {

						// ILS is optional and may be null. PAPI is marked required but is still
						// null if the element is missing, since unmarshalling does not enforce it.
						@XmlElement(name = "ILS")
						protected String ils;
						@XmlElement(name = "PAPI", required = true)
						protected String papi;

						/**
						 * Gets the value of the ils property.
						 * 
						 * @return
						 *     possible object is
						 *     {@link String }
						 *     
						 */
						public String getILS() {
							return ils;
						}

						/**
						 * Sets the value of the ils property.
						 * 
						 * @param value
						 *     allowed object is
						 *     {@link String }
						 *     
						 */
						public void setILS(String value) {
							this.ils = value;
						}

						/**
						 * Gets the value of the papi property.
						 * 
						 * @return
						 *     possible object is
						 *     {@link String }
						 *     
						 */
						public String getPAPI() {
							return papi;
						}

						/**
						 * Sets the value of the papi property.
						 * 
						 * @param value
						 *     allowed object is
						 *     {@link String }
						 *     
						 */
						public void setPAPI(String value) {
							this.papi = value;
						}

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
					 *         &lt;element ref="{}TORA"/>
					 *         &lt;element ref="{}LDA"/>
					 *       &lt;/sequence>
					 *     &lt;/restriction>
					 *   &lt;/complexContent>
					 * &lt;/complexType>
					 * </pre>
					 * 
					 * 
					 */
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "tora", "lda" })
					public static class RUNS {

						// Both are marked required, yet either can be null after unmarshalling a
						// document that lacks the element.
						@XmlElement(name = "TORA", required = true)
						protected OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.TORA tora;
						@XmlElement(name = "LDA", required = true)
						protected OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.LDA lda;

						/**
						 * Gets the value of the tora property.
						 * 
						 * @return
						 *     possible object is
						 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.TORA }
						 *     
						 */
						public OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.TORA getTORA() {
							return tora;
						}

						/**
						 * Sets the value of the tora property.
						 * 
						 * @param value
						 *     allowed object is
						 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.TORA }
						 *     
						 */
						public void setTORA(OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.TORA value) {
							this.tora = value;
						}

						/**
						 * Gets the value of the lda property.
						 * 
						 * @return
						 *     possible object is
						 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.LDA }
						 *     
						 */
						public OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.LDA getLDA() {
							return lda;
						}

						/**
						 * Sets the value of the lda property.
						 * 
						 * @param value
						 *     allowed object is
						 *     {@link OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.LDA }
						 *     
						 */
						public void setLDA(OPENAIP.WAYPOINTS.AIRPORT.RWY.DIRECTION.RUNS.LDA value) {
							this.lda = value;
						}


						/**
						 * <p>Java class for anonymous complex type.
						 * 
						 * <p>The following schema fragment specifies the expected content contained within this class.
						 * 
						 * <pre>
						 * &lt;complexType>
						 *   &lt;simpleContent>
						 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
						 *       &lt;attribute name="UNIT" type="{http://www.w3.org/2001/XMLSchema}string" />
						 *     &lt;/extension>
						 *   &lt;/simpleContent>
						 * &lt;/complexType>
						 * </pre>
						 * 
						 * 
						 */
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "value" })
						public static class LDA {

							// Same text-plus-UNIT binding as ELEV. The value is taken as written
							// and not converted by unit.
							@XmlValue
							protected double value;
							@XmlAttribute(name = "UNIT")
							protected String unit;

							/**
							 * Gets the value of the value property.
							 * 
							 */
							public double getValue() {
								return value;
							}

							/**
							 * Sets the value of the value property.
							 * 
							 */
							public void setValue(double value) {
								this.value = value;
							}

							/**
							 * Gets the value of the unit property.
							 * 
							 * @return
							 *     possible object is
							 *     {@link String }
							 *     
							 */
							public String getUNIT() {
								return unit;
							}

							/**
							 * Sets the value of the unit property.
							 * 
							 * @param value
							 *     allowed object is
							 *     {@link String }
							 *     
							 */
							public void setUNIT(String value) {
								this.unit = value;
							}

						}


						/**
						 * <p>Java class for anonymous complex type.
						 * 
						 * <p>The following schema fragment specifies the expected content contained within this class.
						 * 
						 * <pre>
						 * &lt;complexType>
						 *   &lt;simpleContent>
						 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
						 *       &lt;attribute name="UNIT" type="{http://www.w3.org/2001/XMLSchema}string" />
						 *     &lt;/extension>
						 *   &lt;/simpleContent>
						 * &lt;/complexType>
						 * </pre>
						 * 
						 * 
						 */
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "value" })
						public static class TORA {

							// Same text-plus-UNIT binding as LDA. Compare the two only when their
							// unit strings match.
							@XmlValue
							protected double value;
							@XmlAttribute(name = "UNIT")
							protected String unit;

							/**
							 * Gets the value of the value property.
							 * 
							 */
							public double getValue() {
								return value;
							}

							/**
							 * Sets the value of the value property.
							 * 
							 */
							public void setValue(double value) {
								this.value = value;
							}

							/**
							 * Gets the value of the unit property.
							 * 
							 * @return
							 *     possible object is
							 *     {@link String }
							 *     
							 */
							public String getUNIT() {
								return unit;
							}

							/**
							 * Sets the value of the unit property.
							 * 
							 * @param value
							 *     allowed object is
							 *     {@link String }
							 *     
							 */
							public void setUNIT(String value) {
								this.unit = value;
							}

						}

					}

				}


				/**
				 * <p>Java class for anonymous complex type.
				 * 
				 * <p>The following schema fragment specifies the expected content contained within this class.
				 * 
				 * <pre>
				 * &lt;complexType>
				 *   &lt;simpleContent>
				 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
				 *       &lt;attribute name="UNIT" type="{http://www.w3.org/2001/XMLSchema}string" />
				 *     &lt;/extension>
				 *   &lt;/simpleContent>
				 * &lt;/complexType>
				 * </pre>
				 * 
				 * 
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "value" })
				public static class LENGTH {

					// Text content bound as a double. The UNIT attribute is kept separately and
					// the number is not converted.
					@XmlValue
					protected double value;
					@XmlAttribute(name = "UNIT")
					protected String unit;

					/**
					 * Gets the value of the value property.
					 * 
					 */
					public double getValue() {
						return value;
					}

					/**
					 * Sets the value of the value property.
					 * 
					 */
					public void setValue(double value) {
						this.value = value;
					}

					/**
					 * Gets the value of the unit property.
					 * 
					 * @return
					 *     possible object is
					 *     {@link String }
					 *     
					 */
					public String getUNIT() {
						return unit;
					}

					/**
					 * Sets the value of the unit property.
					 * 
					 * @param value
					 *     allowed object is
					 *     {@link String }
					 *     
					 */
					public void setUNIT(String value) {
						this.unit = value;
					}

				}


				/**
				 * <p>Java class for anonymous complex type.
				 * 
				 * <p>The following schema fragment specifies the expected content contained within this class.
				 * 
				 * <pre>
				 * &lt;complexType>
				 *   &lt;simpleContent>
				 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
				 *       &lt;attribute name="UNIT" type="{http://www.w3.org/2001/XMLSchema}string" />
				 *     &lt;/extension>
				 *   &lt;/simpleContent>
				 * &lt;/complexType>
				 * </pre>
				 * 
				 * 
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "value" })
				public static class STRENGTH {

					// Unlike the other UNIT-bearing types, the text content is a String, so
					// non-numeric content is kept as it is.
					@XmlValue
					protected String value;
					@XmlAttribute(name = "UNIT")
					protected String unit;

					/**
					 * Gets the value of the value property.
					 * 
					 * @return
					 *     possible object is
					 *     {@link String }
					 *     
					 */
					public String getValue() {
						return value;
					}

					/**
					 * Sets the value of the value property.
					 * 
					 * @param value
					 *     allowed object is
					 *     {@link String }
					 *     
					 */
					public void setValue(String value) {
						this.value = value;
					}

					/**
					 * Gets the value of the unit property.
					 * 
					 * @return
					 *     possible object is
					 *     {@link String }
					 *     
					 */
					public String getUNIT() {
						return unit;
					}

					/**
					 * Sets the value of the unit property.
					 * 
					 * @param value
					 *     allowed object is
					 *     {@link String }
					 *     
					 */
					public void setUNIT(String value) {
						this.unit = value;
					}

				}


				/**
				 * <p>Java class for anonymous complex type.
				 * 
				 * <p>The following schema fragment specifies the expected content contained within this class.
				 * 
				 * <pre>
				 * &lt;complexType>
				 *   &lt;simpleContent>
				 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
				 *       &lt;attribute name="UNIT" type="{http://www.w3.org/2001/XMLSchema}string" />
				 *     &lt;/extension>
				 *   &lt;/simpleContent>
				 * &lt;/complexType>
				 * </pre>
				 * 
				 * 
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "value" })
				public static class WIDTH {

					// Same double-plus-UNIT binding as LENGTH. The number is meaningful only
					// together with unit.
					@XmlValue
					protected double value;
					@XmlAttribute(name = "UNIT")
					protected String unit;

					/**
					 * Gets the value of the value property.
					 * 
					 */
					public double getValue() {
						return value;
					}

					/**
					 * Sets the value of the value property.
					 * 
					 */
					public void setValue(double value) {
						this.value = value;
					}

					/**
					 * Gets the value of the unit property.
					 * 
					 * @return
					 *     possible object is
					 *     {@link String }
					 *     
					 */
					public String getUNIT() {
						return unit;
					}

					/**
					 * Sets the value of the unit property.
					 * 
					 * @param value
					 *     allowed object is
					 *     {@link String }
					 *     
					 */
					public void setUNIT(String value) {
						this.unit = value;
					}

				}

			}

		}

	}

}
