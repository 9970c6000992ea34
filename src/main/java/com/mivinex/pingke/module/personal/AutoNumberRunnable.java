/*
 * Reads the number from the activity's phone field and asks the shared HTTP manager to send an SMS
 * code to it. A status of 0 is logged as success, any other status is ignored, and exceptions are
 * only printed.
 */
package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.HttpManager;

class AutoNumberRunnable implements Runnable {
    private final WebViewActivity activity;

    AutoNumberRunnable(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String number = activity.phoneEdit.getText().toString();
        int status;
        try {
            status = HttpManager.getInstance().requestSmsCode(number);
            if (status == 0)
                Logger.debug("WebView", "get auto number success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
