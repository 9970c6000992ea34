package com.mivinex.pingke.module.home;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.View;

/**
 * Travels as the "finisher" extra to the personal screen, which reads it back as a ResultReceiver
 * and sends a result when it closes; the home screen then ends the flip animation it started.
 */
public abstract class FinishAnimationCallback extends ResultReceiver {

	public FinishAnimationCallback() {
		super(null);
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		finish(null);
	}

	/** Ends the animation on the given view (null: the views the home screen animated). */
	public abstract void finish(View animatedView);
}
