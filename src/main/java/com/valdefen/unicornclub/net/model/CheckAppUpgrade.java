/*
 * A plain record of five upgrade strings: id, type, version, url and text.
 */
package com.valdefen.unicornclub.net.model;

public class CheckAppUpgrade {

	public String id="";
	public String type="";
	public String version="";
	public String url="";
	public String text="";
	
}
