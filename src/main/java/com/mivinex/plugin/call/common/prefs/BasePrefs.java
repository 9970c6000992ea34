/*
 * Wraps one private SharedPreferences file, named by the subclass, with a single typed put and
 * getters that take defaults. put picks the editor method from the value's runtime type and
 * commits synchronously, returning commit's result.
 */
package com.mivinex.plugin.call.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BasePrefs {

    protected String name = null;
    protected Context context = null;
    protected SharedPreferences prefs = null;

    protected BasePrefs(Context context, String name) {
        this.context = context;
        this.name = name;
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Only String, Integer, Boolean, Float and Long values are written; null or a Double such as
     * 3.0 writes nothing and returns false. A literal 3 boxes to Integer, so it must be read back
     * with getInt, not getLong.
     */
    public boolean put(String key, Object value) {
        final SharedPreferences.Editor edit = prefs.edit();
        if (value instanceof String) {
            return edit.putString(key, (String) value).commit();
        } else if (value instanceof Integer) {
            return edit.putInt(key, (Integer) value).commit();
        } else if (value instanceof Boolean) {
            return edit.putBoolean(key, (Boolean) value).commit();
        } else if (value instanceof Float) {
            return edit.putFloat(key, (Float) value).commit();
        } else if (value instanceof Long) {
            return edit.putLong(key, (Long) value).commit();
        }
        return false;
    }

    /**
     * Each getter returns the default for a missing key; SharedPreferences throws
     * ClassCastException when the key was stored under another type.
     */
    public int getInt(String key, int defvalue) {
        return prefs.getInt(key, defvalue);
    }

    public long getLong(String key, long defvalue) {
        return prefs.getLong(key, defvalue);
    }


    public boolean getBoolean(String key, boolean defvalue) {
        return prefs.getBoolean(key, defvalue);
    }


    public String getString(String key, String defvalue) {
        return prefs.getString(key, defvalue);
    }
}
