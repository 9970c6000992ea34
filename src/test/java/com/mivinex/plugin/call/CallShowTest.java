/*
 * Exercises the call-show plugin through its entry points, against the BackendServer brought up
 * when the class initialises. setUp clears singletons, gets CallThemeManager with a
 * RecordingListener that appends event names to events, and enables the phone-state receiver. Call
 * tests send phone-state broadcasts and take the CallService intent they start. runService runs
 * that intent, and the test reads the newest window view as flattened text. Other tests call
 * CallThemeManager directly to select, preview and apply themes, or open the plugin's
 * MainActivity.
 */
package com.mivinex.plugin.call;

import static com.mivinex.plugin.call.CallShowTestSupport.phoneState;
import static com.mivinex.plugin.call.CallShowTestSupport.waitFor;
import static com.mivinex.plugin.call.CallShowTestSupport.windowViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinex.plugin.call.appwidget.view.IosCallShowView;
import com.mivinex.plugin.call.common.StylePaths;
import com.mivinex.plugin.call.common.prefs.AppPrefs;
import com.mivinex.plugin.call.common.util.Constants;
import com.mivinex.plugin.call.module.theme.ThemeStore;
import com.mivinex.plugin.call.receiver.PhoneStateReceiver;
import com.mivinex.plugin.call.service.CallService;
import com.mivinex.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The call show's jobs, each from its entry: phone-state broadcasts, CallThemeManager, the plugin screen. */
@RunWith(RobolectricTestRunner.class)
public class CallShowTest {

	static {
		BackendServer.shared();
	}

	private Application app;
	private BackendServer server;
	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty event list.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		server = BackendServer.shared();
		// Singletons are cleared before getInstance, so the manager is tied to this test's
		// application.
		CallShowTestSupport.resetSingletons();
		app = RuntimeEnvironment.getApplication();
		// QclxApp's part on fresh singletons, with a recording listener; the receiver enabled as the launcher does.
		CallThemeManager manager = CallThemeManager.getInstance(app);
		manager.configureLogging(true, false);
		manager.setActionListener(new RecordingListener(events));
		CallShowTestSupport.enableCalls(app);
	}

	@Test
	public void incomingCallShowsTheCallScreenUntilTheCallEnds() throws Exception {
		phoneState(app, TelephonyManager.CALL_STATE_RINGING, "13800138000");
		// Ringing starts CallService with the incoming flag set; the test runs that intent itself.
		Intent start = shadowOf(app).getNextStartedService();
		assertTrue(start.getBooleanExtra(Constants.KEY_IS_INCOMING, false));
		runService(start);
		// The last window view is the one added most recently, the call screen.
		View screen = windowViews().get(windowViews().size() - 1);
		assertTrue(screen instanceof IosCallShowView);
		assertTrue(texts(screen).contains("13800138000"));

		// Going idle reports endCall and starts a call-ended service intent with the saved number;
		// this test does not run that intent.
		phoneState(app, TelephonyManager.CALL_STATE_IDLE, null);
		assertTrue(events.contains("endCall"));
		Intent ended = shadowOf(app).getNextStartedService();
		assertEquals(Constants.ACTION_CALL_ENDED, ended.getAction());
		assertEquals("13800138000", ended.getStringExtra(Constants.KEY_SAVED_NUMBER));
	}

	@Test
	public void outgoingCallShowsTheCallScreen() throws Exception {
		app.sendBroadcast(new Intent(Constants.ACTION_NEW_OUTGOING_CALL).putExtra(Constants.EXTRA_PHONE_NUMBER, "10086"));
		// idle() delivers the outgoing-call broadcast before the events are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.contains("outgoing"));
		Intent start = shadowOf(app).getNextStartedService();
		// The default is true, so false here means the extra was set to false.
		assertFalse(start.getBooleanExtra(Constants.KEY_IS_INCOMING, true));
		runService(start);
		assertTrue(texts(windowViews().get(windowViews().size() - 1)).contains("10086"));
	}

	@Test
	public void appliedThemeIsUnzippedListedAndRings() throws Exception {
		// The same provider is registered under both "media" and "0@media" for the ringtone step.
		Robolectric.setupContentProvider(CallShowTestSupport.MediaProvider.class, "media");
		Robolectric.setupContentProvider(CallShowTestSupport.MediaProvider.class, "0@media");
		String zip = CallShowTestSupport.themeZip("t1");
		// Selecting theme "t1" with id 5 unzips it, lists it in theme_list.dat and sets the
		// ringtone setting.
		CallThemeManager.getInstance(app).selectTheme("t1", 5L, "t1", zip);
		waitFor(() -> AppPrefs.getInstance(app).getThemeId() == 5L && AppPrefs.getInstance(app).isThemeEnabled());
		// The unpacked jar lands in style dir 0.
		assertTrue(new File(StylePaths.getStyleDir(app, 0), "t1.jar").isFile());
		assertTrue(new File(StylePaths.getStyleRootDir(app), "theme_list.dat").isFile());
		assertTrue(ThemeStore.getInstance(app).hasTheme("t1"));
		assertNotNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));

		// The theme's class cannot load on this JVM: a call falls back to the built-in screen.
		phoneState(app, TelephonyManager.CALL_STATE_RINGING, "13900139000");
		runService(shadowOf(app).getNextStartedService());
		// The failed load is reported to the listener as styleException.
		assertTrue(events.contains("styleException"));
		assertTrue(windowViews().get(windowViews().size() - 1) instanceof IosCallShowView);
	}

	@Test
	public void previewShowsTheThemeAndPlaysItsRing() throws Exception {
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every source reports a 1000 ms duration with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Records each MediaPlayer created, so playing() can check them all.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		final View[] preview = new View[1];
		CallThemeManager manager = CallThemeManager.getInstance(app);
		manager.previewTheme(CallShowTestSupport.themeZip("t2"), null, true, view -> preview[0] = view);
		waitFor(() -> preview[0] != null);
		assertTrue(preview[0] instanceof RelativeLayout);
		assertTrue(playing(players));
		// After startPlayback no recorded player is playing; resumePlayback starts one again and
		// release stops them all.
		manager.startPlayback();
		assertFalse(playing(players));
		manager.resumePlayback();
		assertTrue(playing(players));
		manager.release();
		assertFalse(playing(players));
	}

	@Test
	public void ownCallPictureIsUploadedAndShown() throws Exception {
		File picture = new File(app.getCacheDir(), "me.jpg");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		CallThemeManager manager = CallThemeManager.getInstance(app);
		// applyTheme uploads the picture and returns a non-empty image id, which the server keeps
		// in callShows.
		String imgId = manager.applyTheme("42", "", "sign", picture.getAbsolutePath());
		assertFalse(imgId.isEmpty());
		assertTrue(server.callShows().containsKey(imgId));
		assertTrue(manager.addCallRecord("42", imgId, picture.getAbsolutePath(), "sign", "0", ""));

		// Previews from the picture path alone, with no zip and an empty callback.
		manager.previewTheme(null, picture.getAbsolutePath(), false, view -> { });
		assertTrue(manager.removeTheme(picture.getAbsolutePath()));
		manager.setEnabled(false);
		assertFalse(manager.isActive());
	}

	@Test
	public void endedCallShowsThePopup() throws Exception {
		phoneState(app, TelephonyManager.CALL_STATE_RINGING, "13700137000");
		runService(shadowOf(app).getNextStartedService());
		phoneState(app, TelephonyManager.CALL_STATE_IDLE, null);
		// Here the call-ended intent is run, which starts the end-call download and then shows the
		// popup.
		runService(shadowOf(app).getNextStartedService());
		waitFor(() -> events.contains("endCallDownloadFinish"));
		// The newest window must show the call-ended text and the number.
		waitFor(() -> texts(windowViews().get(windowViews().size() - 1)).contains("通话结束"));
		assertTrue(texts(windowViews().get(windowViews().size() - 1)).contains("13700137000"));
		assertTrue(events.contains("endCallDownloadStart"));
	}

	@Test
	public void pluginScreenEnablesTheReceiverAndPreviews() throws Exception {
		// Resetting the receiver to its default first means the ENABLED state checked below comes
		// from opening the screen.
		app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, PhoneStateReceiver.class),
				PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
				.getComponentEnabledSetting(new ComponentName(app, PhoneStateReceiver.class)));
		// The first broadcast sent is the ADJUST_SWITCH action.
		assertEquals("com.mivinex.action.ADJUST_SWITCH", shadowOf(app).getBroadcastIntents().get(0).getAction());
		activity.findViewById(R.id.btn_view).performClick();
		// btn_view puts an IosCallShowView in as the first child of the content view.
		waitFor(() -> ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof IosCallShowView);
	}

	/**
	 * Builds CallService with the given intent, creates it and starts it with flags 0 and start id
	 * 1, then idles so posted work runs.
	 */
	private static void runService(Intent intent) {
		Robolectric.buildService(CallService.class, intent).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * True if any recorded player is playing; released players throw IllegalStateException from
	 * isPlaying and count as not playing.
	 */
	private static boolean playing(List<MediaPlayer> players) {
		for (MediaPlayer player : players) {
			try {
				if (player.isPlaying()) {
					return true;
				}
			} catch (IllegalStateException released) {
				// a released player does not play
			}
		}
		return false;
	}

	/**
	 * Depth-first walk that adds each TextView's text followed by '|' and recurses into
	 * ViewGroups, so contains() can find a text anywhere in the tree.
	 */
	private static String texts(View view) {
		StringBuilder all = new StringBuilder();
		if (view instanceof TextView) {
			all.append(((TextView) view).getText()).append('|');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	/**
	 * Each callback appends a fixed name to the shared list, which the tests check with contains.
	 */
	static class RecordingListener implements CallActionListener {
		final List<String> events;

		RecordingListener(List<String> events) {
			this.events = events;
		}

		public void onStyleException() {
			events.add("styleException");
		}

		public void onOutgoing() {
			events.add("outgoing");
		}

		public void onOffHook() {
			events.add("offHook");
		}

		public void onEndCallDownloadStart() {
			events.add("endCallDownloadStart");
		}

		public void onEndCallDownloadFinish() {
			events.add("endCallDownloadFinish");
		}

		public void onEndCall() {
			events.add("endCall");
		}
	}
}
