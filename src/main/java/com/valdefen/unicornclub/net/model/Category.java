/*
 * A plain record of an id, name and image string, each empty by default.
 */
package com.valdefen.unicornclub.net.model;

public class Category {

	public String id="";
	public String name="";
	public String image="";
	
}
