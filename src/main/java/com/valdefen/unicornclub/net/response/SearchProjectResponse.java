/*
 * Project search response; data starts as an empty list, not null.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.Project;

import java.util.ArrayList;

public class SearchProjectResponse extends BaseResponse{
	public ArrayList<Project> data = new ArrayList<Project>();
}
