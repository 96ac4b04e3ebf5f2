/*
 * A plain record of one message: id, content text and time, all strings that default to empty.
 */
package com.valdefen.unicornclub.net.model;

public class Message {

	public String id="";
	public String content="";
	public String time="";
	
}
