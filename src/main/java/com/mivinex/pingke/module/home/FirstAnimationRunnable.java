/*
 * When run, starts the given animation set on the activity's floatImageTwo, so the start can be
 * posted or scheduled like any Runnable.
 */
package com.mivinex.pingke.module.home;

import android.view.animation.AnimationSet;

class FirstAnimationRunnable implements Runnable {
	
	private final AnimationSet animationSet;
	final HomeActivity activity;
	
	FirstAnimationRunnable(HomeActivity activity, AnimationSet animationSet) {
		this.activity = activity;
		this.animationSet = animationSet;
	}

	@Override
	public void run() {
		activity.floatImageTwo.startAnimation(animationSet);
		
	}
	

}
