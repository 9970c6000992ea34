/*
 * Volley image listener that shows a NetImageView's result and forwards it to the view's own
 * listener. An error shows errorImageResId when it is non-zero. A response that arrives
 * immediately while animate is set is not shown at once. Instead it is posted back through
 * ResponseDeliveryTask as non-immediate, so the listener hears about it once, with isImmediate
 * false.
 */
package com.mivinex.pingke.appwidget.view;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

class NetImageCallback implements ImageLoader.ImageListener
{
	final NetImageView netImageView;
	
	private final boolean animate;
	
	NetImageCallback(NetImageView netImageView, boolean animate) {
		this.netImageView = netImageView;
		this.animate = animate;
	}
	
	@Override
	public void onErrorResponse(VolleyError error)
	{
		if(netImageView.errorImageResId != 0)
		{
			netImageView.setImageResource(netImageView.errorImageResId);
		}
		
		if(netImageView.listener != null)
		{
			netImageView.listener.onErrorResponse(error);
		}
	}
	
	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate)
	{
		if(isImmediate && animate)
		{
			//当响应立即返回并且要做动画时
			netImageView.post(new ResponseDeliveryTask(this, response));
		}
		else
		{
			//否则直接显示
			if(response.getBitmap() != null)
			{
				netImageView.setImageBitmap(response.getBitmap());
			}
			else if(netImageView.defaultImageResId != 0)
			{
				netImageView.setImageResource(netImageView.defaultImageResId);
			}
			
			if(netImageView.listener != null)
			{
				netImageView.listener.onResponse(response, isImmediate);
			}
		}
		
	}
	
}
