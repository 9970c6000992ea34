/*
 * Keeps the user's Person row in the local database, keyed by the mid held in SettingsStore, and
 * keeps it in step with the server. savePerson writes the row locally and then uploads it through
 * SyncPersonRunnable on a new thread. updateFromServer fetches the profile, refreshes the VIP and
 * version settings, chooses a local picture path, and then updates or inserts the row.
 */
package com.mivinex.pingke.module.personal;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.velmemex.ccd.QclxApp;
import com.mivinex.pingke.common.PathConfig;
import com.mivinex.pingke.common.json.HttpManager;
import com.mivinex.pingke.common.util.BitmapUtil;
import com.mivinex.pingke.common.util.SettingsStore;
import com.mivinex.pingke.db.PersonDbHelper;
import com.mivinex.pingke.model.vo.Person;
import com.mivinex.plugin.call.CallThemeManager;

import java.io.File;

public class PersonalInfoStore {
    Context context;
    private PersonDbHelper dbHelper = null;

    public PersonalInfoStore(Context context) {
        this.context = context;
        this.dbHelper = new PersonDbHelper(context);
    }

    /**
     * Returns the helper's updatePerson result unchanged.
     */
    public long insertPerson(Person person) {
        return dbHelper.updatePerson(person);
    }

    public Person loadPerson() {
        return dbHelper.getPersonByMid(SettingsStore.getMid(context));
    }

    public void savePerson(Person person) {
        ContentValues values = dbHelper.toContentValues(person);
        dbHelper.updateByMid(values, person.mid);
        // The local row is written before the upload thread starts, so this method returns before
        // the server is reached, and the local change remains even if the upload fails.
        new Thread(new SyncPersonRunnable(this, person)).start();
    }

    /**
     * Returns true only when the server sends back a Person. A null reply changes no settings and
     * no rows.
     */
    public boolean updateFromServer() {
        boolean isSuc = false;
        int ver = SettingsStore.getVersion(context);
        Person person = HttpManager.getInstance().getUserInfo(
                SettingsStore.getMid(context), ver);
        if (person != null) {
            SettingsStore.setVipExpDay(QclxApp.getAppContext(), person.vipExp);
            // VIP is set only while isVip is true and vipExp has not passed when compared with the
            // current epoch milliseconds. A vipExp equal to now still counts as VIP.
            if (System.currentTimeMillis() <= person.vipExp && person.isVip)
                SettingsStore.setVip(context, true);
            else
                SettingsStore.setVip(context, false);
            person.mid = SettingsStore.getMid(context);
            Person oldPerson = loadPerson();
            // keep an existing local picture, otherwise cache the server one locally
            if (oldPerson != null && !TextUtils.isEmpty(oldPerson.pictureUrl) && new File(oldPerson.pictureUrl).exists())
                person.pictureUrl = oldPerson.pictureUrl;
            else if (!TextUtils.isEmpty(person.pictureUrl)) {
                // The remote URL is stored first and cleared only after caching succeeds. After a
                // failed download the setting still holds the remote URL and pictureUrl stays
                // remote.
                SettingsStore.setOriginalEmotionsUrl(context, person.pictureUrl);
                String emoticonsUrl = BitmapUtil.cacheImage(person.pictureUrl, PathConfig.emoticonsDir);
                if (!TextUtils.isEmpty(emoticonsUrl)) {
                    person.pictureUrl = emoticonsUrl;
                    SettingsStore.setOriginalEmotionsUrl(context, "");
                    CallThemeManager.getInstance(context).addCallRecord(
                            String.valueOf(person.mid), person.pictureUrl,
                            emoticonsUrl, person.signContent, "0", "");
                }
            }
            SettingsStore.setOldCodeVer(person.verCode, context);
            SettingsStore.markNotFirst(context);

            int count = dbHelper.countByMid(SettingsStore.getMid(context));
            ContentValues contentValues = dbHelper.toContentValues(person);
            // Updates the row when one already exists for this mid and inserts one otherwise, so
            // repeated calls update rather than insert again.
            if (count > 0) {
                dbHelper.updateByMid(contentValues, person.mid);
            } else {
                dbHelper.insert(contentValues);
            }
            isSuc = true;
        }
        return isSuc;
    }


}
