/*
 * Fetches the VIP options off the UI thread and sends them to uiHandler as message 1; if fetching
 * or sending throws, the trace is printed and no message is sent.
 */
package com.mivinex.pingke.module.vip;

import android.os.Message;

import com.mivinex.pingke.model.vo.VipInfo;

import java.util.List;

class VipListLoader implements Runnable {
    final VIPActivity activity;
    VipListLoader(VIPActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {

        try {
            List<VipInfo> vipInfos = activity.vipState.getVipInfos();
            Message message = new Message();
            message.what = 1;
            message.obj = vipInfos;
            activity.uiHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
