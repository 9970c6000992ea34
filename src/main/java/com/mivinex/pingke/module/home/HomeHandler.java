/*
 * Handles home screen messages on the thread it is bound to. Message 1 shows the permission guide
 * if one is needed. Message 2 hides the progress bar and fills the ad view with the loaded ads,
 * turning on its timer and its click listener.
 */
package com.mivinex.pingke.module.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivinex.pingke.appwidget.dialog.PermissionGuideDialog;
import com.mivinex.pingke.common.log.Logger;

class HomeHandler extends Handler {
	
	final HomeActivity activity;
	
	HomeHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case 1:
			try {
				PermissionGuideDialog permissionGuideDialog = new PermissionGuideDialog();
				permissionGuideDialog.showGuideIfNeeded(activity);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			break;
			
		case 2:
			//广告数据就绪后显示广告
			activity.progressBar.setVisibility(View.GONE);
			Logger.d(HomeActivity.TAG, "MSG_DOWN_LOAD_AD_IMAGE");
			// Without ads or without an ad view, only the progress bar is hidden.
			if (activity.ads != null && activity.ads.size() > 0 && activity.adView != null) {
				activity.adView.setData(activity.ads);
				activity.adView.setEnabledTimer(true);
				activity.adView.setOnItemClickListener(new AdvertiseClickListener(this));
			}
			break;
		}
		
	} 
	
}
