/*
 * A LinkedList capped at a maximum size. Each overridden add method inserts first and then removes
 * elements from the head until the size is back within the limit. Elements added at the front
 * through addFirst or add(0, e) can therefore be removed straight away.
 */
package main.java.guru.vfrflight.core;

import java.util.Collection;
import java.util.LinkedList;

public class FifoQueue<E> extends LinkedList<E> {

	private static final long serialVersionUID = -153911141572030930L;
	
	private int maxNumberOfElements;
	
	public int getMaxNumberOfElements() {
		return maxNumberOfElements;
	}



	/**
	 * Changing the limit does not trim the list; the new limit applies at the next add.
	 */
	public void setMaxNumberOfElements(int maxNumberOfElements) {
		this.maxNumberOfElements = maxNumberOfElements;
	}



	public FifoQueue(int maxNumberOfElements){
		super();
		this.maxNumberOfElements = maxNumberOfElements;
	}
	
	@Override
	public boolean add(E e) {
		if(super.add(e)){
			removeOverLimit();
			return true;
		}
		return false;
	}

	@Override
	public void add(int index, E element) {
		super.add(index, element);
		removeOverLimit();
	}
	
	@Override
	public boolean addAll(Collection<? extends E> c) {
		if(super.addAll(c)){
			removeOverLimit();
			return true;
		} 
		return false;
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> c) {
		if(super.addAll(index, c)){
			removeOverLimit();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void addFirst(E e) {
		super.addFirst(e);
		removeOverLimit();
	}

	@Override
	public void addLast(E e) {
		super.addLast(e);
		removeOverLimit();
	}

	/**
	 * When the size is at or under the limit, num is zero or negative and nothing is removed. For
	 * example, with a limit of 3, a fourth add makes num 1 and removes the head. A limit of 0
	 * empties the list after every add.
	 */
	private void removeOverLimit() {
		int num = this.size() - this.maxNumberOfElements;
		for (int q=0; q<num; q++){
			this.removeFirst();
		}
	}

}
