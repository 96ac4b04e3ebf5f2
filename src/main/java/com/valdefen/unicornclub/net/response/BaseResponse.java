/*
 * Holds the status code and server message that every response type shares, with one predicate per
 * named code in ResponseStatus. Several codes share a value, so the predicates overlap: a status
 * of -1 makes isInvalidPhoneNumber, isNotExistsPhoneNumber, isRepeatingData, isNotExistsUser and
 * others true at once, and the caller must know which request answered before reading it. Because
 * status starts at 0, which equals ResponseStatus.Timeout, a response whose status is never filled
 * in reports isTimeout.
 */
package com.valdefen.unicornclub.net.response;

public class BaseResponse {
	/**
	 * CGI返回的状态
	 * */
	public int status = 0;
	/**
	 * 网络返回的后台给的信息
	 * */
	public String info = "";
	
	/**
	 * Success is 1, the same value as ResponseStatus.CanUpdateApp, so an upgrade check that
	 * reports an available update also passes this test.
	 */
	public boolean isSuccess(){
		return this.status == ResponseStatus.Success;
	}
	
	/**
	 * 手机号码不符合规则
	 * */
	public boolean isInvalidPhoneNumber(){
		return this.status == ResponseStatus.InvalidPhoneNumber;
	}
	/**
	 * 手机号码在server错误的存在
	 * */
	public boolean isExistsPhoneNumber(){
		return this.status == ResponseStatus.ExistsPhoneNumber;
	}
	/**
	 * 手机号码不存在
	 * */
	public boolean isNotExistsPhoneNumber(){
		return this.status == ResponseStatus.NotExistsPhoneNumber;
	}
	
	/**
	 * NotDoctor is -2, as are ExistsPhoneNumber, InvalidSMSCode, NotConcerned, Unaudited and
	 * NotRegister, so any of their predicates is true here too.
	 */
	public boolean isNotDoctor(){
		return this.status == ResponseStatus.NotDoctor;
	}
	
	public boolean isTimeout(){
		return this.status == ResponseStatus.Timeout;
	}
	
	public boolean isInvalidSMSCode(){
		return this.status == ResponseStatus.InvalidSMSCode;
	}
	
	public boolean isRepeatingData(){
		return this.status == ResponseStatus.RepeatingData;
	}
	
	public boolean isNotExistsUser(){
		return this.status == ResponseStatus.NotExistsUser;
	}

	public boolean isNotConcerned(){
		return this.status == ResponseStatus.NotConcerned;
	}
	
	public boolean isEmptyCycle(){
		return this.status == ResponseStatus.EmptyCycle;
	}
		
	public boolean isOneCycle(){
		return this.status == ResponseStatus.OneCycle;
	}
	
	public boolean isNotConcern(){
		return this.status == ResponseStatus.NotConcern;
	}
	
	public boolean isUnaudited(){
		return this.status == ResponseStatus.Unaudited;
	}
	
	public boolean isConcernOther(){
		return this.status == ResponseStatus.ConcernOther;
	}
	
	public boolean isDoctorAccount(){
		return this.status == ResponseStatus.DoctorAccount;
	}
	
	public boolean isNotExist(){
		return this.status == ResponseStatus.NotExist;
	}
	
	public boolean isPatientNum(){
		return this.status == ResponseStatus.PatientNum;
	}
	
	public boolean isInvalidDoctor(){
		return this.status == ResponseStatus.InvalidDoctor;
	}
	
	public boolean isNotRegister(){
		return this.status == ResponseStatus.NotRegister;
	}
	
	
	public boolean isInvalidOldPassword(){
		return this.status == ResponseStatus.InvalidOldPassword;
	}
}
