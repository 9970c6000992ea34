// Stand-in for the Baidu mobile ads SDK interface com.baidu.mobad.feeds.NativeResponse (no registry serves it).
// Only the members the app implements (NativeAdInfo) and reads; the stand-in loader never delivers one.
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {

	String getTitle();

	String getDesc();

	String getIconUrl();

	String getImageUrl();

	int getMainPicHeight();

	int getMainPicWidth();

	String getAppPackage();

	long getAppSize();

	void recordImpression(View view);

	void handleClick(View view);

	/**
	 * Kind of material of an ad; the app only names the type.
	 */
	enum MaterialType {
	}
}
