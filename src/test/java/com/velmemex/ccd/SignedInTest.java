package com.velmemex.ccd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.server.BackendServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Base of the screen tests: a new user of the replacement server, signed in as the app's user. */
public abstract class SignedInTest {
	protected BackendServer server;
	protected BackendServer.User user;
	protected Application app;

	@Before
	public void setUp() {
		server = BackendServer.shared();
		app = RuntimeEnvironment.getApplication();
		user = server.newUser();
		SettingsStore.setMid(app, user.mid);
	}

	/** Runs the main looper, its clock held, until done holds; fails after about 20 s. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}
}
