/*
 * An id and name pair whose toString returns the name, so list adapters display the name.
 */
package com.valdefen.unicornclub.net.model;

public class City {

	public String id="";
	public String name="";
	
	@Override
	public String toString() {
		return name;
	}

	
}
