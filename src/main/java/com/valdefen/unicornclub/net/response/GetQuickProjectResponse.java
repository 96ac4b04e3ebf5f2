/*
 * Quick-project result split into top and bottom lists around one center project, all three preset
 * non-null.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.Project;

import java.util.ArrayList;

public class GetQuickProjectResponse extends BaseResponse{
	public ArrayList<Project> top = new ArrayList<Project>();
	public Project center = new Project();
	public ArrayList<Project> bottom = new ArrayList<Project>();
}
