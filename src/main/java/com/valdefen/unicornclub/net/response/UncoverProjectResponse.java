/*
 * Response for an uncovered project, holding one ProjectInside preset non-null.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.ProjectInside;

public class UncoverProjectResponse extends BaseResponse{
	
	public ProjectInside data = new ProjectInside();
	
}
