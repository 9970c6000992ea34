/*
 * Wraps a URL so that keys for equal URL strings are equal and hash alike, which lets
 * pendingRequests hold one task per URL.
 */
package com.mivinex.pingke.common.imagefetcher.cache;

/**
 * UrlKey
 * 用于网络请求时的键值
 */
class UrlKey {
	String url;

	public UrlKey(String url) {
		this.url = url;
	}

	@Override
	public int hashCode() {
		return url.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof UrlKey)) {
			return false;
		}
		return url.equals(((UrlKey) obj).url);
	}
}
