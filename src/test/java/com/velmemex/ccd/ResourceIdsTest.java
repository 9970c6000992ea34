/*
 * Checks that integer literals used as resource ids resolve to the expected entry names in the
 * app's resources. It also checks that the generated R.string.app_name equals the same literal, so
 * a change in resource numbering fails here.
 */
package com.velmemex.ccd;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numbers the code names as literals resolve to the resources of the same name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceIdsTest {

	@Test
	public void literalIdsResolveToTheirNames() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		assertEquals("app_name", res.getResourceEntryName(2131165188));
		assertEquals("activity_luncher", res.getResourceEntryName(2130903049));
		assertEquals("ic_launcher", res.getResourceEntryName(2130837696));
		assertEquals("CustDialog", res.getResourceEntryName(2131230734));
		assertEquals(2131165188, com.mivinex.pingke.R.string.app_name);
	}
}
