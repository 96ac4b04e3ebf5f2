/*
 * Single-method callback that hands one string back to its caller.
 */
package com.valdefen.unicornclub.view;

/**
 * 通用回调接口
 */
public interface CommonClickCallBack {
	public void onCallBack(String data);
}
