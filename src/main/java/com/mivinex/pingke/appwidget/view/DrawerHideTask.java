/*
 * Runnable that sets the drawer's handle to GONE, so the handle also gives up its layout space.
 */
package com.mivinex.pingke.appwidget.view;

import android.view.View;

//执行隐藏手柄的任务
class DrawerHideTask implements Runnable
{
	final DrawerView drawer;
	
	DrawerHideTask(DrawerView drawer) {
		this.drawer = drawer;
	}
	
	@Override
	public void run()
	{
		// 隐藏手柄
		drawer.handle.setVisibility(View.GONE);
	}
	
}
