/*
 * A project summary record of string fields, with helpers for the collection flag and the image
 * URL. isCollected treats any collection value other than "0" as collected, and reverseCollection
 * uses that test to set either "0" or "1". getFullImageUrl prefixes the relative image path with
 * ConstHttp's base URL, or falls back to a fixed default image.
 */
package com.valdefen.unicornclub.net.model;

import android.text.TextUtils;

import com.valdefen.unicornclub.utils.ConstHttp;

public class ProjectSummary {
	public ProjectSummary() {
	}

	public String id = "";
	public String iid = "";
	public String cid = "";
	public String catid = "";
	public String name = "";
	public String desc = "";
	public String contact = "";
	public String development = "";
	public String content = "";
	public String totalmoney = "";
	public String finishmoney = "";
	public String pregtotal = "";
	public String pregfish = "";
	public String pregtotalpos = "";
	public String pregfishpos = "";
	public String image = "";
	public String video = "";
	public String logo = "";
	public String out = "";
	public String url = "";
	public String cover = "";
	/**
	 * Any value except "0", including the empty default, counts as collected.
	 */
	public String collection = "";
	public String share = "";
	public String preg = "";
	public String view = "";
	public String disable = "";
	public String type = "";
	public String jump = "";
	public String viewtime = "";
	public String updatetime = "";
	public String createtime = "";
	public String begintime = "";
	public String endtime = "";
	public String from = "";
	public String status = "";
	public String team = "";
	public String count = "";
	public String number = "";
	public String phone = "";
	public String platlogo = "";
	public String remark = "";
	public String videothumb = "";
	public String weibo = "";
	public String weixin = "";

	/**
	 * For example, "2" returns true and "0" returns false.
	 */
	public boolean isCollected() {
		return !collection.equals("0");
	}

	/**
	 * Always leaves "0" or "1": for example, "2" becomes "0" and "0" becomes "1".
	 */
	public void reverseCollection() {
		if (isCollected()) {
			collection = "0";
		} else {
			collection = "1";
		}
	}

	/**
	 * A null or empty image yields the fixed default URL. Otherwise, for example, "a.png" becomes
	 * the base URL followed directly by "a.png", with no separator added.
	 */
	public String getFullImageUrl() {
		String str = "http://www.placeholder-host.example/apk/120X120.png";
		if(!TextUtils.isEmpty(image)){
			str = ConstHttp.getBaseUrl() + (image);
		}
		return str;
	}

	
}
