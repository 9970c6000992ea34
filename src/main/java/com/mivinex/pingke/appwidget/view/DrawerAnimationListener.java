/*
 * Animation listener that calls DrawerView.finishAnimation when the drawer's animation ends. Start
 * and repeat events are ignored.
 */
package com.mivinex.pingke.appwidget.view;

import android.view.animation.Animation;

class DrawerAnimationListener implements Animation.AnimationListener
{
	final DrawerView drawer;
	
	DrawerAnimationListener(DrawerView drawer) {
		this.drawer = drawer;
	}
	
	@Override
	public void onAnimationEnd(Animation animation)
	{
		drawer.finishAnimation();
		
	}
	
	@Override
	public void onAnimationRepeat(Animation animation)
	{}
	
	@Override
	public void onAnimationStart(Animation animation)
	{}
	
}
