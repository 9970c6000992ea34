/*
 * Handles the result of turning on theme cycling on the my-themes screen. Message 0 stores the
 * bought flag, toggles cycling and shows the points-deducted toast; message 1 shows the failure
 * toast.
 */
package com.mivinex.pingke.module.theme;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivinex.pingke.common.util.SettingsStore;

class MythemeHandler extends Handler {
	final MythemeActivity activity;
	MythemeHandler(MythemeActivity myThemeActivity) {
        activity = myThemeActivity;
    }
	 @Override
	 public void handleMessage(Message message){
		 super.handleMessage(message);
		 switch(message.what){
		 case 0:
			 // The flag is stored before toggleCycle, so the toggle already sees cycling as
			 // bought.
			 SettingsStore.setBuyCycle(activity, true);
			 activity.toggleCycle();
			 Toast.makeText(activity, "50积分已经被扣取", Toast.LENGTH_SHORT).show();
			 break;
		 case 1:
			 Toast.makeText(activity, "开启主题轮播失败", Toast.LENGTH_SHORT).show();
			 break;
		 default:
			 break;
		 }
	 }
	 
}
