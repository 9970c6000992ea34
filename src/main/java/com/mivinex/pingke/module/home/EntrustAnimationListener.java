/*
 * Opens EntrustActivity through the activity once the animation it is attached to ends, so the
 * screen change waits for the animation; start and repeat events are ignored.
 */
package com.mivinex.pingke.module.home;

import android.view.animation.Animation;

import com.mivinex.pingke.module.lazy.EntrustActivity;

class EntrustAnimationListener implements Animation.AnimationListener {
	
	final HomeActivity activity;
	
	EntrustAnimationListener(HomeActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		activity.openActivity(EntrustActivity.class);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}
	
}
