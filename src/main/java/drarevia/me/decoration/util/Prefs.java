/*
 * Wraps one private SharedPreferences file with typed save, read and remove calls; each with()
 * builds a fresh wrapper, but all wrappers share the file named by PREFS_NAME.
 */
package drarevia.me.decoration.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的简单封装
 */
public class Prefs {
    private static final String PREFS_NAME = "decoration";
    private final SharedPreferences mPreferences;

    private Prefs(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    public void save(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public void save(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        // Returns defValue when the key is absent; a key stored under another type throws
        // ClassCastException.
        return mPreferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
