package com.mivinex.pingke.module.personal;

import android.view.View;

import com.mivinex.pingke.R;
import com.mivinex.plugin.call.CallThemeManager;

/**
 * Maps the five radio layouts to preview indexes 0 to 4. Unmatched ids do nothing.
 */
class EmotionSelectListener implements View.OnClickListener {
    private final SetPhotoActivity activity;

    EmotionSelectListener(SetPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layoutRadio01) {
            // The first option removes the theme for the person's picture and skips resetListBtn.
            // The other options reset the list to their index before previewing.
            activity.photoPath = activity.person.pictureUrl;
            CallThemeManager.getInstance(activity).removeTheme(
                    activity.photoPath);
            activity.setPreview(0);
        } else if (id == R.id.layoutRadio02) {
            activity.resetListBtn(1);
            activity.setPreview(1);
        } else if (id == R.id.layoutRadio03) {
            activity.resetListBtn(2);
            activity.setPreview(2);
        } else if (id == R.id.layoutRadio04) {
            activity.resetListBtn(3);
            activity.setPreview(3);
        } else if (id == R.id.layoutRadio05) {
            activity.resetListBtn(4);
            activity.setPreview(4);
        }
    }
}
