/*
 * Carries a payment's success flag and its order details back to the caller in one call.
 */
package com.mivinex.pingke.common.listener;

public interface PaymentListener {

	public void onPayResult(boolean success,String orderCode,String validCode, String coin, String money, String orderTime);
}
