/*
 * Runnable that calls FSVideoLayout.refresh, so a refresh can be posted to run later.
 */
package com.mivinex.pingke.appwidget.view;

class LayoutRefreshTask implements Runnable
{
	final FSVideoLayout layout;
	
	LayoutRefreshTask(FSVideoLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void run() {
		layout.refresh();
	}
	
}
