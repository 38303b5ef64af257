/*
 * Holds one indexed result of vertical-profile work as a mutable list of Elevation values, and
 * orders results by that index so they can be sorted back into sequence.
 */
package main.java.guru.vfrflight.gui.concurrent.bean;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import main.java.guru.vfrflight.core.sql.entity.Elevation;

public class VerticalProfileResultBean
		implements Comparable<VerticalProfileResultBean> {
	private List< Elevation > elevation;
	private Integer index;

	public VerticalProfileResultBean( Integer index, Elevation[] elevation ) {
		this.index = index;
		// The array is copied into a LinkedList, so later list changes do not write through to the
		// caller's array; a null array throws NullPointerException here.
		this.elevation = new LinkedList<>( Arrays.asList( elevation ) );
	}

	public List< Elevation > getElevation() {
		return elevation;
	}
	public void setElevation( List< Elevation > elevation ) {
		this.elevation = elevation;
	}

	public Integer getIndex() {
		return index;
	}
	public void setIndex( Integer index ) {
		this.index = index;
	}

	@Override
	public int compareTo( VerticalProfileResultBean bean ) {
		// Ordering uses only index, so two beans with the same index compare as equal; a null
		// index on either side throws NullPointerException.
		return this.index.compareTo( bean.getIndex() );
	}
}
