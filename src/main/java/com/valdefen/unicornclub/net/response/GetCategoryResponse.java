/*
 * Category list response; data starts as an empty list, not null.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.Category;

import java.util.ArrayList;

public class GetCategoryResponse extends BaseResponse{
	public ArrayList<Category> data = new ArrayList<Category>();
}
