/*
 * Listener with one callback for a start and one for a stop.
 */
package com.mivinex.pingke.appwidget.view;

/**
 * 开始
 * 
 * 结束
 *
 *
 */
public interface StartStopListener
{
	void onStart();
	
	void onStop();
}
