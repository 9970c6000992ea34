package com.mivinex.pingke.common.imagefetcher.filter;

import android.graphics.Bitmap;

/**
 * A picture being filtered: the source bitmap, the pixels a filter works on, and the rendered
 * result.
 */
public class ImageData {
	public Bitmap srcBitmap;
	public Bitmap destBitmap;
	public int width;
	public int height;
	/** ARGB pixels of the picture; filters read and write them, render() draws them. */
	public int[] pixels;

	public ImageData(Bitmap bitmap) {
		this.srcBitmap = bitmap;
		this.width = bitmap.getWidth();
		this.height = bitmap.getHeight();
		this.pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		this.destBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Draws the current pixels into destBitmap.
	 */
	public void render() {
		destBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}

	/**
	 * The rendered picture, or the source when nothing was rendered.
	 */
	public Bitmap getBitmap() {
		return destBitmap != null ? destBitmap : srcBitmap;
	}
}
