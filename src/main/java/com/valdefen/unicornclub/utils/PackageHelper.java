/*
 * Parses a JSON reply into a new instance of the class of a sample object, using one shared Gson.
 * It throws when the reply holds no object.
 */
package com.valdefen.unicornclub.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Turns a JSON reply into a response object.
 */
public class PackageHelper {
	/**
	 * A single Gson serves every call; Gson instances are thread-safe.
	 */
	private static final Gson gson = new Gson();

	/**
	 * Returns a new object of t's class filled from json; fields the JSON lacks keep the defaults
	 * of the class. t itself is left unchanged. Throws on bad or empty JSON.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T Unpack(T t, String json) throws Exception {
		// t only supplies the runtime class, so a null t throws NullPointerException; malformed
		// JSON throws JsonSyntaxException.
		T result = (T) gson.fromJson(json, t.getClass());
		// Gson returns null for empty or blank input instead of throwing.
		if (result == null)
			throw new JsonParseException("empty JSON");
		return result;
	}
}
