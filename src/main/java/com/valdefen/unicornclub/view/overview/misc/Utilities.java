/*
 * A process-wide store of named float shadow settings. Values are set from strings and read back
 * with a default when they are missing.
 */
package com.valdefen.unicornclub.view.overview.misc;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

/**
 * Shadow properties read by the overview when it draws its cards' shadows.
 */
public class Utilities {
	/**
	 * Static, so values stay for the life of the process and every reader sees them.
	 */
	private static final HashMap<String, Float> shadowProperties = new HashMap<String, Float>();

	/** Sets a numeric shadow property, e.g. "ambientRatio" (scales the cards' shadow). */
	public static void setShadowProperty(String name, String value)
			throws IllegalAccessException, InvocationTargetException {
		// Float.valueOf throws NumberFormatException for a non-number. For example "0.5" is stored
		// as 0.5f, and a second set replaces the first.
		shadowProperties.put(name, Float.valueOf(value));
	}

	/** The property's value, or the default when it was never set. */
	public static float getShadowProperty(String name, float defaultValue) {
		Float value = shadowProperties.get(name);
		// The default is returned only when the name was never set.
		return value != null ? value : defaultValue;
	}
}
