/*
 * Carries a loaded bitmap and its target ImageView from a load callback to the owning
 * CustomAdView.
 */
package com.mivinex.pingke.appwidget.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片持有
 *
 */
class AdImageHolder
{
	Bitmap bitmap;
	ImageView imageView;
	final CustomAdView adView;
	
	AdImageHolder(CustomAdView adView) {
		this.adView = adView;
	}
	
}
