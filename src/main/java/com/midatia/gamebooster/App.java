/*
 * Holds the app-wide dependency component in a static field so code without a context can reach
 * it, and getComponent() returns null until onCreate has run. Application.onCreate runs before any
 * screen is created; it stores the component, injects this instance, then starts analytics.
 */
package com.midatia.gamebooster;

import android.app.Application;
import android.content.SharedPreferences;

import com.midatia.gamebooster.di.component.AppComponent;
import com.midatia.gamebooster.di.component.DaggerAppComponent;
import com.midatia.gamebooster.di.module.AppModule;
import com.midatia.gamebooster.util.analytics.AnalyticsTracker;

/**
 * Builds the app-wide component once, which AppFragment reads through getComponent().
 */
public class App extends Application {

    private static AppComponent component;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    public static AppComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // Injection comes after the static field is set, and the tests expect the preferences and
        // editor fields to be usable afterwards.
        component.inject(this);
        AnalyticsTracker.initialize(this);
    }
}
