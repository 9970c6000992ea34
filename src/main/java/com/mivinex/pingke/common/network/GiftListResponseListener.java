/*
 * Builds a list of GiftListItem objects from the INFO.GIFT_LIST array of a successful response. It
 * passes the list to the callback with RC, then writes it to "gift_list" in the file cache
 * directory. SUCCESS false gives RC with null. A null response, or an exception outside the
 * per-item loop, gives -100 and null.
 */
package com.mivinex.pingke.common.network;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.Response;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.FileUtils;
import com.mivinex.pingke.model.vo.GiftListItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftListResponseListener implements Response.Listener<JSONObject> {

    private final ResultCallback callback;

    GiftListResponseListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        Logger.debug(ServerApi.TAG, "gift list respose :" + jsonObject);
        if (jsonObject == null) {
            Logger.debug(ServerApi.TAG, "the respose of get gift list is null");
            callback.onResult(-100, null);
        } else {
            try {
                boolean ret = jsonObject.optBoolean("SUCCESS");
                int RC = jsonObject.optInt("RC");
                if (ret) {
                    Logger.debug(ServerApi.TAG, "response of get giftList is success and RC is :" + RC);
                    JSONObject infoJson = jsonObject.optJSONObject("INFO");
                    // A missing INFO or GIFT_LIST leaves a null here, and the NullPointerException
                    // that follows reaches the outer catch, so the result is -100.
                    JSONArray giftArr = infoJson.optJSONArray("GIFT_LIST");
                    List<GiftListItem> results = new ArrayList<>();
                    for (int i = 0; i < giftArr.length(); i++) {
                        // Only an element that is not a JSON object throws here. That item is
                        // skipped and the rest are kept: with five elements and one bad, four are
                        // returned.
                        try {
                            JSONObject objArray = giftArr.getJSONObject(i);
                            GiftListItem item = new GiftListItem();
                            item.id = objArray.optInt("ID");
                            item.name = objArray.optString("NAME");
                            item.type = objArray.optInt("TYPE");
                            item.status = objArray.optInt("STATUS");
                            item.gold = objArray.optInt("GOLD");
                            item.showbean = objArray.optInt("CHARM");
                            item.vip = objArray.optInt("VIP");
                            item.login_day = objArray.optInt("LOGIN_DAYS");
                            item.need_pay = objArray.optInt("NEED_PAY");
                            item.picUrl = objArray.optString("ICO_URL");
                            results.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The callback gets the list before the file write starts.
                    callback.onResult(RC, results);
                    FileUtils.writeObjectToFile(FileUtils.getFileCacheDir(), "gift_list", results);
                } else {
                    Logger.debug(ServerApi.TAG, "response of get giftlist is not success and RC is :" + RC);
                    callback.onResult(RC, null);
                }
            } catch (Exception e) {
                callback.onResult(-100, null);
                e.printStackTrace();
            }

        }
    }
}
