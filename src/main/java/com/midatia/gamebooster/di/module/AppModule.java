/*
 * Supplies the shared objects that the factories hand out: the application Context, the default
 * SharedPreferences, an Editor over them, the App itself and an EventBus.
 */
package com.midatia.gamebooster.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.midatia.gamebooster.App;
import com.midatia.gamebooster.util.EventBus;

public class AppModule {

    private App app;

    public AppModule(App app) {
        this.app = app;
    }

    Context provideContext() {
        return app.getApplicationContext();
    }

    SharedPreferences.Editor provideEditor(SharedPreferences preferences) {
        return preferences.edit();
    }

    SharedPreferences provideSharedPreferences(App app) {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    App provideApp() {
        return app;
    }

    /**
     * Returns a new bus on each call, so one app-wide bus exists only because the component caches
     * this binding.
     */
    EventBus provideEventBus() {
        return new EventBus();
    }


}
