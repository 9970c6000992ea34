/*
 * Writes the manager's downloadProgress as a percentage, such as "25%", into progressText;
 * UpdateHandler posts it to that view.
 */
package com.mivinex.pingke.module.home;

class ProgressTextUpdater implements Runnable {
	
	final UpdateHandler handler;
	
	ProgressTextUpdater(UpdateHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		this.handler.manager.progressText.setText(new StringBuilder(String.valueOf(this.handler.manager.downloadProgress)).append("%").toString());
	}
	

}
