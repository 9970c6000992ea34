/*
 * Payment listener for a theme purchase. On success it applies the theme asynchronously with the
 * detail, position and returned product code. On failure it logs and sends message 10, which
 * ThemeHandler handles by closing the progress dialog.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.listener.PaymentListener;
import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeMobilePayCallback implements PaymentListener {
		final BaseThemeActivity activity;
		private StyleDetail detail = null;
		private int position;

		public ThemeMobilePayCallback(BaseThemeActivity activity, int position, StyleDetail detail) {
			this.activity = activity;
			this.detail = detail;
			this.position = position;
		}

		@Override
		public void onPayResult(boolean success, String orderID,
				String productCode, String code, String returnCode,
				String cpPrivateData) {
			if (success) {
				activity.applyThemeAsync(detail,position,productCode);
			} else {
				Logger.error("buyvip", "移动支付失败");
				activity.handler.sendEmptyMessage(10);
			}
		}
	}
