/*
 * Lets a bound client attach a download listener to a service under a string id, so status reports
 * for tasks with that id reach it.
 */
package com.mivinex.pingke.service;

public interface CallbackRegistrar {

    void registerListener(String id, DownloadListener2 listener);
    
}
