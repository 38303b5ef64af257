/*
 * An immutable pair of a LineSegment and an Integer index, both stored as given and possibly null.
 */
package main.java.guru.vfrflight.core;

import main.java.guru.vfrflight.core.gps.LineSegment;

public class LineSegmentWithIndex {

	private final LineSegment segment;
	private final Integer index;
	
	
	public LineSegment getSegment() {
		return segment;
	}


	public Integer getIndex() {
		return index;
	}


	public LineSegmentWithIndex(LineSegment segment, Integer index){
		this.segment = segment;
		this.index = index;
	}
}
