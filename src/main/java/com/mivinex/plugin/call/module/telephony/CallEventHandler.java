package com.mivinex.plugin.call.module.telephony;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivinex.plugin.call.common.prefs.AppPrefs;

/**
 * What the buttons of a call screen do to the call.
 */
public class CallEventHandler {

	/**
	 * Silences the ringer; the flag lets the screen's dismissal turn it back on.
	 */
	public static void onTelephonyEvent(Context context) {
		TelephonyController.getInstance(context).muteRinger();
		AppPrefs.getInstance(context).setRingingMute(true);
	}

	/**
	 * Answers the ringing call.
	 */
	public static void onRinging(Context context) {
		TelephonyController.getInstance(context).answerCall();
	}

	/**
	 * Hangs up.
	 */
	public static void onOffhook(Context context) {
		TelephonyController.getInstance(context).endCall();
	}

	/**
	 * Rejects the ringing call once the screen's own work on the main thread is done.
	 */
	public static void onRingingWithHandler(Context context) {
		new Handler(Looper.getMainLooper()).post(new EndCallRunnable(context));
	}
}
