/*
 * Holds one entry of text shown for a map cursor location, tied to a geographic point or a map
 * shape, with text colour, optional background colour and an object type. BREAK_LINE marks a
 * separator entry; isShape and isPoint return false for any entry whose breakLine flag is set.
 * compareTo sorts entries by type ordinal and then by text, and isInside tests an entry against a
 * GpsArea.
 */
package main.java.guru.vfrflight.core;

import java.awt.Color;

import main.java.guru.vfrflight.core.gps.GpsArea;
import main.java.guru.vfrflight.core.sql.type.MapObjectType;
import main.java.guru.vfrflight.gui.map.shape.MapShape;
import main.java.org.jdesktop.swingx.mapviewer.GeoPosition;

public class MouseCursorInfo  implements Comparable<MouseCursorInfo> {
	
	/**
	 * A single shared instance with breakLine set; its position, shape, type and text are all
	 * null.
	 */
	public static final MouseCursorInfo BREAK_LINE = new MouseCursorInfo(true);
	
	private String text;
	private Color color = Color.BLACK;
	private Color backgroundColor = null;
	private MapObjectType type;
	
	private GeoPosition position;
	private MapShape shape;
	private boolean breakLine = false;

	/**
	 * Leaves type and backgroundColor null. A null color replaces the default black.
	 */
	public MouseCursorInfo(GeoPosition position, MapShape shape, String text, Color color) {
		this.position = position;
		this.shape = shape;
		this.text = text;
		this.color = color;
	}

	public MouseCursorInfo(GeoPosition position, MapShape shape, MapObjectType type, String text, Color color) {
		this(position, shape, text, color);
		this.type = type;
	}

	public MouseCursorInfo(GeoPosition position, MapShape shape, MapObjectType type, String text, Color color, Color backgroundColor) {
		this(position, shape, type, text, color);
		this.backgroundColor = backgroundColor;
	}
	
	public Color getBackgroundColor()
	{
		return backgroundColor;
	}
	
	public void setBackgroundColor(Color backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}
	
	public MapObjectType getType()
	{
		return type;
	}
	
	public void setType(final MapObjectType type)
	{
		this.type = type;
	}

	@Override
	public MouseCursorInfo clone() {
		// Passes breakLine on explicitly, because none of the constructors used here set it.
		// Position, shape and colours are shared, not copied.
		MouseCursorInfo copy = new MouseCursorInfo(position, shape, type, text, color, backgroundColor);
		copy.breakLine = breakLine;
		return copy;
	}

	public GeoPosition getPosition() {
		return position;
	}

	public void setPosition(GeoPosition position) {
		this.position = position;
	}

	public MapShape getShape() {
		return shape;
	}

	public void setShape(MapShape shape) {
		this.shape = shape;
	}

	public boolean isShape() {
		return !breakLine && shape != null;
	}
	
	public boolean isPoint() {
		return !breakLine && position != null;
	}

	/**
	 * For a point, the bounds test is inclusive on all four sides. Otherwise the shape's enclosing
	 * rectangle is tested against the area in both directions with isInside. In that case a shape
	 * must be present, which means callers should pass only entries that have a position or a
	 * shape.
	 */
	public boolean isInside(final GpsArea area) {
		if(isPoint()) {
			if(getPosition().getLatitude() <= area.getMaxLat() && 
					getPosition().getLatitude() >= area.getMinLat() &&
					getPosition().getLongitude() >= area.getMinLon() &&
					getPosition().getLongitude() <= area.getMaxLon()){
				return true;
			} else {
				return false;
			}
		}
		
		return shape.getRectangleOver().isInside(area) || area.isInside(shape.getRectangleOver());
	}

	/**
	 * A null other gives -1. Entries with a type sort before untyped ones, and two untyped entries
	 * compare as 0 even when their texts differ. For different types, the lower ordinal comes
	 * first. For the same type, the texts are compared, so text must not be null.
	 */
	@Override
	public int compareTo(MouseCursorInfo o) {

		if (o == null){
			return -1;
		}
		
		if(o.getType() == null && getType() == null){
			return 0;
		} 
		if(o.getType() == null && getType() != null){
		  return -1;
		}
		if(o.getType() != null && getType() == null){
		  return 1;
		}

		if(o.getType().ordinal() == getType().ordinal()){
			return getText().compareTo(o.getText());
		} else {
			return (o.getType().ordinal() > getType().ordinal() ? -1 : 1);
		}
	}
	
	public boolean isBreakLine() {
		return breakLine;
	}

	public void setBreakLine(boolean breakLine) {
		this.breakLine = breakLine;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
	
	/**
	 * Sets only the flag, so the colour stays black and every other field stays null.
	 */
	public MouseCursorInfo(boolean breakLine) {
		this.breakLine = breakLine;
	}
}
