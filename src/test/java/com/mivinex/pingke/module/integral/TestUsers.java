package com.mivinex.pingke.module.integral;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.server.BackendServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Test side of the points, VIP and pay tests: a user registered on the replacement server
 * (through its init call, as a device would be) and stored as the app's own person row.
 */
public final class TestUsers {

	private TestUsers() {
	}

	/** A new server user with these coins and points, set as the app's user. */
	public static BackendServer.User create(long gold, long integral) throws Exception {
		BackendServer server = BackendServer.shared();
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/doc/service/up/init.json").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("{\"IMSI\":\"t" + System.nanoTime() + "\",\"MAC\":\"m\"}").getBytes(StandardCharsets.UTF_8));
		}
		String body;
		try (InputStream in = c.getInputStream()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		long mid = Long.parseLong(body.replaceAll("(?s).*\"MID\"\\s*:\\s*(\\d+).*", "$1"));
		BackendServer.User user = server.user(mid);
		user.gold = gold;
		user.integral = integral;
		Context ctx = RuntimeEnvironment.getApplication();
		SettingsStore.setMid(ctx, mid);
		Person p = new Person();
		p.mid = mid;
		p.goldCoin = gold;
		p.level = (int) integral;
		PersonDbHelper helper = new PersonDbHelper(ctx);
		helper.insert(helper.toContentValues(p));
		return user;
	}

	/**
	 * Runs the main looper, its clock a little ahead each turn, until the condition holds (server
	 * replies come from other threads; the first HttpClient call of a sandbox loads slowly).
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
