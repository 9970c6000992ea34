/*
 * Converts dip values to pixels and rescales bitmaps by screen density. loadScaledBitmap fetches
 * an image stream, decodes it and passes the result through scaleBitmapForDensity.
 */
package com.mivinex.plugin.call.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;

public class BitmapUtils {
    
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        // Divides densityDpi by 160 and truncates, so 10 dip at 480 dpi gives 30 px.
        return (int) (dip * (density / 160));
    }
    
    public static Bitmap scaleBitmapForDensity(Context context, Bitmap bitmap) {
        
        if (bitmap == null) {
            return null;
        }
        
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        float density = context.getResources().getDisplayMetrics().densityDpi;
        
        // images are laid out for 240 dpi
        float scaleRatio = density / 240.0f;
        
        // A 480 dpi screen gives a ratio of 2.0, turning a 100x50 bitmap into 200x100 with
        // filtering on.
        Matrix mtx = new Matrix();
        mtx.postScale(scaleRatio, scaleRatio);
        
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, mtx, true);
        
        return newBitmap;
    }
    
    public static Bitmap loadScaledBitmap(Context context, String photoUrl) {
        InputStream imageStream = DrawableManager.getInstance(context).fetchStream(photoUrl);
        // A failed decode yields null, which scaleBitmapForDensity returns unchanged.
        Bitmap oldBitmap = BitmapFactory.decodeStream(imageStream);
        
        return BitmapUtils.scaleBitmapForDensity(context, oldBitmap);
    }
}
