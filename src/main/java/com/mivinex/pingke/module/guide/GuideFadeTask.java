/*
 * Runnable, posted by GuidePresenter.show with a 500 ms delay, that starts the slide animation on
 * the presenter's middle guide image.
 */
package com.mivinex.pingke.module.guide;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivinex.pingke.R;

class GuideFadeTask implements java.lang.Runnable {
    final GuidePresenter owner;

    GuideFadeTask(GuidePresenter owner) {
        this.owner = owner;
    }

    public void run() {
        Animation animationMiddle = AnimationUtils.loadAnimation(
                owner.activity, R.anim.guide_slide);
        owner.middleImage.startAnimation(animationMiddle);
    }
}
