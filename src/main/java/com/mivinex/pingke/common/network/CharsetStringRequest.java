/*
 * Volley string request that decodes the body with the charset named in Content-Type, falling back
 * to UTF-8 when none is named.
 */
package com.mivinex.pingke.common.network;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;

public class CharsetStringRequest extends StringRequest {

	public CharsetStringRequest(int method, String url,
			Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed = null;
		try {
			// HttpHeaderParser reads only the exact key Content-Type, so a lowercase header is
			// copied under that key first.
			if (TextUtils.isEmpty(response.headers.get("Content-Type"))) {
				String value = response.headers.get("content-type");
				if (!TextUtils.isEmpty(value)) {
					response.headers.put("Content-Type", value);
				}
			}

			String charset = "UTF-8";
			// Volley gives ISO-8859-1 when the Content-Type names no charset; UTF-8 stays then.
			String str = String.valueOf(response.headers.get("Content-Type")).contains("charset=") ? HttpHeaderParser.parseCharset(response.headers) : null;
			// String.valueOf above turns a missing header into "null", so the check never throws
			// and UTF-8 is kept.
			if (!TextUtils.isEmpty(str)) {
				charset = str;
			}
			parsed = new String(response.data, charset);
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name falls back to the platform default charset.
			parsed = new String(response.data);
		}

		return Response
				.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
