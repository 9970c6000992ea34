package com.velmemex.ccd;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for screens that embed others, as a device runs them: Robolectric's own tab
 * shadows only record tabs, its activity manager refuses embedded starts on the SDK-sandbox check,
 * and an embedded child's getParent() is null. Each shadow here lets the platform's code run.
 */
public final class HostShadows {

	private HostShadows() {
	}

	/** The platform's TabHost: tabs are real views whose content activities start. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** The platform's TabSpec: its indicator and content reach the tab host. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** The platform's TabActivity: its tab host is the one in its layout. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	/** An embedded activity start is no SDK-sandbox start. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** An embedded child's getParent() is the group that started it. */
	@Implements(Activity.class)
	public static class EmbeddedActivity extends ShadowActivity {
		@RealObject
		private Activity real;

		@Implementation
		@Override
		protected Activity getParent() {
			Activity parent = super.getParent();
			return parent != null ? parent : (Activity) ReflectionHelpers.getField(real, "mParent");
		}
	}
}
