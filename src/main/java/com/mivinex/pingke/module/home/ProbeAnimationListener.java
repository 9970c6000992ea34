/*
 * When the animation ends, opens ProbeActivity and then calls markType5Read on the activity's data
 * store; start and repeat events are ignored.
 */
package com.mivinex.pingke.module.home;

import android.view.animation.Animation;

import com.mivinex.pingke.module.probe.ProbeActivity;

class ProbeAnimationListener implements Animation.AnimationListener {
	
	final HomeActivity activity;
	
	ProbeAnimationListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.openActivity(ProbeActivity.class);
		activity.dataStore.markType5Read();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
