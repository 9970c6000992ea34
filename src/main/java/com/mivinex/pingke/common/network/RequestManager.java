/*
 * Lazily built singleton that owns one started Volley request queue with a disk cache in a v_cache
 * folder under PathConfig.baseDir. Callers go through addGetRequest, which folds parameters into a
 * query string, or addPostRequest, which sends a JSON body; both set a retry policy and hand off
 * to addRequest, which tags and enqueues the request. Responses and errors reach the given
 * listeners through Volley, and cancelAll drops queued work by tag.
 */
package com.mivinex.pingke.common.network;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.HttpManager;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
class RequestManager {
	private static final String TAG = RequestManager.class.getName();

	private static RequestManager instance;
	private RequestQueue requestQueue;

	private RequestManager() {
		requestQueue = createRequestQueue();
	}

	/**
	 * Synchronized so concurrent first calls still create only one queue.
	 */
	public synchronized static RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	@SuppressLint("NewApi")
	public static RequestQueue createRequestQueue() {
		final File dir = new File(PathConfig.baseDir, "v_cache");

		// Fallback user agent if the package lookup fails; only the SDK 8 branch below uses it.
		String userAgent = "volley/0";
		try {
			String packageName = QclxApp.getAppContext().getPackageName();
			PackageInfo info = QclxApp.getAppContext()
					.getPackageManager()
					.getPackageInfo(packageName, 0);
			userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		HttpStack stack = null;
		if (Build.VERSION.SDK_INT >= 9) {
			stack = new HurlStack();
		}
		// the HttpClient based stack is always the one used
		if (Build.VERSION.SDK_INT == 8) {
			stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
		} else {
			stack = new HttpClientStack(HttpManager.getInstance().getHttpClient());
		}

		Network network = new BasicNetwork(stack);
		RequestQueue queue = new RequestQueue(new DiskBasedCache(dir), network);
		// Dispatch threads start here; each call to this public method builds and starts a
		// separate queue and cache instance.
		queue.start();
		return queue;
	}

	public void addRequest(Request<?> request, Object tag) {
		try {
			// A null request throws into the catch below, so it is only printed and never reaches
			// the queue or its listeners.
			if (request == null) {
				throw new NullPointerException("addRequest error, request is null");
			}
			// A null tag leaves any tag the request already has.
			if (tag != null) {
				request.setTag(tag);
			}
			requestQueue.add(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cancelAll(Object tag) {
		// Volley matches tags by identity and rejects a null tag with IllegalArgumentException,
		// which is not caught here.
		requestQueue.cancelAll(tag);
	}

	public void addGetRequest(String url, List<NameValuePair> params,
			Object tag, int retryTimes,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// Unlike addRequest, these NullPointerExceptions are not caught here and reach the caller.
		if (TextUtils.isEmpty(url) || params == null) {
			throw new NullPointerException(
					"request url or jsonRequest is null");
		}

		// Values are appended raw, so callers encode them: [(a,1),(b,2)] gives url?a=1&b=2, and an
		// empty list gives url?.
		StringBuilder sb = new StringBuilder();
		sb.append(url).append("?");
		for (int i = 0; i < params.size(); i++) {
			NameValuePair nv = params.get(i);

			sb.append(nv.getName());
			sb.append("=");
			sb.append(nv.getValue());

			if (i < (params.size() - 1)) {
				sb.append("&");
			}
		}

		Logger.debug(TAG, "request url : " + sb.toString());
		CharsetStringRequest request = new CharsetStringRequest(
				Request.Method.GET, sb.toString(),
				listener, errorListener);

		// Keeps the default timeout for every attempt (multiplier 1.0); retryTimes 2 allows up to
		// three attempts in total.
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
				request.getRetryPolicy().getCurrentTimeout(), retryTimes, 1.0f);
		request.setRetryPolicy(retryPolicy);
		addRequest(request, tag);
	}

	public void addPostRequest(String url, JSONObject jsonRequest,
			Object tag, int retryTimes,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		if (TextUtils.isEmpty(url) || jsonRequest == null) {
			throw new NullPointerException(
					"request url or jsonRequest is null");
		}

		Logger.debug(TAG, "request url : " + url);
		Logger.debug(TAG, "request json : " + jsonRequest.toString());
		CharsetJsonRequest request = new CharsetJsonRequest(Request.Method.POST,
				url, jsonRequest,
				listener, errorListener);

		// Same retry rule as GET requests.
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
				request.getRetryPolicy().getCurrentTimeout(), retryTimes, 1.0f);
		request.setRetryPolicy(retryPolicy);
		addRequest(request, tag);
	}
}
