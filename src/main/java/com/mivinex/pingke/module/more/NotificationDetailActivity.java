/*
 * Activity with no layout that reads the Notification extra, reports a click event with its aId,
 * passes it to IntentRouter.handleNotificationClick with the application context, and finishes in
 * the same onCreate.
 */
package com.mivinex.pingke.module.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivinex.pingke.common.util.IntentRouter;
import com.mivinex.pingke.model.vo.Notification;
import com.mivinex.plugin.statistics.StatisticsAgent;

public class NotificationDetailActivity extends Activity {

	private Notification notification = null;
	private Context context = null;
	
	private void loadDetail() {
		readIntent();
		openNotification();
	}
	
	private void openNotification(){
		// Routing gets the application context stored by readIntent, not this activity.
		IntentRouter.handleNotificationClick(context, notification);
	}
	
	private void readIntent() {
		context = getApplicationContext();
		Intent intent = getIntent();
		// Without the extra, notification stays null and is still handed to IntentRouter.
		if (intent.hasExtra("notification")) {
			notification = (Notification) intent.getSerializableExtra("notification");
			StatisticsAgent.reportFlow(this, "notify_click_detail", String.valueOf(notification.aId), null);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadDetail();
		// finish() follows routing inside onCreate, so no content from this activity is ever
		// shown.
		finish();
	}
}
