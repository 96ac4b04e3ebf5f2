/*
 * Shows a short toast with the given text.
 */
package com.valdefen.unicornclub.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/** A short toast with the given text. */
	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
