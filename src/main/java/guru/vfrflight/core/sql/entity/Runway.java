/*
 * Maps one runway record, tied to its airport and holding the headings, names and dimensions of
 * both ends, to the RUNWAYS table through JPA annotations placed on the getters. It also holds raw
 * DDL strings for the table and its id sequence. A second constructor copies values from an
 * XML-bound RunwayXml, parsing its position string into lat and lon. Transient getters derive
 * values that are not stored: the opposite end's heading and name, headings corrected by magnetic
 * variation, and whether a linked ILS is skewed against the runway. CREATE_QUERY references
 * airports, so that table must exist before this one and be dropped after it.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import main.java.guru.vfrflight.core.gps.GpsPlace;
import main.java.guru.vfrflight.core.sql.entity.xml.RunwayXml;
import main.java.guru.vfrflight.core.sql.type.RunwayDesignator;
import main.java.guru.vfrflight.core.sql.type.RunwayOperations;
import main.java.guru.vfrflight.core.sql.type.Surface;
import main.java.guru.vfrflight.util.FormatUtil;
import main.java.guru.vfrflight.util.GpsUtil;
import main.java.guru.vfrflight.util.StringUtil;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

@Entity
@Table(name = "RUNWAYS")
public class Runway implements Serializable {

	private static final long serialVersionUID = 7045640074977595492L;

	public static final String CREATE_QUERY = "CREATE CACHED TABLE " +
												"runways ( " +
												"id INTEGER, airport_id INTEGER, " +
												"lat DECIMAL(18,15), lon DECIMAL(18,15), " +
												"elev INTEGER, surface VARCHAR(24), operations VARCHAR(18), " +
												"length DECIMAL(10,2), width DECIMAL(10,2), " +
												"number INTEGER, designator CHAR(1), " +
												"secondary_designator CHAR(1), heading DECIMAL(5,2), magvar DECIMAL(5,2), " +
												"desc VARCHAR(32), PRIMARY KEY (id), FOREIGN KEY (airport_id) REFERENCES airports (id))";

	public static final String DROP_QUERY = "DROP TABLE runways ";
	
	/**
	 * The sequence name must match the "sequence" parameter of the id generator on getId, and the
	 * sequence must exist before any runway is inserted.
	 */
	public static final String ID_SEQ_CREATE_QUERY = "CREATE SEQUENCE runways_id_seq START WITH 1 INCREMENT BY 1";
	public static final String ID_SEQ_DROP_QUERY = "DROP SEQUENCE runways_id_seq";

	private Integer id;
	private Airport airport;
	private Double lat;
	private Double lon;
	private Double magvar;
	private Integer elev;
	private Surface surface;
	private RunwayOperations operations;
	private Double length;
	private Double width;
	private Integer number;
	private RunwayDesignator designator;
	private RunwayDesignator secondaryDesignator;
	private Double heading;
	private List<Ils> ils;
	private String desc;
	
	public Runway() {}

	/**
	 * The airport and id are not set here, so the caller must attach an Airport before persisting.
	 * Lat and lon stay null when the position is missing, has fewer than two comma-separated
	 * parts, or cannot be parsed. Parts after the second are ignored.
	 */
	public Runway(RunwayXml r) {
		if (r.getPos() != null) {
			// expected as "lat,lon"
			final String[] split = r.getPos().split(",");
			if (split.length > 1) {
				final GpsPlace pos = FormatUtil.getAixmGpsFromString(split[0], split[1]);
				if (pos != null) {
					this.lat = pos.getLat().getValue();
					this.lon = pos.getLon().getValue();
				}
			}
		}
		this.magvar = r.getMagvar();
		this.elev = r.getElev();
		this.surface = r.getSurface();
		this.operations = r.getOperations();
		this.length = r.getLength(); 
		this.width = r.getWidth();
		this.number = r.getNumber();
		this.designator = r.getDesignator();
		this.secondaryDesignator = r.getSecondaryDesignator();
		this.heading = r.getHeading();
		// Goes through the setter rather than assigning the field, so the 32-character limit also
		// applies to imported text.
		this.setDesc(r.getDesc());
		// An empty source list is not assigned, which leaves ils null so that hasIls reports
		// false. The Ils entries' runway back-reference, the owning side of the mappedBy relation,
		// is not set here.
		if (r.getIls() != null && r.getIls().size() > 0) {
			this.setIls(r.getIls());
		}
	}

	/**
	 * The id is drawn from runways_id_seq when the row is inserted, so it stays null until then.
	 */
	@Id
	@GenericGenerator(name = "generator", strategy = "sequence-identity", parameters = {
			@Parameter(name = "sequence", value = "runways_id_seq") })
	@GeneratedValue(generator = "generator")
	@Column(name = "ID", nullable = false)
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "AIRPORT_ID")
	public Airport getAirport() {
		return airport;
	}

	public void setAirport(Airport airport) {
		this.airport = airport;
	}

	@Column(name = "LAT", nullable = true, precision = 18, scale = 15)
	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	@Column(name = "LON", nullable = true, precision = 18, scale = 15)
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

	@Column(name = "SURFACE")
	@Enumerated(value = EnumType.STRING)
	public Surface getSurface() {
		return surface;
	}

	public void setSurface(Surface surface) {
		this.surface = surface;
	}

	@Column(name = "OPERATIONS")
	@Enumerated(value = EnumType.STRING)
	public RunwayOperations getOperations() {
		return operations;
	}

	public void setOperations(RunwayOperations operations) {
		this.operations = operations;
	}

	@Column(name = "LENGTH", precision = 10, scale = 2)
	public Double getLength() {
		return length;
	}

	public void setLength(Double length) {
		this.length = length;
	}

	@Column(name = "WIDTH", precision = 10, scale = 2)
	public Double getWidth() {
		return width;
	}

	public void setWidth(Double width) {
		this.width = width;
	}

	@Column(name = "NUMBER")
	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	@Column(name = "DESIGNATOR")
	@Enumerated(value = EnumType.STRING)
	public RunwayDesignator getDesignator() {
		return designator;
	}

	public void setDesignator(RunwayDesignator designator) {
		this.designator = designator;
	}

	@Column(name = "HEADING", precision = 5, scale = 2)
	public Double getHeading() {
		return heading;
	}
	
	/** Heading of the opposite runway end, in the range (0, 360]. */
	@Transient
	public Double getSecondaryHeading() {
		// Java's % keeps the sign of the dividend, so negative results are lifted by 360. For
		// example, 90 gives -90 and then 270, 180 gives 0 and then 360, and 270 gives 90.
		Double hdg = null;
		if (this.heading != null) {
			hdg = (heading - 180d) % 360d;
			if (hdg <= 0d) {
				hdg = hdg + 360d;
			}
		}
		return hdg;
	}

	public void setHeading(Double heading) {
		this.heading = heading;
	}

	/**
	 * The relation is owned by the runway field of Ils. The getter never returns null: it creates
	 * an empty list on first access, and that list then stays in the field.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "runway")
	public List<Ils> getIls() {
		if (ils == null) {
			ils = new ArrayList<Ils>();
		}
		return ils;
	}

	public void setIls(List<Ils> ils) {
		this.ils = ils;
	}

	@Column(name = "SECONDARY_DESIGNATOR")
	@Enumerated(value = EnumType.STRING)
	public RunwayDesignator getSecondaryDesignator() {
		return secondaryDesignator;
	}

	public void setSecondaryDesignator(RunwayDesignator secondaryDesignator) {
		this.secondaryDesignator = secondaryDesignator;
	}
	
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("Runway [id=");
		builder.append(id);
		builder.append(", airport.id=");
		if (airport != null) {
			builder.append(airport.getId());
		}		
		builder.append(", lat=");
		builder.append(lat);
		builder.append(", lon=");
		builder.append(lon);
		builder.append(", elev=");
		builder.append(elev);
		builder.append(", surface=");
		builder.append(surface);
		builder.append(", length=");
		builder.append(length);
		builder.append(", width=");
		builder.append(width);
		builder.append(", number=");
		builder.append(number);
		builder.append(", designator=");
		builder.append(designator);
		builder.append(", secondaryDesignator=");
		builder.append(secondaryDesignator);
		builder.append(", heading=");
		builder.append(heading);
		builder.append(", magvar=");
		builder.append(magvar);
		// Reads the field directly so that printing neither creates the list nor appears to load
		// it.
		if (ils != null) {
			builder.append(", ils=");
			builder.append(ils);
		}
		builder.append("]");
		return builder.toString();
	}

	@Transient
	public String getPrimaryName() {
		String name = null;
		if (number != null) {
			name = String.valueOf(number);
			if (designator != null) {
				name += designator.toString();
			}
		}
		return name;
	}
	
	/** Name of the opposite runway end, numbered 1..36. */
	@Transient
	public String getSecondaryName() {
		String name = null;
		if (number != null) {
			// Opposite ends differ by 18. For example, 9 gives -9 and then 27, 18 gives 0 and then
			// 36, and 27 gives 9.
			int num = number - 18;
			if (num == 0) {
				num = 36;
			} else if (num < 0) {
				num += 36;
			}
			name = String.valueOf(num);
			if (secondaryDesignator != null) {
				name += secondaryDesignator.toString();
			}
		}
		return name;
	}

	@Transient
	public boolean hasIls() {
		return ils != null && ils.size() > 0;
	}

	@Column(name = "DESC")
	public String getDesc() {
		return desc;
	}
	
	public void setDesc(String desc) {
		// Cuts descriptions to the 32 characters the DESC column holds.
		this.desc = StringUtil.shortenString(desc, 32);
	}

	@Column(name = "MAGVAR", nullable = true, precision = 5, scale = 2)
	public Double getMagvar() {
		return magvar;
	}
	
	public void setMagvar(Double magvar) {
		this.magvar = magvar;
	}
	
	@Transient
	public GpsPlace getGpsPlace() {
		return new GpsPlace(lat, lon);
	}
	
	@Transient
	public Double getTrueHeading() {
		// The magnetic heading plus the variation, e.g. 90 + 3 = 93, is handed to GpsUtil for
		// normalizing. It returns null if either value is missing.
		if (heading != null && magvar != null) {
			return GpsUtil.normalizeCourse(heading + magvar);
		} else {
			return null;
		}
	}
	
	@Transient
	public Double getTrueSecondaryHeading() {
		// getSecondaryHeading cannot be null here, because heading was checked first.
		if (heading != null && magvar != null) {
			return GpsUtil.normalizeCourse(getSecondaryHeading() + magvar);
		} else {
			return null;
		}
	}
	
	@Transient
	public boolean hasSkewedIls() {
		// Returns true at the first ILS whose heading GpsUtil flags against the true headings of
		// both ends. ILS entries without a heading are skipped. singleIls counts every entry,
		// including those without a heading.
		if (heading != null && magvar != null && hasIls()) {
			final boolean singleIls = getIls().size() == 1;
			for (final Ils ils : getIls()) {
				if (ils.getHeading() != null) {
					if (GpsUtil.hasSkewedRunway(getTrueHeading(), getTrueSecondaryHeading(), ils.getHeading(), singleIls)) {
						return true;
					}
				}
			}
			return false;
		} else {
			return false;
		}
	}
}
