/*
 * Loads one photo from the test backend through the cache's ImageLoader at 320x480. The test waits
 * first for an answer and then for the disk entry, and then looks the entry up by its size key.
 */
package com.mivinex.pingke.common.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.mivinex.pingke.module.integral.ServerApp;
import com.mivinex.pingke.module.integral.TestUsers;
import com.mivinex.server.BackendServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A picture loaded for a size is kept on disk under the key the photo screen builds to save it:
 * "#W" + width + "#H" + height + url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerApp.class)
public class ImageCacheManagerTest {

	@Test
	public void loadedPictureIsFoundByItsSizeKey() throws Exception {
		String url = BackendServer.shared().baseUrl() + "/files/photo/p7.jpg";
		ImageCacheManager cache = new ImageCacheManager(4);
		final List<Object> answers = new ArrayList<Object>();
		cache.getImageLoader().get(url, new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// Volley may first call back at once with no bitmap yet, so only a real bitmap
				// counts as an answer.
				if (response.getBitmap() != null) {
					answers.add(response.getBitmap());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// An error also ends the first wait, so a failed load fails at the asserts instead
				// of waiting.
				answers.add(error);
			}
		}, 320, 480);
		TestUsers.waitFor(() -> !answers.isEmpty());
		// The disk write can lag behind the response, so the test waits for the entry separately.
		TestUsers.waitFor(() -> cache.getImagePath("#W320#H480" + url) != null);
		assertNotNull(cache.getImagePath("#W320#H480" + url));
		// A key for another size finds nothing, so the size is part of the key.
		assertNull(cache.getImagePath("#W480#H800" + url));
	}
}
