/*
 * Parses a JSON response body using the charset named in Content-Type, with UTF-8 as the fallback.
 * Any failure in decoding or JSON becomes a Volley ParseError.
 */
package com.mivinex.pingke.common.network;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CharsetJsonRequest extends JsonObjectRequest {

	public CharsetJsonRequest(int method, String url, JSONObject jsonRequest,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}
	
	@Override
	protected Response<JSONObject> parseNetworkResponse(
			NetworkResponse response) {
		Response<JSONObject> result;
		try {
			String type = response.headers.get("Content-Type");
			// The header map may hold only the lower-case key. Copying it to "Content-Type" lets
			// HttpHeaderParser.parseCharset, which reads that key, find it.
			if(TextUtils.isEmpty(type)){
				type = response.headers.get("content-type");
				if(!TextUtils.isEmpty(type)){
					response.headers.put("Content-Type", type);
				}
			}
			// Volley gives ISO-8859-1 when the Content-Type names no charset; the body is then
			// decoded as UTF-8.
			String charset = type != null && type.contains("charset=") ? HttpHeaderParser.parseCharset(response.headers) : "";
			// "application/json; charset=GBK" decodes as GBK. A bare "application/json", or no
			// header at all, decodes as UTF-8.
			String _charset = TextUtils.isEmpty(charset) ? "UTF-8" : charset;
			String jsonString = new String(response.data,
					_charset);
			// Cache headers from the response decide how Volley caches this parsed result.
			result = Response.success(
					new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));

		} catch (UnsupportedEncodingException e) {
			result = Response
					.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response
					.error(new ParseError(
							je));
		}
		return result;
	}

}
