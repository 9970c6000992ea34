/*
 * Click listener for a DrawerView. One view id toggles the drawer with open or close, depending on
 * drawer.opened. A second id is forwarded to drawer.clickListener when one is set, and any other
 * id does nothing.
 */
package com.mivinex.pingke.appwidget.view;

import android.view.View;

class DrawerClickListener implements View.OnClickListener
{
	final DrawerView drawer;
	
	DrawerClickListener(DrawerView drawer) {
		this.drawer = drawer;
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.getId() == 2131296759)
		{
			//处理手柄
			if(drawer.opened)
			{
				drawer.close();
			}
			else
			{
				drawer.open();
			}
		}
		else if(v.getId() == 2131296762)
		{
			//处理内容
			if(drawer.clickListener != null)
			{
				drawer.clickListener.onClick(v);
			}
		}
		
	}
	
}
