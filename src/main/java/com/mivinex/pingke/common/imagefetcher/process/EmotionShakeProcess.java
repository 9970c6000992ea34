/*
 * Shifts each row sideways by width/30 times a sine of y, four full waves over the height.
 */
package com.mivinex.pingke.common.imagefetcher.process;

/**
 * Shake: the rows wave left and right.
 */
public class EmotionShakeProcess extends ImageProcess {

	@Override
	protected float[] sourceOf(int x, int y, int width, int height) {
		float amplitude = width / 30f;
		float shift = (float) (amplitude * Math.sin(2 * Math.PI * y / (height / 4f)));
		return new float[] { x + shift, y };
	}
}
