/*
 * Turns payment callbacks into handler messages for MythemeActivity: 0 on success and 1 on error.
 * The result values themselves are not forwarded.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.common.pay.PayCallback;

class ResultHandlerCallback implements PayCallback {
    ResultHandlerCallback(MythemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int result) {
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(String result) {
        activity.handler.sendEmptyMessage(0);
    }

    final MythemeActivity activity;
}
