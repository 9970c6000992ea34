/*
 * Payment result for a theme in AllThemesActivity. Success goes on to download or apply the theme
 * at the saved position. Any error sends message 9 to the handler, and the error code itself is
 * not passed on.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.common.pay.PayCallback;
import com.mivinex.pingke.model.vo.StyleDetail;

class ThemeBuyCallback implements PayCallback {

        final AllThemesActivity activity;
        private final int position;
        private final StyleDetail detail;

        ThemeBuyCallback(AllThemesActivity activity, int position, StyleDetail detail) {
            this.activity = activity;
            this.position = position;
            this.detail = detail;
        }


        @Override
        public void onError(int result) {
            activity.handler.sendEmptyMessage(9);
        }

        @Override
        public void onSuccess(String phoneNum) {
            activity.downloadOrApply(position, detail);
        }
    }
