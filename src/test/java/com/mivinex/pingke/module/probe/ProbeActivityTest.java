/*
 * Checks the probe screen's game list and its two buttons, against the backend from ServerApp. The
 * test registers the second game's package and a launcher activity with the shadow package manager
 * so the screen treats that game as installed, then waits for two rows. Row 1's action opens the
 * installed game by package, and row 0's action ends with an ACTION_VIEW intent for game1.apk. The
 * photos button opens PhotoActivity, and the ring button opens WebViewActivity with type 6.
 */
package com.mivinex.pingke.module.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.mivinex.pingke.R;
import com.mivinex.pingke.module.integral.ServerApp;
import com.mivinex.pingke.module.integral.TestUsers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ProbeActivityTest {

	@Test
	public void gamesDownloadOrOpen() throws Exception {
		TestUsers.create(0, 0);
		// The second game is installed on this device, with its launcher.
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game.two";
		// Installing the package alone gives no launch target; the launcher ResolveInfo below
		// answers a MAIN/LAUNCHER query for that package.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = game.packageName;
		launcher.activityInfo.name = game.packageName + ".Main";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game.packageName), launcher);

		ProbeActivity probe = Robolectric.buildActivity(ProbeActivity.class).setup().get();
		TestUsers.waitFor(() -> probe.adapter.getCount() == 2);
		ShadowActivity shadow = shadowOf(probe);

		row(probe, 1).findViewById(R.id.action_button).performClick();
		assertEquals(game.packageName, shadow.getNextStartedActivity().getComponent().getPackageName());

		row(probe, 0).findViewById(R.id.action_button).performClick();
		// The APK is downloaded before the install intent starts, so the test waits without
		// consuming it.
		TestUsers.waitFor(() -> shadow.peekNextStartedActivity() != null);
		Intent install = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().getPath().endsWith("game1.apk"));

		probe.findViewById(R.id.btn_photos).performClick();
		assertTrue(shadow.getNextStartedActivity().getComponent().getClassName().endsWith("PhotoActivity"));
		probe.findViewById(R.id.btn_ring).performClick();
		Intent ring = shadow.getNextStartedActivity();
		assertTrue(ring.getComponent().getClassName().endsWith("WebViewActivity"));
		assertEquals(6, ring.getIntExtra("type", 0));
	}

	private static View row(ProbeActivity probe, int position) {
		// Inflates the row through the adapter with the list view as parent, without laying out
		// the list.
		return probe.adapter.getView(position, null, probe.listView);
	}
}
