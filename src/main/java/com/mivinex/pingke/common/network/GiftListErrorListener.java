/*
 * On any network error while fetching the gift list, sends -100 and null, then prints the trace
 * and logs the error text.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivinex.pingke.common.log.Logger;

class GiftListErrorListener implements Response.ErrorListener {

    private final ResultCallback callback;

    GiftListErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onResult(-100, null);
        error.printStackTrace();
        Logger.debug(ServerApi.TAG, "网络获取礼包列表失败：" + error.toString());
    }
}
