/*
 * Static helpers that build GET and POST requests for the shared client and turn a response into
 * its body text. readResponse returns the body only for status 200, decompressing gzip itself when
 * the entity declares that encoding, and returns null for any other status or a missing entity.
 * buildPost copies caller headers onto the request, and buildPostWithBody also attaches a JSON
 * object as a UTF-8 string entity.
 */
package com.mivinex.pingke.common.json;

import android.text.TextUtils;

import com.mivinex.pingke.common.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class HttpHelper {

	/**
	 * response2Str()
	 * 
	 * @param response
	 *            http请求response
	 * @return 返回负载字符串
	 */
	public static String readResponse(HttpResponse response) {
		try {
			// Rejected at once, so a null response never reaches the status lookup.
			if (response == null) {
				throw new IllegalStateException("response2Str null response");
			}
			Logger.e("HttpHelper", "response2Str start");
			int status = response.getStatusLine().getStatusCode();
			String content = null;
			// Any other status, including 204 or 206, leaves content null, and that null is what
			// the JSON parsers receive.
			if (status == HttpStatus.SC_OK) {
				HttpEntity responseEntity = response.getEntity();
				if (responseEntity != null) {
					BufferedReader reader = null;
					try {
						Logger.i("HttpHelper", "entity.getContentEncoding()==>"
								+ responseEntity.getContentEncoding());
						if (responseEntity.getContentEncoding() != null
								&& responseEntity.getContentEncoding().getValue()
										.equalsIgnoreCase("gzip")) {
							Logger.i("HttpHelper", "已进入 gzip，有压缩效果");
							reader = new BufferedReader(new InputStreamReader(
									new GZIPInputStream(responseEntity.getContent())));
							StringBuffer sBuffer = new StringBuffer();
							String line = null;
							while ((line = reader.readLine()) != null) {
								sBuffer.append(line);
							}
							reader.close();
							content = sBuffer.toString();
						} else {
							// Without gzip, EntityUtils decodes with the charset declared by the
							// entity and reads the whole body.
							content = EntityUtils.toString(responseEntity);
						}
					} catch (IOException e) {
						e.printStackTrace();
						// Only the message is kept in the new IOException; the finally block still
						// closes the reader before sneakyThrow passes it on.
						throw new IOException(e.getMessage());
					} finally {
						if (reader != null) {
							reader.close();
						}
					}
					Logger.d("HttpHelper", "<============recevie ret==============");
					Logger.d("HttpHelper", content);
				}
			} else {
				Logger.i("HttpHelper", "status:" + status);
			}
			return content;
		} catch (Throwable t) {
			// 受检异常原样抛出，不在签名中声明
			throw sneakyThrow(t);
		}
	}

	/**
	 * 
	 * @param url
	 *            请求URL
	 * @return GET请求
	 */
	public static HttpGet buildGet(String url) {
		HttpGet get = null;
		// A null or empty URL returns null, which HttpClientManager.execute then rejects.
		if (!TextUtils.isEmpty(url)) {
			get = new HttpGet(url);
			Logger.v("HttpHelper", "================build get=================>");
			Logger.v("HttpHelper", "url:" + url);
		}
		return get;
	}

	/**
	 * 
	 * @param u
	 *            请求URL
	 * @return POST请求
	 */
	public static HttpPost buildPost(String u, Map<String, String> heads) {
		HttpPost post = null;
		if (!TextUtils.isEmpty(u)) {
			post = new HttpPost(u);
			Logger.d("HttpHelper", "================build req=================>");
			Logger.d("HttpHelper", "url:" + u);
			// A null header map is allowed and adds nothing.
			if (heads != null) {
				for (String key : heads.keySet()) {
					post.addHeader(key, heads.get(key));
				}
			}
		}
		return post;
	}

	public static HttpPost buildPostWithBody(String u,
			Map<String, String> heads, JSONObject obj) {
		HttpPost post = buildPost(u, heads);
		// A null object leaves the POST with no body.
		if (post != null && obj != null) {
			try {
				Logger.d("HttpHelper", "entity:" + obj.toString());
				// The body is obj.toString(); this StringEntity constructor also sets a text/plain
				// content type with the utf-8 charset.
				post.setEntity(new StringEntity(obj.toString(), "utf-8"));
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}
		}
		return post;
	}

	/**
	 * Same unchecked rethrow as in HttpClientManager: the checked exception leaves unchanged
	 * despite the missing throws clause.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
