/*
 * Single-method callback signalling that some operation has completed.
 */
package com.mivinex.pingke.appwidget.view;

public interface Callback
{
	public void onComplete();
}
