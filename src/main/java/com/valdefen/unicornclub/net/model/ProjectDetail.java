/*
 * A flat record of a project's full details. Every field is a string that defaults to empty, so
 * amounts, counts, times and flags all arrive as text.
 */
package com.valdefen.unicornclub.net.model;

public class ProjectDetail {

	public String id="";
	public String iid="";
	public String cid="";
	public String catid="";
	public String name="";
	public String description="";
	public String development="";
	public String content="";
	/**
	 * Money amounts are held as text and must be parsed before doing arithmetic.
	 */
	public String totalmoney="";
	public String finishmoney="";
	public String pregtotal="";
	public String pregfish="";
	public String pregtotalpos="";
	public String pregfishpos="";
	public String image="";
	public String video="";
	public String logo="";
	public String out="";
	public String url="";
	public String cover="";
	public String collection="";
	public String share="";
	public String preg="";
	public String view="";
	public String disable="";
	public String type="";
	public String jump="";
	/**
	 * The time fields are plain strings; no format is enforced here.
	 */
	public String viewtime="";
	public String updatetime="";
	public String createtime="";
	public String begintime="";
	public String endtime="";
	public String from="";
	public String status="";
	public String team="";
	public String count="";
}
