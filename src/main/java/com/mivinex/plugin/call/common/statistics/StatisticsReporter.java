package com.mivinex.plugin.call.common.statistics;

import android.content.Context;

import com.mivinex.plugin.call.common.log.Logger;

/**
 * Records the call-show events: a screen shown, where its picture came from, a button used on it.
 * The records only go to the log.
 */
public class StatisticsReporter {

	private static final String TAG = "CallStatistics";

	public static void reportCallShow(Context context, String phone, boolean visit) {
		Logger.info(TAG, "call show, phone=" + phone + ", visit=" + visit);
	}

	public static void reportPictureSource(Context context, String source) {
		Logger.info(TAG, "picture source=" + source);
	}

	public static void report(Context context, String id, int type, int value) {
		Logger.info(TAG, "record " + id + ", type=" + type + ", value=" + value);
	}
}
