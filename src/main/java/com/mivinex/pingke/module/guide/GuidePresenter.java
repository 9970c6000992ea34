/*
 * Builds the guide overlay from a layout, makes it the activity's content and staggers its
 * animations. The package-private view fields are shared with the posted Runnable tasks, which
 * read them when they fire. show starts the backdrop fade and the top slide at once. It posts the
 * middle slide and the final image for 500 ms, the bottom slide for 1000 ms, and the frame
 * animation for a later pass of the UI loop. hide clears the animations and removes the overlay,
 * and the flag deciding whether to show it lives in SettingsStore.
 */
package com.mivinex.pingke.module.guide;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.mivinex.pingke.R;
import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.frame.activity.BaseActivity;

public class GuidePresenter implements GuideController {

    private View backdrop;
    /**
     * Package-private so the task classes can read it; these fields stay null until show has run.
     */
    ImageView animatedImage;
    private ImageView topImage;
    ImageView middleImage;
    ImageView bottomImage;
    private ImageView hintImage;
    ImageView finalImage;
    private View rootView;
    BaseActivity activity;

    public GuidePresenter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show() {
        rootView = activity.getLayoutInflater().inflate(
                R.layout.main_activity_guide, null);
        if (rootView != null) {
            backdrop = rootView.findViewById(R.id.main_guide_rootview);
            animatedImage = (ImageView) rootView
                    .findViewById(R.id.guide_top_frame);
            topImage = (ImageView) rootView.findViewById(R.id.guide_top_pic);
            middleImage = (ImageView) rootView
                    .findViewById(R.id.guide_middle_pic);
            bottomImage = (ImageView) rootView
                    .findViewById(R.id.guide_bottom_pic);
            hintImage = (ImageView) rootView
                    .findViewById(R.id.guide_bottom_hints_pic);
            finalImage = (ImageView) rootView.findViewById(R.id.guide_final);
        }

        // If inflation or any lookup failed, nothing is installed or animated and only a debug log
        // is written.
        if (rootView != null && activity != null && backdrop != null) {
            // setContentView replaces the activity's whole content with the overlay, which hide
            // later removes through the activity.
            activity.setContentView(rootView);
            Animation alphaAnimation = AnimationUtils.loadAnimation(activity,
                    R.anim.guide_alpha);
            backdrop.startAnimation(alphaAnimation);

            Animation animationTop = AnimationUtils.loadAnimation(activity,
                    R.anim.guide_slide);
            topImage.startAnimation(animationTop);
            // Both delays count from this call, so the top, middle and bottom images slide in at
            // 0, 500 and 1000 ms.
            middleImage.postDelayed(new GuideFadeTask(this), 500);
            bottomImage.postDelayed(new GuideSlideTask(this), 1000);

            // post defers the start of the frame animation to a later pass of the UI loop instead
            // of running it inside show.
            animatedImage.post(new GuideDrawableTask(this));

            Animation animationHints = AnimationUtils.loadAnimation(activity,
                    R.anim.guide_fade);
            hintImage.setVisibility(View.VISIBLE);
            hintImage.startAnimation(animationHints);

            // The final image is made visible and animated 500 ms from now, at the same moment as
            // the middle slide.
            finalImage.postDelayed(new GuideStepTask(this), 500);
        } else {
            Logger.d(getClass().getName(),
                    "activity is null or guide view is null");
        }
    }

    @Override
    public void setGuideShown(boolean shown) {
        // Stored in application settings, so the flag outlives this activity; HomeActivity writes
        // false once the theme panel is tapped.
        SettingsStore.setGuideHome(activity.getApplicationContext(), shown);
    }

    @Override
    public void hide() {
        // Every view is null-checked, so hide also works before show, as HomeActivity calls it
        // when no guide is needed.
        if (backdrop != null) {
            backdrop.clearAnimation();
        }
        if (topImage != null) {
            topImage.clearAnimation();
        }
        if (middleImage != null) {
            middleImage.clearAnimation();
        }
        if (bottomImage != null) {
            bottomImage.clearAnimation();
        }
        if (hintImage != null) {
            hintImage.clearAnimation();
        }
        if (finalImage != null) {
            finalImage.clearAnimation();
        }

        if (rootView != null && activity != null) {
            activity.removeContentView(rootView);
            // Clearing rootView makes a second hide skip the removal.
            rootView = null;
        }
    }

    @Override
    public boolean isGuideNeeded() {
        // Reads the same settings flag that setGuideShown writes.
        return SettingsStore.isGuideHome(activity.getApplicationContext());
    }
}
