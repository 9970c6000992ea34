/*
 * Holds the call plugin's settings and per-call state as typed key/value pairs through BasePrefs,
 * behind one process-wide instance. Each getter pairs with a key constant and a fixed or
 * caller-supplied default, so a value never written reads as that default. Several getters are
 * aliases that share one key with another method, so writing through either name changes what both
 * read.
 */
package com.mivinex.plugin.call.common.prefs;

import android.content.Context;

/**
 * The call plugin's settings and call state. Readers whose writer goes by another name read the
 * writer's key: isThemeEnabled reads the theme-ready flag, getLazyImgId the selected theme id,
 * isActive the enabled flag, isRingMuted and isRingingMute one mute flag.
 */
public class AppPrefs extends BasePrefs {

	/**
	 * Default true in isEnabled, so the plugin counts as enabled until setEnabled(false) is
	 * called.
	 */
	private static final String KEY_ENABLED = "enabled";
	private static final String KEY_RINGTONE_ENABLED = "ringtone_enabled";
	/**
	 * The keys below are the names values are stored under; renaming one makes earlier stored
	 * values unreadable.
	 */
	private static final String KEY_THEME_CODE = "theme_code";
	private static final String KEY_THEME_DISABLED = "theme_disabled";
	private static final String KEY_THEME_ID = "theme_id";
	private static final String KEY_THEME_READY = "theme_ready";
	private static final String KEY_THEME_POSITION = "theme_position";
	private static final String KEY_NEXT_THEME_INDEX = "next_theme_index";
	private static final String KEY_CALL_TYPE = "call_type";
	private static final String KEY_INCOMING_NUMBER = "incoming_number";
	private static final String KEY_OUTGOING_NUMBER = "outgoing_number";
	private static final String KEY_INCOMING_POP = "incoming_pop";
	private static final String KEY_OUTGOING_POP = "outgoing_pop";
	private static final String KEY_RING_MUTE = "ring_mute";
	private static final String KEY_OFFHOOK_STATE = "offhook_state";
	private static final String KEY_LAST_BATCH_TIME = "last_batch_time";
	private static final String KEY_LOCAL_AREA_CODE = "local_area_code";
	private static final String KEY_LONGITUDE = "longitude";
	private static final String KEY_LATITUDE = "latitude";
	private static final String KEY_POPUP_DISABLED = "popup_disabled";
	private static final String KEY_EXTRA_INFO_ENABLED = "extra_info_enabled";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_ICON_URL = "icon_url";

	private static AppPrefs instance = null;

	private AppPrefs(Context context) {
		// Every key in this class is stored under the name passed here.
		super(context, "call_plugin");
	}

	/**
	 * The first caller's context creates the instance and later contexts are ignored. The
	 * application context is kept when there is one, so an Activity passed in is not held for the
	 * life of the process.
	 */
	public static synchronized AppPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new AppPrefs(context.getApplicationContext() == null ? context : context.getApplicationContext());
		}
		return instance;
	}

	public boolean isEnabled() {
		return getBoolean(KEY_ENABLED, true);
	}

	public void setEnabled(boolean enabled) {
		put(KEY_ENABLED, enabled);
	}

	/**
	 * Same key as isEnabled, so both always agree.
	 */
	public boolean isActive() {
		return isEnabled();
	}

	public boolean isRingtoneEnabled() {
		return getBoolean(KEY_RINGTONE_ENABLED, true);
	}

	public void setRingtoneEnabled(boolean enabled) {
		put(KEY_RINGTONE_ENABLED, enabled);
	}

	public void setThemeCode(String code) {
		put(KEY_THEME_CODE, code);
	}

	/**
	 * Separate from the theme-ready flag read by isThemeEnabled; the two keys are written
	 * independently and can both be true.
	 */
	public boolean isThemeDisabled() {
		return getBoolean(KEY_THEME_DISABLED, false);
	}

	public void setThemeDisabled(boolean disabled) {
		put(KEY_THEME_DISABLED, disabled);
	}

	/**
	 * 0 when no theme has been selected yet.
	 */
	public long getThemeId() {
		return getLong(KEY_THEME_ID, 0L);
	}

	public void setThemeId(long themeId) {
		put(KEY_THEME_ID, themeId);
	}

	/**
	 * LazyImageListRequest sends this value as the lazyId query, so a lazyId of 0 is requested
	 * before any theme is chosen.
	 */
	public long getLazyImgId() {
		return getThemeId();
	}

	public boolean isThemeEnabled() {
		return getBoolean(KEY_THEME_READY, false);
	}

	public void setThemeReady(boolean ready) {
		put(KEY_THEME_READY, ready);
	}

	public int getThemePosition() {
		return getInt(KEY_THEME_POSITION, 0);
	}

	public void setThemePosition(int position) {
		put(KEY_THEME_POSITION, position);
	}

	public int getNextThemeIndex() {
		return getInt(KEY_NEXT_THEME_INDEX, 0);
	}

	public void setNextThemeIndex(int index) {
		put(KEY_NEXT_THEME_INDEX, index);
	}

	/**
	 * The default comes from the caller, so different callers can see different values for an
	 * unset key.
	 */
	public int getCallType(int def) {
		return getInt(KEY_CALL_TYPE, def);
	}

	public void setCallType(int type) {
		put(KEY_CALL_TYPE, type);
	}

	public String getIncomingNumber(String def) {
		return getString(KEY_INCOMING_NUMBER, def);
	}

	public void setIncomingNumber(String number) {
		put(KEY_INCOMING_NUMBER, number);
	}

	public String getOutgoingNumber(String def) {
		return getString(KEY_OUTGOING_NUMBER, def);
	}

	public void setOutgoingNumber(String number) {
		put(KEY_OUTGOING_NUMBER, number);
	}

	public int getIncomingPopSetting(int def) {
		return getInt(KEY_INCOMING_POP, def);
	}

	public int getOutgoingPopSetting(int def) {
		return getInt(KEY_OUTGOING_POP, def);
	}

	public void setIncomingPopSetting(int setting) {
		put(KEY_INCOMING_POP, setting);
	}

	public void setOutgoingPopSetting(int setting) {
		put(KEY_OUTGOING_POP, setting);
	}

	/**
	 * isRingingMute and setRingingMute go through these two methods, so both pairs read and write
	 * ring_mute.
	 */
	public boolean isRingMuted(boolean def) {
		return getBoolean(KEY_RING_MUTE, def);
	}

	public void setRingMuted(boolean muted) {
		put(KEY_RING_MUTE, muted);
	}

	public boolean isRingingMute(boolean def) {
		return isRingMuted(def);
	}

	public void setRingingMute(boolean muted) {
		setRingMuted(muted);
	}

	public void setOffhookState(int state) {
		put(KEY_OFFHOOK_STATE, state);
	}

	/**
	 * 0 when no batch time has been stored.
	 */
	public long getLastBatchTime() {
		return getLong(KEY_LAST_BATCH_TIME, 0L);
	}

	public void setLastBatchTime(long time) {
		put(KEY_LAST_BATCH_TIME, time);
	}

	public String getLocalAreaCode() {
		return getString(KEY_LOCAL_AREA_CODE, null);
	}

	public void setLocalAreaCode(String areaCode) {
		put(KEY_LOCAL_AREA_CODE, areaCode);
	}

	/**
	 * Coordinates are stored as text, e.g. 116.4 becomes "116.4"; getLongitude and getLatitude
	 * return that text, or null when unset, and LocationHelper puts the text into its JSON
	 * request.
	 */
	public void setLongitude(double longitude) {
		put(KEY_LONGITUDE, String.valueOf(longitude));
	}

	public void setLatitude(double latitude) {
		put(KEY_LATITUDE, String.valueOf(latitude));
	}

	public String getLongitude() {
		return getString(KEY_LONGITUDE, null);
	}

	public String getLatitude() {
		return getString(KEY_LATITUDE, null);
	}

	/**
	 * No setter is shown for this flag or the next one, so they read their defaults, false and
	 * true, unless written under the same key elsewhere.
	 */
	public boolean isPopupDisabled() {
		return getBoolean(KEY_POPUP_DISABLED, false);
	}

	public boolean isExtraInfoEnabled() {
		return getBoolean(KEY_EXTRA_INFO_ENABLED, true);
	}

	/**
	 * Null for a guest; DeviceInfo.getSid returns this value.
	 */
	public String getUserId() {
		return getString(KEY_USER_ID, null);
	}

	public void setUserId(String userId) {
		put(KEY_USER_ID, userId);
	}

	public void setToken(String token) {
		put(KEY_TOKEN, token);
	}

	public void setIconUrl(String iconUrl) {
		put(KEY_ICON_URL, iconUrl);
	}
}
