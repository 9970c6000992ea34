/*
 * Runnable that replays a stored image response to its NetImageCallback with isImmediate false.
 * That makes the callback display the image directly instead of posting it again.
 */
package com.mivinex.pingke.appwidget.view;

import com.android.volley.toolbox.ImageLoader;

/**
 * 响应返回
 *
 */
class ResponseDeliveryTask implements Runnable
{
	final NetImageCallback listener;
	
	private final ImageLoader.ImageContainer response;
	
	ResponseDeliveryTask(NetImageCallback listener, ImageLoader.ImageContainer response) {
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		listener.onResponse(response, false);
	}
}
