/*
 * Runnable, posted by GuidePresenter.show with a 500 ms delay, that makes the final guide image
 * visible and starts its button animation. It reads the presenter's activity and final image
 * fields directly.
 */
package com.mivinex.pingke.module.guide;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivinex.pingke.R;

class GuideStepTask implements java.lang.Runnable {
    final GuidePresenter owner;

    GuideStepTask(GuidePresenter owner) {
        this.owner = owner;
    }

    public void run() {
        Animation final_animation = AnimationUtils.loadAnimation(owner.activity,
                R.anim.guide_button);
        owner.finalImage.setVisibility(View.VISIBLE);
        owner.finalImage.startAnimation(final_animation);
    }
}
