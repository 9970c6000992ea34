/*
 * Row actions raised by the list's buttons. Each one carries the adapter position of the clicked
 * game.
 */
package com.mivinex.pingke.module.probe;

public interface ProbeListener {

	void onOpen(int position);
	
	void onDownload(int position);
}
