/*
 * Animation listener for an OverGridView. When the animation ends, it makes the grid's content
 * visible and clears the animation from it. Start and repeat events are ignored.
 */
package com.mivinex.pingke.appwidget.view;

import android.view.View;
import android.view.animation.Animation;

class GridAnimationListener implements Animation.AnimationListener
{
	final OverGridView gridView;
	
	GridAnimationListener(OverGridView gridView)
	{
		this.gridView = gridView;
	}
	
	@Override
	public void onAnimationEnd(Animation animation)
	{
		gridView.content.setVisibility(View.VISIBLE);
		
		gridView.content.clearAnimation();
	}
	
	@Override
	public void onAnimationRepeat(Animation animation)
	{}
	
	@Override
	public void onAnimationStart(Animation animation)
	{}
	
}
