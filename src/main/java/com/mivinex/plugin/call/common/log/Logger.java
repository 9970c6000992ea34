package com.mivinex.plugin.call.common.log;

import android.util.Log;

/**
 * The call plugin's log: every call takes a tag and a message and goes to logcat while
 * {@link #enabled} is set; {@link #DEBUG} turns on the plugin's extra debug output.
 */
public final class Logger {

	public static boolean enabled = true;
	public static boolean DEBUG = false;

	private Logger() {
	}

	private static void print(int priority, String tag, String msg) {
		if (enabled) {
			Log.println(priority, tag == null ? "CallPlugin" : tag, String.valueOf(msg));
		}
	}

	public static void verbose(String tag, String msg) {
		print(Log.VERBOSE, tag, msg);
	}

	public static void debug(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void log(String tag, String msg) {
		print(Log.DEBUG, tag, msg);
	}

	public static void info(String tag, String msg) {
		print(Log.INFO, tag, msg);
	}

	public static void warn(String tag, String msg) {
		print(Log.WARN, tag, msg);
	}
}
