/*
 * A mutable segment that holds the two GlPoint ends exactly as they are passed in.
 */
package main.java.guru.vfrflight.core.gl;

public class GlLine {
	private GlPoint from;
	private GlPoint to;
	
	public GlLine(GlPoint from, GlPoint to) {
		this.from = from;
		this.to = to;
	}
	
	public GlPoint getFrom() {
		return from;
	}
	
	public void setFrom(GlPoint from) {
		this.from = from;
	}
	
	public GlPoint getTo() {
		return to;
	}
	
	public void setTo(GlPoint to) {
		this.to = to;
	}

}
