/*
 * Version data reached through getters and setters: a bbh string and a download string, both empty
 * by default, plus an integer version code that starts at zero.
 */
package com.valdefen.unicornclub.net.model;

public class AppInfo {

	private String bbh="";
	private String download="";
	private int versioncode;
	
	public String getBbh() {
		return bbh;	
	}
	public void setBbh(String _bbh)
	{
		bbh=_bbh;
	}
	public String getDownload() {
		return download;
	}
	public void setDownload(String _download) {
		download =_download;
	}
	public int getVersioncode() {
		return versioncode;
	}
	public void setVersioncode(int _versioncode) {
		this.versioncode = _versioncode;
	}
	
}
