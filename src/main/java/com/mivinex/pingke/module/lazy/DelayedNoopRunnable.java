/*
 * Runnable whose run method is empty; it holds the DownloadServiceConnection that posts it one
 * second after connecting.
 */
package com.mivinex.pingke.module.lazy;

class DelayedNoopRunnable implements Runnable {

    final DownloadServiceConnection connection;

    DelayedNoopRunnable(DownloadServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {

    }
}
