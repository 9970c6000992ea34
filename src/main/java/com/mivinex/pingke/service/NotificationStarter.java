/*
 * Starts NotificationService's own run method on a new thread each time it runs.
 */
package com.mivinex.pingke.service;

class NotificationStarter implements Runnable {

	final NotificationService    service;

	NotificationStarter(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		new Thread(service).start();
	}

}
