/*
 * A Serializable group of four search filter strings, so it can travel as an activity extra; the
 * constructor overwrites every empty default.
 */
package com.valdefen.unicornclub.model;

import java.io.Serializable;

public class SearchSet implements Serializable {
	private static final long serialVersionUID = 1750155892680112691L;
	public String iid = "";
	public String status = "";
	public String cid = "";
	public String order = "";

	/**
	 * Arguments come in the order status, iid, cid, order, which differs from the order the fields
	 * are declared in.
	 */
	public SearchSet(String status, String iid, String cid, String order) {
		this.status = status;
		this.iid = iid;
		this.cid = cid;
		this.order = order;
	}
}
