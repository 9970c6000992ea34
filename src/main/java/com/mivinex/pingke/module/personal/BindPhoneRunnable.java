/*
 * Sends the typed phone number and SMS code to the server to bind the phone. It then reports the
 * outcome to the activity's jsBridge as an empty message: 1 for status 0, 0 for status 20001, and
 * 2 when the request throws.
 */
package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.HttpManager;

class BindPhoneRunnable implements Runnable {
    private final WebViewActivity activity;

    BindPhoneRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String number = activity.phoneEdit.getText().toString();
        String code = activity.codeEdit.getText().toString();
        int status;
        try {
            // The activity itself is passed as the request's middle argument. Any status other
            // than 0 or 20001 sends no message at all.
            status = HttpManager.getInstance().bindPhone(number, activity, code);
            if (status == 0) {
                Logger.debug("WebView", "bound phone success");
                activity.jsBridge.sendEmptyMessage(1);
            } else if (status == 20001) {
                activity.jsBridge.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.jsBridge.sendEmptyMessage(2);
        }
    }
}
