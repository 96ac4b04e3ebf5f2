/*
 * User info response holding one UserInfo, preset to a new instance.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.UserInfo;

public class GetUserInfoResponse extends BaseResponse{
	public UserInfo data = new UserInfo();
}
