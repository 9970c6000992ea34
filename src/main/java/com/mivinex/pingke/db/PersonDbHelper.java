/*
 * Maps Person objects to and from rows of the person table, which lookups and updates find by the
 * mid column rather than by the _id primary key. createTableSql supplies the schema, and
 * toContentValues and readPerson translate between the model and its columns. The update and query
 * methods pass those values through mDatabase, inherited from BaseTableHelper. Each method that
 * touches mDatabase checks it for null first and then returns -1 or null, or does nothing. The
 * single-column updates build literal SQL with String.format, while the other methods bind mid as
 * a selection argument.
 */
package com.mivinex.pingke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mivinex.pingke.common.log.Logger;
import com.mivinex.pingke.model.vo.Person;

public class PersonDbHelper extends BaseTableHelper {
    private static final String TABLE_NAME = "person";
    /**
     * Serves as the log tag for the SQL traces below and is also passed to the superclass
     * constructor.
     */
    private static final String TAG = "PersonDBHelper";

    public PersonDbHelper(Context paramContext) {
        super(paramContext, TAG, TABLE_NAME);
    }

    /**
     * IF NOT EXISTS makes this statement a no-op when the table already exists. mid is the only
     * NOT NULL column besides the key, and call_count, isVip and integral fall back to 0 for rows
     * inserted without them.
     */
    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (");
        sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sb.append("pkid").append(" INTEGER,");
        sb.append("mid").append(" INTEGER NOT NULL,");
        sb.append("utel").append(" TEXT,");
        sb.append("gold_coin").append(" INTEGER,");
        sb.append("u_charisma").append(" TEXT,");
        sb.append("style_count").append(" INTEGER,");
        sb.append("call_count").append(" INTEGER DEFAULT 0,");
        sb.append("gender").append(" TEXT,");
        sb.append("birthday").append(" INTEGER,");
        sb.append("constellation").append(" TEXT,");
        sb.append("sign_id").append(" INTEGER,");
        sb.append("sign_content").append(" TEXT,");
        sb.append("favoriteColor").append(" TEXT,");
        sb.append("pid").append(" TEXT,");
        sb.append("ver_code").append(" INTEGER,");
        sb.append("vipExp").append(" TEXT,");
        sb.append("isVip").append(" INTEGER DEFAULT 0,");
        sb.append("integral").append(" INTEGER DEFAULT 0,");
        sb.append("picture_url").append(" TEXT);");
        return sb.toString();
    }

    /**
     * Applies values built by the caller to every row whose mid matches, binding mid as a string
     * argument. Returns update2's result, or -1 when there is no database.
     */
    public long updateByMid(ContentValues paramContentValues, long paramLong) {
        long l = -1;
        if (mDatabase == null) {
            return l;
        }
        l = mDatabase.update2(TABLE_NAME, paramContentValues, "mid=?", new String[]{String.valueOf(paramLong)});
        return l;
    }

    /**
     * Writes the Person's mapped fields to the rows with the same mid. Fields that toContentValues
     * leaves out as unset keep their stored values.
     */
    public long updatePerson(Person paramPerson) {
        ContentValues localContentValues = toContentValues(paramPerson);
        long l = -1;
        if (mDatabase == null) {
            return l;
        }
        l = mDatabase.update2(TABLE_NAME, localContentValues, "mid=?", new String[]{String.valueOf(paramPerson.mid)});
        return l;
    }

    /**
     * Returns null for anything that is not a Person. Numbers below zero and null or empty strings
     * count as unset and are left out, so an update never touches those columns: birthday = -1 or
     * gender = "" adds no key, while birthday = 0 is stored.
     */
    @Override
    public ContentValues toContentValues(Object paramObject) {
        ContentValues localContentValues = null;
        if ((paramObject instanceof Person)) {
            Person localPerson = (Person) paramObject;
            localContentValues = new ContentValues();
            if (localPerson.birthday >= 0L) {
                localContentValues.put("birthday", localPerson.birthday);
            }
            if (!TextUtils.isEmpty(localPerson.constellation)) {
                localContentValues.put("constellation", localPerson.constellation);
            }
            if (!TextUtils.isEmpty(localPerson.favoriteColor)) {
                localContentValues.put("favoriteColor", localPerson.favoriteColor);
            }
            if (!TextUtils.isEmpty(localPerson.gender)) {
                localContentValues.put("gender", localPerson.gender);
            }
            if (!TextUtils.isEmpty(localPerson.pictureUrl)) {
                localContentValues.put("picture_url", localPerson.pictureUrl);
            }
            // sign_content is put unconditionally, so a null signContent clears the stored value.
            localContentValues.put("sign_content", localPerson.signContent);
            if (!TextUtils.isEmpty(localPerson.utel)) {
                localContentValues.put("utel", localPerson.utel);
            }
            if (localPerson.callCount >= 0) {
                localContentValues.put("call_count", localPerson.callCount);
            }
            if (localPerson.goldCoin >= 0L) {
                localContentValues.put("gold_coin", localPerson.goldCoin);
            }
            if (!TextUtils.isEmpty(localPerson.profileId)) {
                localContentValues.put("pid", localPerson.profileId);
            }
            if (localPerson.pkid >= 0L) {
                localContentValues.put("pkid", localPerson.pkid);
            }
            if (localPerson.signId >= 0L) {
                localContentValues.put("sign_id", localPerson.signId);
            }
            if (localPerson.styleCount >= 0) {
                localContentValues.put("style_count", localPerson.styleCount);
            }
            if (localPerson.uCharisma >= 0L) {
                localContentValues.put("u_charisma", localPerson.uCharisma);
            }
            // A negative mid is dropped like the other unset numbers, so the row's key column is
            // then left as it was.
            if (localPerson.mid >= 0L) {
                localContentValues.put("mid", localPerson.mid);
            }
            if (localPerson.verCode >= 0) {
                localContentValues.put("ver_code", localPerson.verCode);
            }
            if (localPerson.vipExp >= 0L) {
                localContentValues.put("vipExp", localPerson.vipExp);
            }
            // isVip and integral are always written: true becomes 1 and false becomes 0, and
            // integral takes the level field.
            if (localPerson.isVip) {
                localContentValues.put("isVip", 1);
            } else {
                localContentValues.put("isVip", 0);
            }
            localContentValues.put("integral", localPerson.level);
        }
        return localContentValues;
    }

    /**
     * Returns the open cursor over all rows for this mid, or null without a database. The caller
     * owns the cursor and must close it.
     */
    public Cursor queryByMid(long mid) {
        Cursor cursor = null;
        if (mDatabase != null) {
            Cursor localCursor = mDatabase.query2(TABLE_NAME, null, "mid=?", new String[]{String.valueOf(mid)}, null, null, null, null);
            if (localCursor != null) {
                cursor = localCursor;
            }
        }

        return cursor;
    }

    /**
     * Fills a new Person from the row the cursor is currently on, reversing the toContentValues
     * mapping so that integral goes into level. Returns null only for a null cursor.
     */
    public Person readPerson(Cursor paramCursor) {
        Person localPerson = null;
        if (paramCursor == null) {
            return localPerson;
        }
        localPerson = new Person();
        localPerson.birthday = paramCursor.getLong(paramCursor.getColumnIndex("birthday"));
        localPerson.callCount = paramCursor.getInt(paramCursor.getColumnIndex("call_count"));
        localPerson.constellation = paramCursor.getString(paramCursor.getColumnIndex("constellation"));
        localPerson.favoriteColor = paramCursor.getString(paramCursor.getColumnIndex("favoriteColor"));
        localPerson.gender = paramCursor.getString(paramCursor.getColumnIndex("gender"));
        localPerson.goldCoin = paramCursor.getLong(paramCursor.getColumnIndex("gold_coin"));
        localPerson.pictureUrl = paramCursor.getString(paramCursor.getColumnIndex("picture_url"));
        localPerson.profileId = paramCursor.getString(paramCursor.getColumnIndex("pid"));
        localPerson.pkid = paramCursor.getLong(paramCursor.getColumnIndex("pkid"));
        localPerson.signContent = paramCursor.getString(paramCursor.getColumnIndex("sign_content"));
        localPerson.signId = paramCursor.getLong(paramCursor.getColumnIndex("sign_id"));
        localPerson.styleCount = paramCursor.getInt(paramCursor.getColumnIndex("style_count"));
        localPerson.uCharisma = paramCursor.getLong(paramCursor.getColumnIndex("u_charisma"));
        localPerson.mid = paramCursor.getLong(paramCursor.getColumnIndex("mid"));
        localPerson.utel = paramCursor.getString(paramCursor.getColumnIndex("utel"));
        localPerson.verCode = paramCursor.getInt(paramCursor.getColumnIndex("ver_code"));
        localPerson.vipExp = paramCursor.getLong(paramCursor.getColumnIndex("vipExp"));
        localPerson.level = paramCursor.getInt(paramCursor.getColumnIndex("integral"));
        // Only a stored 1 counts as VIP; 0 or any other number gives false.
        if (paramCursor.getInt(paramCursor.getColumnIndex("isVip")) == 1) {
            localPerson.isVip = true;
        } else {
            localPerson.isVip = false;
        }
        return localPerson;
    }

    /**
     * Both values go in through %d, so no quoting is needed. For mid 42 and count 3 the statement
     * is UPDATE person SET call_count = 3 WHERE mid = 42.
     */
    public void updateCallCount(long mid, long count) {
        if (mDatabase != null) {
            String str = String.format("UPDATE %s SET %s = %d WHERE %s = %d", "person", "call_count", count, "mid", mid);
            Logger.log(TAG, "updateCallCount, sql : " + str);
            mDatabase.execSQL2(str);
        }
    }

    /**
     * Unlike the numeric updates, this one embeds the URL as a quoted literal. String.valueOf
     * turns a null pictureUrl into the text null. Each quote is doubled, so a'b is written as
     * 'a''b'.
     */
    public void updatePictureUrl(String pictureUrl, long mid) {
        if (mDatabase != null) {
            // 转义单引号，避免拼接SQL出错
            String str = String.format("UPDATE %s SET %s = '%s' WHERE %s = %d", "person", "picture_url",
                    String.valueOf(pictureUrl).replace("'", "''"), "mid", mid);
            mDatabase.execSQL2(str);
        }
    }

    /**
     * Counts the rows with this mid and closes the cursor itself. Returns -1 when there is no
     * database or no cursor; otherwise returns the row count, which is 0 when the mid is absent.
     */
    public int countByMid(long paramLong) {
        String[] arrayOfString = new String[1];
        arrayOfString[0] = String.valueOf(paramLong);
        Cursor localCursor;
        int i = -1;
        if (this.mDatabase == null) {
            return i;
        }
        localCursor = this.mDatabase.query2(TABLE_NAME, null, "mid=?", arrayOfString, null, null, null, null);
        if (localCursor != null) {
            i = localCursor.getCount();
        }
        if ((localCursor != null) && (!localCursor.isClosed())) {
            localCursor.close();
        }
        return i;
    }

    /**
     * Follows the same literal-SQL pattern as updateCallCount, writing charm into u_charisma.
     */
    public void updateCharm(long mid, long charm) {
        if (mDatabase != null) {
            String str = String.format("UPDATE %s SET %s = %d WHERE %s = %d", "person", "u_charisma", charm, "mid", mid);
            Logger.log(TAG, "updateCharm, sql : " + str);
            mDatabase.execSQL2(str);
        }
    }

    /**
     * Applies the same quoting as updatePictureUrl, this time to utel.
     */
    public void updateUtel(String utel, long mid) {
        if (mDatabase != null) {
            // 转义单引号，避免拼接SQL出错
            String sql = String.format("UPDATE %s SET %s = '%s' WHERE %s = %d", "person", "utel",
                    String.valueOf(utel).replace("'", "''"), "mid", mid);
            mDatabase.execSQL2(sql);
        }
    }

    /**
     * Combines queryByMid and readPerson, then closes the cursor so the caller gets a plain
     * Person. Returns null when the query yields no cursor.
     */
    public Person getPersonByMid(long mid) {
        Cursor localCursor = this.queryByMid(mid);
        Person localPerson = null;
        if (localCursor != null) {
            localPerson = this.readPerson(localCursor);
        }
        if ((localCursor != null) && (!localCursor.isClosed())) {
            localCursor.close();
        }
        return localPerson;
    }

    /**
     * Writes the second argument into integral, the column that readPerson loads into level. Any
     * exception from building or running the SQL is printed and swallowed.
     */
    public void updateIntegral(long mid, long charm) {
        if (mDatabase != null) {
            try {
                String str = String.format("UPDATE %s SET %s = %d WHERE %s = %d", "person", "integral", charm, "mid", mid);
                Logger.log(TAG, "updateCharm, sql : " + str);
                mDatabase.execSQL2(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
