/*
 * A LinkedList that holds at most capacity elements and drops the oldest one when an add pushes it
 * over. Only the single-argument add enforces the limit.
 */
package main.java.guru.vfrflight.bean;

import java.util.LinkedList;

public class RecentList<T> extends LinkedList<T> {

	private static final long serialVersionUID = -4112758535615378240L;
	private int capacity;
	
	public RecentList(int capacity) {
		this.capacity = capacity;
	}
	
	// drops the oldest element once capacity is exceeded
	@Override
	public boolean add(T value) {
	    // Appends at the tail, then remove() takes from the head. With capacity 3, adding a, b, c,
	    // d leaves b, c, d; with capacity 0 every added element is dropped straight away.
	    super.add(value);
	    if (size() > capacity) {
	        remove();
	    }
	    return true;
	}}
