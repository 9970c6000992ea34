/*
 * Static logging front end: each public method picks a logcat priority and passes the tag and
 * message to print, which writes through Log.println only while enabled is true. The short and
 * long names (v/verbose, d/debug/log, i/info, w/warn, e/error) do the same thing.
 */
package com.mivinex.pingke.common.log;

import android.util.Log;

/**
 * The app's log: every call takes a tag and a message and goes to logcat while {@link #enabled}
 * is set.
 */
public final class Logger {

	/**
	 * Public and mutable, so any code can turn all logging off or on at run time.
	 */
	public static boolean enabled = true;

	private Logger() {
	}

	private static void print(int priority, String tag, String msg) {
		if (enabled) {
			// A null tag becomes "Logger", and a null message is printed as "null" through
			// String.valueOf.
			Log.println(priority, tag == null ? "Logger" : tag, String.valueOf(msg));
		}
	}

	public static void v(String tag, String msg) {
		print(Log.VERBOSE, tag, msg);
	}

	public static void verbose(String tag, String msg) {
		print(Log.VERBOSE, tag, msg);
	}

	public static void d(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void debug(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void log(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void i(String tag, String msg) {
		print(Log.INFO, tag, msg);
	}

	public static void info(String tag, String msg) {
		print(Log.INFO, tag, msg);
	}

	public static void w(String tag, String msg) {
		print(Log.WARN, tag, msg);
	}

	public static void warn(String tag, String msg) {
		print(Log.WARN, tag, msg);
	}

	public static void e(String tag, String msg) {
		print(Log.ERROR, tag, msg);
	}

	public static void error(String tag, String msg) {
		print(Log.ERROR, tag, msg);
	}
}
