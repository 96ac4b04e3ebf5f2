/*
 * Project summary response holding one ProjectSummary, preset to a new instance.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.ProjectSummary;

public class GetProjectSummaryResponse extends BaseResponse{
	public ProjectSummary data = new ProjectSummary();
}
