/*
 * Payment result for a theme in FreeThemeActivity: an error code goes to handleResultCode, and
 * success moves on to download or apply the theme at the saved position.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.common.pay.PayCallback;
import com.mivinex.pingke.model.vo.StyleDetail;

class FreeThemeBuyCallback implements PayCallback {

        final FreeThemeActivity activity;
        private final int position;
        private final StyleDetail detail;

        FreeThemeBuyCallback(FreeThemeActivity activity, int position, StyleDetail detail) {
            this.activity = activity;
            this.position = position;
            this.detail = detail;
        }


        @Override
        public void onError(int result) {
            activity.handleResultCode(result);
        }

        @Override
        public void onSuccess(String phoneNum) {
            activity.startDownloadOrApply(position, detail);
        }
    }
