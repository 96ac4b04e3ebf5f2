/*
 * Response carrying a list of project summaries; the list starts empty, never null.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.ProjectSummary;

import java.util.ArrayList;

public class DownloadProjectsResponse extends BaseResponse{
	public ArrayList<ProjectSummary> data = new ArrayList<ProjectSummary>();
}
