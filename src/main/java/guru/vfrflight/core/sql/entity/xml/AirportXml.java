/*
 * Maps an Airport to and from XML through JAXB. The converting constructor copies the scalar
 * fields, joins the coordinates into pos and puts each non-empty child list into a nested wrapper
 * class that holds the matching XML beans. The wrapper fields are what JAXB writes. Each public
 * list getter goes the other way and builds fresh domain objects from a wrapper's beans; it is
 * marked transient so JAXB does not map it as a second property. ident, type and elev are written
 * as attributes, and everything else as elements.
 */
package main.java.guru.vfrflight.core.sql.entity.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import main.java.guru.vfrflight.core.sql.entity.Airport;
import main.java.guru.vfrflight.core.sql.entity.AirportFreq;
import main.java.guru.vfrflight.core.sql.entity.AirportStart;
import main.java.guru.vfrflight.core.sql.entity.Apron;
import main.java.guru.vfrflight.core.sql.entity.Runway;
import main.java.guru.vfrflight.core.sql.entity.TaxiName;
import main.java.guru.vfrflight.core.sql.entity.Taxiway;
import main.java.guru.vfrflight.core.sql.type.AirportType;
import main.java.guru.vfrflight.util.FormatUtil;

/**
 * The wrapper properties are listed in propOrder under their capitalised field names, which are
 * also the element names of the nested collections.
 */
@XmlType(name = "", propOrder = { "ident", "type", "elev", "pos", "name", "mainRwy", "mainLength", "magvar", "ils", "mountainous",
		"vor", "ndb", "heli", "hardened", "Frequencies", "Starts", "Taxiways", "TaxiNames", "Aprons", "Runways" })
public class AirportXml implements Serializable {
	private static final long serialVersionUID = 7052775298755496233L;

	private String ident;
	private String name;
	private AirportType type;
	private String pos;
	private Integer mainRwy;
	private Integer mainLength;
	private Integer elev;
	private Double magvar;
	private Boolean ils;
	private Boolean mountainous;
	private Boolean vor;
	private Boolean ndb;
	private Boolean heli;
	private Boolean hardened;

	// These fields are annotated directly because the public getters and setters with the same
	// property names work on domain lists and are hidden from JAXB. A null wrapper means its
	// element is left out entirely.
	@XmlElement(name = "Frequencies", required = false)
	private FrequencyWrapper Frequencies;
	@XmlElement(name = "Starts", required = false)
	private StartWrapper Starts;
	@XmlElement(name = "Taxiways", required = false)
	private TaxiwayWrapper Taxiways;
	@XmlElement(name = "TaxiNames", required = false)
	private TaxiNameWrapper TaxiNames;
	@XmlElement(name = "Aprons", required = false)
	private ApronWrapper Aprons;
	@XmlElement(name = "Runways", required = false)
	private RunwayWrapper Runways;

	public AirportXml() {
		// NECESSARY BLANK FOR JAXB OPERATIONS
	}

	// Each child list is converted only when it is non-null and has at least one entry. An airport
	// with no runways therefore produces no Runways element at all. Calling setRunways with an
	// empty or null list would instead create an empty wrapper.
	public AirportXml(Airport airport) {
		this.ident = airport.getIdent();
		this.name = airport.getName();
		this.type = airport.getType();

		// Convert the lat/lon to AIXM GPS coordinates
		String posLat = FormatUtil.formatAixmGpsLat(airport.getLat());
		String posLon = FormatUtil.formatAixmGpsLon(airport.getLon());
		// Latitude comes first, then a comma, then longitude, the same form AirportStartXml uses
		// for a start position.
		this.pos = posLat + "," + posLon;

		this.mainRwy = airport.getMainRwy();
		this.mainLength = airport.getMainLength();
		this.elev = airport.getElev();
		this.magvar = airport.getMagvar();
		this.ils = airport.getIls();
		this.mountainous = airport.getMountainous();
		this.vor = airport.getVor();
		this.ndb = airport.getNdb();
		this.heli = airport.getHeli();
		this.hardened = airport.getHardened();

		if (airport.getFrequencies() != null && airport.getFrequencies().size() > 0) {
			this.setFrequencies(airport.getFrequencies());
		}

		if (airport.getStarts() != null && airport.getStarts().size() > 0) {
			this.setStarts(airport.getStarts());
		}

		if (airport.getTaxiways() != null && airport.getTaxiways().size() > 0) {
			this.setTaxiways(airport.getTaxiways());
		}

		if (airport.getTaxiNames() != null && airport.getTaxiNames().size() > 0) {
			this.setTaxiNames(airport.getTaxiNames());
		}

		if (airport.getAprons() != null && airport.getAprons().size() > 0) {
			this.setAprons(airport.getAprons());
		}

		if (airport.getRunways() != null && airport.getRunways().size() > 0) {
			this.setRunways(airport.getRunways());
		}
	}

	@XmlElement(name = "name", required = false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// ident is the only required attribute; type and elev may be absent.
	@XmlAttribute(name = "ident", required = true)
	public String getIdent() {
		return ident;
	}

	public void setIdent(String ident) {
		this.ident = ident;
	}

	@XmlAttribute(name = "type", required = false)
	public AirportType getType() {
		return type;
	}

	public void setType(AirportType type) {
		this.type = type;
	}

	@XmlElement(name = "pos", required = false)
	public String getPos() {
		return pos;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

	@XmlElement(name = "mainRwy", required = false)
	public Integer getMainRwy() {
		return mainRwy;
	}

	public void setMainRwy(Integer mainRwy) {
		this.mainRwy = mainRwy;
	}

	@XmlElement(name = "mainLength", required = false)
	public Integer getMainLength() {
		return mainLength;
	}

	public void setMainLength(Integer mainLength) {
		this.mainLength = mainLength;
	}

	// elev is an attribute on the airport, whereas AirportStartXml writes its elev as a child
	// element.
	@XmlAttribute(name = "elev", required = false)
	public Integer getElev() {
		return elev;
	}

	public void setElev(Integer elev) {
		this.elev = elev;
	}

	@XmlElement(name = "magvar", required = false)
	public Double getMagvar() {
		return magvar;
	}

	public void setMagvar(Double magvar) {
		this.magvar = magvar;
	}

	@XmlElement(name = "ils", required = false)
	public Boolean getIls() {
		return ils;
	}

	public void setIls(Boolean ils) {
		this.ils = ils;
	}

	@XmlElement(name = "mountainous", required = false)
	public Boolean getMountainous() {
		return mountainous;
	}

	public void setMountainous(Boolean mountainous) {
		this.mountainous = mountainous;
	}

	@XmlElement(name = "vor", required = false)
	public Boolean getVor() {
		return vor;
	}

	public void setVor(Boolean vor) {
		this.vor = vor;
	}

	@XmlElement(name = "ndb", required = false)
	public Boolean getNdb() {
		return ndb;
	}

	public void setNdb(Boolean ndb) {
		this.ndb = ndb;
	}

	@XmlElement(name = "heli", required = false)
	public Boolean getHeli() {
		return heli;
	}

	public void setHeli(Boolean heli) {
		this.heli = heli;
	}

	@XmlElement(name = "hardened", required = false)
	public Boolean getHardened() {
		return hardened;
	}

	public void setHardened(Boolean hardened) {
		this.hardened = hardened;
	}

	// ## FREQUENCIES ##

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class FrequencyWrapper implements Serializable {
		/**
		 * With FIELD access the field name becomes the element name, so each entry is written as a
		 * Frequency element inside Frequencies.
		 */
		private List<AirportFreqXml> Frequency;

		/**
		 * Creates the list on first access, so callers never see null. This includes the outer
		 * getFrequencies after unmarshalling a Frequencies element with no entries.
		 */
		public List<AirportFreqXml> getFrequencies() {
			if (Frequency == null) {
				Frequency = new ArrayList<AirportFreqXml>();
			}
			return Frequency;
		}

		public void setFrequencies(List<AirportFreqXml> frequencies) {
			this.Frequency = frequencies;
		}
	}

	// Creates the wrapper if needed, then replaces its whole list with one new AirportFreqXml per
	// input entry, keeping the order. With a null argument only the wrapper is ensured, and any
	// list it already holds stays as it was.
	public void setFrequencies(List<AirportFreq> frequencies) {
		if (Frequencies == null) {
			Frequencies = new FrequencyWrapper();
		}
		if (frequencies != null) {
			List<AirportFreqXml> freqsXml = new ArrayList<AirportFreqXml>(frequencies.size());
			for (AirportFreq freq : frequencies) {
				freqsXml.add(new AirportFreqXml(freq));
			}
			Frequencies.setFrequencies(freqsXml);
		}
	}

	// Returns a new list on every call, filled with newly built AirportFreq objects, so editing
	// the result does not change this object. Without a wrapper the result is an empty list.
	@XmlTransient
	public List<AirportFreq> getFrequencies() {
		List<AirportFreq> freqs = new ArrayList<AirportFreq>();
		if (Frequencies != null) {
			for (AirportFreqXml freqXml : Frequencies.getFrequencies()) {
				freqs.add(new AirportFreq(freqXml));
			}
		}
		return freqs;
	}

	// ## AIRPORT STARTS ##

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class StartWrapper implements Serializable {
		/**
		 * Entries are written as Start elements inside Starts, following the same lazy-list
		 * pattern as the frequency wrapper.
		 */
		private List<AirportStartXml> Start;

		public List<AirportStartXml> getStart() {
			if (Start == null) {
				Start = new ArrayList<AirportStartXml>();
			}
			return Start;
		}

		public void setStart(List<AirportStartXml> Starts) {
			this.Start = Starts;
		}
	}

	// Mirrors setFrequencies. For example, three starts in give three AirportStartXml entries in
	// the same order, replacing whatever the wrapper held before.
	public void setStarts(List<AirportStart> starts) {
		if (Starts == null) {
			Starts = new StartWrapper();
		}
		if (starts != null) {
			List<AirportStartXml> startsXml = new ArrayList<AirportStartXml>(starts.size());
			for (AirportStart start : starts) {
				startsXml.add(new AirportStartXml(start));
			}
			Starts.setStart(startsXml);
		}
	}

	// Converts each AirportStartXml back through the AirportStart constructor that takes the XML
	// bean, always into a new list.
	@XmlTransient
	public List<AirportStart> getStarts() {
		List<AirportStart> starts = new ArrayList<AirportStart>();
		if (Starts != null) {
			for (AirportStartXml startXml : Starts.getStart()) {
				starts.add(new AirportStart(startXml));
			}
		}
		return starts;
	}

	// ## AIRPORT TAXIWAYS ##

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class TaxiwayWrapper implements Serializable {
		/**
		 * Entries are written as Taxiway elements inside Taxiways.
		 */
		private List<TaxiwayXml> Taxiway;

		public List<TaxiwayXml> getTaxiway() {
			if (Taxiway == null) {
				Taxiway = new ArrayList<TaxiwayXml>();
			}
			return Taxiway;
		}

		public void setTaxiway(List<TaxiwayXml> Taxiways) {
			this.Taxiway = Taxiways;
		}
	}

	// Converts with the same rules as the other setters: the wrapper is created lazily and the
	// list is replaced as a whole, never merged.
	public void setTaxiways(List<Taxiway> taxiways) {
		if (Taxiways == null) {
			Taxiways = new TaxiwayWrapper();
		}
		if (taxiways != null) {
			List<TaxiwayXml> taxisXml = new ArrayList<TaxiwayXml>(taxiways.size());
			for (Taxiway taxiway : taxiways) {
				taxisXml.add(new TaxiwayXml(taxiway));
			}
			Taxiways.setTaxiway(taxisXml);
		}
	}

	// Each call builds new Taxiway objects, so two calls return equal content but distinct
	// instances.
	@XmlTransient
	public List<Taxiway> getTaxiways() {
		List<Taxiway> taxis = new ArrayList<Taxiway>();
		if (Taxiways != null) {
			for (TaxiwayXml taxiwayXml : Taxiways.getTaxiway()) {
				taxis.add(new Taxiway(taxiwayXml));
			}
		}
		return taxis;
	}

	// ## AIRPORT TAXI NAMES ##

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class TaxiNameWrapper implements Serializable {
		/**
		 * Entries are written as TaxiName elements inside TaxiNames.
		 */
		private List<TaxiNameXml> TaxiName;

		public List<TaxiNameXml> getTaxiName() {
			if (TaxiName == null) {
				TaxiName = new ArrayList<TaxiNameXml>();
			}
			return TaxiName;
		}

		public void setTaxiName(List<TaxiNameXml> TaxiNames) {
			this.TaxiName = TaxiNames;
		}
	}

	// An empty input list still installs an empty wrapper, which would then be written as an empty
	// TaxiNames element.
	public void setTaxiNames(List<TaxiName> taxiNames) {
		if (TaxiNames == null) {
			TaxiNames = new TaxiNameWrapper();
		}
		if (taxiNames != null) {
			List<TaxiNameXml> taxiNamesXml = new ArrayList<TaxiNameXml>(taxiNames.size());
			for (TaxiName taxiName : taxiNames) {
				taxiNamesXml.add(new TaxiNameXml(taxiName));
			}
			TaxiNames.setTaxiName(taxiNamesXml);
		}
	}

	// Returns an empty list, not null, when no TaxiNames element was read or set.
	@XmlTransient
	public List<TaxiName> getTaxiNames() {
		List<TaxiName> taxis = new ArrayList<TaxiName>();
		if (TaxiNames != null) {
			for (TaxiNameXml taxiNameXml : TaxiNames.getTaxiName()) {
				taxis.add(new TaxiName(taxiNameXml));
			}
		}
		return taxis;
	}

	// ## AIRPORT APRONS ##

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class ApronWrapper implements Serializable {
		/**
		 * Entries are written as Apron elements inside Aprons.
		 */
		private List<ApronXml> Apron;

		public List<ApronXml> getApron() {
			if (Apron == null) {
				Apron = new ArrayList<ApronXml>();
			}
			return Apron;
		}

		public void setApron(List<ApronXml> Aprons) {
			this.Apron = Aprons;
		}
	}

	// Converts each Apron with the ApronXml constructor, keeping the order of the input.
	public void setAprons(List<Apron> aprons) {
		if (Aprons == null) {
			Aprons = new ApronWrapper();
		}
		if (aprons != null) {
			List<ApronXml> apronsXml = new ArrayList<ApronXml>(aprons.size());
			for (Apron apron : aprons) {
				apronsXml.add(new ApronXml(apron));
			}
			Aprons.setApron(apronsXml);
		}
	}

	@XmlTransient
	public List<Apron> getAprons() {
		// The local list holds Apron objects despite its name, one per ApronXml in the wrapper.
		List<Apron> taxis = new ArrayList<Apron>();
		if (Aprons != null) {
			for (ApronXml apronXml : Aprons.getApron()) {
				taxis.add(new Apron(apronXml));
			}
		}
		return taxis;
	}

	// ## AIRPORT RUNWAYS ##

	@XmlAccessorType(XmlAccessType.FIELD)
	public static class RunwayWrapper implements Serializable {
		/**
		 * Entries are written as Runway elements inside Runways.
		 */
		private List<RunwayXml> Runway;

		public List<RunwayXml> getRunway() {
			if (Runway == null) {
				Runway = new ArrayList<RunwayXml>();
			}
			return Runway;
		}

		public void setRunway(List<RunwayXml> Runways) {
			this.Runway = Runways;
		}
	}

	// Runways follow the same conversion rules as the other collections; a null argument leaves
	// any existing runway list untouched.
	public void setRunways(List<Runway> runways) {
		if (Runways == null) {
			Runways = new RunwayWrapper();
		}
		if (runways != null) {
			List<RunwayXml> runwaysXml = new ArrayList<RunwayXml>(runways.size());
			for (Runway runway : runways) {
				runwaysXml.add(new RunwayXml(runway));
			}
			Runways.setRunway(runwaysXml);
		}
	}

	// Rebuilds Runway objects from the stored RunwayXml beans on each call, so the result reflects
	// the last list set or unmarshalled.
	@XmlTransient
	public List<Runway> getRunways() {
		List<Runway> rwys = new ArrayList<Runway>();
		if (Runways != null) {
			for (RunwayXml rwyXml : Runways.getRunway()) {
				rwys.add(new Runway(rwyXml));
			}
		}
		return rwys;
	}

}
