/*
 * Callback that receives a downloaded icon bitmap together with the URL it was loaded from.
 */
package com.mivinex.pingke.module.integral;

import android.graphics.Bitmap;

public interface IconLoadListener {
   void onIconLoaded(String url, Bitmap bitmap);
}
