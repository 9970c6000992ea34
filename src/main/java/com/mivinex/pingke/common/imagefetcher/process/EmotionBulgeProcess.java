/*
 * Distortion that, inside the centred circle of radius min(width, height)/2, takes each pixel from
 * the same ray at (d/r)^0.6 of the radius; for example, d = 0.5r reads from about 0.66r.
 */
package com.mivinex.pingke.common.imagefetcher.process;

/**
 * Bulge: the middle of the face swells out.
 */
public class EmotionBulgeProcess extends ImageProcess {

	@Override
	protected float[] sourceOf(int x, int y, int width, int height) {
		float cx = width / 2f, cy = height / 2f;
		float radius = Math.min(width, height) / 2f;
		float dx = x - cx, dy = y - cy;
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		// The d == 0 check avoids dividing by zero.
		if (d >= radius || d == 0) {
			return new float[] { x, y };
		}
		float scale = (float) Math.pow(d / radius, 0.6) * radius / d;
		return new float[] { cx + dx * scale, cy + dy * scale };
	}
}
