/*
 * A selectable filter option with an id, a name and a selection flag; toString yields the name.
 */
package com.valdefen.unicornclub.net.model;

public class Classification {

	public String id="";
	public String name="";
	public boolean isSelected=false;

	@Override
	public String toString() {
		return name;
	}

	/**
	 * Builds the catch-all entry: empty id, the fixed label, and already selected.
	 */
	public static Classification getFilterAll()
	{
		Classification item=new Classification();
		item.id="";
		item.name="全部";
		item.isSelected=true;
		return item;
	}
	
	
}
