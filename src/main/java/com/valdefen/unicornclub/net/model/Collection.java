/*
 * A collected-item record plus four fixed status labels; getStatusDesc maps the raw status codes
 * onto those labels.
 */
package com.valdefen.unicornclub.net.model;

public class Collection {

	public final static String Status_1="预热中";
	public final static String Status_2="众筹中";
	public final static String Status_3="众筹成功";
	public final static String Status_4="众筹失败";
	public String id="";
	public String logo="";
	public String video="";
	public String name="";
	public String videothumb="";
	public String image="";
	public String status="";
	public boolean isVideoView(){
		return false;
	}
	
	/**
	 * Maps "1" through "4" to Status_1 through Status_4; for example, "3" gives Status_3. Any
	 * other value, including the empty default, gives an empty string.
	 */
	public String getStatusDesc(){
		return status.equals("1")?Status_1:status.equals("2")?Status_2:status.equals("3")?Status_3:status.equals("4")?Status_4:"";
	}
}
