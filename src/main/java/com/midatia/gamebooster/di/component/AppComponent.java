/*
 * Declares the app-wide graph: it supplies a Context and an EventBus and injects an App.
 */
package com.midatia.gamebooster.di.component;

import android.content.Context;

import com.midatia.gamebooster.App;
import com.midatia.gamebooster.util.EventBus;

public interface AppComponent {

    Context getContext();

    void inject(App app);

    EventBus getEventBus();
}
