/*
 * ImageView that loads its picture through a Volley ImageLoader, sized to its own bounds.
 * setImageUrl stores the URL and loader and tries a load, and onLayout tries again once the size
 * is known. imageContainer holds the current request, so asking again for the same URL does
 * nothing and a new URL cancels the old request. Detaching from the window cancels the request and
 * clears the image.
 */
package com.mivinex.pingke.appwidget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * 网络图片: 按自身大小从 ImageLoader 取图, 结果另外交给 setImageListener 设的监听器
 *
 */
public class NetImageView extends ImageView
{
	private String url;
	
	/**
	 * When this is 0, the image is cleared to a null bitmap instead of showing a resource.
	 */
	int defaultImageResId;
	
	int errorImageResId;
	
	ImageLoader.ImageListener listener;
	
	private ImageLoader imageLoader;
	
	private ImageLoader.ImageContainer imageContainer;
	
	public NetImageView(Context context)
	{
		super(context);
	}
	
	public NetImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void setImageUrl(String url, ImageLoader imageLoader)
	{
		this.url = url;
		this.imageLoader = imageLoader;
		loadImageIfNecessary(false);
	}
	
	public void setImageListener(ImageLoader.ImageListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Other than the empty-size check, this never runs with a null imageLoader, since url is null
	 * until setImageUrl sets both and the empty-url branch returns first.
	 */
	void loadImageIfNecessary(boolean isInLayoutPass)
	{
		int width = getWidth();
		int height = getHeight();
		
		boolean wrapWidth = false;
		boolean wrapHeight = false;
		if (getLayoutParams() != null)
		{
			wrapWidth = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
			wrapHeight = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		
		// 大小未定且不是包裹内容时, 等布局后再取
		if (width == 0 && height == 0 && !(wrapWidth && wrapHeight))
		{
			return;
		}
		
		// An empty URL cancels any request and shows the default image.
		if (TextUtils.isEmpty(url))
		{
			if (imageContainer != null)
			{
				imageContainer.cancelRequest();
				imageContainer = null;
			}
			setDefaultImageOrNull();
			return;
		}
		
		// The same URL already requested is not fetched again; a different URL cancels the old
		// request and shows the default image while the new one loads.
		if (imageContainer != null && imageContainer.getRequestUrl() != null)
		{
			if (imageContainer.getRequestUrl().equals(url))
			{
				return;
			}
			imageContainer.cancelRequest();
			setDefaultImageOrNull();
		}
		
		// A side that wraps its content passes 0, which Volley treats as no limit on that side.
		int maxWidth = wrapWidth ? 0 : width;
		int maxHeight = wrapHeight ? 0 : height;
		imageContainer = imageLoader.get(url, new NetImageCallback(this, isInLayoutPass), maxWidth, maxHeight);
	}
	
	private void setDefaultImageOrNull()
	{
		if (defaultImageResId != 0)
		{
			setImageResource(defaultImageResId);
		}
		else
		{
			setImageBitmap(null);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// true tells the callback that this load started during a layout pass.
		loadImageIfNecessary(true);
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		if (imageContainer != null)
		{
			imageContainer.cancelRequest();
			setImageBitmap(null);
			imageContainer = null;
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void drawableStateChanged()
	{
		super.drawableStateChanged();
		invalidate();
	}
}
