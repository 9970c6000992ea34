/*
 * Downloads icons in parallel: each URL becomes one ImageLoadTask on a shared fixed pool sized to
 * the processor count, and results go to the given listener.
 */
package com.mivinex.pingke.module.integral;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageTaskExecutor {
   public static ExecutorService executorService;

   private static ExecutorService getExecutor() {
      // Created on first use and reused by every later call.
      if(executorService == null) {
         executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
      }

      return executorService;
   }

   public static void loadIcons(Context context, IconLoadListener listener, String[] imgUrls) {
      // A null array queues nothing.
      if(imgUrls != null) {
         for(String imgUrl : imgUrls) {
            getExecutor().execute(new ImageLoadTask(context, listener, imgUrl));
         }

      }
   }
}
