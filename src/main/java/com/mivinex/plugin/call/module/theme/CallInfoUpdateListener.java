/*
 * Pushes updated sign, picture and extra fields to the controller's packaged fallback view. Values
 * pass through unchanged, nulls included. Nothing happens when that view is absent or the update
 * is null.
 */
package com.mivinex.plugin.call.module.theme;

import com.mivinex.plugin.call.common.util.CallInfoListener;
import com.mivinex.plugin.call.model.vo.CallInfoData;

class CallInfoUpdateListener implements CallInfoListener {

	final CallShowController controller;

	CallInfoUpdateListener(CallShowController ctrl) {
		this.controller = ctrl;
	}

	@Override
	public void onInfoChanged(CallInfoData data) {
		if (controller.iosView != null && data != null) {
			controller.iosView.setSign(data.sign);
			controller.iosView.setPicture(data.picture, data.pictureSource);
			controller.iosView.setExtraParam(data.extraParam, data.extraInfo);
		}
	}
}
