/*
 * Response to a user info change, holding the resulting UserInfo, preset non-null.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.UserInfo;

public class ModifyUserInfoResponse extends BaseResponse{
	public UserInfo data = new UserInfo();
}
