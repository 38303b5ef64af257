package main.java.guru.vfrflight.xml.tilefactoryinfo;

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
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http:}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="tileFactoryInfo" maxOccurs="unbounded"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http:}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="zoom"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http:}anyType"&gt;
 *                           &lt;sequence&gt;
 *                             &lt;element name="min" type="{http:}int"/&gt;
 *                             &lt;element name="max" type="{http:}int"/&gt;
 *                             &lt;element name="totalLevels" type="{http:}int" minOccurs="0"/&gt;
 *                             &lt;element name="levels" type="{http:}string"/&gt;
 *                           &lt;/sequence&gt;
 *                         &lt;/restriction&gt;
 *                       &lt;/complexContent&gt;
 *                     &lt;/complexType&gt;
 *                   &lt;/element&gt;
 *                   &lt;element name="tileSize" type="{http:}int"/&gt;
 *                   &lt;element name="testUrl" type="{http:}string"/&gt;
 *                   &lt;element name="urls"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http:}anyType"&gt;
 *                           &lt;sequence&gt;
 *                             &lt;element name="url" type="{http:}string" maxOccurs="unbounded"/&gt;
 *                           &lt;/sequence&gt;
 *                         &lt;/restriction&gt;
 *                       &lt;/complexContent&gt;
 *                     &lt;/complexType&gt;
 *                   &lt;/element&gt;
 *                   &lt;element name="params"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http:}anyType"&gt;
 *                           &lt;sequence&gt;
 *                             &lt;element name="delimiter" type="{http:}string"/&gt;
 *                             &lt;element name="zoomPrefix" type="{http:}string" minOccurs="0"/&gt;
 *                             &lt;element name="xPrefix" type="{http:}string" minOccurs="0"/&gt;
 *                             &lt;element name="yPrefix" type="{http:}string" minOccurs="0"/&gt;
 *                             &lt;element name="sufix" type="{http:}string" minOccurs="0"/&gt;
 *                           &lt;/sequence&gt;
 *                         &lt;/restriction&gt;
 *                       &lt;/complexContent&gt;
 *                     &lt;/complexType&gt;
 *                   &lt;/element&gt;
 *                   &lt;element name="copyright"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http:}anyType"&gt;
 *                           &lt;sequence&gt;
 *                             &lt;element name="notice" type="{http:}string"/&gt;
 *                             &lt;element name="link" type="{http:}string"/&gt;
 *                           &lt;/sequence&gt;
 *                         &lt;/restriction&gt;
 *                       &lt;/complexContent&gt;
 *                     &lt;/complexType&gt;
 *                   &lt;/element&gt;
 *                 &lt;/sequence&gt;
 *                 &lt;attribute name="name" type="{http:}string" /&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "tileFactoryInfo"
})
@XmlRootElement(name = "tileFactoriesInfo")
public class TileFactoriesInfo {

    // This field has no @XmlElement, so under FIELD access its element name is the field name
    // "tileFactoryInfo". Renaming the field changes the XML it binds to.
    protected List<TileFactoryInfo> tileFactoryInfo;

    /**
     * Gets the value of the tileFactoryInfo property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the tileFactoryInfo property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTileFactoryInfo().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TileFactoriesInfo.TileFactoryInfo }
     */
    public List<TileFactoryInfo> getTileFactoryInfo() {
        // The list is created on first access, so this method never returns null. The field can
        // still be null until then.
        if (tileFactoryInfo == null) {
            tileFactoryInfo = new ArrayList<TileFactoryInfo>();
        }
        // This returns the live list in document order. Changes to it are marshalled.
        return this.tileFactoryInfo;
    }


    /**
     * <p>Java class for anonymous complex type.
     * <p>
     * <p>The following schema fragment specifies the expected content contained within this class.
     * <p>
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http:}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element name="zoom"&gt;
     *           &lt;complexType&gt;
     *             &lt;complexContent&gt;
     *               &lt;restriction base="{http:}anyType"&gt;
     *                 &lt;sequence&gt;
     *                   &lt;element name="min" type="{http:}int"/&gt;
     *                   &lt;element name="max" type="{http:}int"/&gt;
     *                   &lt;element name="totalLevels" type="{http:}int" minOccurs="0"/&gt;
     *                   &lt;element name="levels" type="{http:}string"/&gt;
     *                 &lt;/sequence&gt;
     *               &lt;/restriction&gt;
     *             &lt;/complexContent&gt;
     *           &lt;/complexType&gt;
     *         &lt;/element&gt;
     *         &lt;element name="tileSize" type="{http:}int"/&gt;
     *         &lt;element name="testUrl" type="{http:}string"/&gt;
     *         &lt;element name="urls"&gt;
     *           &lt;complexType&gt;
     *             &lt;complexContent&gt;
     *               &lt;restriction base="{http:}anyType"&gt;
     *                 &lt;sequence&gt;
     *                   &lt;element name="url" type="{http:}string" maxOccurs="unbounded"/&gt;
     *                 &lt;/sequence&gt;
     *               &lt;/restriction&gt;
     *             &lt;/complexContent&gt;
     *           &lt;/complexType&gt;
     *         &lt;/element&gt;
     *         &lt;element name="params"&gt;
     *           &lt;complexType&gt;
     *             &lt;complexContent&gt;
     *               &lt;restriction base="{http:}anyType"&gt;
     *                 &lt;sequence&gt;
     *                   &lt;element name="delimiter" type="{http:}string"/&gt;
     *                   &lt;element name="zoomPrefix" type="{http:}string" minOccurs="0"/&gt;
     *                   &lt;element name="xPrefix" type="{http:}string" minOccurs="0"/&gt;
     *                   &lt;element name="yPrefix" type="{http:}string" minOccurs="0"/&gt;
     *                   &lt;element name="sufix" type="{http:}string" minOccurs="0"/&gt;
     *                 &lt;/sequence&gt;
     *               &lt;/restriction&gt;
     *             &lt;/complexContent&gt;
     *           &lt;/complexType&gt;
     *         &lt;/element&gt;
     *         &lt;element name="copyright"&gt;
     *           &lt;complexType&gt;
     *             &lt;complexContent&gt;
     *               &lt;restriction base="{http:}anyType"&gt;
     *                 &lt;sequence&gt;
     *                   &lt;element name="notice" type="{http:}string"/&gt;
     *                   &lt;element name="link" type="{http:}string"/&gt;
     *                 &lt;/sequence&gt;
     *               &lt;/restriction&gt;
     *             &lt;/complexContent&gt;
     *           &lt;/complexType&gt;
     *         &lt;/element&gt;
     *       &lt;/sequence&gt;
     *       &lt;attribute name="name" type="{http:}string" /&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
            "zoom",
            "tileSize",
            "testUrl",
            "urls",
            "params",
            "copyright"
    })
    public static class TileFactoryInfo {

        // required only affects schema generation. A document without zoom leaves this field null.
        @XmlElement(required = true)
        protected Zoom zoom;
        // This is a primitive int with no @XmlElement, so it binds to "tileSize". A missing
        // element reads as 0.
        protected int tileSize;
        // testUrl is held as plain text. Nothing here parses or checks it as a URL.
        @XmlElement(required = true)
        protected String testUrl;
        // This is null when the urls element is absent. If urls is present but has no url
        // children, it still holds an empty list.
        @XmlElement(required = true)
        protected Urls urls;
        // This is null when the params element is absent. Check it before reading the delimiter or
        // any prefix.
        @XmlElement(required = true)
        protected Params params;
        @XmlElement(required = true)
        protected Copyright copyright;
        // The attribute name is given explicitly, so renaming the field does not change the XML
        // name. The field is null when the attribute is absent.
        @XmlAttribute(name = "name")
        protected String name;

        /**
         * Gets the value of the zoom property.
         *
         * @return possible object is
         * {@link Zoom }
         */
        public Zoom getZoom() {
            return zoom;
        }

        /**
         * Sets the value of the zoom property.
         *
         * @param value allowed object is
         *              {@link Zoom }
         */
        public void setZoom(Zoom value) {
            this.zoom = value;
        }

        /**
         * Gets the value of the tileSize property.
         */
        public int getTileSize() {
            return tileSize;
        }

        /**
         * Sets the value of the tileSize property.
         */
        public void setTileSize(int value) {
            this.tileSize = value;
        }

        /**
         * Gets the value of the testUrl property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getTestUrl() {
            return testUrl;
        }

        /**
         * Sets the value of the testUrl property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setTestUrl(String value) {
            this.testUrl = value;
        }

        /**
         * Gets the value of the urls property.
         *
         * @return possible object is
         * {@link Urls }
         */
        public Urls getUrls() {
            return urls;
        }

        /**
         * Sets the value of the urls property.
         *
         * @param value allowed object is
         *              {@link Urls }
         */
        public void setUrls(Urls value) {
            this.urls = value;
        }

        /**
         * Gets the value of the params property.
         *
         * @return possible object is
         * {@link Params }
         */
        public Params getParams() {
            return params;
        }

        /**
         * Sets the value of the params property.
         *
         * @param value allowed object is
         *              {@link Params }
         */
        public void setParams(Params value) {
            this.params = value;
        }

        /**
         * Gets the value of the copyright property.
         *
         * @return possible object is
         * {@link Copyright }
         */
        public Copyright getCopyright() {
            return copyright;
        }

        /**
         * Sets the value of the copyright property.
         *
         * @param value allowed object is
         *              {@link Copyright }
         */
        public void setCopyright(Copyright value) {
            this.copyright = value;
        }

        /**
         * Gets the value of the name property.
         *
         * @return possible object is
         * {@link String }
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         *
         * @param value allowed object is
         *              {@link String }
         */
        public void setName(String value) {
            this.name = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * <p>
         * <p>The following schema fragment specifies the expected content contained within this class.
         * <p>
         * <pre>
         * &lt;complexType&gt;
         *   &lt;complexContent&gt;
         *     &lt;restriction base="{http:}anyType"&gt;
         *       &lt;sequence&gt;
         *         &lt;element name="notice" type="{http:}string"/&gt;
         *         &lt;element name="link" type="{http:}string"/&gt;
         *       &lt;/sequence&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "notice",
                "link"
        })
        public static class Copyright {

            // notice and link are both marked required, but each is null if its element is
            // missing. link is held as plain text.
            @XmlElement(required = true)
            protected String notice;
            @XmlElement(required = true)
            protected String link;

            /**
             * Gets the value of the notice property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getNotice() {
                return notice;
            }

            /**
             * Sets the value of the notice property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setNotice(String value) {
                this.notice = value;
            }

            /**
             * Gets the value of the link property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getLink() {
                return link;
            }

            /**
             * Sets the value of the link property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setLink(String value) {
                this.link = value;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         * <p>
         * <p>The following schema fragment specifies the expected content contained within this class.
         * <p>
         * <pre>
         * &lt;complexType&gt;
         *   &lt;complexContent&gt;
         *     &lt;restriction base="{http:}anyType"&gt;
         *       &lt;sequence&gt;
         *         &lt;element name="delimiter" type="{http:}string"/&gt;
         *         &lt;element name="zoomPrefix" type="{http:}string" minOccurs="0"/&gt;
         *         &lt;element name="xPrefix" type="{http:}string" minOccurs="0"/&gt;
         *         &lt;element name="yPrefix" type="{http:}string" minOccurs="0"/&gt;
         *         &lt;element name="sufix" type="{http:}string" minOccurs="0"/&gt;
         *       &lt;/sequence&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "delimiter",
                "zoomPrefix",
                "xPrefix",
                "yPrefix",
                "sufix"
        })
        public static class Params {

            // delimiter is the only required field in Params. The other four are optional and stay
            // null when their element is absent.
            @XmlElement(required = true)
            protected String delimiter;
            // These fields have no @XmlElement, so their element names are the field names
            // "zoomPrefix", "xPrefix" and "yPrefix". The getters are named getXPrefix and
            // getYPrefix, but binding uses the fields, not the getters.
            protected String zoomPrefix;
            protected String xPrefix;
            protected String yPrefix;
            // The field name is the element name. Renaming it to any other spelling stops existing
            // sufix elements from binding.
            protected String sufix;

            /**
             * Gets the value of the delimiter property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getDelimiter() {
                return delimiter;
            }

            /**
             * Sets the value of the delimiter property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setDelimiter(String value) {
                this.delimiter = value;
            }

            /**
             * Gets the value of the zoomPrefix property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getZoomPrefix() {
                return zoomPrefix;
            }

            /**
             * Sets the value of the zoomPrefix property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setZoomPrefix(String value) {
                this.zoomPrefix = value;
            }

            /**
             * Gets the value of the xPrefix property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getXPrefix() {
                return xPrefix;
            }

            /**
             * Sets the value of the xPrefix property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setXPrefix(String value) {
                this.xPrefix = value;
            }

            /**
             * Gets the value of the yPrefix property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getYPrefix() {
                return yPrefix;
            }

            /**
             * Sets the value of the yPrefix property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setYPrefix(String value) {
                this.yPrefix = value;
            }

            /**
             * Gets the value of the sufix property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getSufix() {
                return sufix;
            }

            /**
             * Sets the value of the sufix property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setSufix(String value) {
                this.sufix = value;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         * <p>
         * <p>The following schema fragment specifies the expected content contained within this class.
         * <p>
         * <pre>
         * &lt;complexType&gt;
         *   &lt;complexContent&gt;
         *     &lt;restriction base="{http:}anyType"&gt;
         *       &lt;sequence&gt;
         *         &lt;element name="url" type="{http:}string" maxOccurs="unbounded"/&gt;
         *       &lt;/sequence&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "url"
        })
        public static class Urls {

            // The field name "url" is the element name. Each url element adds one string, in
            // document order.
            protected List<String> url;

            /**
             * Gets the value of the url property.
             * <p>
             * <p>
             * This accessor method returns a reference to the live list,
             * not a snapshot. Therefore any modification you make to the
             * returned list will be present inside the JAXB object.
             * This is why there is not a <CODE>set</CODE> method for the url property.
             * <p>
             * <p>
             * For example, to add a new item, do as follows:
             * <pre>
             *    getUrl().add(newItem);
             * </pre>
             * <p>
             * <p>
             * Objects of the following type(s) are allowed in the list
             * {@link String }
             */
            public List<String> getUrl() {
                // The list is created on first access and returned live, so it is never null. An
                // urls element with no url children gives an empty list.
                if (url == null) {
                    url = new ArrayList<String>();
                }
                return this.url;
            }

        }


        /**
         * <p>Java class for anonymous complex type.
         * <p>
         * <p>The following schema fragment specifies the expected content contained within this class.
         * <p>
         * <pre>
         * &lt;complexType&gt;
         *   &lt;complexContent&gt;
         *     &lt;restriction base="{http:}anyType"&gt;
         *       &lt;sequence&gt;
         *         &lt;element name="min" type="{http:}int"/&gt;
         *         &lt;element name="max" type="{http:}int"/&gt;
         *         &lt;element name="totalLevels" type="{http:}int" minOccurs="0"/&gt;
         *         &lt;element name="levels" type="{http:}string"/&gt;
         *       &lt;/sequence&gt;
         *     &lt;/restriction&gt;
         *   &lt;/complexContent&gt;
         * &lt;/complexType&gt;
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "min",
                "max",
                "totalLevels",
                "levels"
        })
        public static class Zoom {

            // min and max are primitive ints, so a missing element reads as 0. Nothing here checks
            // that min is not greater than max.
            protected int min;
            protected int max;
            // This is an Integer because totalLevels may be omitted. It is null when absent, and
            // it is not derived from min and max here.
            protected Integer totalLevels;
            // levels is kept as a single unparsed string. Any structure inside it is left to the
            // caller.
            @XmlElement(required = true)
            protected String levels;

            /**
             * Gets the value of the min property.
             */
            public int getMin() {
                return min;
            }

            /**
             * Sets the value of the min property.
             */
            public void setMin(int value) {
                this.min = value;
            }

            /**
             * Gets the value of the max property.
             */
            public int getMax() {
                return max;
            }

            /**
             * Sets the value of the max property.
             */
            public void setMax(int value) {
                this.max = value;
            }

            /**
             * Gets the value of the totalLevels property.
             *
             * @return possible object is
             * {@link Integer }
             */
            public Integer getTotalLevels() {
                return totalLevels;
            }

            /**
             * Sets the value of the totalLevels property.
             *
             * @param value allowed object is
             *              {@link Integer }
             */
            public void setTotalLevels(Integer value) {
                this.totalLevels = value;
            }

            /**
             * Gets the value of the levels property.
             *
             * @return possible object is
             * {@link String }
             */
            public String getLevels() {
                return levels;
            }

            /**
             * Sets the value of the levels property.
             *
             * @param value allowed object is
             *              {@link String }
             */
            public void setLevels(String value) {
                this.levels = value;
            }

        }

    }

}
