/*
 * Animates a moving gradient over the VIP title text on a thread of its own. The color set is
 * chosen once at start: one set for an active VIP whose end time has not passed, another set
 * otherwise. The loop runs until VIPActivity.onDestroy clears alive.
 */
package com.mivinex.pingke.module.vip;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

class TitleGradientRunnable implements Runnable {
    final VIPActivity activity;
    TitleGradientRunnable(VIPActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            int textWidth = activity.dipToPx(120);
            int xposition = 0;
            int[] mainColors = null;

            if (activity.vipState.isVip() && System.currentTimeMillis() <= activity.vipState.getVipEndTime()) {
                mainColors = new int[]{Color.WHITE, Color.parseColor("#795414"), Color.parseColor("#795414"),
                        Color.parseColor("#795414"), Color.parseColor("#795414"), Color.parseColor("#795414")};
            } else {
                mainColors = new int[]{Color.WHITE, Color.parseColor("#706f6e"),
                        Color.parseColor("#706f6e"), Color.parseColor("#706f6e")};
            }
            // Shift the gradient along the title every 50 ms until the activity is destroyed
            while (activity.alive) {
                // Each frame moves both ends of the gradient by dipToPx(8), so its span stays at
                // the initial 120 dp while its start slides along. After 10 frames (about 500 ms)
                // the start is at 80 dp, and MIRROR tiling repeats the colors past either end.
                Shader mShader = new LinearGradient(xposition, 0, textWidth, 20,
                        mainColors, null, Shader.TileMode.MIRROR);
                Paint paint = activity.titleText.getPaint();
                paint.setShader(mShader);
                // postInvalidate is used because this loop runs off the UI thread.
                activity.titleText.postInvalidate();
                xposition += activity.dipToPx(8);
                textWidth += activity.dipToPx(8);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
