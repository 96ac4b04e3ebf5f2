/*
 * A project list entry made of string fields that default to empty, plus a boxed bgColor integer
 * that starts at 0.
 */
package com.valdefen.unicornclub.net.model;

public class Project {

	public String catid="";
	public String id="";
	public String video="";
	public String name="";
	public String image="";
	public String logo="";
	public String status="";
	public String videothumb="";
	public Integer bgColor=0;
	

}
