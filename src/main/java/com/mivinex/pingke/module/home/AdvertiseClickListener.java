/*
 * Handles a tap on an item in the home screen's ad view. It flags the click on the activity it
 * reaches through the handler, reports the ad id to the statistics agent, and then routes to the
 * ad's target.
 */
package com.mivinex.pingke.module.home;

import com.mivinex.pingke.appwidget.view.AdvertiseListener;
import com.mivinex.pingke.common.util.IntentRouter;
import com.mivinex.pingke.model.vo.Advertise;
import com.mivinex.plugin.statistics.MivinexAgent;

class AdvertiseClickListener implements AdvertiseListener {

	final HomeHandler handler;
	
	AdvertiseClickListener(HomeHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onAdvertiseSelected(Advertise advertise) {

		handler.activity.advertiseClicked = true;
		
		// Concatenating aId with an empty string turns the id into the string form that the report
		// expects.
		MivinexAgent.reportFlow(handler.activity, "advertise_click_detail2", advertise.aId + "", null);
		
		IntentRouter.handleAdvertiseClick(handler.activity, advertise);

		
	}
	
}
