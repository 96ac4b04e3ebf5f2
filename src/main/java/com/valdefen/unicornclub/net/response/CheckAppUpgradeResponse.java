/*
 * Response to the upgrade check, adding a preset non-null upgrade payload to status and info.
 */
package com.valdefen.unicornclub.net.response;

import com.valdefen.unicornclub.net.model.CheckAppUpgrade;

public class CheckAppUpgradeResponse extends BaseResponse{
	public CheckAppUpgrade data = new CheckAppUpgrade();
}
