/*
 * Maps a route XML document to and from Java objects through JAXB: Route is the root element, and
 * each nested static class is the anonymous type of one child element further down. Because every
 * class uses FIELD access, JAXB reads and writes the fields directly, and the getters and setters
 * serve only application code. Each propOrder fixes the order of child elements on output.
 * Repeated children sit in lists that have no setters and are created on their getter's first
 * call. The same latitude/longitude shape appears as four separate pairs of nested classes that
 * cannot be assigned to one another.
 */
package main.java.guru.vfrflight.xml.route;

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
 * Root binding: a document must have a route element at the top, and its children are written in
 * exactly the propOrder sequence. With FIELD access, every non-static, non-transient field is
 * bound whether annotated or not. Each element field therefore has to appear in propOrder under
 * its exact field name. Adding or renaming a field without updating the list makes JAXB reject the
 * class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	    "description",
	    "mapradials",
	    "landmarks",
	    "vors",
	    "points",
	    "magneticdeclination",
	    "cruisespeed",
	    "climbingspeed",
	    "descendingspeed",
	    "cruisealt",
	    "fuel",
	    "wind",
	    "units",
	    "alternates"
	})
@XmlRootElement(name = "route")
public class Route {

	// required = true shapes a schema generated from these classes. An unmarshaller with no schema
	// set still accepts a document without this element and leaves the field null, so code reading
	// it cannot assume a value.
	@XmlElement(required = true)
    protected String description;
	
	// Each of these container elements wraps a repeated child. The XML therefore nests twice: the
	// mapradials element holds many mapradial elements, and the Java side reaches them through
	// getMapradials().getMapradial().
	@XmlElement(required = true)
    protected Mapradials mapradials;
	
	@XmlElement(required = true)
    protected Landmarks landmarks;
	
	// Vors and Points each hold a list named gpsplace, but Vors.Gpsplace carries extra freq, type
	// and magvar attributes. The two lists therefore hold different classes, and entries cannot be
	// moved between them without copying fields.
	@XmlElement(required = true)
    protected Vors vors;
	
	@XmlElement(required = true)
    protected Points points;

	// nillable = true makes a null value marshal as an element marked xsi:nil instead of being
	// dropped, and such an element unmarshals back to null. This holds for all five Double fields,
	// so each of them is always present in the output. The boxed type is what lets null stand for
	// the nil state.
	@XmlElement(required = true, type = Double.class, nillable = true)
    protected Double magneticdeclination;
	
	@XmlElement(required = true, type = Double.class, nillable = true)
    protected Double cruisespeed;
	
	@XmlElement(required = true, type = Double.class, nillable = true)
    protected Double climbingspeed;
	
	@XmlElement(required = true, type = Double.class, nillable = true)
    protected Double descendingspeed;
	
	@XmlElement(required = true, type = Double.class, nillable = true)
    protected Double cruisealt;
	
	// Unlike the Double fields above, these object-valued elements are not nillable, so a null
	// value is simply left out of the marshalled document.
	@XmlElement(required = true)
    protected Fuel fuel;
	
	@XmlElement(required = true)
    protected Wind wind;
	
	@XmlElement(required = true)
    protected Units units;
	
	@XmlElement(required = true)
    protected Alternates alternates;
	
    // version and name are optional attributes of the root element. A null value writes no
    // attribute, and an absent attribute reads back as null.
    @XmlAttribute(name = "version")
    protected String version;
    
    @XmlAttribute(name = "name")
    protected String name;

	// JAXB bypasses these accessors because of FIELD access. Validation or conversion added here
	// will not run during marshalling or unmarshalling, only when application code calls them.
	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

    public Mapradials getMapradials() {
		return mapradials;
	}

	public void setMapradials(Mapradials value) {
		this.mapradials = value;
	}
	
	public Landmarks getLandmarks() {
		return landmarks;
	}

	public void setLandmarks(Landmarks value) {
		this.landmarks = value;
	}

	public Vors getVors() {
		return vors;
	}

	public void setVors(Vors value) {
		this.vors = value;
	}

	public Points getPoints() {
		return points;
	}

	public void setPoints(Points value) {
		this.points = value;
	}

	// May return null either because the element was absent or because it was written as nil.
	// Callers must check before unboxing into a double, or they get a NullPointerException.
	public Double getMagneticdeclination() {
		return magneticdeclination;
	}

	public void setMagneticdeclination(Double value) {
		this.magneticdeclination = value;
	}

	// Same null rule as the declaration getter. None of the speed or altitude setters check ranges
	// or signs, so any Double, including NaN, is stored and later marshalled as given.
	public Double getCruisespeed() {
		return cruisespeed;
	}

	public void setCruisespeed(Double value) {
		this.cruisespeed = value;
	}

	public Double getClimbingspeed() {
		return climbingspeed;
	}

	public void setClimbingspeed(Double value) {
		this.climbingspeed = value;
	}

	public Double getDescendingspeed() {
		return descendingspeed;
	}

	public void setDescendingspeed(Double value) {
		this.descendingspeed = value;
	}

	public Double getCruisealt() {
		return cruisealt;
	}

	public void setCruisealt(Double value) {
		this.cruisealt = value;
	}

	public Fuel getFuel() {
		return fuel;
	}

	public void setFuel(Fuel value) {
		this.fuel = value;
	}

	public Wind getWind() {
		return wind;
	}

	public void setWind(Wind value) {
		this.wind = value;
	}

	public Units getUnits() {
		return units;
	}

	public void setUnits(Units value) {
		this.units = value;
	}

	public Alternates getAlternates() {
		return alternates;
	}

	public void setAlternates(Alternates value) {
		this.alternates = value;
	}

    public String getVersion() {
		return version;
	}

    public void setVersion(String value) {
		this.version = value;
	}

    public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
	
    // Wrapper for the alternates element. Its only content is a repeated alternate child, named
    // after the list field below.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "alternate"
    })
	public static class Alternates {
    	
        // Needs no annotation: under FIELD access, a List field maps to repeated elements named
        // after the field. A null or empty list writes no child elements at all.
        protected List<Alternate> alternate;

        // Returns the live list, so callers add or remove entries on it directly because no setter
        // exists. After unmarshalling a document with no alternate children, the field stays null
        // until this getter first runs. Code that reads the field directly must allow for that.
        public List<Alternate> getAlternate() {
            if (alternate == null) {
                alternate = new ArrayList<>();
            }
            
            return this.alternate;
        }

        // One alternate entry: coordinates as the latitude and longitude child elements, in that
        // order, and identity and extra data as attributes of the alternate element itself.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "latitude",
            "longitude"
        })
		public static class Alternate {
        	
            @XmlElement(required = true)
            protected Latitude latitude;
            
            @XmlElement(required = true)
            protected Longitude longitude;
            
            // ident is the only required attribute here. Like the element flags, required only
            // affects a generated schema; without validation, an entry lacking ident unmarshals
            // with ident left null.
            @XmlAttribute(name = "ident", required = true)
            protected String ident;
            
            // elev and freq are boxed, so an absent attribute stays null and is omitted again on
            // output. Here freq is a Double, whereas Vors.Gpsplace.freq is an Integer, so copying
            // between the two needs an explicit conversion.
            @XmlAttribute(name = "elev")
            protected Integer elev;
            
            @XmlAttribute(name = "freq")
            protected Double freq;

            public Latitude getLatitude() {
                return latitude;
            }

            public void setLatitude(Latitude value) {
                this.latitude = value;
            }

            public Longitude getLongitude() {
                return longitude;
            }

            public void setLongitude(Longitude value) {
                this.longitude = value;
            }

            public String getIdent() {
                return ident;
            }

            public void setIdent(String value) {
                this.ident = value;
            }

            // Returns null when the elev attribute was absent. Unboxing the result straight into
            // an int then throws a NullPointerException.
            public Integer getElev() {
                return elev;
            }

            public void setElev(Integer value) {
                this.elev = value;
            }

            public Double getFreq() {
                return freq;
            }

            public void setFreq(Double value) {
                this.freq = value;
            }

            // Coordinate element with text content plus deg, min and sec attributes and an
            // optional hem. For example, deg 45, min 30 and sec 12.5 are written as those three
            // attribute values on the latitude element, with value as its text. Nothing here
            // converts between forms or checks ranges: any int or double is kept and written as
            // given.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
			public static class Latitude {

                // @XmlValue maps this field to the element's text. A class with an @XmlValue field
                // may carry only attributes besides it, so adding an element field here would make
                // JAXB reject the class.
                @XmlValue
                protected String value;
                
                // Primitive int: an absent deg attribute unmarshals as 0, indistinguishable from
                // an explicit 0, and 0 is always written back. The same holds for min (0) and sec
                // (0.0).
                @XmlAttribute(name = "deg", required = true)
                protected int deg;
                
                @XmlAttribute(name = "min", required = true)
                protected int min;
                
                @XmlAttribute(name = "sec", required = true)
                protected double sec;
                
                // hem is optional and stays null when absent. Nothing in this class relates it to
                // the sign of deg.
                @XmlAttribute(name = "hem")
                protected String hem;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getDeg() {
                    return deg;
                }

                public void setDeg(int value) {
                    this.deg = value;
                }

                public int getMin() {
                    return min;
                }

                public void setMin(int value) {
                    this.min = value;
                }

                public double getSec() {
                    return sec;
                }

                public void setSec(double value) {
                    this.sec = value;
                }

                public String getHem() {
                    return hem;
                }

                public void setHem(String value) {
                    this.hem = value;
                }
            }

            // Same shape as Latitude but a separate class. A Latitude cannot be assigned here, and
            // code that handles both has to read the five fields of each one by one.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
			public static class Longitude {

                @XmlValue
                protected String value;
                
                @XmlAttribute(name = "deg", required = true)
                protected int deg;
                
                @XmlAttribute(name = "min", required = true)
                protected int min;
                
                @XmlAttribute(name = "sec", required = true)
                protected double sec;
                
                @XmlAttribute(name = "hem")
                protected String hem;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getDeg() {
                    return deg;
                }

                public void setDeg(int value) {
                    this.deg = value;
                }

                public int getMin() {
                    return min;
                }

                public void setMin(int value) {
                    this.min = value;
                }

                public double getSec() {
                    return sec;
                }

                public void setSec(double value) {
                    this.sec = value;
                }

                public String getHem() {
                    return hem;
                }

                public void setHem(String value) {
                    this.hem = value;
                }
            }
        }
    }
    
    // Fuel element with four nillable numbers in fixed order. A null field is written as a nil
    // element rather than omitted, so the four elements always appear when marshalling.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "qmax",
        "qm",
        "burnrate",
        "navFuelReserveMin"
    })
	public static class Fuel {

    	@XmlElement(required = true, type = Double.class, nillable = true)
        protected Double qmax;
        
        @XmlElement(required = true, type = Double.class, nillable = true)
        protected Double qm;
        
        @XmlElement(required = true, type = Double.class, nillable = true)
        protected Double burnrate;
        
        // The only integer-typed field in Fuel: the other three hold Doubles, and this one is
        // declared with type = Integer.class and a boxed Integer so it can also carry null.
        @XmlElement(required = true, type = Integer.class, nillable = true)
        protected Integer navFuelReserveMin;

        public Double getQmax() {
            return qmax;
        }

        public void setQmax(Double value) {
            this.qmax = value;
        }

        public Double getQm() {
            return qm;
        }

        public void setQm(Double value) {
            this.qm = value;
        }

        public Double getBurnrate() {
            return burnrate;
        }

        public void setBurnrate(Double value) {
            this.burnrate = value;
        }

        public Integer getNavFuelReserveMin() {
            return navFuelReserveMin;
        }

        public void setNavFuelReserveMin(Integer value) {
            this.navFuelReserveMin = value;
        }
    }
    
    // Wrapper for the landmarks element, holding a repeated landmark child named after the list
    // field.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "landmark"
    })
	public static class Landmarks {
    	 protected List<Landmark> landmark;

         // Creates the list on first call and returns the live instance. List order is document
         // order in both directions.
         public List<Landmark> getLandmark() {
             if (landmark == null) {
                 landmark = new ArrayList<>();
             }
             
             return this.landmark;
         }

         // One landmark: text content plus a position and segmentIndex attribute, both required,
         // and an optional desc.
         @XmlAccessorType(XmlAccessType.FIELD)
         @XmlType(name = "", propOrder = {
             "value"
         })
         public static class Landmark {

             @XmlValue
             protected String value;
             
             // Primitive double: a missing position reads as 0.0, and a missing segmentIndex below
             // reads as 0. Both are always written back, so an absent attribute and a zero cannot
             // be told apart.
             @XmlAttribute(name = "position", required = true)
             protected double position;
             
             // Nothing here checks segmentIndex against the length of any other list in the route.
             // Any int, including a negative one, is stored and written as given.
             @XmlAttribute(name = "segmentIndex", required = true)
             protected int segmentIndex;
             
             @XmlAttribute(name = "desc")
             protected String desc;

             public String getValue() {
                 return value;
             }

             public void setValue(String value) {
                 this.value = value;
             }

             public double getPosition() {
                 return position;
             }

             public void setPosition(double value) {
                 this.position = value;
             }

             public int getSegmentIndex() {
                 return segmentIndex;
             }

             public void setSegmentIndex(int value) {
                 this.segmentIndex = value;
             }

             public String getDesc() {
                 return desc;
             }

             public void setDesc(String value) {
                 this.desc = value;
             }
         }
     }

    // Wrapper for the mapradials element, holding a repeated mapradial child.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "mapradial"
    })
	public static class Mapradials {
		
        protected List<Mapradial> mapradial;

        public List<Mapradial> getMapradial() {
            if (mapradial == null) {
                mapradial = new ArrayList<>();
            }
            
            return this.mapradial;
        }

        // propOrder puts latitude, then longitude, then vorindexes, so on output all vorindexes
        // elements follow the two coordinates.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "latitude",
            "longitude",
            "vorindexes"
        })
        public static class Mapradial {

            @XmlElement(required = true)
            protected Latitude latitude;
            
            @XmlElement(required = true)
            protected Longitude longitude;
            
            // A list of Vorindexes, each itself a list of integers. The XML repeats vorindexes
            // elements, and each one repeats vorindex children. For example, two vorindexes
            // elements holding 0 and 2, and then 1, unmarshal to a two-entry list whose inner
            // lists are [0, 2] and [1].
            protected List<Vorindexes> vorindexes;
            
            @XmlAttribute(name = "name")
            protected String name;
            
            @XmlAttribute(name = "alt")
            protected Double alt;
            
            // Primitive boolean: a missing includedistance reads as false, and false is always
            // written. drawradial below is boxed, so when absent it stays null and is not written.
            @XmlAttribute(name = "includedistance", required = true)
            protected boolean includedistance;
            
            @XmlAttribute(name = "drawradial")
            protected Boolean drawradial;

            public Latitude getLatitude() {
                return latitude;
            }

            public void setLatitude(Latitude value) {
                this.latitude = value;
            }

            public Longitude getLongitude() {
                return longitude;
            }

            public void setLongitude(Longitude value) {
                this.longitude = value;
            }

            // Lazily created like the other list getters, with no setter. Each outer entry's inner
            // list is likewise created on demand by getVorindex.
            public List<Vorindexes> getVorindexes() {
                if (vorindexes == null) {
                    vorindexes = new ArrayList<>();
                }
                
                return this.vorindexes;
            }

            public String getName() {
                return name;
            }

            public void setName(String value) {
                this.name = value;
            }

            public Double getAlt() {
                return alt;
            }

            public void setAlt(Double value) {
                this.alt = value;
            }

            public boolean isIncludedistance() {
                return includedistance;
            }

            public void setIncludedistance(boolean value) {
                this.includedistance = value;
            }

            // Returns a Boolean that is null when the attribute was absent. Using it directly in a
            // condition unboxes it and throws a NullPointerException.
            public Boolean isDrawradial() {
                return drawradial;
            }

            public void setDrawradial(Boolean value) {
                this.drawradial = value;
            }

            // Another copy of the coordinate shape, distinct from the Latitude classes in
            // Alternate, Points.Gpsplace and Vors.Gpsplace.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class Latitude {

                @XmlValue
                protected String value;
                
                @XmlAttribute(name = "deg", required = true)
                protected int deg;
                
                @XmlAttribute(name = "min", required = true)
                protected int min;
                
                @XmlAttribute(name = "sec", required = true)
                protected double sec;
                
                @XmlAttribute(name = "hem")
                protected String hem;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getDeg() {
                    return deg;
                }

                public void setDeg(int value) {
                    this.deg = value;
                }

                public int getMin() {
                    return min;
                }

                public void setMin(int value) {
                    this.min = value;
                }

                public double getSec() {
                    return sec;
                }

                public void setSec(double value) {
                    this.sec = value;
                }

                public String getHem() {
                    return hem;
                }

                public void setHem(String value) {
                    this.hem = value;
                }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class Longitude {

                @XmlValue
                protected String value;
                
                @XmlAttribute(name = "deg", required = true)
                protected int deg;
                
                @XmlAttribute(name = "min", required = true)
                protected int min;
                
                @XmlAttribute(name = "sec", required = true)
                protected double sec;
                
                @XmlAttribute(name = "hem")
                protected String hem;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getDeg() {
                    return deg;
                }

                public void setDeg(int value) {
                    this.deg = value;
                }

                public int getMin() {
                    return min;
                }

                public void setMin(int value) {
                    this.min = value;
                }

                public double getSec() {
                    return sec;
                }

                public void setSec(double value) {
                    this.sec = value;
                }

                public String getHem() {
                    return hem;
                }

                public void setHem(String value) {
                    this.hem = value;
                }
            }
            
            // Holds one group of integer indexes. @XmlElement(type = Integer.class) states the
            // list's item type, so each vorindex child must parse as an int.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = { "vorindex"	})
            public static class Vorindexes {

                @XmlElement(type = Integer.class)
                protected List<Integer> vorindex;

                // Returns the live inner list, creating it on first call. An empty list writes a
                // vorindexes element with no vorindex children.
                public List<Integer> getVorindex() {
                    if (vorindex == null) {
                        vorindex = new ArrayList<>();
                    }
                    return this.vorindex;
                }
            }
        }
    }
    
    // Ordered list of gpsplace points. JAXB keeps document order when reading and list order when
    // writing, so reordering the list reorders the output.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "gpsplace"
    })
	public static class Points {
    	
    	protected List<Gpsplace> gpsplace;

        public List<Gpsplace> getGpsplace() {
            if (gpsplace == null) {
                gpsplace = new ArrayList<>();
            }
            
            return this.gpsplace;
        }

        // One point: coordinates as child elements, a required name and an optional alt that stays
        // null when absent.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "latitude",
            "longitude"
        })
        public static class Gpsplace {

            @XmlElement(required = true)
            protected Latitude latitude;
            
            @XmlElement(required = true)
            protected Longitude longitude;
            
            @XmlAttribute(name = "name", required = true)
            protected String name;
            
            // Boxed Double: an absent alt is not written back out, unlike the primitive attributes
            // in the coordinate classes.
            @XmlAttribute(name = "alt")
            protected Double alt;

            public Latitude getLatitude() {
                return latitude;
            }

            public void setLatitude(Latitude value) {
                this.latitude = value;
            }

            public Longitude getLongitude() {
                return longitude;
            }

            public void setLongitude(Longitude value) {
                this.longitude = value;
            }

            public String getName() {
                return name;
            }

            public void setName(String value) {
                this.name = value;
            }

            public Double getAlt() {
                return alt;
            }

            public void setAlt(Double value) {
                this.alt = value;
            }

            // Coordinate shape again, a distinct class from the other Latitude copies, with the
            // same 0 default for absent deg, min and sec.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class Latitude {

                @XmlValue
                protected String value;
                
                @XmlAttribute(name = "deg", required = true)
                protected int deg;
                
                @XmlAttribute(name = "min", required = true)
                protected int min;
                
                @XmlAttribute(name = "sec", required = true)
                protected double sec;
                
                @XmlAttribute(name = "hem")
                protected String hem;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getDeg() {
                    return deg;
                }

                public void setDeg(int value) {
                    this.deg = value;
                }

                public int getMin() {
                    return min;
                }

                public void setMin(int value) {
                    this.min = value;
                }

                public double getSec() {
                    return sec;
                }

                public void setSec(double value) {
                    this.sec = value;
                }

                public String getHem() {
                    return hem;
                }

                public void setHem(String value) {
                    this.hem = value;
                }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class Longitude {

                @XmlValue
                protected String value;
                
                @XmlAttribute(name = "deg", required = true)
                protected int deg;
                
                @XmlAttribute(name = "min", required = true)
                protected int min;
                
                @XmlAttribute(name = "sec", required = true)
                protected double sec;
                
                @XmlAttribute(name = "hem")
                protected String hem;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getDeg() {
                    return deg;
                }

                public void setDeg(int value) {
                    this.deg = value;
                }

                public int getMin() {
                    return min;
                }

                public void setMin(int value) {
                    this.min = value;
                }

                public double getSec() {
                    return sec;
                }

                public void setSec(double value) {
                    this.sec = value;
                }

                public String getHem() {
                    return hem;
                }

                public void setHem(String value) {
                    this.hem = value;
                }
            }
        }
    }
    
    // Five required text elements in fixed order. They are kept as free strings, and nothing here
    // checks them against a fixed set of values.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "distance",
        "speed",
        "windSpeed",
        "altitude",
        "fuel"
    })
	public static class Units {

        @XmlElement(required = true)
        protected String distance;
        
        @XmlElement(required = true)
        protected String speed;
        
        @XmlElement(required = true)
        protected String windSpeed;
        
        @XmlElement(required = true)
        protected String altitude;
        
        @XmlElement(required = true)
        protected String fuel;

        public String getDistance() {
            return distance;
        }

        public void setDistance(String value) {
            this.distance = value;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String value) {
            this.speed = value;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public void setWindSpeed(String value) {
            this.windSpeed = value;
        }

        public String getAltitude() {
            return altitude;
        }

        public void setAltitude(String value) {
            this.altitude = value;
        }

        public String getFuel() {
            return fuel;
        }

        public void setFuel(String value) {
            this.fuel = value;
        }
    }
    
    // Same structure as Points, a wrapper with a repeated gpsplace child, but its entries are the
    // richer Vors.Gpsplace class.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "gpsplace"
    })
	public static class Vors {
    	protected List<Gpsplace> gpsplace;

        // Lazily created and returned live, like Points.getGpsplace, but the element type is
        // Vors.Gpsplace.
        public List<Gpsplace> getGpsplace() {
            if (gpsplace == null) {
                gpsplace = new ArrayList<>();
            }
            
            return this.gpsplace;
        }

        // Same coordinates, name and alt as Points.Gpsplace, plus freq, type and magvar
        // attributes. All three are boxed, so each is null when absent and omitted on output.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "latitude",
            "longitude"
        })
        public static class Gpsplace {

            @XmlElement(required = true)
            protected Latitude latitude;
            
            @XmlElement(required = true)
            protected Longitude longitude;
            
            @XmlAttribute(name = "name", required = true)
            protected String name;
            
            @XmlAttribute(name = "alt")
            protected Double alt;
            
            // Integer here, unlike the Double freq of Alternate. A fractional value in the XML
            // cannot be held by this field.
            @XmlAttribute(name = "freq")
            protected Integer freq;
            
            @XmlAttribute(name = "type")
            protected String type;
            
            @XmlAttribute(name = "magvar")
            protected Double magvar;

            public Latitude getLatitude() {
                return latitude;
            }

            public void setLatitude(Latitude value) {
                this.latitude = value;
            }

            public Longitude getLongitude() {
                return longitude;
            }

            public void setLongitude(Longitude value) {
                this.longitude = value;
            }

            public String getName() {
                return name;
            }

            public void setName(String value) {
                this.name = value;
            }

            public Double getAlt() {
                return alt;
            }

            public void setAlt(Double value) {
                this.alt = value;
            }

            public Integer getFreq() {
                return freq;
            }

            public void setFreq(Integer value) {
                this.freq = value;
            }

            public String getType() {
                return type;
            }

            public void setType(String value) {
                this.type = value;
            }

            public Double getMagvar() {
                return magvar;
            }

            public void setMagvar(Double value) {
                this.magvar = value;
            }

            // Coordinate shape for Vors entries, separate from the Latitude in Points.Gpsplace
            // even though the fields are the same.
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class Latitude {

                @XmlValue
                protected String value;
                
                @XmlAttribute(name = "deg", required = true)
                protected int deg;
                
                @XmlAttribute(name = "min", required = true)
                protected int min;
                
                @XmlAttribute(name = "sec", required = true)
                protected double sec;
                
                @XmlAttribute(name = "hem")
                protected String hem;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getDeg() {
                    return deg;
                }

                public void setDeg(int value) {
                    this.deg = value;
                }

                public int getMin() {
                    return min;
                }

                public void setMin(int value) {
                    this.min = value;
                }

                public double getSec() {
                    return sec;
                }

                public void setSec(double value) {
                    this.sec = value;
                }

                public String getHem() {
                    return hem;
                }

                public void setHem(String value) {
                    this.hem = value;
                }
            }

            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "value"
            })
            public static class Longitude {

                @XmlValue
                protected String value;
                
                @XmlAttribute(name = "deg", required = true)
                protected int deg;
                
                @XmlAttribute(name = "min", required = true)
                protected int min;
                
                @XmlAttribute(name = "sec", required = true)
                protected double sec;
                
                @XmlAttribute(name = "hem")
                protected String hem;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public int getDeg() {
                    return deg;
                }

                public void setDeg(int value) {
                    this.deg = value;
                }

                public int getMin() {
                    return min;
                }

                public void setMin(int value) {
                    this.min = value;
                }

                public double getSec() {
                    return sec;
                }

                public void setSec(double value) {
                    this.sec = value;
                }

                public String getHem() {
                    return hem;
                }

                public void setHem(String value) {
                    this.hem = value;
                }
            }
        }
    }
    
    // direction and speed are nillable, so they are always written, as nil when null. windsock
    // carries no annotation and is not nillable, so a null windsock is simply omitted.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "direction",
        "speed",
        "windsock"
    })
    public static class Wind {

        @XmlElement(required = true, type = Double.class, nillable = true)
        protected Double direction;
        
        @XmlElement(required = true, type = Double.class, nillable = true)
        protected Double speed;
        
        // Optional element bound by FIELD access under its field name. An absent windsock element
        // leaves this null, so getWindsock callers must check for it.
        protected Windsock windsock;

        public Double getDirection() {
            return direction;
        }

        public void setDirection(Double value) {
            this.direction = value;
        }

        public Double getSpeed() {
            return speed;
        }

        public void setSpeed(Double value) {
            this.speed = value;
        }

        public Windsock getWindsock() {
            return windsock;
        }

        public void setWindsock(Windsock value) {
            this.windsock = value;
        }

        // Element with text content plus two required double attributes, difflat and difflon.
        // Being primitives, they read as 0.0 when the attribute is missing and are always written.
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "value"
        })
        public static class Windsock {

            @XmlValue
            protected String value;
            
            @XmlAttribute(name = "difflat", required = true)
            protected double difflat;
            
            @XmlAttribute(name = "difflon", required = true)
            protected double difflon;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public double getDifflat() {
                return difflat;
            }

            public void setDifflat(double value) {
                this.difflat = value;
            }

            public double getDifflon() {
                return difflon;
            }

            public void setDifflon(double value) {
                this.difflon = value;
            }
        }
    }
    
}
