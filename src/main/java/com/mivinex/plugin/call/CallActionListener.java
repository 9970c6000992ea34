package com.mivinex.plugin.call;

/**
 * Told of the call events the plugin dispatches (CallThemeManager.dispatchAction): 1 outgoing
 * call, 2 call ended, 3 off hook, 4 end-of-call download started, 5 finished, 6 the theme failed
 * to load.
 */
public interface CallActionListener {

	void onStyleException();

	void onOutgoing();

	void onOffHook();

	void onEndCallDownloadStart();

	void onEndCallDownloadFinish();

	void onEndCall();
}
