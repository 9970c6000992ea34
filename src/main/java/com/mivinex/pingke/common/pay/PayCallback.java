package com.mivinex.pingke.common.pay;

/**
 * PayManager passes null to onSuccess and the failing result code to onError.
 */
public interface PayCallback {

	/**
	 * 方法描述：支付成功回调
	 * 
	 * @param data 支付返回的数据(暂时传null值)
	 */
    public void onSuccess(String data);

    /**
     * 方法描述：支付失败回调
     * 
     * @param errorcode 错误码
     */
    public void onError(int errorcode);
}
