/*
 * Replays each pending pay record through PayManager and drops the records the call reports as
 * done.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.common.pay.PayManager;
import com.mivinex.pingke.model.vo.PayInfo;

class PayReportRunnable implements Runnable {
    PayReportRunnable(PayReportManager manager, PayManager callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            for (int i = 0; i < manager.payList.size(); i++) {
                PayInfo data = manager.payList.get(i);
                // Type 1 records go through buyTheme. Any other type goes through buyVip, which
                // needs goodsId parsed as a long.
                if (data.type == 1) {
                    try {
                        int rect = callback.buyTheme(data.goodsId,
                                data.orderId);
                        // A result of 0 removes every record with this goodsId from the list and
                        // the file. Any other result keeps the record for the next run.
                        if (rect == 0) {
                            manager.removePayReport(data.goodsId);
                        }
                    } catch (Exception e) {
                        // Each record has its own try, so a failing call or a non-numeric goodsId
                        // (NumberFormatException) only skips that record.
                        e.printStackTrace();
                    }
                } else {
                    try {
                        int rect = callback.buyVip(
                                Long.valueOf(data.goodsId).longValue(),
                                data.orderId);
                        if (rect == 0) {
                            manager.removePayReport(data.goodsId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final PayReportManager manager;
    private final PayManager callback;
}
