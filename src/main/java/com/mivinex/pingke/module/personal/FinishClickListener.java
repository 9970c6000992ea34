/*
 * Closes the activity when clicked. For pageType 1 it first sets result code 1000 if isLoaded is
 * true and 1001 if it is not. Other page types finish without setting a result.
 */
package com.mivinex.pingke.module.personal;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    FinishClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pageType == 1) {
            if (activity.isLoaded) {
                activity.setResult(1000);
            } else {
                activity.setResult(1001);
            }
        }
        activity.finish();
    }
}
