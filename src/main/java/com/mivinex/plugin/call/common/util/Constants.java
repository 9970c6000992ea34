/*
 * Shared string constants: broadcast actions, intent extras, bundle keys, system service names,
 * and names of device models, a brand and packages.
 */
package com.mivinex.plugin.call.common.util;

/**
 * Actions, extra keys, service names and the device names the phone-state handling treats
 * specially. The vendor names (models, brand, call apps, phone-status class) are placeholders that
 * match no device this build runs on.
 */
public final class Constants {

	/**
	 * Same text as the platform's phone-state broadcast action; this and the next action have to
	 * match the platform values exactly, or the broadcasts they name are not recognised.
	 */
	public static final String ACTION_PHONE_STATE = "android.intent.action.PHONE_STATE";
	public static final String ACTION_NEW_OUTGOING_CALL = "android.intent.action.NEW_OUTGOING_CALL";
	public static final String ACTION_GSM_PHONE_STATE = "android.intent.action.GSM_PHONE_STATE";
	/**
	 * A custom action in the plugin's own package namespace.
	 */
	public static final String ACTION_CALL_ENDED = "com.mivinex.plugin.call.action.CALL_ENDED";

	/**
	 * Matches the platform's Intent.EXTRA_PHONE_NUMBER key; the next one matches
	 * TelephonyManager.EXTRA_INCOMING_NUMBER.
	 */
	public static final String EXTRA_PHONE_NUMBER = "android.intent.extra.PHONE_NUMBER";
	public static final String EXTRA_INCOMING_NUMBER = "incoming_number";

	/**
	 * Bundle keys used inside the plugin, separate from the platform extras above.
	 */
	public static final String KEY_NUMBER = "number";
	public static final String KEY_IS_INCOMING = "is_incoming";
	public static final String KEY_SAVED_NUMBER = "saved_number";
	public static final String KEY_CALL_TYPE = "call_type";

	/**
	 * Same values as Context.TELEPHONY_SERVICE, AUDIO_SERVICE and WINDOW_SERVICE.
	 */
	public static final String TELEPHONY_SERVICE = "phone";
	public static final String AUDIO_SERVICE = "audio";
	public static final String WINDOW_SERVICE = "window";

	/**
	 * A class name, a getter name and a method name, all held only as text.
	 */
	public static final String PHONE_STATUS_CLASS = "android.telephony.PhoneStatusManager";
	public static final String PHONE_STATUS_GETTER = "getDefault";
	public static final String CALL_STATE_METHOD = "getCallState";

	public static final String DEFERRED_OUTGOING_MODEL = "deferred-outgoing-model";
	public static final String DEFERRED_OUTGOING_MODEL_2 = "deferred-outgoing-model-2";
	public static final String RINGING_EXCLUDED_MODEL = "ringing-excluded-model";
	public static final String OFFHOOK_OUTGOING_MODEL = "OFFHOOK-OUTGOING-MODEL";
	public static final String SLOW_BRAND = "slow-brand";

	public static final String CALL_APP_PACKAGE_PRIMARY = "com.example.callapp.primary";
	public static final String CALL_APP_PACKAGE_SECONDARY = "com.example.callapp.secondary";

	private Constants() {
	}
}
