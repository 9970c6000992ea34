/*
 * Sends HTTP requests to the plugin hosts and returns the answer body as text, or null. postJson,
 * get and postFile each build a connection with open() and hand it to read(), which accepts only
 * status 200 and decodes the body as UTF-8. postForShows adds a fastjson parse on top of postJson.
 * download uses open() too but streams the body into a file instead of going through read(). Any
 * exception is logged or printed and turned into null or false, so callers see no exceptions.
 */
package com.mivinex.plugin.call.common.download.request;

import com.alibaba.fastjson.JSON;
import com.mivinex.plugin.call.common.log.Logger;
import com.mivinex.plugin.call.common.util.FileUtils;
import com.mivinex.plugin.call.model.vo.RequestParams;
import com.mivinex.plugin.call.model.vo.ShowListResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP to the plugin hosts: JSON bodies out, the answer's text back; null on any failure or on a
 * status other than 200.
 */
public class HostClient {

	private static final String TAG = HostClient.class.getName();
	/**
	 * Milliseconds, applied separately to connecting and to each blocking read, so a slow but
	 * steady answer can take longer than 20 seconds in total.
	 */
	private static final int TIMEOUT = 20000;

	/**
	 * POSTs the params to url; the answer is {"items":[call-show records]}, or null when the
	 * request or the answer fails.
	 */
	public static ShowListResult postForShows(String url, RequestParams params) {
		String body = postJson(url, params);
		// A null body covers both a thrown exception and a non-200 status in postJson.
		if (body == null) {
			return null;
		}
		try {
			// A body that is not valid JSON makes fastjson throw, which the catch turns into null,
			// the same result as a network failure.
			return JSON.parseObject(body, ShowListResult.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * POSTs body as a JSON object (its public fields as keys).
	 */
	public static String postJson(String url, Object body) {
		try {
			HttpURLConnection conn = open(url);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			// A null body is sent as an empty JSON object rather than no body.
			out.write((body == null ? "{}" : JSON.toJSONString(body)).getBytes("utf-8"));
			// Closing the output finishes the request body; the request is only completed when
			// read() asks for the response code.
			out.close();
			return read(conn);
		} catch (Exception e) {
			Logger.warn(TAG, "post " + url + " failed: " + e);
			return null;
		}
	}

	public static String get(String url) {
		try {
			return read(open(url));
		} catch (Exception e) {
			Logger.warn(TAG, "get " + url + " failed: " + e);
			return null;
		}
	}

	/**
	 * POSTs multipart/form-data: one text field and the file under "file".
	 */
	public static String postFile(String url, String fieldName, String fieldValue, File file) {
		// The boundary only needs to differ between uploads, so the current time in milliseconds
		// is enough to build it.
		String boundary = "----CallPlugin" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = open(url);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			StringBuilder head = new StringBuilder();
			head.append("--").append(boundary).append("\r\n");
			head.append("Content-Disposition: form-data; name=\"").append(fieldName).append("\"\r\n\r\n");
			// A null value is sent as an empty field, not left out.
			head.append(fieldValue == null ? "" : fieldValue).append("\r\n");
			head.append("--").append(boundary).append("\r\n");
			head.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName())
					.append("\"\r\n");
			head.append("Content-Type: application/octet-stream\r\n\r\n");
			out.write(head.toString().getBytes("utf-8"));
			InputStream in = new FileInputStream(file);
			try {
				FileUtils.copy(in, out);
			} finally {
				in.close();
			}
			// The final boundary carries the trailing "--" that marks the end of the multipart
			// body.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("utf-8"));
			out.close();
			return read(conn);
		} catch (Exception e) {
			Logger.warn(TAG, "upload " + url + " failed: " + e);
			return null;
		}
	}

	/**
	 * Saves the body of url into file; false on any failure.
	 */
	public static boolean download(String url, File file) {
		try {
			HttpURLConnection conn = open(url);
			// Checking the status before creating anything means a failed answer leaves no empty
			// file behind.
			if (conn.getResponseCode() != 200) {
				return false;
			}
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new java.io.FileOutputStream(file);
			try {
				FileUtils.copy(in, out);
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			Logger.warn(TAG, "download " + url + " failed: " + e);
			return false;
		}
	}

	/**
	 * Only configures the connection; nothing goes over the network until a stream or the response
	 * code is requested.
	 */
	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		// Any other status, including a 2xx such as 201 or 204, yields null just like a failure.
		if (conn.getResponseCode() != 200) {
			return null;
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			FileUtils.copy(in, bytes);
			// The charset in the response headers is ignored; the body is always decoded as UTF-8.
			return bytes.toString("utf-8");
		} finally {
			in.close();
		}
	}
}
