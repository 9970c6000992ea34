/*
 * Pushes updated call details to the active theme style. Null sign, extra-param, extra-info,
 * picture and picture-source fields are replaced with empty strings on the update object itself
 * before the style receives them. Any exception from the style is printed and swallowed.
 */
package com.mivinex.plugin.call.module.theme;

import com.mivinex.plugin.call.common.util.CallInfoListener;
import com.mivinex.plugin.call.model.vo.CallInfoData;

class CallInfoRefreshListener implements CallInfoListener {

	final CallShowController controller;

	CallInfoRefreshListener(CallShowController ctrl) {
		controller = ctrl;
	}

	@Override
	public void onInfoChanged(CallInfoData info) {
		if (info != null) {
			try {
				if (info.sign == null) {
					info.sign = "";
				}
				controller.style.setSign(info.sign);
				if (info.extraParam == null) {
					info.extraParam = "";
				}
				if (info.extraInfo == null) {
					info.extraInfo = "";
				}
				controller.style.setExtraParam(info.extraParam, info.extraInfo);

				if (info.picture == null) {
					info.picture = "";
				}

				if (info.pictureSource == null) {
					info.pictureSource = "";
				}
				controller.style.setPicture(info.picture, info.pictureSource);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
