/*
 * Callback receiving the Advertise that was selected.
 */
package com.mivinex.pingke.appwidget.view;

import com.mivinex.pingke.model.vo.Advertise;

/**
 * 广告点击
 *
 */
public interface AdvertiseListener
{
	void onAdvertiseSelected(Advertise advertise);
}
