/*
 * Runs theme and VIP purchases as a lazily created singleton. The synchronous methods call the
 * server through HttpManager and, on rc 0, write the returned balances and expiry into the local
 * person and style databases and into settings. The asynchronous entry points wrap these calls in
 * Runnable tasks on a cached thread pool. They report through PayCallback or PayStatusListener, or
 * start the pay screen when the purchase does not go through. init must run first, because it
 * stores the Activity and detects the carrier, and checkAndPay, openWebPage and startPayActivity
 * rely on both.
 */
package com.mivinex.pingke.common.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.WapUrls;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.callback.PayStatusListener;
import com.mivinex.pingke.common.listener.PayMarker;
import com.mivinex.pingke.common.listener.PaymentListener;
import com.mivinex.pingke.common.payment.PaymentManager;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.model.type.OperatorType;
import com.mivinex.pingke.model.vo.BuyThemeRetVo;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.pay.PayActivity;
import com.mivinex.pingke.module.personal.WebViewActivity;

public class PayManager {

    private final String logTag = PayManager.class.getName(); //日志输出Tag

    private final int payMode = 1;
    private final String dataKey = "data";
    private final String chargeNameKey = "chargeName";

    /**
     * Carrier billing helper; init gives it the Activity only for UNICOM with Unicom pay enabled,
     * and checkAndPay uses it on the Unicom path.
     */
    private PaymentManager chargeHelper = new PaymentManager();

    /**
     * Set by init from the SIM; it stays null until init either recognises a carrier or marks it
     * UNKNOWN.
     */
    private OperatorType operator;

    /**
     * PayHandler's implicit super() binds it to the looper of the thread that first calls
     * getInstance, and that thread must have one.
     */
    private Handler handler = new PayHandler(this);

    private Activity activity;

    private static PayManager instance;

    private PayManager() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the instance is never
     * reset.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }

        return instance;
    }

    /**
     * 购买主题，结果为-1时最多尝试3次
     *
     * @param productId 产品ID
     * @param chargeName 计费点
     */
    public int buyTheme(String productId, String chargeName) {
        // -1 is the only result that triggers a retry; buyWithCharge returns it for a missing mid
        // or an unknown reply, and the catch sets it on an exception. Example: -1 followed by 2
        // stops after the second call and returns 2; three results of -1 return -1.
        int result = -1;
        for (int i = 0; i < 3 && result == -1; i++) {
            try {
                // Pay way 4 is not 1, so a server rc of 1 comes back from here as 2.
                result = buyWithCharge(4, productId, chargeName);
            } catch (Exception ex) {
                ex.printStackTrace();
                result = -1;
            }
        }
        return result;
    }

    /**
     * 方法描述：订购VIP
     *
     * @param chargeId     套餐ID
     * @param productCode  产品ID
     */
    public int buyVip(long chargeId, String productCode) {
        int result = buyVipWithBalance(chargeId, 4, productCode);
        return result;
    }

    public PayManager init(Activity activity,PayMarker model){
        this.activity = activity;
        // getSimInfo falls back to the SIM operator code, which begins with the same digits that
        // the prefix checks below look at.
        String imsi = getSimInfo(this.activity);
        boolean isImsi =SettingsStore.isRssi(this.activity);
        // The carrier counts as unknown when no SIM code is readable or when the setting read by
        // isRssi is off.
        if (TextUtils.isEmpty(imsi) || !isImsi) {//不能识别
            operator = OperatorType.UNKNOWN;
        } else {
            // An IMSI that matches none of the prefixes leaves operator at its previous value,
            // which is null if it was never set.
            if (imsi.startsWith("46000")
                    || imsi.startsWith("46002")
                    || imsi.startsWith("46007")) {
                operator = OperatorType.MOBILE;
            } else if (imsi.startsWith("46001")
                    || imsi.startsWith("46006")) {
                operator = OperatorType.UNICOM;
            } else if (imsi.startsWith("46003")
                    || imsi.startsWith("46005")) {
                operator = OperatorType.TELECOM;
            } else if (imsi.startsWith("46020")) {
                operator = OperatorType.TIETONG;
            }
        }

        if(operator == OperatorType.MOBILE){
            SettingsStore.isMobilePay(this.activity);
        }else if(operator == OperatorType.UNICOM){
            // For Unicom with its pay setting on, the helper receives the Activity before
            // checkAndPay can call its pay method.
            if(SettingsStore.isUnicomPay(this.activity)){
                chargeHelper.setActivity(this.activity);
            }
        }else if(operator == OperatorType.TELECOM ){
            SettingsStore.isTelecomPay(this.activity);
        }
        return instance;
    }

    /**
     * Buys VIP for the stored mid: returns 0 after storing charm, gold coins, the VIP flag and the
     * expiry when rc is 0, returns 1 when rc is 1, and returns -1 otherwise.
     */
    private int buyVipWithBalance(long chargeId, int payWay, String productCode) {
        int result = -1;
        long mid = SettingsStore.getMid(QclxApp.getAppContext());
        // A mid of zero or below returns -1 before any request is made.
        if (mid <= 0) {
            return result;
        }
        BuyThemeRetVo vo = HttpManager.getInstance().buyVip(chargeId, payWay, productCode);
        if (vo != null && vo.rc == 0) {
            PersonDbHelper dbHelper = new PersonDbHelper(QclxApp.getAppContext());
            Person p = dbHelper.getPersonByMid(mid);
            // If the person is not in the local database, the balance update is skipped, but the
            // VIP settings are still written.
            if (p != null) {
                p.uCharisma = vo.charm;
                p.goldCoin = vo.goldCoin;
                dbHelper.updatePerson(p);
            }
            SettingsStore.setVip(QclxApp.getAppContext(), true);
            SettingsStore.setVipExpDay(QclxApp.getAppContext(), vo.expiredTime);
            result = 0;
        }else if (vo != null && vo.rc == 1) {
            result = 1;
        }else {
            Logger.debug(logTag, "theme Charisma buy unknown error");
        }

        return result;
    }

    /**
     * Buys a theme from the balance, sending a null charge name and true as the last flag. It
     * returns 0 on rc 0 after the local update, 60002 on rc 1, -100 on a null or other reply, and
     * -1 only when mid is not positive.
     */
    private int buyWithBalance(int payWay, String productCode)
            throws Exception {
        int result = -1;
        long mid = SettingsStore.getMid(QclxApp.getAppContext());
        if (mid <= 0) {
            return result;
        }
        BuyThemeRetVo vo = HttpManager.getInstance().buyTheme(payWay, mid,
                productCode, null, true);
        if (vo != null && vo.rc == 0) {
            PersonDbHelper dbHelper = new PersonDbHelper(QclxApp.getAppContext());
            Person p = dbHelper.getPersonByMid(mid);
            StyleDetailDbHelper styleHelper = new StyleDetailDbHelper(QclxApp.getAppContext());
            if (p != null) {
                p.uCharisma = vo.charm;
                p.goldCoin = vo.goldCoin;
                p.level = vo.count;
                dbHelper.updatePerson(p);
            }
            // The style is looked up by its server product code; its expiry and purchase time are
            // set only if it is stored locally.
            StyleDetail s = styleHelper.findByServerId(productCode);
            if (s != null) {
                s.expiredTime = vo.expiredTime;
                s.buyTime = System.currentTimeMillis();
                styleHelper.save(s);
            }
            result = 0;
        } else if (vo != null && vo.rc == 1) {
            result = 60002;
        } else {
            result = -100;
        }

        return result;
    }

    /**
     * Follows the same flow as buyWithBalance, but sends chargeName with the last flag false. On
     * rc 1 it returns 1 for pay way 1 and 2 for any other pay way, and a null or other reply gives
     * -1, which buyTheme retries.
     */
    private int buyWithCharge(int payWay, String productCode, String chargeName)
            throws Exception {
        int result = -1;
        long mid = SettingsStore.getMid(QclxApp.getAppContext());
        if (mid <= 0) {
            return result;
        }
        BuyThemeRetVo vo = HttpManager.getInstance().buyTheme(payWay, mid,
                productCode, chargeName, false);
        if (vo != null && vo.rc == 0) {
            PersonDbHelper dbHelper = new PersonDbHelper(QclxApp.getAppContext());
            Person p = dbHelper.getPersonByMid(mid);
            StyleDetailDbHelper styleHelper = new StyleDetailDbHelper(QclxApp.getAppContext());
            if (p != null) {
                p.uCharisma = vo.charm;
                p.goldCoin = vo.goldCoin;
                p.level = vo.count;
                dbHelper.updatePerson(p);
            }
            StyleDetail s = styleHelper.findByServerId(productCode);
            if (s != null) {
                s.expiredTime = vo.expiredTime;
                s.buyTime = System.currentTimeMillis();
                styleHelper.save(s);
            }
            result = 0;
        } else if (vo != null && vo.rc == 1) {
            if (payWay == 1) {
                result = 1;
            } else {
                result = 2;
            }
        } else {
            Logger.debug(logTag, "theme Charisma buy unknown error");
            result = -1;
        }

        return result;
    }

    /**
     * 可以在Activity的onActivityResult函数中调用该方法，始终返回false
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return  false;
    }

    /**
     * Returns the subscriber id, or the SIM operator code when that is empty; either may still be
     * empty, which init treats as an unknown carrier.
     */
    private String getSimInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = tm.getSubscriberId();
        if (TextUtils.isEmpty(imsi)) {
            imsi = tm.getSimOperator();
        }
        return imsi;
    }

    //购买主题，失败时进入支付页面
    public void buyThemeAsync(int payMode, String productId, int price,
                              String chargeName, String extra, final PaymentListener listener, PayStatusListener payStatusListener) {
        // The purchase runs on a pooled cached thread, so this returns before any result;
        // BuyThemeTask chooses between the pay screen and the status listener.
        ThreadPoolManager.getInstance().runOnCachedThread(new BuyThemeTask(this, payMode, productId, price, payStatusListener));
    }

    //购买主题，结果通过回调返回
    public void buyThemeWithCallback(int payMode, String productId, PayCallback callback) {
        ThreadPoolManager.getInstance().runOnCachedThread(new BuyThemeCallbackTask(this, payMode, productId, callback));
    }

    //购买Vip，失败时进入支付页面
    public void buyVipWithCharge(long chargeId, int payMode, String productId, String chargeName, final PaymentListener listener, PayStatusListener payStatusListener) {
        Logger.debug(logTag, "buyVip");
        // Runs a VIP purchase with pay way 2 on a pool thread; a non-zero result opens the VIP pay
        // screen.
        ThreadPoolManager.getInstance().runOnCachedThread(new BuyVipChargeTask(this, chargeId, payMode,  payStatusListener));
    }

    //购买Vip，结果通过回调返回
    public void buyVipAsync(long chargeId, int payMode, PayCallback callback) {
        Logger.debug(logTag, "buyVip");
        ThreadPoolManager.getInstance().runOnCachedThread(new BuyVipTask(this, chargeId, callback));
    }

    final void openWebPage() {
        // Uses the Activity stored by init, so it must run after init; it passes extra type 1 and
        // the URL from WapUrls to WebViewActivity.
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("type" , 1);
        intent.putExtra("url" , WapUrls.getQuickUnionWxUrl(activity));
        activity.startActivity(intent);
    }

    private void startPayActivity(int price, int type){
        // type is 0 for a theme and 1 for VIP in the callers here; the result comes back to the
        // Activity's onActivityResult with request code 1.
        Intent intent=new Intent(activity,PayActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 1);
    }

    final void checkAndPay(int pay, int price, String data, String chargeName, PaymentListener listener){
        // Switching on a null operator throws NullPointerException, so init must have set it.
        // Example: TELECOM at price 25 is over 20, so it falls through to default, which reports
        // failure and opens the web page. UNKNOWN and TIETONG always take default.
        switch (operator) {
            case MOBILE:
            // With the price within the limit and Mobile pay enabled, the method ends without
            // calling the listener.
            if(price <= 30 && SettingsStore.isMobilePay(activity)){
                break;
            }
            listener.onPayResult(false, null, null, null, null, null);
            openWebPage();
            break;
            case UNICOM:
                listener.onPayResult(false, null, null, null, null, null);
            if(price <= 30 && SettingsStore.isUnicomPay(activity)){
                if(TextUtils.isEmpty(chargeName)){
                    chargeName = "\u8d2d\u4e70";
                }
                // The mid goes to the helper as a decimal string; the wrapper opens the web page
                // if the billing reports failure with no product code.
                chargeHelper.pay(chargeName, price, SettingsStore.getMid(activity) + "", new ChargeCallbackWrapper(this, listener));
                break;
            }
            openWebPage();
            break;
            case TELECOM:
                // With the price within the limit and Telecom pay enabled, the method ends without
                // calling the listener.
                if(price <= 20 && SettingsStore.isTelecomPay(activity)){
                    if(TextUtils.isEmpty(chargeName)){
                    }
                    break;
                }
                //条件不满足时按default处理
            default:
                listener.onPayResult(false, null, null, null, null, null);
                openWebPage();
                break;
        }
    }

    private static class PayHandler extends Handler {
        final PayManager owner;

        PayHandler(PayManager owner){
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A what-1 message carries data and chargeName in its Bundle, the price in
                    // arg1, the pay value in arg2 and the PaymentListener in obj.
                    String data = msg.getData().getString(this.owner.dataKey);
                    String chargeName = msg.getData().getString(this.owner.chargeNameKey);
                    owner.checkAndPay(msg.arg2, msg.arg1, data, chargeName, (PaymentListener)msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    private static class BuyThemeTask implements Runnable{
        final PayManager owner;
        private final int payMode;
        private final String productId;
        private final int price;
        private final PayStatusListener callback;

        BuyThemeTask(PayManager owner, int payMode, String productId, int price, PayStatusListener callback){
            this.owner = owner;
            this.payMode = payMode;
            this.productId = productId;
            this.price = price;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // Charges with a null charge name; any non-zero result, including -1 for a missing
                // mid, opens the theme pay screen with the task's price.
                int payResult = owner.buyWithCharge(payMode, productId, null);
                if (payResult != 0) {
                    owner.startPayActivity(price, 0);
                } else {
                    if (callback != null) {
                        callback.onError(null);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // After an exception, the pay screen opens only for payMode 2 with a positive
                // price.
                if (payMode == 2 && price > 0) {
                    owner.startPayActivity(price, 0);
                } else {
                    callback.onSuccess();
                }
            }

        }
    }

    private static class BuyThemeCallbackTask implements Runnable{
        final PayManager owner;
        private final int payMode;
        private final String productId;
        private final PayCallback callback;

        BuyThemeCallbackTask(PayManager owner, int payMode, String productId, PayCallback callback){
            this.owner = owner;
            this.payMode = payMode;
            this.productId = productId;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // buyWithBalance codes pass through unchanged: 60002 for rc 1, -100 for a failed
                // reply and -1 without a mid; an exception also becomes -100.
                int payResult = owner.buyWithBalance(payMode, productId);
                if (payResult != 0) {
                    callback.onError(payResult);
                } else {
                    callback.onSuccess(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(-100);
            }

        }
    }

    private static class BuyVipChargeTask implements Runnable{
        final PayManager owner;
        private final long chargeId;
        private final int price;
        private final PayStatusListener callback;

        BuyVipChargeTask(PayManager owner , long chargeId, int price, PayStatusListener callback){
            this.owner = owner;
            this.chargeId = chargeId;
            this.price = price;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // Uses pay way 2 with no product code; a result of -1 or 1 opens the VIP pay
                // screen with the task's price.
                int payResult = owner.buyVipWithBalance(chargeId,  2,null);
                if (payResult != 0) {
                    owner.startPayActivity(price, 1);
                } else {
                    if(callback != null){
                        callback.onError(null);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // After an exception, the pay screen opens only for a positive price.
                if (price > 0) {
                    owner.startPayActivity(price, 1);
                } else {
                    callback.onSuccess();
                }
            }
        }
    }

    private static class BuyVipTask implements Runnable{
        final PayManager owner;
        private final long chargeId;
        private final PayCallback callback;

        BuyVipTask(PayManager owner, long chargeId, PayCallback callback){
            this.owner = owner;
            this.chargeId = chargeId;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                // Uses pay way 5; results of 1 and -1, and any exception, all reach the callback
                // as onError(-1).
                int payResult = owner.buyVipWithBalance(chargeId, 5,null);
                Log.e("TAG","result:"+payResult);
                if(payResult == 0){
                    callback.onSuccess(null);
                }
                else{
                    callback.onError(-1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(-1);
            }
        }
    }

    //包装支付结果回调，失败时打开网页
    private static class ChargeCallbackWrapper implements PaymentListener{
        final PayManager owner;
        private final PaymentListener listener;

        ChargeCallbackWrapper(PayManager owner, PaymentListener listener){
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onPayResult(boolean isSuccess, String orderId, String productCode, String sessionId, String amount, String orderTime) {
            // A non-empty product code is forwarded even when isSuccess is false. Only a failure
            // with an empty product code becomes an all-null failure followed by the web page; for
            // example, false with "" calls the listener with nulls and then opens the page.
            if(isSuccess || !TextUtils.isEmpty(productCode) ){
                listener.onPayResult(isSuccess, orderId, productCode, sessionId, amount, orderTime);
            }else{
                listener.onPayResult(false, null, null, null, null, null);
                owner.openWebPage();
            }
        }

    }
}
