package com.valdefen.unicornclub.constant;

/**
 * Each value is the same text as its field name, so renaming a field alone keeps the key, but
 * editing the string changes the key used everywhere.
 */
public class ConstCache {
	public static final String IsGuide = "IsGuide";
	public static final String IsGuideShowed_Kownledge = "IsGuideShowed_Kownledge";
	public static final String IsGuideShowed_My = "IsGuideShowed_My";
	public static final String IsGuideShowed_Patient = "IsGuideShowed_Patient";
	public static final String IsGuideShowed_Question = "IsGuideShowed_Question";
	public static final String IsGuideShowed_Schedule = "IsGuideShowed_Schedule";
	public static final String IsGuideShowed_DiagnosticInfo = "IsGuideShowed_DiagnosticInfo";
	public static final String TEMPDOCTOR = "TEMPDOCTOR";
	public static final String LOCALPUBLICQUESTION = "LOCALPUBLICQUESTION";
	public static final String LOCALPRIVATEQUESTION = "LOCALPRIVATEQUESTION";
	public static final String LOCALKNOWLEDGEROUTINE = "LOCALKNOWLEDGEROUTINE";
	public static final String LOCALKNOWLEDGESPECIAL = "LOCALKNOWLEDGESPECIAL";
	public static final String KNOWLEDGESTATE ="KNOWLEDGESTATE";
	public static final String KNOWLEDGEROUTINE = "KNOWLEDGEROUTINE";	
	public static final String KNOWLEDGESPECIAL ="KNOWLEDGESPECIAL";
	public static final String CHANNELID = "CHANNELID";
	public static final String UID = "UID";
	public static final String USERID = "USERID";
	public static final String PATIENTTYPE = "PATIENTTYPE";
	public static final String USERBEAN = "USERBEAN";
	
	/**
	 * Unlike the keys above, these two hold the codes "1" and "2" rather than their own names.
	 */
	public static final String PATIENTHASDOCTOR ="1";
	public static final String PATIENTNODOCTOR ="2";
	
	//提供一台设备id，号码
	public static final String Registration_Id="Registration_Id";
	public static final String PHONENUM="PHONENUM";
}
