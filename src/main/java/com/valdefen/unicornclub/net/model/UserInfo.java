/*
 * A user account record of string fields that default to empty; isMale reports whether sex is
 * exactly "1".
 */
package com.valdefen.unicornclub.net.model;

public class UserInfo {

	public String id = "";
	public String gid = "";
	public String iid = "";
	public String cid = "";
	public String phone = "";
	public String password = "";
	public String realname = "";
	public String nickname = "";
	public String email = "";
	public String sex = "";
	public String from = "";
	public String type = "";
	public String regtime = "";
	public String logintime = "";
	public String smstime = "";
	public String smscode = "";
	public String status = "";

	/**
	 * Any other value, including the empty default, gives false.
	 */
	public boolean isMale() {
		return sex.equals("1");
	}
}
