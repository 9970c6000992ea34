/*
 * Starts the stored intent for a result with request code 1 once the animation ends, so the result
 * returns to the activity's onActivityResult; start and repeat events do nothing.
 */
package com.mivinex.pingke.module.home;

import android.content.Intent;
import android.view.animation.Animation;

class IntentAnimationListener implements Animation.AnimationListener {
	
	final HomeActivity activity;
	private final Intent intent;
	

	IntentAnimationListener(HomeActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.startActivityForResult(intent, 1);
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
}
