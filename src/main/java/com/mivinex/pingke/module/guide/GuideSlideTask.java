/*
 * Runnable, posted by GuidePresenter.show 1000 ms after the top slide starts, that plays the same
 * slide animation on the bottom guide image.
 */
package com.mivinex.pingke.module.guide;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivinex.pingke.R;

class GuideSlideTask implements java.lang.Runnable {
    final GuidePresenter owner;

    GuideSlideTask(GuidePresenter owner) {
        this.owner = owner;
    }

    public void run() {
        Animation animationBottom = AnimationUtils.loadAnimation(owner.activity,
                R.anim.guide_slide);
        owner.bottomImage.startAnimation(animationBottom);
    }
}
