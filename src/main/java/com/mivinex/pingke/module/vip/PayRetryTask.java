/*
 * Confirms a finished payment in the background: it queries the pay state for the id and source up
 * to three times, and submits the pay info once if no query returned 0.
 */
package com.mivinex.pingke.module.vip;

class PayRetryTask implements Runnable {
    final VipPurchaseDialog dialog;

    private final String source;

    private final long vipId;

    PayRetryTask(VipPurchaseDialog dialog, long id, String newSource) {
        this.dialog = dialog;
        vipId = id;
        source = newSource;
    }

    @Override
    public void run() {
        // Up to three attempts; a result of 0 means success
        int result = -1;
        int count = 0;
        while (count < 3 && result != 0) {

            count++;
            try {
                result = dialog.vipState.queryPayState(vipId, source);
            } catch (Exception e) {
                e.printStackTrace();
                // A thrown query counts as a failed attempt and uses up one of the three.
                result = -1;
            }

        }
        if (result != 0) {
            dialog.vipState.submitPayInfo(vipId, source);
        }
    }
}
