/*
 * Self-repeating task that updates the layout's progress and then reposts itself on the shared
 * static handler every 200 ms.
 */
package com.mivinex.pingke.appwidget.view;

class LayoutPollTask implements Runnable
{
	final FSVideoLayout layout;
	
	LayoutPollTask(FSVideoLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		layout.updateProgress();
		FSVideoLayout.handler.postDelayed(this, 200);
	}
	
}
