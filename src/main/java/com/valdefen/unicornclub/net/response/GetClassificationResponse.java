/*
 * Classification list response; data starts as an empty list, not null.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.Classification;

import java.util.ArrayList;

public class GetClassificationResponse extends BaseResponse{
	public ArrayList<Classification> data = new ArrayList<Classification>();
}
