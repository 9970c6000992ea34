/*
 * Shows an error toast when message 1001 arrives and ignores all other codes; the handler is
 * created with the dialog, which VIPActivity builds on the main thread.
 */
package com.mivinex.pingke.module.vip;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivinex.pingke.R;

class VipDialogHandler extends Handler {
    final VipPurchaseDialog dialog;

    VipDialogHandler(VipPurchaseDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.error_get_game_info), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
