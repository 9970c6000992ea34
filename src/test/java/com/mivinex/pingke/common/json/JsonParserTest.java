/*
 * Stores mid 5, then feeds parseMidCheck four answers and checks the code each one gives.
 */
package com.mivinex.pingke.common.json;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.mivinex.pingke.common.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The codes the bind-phone answer gives its three callers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonParserTest {

	@Test
	public void bindAnswerCodes() {
		Context context = RuntimeEnvironment.getApplication();
		// Must come first, because the MID in each answer is compared against this stored value.
		SettingsStore.setMid(context, 5L);
		// A success whose MID matches gives 0; the next line shows that a different MID gives
		// 20002.
		assertEquals(0, JsonParser.parseMidCheck("{\"SUCCESS\":true,\"MID\":5}", context));
		assertEquals(20002, JsonParser.parseMidCheck("{\"SUCCESS\":true,\"MID\":6}", context));
		// On failure the RC value is returned as it is.
		assertEquals(20001, JsonParser.parseMidCheck("{\"SUCCESS\":false,\"RC\":20001}", context));
		// Empty text gives 1.
		assertEquals(1, JsonParser.parseMidCheck("", context));
	}
}
