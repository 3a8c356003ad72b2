/*
 * Holds a single instance created by initialize, which throws IllegalStateException on a second
 * call. The constructor only reads the application context and keeps nothing.
 */
package com.midatia.gamebooster.util.analytics;

import android.content.Context;

public final class AnalyticsTracker {


    private static AnalyticsTracker instance;



    private AnalyticsTracker(final Context context) {
        context.getApplicationContext();

    }

    public synchronized static void initialize(final Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTracker(context);
    }

}
