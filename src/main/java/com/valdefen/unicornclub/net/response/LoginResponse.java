/*
 * Login result: uid and account start as empty strings, next to a preset UserInfo.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.UserInfo;

public class LoginResponse extends BaseResponse{
	public String uid = "";
	public String account = "";
	public UserInfo data = new UserInfo();
}
