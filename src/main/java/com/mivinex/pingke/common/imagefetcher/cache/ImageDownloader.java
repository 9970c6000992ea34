/*
 * Fetches images over HTTP on a cached thread pool and writes each response body into the
 * ImageCache, announcing every finished URL to its Observers. submit creates a DownloadTask2 per
 * URL and keeps at most one per URL in pendingRequests. That task calls download and then notifies
 * observers, whether it finished or failed. downloadSync runs the same download on the calling
 * thread and touches neither pendingRequests nor observers.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.json.HttpManager;

public class ImageDownloader extends Observable {
	/**
	 * 日志
	 */
	public static final String TAG = ImageDownloader.class.getName();

	private ImageCache imageCache;
	private ExecutorService executor;

	ConcurrentHashMap<UrlKey, Callable<UrlKey>> pendingRequests = new ConcurrentHashMap<UrlKey, Callable<UrlKey>>();

	public ImageDownloader(ImageCache imageCache) {
		super();
		this.imageCache = imageCache;
		// A cached pool starts a new thread whenever all its threads are busy, so nothing here
		// caps the number of concurrent downloads.
		executor = Executors.newCachedThreadPool();
	}

	public static InputStream getContentStream(HttpEntity entity)
			throws IllegalStateException, IOException {
		final InputStream content = entity.getContent();
		if (content != null) {
			final Header encording = entity.getContentEncoding();
			if (encording != null) {
				final String value = encording.getValue();
				if (value != null) {
					// A Content-Encoding that contains gzip wraps the body in a GZIPInputStream,
					// and any other encoding returns the raw stream.
					if (value.contains("gzip"))
						return new GZIPInputStream(content);
				}
			}
		}
		return content;
	}

	private Callable<UrlKey> createTask(UrlKey urlKey) {
		// create new download task;
		Callable<UrlKey> task = new DownloadTask2(this, urlKey);
		return task;
	}

	String download(UrlKey urlKey) throws ClientProtocolException, IOException {
		String imageFilePath = null;
		HttpResponse response = HttpManager.getInstance().getResponse(urlKey.url.toString());
		// Only a 200 status writes to the cache. Any other status returns null and leaves no file.
		if (response.getStatusLine().getStatusCode() == 200) {
			HttpEntity entity = response.getEntity();
			long size = entity.getContentLength();
			InputStream stream = getContentStream(entity);
			imageFilePath = imageCache.put(urlKey.url, stream, size);
		}
		return imageFilePath;
	}

	public Future<UrlKey> submit(String urlString) {
		UrlKey urlKey = new UrlKey(urlString);
		synchronized (pendingRequests) {
			Callable<UrlKey> newTask = createTask(urlKey);

			// putIfAbsent returns the existing task when a URL is already in flight, so a
			// duplicate submit runs nothing and returns null.
			if (pendingRequests.putIfAbsent(urlKey, newTask) == null) {
				Logger.info(TAG, "issuing new request for: " + urlString);
				Future<UrlKey> submit = executor.submit(newTask);
				return submit;
			} else {
				Logger.debug(TAG, "in progress url: " + urlString);
				return null;
			}
		}

	}

	public void shutdown() {
		// shutdownNow interrupts running tasks, and any later submit is rejected with
		// RejectedExecutionException.
		executor.shutdownNow();
	}

	public String downloadSync(String urlString) {
		UrlKey urlKey = new UrlKey(urlString);
		String path = null;
			try {
				path = download(urlKey);
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		return path;
	}

	@Override
	public void notifyObservers(Object data) {
		// Observable only notifies while its changed flag is set and clears the flag afterwards,
		// so each call sets it again.
		setChanged();
		super.notifyObservers(data);
	}
}
