/*
 * Runs one download on the ImageDownloader pool. Whether it succeeds or throws, the finally block
 * removes the request from pendingRequests and notifies observers with its URL, so waiting
 * callbacks are always answered and the URL can be requested again.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

import java.io.IOException;
import java.util.concurrent.Callable;

class DownloadTask2 implements Callable<UrlKey> {

	final ImageDownloader downloader;
	private final UrlKey request;

	DownloadTask2(ImageDownloader owner, UrlKey request) {
		this.downloader = owner;
		this.request = request;
	}

	public UrlKey runRequest() {
		try {
			downloader.download(request);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			downloader.pendingRequests.remove(this.request);
			downloader.notifyObservers(request.url);
		}
		return request;
	}

	@Override
	public UrlKey call() {
		return runRequest();
	}

}
