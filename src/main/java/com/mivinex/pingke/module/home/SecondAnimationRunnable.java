/*
 * When run, starts the given animation set on the activity's floatImageThree, as
 * FirstAnimationRunnable does for floatImageTwo.
 */
package com.mivinex.pingke.module.home;

import android.view.animation.AnimationSet;

class SecondAnimationRunnable implements Runnable {
	
	final HomeActivity activity;
	private final AnimationSet animationSet;
	
	SecondAnimationRunnable(HomeActivity activity, AnimationSet animationSet) {
		this.activity = activity;
		this.animationSet = animationSet;
	}

	@Override
	public void run() {
		activity.floatImageThree.startAnimation(animationSet);	
	}
	
}
