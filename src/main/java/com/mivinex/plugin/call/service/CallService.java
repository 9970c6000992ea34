/*
 * Handles each start intent by its type. End-of-call intents go to a CallNumberTask on
 * TaskExecutor. A call intent builds a CallInfoDetail from the app's defaults, the contact name
 * and any stored picture, shows it through CallShowController, and then fetches the caller's call
 * show in the background. Network location updates run for the whole life of the service and go to
 * a LocationUpdater.
 */
package com.mivinex.plugin.call.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.common.util.CommonUtils;
import com.mivinex.plugin.call.common.util.Constants;
import com.mivinex.plugin.call.common.util.TaskExecutor;
import com.mivinex.plugin.call.db.CallShowDao;
import com.mivinex.plugin.call.model.vo.CallInfoDetail;
import com.mivinex.plugin.call.model.vo.CallRecord;
import com.mivinex.plugin.call.module.theme.CallShowController;

/**
 * Started by PhoneStateReceiver. A call (extras KEY_NUMBER, KEY_IS_INCOMING) puts its call screen
 * over the phone's and fetches the caller's call show; ACTION_CALL_ENDED (KEY_SAVED_NUMBER) shows
 * the end-of-call popup.
 */
public class CallService extends Service {

	static final String TAG = CallService.class.getName();

	/**
	 * The call on screen; the screen's statistics report its id.
	 */
	CallRecord callRecord = new CallRecord();

	private LocationUpdater locationUpdater;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		locationUpdater = new LocationUpdater(this);
		try {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// Zero time and zero distance ask for every update; if this fails, for example without
			// location permission, the failure is logged and the service still runs.
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0f, locationUpdater);
		} catch (Exception e) {
			Logger.warn(TAG, "no location updates: " + e);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			// Every path returns START_NOT_STICKY, so a killed service is not restarted to replay
			// a call.
			return START_NOT_STICKY;
		}
		if (Constants.ACTION_CALL_ENDED.equals(intent.getAction())) {
			TaskExecutor.getInstance().execute(new CallNumberTask(this, intent));
			return START_NOT_STICKY;
		}
		Bundle extras = intent.getExtras();
		String number = extras == null ? null : extras.getString(Constants.KEY_NUMBER);
		// Covers missing extras, a missing number and an empty one alike.
		if (TextUtils.isEmpty(number)) {
			return START_NOT_STICKY;
		}
		// extras is non-null here because a number was found in it; a missing flag reads as false.
		boolean incoming = extras.getBoolean(Constants.KEY_IS_INCOMING);
		Logger.debug(TAG, "show call, number==>" + number + ", incoming==>" + incoming);

		// The picture comes from what is already stored and may be null; CallShowFetcher posts a
		// newer one if the fetch brings it.
		CallInfoDetail detail = CommonUtils.getAppCallInfo(this);
		detail.phone = number;
		detail.name = findContactName(number);
		detail.picture = new CallShowDao(this).getImagePath(number);
		detail.visit = incoming;
		// A fresh record for each call keeps the previous call's id out of the screen's
		// statistics.
		callRecord = new CallRecord();
		callRecord.id = number;
		// The screen is shown before the network fetch starts, so it does not wait on it.
		CallShowController.getInstance(this).show(detail, new CallStateObserver(this));

		TaskExecutor.getInstance().execute(new CallShowFetcher(this, number));
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		try {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			// Removes the same listener that onCreate registered.
			manager.removeUpdates(locationUpdater);
		} catch (Exception e) {
			Logger.warn(TAG, "remove location updates: " + e);
		}
		super.onDestroy();
	}

	/**
	 * The contact name saved for number, or null.
	 */
	private String findContactName(String number) {
		Cursor cursor = null;
		try {
			// Uri.encode escapes characters such as '+' so the number stays one path segment.
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
			cursor = getContentResolver().query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME },
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// When several contacts match, only the first row's name is used.
				return cursor.getString(0);
			}
		} catch (Exception e) {
			Logger.warn(TAG, "contact lookup failed: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
