/*
 * Describes the current map selection as a type plus an optional index that picks one item of that
 * type. isAnySelected treats a null type and NONE alike.
 */
package main.java.guru.vfrflight.core.map;

public class MapSelection
{
	
	/**
	 * One shared instance for no selection; its setters change this one object for every holder.
	 */
	public static MapSelection NONE = new MapSelection(MapSelectionType.NONE);
	
	private MapSelectionType type;
	/**
	 * Stays null when the one-argument constructor is used.
	 */
	private Integer index;
	
	public MapSelection(MapSelectionType type)
	{
		this.type = type;
	}
	
	public MapSelection(MapSelectionType type, Integer index)
	{
		this.type = type;
		this.index = index;
	}

	public MapSelectionType getType()
	{
		return type;
	}

	public void setType(MapSelectionType type)
	{
		this.type = type;
	}

	public Integer getIndex()
	{
		return index;
	}

	public void setIndex(Integer index)
	{
		this.index = index;
	}
	
	public boolean isAnySelected()
	{
		return type != null && !MapSelectionType.NONE.equals(type);
	}
	
}
