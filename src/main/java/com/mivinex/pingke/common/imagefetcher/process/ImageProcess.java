package com.mivinex.pingke.common.imagefetcher.process;

import com.mivinex.pingke.common.imagefetcher.filter.ImageData;
import com.mivinex.pingke.common.imagefetcher.filter.ImageTarget;

/**
 * Base of the avatar effects. A distortion maps each destination pixel to a source position;
 * subclasses give that mapping, or override filter for a colour effect.
 */
public abstract class ImageProcess implements ImageTarget {

	/**
	 * Source position for destination pixel (x, y) as {sx, sy}; the default keeps the pixel.
	 */
	protected float[] sourceOf(int x, int y, int width, int height) {
		return new float[] { x, y };
	}

	@Override
	public ImageData filter(ImageData data) {
		int width = data.width;
		int height = data.height;
		int[] src = data.pixels.clone();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				float[] s = sourceOf(x, y, width, height);
				int sx = Math.min(width - 1, Math.max(0, Math.round(s[0])));
				int sy = Math.min(height - 1, Math.max(0, Math.round(s[1])));
				data.pixels[y * width + x] = src[sy * width + sx];
			}
		}
		return data;
	}
}
