package com.mivinex.pingke.appwidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.log.Logger;

/**
 * Dialog whose window background is a blurred, quarter-scale capture of the owning activity's
 * decor view, taken fresh on every show().
 */
public abstract class BlurDialog extends Dialog {
    private float blurRadiusX = 3f;
    private float blurRadiusY = 3f;
    private int blurIterations = 2;

    private int windowHeight;

    /*用于高斯模糊的原图,需要在页面放置的时候中回收掉*/
    private Bitmap blurredBitmap;

    private Activity activity;

    public BlurDialog(Activity activity) {
        super(activity, R.style.dialog7_untran);
        this.activity = activity;
    }

    /**
     * Keeps a number within a restricted range
     *
     * @param x   Number to be clamped
     * @param min Minimum range
     * @param max Maximum range
     */
    private int clamp(int x, int min, int max) {
        if (x < min) {
            return min;
        }
        if (x > max) {
            return max;
        }
        return x;
    }

    /**
     * Used to obtain the bitmap data from the current Activity
     */
    private Bitmap captureActivityBitmap() {
        // to grab the bitmap from the current entire window we are working with
        View cv = activity.getWindow().getDecorView();
        cv.setDrawingCacheEnabled(true);
        cv.buildDrawingCache();
        Bitmap oriBmp = cv.getDrawingCache();
        //capture the boundaries of the screen
        Rect windowRect = new Rect();
        cv.getWindowVisibleDisplayFrame(windowRect);
        // Visible frame height, which excludes the rows above windowRect.top; show() reuses it as
        // the dialog height, so it must be set before show() reads it.
        windowHeight = windowRect.height();
        //the y offset from the top of the activity's attached window to the entire view we are concerned in.
        int offset = windowRect.top;
        int width = oriBmp.getWidth();
        int height = oriBmp.getHeight();
        // Drops the top offset rows so the capture starts at the visible frame. For example, a
        // 1920-row cache with top 75 keeps 1845 rows.
        Bitmap b = Bitmap.createBitmap(oriBmp, 0, offset, width, height - offset);
        //destroy the current background surface
        cv.destroyDrawingCache();
        try {
            // setup base bitmap to draw scaled bitmapNums into
            Matrix matrix = new Matrix();
            // Blurring at quarter size handles one sixteenth of the pixels. For example, 1080x1845
            // becomes 270x461.
            Bitmap bmp = Bitmap.createBitmap(width / 4, (height - offset) / 4, Bitmap.Config.ARGB_8888);
            matrix.setScale(1 / 4f, 1 / 4f);
            Canvas blurCanvas = new Canvas(bmp);
            blurCanvas.drawBitmap(b, matrix, null);
            return bmp;
        } catch (Exception e) {
            // there was a problem, we are going to come up with a safe bitmap size to work with
            // setup base bitmap to draw scaled bitmapNums into
            Matrix matrix = new Matrix();
            // Retries with each side one pixel smaller. The scale stays at 1/4, so the last source
            // row and column fall outside the target.
            Bitmap bmp = Bitmap.createBitmap(width / 4 - 1, (height - offset) / 4 - 1, Bitmap.Config.ARGB_8888);
            matrix.setScale(1 / 4f, 1 / 4f);
            Canvas blurCanvas = new Canvas(bmp);
            blurCanvas.drawBitmap(b, matrix, null);
            return bmp;
        }
    }

    /**
     * Used to blur the captured background Bitmap
     */
    private Drawable blurBitmap(Bitmap bmp) {
        final int width = bmp.getWidth();
        final int height = bmp.getHeight();

        // Each pass writes its output transposed into the other buffer, so the two arrays
        // alternate roles.
        final int sourcePixels[] = new int[width * height];
        final int destPixels[] = new int[width * height];

        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        bmp.getPixels(sourcePixels, 0, width, 0, 0, width, height);

        // horizontal pass and then vertical pass
        for (int i = 0; i < blurIterations; i++) {
            boxBlurPass(sourcePixels, destPixels, width, height, blurRadiusX);
            boxBlurPass(destPixels, sourcePixels, height, width, blurRadiusY);
        }
        // With the default radii of 3f the fraction is 0, so these two passes only copy pixels.
        weightedBlurPass(sourcePixels, destPixels, width, height, blurRadiusX);
        weightedBlurPass(destPixels, sourcePixels, height, width, blurRadiusY);

        b.setPixels(sourcePixels, 0, width, 0, 0, width, height);

        return new BitmapDrawable(b);
    }

    // Box blur along each row, writing the result transposed into dest
    private void boxBlurPass(int source[], int dest[], int w, int h, float radius) {
        float radiusAbsolute = radius;
        int widthMinus1 = w - 1;
        int r = (int) radiusAbsolute;
        int tableSize = 2 * r + 1;
        int radiusPlus1 = r + 1;

        // Lookup for sum / tableSize. A window of tableSize channel values, each at most 255,
        // stays below 256 * tableSize. For r = 3 that is 7 taps, 1792 entries and a maximum sum of
        // 1785.
        int divide[] = new int[256 * tableSize];
        for (int i = 0; i < 256 * tableSize; i++) {
            divide[i] = i / tableSize;
        }

        int inIndex = 0;

        for (int y = 0; y < h; y++) {
            int outIndex = y;
            int ta = 0, tr = 0, tg = 0, tb = 0;

            // Seeds the window sum for x = 0. Indices past either row edge are clamped, so edge
            // pixels are repeated.
            for (int i = -r; i <= r; i++) {
                int rgb = source[inIndex + clamp(i, 0, w - 1)];
                ta += (rgb >> 24) & 0xff;
                tr += (rgb >> 16) & 0xff;
                tg += (rgb >> 8) & 0xff;
                tb += rgb & 0xff;
            }

            for (int x = 0; x < w; x++) {
                // Output goes to column-major position y + x * h, which transposes the image.
                dest[outIndex] = (divide[ta] << 24) | (divide[tr] << 16) | (divide[tg] << 8) | divide[tb];

                // Slides the window by adding pixel x + r + 1 and removing pixel x - r, both
                // clamped to the row.
                int i1 = x + radiusPlus1;
                if (i1 > widthMinus1) {
                    i1 = widthMinus1;
                }
                int i2 = x - r;
                if (i2 < 0) {
                    i2 = 0;
                }
                int rgb1 = source[inIndex + i1];
                int rgb2 = source[inIndex + i2];

                ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
                // The masked difference may be negative, and the arithmetic shift keeps its sign.
                // For example, (0x100000 - 0x300000) >> 16 = -2.
                tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
                tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);
                outIndex += h;
            }
            inIndex += w;
        }
    }

    // Blends each pixel with its two neighbours, weighted by the fractional part of the radius,
    // and writes the result transposed into dest
    private void weightedBlurPass(int src[], int dest[], int w, int h, float radius) {
        // For radius 3.5, fraction is 0.5 and weightFactor is 0.5, so each neighbour weighs 0.25
        // and the centre 0.5.
        float fraction = radius - (int) radius;
        float weightFactor = 1.0f / (1.0f + 2.0f * fraction);
        int inIndex = 0;

        for (int y = 0; y < h; y++) {
            int outIndex = y;
            // The first and last pixels of each row have only one neighbour and are copied
            // unchanged.
            dest[outIndex] = src[inIndex];
            outIndex += h;
            for (int x = 1; x < w - 1; x++) {
                int i = inIndex + x;
                int rgb1 = src[i - 1];
                int rgb2 = src[i];
                int rgb3 = src[i + 1];

                int a = (int) (((int) ((((rgb1 >> 24) & 0xff) + ((rgb3 >> 24) & 0xff)) * fraction) + ((rgb2 >> 24) & 0xff)) * weightFactor);
                int r = (int) (((int) ((((rgb1 >> 16) & 0xff) + ((rgb3 >> 16) & 0xff)) * fraction) + ((rgb2 >> 16) & 0xff)) * weightFactor);
                int g = (int) (((int) ((((rgb1 >> 8) & 0xff) + ((rgb3 >> 8) & 0xff)) * fraction) + ((rgb2 >> 8) & 0xff)) * weightFactor);
                int b = (int) (((int) (((rgb1 & 0xff) + (rgb3 & 0xff)) * fraction) + (rgb2 & 0xff)) * weightFactor);

                dest[outIndex] = (a << 24) | (r << 16) | (g << 8) | b;
                outIndex += h;
            }
            dest[outIndex] = src[inIndex + w - 1];
            inIndex += w;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Recycles the quarter-size capture only once. The background drawable uses the separate
        // bitmap made in blurBitmap, so it is not affected.
        if (null != blurredBitmap && !blurredBitmap.isRecycled()) {
            blurredBitmap.recycle();
            Logger.debug("xlg", "mActivityBmp 进行回收");
        }
    }

    @Override
    public void show() {
        // Must run before the window attributes below, because it sets windowHeight.
        blurredBitmap = captureActivityBitmap();
        Drawable blurDrawable = blurBitmap(blurredBitmap);
        super.show();
        Logger.debug("xlg", "模糊图片高度-->" + windowHeight);
        Window window = getWindow();
        // Set the window background
        window.setBackgroundDrawable(blurDrawable);
        // Adjust the window size
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full display width and visible frame height. The blurred background is stretched to fill
        // this size.
        wlp.width = (int) activity.getResources().getDisplayMetrics().widthPixels;
        wlp.height = windowHeight;
        window.setAttributes(wlp);
    }
}
