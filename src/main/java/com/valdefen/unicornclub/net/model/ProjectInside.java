/*
 * A smaller set of project fields: name, media links, money amounts, counters and content, all
 * strings that default to empty.
 */
package com.valdefen.unicornclub.net.model;

public class ProjectInside {

	public String name = "";
	public String url = "";
	public String logo = "";
	public String image = "";
	public String video = "";
	public String videothumb = "";
	public String totalmoney = "";
	public String finishmoney = "";
	public String out = "";

	public String type = "";
	public String view = "";
	public String collection = "";

	public String content = "";
}
