package com.mivinex.plugin.call.common.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a picture by URL: a web address over HTTP, anything else as a local file.
 */
public class DrawableManager {

	private static DrawableManager instance = null;

	private DrawableManager(Context context) {
	}

	public static synchronized DrawableManager getInstance(Context context) {
		if (instance == null) {
			instance = new DrawableManager(context);
		}
		return instance;
	}

	/**
	 * @return the open stream, or null when it cannot be opened
	 */
	public InputStream fetchStream(String url) {
		try {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(20000);
				return conn.getInputStream();
			}
			return new FileInputStream(url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
