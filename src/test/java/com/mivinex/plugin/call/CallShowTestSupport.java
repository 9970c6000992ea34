/*
 * Gives the Robolectric call-show tests a host to run against. resetSingletons clears the plugin's
 * cached instances by reflection. enableCalls and phoneState grant the phone-state permission and
 * drive a call through the broadcast path. waitFor spins the main looper until background work
 * reports done. themeZip writes a three-entry zip into the cache dir, and MediaProvider is an
 * in-memory audio table that tests register as a content provider. Its static rows list is never
 * cleared here, so rows persist across tests in the same JVM, unlike the singletons.
 */
package com.mivinex.plugin.call;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.mivinex.plugin.call.common.util.Constants;
import com.mivinex.plugin.call.receiver.PhoneStateReceiver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The host's part for the call-show tests: fresh plugin singletons, waiting, a theme zip, MediaStore. */
public final class CallShowTestSupport {

	/**
	 * Only static helpers; no instances.
	 */
	private CallShowTestSupport() {
	}

	/** Each test has its own application: the plugin's singletons must not keep the last one's. */
	static void resetSingletons() throws Exception {
		// Each listed relative name is appended to this prefix, so "common.prefs.AppPrefs" becomes
		// com.mivinex.plugin.call.common.prefs.AppPrefs.
		String p = "com.mivinex.plugin.call.";
		for (String name : new String[] { "CallThemeManager", "common.prefs.AppPrefs", "module.theme.CallShowController",
				"module.theme.ThemeStore", "common.download.PopupManager", "db.PluginDbHelper",
				"module.telephony.TelephonyController", "common.util.TimeoutTimer", "common.util.CallInfoManager",
				"common.util.LocationHelper" }) {
			// Every listed class must declare a field named exactly instance. A missing class or
			// field throws, and the loop stops there, leaving the later classes untouched.
			Field field = Class.forName(p + name).getDeclaredField("instance");
			field.setAccessible(true);
			// The null receiver targets the static field; setAccessible above lets the write pass
			// Java's access checks.
			field.set(null, null);
		}
	}

	/** The launcher's and the host's part: the phone state readable, the receiver enabled. */
	public static void enableCalls(Application app) {
		// Granted through the shadow application, so permission checks for reading the phone state
		// pass.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// DONT_KILL_APP keeps the test process alive while the receiver component is switched on.
		app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, PhoneStateReceiver.class),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	/** The host's part of a call: the state set and PHONE_STATE sent. */
	public static void phoneState(Application app, int state, String number) {
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Constants.TELEPHONY_SERVICE);
		// The shadow's state and number are set before the broadcast, so code reading
		// TelephonyManager during onReceive sees the new values.
		shadowOf(tm).setCallState(state, number);
		app.sendBroadcast(new Intent(Constants.ACTION_PHONE_STATE).putExtra(Constants.EXTRA_INCOMING_NUMBER, number));
		// Runs the receiver and everything it posted to the main thread before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background work posts to it). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 500 rounds with a 20 ms sleep bound the wait to roughly ten seconds plus the time spent
		// idling and evaluating.
		for (int i = 0; i < 500; i++) {
			// Idling before each check runs main-thread callbacks that pool threads posted.
			// Exceptions thrown by the condition propagate unchanged.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// Sleeping gives background threads time to finish and post their results.
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	static List<View> windowViews() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService("window");
		// The shadow returns the views added through this window manager, such as overlay call
		// screens.
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	/** A theme zip as the server serves it: a jar, its ring and a picture. */
	public static String themeZip(String code) throws Exception {
		// Named after the code, so themeZip("t1") writes t1.zip and overwrites an earlier one.
		File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), code + ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// For code "t1" the entries are t1.jar, t1.mp3 and t1.png.
		for (String name : new String[] { code + ".jar", code + ".mp3", code + ".png" }) {
			out.putNextEntry(new ZipEntry(name));
			// Each entry's bytes are just its own name in UTF-8.
			out.write(name.getBytes("utf-8"));
			out.closeEntry();
		}
		// Closing writes the zip's central directory; without it the file cannot be opened as a
		// zip.
		out.close();
		return zip.getAbsolutePath();
	}

	/** The MediaStore audio table the host lacks: rows by _data, audio type. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Shared by every provider instance; a row's _id is its list index plus one.
		 */
		static final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", MediaStore.MediaColumns.DATA });
			for (int i = 0; i < rows.size(); i++) {
				// Null args return every row. Otherwise only rows whose _data equals args[0] are
				// returned, and the selection text is ignored. With rows "/a.mp3" and "/b.mp3" and
				// args {"/b.mp3"}, one row with _id "2" comes back.
				if (args == null || args[0].equals(rows.get(i).getAsString(MediaStore.MediaColumns.DATA))) {
					cursor.addRow(new Object[] { String.valueOf(i + 1), rows.get(i).getAsString(MediaStore.MediaColumns.DATA) });
				}
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			// The returned URI ends in the new size, so the third insert yields .../3, matching
			// the _id that query reports.
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			int count = 0;
			for (ContentValues row : rows) {
				// args must hold at least one element; null args throw here.
				if (args[0].equals(row.getAsString(MediaStore.MediaColumns.DATA))) {
					// putAll merges the new values into the stored row, and count reports how many
					// rows matched.
					row.putAll(values);
					count++;
				}
			}
			return count;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as MP3 audio.
			return "audio/mpeg";
		}
	}
}
