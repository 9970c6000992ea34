/*
 * Callback receiving the clicked view and the chosen color as a hex string.
 */
package com.mivinex.pingke.appwidget.view;

import android.view.View;

public interface OnColorSelectListener
{
	void onColorSelected(View v, String color);
}
