/*
 * A request filter that matches every request, so cancelAll with it empties the whole queue. The
 * manager it holds is not used by apply.
 */
package com.mivinex.pingke.common.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

class CancelAllFilter implements RequestQueue.RequestFilter {

    final ImageCacheManager manager;

    CancelAllFilter(ImageCacheManager manager) {
        this.manager = manager;
    }

    // matches every request
    @Override
    public boolean apply(Request<?> request) {
        return true;
    }
}
