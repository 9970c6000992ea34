/*
 * Runnable that starts the frame animation held as the background of the presenter's animated
 * guide image.
 */
package com.mivinex.pingke.module.guide;

import android.graphics.drawable.AnimationDrawable;

class GuideDrawableTask implements java.lang.Runnable {
    final GuidePresenter owner;

    GuideDrawableTask(GuidePresenter owner) {
        this.owner = owner;
    }

    public void run() {
        // The background must be an AnimationDrawable or this cast throws ClassCastException.
        AnimationDrawable frameAnimation = (AnimationDrawable)owner.animatedImage.getBackground();
        frameAnimation.start();
    }
}
