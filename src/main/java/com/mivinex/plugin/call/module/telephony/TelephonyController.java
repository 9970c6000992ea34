/*
 * Wraps the platform audio, telecom and phone services behind one process-wide instance built on
 * the application context. The ringer methods switch the ring stream's mute on or off. answerCall
 * and endCall pick a route by API level and turn any failure into a warning log, so callers never
 * learn whether the call changed.
 */
package com.mivinex.plugin.call.module.telephony;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.telecom.TelecomManager;
import android.view.KeyEvent;

import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.common.util.Constants;

import java.lang.reflect.Method;

/**
 * Acts on the current call: silences or restores the ringer, answers, hangs up.
 */
public class TelephonyController {

	private static final String TAG = TelephonyController.class.getName();
	private static TelephonyController instance = null;
	private final Context context;

	private TelephonyController(Context context) {
		this.context = context;
	}

	public static synchronized TelephonyController getInstance(Context context) {
		if (instance == null) {
			// The application context keeps the singleton from holding an activity.
			instance = new TelephonyController(context.getApplicationContext() == null ? context : context.getApplicationContext());
		}
		return instance;
	}

	public void muteRinger() {
		AudioManager audioManager = (AudioManager) context.getSystemService(Constants.AUDIO_SERVICE);
		audioManager.setStreamMute(AudioManager.STREAM_RING, true);
	}

	public void unmuteRinger() {
		AudioManager audioManager = (AudioManager) context.getSystemService(Constants.AUDIO_SERVICE);
		audioManager.setStreamMute(AudioManager.STREAM_RING, false);
	}

	/**
	 * Answers the ringing call: through the telecom service where the platform has it, else with
	 * the headset button.
	 */
	@SuppressWarnings("deprecation")
	public void answerCall() {
		try {
			// TelecomManager.acceptRingingCall exists from API 26 on.
			if (Build.VERSION.SDK_INT >= 26) {
				TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
				telecom.acceptRingingCall();
			} else {
				// A down event followed by an up event makes one full headset-button press.
				Intent down = new Intent(Intent.ACTION_MEDIA_BUTTON);
				down.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
				context.sendOrderedBroadcast(down, null);
				Intent up = new Intent(Intent.ACTION_MEDIA_BUTTON);
				up.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
				context.sendOrderedBroadcast(up, null);
			}
		} catch (Exception e) {
			Logger.warn(TAG, "answer failed: " + e);
		}
	}

	/**
	 * Ends the ringing or current call: through the telecom service where the platform has it,
	 * else through the phone service's endCall.
	 */
	public void endCall() {
		try {
			// TelecomManager.endCall exists from API 28 on.
			if (Build.VERSION.SDK_INT >= 28) {
				TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
				telecom.endCall();
			} else {
				Object telephony = context.getSystemService(Constants.TELEPHONY_SERVICE);
				// getDeclaredMethod finds the method even when it is not public, and setAccessible
				// lets it be invoked.
				Method getITelephony = telephony.getClass().getDeclaredMethod("getITelephony");
				getITelephony.setAccessible(true);
				Object iTelephony = getITelephony.invoke(telephony);
				// endCall is looked up on the returned object's class and called with no
				// arguments.
				iTelephony.getClass().getMethod("endCall").invoke(iTelephony);
			}
		} catch (Exception e) {
			Logger.warn(TAG, "end call failed: " + e);
		}
	}
}
