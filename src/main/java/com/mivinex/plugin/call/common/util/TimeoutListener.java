/*
 * Single callback that TimeoutTimer calls when a started timeout elapses.
 */
package com.mivinex.plugin.call.common.util;

public interface TimeoutListener {

	public void onTimeout();
}
