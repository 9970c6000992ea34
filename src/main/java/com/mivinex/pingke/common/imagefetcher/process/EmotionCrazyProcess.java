/*
 * Swirl that, inside the centred circle, reads each pixel from the same distance but turned by
 * 1.5(1 - d/r) radians, so points near the centre turn almost 1.5 rad and the edge hardly turns;
 * pixels outside the circle stay.
 */
package com.mivinex.pingke.common.imagefetcher.process;

/**
 * Crazy: the face twists around its centre.
 */
public class EmotionCrazyProcess extends ImageProcess {

	@Override
	protected float[] sourceOf(int x, int y, int width, int height) {
		float cx = width / 2f, cy = height / 2f;
		float radius = Math.min(width, height) / 2f;
		float dx = x - cx, dy = y - cy;
		float d = (float) Math.sqrt(dx * dx + dy * dy);
		if (d >= radius) {
			return new float[] { x, y };
		}
		double angle = Math.atan2(dy, dx) + 1.5 * (1 - d / radius);
		return new float[] { (float) (cx + d * Math.cos(angle)), (float) (cy + d * Math.sin(angle)) };
	}
}
