/*
 * Reads and writes the default SharedPreferences, including a mode stored under CURRENT_MODE that
 * reads as 0 when absent. A single Editor is created once, and every write is applied straight
 * away.
 */
package com.midatia.gamebooster.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsPreferences {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SettingsPreferences(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = preferences.edit();
    }

    public int getCurrentMode() {
        return preferences.getInt("CURRENT_MODE", 0);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Only 0, 1 and 2 are stored. Any other value, such as 5, writes nothing, so apply() still
     * runs but the previous mode stays in place.
     */
    public void setCurrentMode(int val) {
        switch (val) {
            case 0:
                editor.putInt("CURRENT_MODE", 0);
                break;
            case 1:
                editor.putInt("CURRENT_MODE", 1);
                break;
            case 2:
                editor.putInt("CURRENT_MODE", 2);
                break;
        }
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

}
