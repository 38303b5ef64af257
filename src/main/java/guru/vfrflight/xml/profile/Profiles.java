package main.java.guru.vfrflight.xml.profile;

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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "profile"
})
@XmlRootElement(name = "profiles")
public class Profiles {

    // Read this field only through getProfile, which replaces null with an empty list. Code in
    // this class that reads the field directly must allow for null.
    protected List<Profiles.Profile> profile;

    /**
     * Gets the value of the profile property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the profile property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProfile().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Profiles.Profile }
     * 
     * 
     */
    public List<Profiles.Profile> getProfile() {
        // Because of this lazy creation, getProfile never returns null. Callers add or remove
        // items on the returned list itself, and that list is what gets marshalled.
        if (profile == null) {
            profile = new ArrayList<Profiles.Profile>();
        }
        // The same list instance is returned on every call after the first, so changes made
        // through one reference show through all others.
        return this.profile;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "cruiseSpeed",
        "climbingSpeed",
        "descendingSpeed",
        "cruiseAlt",
        "fuel"
    })
    public static class Profile {

        // The propOrder above fixes the output order of the child elements: cruiseSpeed,
        // climbingSpeed, descendingSpeed, cruiseAlt, then fuel. Every name listed there must match
        // a field, so renaming a field means renaming it there too, or the JAXB context fails to
        // build.
        @XmlElement(required = true)
        protected Profiles.Profile.CruiseSpeed cruiseSpeed;
        // required = true describes the element as mandatory, but the setter below accepts null
        // and nothing in this class checks it. A Profile built in code may lack any of these five
        // children.
        @XmlElement(required = true)
        protected Profiles.Profile.ClimbingSpeed climbingSpeed;
        @XmlElement(required = true)
        protected Profiles.Profile.DescendingSpeed descendingSpeed;
        @XmlElement(required = true)
        protected Profiles.Profile.CruiseAlt cruiseAlt;
        @XmlElement(required = true)
        protected Profiles.Profile.Fuel fuel;
        // name is mapped as an XML attribute, not a child element, which is why it does not appear
        // in propOrder. It is the only attribute on Profile.
        @XmlAttribute(name = "name", required = true)
        protected String name;

        /**
         * Gets the value of the cruiseSpeed property.
         * 
         * @return
         *     possible object is
         *     {@link Profiles.Profile.CruiseSpeed }
         *     
         */
        public Profiles.Profile.CruiseSpeed getCruiseSpeed() {
            // Returns null when the element was absent or never set. Check it before reading its
            // value or unit.
            return cruiseSpeed;
        }

        /**
         * Sets the value of the cruiseSpeed property.
         * 
         * @param value
         *     allowed object is
         *     {@link Profiles.Profile.CruiseSpeed }
         *     
         */
        public void setCruiseSpeed(Profiles.Profile.CruiseSpeed value) {
            this.cruiseSpeed = value;
        }

        /**
         * Gets the value of the climbingSpeed property.
         * 
         * @return
         *     possible object is
         *     {@link Profiles.Profile.ClimbingSpeed }
         *     
         */
        public Profiles.Profile.ClimbingSpeed getClimbingSpeed() {
            return climbingSpeed;
        }

        /**
         * Sets the value of the climbingSpeed property.
         * 
         * @param value
         *     allowed object is
         *     {@link Profiles.Profile.ClimbingSpeed }
         *     
         */
        public void setClimbingSpeed(Profiles.Profile.ClimbingSpeed value) {
            this.climbingSpeed = value;
        }

        /**
         * Gets the value of the descendingSpeed property.
         * 
         * @return
         *     possible object is
         *     {@link Profiles.Profile.DescendingSpeed }
         *     
         */
        public Profiles.Profile.DescendingSpeed getDescendingSpeed() {
            return descendingSpeed;
        }

        /**
         * Sets the value of the descendingSpeed property.
         * 
         * @param value
         *     allowed object is
         *     {@link Profiles.Profile.DescendingSpeed }
         *     
         */
        public void setDescendingSpeed(Profiles.Profile.DescendingSpeed value) {
            this.descendingSpeed = value;
        }

        /**
         * Gets the value of the cruiseAlt property.
         * 
         * @return
         *     possible object is
         *     {@link Profiles.Profile.CruiseAlt }
         *     
         */
        public Profiles.Profile.CruiseAlt getCruiseAlt() {
            return cruiseAlt;
        }

        /**
         * Sets the value of the cruiseAlt property.
         * 
         * @param value
         *     allowed object is
         *     {@link Profiles.Profile.CruiseAlt }
         *     
         */
        public void setCruiseAlt(Profiles.Profile.CruiseAlt value) {
            this.cruiseAlt = value;
        }

        /**
         * Gets the value of the fuel property.
         * 
         * @return
         *     possible object is
         *     {@link Profiles.Profile.Fuel }
         *     
         */
        public Profiles.Profile.Fuel getFuel() {
            // Returns null when fuel was never set. Reaching a burn figure takes three steps that
            // can each be null: fuel, then values, then the number itself.
            return fuel;
        }

        /**
         * Sets the value of the fuel property.
         * 
         * @param value
         *     allowed object is
         *     {@link Profiles.Profile.Fuel }
         *     
         */
        public void setFuel(Profiles.Profile.Fuel value) {
            this.fuel = value;
        }

        /**
         * Gets the value of the name property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getName() {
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
        public void setName(String value) {
            this.name = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value",
            "unit"
        })
        public static class ClimbingSpeed {

            // value is boxed and has no @XmlElement, so the element is optional. A missing value
            // reads back as null, not 0.0, and unboxing it straight into a double throws
            // NullPointerException.
            protected Double value;
            // unit is a free string paired with value. No set of allowed units is enforced here,
            // so read it before interpreting the number.
            @XmlElement(required = true)
            protected String unit;

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link Double }
             *     
             */
            public Double getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link Double }
             *     
             */
            public void setValue(Double value) {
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
            public String getUnit() {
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
            public void setUnit(String value) {
                this.unit = value;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value",
            "unit"
        })
        public static class CruiseAlt {

            // CruiseAlt has the same value-and-unit shape as the three speed classes, but it is a
            // separate type. An instance of one cannot be assigned where another is expected;
            // copying between them means building a new object.
            protected Double value;
            // The unit is required on paper, but as with value, nothing here rejects null.
            @XmlElement(required = true)
            protected String unit;

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link Double }
             *     
             */
            public Double getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link Double }
             *     
             */
            public void setValue(Double value) {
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
            public String getUnit() {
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
            public void setUnit(String value) {
                this.unit = value;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value",
            "unit"
        })
        public static class CruiseSpeed {

            // The propOrder here writes value before unit, and the same holds in every class of
            // this shape.
            protected Double value;
            @XmlElement(required = true)
            protected String unit;

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link Double }
             *     
             */
            public Double getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link Double }
             *     
             */
            public void setValue(Double value) {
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
            public String getUnit() {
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
            public void setUnit(String value) {
                this.unit = value;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value",
            "unit"
        })
        public static class DescendingSpeed {

            // As in the other speed classes, an absent value stays null, while unit is marked
            // required.
            protected Double value;
            @XmlElement(required = true)
            protected String unit;

            /**
             * Gets the value of the value property.
             * 
             * @return
             *     possible object is
             *     {@link Double }
             *     
             */
            public Double getValue() {
                return value;
            }

            /**
             * Sets the value of the value property.
             * 
             * @param value
             *     allowed object is
             *     {@link Double }
             *     
             */
            public void setValue(Double value) {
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
            public String getUnit() {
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
            public void setUnit(String value) {
                this.unit = value;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "unit",
            "navFuelReserveMin",
            "values"
        })
        public static class Fuel {

            // Fuel's unit is required and is written first, before navFuelReserveMin and values.
            // Values carries no unit field, so this is the only unit inside a Fuel element.
            @XmlElement(required = true)
            protected String unit;
            // This is boxed Integer, not int, so an absent navFuelReserveMin stays null rather
            // than reading as zero. It takes whole numbers only, unlike the Double fields nearby.
            protected Integer navFuelReserveMin;
            // values is optional, and getValues returns null when the element is absent.
            protected Profiles.Profile.Fuel.Values values;

            /**
             * Gets the value of the unit property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getUnit() {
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
            public void setUnit(String value) {
                this.unit = value;
            }

            /**
             * Gets the value of the navFuelReserveMin property.
             * 
             * @return
             *     possible object is
             *     {@link Integer }
             *     
             */
            public Integer getNavFuelReserveMin() {
                return navFuelReserveMin;
            }

            /**
             * Sets the value of the navFuelReserveMin property.
             * 
             * @param value
             *     allowed object is
             *     {@link Integer }
             *     
             */
            public void setNavFuelReserveMin(Integer value) {
                this.navFuelReserveMin = value;
            }

            /**
             * Gets the value of the values property.
             * 
             * @return
             *     possible object is
             *     {@link Profiles.Profile.Fuel.Values }
             *     
             */
            public Profiles.Profile.Fuel.Values getValues() {
                return values;
            }

            /**
             * Sets the value of the values property.
             * 
             * @param value
             *     allowed object is
             *     {@link Profiles.Profile.Fuel.Values }
             *     
             */
            public void setValues(Profiles.Profile.Fuel.Values value) {
                this.values = value;
            }


            /**
             * <p>Java class for anonymous complex type.
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "fuelBurn",
                "fuelQmax",
                "fuelQm"
            })
            public static class Values {

                // All three fields are optional boxed doubles, and each may be null independently
                // of the others. A Values element can be present yet hold none of them. In output
                // they appear in the order fuelBurn, fuelQmax, fuelQm.
                protected Double fuelBurn;
                protected Double fuelQmax;
                protected Double fuelQm;

                /**
                 * Gets the value of the fuelBurn property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link Double }
                 *     
                 */
                public Double getFuelBurn() {
                    return fuelBurn;
                }

                /**
                 * Sets the value of the fuelBurn property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link Double }
                 *     
                 */
                public void setFuelBurn(Double value) {
                    this.fuelBurn = value;
                }

                /**
                 * Gets the value of the fuelQmax property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link Double }
                 *     
                 */
                public Double getFuelQmax() {
                    return fuelQmax;
                }

                /**
                 * Sets the value of the fuelQmax property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link Double }
                 *     
                 */
                public void setFuelQmax(Double value) {
                    this.fuelQmax = value;
                }

                /**
                 * Gets the value of the fuelQm property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link Double }
                 *     
                 */
                public Double getFuelQm() {
                    return fuelQm;
                }

                /**
                 * Sets the value of the fuelQm property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link Double }
                 *     
                 */
                public void setFuelQm(Double value) {
                    this.fuelQm = value;
                }

            }

        }

    }

}
