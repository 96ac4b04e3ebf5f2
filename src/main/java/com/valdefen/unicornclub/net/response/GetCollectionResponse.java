/*
 * Collection list response; data starts as an empty list, not null.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.Collection;

import java.util.ArrayList;

public class GetCollectionResponse extends BaseResponse{
	public ArrayList<Collection> data = new ArrayList<Collection>();
}
