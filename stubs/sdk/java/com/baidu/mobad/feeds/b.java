// Stand-in for the Baidu mobile ads SDK's (obfuscated) native ad load listener com.baidu.mobad.feeds.b
// (no registry serves it). The app implements it.
package com.baidu.mobad.feeds;

import java.util.List;

public interface b {

	/**
	 * No ad was loaded.
	 */
	void a(NativeErrorCode reason);

	/**
	 * The ads loaded.
	 */
	void a(List<NativeResponse> responses);
}
