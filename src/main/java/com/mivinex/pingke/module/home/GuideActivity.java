/*
 * Shows the guide pages in a ViewPager and, from the moment the activity is created, hands any
 * notification carried by its intent to IntentRouter. The page-change listener is given this
 * activity. enterHome stores that the guide was shown, opens HomeActivity with isFirst set to
 * true, and finishes this screen.
 */
package com.mivinex.pingke.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.IntentRouter;
import com.mivinex.pingke.frame.activity.BaseActivity;
import com.mivinex.pingke.model.vo.Notification;

public class GuideActivity extends BaseActivity {

	
	private ViewPager viewPager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initViewPager();
		handleNotification();
		
	}
	
	private void initViewPager(){
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		GuidePagerAdapter adapter = new GuidePagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(GuideActivity.this));
	}

	final void enterHome(){
		// Stored before the home screen opens, so the flag is already saved when this screen
		// closes.
		SettingsStore.setGuideShown(this);
		Intent intent = new Intent();
		intent.putExtra("isFirst", true);
		openActivityWithIntent(HomeActivity.class, intent);
		finish();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Must run before handleNotification, because that method reads getIntent and would
		// otherwise see the launch intent again.
		setIntent(intent);
		handleNotification();
	}
	private void handleNotification(){
		Intent intent = getIntent();
		if(intent != null){
			IntentRouter.handleNotificationClick(this, (Notification) intent.getSerializableExtra("notification"));
		}
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
