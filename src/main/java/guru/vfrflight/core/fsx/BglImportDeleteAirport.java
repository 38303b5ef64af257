/*
 * Holds six switches, one each for frequencies, helipads, runways, starts, aprons and taxiways of
 * an airport, and all of them default to true. isAllTrue reports whether every switch is still
 * set, so a caller can tell a full wipe apart from a partial one. toString prints all six in a
 * fixed bracketed form.
 */
package main.java.guru.vfrflight.core.fsx;

public class BglImportDeleteAirport {
	/**
	 * Fields are package-private, so other code in this package can read or write them without
	 * going through the accessors.
	 */
	boolean deleteAllFrequencies = true;
	boolean deleteAllHelipads = true;
	boolean deleteAllRunways = true;
	boolean deleteAllStarts = true;
	boolean deleteAllAprons = true;
	boolean deleteAllTaxiways = true;

	public boolean isDeleteAllFrequencies() {
		return deleteAllFrequencies;
	}

	public void setDeleteAllFrequencies(boolean deleteAllFrequencies) {
		this.deleteAllFrequencies = deleteAllFrequencies;
	}

	public boolean isDeleteAllHelipads() {
		return deleteAllHelipads;
	}

	public void setDeleteAllHelipads(boolean deleteAllHelipads) {
		this.deleteAllHelipads = deleteAllHelipads;
	}

	public boolean isDeleteAllRunways() {
		return deleteAllRunways;
	}

	public void setDeleteAllRunways(boolean deleteAllRunways) {
		this.deleteAllRunways = deleteAllRunways;
	}

	public boolean isDeleteAllStarts() {
		return deleteAllStarts;
	}

	public void setDeleteAllStarts(boolean deleteAllStarts) {
		this.deleteAllStarts = deleteAllStarts;
	}

	/**
	 * True only while all six flags are set. A new instance returns true, and clearing any single
	 * one, for example setDeleteAllRunways(false), makes it return false.
	 */
	public boolean isAllTrue() {
		return deleteAllFrequencies && deleteAllHelipads && deleteAllRunways && deleteAllStarts && deleteAllAprons && deleteAllTaxiways;
	}

	public boolean isDeleteAllAprons() {
		return deleteAllAprons;
	}

	public void setDeleteAllAprons(boolean deleteAllAprons) {
		this.deleteAllAprons = deleteAllAprons;
	}

	public boolean isDeleteAllTaxiways() {
		return deleteAllTaxiways;
	}

	public void setDeleteAllTaxiways(boolean deleteAllTaxiways) {
		this.deleteAllTaxiways = deleteAllTaxiways;
	}

	/**
	 * Produces for example "BglImportDeleteAirport [deleteAllFrequencies=true,
	 * deleteAllHelipads=true, …, deleteAllTaxiways=false]", always listing the fields in this
	 * order.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BglImportDeleteAirport [deleteAllFrequencies=");
		builder.append(deleteAllFrequencies);
		builder.append(", deleteAllHelipads=");
		builder.append(deleteAllHelipads);
		builder.append(", deleteAllRunways=");
		builder.append(deleteAllRunways);
		builder.append(", deleteAllStarts=");
		builder.append(deleteAllStarts);
		builder.append(", deleteAllAprons=");
		builder.append(deleteAllAprons);
		builder.append(", deleteAllTaxiways=");
		builder.append(deleteAllTaxiways);
		builder.append("]");
		return builder.toString();
	}
}
