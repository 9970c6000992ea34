package com.mivinex.plugin.call.module.telephony.resolver;

import android.content.Context;

import com.mivinex.plugin.call.common.log.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the number of the current call when the broadcast carries none: the last number the
 * phone's log names since the receiver cleared it at the end of the previous call.
 */
public class NumberResolver {

	private static final String TAG = NumberResolver.class.getName();
	private static final Pattern NUMBER = Pattern.compile("(?i)number\\W{0,3}(\\+?\\d{3,})");

	/**
	 * @return the number, or null when the log names none
	 */
	public static String resolveNumber(Context context, String model) {
		String number = null;
		BufferedReader reader = null;
		try {
			Process process = Runtime.getRuntime().exec("logcat -d");
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				Matcher matcher = NUMBER.matcher(line);
				while (matcher.find()) {
					number = matcher.group(1);
				}
			}
		} catch (Exception e) {
			Logger.warn(TAG, "resolve on " + model + " failed: " + e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return number;
	}
}
