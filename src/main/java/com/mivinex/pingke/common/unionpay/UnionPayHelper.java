/*
 * Receives the payment control's result through onActivityResult and maps its pay_result string to
 * a message that is logged. For success or fail it also notifies the listener given to
 * setCallback, which must be set before the result arrives. verifyOrderId logs a transaction
 * serial number and, when it is empty, shows an error dialog on the activity passed to the
 * constructor.
 */
package com.mivinex.pingke.common.unionpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.callback.PayStatusListener;
import com.mivinex.pingke.common.pay.result.ActivityResultListener;

public class UnionPayHelper implements ActivityResultListener {

    private String statusCode = "00";
    private Activity activity;
    private PayStatusListener callback;

    public UnionPayHelper(Activity context) {
        activity = context;
    }

    /**
     * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An intent without data ends the call with nothing logged or reported.
        if (data == null) {
            return;
        }
        String msg = "";
        Bundle bundle = data.getExtras();
        String result = bundle.getString("pay_result");
        if (result.equalsIgnoreCase("success")) {
            if (callback != null) {
                callback.onError("UnionPay设空");
            }
            msg = "支付成功！";
        } else if (result.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (result.equalsIgnoreCase("cancel")) {
            // Cancel only sets the message; no listener call is made.
            msg = "您取消了支付";
        }

        // Any other result string leaves msg empty, so only the raw extras logged below show what
        // came back.
        Logger.info("UnionPay", "UnionPay" + "支付结果-->" + msg);
        Logger.info("UnionPay", "UnionPay" + "返回信息-->" + data.getExtras());
    }

    public void setCallback(PayStatusListener callback) {
        this.callback = callback;
    }

    /**
     * 记录交易流水号，为空时弹出网络错误提示
     */
    public void verifyOrderId(String id) {
        Logger.info("UnionPay", "交易流水号为：" + id);

        // Both null and empty serial numbers trigger the dialog.
        if (TextUtils.isEmpty(id)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("错误提示");
            builder.setMessage("网络连接失败,请重试!");
            builder.setNegativeButton("确定", new ErrorDialogListener(this));
            builder.create().show();
        }

    }

}
