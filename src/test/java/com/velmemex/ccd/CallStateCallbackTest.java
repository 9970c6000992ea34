/*
 * Runs the host app's call-state callback through the plugin's dispatch. An idle phone state for a
 * fresh user raises the local call count and the server's count. A second idle the same day only
 * adds to the stored increment. Dispatching action 6 with a theme zip already in the style
 * directory ends with ThemeStore holding the theme and the style row's status at 3.
 */
package com.velmemex.ccd;

import static com.mivinex.plugin.call.CallShowTestSupport.phoneState;
import static com.mivinex.plugin.call.CallShowTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.telephony.TelephonyManager;

import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.common.util.ThreadPoolManager;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.db.StyleDetailDbHelper;
import com.mivinex.pingke.model.vo.StyleDetail;
import com.mivinex.pingke.module.theme.ThemeTestSupport;
import com.mivinex.plugin.call.CallShowTestSupport;
import com.mivinex.plugin.call.CallThemeManager;
import com.mivinex.plugin.call.module.theme.ThemeStore;
import com.mivinex.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

/**
 * QclxApp's CallStateCallback through the plugin's dispatch: ended calls counted and uploaded at
 * most once a day, a theme that failed to load re-applied.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ThemeTestSupport.App.class)
public class CallStateCallbackTest {

	@Test
	public void endedCallsAreUploadedOnceADayAndAFailedThemeIsReapplied() throws Exception {
		QclxApp app = (QclxApp) RuntimeEnvironment.getApplication();
		BackendServer.User user = BackendServer.shared().newUser();
		// The stored mid ties the callback's counting to this server user.
		SettingsStore.setMid(app, user.mid);
		ContentValues person = new ContentValues();
		person.put("mid", user.mid);
		PersonDbHelper persons = new PersonDbHelper(app);
		// The person row must exist because waitFor reads its callCount.
		persons.insert(person);
		CallShowTestSupport.enableCalls(app);

		phoneState(app, TelephonyManager.CALL_STATE_IDLE, null);
		waitFor(() -> persons.getPersonByMid(user.mid).callCount == 1);
		assertEquals(1, user.callCount);
		// An increment of zero shows that the count went to the server instead of being held back.
		assertEquals(0, SettingsStore.getCallCountIncrement(app));

		// The same day: counted, not uploaded.
		phoneState(app, TelephonyManager.CALL_STATE_IDLE, null);
		CountDownLatch uploads = new CountDownLatch(1);
		// The countdown runs on the pool's single thread; awaiting it replaces polling before the
		// assertions.
		ThreadPoolManager.getInstance().runOnSingleThread(uploads::countDown);
		uploads.await();
		// An increment of 1 with the server still at 1 shows the second call was counted locally
		// only.
		assertEquals(1, SettingsStore.getCallCountIncrement(app));
		assertEquals(1, user.callCount);

		// Registered under "media", the MediaStore authority, so audio queries reach the in-memory
		// table.
		Robolectric.setupContentProvider(CallShowTestSupport.MediaProvider.class, "media");
		new File(PathConfig.styleDir).mkdirs();
		// renameTo returns false on failure, so the assertion makes a failed move stop the test
		// here.
		assertTrue(new File(CallShowTestSupport.themeZip("t1")).renameTo(new File(PathConfig.styleDir, "t1.zip")));
		StyleDetail style = new StyleDetail();
		style.serverId = "t1";
		style.zipUrl = BackendServer.shared().baseUrl() + "/files/theme/t1.zip";
		StyleDetailDbHelper styles = new StyleDetailDbHelper(app);
		styles.saveAll(Collections.singletonList(style));
		SettingsStore.setCurrStyleId(app, "t1");
		CallThemeManager.getInstance(app).dispatchAction(6);
		// Polls until the theme loads on background threads, failing after about ten seconds.
		waitFor(() -> ThemeStore.getInstance(app).hasTheme("t1"));
		assertEquals(3, styles.findByServerId("t1").status);
	}
}
