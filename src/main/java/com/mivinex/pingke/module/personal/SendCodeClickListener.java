/*
 * Checks that a phone number was entered and shows a prompt toast and returns if it was not.
 * Otherwise it starts the countdown, enables the submit button, and runs sendCodeTask on a new
 * thread so the request does not block the UI thread.
 */
package com.mivinex.pingke.module.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mivinex.pingke.R;

class SendCodeClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    SendCodeClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.phoneEdit.getText().toString())) {
            Toast.makeText(activity, R.string.please_input_phone_num, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startCountdown();
        activity.submitButton.setEnabled(true);
        new Thread(activity.sendCodeTask).start();
    }
}
