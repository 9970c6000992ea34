/*
 * Finishes loadVipList on the UI thread. Message 1 carries the option list from VipListLoader; the
 * progress dialog is closed, and then either the purchase dialog is shown with the options or an
 * error toast appears.
 */
package com.mivinex.pingke.module.vip;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivinex.pingke.R;
import com.mivinex.pingke.model.vo.VipInfo;

import java.util.ArrayList;

class VipListHandler extends Handler {

    final VIPActivity activity;

    VipListHandler(VIPActivity activity) {
        super();
        this.activity = activity;
    }

    @Override

    public void handleMessage(Message msg) {

        super.handleMessage(msg);
        switch (msg.what) {
            case 1:

                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }

                ArrayList<VipInfo> list = (ArrayList<VipInfo>) msg.obj;
                if (activity.vipDialog != null && list != null && !activity.isFinishing()) {
                    // show must come first, because the dialog's onCreate runs on its first show
                    // and looks up the option views that bindVipOptions fills.
                    activity.vipDialog.show();
                    activity.vipDialog.bindVipOptions(list, activity.entrySource);
                } else {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_get_game_info), Toast.LENGTH_LONG).show();
                }
                break;
        }


    }
}
