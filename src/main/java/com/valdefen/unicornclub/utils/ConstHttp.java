/*
 * Builds every server URL from OnlineDomain: getDomain gives the http prefix plus the interface
 * path, and each endpoint method appends its own name to it, while getBaseUrl and getPureDomain
 * give the bare host used for images and the log-feedback endpoint. Every method rebuilds its
 * string on each call from the static fields, and none of them keeps other state.
 */
package com.valdefen.unicornclub.utils;

public class ConstHttp {
	/**
	 * 是否使用测试版
	 */
	public static boolean isTestMode = false;
	public final static String Authkey = "AUTH_KEY_PLACEHOLDER";
	/**
	 * Read once when the class loads, from the unicornclub.domain system property with the literal
	 * as fallback; setting the property later has no effect.
	 */
	public final static String OnlineDomain = System.getProperty("unicornclub.domain", "www.service-host.example");
	public final static String TestDomain = "www.service-host.example";
	
	/**
	 * 获取域名
	 * @return URL前缀
	 */
	public static String getDomain() {
		StringBuilder domain = new StringBuilder();
		domain.append("http://");
		if (isTestMode) {
		}
		domain.append(OnlineDomain);
		// The prefix ends with a slash so endpoint names append directly; login() yields the
		// scheme, the domain, this path and then login.
		domain.append("/index.php/Interface/Interface/");
		return domain.toString();
	}

	public static String getPureDomain(){
		if (isTestMode) {
		}
		return OnlineDomain;
	}
	
	/**
	 * No trailing slash: Kit.loadImageToView appends relative image paths to this, so those paths
	 * must begin with one.
	 */
	public static String getBaseUrl(){
		StringBuilder domain = new StringBuilder();
		domain.append("http://");
		if (isTestMode) {
		}
		domain.append(OnlineDomain);
		return domain.toString();
	}
	
	/**
	 * Uses its own path under the bare host rather than the interface prefix the other endpoints
	 * share.
	 */
	public final static String LogFeedback() {
		return "http://" + getPureDomain() + "/interface/common/logFeedBack.php";
	}
		
	public static String register() {
		return getDomain() + "register";
	}
	
	public static String updateAccount() {
		return getDomain() + "updateAccount";
	}
	
	public static String verifyCode() {
		return getDomain() + "verifyCode";
	}
	
	public static String compareCode() {
		return getDomain() + "compareCode";
	}
	
	public static String rePass() {
		return getDomain() + "rePass";
	}
	
	public static String forgetPass() {
		return getDomain() + "forgetPass";
	}
	
	public static String login() {
		return getDomain() + "login";
	}
	
	public static String editeUser() {
		return getDomain() + "editeUser";
	}
	
	public static String getUserInfo() {
		return getDomain() + "getUserInfo";
	}
	
	public static String collection() {
		return getDomain() + "collection";
	}
	
	public static String message() {
		return getDomain() + "message";
	}
	
	public static String clear() {
		return getDomain() + "clear";
	}
	
	public static String addFeedback() {
		return getDomain() + "addFeedback";
	}
	
	public static String getCategory() {
		return getDomain() + "getCategory";
	}
	
	public static String searchProject() {
		return getDomain() + "searchProject";
	}
	
	public static String findProject() {
		return getDomain() + "findProject";
	}
	
	public static String getCity() {
		return getDomain() + "getCity";
	}
	
	public static String getIndustry() {
		return getDomain() + "getIndustry";
	}
	
	public static String details() {
		return getDomain() + "details";
	}
	
	public static String coverDetails() {
		return getDomain() + "coverDetails";
	}
	
	public static String doCollection() {
		return getDomain() + "doCollection";
	}
	
	public static String disableProject() {
		return getDomain() + "disableProject";
	}
	
	public static String position() {
		return getDomain() + "position";
	}
	
	public static String project() {
		return getDomain() + "project";
	}
	
	public static String quick() {
		return getDomain() + "quick";
	}
	
	public static String guess() {
		return getDomain() + "guess";
	}
	
	public static String download() {
		return getDomain() + "download";
	}
	
	public static String upgrade() {
		return getDomain() + "upgrade";
	}
	
}
