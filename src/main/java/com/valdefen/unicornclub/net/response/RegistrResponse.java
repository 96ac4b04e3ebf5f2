/*
 * Registration result carrying a did string that starts empty, not null.
 */
package com.valdefen.unicornclub.net.response;

public class RegistrResponse extends BaseResponse{
	public String did = "";
}
