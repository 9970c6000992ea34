/*
 * Receives image-load results for one ImageView of a CustomAdView and passes them on to the view's
 * handler. A non-null bitmap is added to adView.bitmapCache. It is then wrapped with the ImageView
 * in an AdImageHolder and sent to adView.handler as message 2. A null result is dropped and
 * nothing is sent.
 */
package com.mivinex.pingke.appwidget.view;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.mivinex.pingke.common.imagefetcher.cache.LoadCallback;

/**
 * 图片获取回调
 *
 */
class AdImageLoadHandler implements LoadCallback
{
	final CustomAdView adView;
	
	private ImageView imageView;

	public AdImageLoadHandler(CustomAdView adView, ImageView imageView)
	{
		this.adView = adView;
		this.imageView = imageView;
	}
	
	@Override
	public void onLoaded(String url, Bitmap bitmap)
	{
		//传递图片信息
		if(bitmap != null)
		{
			//将图片加入到位图缓存
			adView.bitmapCache.add(bitmap);
			
			//获取图片成功后向窗口传递消息
			AdImageHolder holder = new AdImageHolder(adView);
			holder.bitmap = bitmap;
			holder.imageView = imageView;
			
			Message message = new Message();
			message.what = 2;
			message.obj = holder;
			
			adView.handler.sendMessage(message);
		}
		
	}
	
}
