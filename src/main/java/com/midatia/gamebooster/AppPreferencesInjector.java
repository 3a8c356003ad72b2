/*
 * Sets App's package-private preferences and editor fields from another class, one static method
 * for each field.
 */
package com.midatia.gamebooster;

import android.content.SharedPreferences;

public final class AppPreferencesInjector {

    public static void injectPreferences(App instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectEditor(App instance, SharedPreferences.Editor editor) {
        instance.editor = editor;
    }
}
