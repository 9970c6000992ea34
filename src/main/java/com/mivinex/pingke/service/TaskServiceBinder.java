/*
 * Binder for DownloadTaskService clients that stores a callback under a non-empty id, or removes
 * that id's entry when the callback is null.
 */
package com.mivinex.pingke.service;

import android.os.Binder;
import android.text.TextUtils;

import com.mivinex.pingke.common.log.Logger;

class TaskServiceBinder extends Binder implements CallbackRegistrar {

    final DownloadTaskService    service;

	TaskServiceBinder(DownloadTaskService service) {
        this.service = service;
    }

	@Override
    public void registerListener(String id, DownloadListener2 callback) {
        Logger.log("devlog", "DownloadTask$setCallback, id : " + id + ", callback : " + callback);
        // A null or empty id throws IllegalArgumentException before the map is touched.
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("id can't be null.");
        }
        // When the service has no callbacks map yet the call does nothing.
        if (service.callbacks != null) {
            if (callback != null) {
                service.callbacks.put(id, callback);
            } else {
            	// Passing null unregisters, so later reports for that id go nowhere.
            	service.callbacks.remove(id);
            }
        }
    }
}
