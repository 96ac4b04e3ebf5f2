/*
 * A plain stand-in for the Umeng analytics SDK, an analytics service that is not rebuilt here.
 * The reports are dropped.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/**
	 * This does nothing here, while Umeng's onResume starts the session timing it reports.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
