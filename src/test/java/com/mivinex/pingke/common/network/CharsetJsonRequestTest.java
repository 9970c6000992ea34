/*
 * Builds a Volley NetworkResponse by hand and calls parseNetworkResponse directly, so the URL is
 * never contacted.
 */
package com.mivinex.pingke.common.network;

import static org.junit.Assert.assertEquals;

import com.android.volley.NetworkResponse;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A server reply whose Content-Type names no charset is read as UTF-8. */
@RunWith(RobolectricTestRunner.class)
public class CharsetJsonRequestTest {

	@Test
	public void replyWithoutCharsetIsReadAsUtf8() throws Exception {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		// Non-ASCII text in UTF-8 bytes would come out garbled if it were decoded as ISO-8859-1,
		// Volley's default when no charset is given.
		NetworkResponse reply = new NetworkResponse("{\"NAME\":\"主题\"}".getBytes("UTF-8"), headers);
		// Method 1 is Volley's Request.Method.POST; the null listeners are never called here.
		CharsetJsonRequest request = new CharsetJsonRequest(1, "http://127.0.0.1/", null, null, null);
		assertEquals("主题", request.parseNetworkResponse(reply).result.getString("NAME"));
	}
}
