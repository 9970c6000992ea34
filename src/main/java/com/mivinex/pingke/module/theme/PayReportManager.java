/*
 * Process-wide list of pay records still to be reported. It is loaded from a cache file when the
 * single instance is first built and rewritten to that file after each add or remove.
 * reportPendingPayments hands the list to PayReportRunnable on a pooled thread, which removes the
 * records whose report returns 0.
 */
package com.mivinex.pingke.module.theme;

import com.mivinex.pingke.common.pay.PayManager;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.model.vo.PayInfo;

import java.util.ArrayList;
import java.util.List;

public class PayReportManager {
    private static PayReportManager payReport;
    List<PayInfo> payList;
    private final String fileName = "pay_report_list.dat";
    private final String TAG = PayReportManager.class.getName();

    private PayReportManager() {
        // If the read returns null, an empty list is used instead.
        payList = (List<PayInfo>) FileUtils.readObjectFromFile(
                FileUtils.getFileCacheDir() + fileName);
        if (payList == null) {
            payList = new ArrayList<PayInfo>();
        }
    }

    /**
     * Synchronized so that concurrent first calls build and load only one instance.
     */
    public static synchronized PayReportManager getInstance() {
        if (payReport == null) {
            payReport = new PayReportManager();
        }
        return payReport;
    }

    public void reportPendingPayments(PayManager callback) {
        ThreadPoolManager.getInstance().runOnCachedThread(
                new PayReportRunnable(this, callback));
    }

    public synchronized void addPayReport(PayInfo obj) {
        for (int i = 0; i < payList.size(); i++) {
            PayInfo data = payList.get(i);
            // A record with the same goodsId and orderId is skipped, and the file is not
            // rewritten.
            if (data.goodsId.equals(obj.goodsId)
                    && obj.orderId.equals(data.orderId)) {
                return;
            }
        }
        payList.add(obj);
        FileUtils.writeObjectToFile(FileUtils.getFileCacheDir(), fileName,
                payList);

    }

    public synchronized void removePayReport(String goodsId) {
        for (int i = 0; i < payList.size(); i++) {
            PayInfo data = payList.get(i);
            if (data.goodsId.equals(goodsId)) {
                payList.remove(i);
                // Every record with this goodsId is removed, whatever its orderId. The i--
                // rechecks the slot that the next element shifted into.
                i--;
            }
        }
        FileUtils.writeObjectToFile(FileUtils.getFileCacheDir(), fileName,
                payList);
    }
}
