/*
 * Colour effect that overrides filter to apply a sepia matrix to every pixel in place, clamping
 * each channel at 255 and keeping alpha; no pixel moves.
 */
package com.mivinex.pingke.common.imagefetcher.process;

import android.graphics.Color;

import com.mivinex.pingke.common.imagefetcher.filter.ImageData;

/**
 * Old-master look: the picture in warm sepia tones.
 */
public class GreatMasterProcess extends ImageProcess {

	@Override
	public ImageData filter(ImageData data) {
		for (int i = 0; i < data.pixels.length; i++) {
			int c = data.pixels[i];
			int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
			// For example, white (255, 255, 255) gives 344, 306 and 238, clamped to 255, 255 and
			// 238.
			int nr = Math.min(255, (int) (r * 0.393 + g * 0.769 + b * 0.189));
			int ng = Math.min(255, (int) (r * 0.349 + g * 0.686 + b * 0.168));
			int nb = Math.min(255, (int) (r * 0.272 + g * 0.534 + b * 0.131));
			data.pixels[i] = Color.argb(Color.alpha(c), nr, ng, nb);
		}
		return data;
	}
}
