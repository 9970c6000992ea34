/*
 * Handler that turns message 1 into onAnimationStart and message 2 into onAnimationEnd on the
 * listener of a FanShapedAnimtion, passing null as the Animation argument. Other codes do nothing.
 */
package com.mivinex.pingke.appwidget.view;

import android.os.Handler;
import android.os.Message;

import com.mivinex.pingke.common.log.Logger;

class AnimationHandler extends Handler
{
	final FanShapedAnimtion animation;
	
	AnimationHandler(FanShapedAnimtion animation)
	{
		super();
		this.animation = animation;
	}
	
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			// 动画开始
			case 1:
				animation.listener.onAnimationStart(null);
				
			break;
			
			// 动画结束
			case 2:
				Logger.debug("", "ANIMTION_END");
				animation.listener.onAnimationEnd(null);
			break;
		}
	}
	
}
