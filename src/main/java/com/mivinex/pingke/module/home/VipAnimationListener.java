/*
 * Opens VIPActivity through the activity when the animation it listens to ends, so the switch
 * waits for the animation; the other two events are ignored.
 */
package com.mivinex.pingke.module.home;

import android.view.animation.Animation;

import com.mivinex.pingke.module.vip.VIPActivity;

class VipAnimationListener implements Animation.AnimationListener {
	
	final HomeActivity activity;
	
	VipAnimationListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.openActivity(VIPActivity.class);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
}
