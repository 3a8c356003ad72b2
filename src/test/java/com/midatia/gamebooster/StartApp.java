package com.midatia.gamebooster;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.midatia.gamebooster.main.MainActivity;
import com.midatia.gamebooster.main.SplashPage;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: launches SplashPage as Android would, follows it to the screen it
 * opens and prints what that screen shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        SplashPage splash = Robolectric.buildActivity(SplashPage.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        TabLayout tabs = main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
        }
    }
}
