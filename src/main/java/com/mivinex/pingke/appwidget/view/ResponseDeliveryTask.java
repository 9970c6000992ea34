package com.mivinex.pingke.appwidget.view;

import com.android.volley.toolbox.s;

/**
 * 响应返回
 *
 */
class ResponseDeliveryTask implements Runnable
{
	final NetImageCallback listener;
	
	private final s response;
	
	ResponseDeliveryTask(NetImageCallback listener, s response) {
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		// Passes false so the callback displays directly instead of reposting again.
		listener.a(response, false);
	}
}
