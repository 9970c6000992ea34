/*
 * Scrolls the activity's scroll view down by 150 pixels; it is posted through the view so it runs
 * on the UI thread.
 */
package com.mivinex.pingke.module.vip;

class ScrollRunnable implements Runnable {

    final VIPActivity activity;
    ScrollRunnable(VIPActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.scrollView.scrollBy(0, 150);
    }
}
