/*
 * Runnable that shows the popup for a saved call number. It localizes the number from the intent's
 * KEY_SAVED_NUMBER extra and hands it to PopupManager, loading extra info first only when logging
 * is off, the popup is not disabled and extra info is enabled. It dispatches theme actions 4
 * before and 5 after showing. Any exception, such as an intent without extras, is printed, and
 * then action 5 is not dispatched.
 */
package com.mivinex.plugin.call.service;

import android.content.Intent;

import com.mivinex.plugin.call.CallThemeManager;
import com.mivinex.plugin.call.common.download.PopupManager;
import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.common.util.CommonUtils;
import com.mivinex.plugin.call.common.util.Constants;

class CallNumberTask implements Runnable {
    final CallService service;
    private final Intent intent;

    CallNumberTask(CallService callService, Intent intent) {
        this.service = callService;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            CallThemeManager.getInstance(service).dispatchAction(4);
            String savedNumber = intent.getExtras().getString(Constants.KEY_SAVED_NUMBER);
            String phoneNum = CommonUtils.getLocalizedNumber(service, savedNumber);
            Logger.verbose(CallService.TAG, "phoneNum==>" + phoneNum);
            PopupManager.getInstance(service).setNumber(phoneNum);
            if (!Logger.DEBUG && !AppPrefs.getInstance(service).isPopupDisabled()
                    && AppPrefs.getInstance(service).isExtraInfoEnabled()) {
                PopupManager.getInstance(service).loadExtraInfo();
            }
            PopupManager.getInstance(service).show();
            CallThemeManager.getInstance(service).dispatchAction(5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
