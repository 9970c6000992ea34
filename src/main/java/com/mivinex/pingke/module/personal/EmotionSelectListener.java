package com.mivinex.pingke.module.personal;

import android.view.View;

import com.mivinex.pingke.R;
import com.mivinex.plugin.call.CallThemeManager;

/**
 * Maps the five effect icons to preview indexes 0 to 4. Unmatched ids do nothing.
 */
class EmotionSelectListener implements View.OnClickListener {
    private final SetPhotoActivity activity;

    EmotionSelectListener(SetPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_item_one_icon) {
            // The first option removes the theme for the person's picture and skips highlightIndicator.
            // The other options reset the list to their index before previewing.
            activity.photoPath = activity.person.pictureUrl;
            CallThemeManager.getInstance(activity).removeTheme(
                    activity.photoPath);
            activity.loadThemeAt(0);
        } else if (id == R.id.menu_item_two_icon) {
            activity.highlightIndicator(1);
            activity.loadThemeAt(1);
        } else if (id == R.id.menu_item_three_icon) {
            activity.highlightIndicator(2);
            activity.loadThemeAt(2);
        } else if (id == R.id.menu_item_four_icon) {
            activity.highlightIndicator(3);
            activity.loadThemeAt(3);
        } else if (id == R.id.menu_item_five_icon) {
            activity.highlightIndicator(4);
            activity.loadThemeAt(4);
        }
    }
}
