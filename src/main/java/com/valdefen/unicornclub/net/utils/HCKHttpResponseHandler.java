package com.valdefen.unicornclub.net.utils;

/**
 * Callbacks of one HttpUtil request, all run on the main thread: onSuccess or onFailure, then
 * onFinish. The bodies here are empty hooks; subclasses override the ones they need.
 */
public class HCKHttpResponseHandler {

	/** HTTP 200 with the response body. */
	public void onSuccess(String content) {
	}

	/** Any other status (content is the body, or the error message when there is none) or a
	 * connection error (content is its message). */
	public void onFailure(Throwable error, String content) {
	}

	/** Called after onSuccess or onFailure with the requested URL. */
	public void onFinish(String url) {
	}
}
