/*
 * Collects form fields in insertion order. HttpUtil reads the URL-encoded form through
 * toEncodedString to build the request body, and toString gives a readable copy for logging.
 */
package com.valdefen.unicornclub.net.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters of one request, kept in the order they were put. A second put of the same key
 * replaces its value in place.
 */
public class RequestParams {
	/**
	 * A LinkedHashMap keeps the first insertion position of a key, even when a later put replaces
	 * its value.
	 */
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	/**
	 * The form body HttpUtil sends: k=v&k=v with keys and values URL-encoded in UTF-8.
	 */
	String toEncodedString() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// '&' only goes between pairs, so no params give "" and one param gives "k=v".
			if (sb.length() > 0)
				sb.append('&');
			// URLEncoder uses '+' for spaces. For example key "q" with value "a b&c" becomes
			// "q=a+b%26c". A null value throws NullPointerException here.
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * k=v&k=v as given, not encoded (what Kit.logRequest prints).
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
