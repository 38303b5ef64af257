package main.java.guru.vfrflight.xml.wnb;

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
 *         &lt;element name="wnb" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="remarks" maxOccurs="unbounded" minOccurs="0">
 *                     &lt;complexType>
 *                       &lt;simpleContent>
 *                         &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *                           &lt;attribute name="lang" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                         &lt;/extension>
 *                       &lt;/simpleContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                   &lt;element name="armUnit" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="mtow">
 *                     &lt;complexType>
 *                       &lt;simpleContent>
 *                         &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
 *                           &lt;attribute name="unit" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                         &lt;/extension>
 *                       &lt;/simpleContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                   &lt;element name="row" maxOccurs="unbounded" minOccurs="0">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="name" maxOccurs="unbounded" minOccurs="0">
 *                               &lt;complexType>
 *                                 &lt;simpleContent>
 *                                   &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *                                     &lt;attribute name="lang" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                                   &lt;/extension>
 *                                 &lt;/simpleContent>
 *                               &lt;/complexType>
 *                             &lt;/element>
 *                             &lt;element name="quantity">
 *                               &lt;complexType>
 *                                 &lt;simpleContent>
 *                                   &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
 *                                     &lt;attribute name="unit" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *                                   &lt;/extension>
 *                                 &lt;/simpleContent>
 *                               &lt;/complexType>
 *                             &lt;/element>
 *                             &lt;element name="arm">
 *                               &lt;complexType>
 *                                 &lt;simpleContent>
 *                                   &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
 *                                   &lt;/extension>
 *                                 &lt;/simpleContent>
 *                               &lt;/complexType>
 *                             &lt;/element>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
 *                 &lt;/sequence>
 *                 &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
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
@XmlType(name = "", propOrder = {"wnb"})
@XmlRootElement(name = "wnbs")
public class Wnbs {

  // Root of a wnbs document. Each entry is one wnb element, kept in document order. The list stays
  // null until getWnb() is called or unmarshalling adds an entry.
  protected List<Wnb> wnb;

  /**
   * Gets the value of the wnb property.
   *
   * <p>This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the wnb property.
   *
   * <p>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getWnb().add(newItem);
   * </pre>
   *
   *
   * <p>
   * Objects of the following type(s) are allowed in the list
   * {@link Wnbs.Wnb }
   *
   *
   * @return {@link List< Wnbs.Wnb >}
   */
  public List<Wnb> getWnb() {
    // Created lazily, so callers never see null. The live field is returned, not a copy, which is
    // why there is no setter.
    if (wnb == null) {
      wnb = new ArrayList<Wnb>();
    }
    return wnb;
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
   *         &lt;element name="remarks" maxOccurs="unbounded" minOccurs="0">
   *           &lt;complexType>
   *             &lt;simpleContent>
   *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
   *                 &lt;attribute name="lang" type="{http://www.w3.org/2001/XMLSchema}string" />
   *               &lt;/extension>
   *             &lt;/simpleContent>
   *           &lt;/complexType>
   *         &lt;/element>
   *         &lt;element name="armUnit" type="{http://www.w3.org/2001/XMLSchema}string"/>
   *         &lt;element name="mtow">
   *           &lt;complexType>
   *             &lt;simpleContent>
   *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
   *                 &lt;attribute name="unit" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
   *               &lt;/extension>
   *             &lt;/simpleContent>
   *           &lt;/complexType>
   *         &lt;/element>
   *         &lt;element name="row" maxOccurs="unbounded" minOccurs="0">
   *           &lt;complexType>
   *             &lt;complexContent>
   *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
   *                 &lt;sequence>
   *                   &lt;element name="name" maxOccurs="unbounded" minOccurs="0">
   *                     &lt;complexType>
   *                       &lt;simpleContent>
   *                         &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
   *                           &lt;attribute name="lang" type="{http://www.w3.org/2001/XMLSchema}string" />
   *                         &lt;/extension>
   *                       &lt;/simpleContent>
   *                     &lt;/complexType>
   *                   &lt;/element>
   *                   &lt;element name="quantity">
   *                     &lt;complexType>
   *                       &lt;simpleContent>
   *                         &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
   *                           &lt;attribute name="unit" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
   *                         &lt;/extension>
   *                       &lt;/simpleContent>
   *                     &lt;/complexType>
   *                   &lt;/element>
   *                   &lt;element name="arm">
   *                     &lt;complexType>
   *                       &lt;simpleContent>
   *                         &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
   *                         &lt;/extension>
   *                       &lt;/simpleContent>
   *                     &lt;/complexType>
   *                   &lt;/element>
   *                 &lt;/sequence>
   *               &lt;/restriction>
   *             &lt;/complexContent>
   *           &lt;/complexType>
   *         &lt;/element>
   *       &lt;/sequence>
   *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
   *     &lt;/restriction>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   *
   *
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {"remarks", "armUnit", "mtow", "row"})
  public static class Wnb {

    // One wnb entry. Its elements are written in the propOrder order remarks, armUnit, mtow, row,
    // which matches the schema sequence. Moving the fields does not change the output; editing
    // propOrder does. Remarks may repeat, one per lang value, and nothing here rejects two remarks
    // with the same lang.
    protected List<Remarks> remarks;
    // One unit covers the arm of every row in this entry. Arm has no unit attribute of its own, so
    // rows whose arms are in different units cannot share one Wnb.
    @XmlElement(required = true)
    protected String armUnit;
    // Required by the schema, but a Wnb built in code holds null here until setMtow is called.
    // Unlike the lists, it is not created lazily.
    @XmlElement(required = true)
    protected Wnbs.Wnb.Mtow mtow;
    // Rows in document order. The list is null until getRow() is called or a row is read.
    protected List<Wnbs.Wnb.Row> row;
    // Optional. When null, the attribute is left out on marshal.
    @XmlAttribute(name = "name")
    protected String name;

    /**
     * Gets the value of the remarks property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the remarks property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRemarks().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Wnbs.Wnb.Remarks }
     *
     *
     * @return {@link List< Wnbs.Wnb.Remarks >}
     */
    public List<Remarks> getRemarks() {
      // Lazily created like the other lists; the live list is returned, so edits go straight into
      // the object.
      if (remarks == null) {
        remarks = new ArrayList<Remarks>();
      }
      return remarks;
    }

    /**
     * Gets the value of the armUnit property.
     *
     * @return {@link String }
     */
    public String getArmUnit() {
      return armUnit;
    }

    /**
     * Sets the value of the armUnit property.
     *
     * @param value
     *          allowed object is
     *          {@link String }
     *
     */
    public void setArmUnit(String value) {
      armUnit = value;
    }

    /**
     * Gets the value of the mtow property.
     *
     * @return {@link Wnbs.Wnb.Mtow }
     */
    public Wnbs.Wnb.Mtow getMtow() {
      // Returns null when mtow was never set or the element was absent on reading. Callers that
      // read the value or unit must check for null first.
      return mtow;
    }

    /**
     * Sets the value of the mtow property.
     *
     * @param value
     *          allowed object is
     *          {@link Wnbs.Wnb.Mtow }
     *
     */
    public void setMtow(Wnbs.Wnb.Mtow value) {
      mtow = value;
    }

    /**
     * Gets the value of the row property.
     *
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the row property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRow().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Wnbs.Wnb.Row }
     *
     *
     * @return {@link List< Wnbs.Wnb.Row >}
     */
    public List<Row> getRow() {
      // Same lazy creation. Adding to this list is the only way to add rows, since there is no
      // setter.
      if (row == null) {
        row = new ArrayList<Row>();
      }
      return row;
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
     * <p>Java class for anonymous complex type.
     *
     * <p>The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType>
     *   &lt;simpleContent>
     *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
     *       &lt;attribute name="unit" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"value"})
    public static class Mtow {

      // The element text is the number itself, with unit as an attribute, for example <mtow
      // unit="kg">1000.0</mtow>. Primitive double, so a new Mtow holds 0.0 until set.
      @XmlValue
      protected double value;
      // The unit travels with the value. Nothing here converts between units or checks the string.
      @XmlAttribute(name = "unit", required = true)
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
       * @return {@link String }
       */
      public String getUnit() {
        return unit;
      }

      /**
       * Sets the value of the unit property.
       *
       * @param value
       *          allowed object is
       *          {@link String }
       *
       */
      public void setUnit(String value) {
        unit = value;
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
     *       &lt;attribute name="lang" type="{http://www.w3.org/2001/XMLSchema}string" />
     *     &lt;/extension>
     *   &lt;/simpleContent>
     * &lt;/complexType>
     * </pre>
     *
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"value"})
    public static class Remarks {

      // Text content of a remarks element. lang names the language of the text and may be null.
      @XmlValue
      protected String value;
      @XmlAttribute(name = "lang")
      protected String lang;

      /**
       * Gets the value of the value property.
       *
       * @return {@link String }
       */
      public String getValue() {
        return value;
      }

      /**
       * Sets the value of the value property.
       *
       * @param value
       *          allowed object is
       *          {@link String }
       *
       */
      public void setValue(String value) {
        this.value = value;
      }

      /**
       * Gets the value of the lang property.
       *
       * @return {@link String }
       */
      public String getLang() {
        return lang;
      }

      /**
       * Sets the value of the lang property.
       *
       * @param value
       *          allowed object is
       *          {@link String }
       *
       */
      public void setLang(String value) {
        lang = value;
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
     *         &lt;element name="name" maxOccurs="unbounded" minOccurs="0">
     *           &lt;complexType>
     *             &lt;simpleContent>
     *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
     *                 &lt;attribute name="lang" type="{http://www.w3.org/2001/XMLSchema}string" />
     *               &lt;/extension>
     *             &lt;/simpleContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *         &lt;element name="quantity">
     *           &lt;complexType>
     *             &lt;simpleContent>
     *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
     *                 &lt;attribute name="unit" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
     *               &lt;/extension>
     *             &lt;/simpleContent>
     *           &lt;/complexType>
     *         &lt;/element>
     *         &lt;element name="arm">
     *           &lt;complexType>
     *             &lt;simpleContent>
     *               &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>double">
     *               &lt;/extension>
     *             &lt;/simpleContent>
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
    @XmlType(name = "", propOrder = {"name", "quantity", "arm"})
    public static class Row {

      // Row names, one per lang value, in document order. The list may be empty, since the schema
      // allows zero names.
      protected List<Wnbs.Wnb.Row.Name> name;
      // Required like arm. Both are null on a Row built in code until their setters are called,
      // and neither getter creates them.
      @XmlElement(required = true)
      protected Wnbs.Wnb.Row.Quantity quantity;
      @XmlElement(required = true)
      protected Wnbs.Wnb.Row.Arm arm;

      /**
       * Gets the value of the name property.
       *
       * <p>This accessor method returns a reference to the live list,
       * not a snapshot. Therefore any modification you make to the
       * returned list will be present inside the JAXB object.
       * This is why there is not a <CODE>set</CODE> method for the name property.
       *
       * <p>
       * For example, to add a new item, do as follows:
       * <pre>
       *    getName().add(newItem);
       * </pre>
       *
       *
       * <p>
       * Objects of the following type(s) are allowed in the list
       * {@link Wnbs.Wnb.Row.Name }
       *
       *
       * @return {@link List< Wnbs.Wnb.Row.Name >}
       */
      public List<Name> getName() {
        // Lazily created; the live list is returned.
        if (name == null) {
          name = new ArrayList<Name>();
        }
        return name;
      }

      /**
       * Gets the value of the quantity property.
       *
       * @return {@link Wnbs.Wnb.Row.Quantity }
       */
      public Wnbs.Wnb.Row.Quantity getQuantity() {
        return quantity;
      }

      /**
       * Sets the value of the quantity property.
       *
       * @param value
       *          allowed object is
       *          {@link Wnbs.Wnb.Row.Quantity }
       *
       */
      public void setQuantity(Wnbs.Wnb.Row.Quantity value) {
        quantity = value;
      }

      /**
       * Gets the value of the arm property.
       *
       * @return {@link Wnbs.Wnb.Row.Arm }
       */
      public Wnbs.Wnb.Row.Arm getArm() {
        return arm;
      }

      /**
       * Sets the value of the arm property.
       *
       * @param value
       *          allowed object is
       *          {@link Wnbs.Wnb.Row.Arm }
       *
       */
      public void setArm(Wnbs.Wnb.Row.Arm value) {
        arm = value;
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
       *     &lt;/extension>
       *   &lt;/simpleContent>
       * &lt;/complexType>
       * </pre>
       *
       *
       */
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "", propOrder = {"value"})
      public static class Arm {

        // Only a number. Its unit is the enclosing Wnb's armUnit, so an Arm taken out of its Wnb
        // carries no unit.
        @XmlValue
        protected double value;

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
       *       &lt;attribute name="lang" type="{http://www.w3.org/2001/XMLSchema}string" />
       *     &lt;/extension>
       *   &lt;/simpleContent>
       * &lt;/complexType>
       * </pre>
       *
       *
       */
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "", propOrder = {"value"})
      public static class Name {

        // Same shape as Remarks, but a separate class: JAXB maps each anonymous type to its own
        // class, so the two are not interchangeable.
        @XmlValue
        protected String value;
        @XmlAttribute(name = "lang")
        protected String lang;

        /**
         * Gets the value of the value property.
         *
         * @return {@link String }
         */
        public String getValue() {
          return value;
        }

        /**
         * Sets the value of the value property.
         *
         * @param value
         *          allowed object is
         *          {@link String }
         *
         */
        public void setValue(String value) {
          this.value = value;
        }

        /**
         * Gets the value of the lang property.
         *
         * @return {@link String }
         */
        public String getLang() {
          return lang;
        }

        /**
         * Sets the value of the lang property.
         *
         * @param value
         *          allowed object is
         *          {@link String }
         *
         */
        public void setLang(String value) {
          lang = value;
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
       *       &lt;attribute name="unit" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
       *     &lt;/extension>
       *   &lt;/simpleContent>
       * &lt;/complexType>
       * </pre>
       *
       *
       */
      @XmlAccessorType(XmlAccessType.FIELD)
      @XmlType(name = "", propOrder = {"value"})
      public static class Quantity {

        // Same shape as Mtow and likewise a separate class. The value is 0.0 until set.
        @XmlValue
        protected double value;
        // Required unit string, read and written as given.
        @XmlAttribute(name = "unit", required = true)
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
         * @return {@link String }
         */
        public String getUnit() {
          return unit;
        }

        /**
         * Sets the value of the unit property.
         *
         * @param value
         *          allowed object is
         *          {@link String }
         *
         */
        public void setUnit(String value) {
          unit = value;
        }

      }

    }

  }

}
