/*
 * JPA/Hibernate entity for one row of the AIRPORTS table, built either empty (for the persistence
 * layer) or from an imported AirportXml record. The XML constructor parses the position text into
 * latitude and longitude through FormatUtil, copies the scalar attributes, and adopts the child
 * lists only when they are non-empty. Runways, aprons, taxiways, taxi names, starts and
 * frequencies are lazy one-to-many collections owned by the child side's "airport" property; their
 * getters never return null, and eagerLoad touches them all so they are loaded while a session is
 * open. Transient helpers derive display strings, a GpsPlace and null-safe boolean flags, and the
 * static SQL strings create and drop the table and the id sequence.
 */
package main.java.guru.vfrflight.core.sql.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import main.java.guru.vfrflight.core.gps.GpsCoord;
import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.LatLonObject;
import main.java.guru.vfrflight.core.sql.entity.xml.AirportXml;
import main.java.guru.vfrflight.core.sql.type.AirportType;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.StringUtil;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "AIRPORTS")
public class Airport implements Serializable, LatLonObject {
  private static final long serialVersionUID = 3789676851931691312L;
  public static final String CREATE_QUERY = 
      "CREATE CACHED TABLE airports ( id INTEGER, ident VARCHAR(16), "
      + "name VARCHAR(128), type VARCHAR(14), lat DECIMAL(18,15), lon DECIMAL(18,15), "
      + "main_rwy INTEGER, main_length INTEGER, elev INTEGER, magvar DECIMAL(5,2), ils BOOLEAN, "
      + "mountainous BOOLEAN, skewedIls BOOLEAN, vor BOOLEAN, ndb BOOLEAN, "
      + "heli BOOLEAN, hardened BOOLEAN, PRIMARY KEY (id))";
  public static final String DROP_QUERY = "DROP TABLE airports";  
  /**
   * The sequence name must match the "sequence" parameter of the id generator on getId, and it has
   * to exist before the first insert.
   */
  public static final String ID_SEQ_CREATE_QUERY = "CREATE SEQUENCE airports_id_seq START WITH "
      + "1 INCREMENT BY 1";
  public static final String ID_SEQ_DROP_QUERY = "DROP SEQUENCE airports_id_seq";
  
  private Integer id;
  private String ident;
  private String name;
  /**
   * Latitude and longitude stay null when the XML position is missing or unparseable, yet their
   * columns are mapped nullable = false, so they must be set before the entity is saved.
   */
  private Double lat;
  private Double lon;
  private Integer mainRwy;
  private Integer mainLength;
  private Integer elev;
  private Double magvar;
  /**
   * The child collections may be null until first read; each getter replaces null with an empty
   * ArrayList.
   */
  private List<Runway> runways;
  private List<Taxiway> taxiways;    
  private List<TaxiName> taxiNames;  
  private List<Apron> aprons;  
  private List<AirportStart> starts;
  private List<AirportFreq> frequencies;
  private Boolean ils;
  private Boolean mountainous;
  private Boolean heli;
  private Boolean vor;
  private Boolean ndb;
  private Boolean skewedIls;
  private Boolean hardened;
  private AirportType type;

  public Airport() { }

  /**
   * Ident and name go through their setters so they are cut to the column lengths; every other
   * field is assigned directly.
   */
  public Airport(AirportXml xml) {
    this.setIdent(xml.getIdent());
    this.setName(xml.getName());
    if (xml.getPos() != null) {
      // Only the first two comma-separated parts are used; a position with no comma yields one
      // element and leaves the coordinates unset.
      String[] coords = xml.getPos().split(",");
      if (coords.length > 1) {
        GpsPlace place = FormatUtil.getAixmGpsFromString(coords[0], coords[1]);
        // A null place means the text could not be parsed, so lat and lon remain null rather than
        // failing here.
        if (place != null) {
          this.lat = place.getLat().getValue();
          this.lon = place.getLon().getValue();
        }
      }
    }
    this.mainRwy = xml.getMainRwy();
    this.mainLength = xml.getMainLength();
    this.elev = xml.getElev();
    this.magvar = xml.getMagvar();
    this.ils = xml.getIls();
    this.mountainous = xml.getMountainous();
    this.vor = xml.getVor();
    this.ndb = xml.getNdb();
    this.type = xml.getType();
    this.heli = xml.getHeli();
    this.hardened = xml.getHardened();

    // Empty lists are skipped, leaving the field null for the getter to fill lazily; non-empty
    // lists are adopted by reference, and nothing here sets each child's airport property, which
    // as the owning side of mappedBy decides the stored link.
    if ((xml.getFrequencies() != null) && (xml.getFrequencies().size() > 0)) {
      this.setFrequencies(xml.getFrequencies());
    }
    if ((xml.getStarts() != null) && (xml.getStarts().size() > 0)) {
      this.setStarts(xml.getStarts());
    }
    if ((xml.getTaxiways() != null) && (xml.getTaxiways().size() > 0)) {
      this.setTaxiways(xml.getTaxiways());
    }
    if ((xml.getTaxiNames() != null) && (xml.getTaxiNames().size() > 0)) {
      this.setTaxiNames(xml.getTaxiNames());
    }
    if ((xml.getAprons() != null) && (xml.getAprons().size() > 0)) {
      this.setAprons(xml.getAprons());
    }
    if ((xml.getRunways() != null) && (xml.getRunways().size() > 0)) {
      this.setRunways(xml.getRunways());
    }
  }

  /**
   * The id comes from airports_id_seq through Hibernate's sequence-identity strategy, so it stays
   * null until the entity is saved.
   */
  @Id
  @GenericGenerator(name = "generator", strategy = "sequence-identity", parameters = {
  	@Parameter(name = "sequence", value = "airports_id_seq")
  })
  @GeneratedValue(generator = "generator")
  @Column(name = "ID", nullable = false)
  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  @Column(name = "IDENT", length = 16)
  public String getIdent() {
    return ident;
  }

  public void setIdent(String ident) {
    this.ident = StringUtil.shortenString(ident, 16);
  }

  @Column(name = "NAME", length = 128)
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = StringUtil.shortenString(name, 128);
  }

  /**
   * Only null is checked here, so a non-null but empty ident still wins over the name, unlike in
   * getIdentAndName.
   */
  @Transient
  public String getIdentOrName() {
    if (ident != null) {
      return ident;
    } else {
      return name;
    }
  }

  /**
   * With both values present the result is ident followed by the name in brackets, e.g. "ABCD" and
   * "Field" give "ABCD (Field)"; with only a name the name is returned, and otherwise
   * getIdentOrName decides.
   */
  @Transient
  public String getIdentAndName() {
    if (!StringUtil.isEmpty(getIdent()) && !StringUtil.isEmpty(getName())) {
      return getIdent() + " (" + getName() + ")";
    } else {
      return StringUtil.isEmpty(getIdent()) && !StringUtil.isEmpty(getName()) ? getName()
          : getIdentOrName();
    }
  }

  @Override
  @Column(name = "LAT", nullable = false, precision = 18, scale = 15)
  public Double getLat() {
    return lat;
  }

  public void setLat(Double lat) {
    this.lat = lat;
  }

  @Override
  @Column(name = "LON", nullable = false, precision = 18, scale = 15)
  public Double getLon() {
    return lon;
  }

  public void setLon(Double lon) {
    this.lon = lon;
  }

  @Column(name = "ELEV")
  public Integer getElev() {
    return elev;
  }

  public void setElev(Integer elev) {
    this.elev = elev;
  }

  /**
   * getLat and getLon are unboxed with doubleValue, so this throws NullPointerException when
   * either coordinate is null; elevation goes both into the altitude argument (null when unknown)
   * and into the "elev" data entry.
   */
  @Transient
  public GpsPlace getGpsPlace() {
    GpsPlace place = new GpsPlace(new GpsCoord(getLat().doubleValue()), new GpsCoord(getLon()
            .doubleValue()),
            getIdentOrName(),
            (this.getElev() != null ? this.getElev().doubleValue() : null));
    // Runway number and length are attached as extra data only when known, so readers of the place
    // must handle absent keys.
    if (this.mainRwy != null) {
      place.setDataInt("mainRwy", mainRwy);
    }
    if (this.mainLength != null) {
      place.setDataInt("mainLength", mainLength);
    }
    if (this.elev != null) {
      place.setDataInt("elev", elev);
    }
    return place;
  }

  @Column(name = "MAIN_RWY")
  public Integer getMainRwy() {
    return mainRwy;
  }

  public void setMainRwy(Integer mainRwy) {
    this.mainRwy = mainRwy;
  }

  /**
   * Under Hibernate this list may be a lazy proxy; reading it after the session closes raises
   * LazyInitializationException unless eagerLoad ran first.
   */
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "airport")
  public List<Runway> getRunways() {
    if (this.runways == null) {
      this.runways = new ArrayList<Runway>();
    }
    return this.runways;
  }

  public void setRunways(List<Runway> runways) {
    this.runways = runways;
  }  
  
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "airport")
  public List<Apron> getAprons() {
    if (this.aprons == null) {
      this.aprons = new ArrayList<Apron>();
    }
    return this.aprons;
  }

  public void setAprons(List<Apron> aprons) {
    this.aprons = aprons;
  }  
  
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "airport")
  public List<Taxiway> getTaxiways() {
    if (this.taxiways == null) {
      this.taxiways = new ArrayList<Taxiway>();
    }
    return this.taxiways;
  }

  public void setTaxiways(List<Taxiway> taxiways) {
    this.taxiways = taxiways;
  }  
  
  @OneToMany(fetch = FetchType.LAZY, mappedBy = "airport")
  public List<TaxiName> getTaxiNames() {
    if (this.taxiNames == null) {
      this.taxiNames = new ArrayList<TaxiName>();
    }
    return this.taxiNames;
  }

  public void setTaxiNames(List<TaxiName> taxiNames) {
    this.taxiNames = taxiNames;
  }  

  @OneToMany(fetch = FetchType.LAZY, mappedBy = "airport")
  public List<AirportStart> getStarts() {
    if (this.starts == null) {
      this.starts = new ArrayList<AirportStart>();
    }
    return this.starts;
  }

  public void setStarts(List<AirportStart> starts) {
    this.starts = starts;
  }

  @OneToMany(fetch = FetchType.LAZY, mappedBy = "airport")
  public List<AirportFreq> getFrequencies() {
    if (this.frequencies == null) {
      this.frequencies = new ArrayList<AirportFreq>();
    }
    return this.frequencies;
  }

  public void setFrequencies(List<AirportFreq> frequencies) {
    this.frequencies = frequencies;
  }

  @Transient
  public List<Ils> getAllIls() {
    List<Ils> ils = new ArrayList<Ils>();
    for (Runway r : this.getRunways()) {
      ils.addAll(r.getIls());
    }
    return ils;
  }

  @Column(name = "MAGVAR", precision = 5, scale = 2)
  public Double getMagvar() {
    return magvar;
  }

  public void setMagvar(Double magvar) {
    this.magvar = magvar;
  }

  @Column(name = "MAIN_LENGTH")
  public Integer getMainLength() {
    return mainLength;
  }

  public void setMainLength(Integer length) {
    this.mainLength = length;
  }

  @Column(name = "ILS", nullable = true)
  public Boolean getIls() {
    return ils;
  }

  public void setIls(Boolean ils) {
    this.ils = ils;
  }

  @Column(name = "HARDENED", nullable = true)
  public Boolean getHardened() {
    return hardened;
  }

  public void setHardened(Boolean hardened) {
    this.hardened = hardened;
  }

  /**
   * A null hardened value counts as false, as do the other is... helpers for their flags.
   */
  @Transient
  public boolean isHardened() {
    return Boolean.TRUE.equals(this.getHardened());
  }

  /**
   * The collections are left out so printing an airport never triggers lazy loading.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Airport [id=");
    builder.append(id);
    builder.append(", ident=");
    builder.append(ident);
    builder.append(", name=");
    builder.append(name);
    builder.append(", lat=");
    builder.append(lat);
    builder.append(", lon=");
    builder.append(lon);
    builder.append(", mainRwy=");
    builder.append(mainRwy);
    builder.append(", mainLength=");
    builder.append(mainLength);
    builder.append(", elev=");
    builder.append(elev);
    builder.append(", magvar=");
    builder.append(magvar);
    builder.append(", ils=");
    builder.append(ils);
    builder.append(", mountainous=");
    builder.append(mountainous);
    builder.append(", vor=");
    builder.append(vor);
    builder.append(", ndb=");
    builder.append(ndb);
    builder.append(", heli=");
    builder.append(heli);
    builder.append(", hardened=");
    builder.append(hardened);
    builder.append("]");
    return builder.toString();
  }

  /**
   * Calling size() forces each lazy collection, and each runway's ILS list, to initialize; call it
   * inside the session before handing the airport to code that runs detached.
   */
  public void eagerLoad() {
    this.getStarts().size();
    // Iterating the runways loads that collection too, so no separate size() call is needed for
    // it.
    for (Runway r : this.getRunways()) {
      r.getIls().size();
    }
    this.getFrequencies().size();
    this.getTaxiways().size();
    this.getTaxiNames().size();
    this.getAprons().size();
  }

  @Transient
  public boolean isIls() {
    return Boolean.TRUE.equals(this.getIls());
  }

  public Boolean getSkewedIls() {
    return skewedIls;
  }

  public void setSkewedIls(Boolean skewedIls) {
    this.skewedIls = skewedIls;
  }

  @Transient
  public boolean isSkewedIls() {
    return Boolean.TRUE.equals(this.getSkewedIls());
  }

  public Boolean getMountainous() {
    return mountainous;
  }

  public void setMountainous(Boolean mountainous) {
    this.mountainous = mountainous;
  }

  @Transient
  public boolean isMountainous() {
    return Boolean.TRUE.equals(this.getMountainous());
  }

  public Boolean getVor() {
    return vor;
  }

  public void setVor(Boolean vor) {
    this.vor = vor;
  }

  @Transient
  public boolean isVor() {
    return Boolean.TRUE.equals(this.getVor());
  }

  public Boolean getNdb() {
    return ndb;
  }

  public void setNdb(Boolean ndb) {
    this.ndb = ndb;
  }

  public Boolean getHeli() {
    return heli;
  }

  public void setHeli(Boolean heli) {
    this.heli = heli;
  }

  @Transient
  public boolean isNdb() {
    return Boolean.TRUE.equals(this.getNdb());
  }

  /**
   * Stored as the enum constant's name, so renaming a constant breaks existing rows, and names
   * must fit the VARCHAR(14) column.
   */
  @Column(name = "TYPE")
  @Enumerated(EnumType.STRING)
  public AirportType getType() {
    return type;
  }

  public void setType(AirportType type) {
    this.type = type;
  }

  @Transient
  public boolean isHeli() {
    return Boolean.TRUE.equals(this.getHeli());
  }
}
