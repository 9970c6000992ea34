package com.mivinex.pingke.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsStoreTest {

	/** The user-info version stored after a profile load is the one sent with the next request. */
	@Test
	public void storedProfileVersionIsReadBack() {
		Context context = RuntimeEnvironment.getApplication();
		SettingsStore.setCurCodeVer(7, context);
		assertEquals(7, SettingsStore.getVersion(context));
	}

	/** Ad switches apply only where the server's version equals the app's, part by part. */
	@Test
	public void versionsCompareByNumber() {
		assertEquals(0, DeviceUtils.compareVersion("1.2.0", "1.2"));
		assertTrue(DeviceUtils.compareVersion("1.10", "1.9") > 0);
		assertTrue(DeviceUtils.compareVersion("2.0", "2.0.1") < 0);
	}
}
