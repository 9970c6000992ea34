/*
 * Binder returned to clients of DownloadService; registering a listener stores it in the service's
 * downloadListeners under the given id.
 */
package com.mivinex.pingke.service;

import android.os.Binder;

class DownloadServiceBinder extends Binder implements CallbackRegistrar {
	
    final DownloadService    service;

    DownloadServiceBinder(DownloadService service) {
        this.service = service;
    }

	@Override
    public void registerListener(String id, DownloadListener2 listener) {
    	service.downloadListeners.put(id, listener);
    }

}
