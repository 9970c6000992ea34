/*
 * Starts the APK download when the dialog's update button is tapped. It then turns the same dialog
 * into a download view with one 取消 button, a downloading message and a progress display.
 */
package com.mivinex.pingke.module.home;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	
	final UpdateManager manager;
	
    CancelClickListener(UpdateManager manager) {
    	this.manager = manager;
    }

    public void onClick(View v) {
    	manager.startDownload();
    	manager.progressDialog.showSingleButton("取消");
    	manager.progressDialog.setMessage("正在下载更新中...");
    	manager.progressDialog.showProgress();
    }
}
