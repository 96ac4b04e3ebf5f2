/*
 * Integer codes compared against BaseResponse.status, grouped by the requests that return them;
 * values repeat across groups, so a code's meaning depends on the request that produced it.
 * Timeout is 0, the same as the status default, and Success shares 1 with CanUpdateApp.
 */
package com.valdefen.unicornclub.net.response;

public class ResponseStatus {
	public static final int Timeout = 0;
	public static final int Success = 1;
	public static final int CanUpdateApp = 1;
	/**
	 * ForceUpdate is 2, above Success; no BaseResponse predicate tests for it.
	 */
	public static final int ForceUpdate = 2;
	
	
	public static final int InvalidPhoneNumber = -1;
	public static final int ExistsPhoneNumber = -2;
	public static final int NotExistsPhoneNumber = -1;
	
	public static final int NotDoctor = -2;
	public static final int InvalidSMSCode = -2;
	public static final int RepeatingData = -1;
	public static final int NotExistsUser = -1;
	public static final int NotConcerned = -2;
	public static final int EmptyCycle = -3;
	public static final int OneCycle = -4;
	
	public static final int NotConcern = -1;
	public static final int Unaudited = -2;
	public static final int ConcernOther = -3;
	public static final int DoctorAccount = -4;
	
	public static final int NotExist = -1;
	public static final int PatientNum = -3;
	public static final int InvalidDoctor = -3;
	
	public static final int NotRegister = -2;
	
	public static final int InvalidOldPassword = -1;
	
}
