/*
 * Wraps the app's default shared preferences with typed getters and setters. Each put goes through
 * the editor made in the constructor and is applied at once, so the value is readable in memory
 * immediately while the disk write happens asynchronously.
 */
package com.midatia.gamebooster.fps;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class PrefsHelper {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public PrefsHelper(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = this.prefs.edit();
    }

    /**
     * Each getter returns defValue when the key is absent.
     */
    public int getInt(String key, int defValue) {
        return this.prefs.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return this.prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.apply();
    }

    public void putString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.apply();
    }
}
