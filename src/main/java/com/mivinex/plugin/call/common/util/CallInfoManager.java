/*
 * Keeps one process-wide list of CallInfoListener objects and hands each new CallInfoData to all
 * of them, in the order they were added.
 */
package com.mivinex.plugin.call.common.util;

import com.mivinex.plugin.call.model.vo.CallInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes new call-screen data (sign, picture, extra text) to the screens that show.
 */
public class CallInfoManager {

	private static CallInfoManager instance = null;
	/**
	 * Nothing is ever removed, and a listener added twice is called twice.
	 */
	private final List<CallInfoListener> listeners = new ArrayList<CallInfoListener>();

	private CallInfoManager() {
	}

	public static synchronized CallInfoManager getInstance() {
		if (instance == null) {
			instance = new CallInfoManager();
		}
		return instance;
	}

	public synchronized void addListener(CallInfoListener listener) {
		listeners.add(listener);
	}

	/**
	 * Listeners run on the caller's thread while the lock is held; one that calls addListener from
	 * onInfoChanged modifies the list mid-iteration, which makes the ArrayList throw
	 * ConcurrentModificationException.
	 */
	public synchronized void notifyInfoChanged(CallInfoData info) {
		for (CallInfoListener listener : listeners) {
			listener.onInfoChanged(info);
		}
	}
}
