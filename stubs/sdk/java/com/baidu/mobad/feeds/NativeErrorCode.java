// Stand-in for the Baidu mobile ads SDK enum com.baidu.mobad.feeds.NativeErrorCode (no registry serves it).
// The one reason the native ad loader stand-in gives: no ad was loaded.
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
	LOAD_AD_FAILED
}
