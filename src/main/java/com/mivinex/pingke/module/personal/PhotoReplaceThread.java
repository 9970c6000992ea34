/*
 * Reports a page event, then on its own thread looks up the Person for the stored mid and applies
 * its picture and sign text as a call theme. If applyTheme returns a non-empty image id, the local
 * image is reset to that id and message 1 is sent to the activity's handler. Otherwise the picture
 * path and sign text are saved as local content. When no Person is found, nothing else happens.
 */
package com.mivinex.pingke.module.personal;

import android.text.TextUtils;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.plugin.call.CallThemeManager;
import com.mivinex.plugin.statistics.MivinexAgent;

class PhotoReplaceThread extends Thread {
    private final SetPhotoActivity activity;

    PhotoReplaceThread(SetPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MivinexAgent.reportPage(activity, "photo_replace");
        long mid = SettingsStore.getMid(activity);
        Logger.info("trace", "onClick, mid : " + mid);
        Person person = new PersonDbHelper(
                activity).getPersonByMid(mid);
        if (person != null) {
            String imgId = CallThemeManager.getInstance(activity).applyTheme(String.valueOf(mid), "", person.signContent, person.pictureUrl);
            Logger.debug("trace", "onClick, imgId : " + imgId + ", person.pictureUrl : " + person.pictureUrl);
            if (!TextUtils.isEmpty(imgId)) {
                SettingsStore.resetLocalImage(activity, imgId);
                activity.handler.sendEmptyMessage(1);
            } else
                SettingsStore.saveLocalContent(activity,
                        person.pictureUrl, person.signContent);
        }
    }
}
