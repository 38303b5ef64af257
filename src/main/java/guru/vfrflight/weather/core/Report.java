/*
 * Holds metar and taf strings together with a MetarData value and a Long creation time, all
 * mutable through setters and all null by default. The hashCode, equals and clone methods each
 * cover all four fields, so two reports are equal only when every field matches, with null
 * matching only null.
 */
package main.java.guru.vfrflight.weather.core;

import java.io.Serializable;

import main.java.guru.vfrflight.util.metar.MetarData;

public class Report implements Serializable {

	/**
	 * Fixed so that serialized reports still deserialize after compatible edits to this class;
	 * changing it makes older serialized data unreadable.
	 */
	private static final long serialVersionUID = 4998412631794324355L;
	
	private String metar;
	private String taf;
	private MetarData metarData;	
	private Long creationTime;
		
	/**
	 * Leaves metarData and creationTime null until their setters are called.
	 */
	public Report(String metar, String taf) {
		this.metar = metar;
		this.taf = taf;
	}

	public Report() {

	}

	public String getMetar() {
		return metar;
	}
	
	public void setMetar(String metar) {
		this.metar = metar;
	}
	
	public String getTaf() {
		return taf;
	}
	
	public void setTaf(String taf) {
		this.taf = taf;
	}
	
	public Long getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Long creationTime) {
		this.creationTime = creationTime;
	}

	public MetarData getMetarData() {
		return metarData;
	}

	public void setMetarData(MetarData metarData) {
		this.metarData = metarData;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Report [metar=");
		builder.append(metar);
		builder.append(", taf=");
		builder.append(taf);
		builder.append(", metarData=");
		builder.append(metarData);
		builder.append(", creationTime=");
		builder.append(creationTime);
		builder.append("]");
		return builder.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null fields add 0 to the hash; with all four null the result goes 1, 31, 961, 29791,
		// 923521. Equals checks the same four fields, so equal reports always share a hash.
		result = prime * result + ((creationTime == null) ? 0 : creationTime.hashCode());
		result = prime * result + ((metar == null) ? 0 : metar.hashCode());
		result = prime * result + ((taf == null) ? 0 : taf.hashCode());
		result = prime * result + ((metarData == null) ? 0 : metarData.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class comparison means an instance of a subclass is never equal to a plain Report,
		// which keeps the cast below from failing.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Report other = (Report) obj;
		
		if (this.creationTime == null) {
			if (other.creationTime != null) {
				return false;
			}
		} else if (!this.creationTime.equals(other.creationTime)) {
			return false;
		}
		if (this.metar == null) {
			if (other.metar != null) {
				return false;
			}
		} else if (!this.metar.equals(other.metar)) {
			return false;
		}
		if (this.metarData == null) {
			if (other.metarData != null) {
				return false;
			}
		} else if (!this.metarData.equals(other.metarData)) {
			return false;
		}
		if (this.taf == null) {
			if (other.taf != null) {
				return false;
			}
		} else if (!this.taf.equals(other.taf)) {
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Make a shallow copy of this object; the MetarData instance is shared
	 */
	@Override
	public Report clone() {
		Report r = new Report();
		r.setCreationTime(getCreationTime());
		r.setMetar(getMetar());
		r.setMetarData(getMetarData());
		r.setTaf(getTaf());
		return r;
	}	
	
}
