/*
 * Wraps the default SharedPreferences for reading ints and strings and writing booleans. One
 * Editor is taken in the constructor and reused by every write.
 */
package com.midatia.gamebooster.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;


    public PreferenceStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = preferences.edit();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
    public void setBoolean(String key, boolean val) {
        editor.putBoolean(key, val);
        // apply() updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }
}
