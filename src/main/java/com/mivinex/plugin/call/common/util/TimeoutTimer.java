/*
 * Process-wide single timer that posts one task to a Handler. The task calls the listener given to
 * start unless cancel removes it first.
 */
package com.mivinex.plugin.call.common.util;

import android.os.Handler;

public class TimeoutTimer {
	private static TimeoutTimer instance;
	private Handler handler;
	TimeoutListener listener;
	boolean running;
	
	private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
        	listener.onTimeout();
        }
    };
	
	private TimeoutTimer(){
		// The Handler binds to the calling thread's Looper, so the first getInstance call needs a
		// thread that has one.
		handler = new Handler();
		running = false;
	}
	
	public static TimeoutTimer getInstance() {
		if (instance == null) {
			instance = new TimeoutTimer();
		}
		return instance;
	}
	
	/**
	 * start timeout timer
	 * @param timeoutListener notified when the timeout elapses
	 * @param timeout in milliseconds
	 */
	public void start(TimeoutListener timeoutListener, long timeout) {
		listener = timeoutListener;
		// Earlier postings are not removed, so each one still pending calls whichever listener was
		// set last. running stays true after firing until cancel is called.
		handler.postDelayed(timeoutTask, timeout);
		running = true;
	}
	
	public void cancel() {
		try {
			handler.removeCallbacks(timeoutTask);
			running = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isRunning() {
		return running;
	}
}
