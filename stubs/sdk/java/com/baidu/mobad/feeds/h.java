// Stand-in for the Baidu mobile ads SDK's (obfuscated) native ad request builder com.baidu.mobad.feeds.h
// (no registry serves it). Only the members the app calls.
package com.baidu.mobad.feeds;

public class h {

	int downloadConfirmPolicy;

	/**
	 * Sets the download confirm policy.
	 */
	public h a(int policy) {
		downloadConfirmPolicy = policy;
		return this;
	}

	/**
	 * Builds the request parameters.
	 */
	public h a() {
		return this;
	}
}
