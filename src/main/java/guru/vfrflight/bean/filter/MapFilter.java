package main.java.guru.vfrflight.bean.filter;

/**
 * Map filter.
 */
public interface MapFilter {

	/**
	 * Tell whether an object should be displayed on the map.
	 * @param object object that is being tested.
	 * @return true if the object should be displayed, false otherwise.
	 */
	boolean matchCriteria(Object object);
	
}
