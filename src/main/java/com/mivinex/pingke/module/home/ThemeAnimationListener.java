/*
 * Opens ThemeActivityGroup through the activity once the animation it listens to has ended, so the
 * screen change follows the animation; start and repeat events are ignored.
 */
package com.mivinex.pingke.module.home;

import android.view.animation.Animation;

import com.mivinex.pingke.module.theme.ThemeActivityGroup;

class ThemeAnimationListener implements Animation.AnimationListener {
	
	final HomeActivity activity;
	
	ThemeAnimationListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.openActivity(ThemeActivityGroup.class);
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
