/*
 * Holds a name and a hint string, both set by the constructor.
 */
package com.valdefen.unicornclub.model;

public class LeftMenuItem {

	public String name="";
	public String hint="";

	public LeftMenuItem(String name,String hint){
		this.name=name;
		this.hint=hint;
	}
}
