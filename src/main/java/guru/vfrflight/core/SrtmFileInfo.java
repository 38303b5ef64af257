/*
 * Holds six header values for an elevation grid and renders them for logging through toString.
 * Each field is a boxed type, so a value that has not been set stays null. Setters store values as
 * given, with no range checks.
 */
package main.java.guru.vfrflight.core;

/**
 * SRTM file info bean holder.
 *
 */
public class SrtmFileInfo {

	private Integer ncols;
	private Integer nrows;
	private Double xllcorner;
	private Double yllcorner;
	private Double cellsize;
	/**
	 * A Short, so a marker value outside -32768..32767 cannot be stored here.
	 */
	private Short nodata;

	public Integer getNcols() {
		return ncols;
	}

	public void setNcols(Integer ncols) {
		this.ncols = ncols;
	}

	public Integer getNrows() {
		return nrows;
	}

	public void setNrows(Integer nrows) {
		this.nrows = nrows;
	}

	public Double getXllcorner() {
		return xllcorner;
	}

	public void setXllcorner(Double xllcorner) {
		this.xllcorner = xllcorner;
	}

	public Double getYllcorner() {
		return yllcorner;
	}

	public void setYllcorner(Double yllcorner) {
		this.yllcorner = yllcorner;
	}

	public Double getCellsize() {
		return cellsize;
	}

	public void setCellsize(Double cellsize) {
		this.cellsize = cellsize;
	}

	public Short getNodata() {
		return nodata;
	}

	public void setNodata(Short nodata) {
		this.nodata = nodata;
	}

	@Override
	public String toString() {
		// Fields are appended in declaration order, and a null field is written as the text null,
		// e.g. a fresh instance prints SrtmFileInfo [ncols=null, nrows=null, ...].
		StringBuilder builder = new StringBuilder();
		builder.append("SrtmFileInfo [ncols=");
		builder.append(this.ncols);
		builder.append(", nrows=");
		builder.append(this.nrows);
		builder.append(", xllcorner=");
		builder.append(this.xllcorner);
		builder.append(", yllcorner=");
		builder.append(this.yllcorner);
		builder.append(", cellsize=");
		builder.append(this.cellsize);
		builder.append(", nodata=");
		builder.append(this.nodata);
		builder.append("]");
		return builder.toString();
	}
}
