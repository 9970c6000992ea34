/*
 * Pairs an ad's app summary with its icon bitmap. The bitmap stays null until set, and AdAdapter
 * then shows the icon as invisible.
 */
package com.mivinex.pingke.module.integral;

import android.graphics.Bitmap;

import xm.w.ts.os.df.AppSummaryObject;

public class AdEntry {
	private AppSummaryObject appSummary;
	private Bitmap bitmap;
	private boolean selected = false;

	public AppSummaryObject getAppSummary() {
		return appSummary;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setAppSummary(AppSummaryObject appSummary) {
		this.appSummary = appSummary;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

}
