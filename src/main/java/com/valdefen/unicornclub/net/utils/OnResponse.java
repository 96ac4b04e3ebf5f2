/*
 * Subclasses HCKHttpResponseHandler without adding or overriding anything, so it behaves exactly
 * as that handler.
 */
package com.valdefen.unicornclub.net.utils;

public class OnResponse extends HCKHttpResponseHandler{
	
}
