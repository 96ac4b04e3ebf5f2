/*
 * Adds the apphead string to the shared status fields; unlike the others it starts null.
 */
package com.valdefen.unicornclub.net.response;

public class GetHeadResponse extends BaseResponse{
	public String apphead;
}
