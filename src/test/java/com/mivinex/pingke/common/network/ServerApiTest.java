/*
 * Drives ServerApi requests against the replacement server that ServerApp sets up, and records
 * every callback answer in two parallel lists with one entry per answer. The first test waits
 * until an answer arrives and checks that it carries a non-empty parsed list. The second cancels a
 * request at once, then runs the main looper for a while to show that no answer is delivered.
 */
package com.mivinex.pingke.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mivinex.pingke.model.vo.PhotoTypeInfo;
import com.mivinex.pingke.module.integral.ServerApp;
import com.mivinex.pingke.module.integral.TestUsers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A POST through Volley reaches the replacement server; a cancelled request answers nobody. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ServerApiTest {

	/**
	 * JUnit creates a new test instance for each test method, so these lists start empty in every
	 * test.
	 */
	private final List<Integer> codes = new ArrayList<Integer>();
	private final List<List<PhotoTypeInfo>> lists = new ArrayList<List<PhotoTypeInfo>>();

	private final ResultCallback<List<PhotoTypeInfo>> callback = (code, list) -> {
		codes.add(code);
		lists.add(list);
	};

	@Test
	public void requestComesBackParsedOnTheMainThread() throws Exception {
		TestUsers.create(0, 0);
		ServerApi.getImageTypeList("photo", callback);
		// The answer is seen only while the main looper runs, which is why the wait idles it each
		// turn.
		TestUsers.waitFor(() -> !codes.isEmpty());
		assertEquals(1, codes.size());
		assertTrue(codes.get(0) != -100);
		assertNotNull(lists.get(0));
		assertFalse(lists.get(0).isEmpty());
	}

	@Test
	public void cancelledRequestAnswersNothing() throws Exception {
		TestUsers.create(0, 0);
		ServerApi.getImageTypeList("leaving", callback);
		// Cancels by the same string the request was started with, before the looper has run once.
		ServerApi.cancelRequest("leaving");
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(codes.isEmpty());
	}
}
