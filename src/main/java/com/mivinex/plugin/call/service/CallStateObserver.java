/*
 * Observer that turns integer codes into call-display actions for CallService. Codes 2, 4, 6 and 7
 * remove the current display first with the flag shown, then run a CallEventHandler step or report
 * statistics; codes 1 and 5 only call CallEventHandler, and code 3 only removes the display. Codes
 * 6 and 7 report the service's current call record id, differing only in the last argument, 0 or
 * 1. The data must be an Integer; any other code is ignored.
 */
package com.mivinex.plugin.call.service;

import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.common.statistics.StatisticsReporter;
import com.mivinex.plugin.call.module.telephony.CallEventHandler;
import com.mivinex.plugin.call.module.theme.CallShowController;

import java.util.Observable;
import java.util.Observer;

class CallStateObserver implements Observer {
    final CallService service;

    CallStateObserver(CallService serviceParam) {
        this.service = serviceParam;
    }

    @Override
    public void update(Observable observable, Object data) {
        int type = ((Integer) data).intValue();
        Logger.debug("com.example.ccd", "type==>" + type);
        switch (type) {
            case 1:
                CallEventHandler.onTelephonyEvent(this.service);
                break;
            case 2:
                CallShowController.getInstance(this.service).forceRemove(false);
                CallEventHandler.onRinging(this.service);
                break;
            case 3:
                CallShowController.getInstance(this.service).forceRemove(true);
                break;
            case 4:
                CallShowController.getInstance(this.service).forceRemove(false);
                CallEventHandler.onOffhook(this.service);
                break;
            case 5:
                CallEventHandler.onRingingWithHandler(this.service);
                break;
            case 6:
                CallShowController.getInstance(this.service).forceRemove(true);
                StatisticsReporter.report(this.service, service.callRecord.id, 1, 0);
                break;
            case 7:
                CallShowController.getInstance(this.service).forceRemove(true);
                StatisticsReporter.report(this.service, service.callRecord.id, 1, 1);
                break;
            default:
                break;
        }
    }
}
