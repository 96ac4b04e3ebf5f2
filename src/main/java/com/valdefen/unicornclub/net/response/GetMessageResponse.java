/*
 * Message list response; data starts as an empty list, not null.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.Message;

import java.util.ArrayList;

public class GetMessageResponse extends BaseResponse{
	public  ArrayList<Message> data = new ArrayList<Message>();
}
