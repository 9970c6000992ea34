/*
 * Uploads the person's settings to the server, then applies a call theme built from the person's
 * profileId and sign text under the stored mid. A positive return value is saved as the current
 * code version, while zero or a negative value leaves it unchanged. The theme is applied whatever
 * the upload returns unless the upload throws, and exceptions are only printed.
 */
package com.mivinex.pingke.module.personal;

import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.plugin.call.CallThemeManager;

class SyncPersonRunnable implements Runnable {
    final PersonalInfoStore store;
    private final Person person;

    SyncPersonRunnable(PersonalInfoStore store, Person person) {
        this.store = store;
        this.person = person;
    }

    @Override
    public void run() {
        int ret;
        try {
            ret = HttpManager.getInstance().uploadUserSetting(this.person);
            if (ret > 0)
                SettingsStore.setCurCodeVer(ret, store.context);
            CallThemeManager.getInstance(store.context).applyTheme(
                    String.valueOf(SettingsStore.getMid(store.context)),
                    person.profileId, person.signContent, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
