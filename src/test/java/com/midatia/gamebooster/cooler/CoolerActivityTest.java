/*
 * Drives the Cooler screen through Robolectric in two cases. Without usage data it shows a toast,
 * opens the usage-access settings and finishes. With one app in the usage stats and a running
 * task, and another app running a service, it must name the service's app, kill it in the
 * background, show the complete panel and close on OK.
 */
package com.midatia.gamebooster.cooler;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midatia.gamebooster.AppTestBase;
import com.midatia.gamebooster.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Cooler screen. */
public class CoolerActivityTest extends AppTestBase {

    @Test
    public void withoutUsageAccessAsksForItAndCloses() {
        // No usage stats are added here, so the screen takes the path for missing usage access as
        // soon as setup ends.
        CoolerActivity cooler = Robolectric.buildActivity(CoolerActivity.class).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("To continue;"));
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(cooler).getNextStartedActivity().getAction());
        assertTrue(cooler.isFinishing());
    }

    @Test
    public void namesAndKillsRunningTasksAndServices() {
        install("com.example.game", "Game", 0);
        install("com.example.music", "Music", 0);
        // Stamps from 0 to Long.MAX_VALUE put the game's usage inside any time window the screen
        // queries, so the game counts as recently used.
        shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.game")
                        .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).build());
        ShadowActivityManager activityManager = shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName("com.example.game", "com.example.game.Main");
        // The game is a running task and the music app a running service, so each path has exactly
        // one entry.
        activityManager.setTasks(Collections.singletonList(task));
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName("com.example.music", "com.example.music.Player");
        activityManager.setServices(Collections.singletonList(service));

        CoolerActivity cooler = Robolectric.buildActivity(CoolerActivity.class).setup().get();
        View complete = cooler.findViewById(R.id.complete_cooling_layout);
        // The complete panel is awaited rather than checked at once, and the snow layout is
        // expected gone by then.
        waitFor("the complete panel", () -> complete.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cooler.findViewById(R.id.snow_layout).getVisibility());
        assertEquals("Music", ((TextView) cooler.findViewById(R.id.cleaning_app_name)).getText().toString());
        // The activity manager shadow records the last package passed to killBackgroundProcesses,
        // so this shows that the music app was the one killed.
        assertEquals("com.example.music", activityManager.getBackgroundPackage());

        // Pressing OK shows the success toast and finishes the screen.
        cooler.findViewById(R.id.ok_cool).performClick();
        assertEquals("CPU Cooler Successful!", ShadowToast.getTextOfLatestToast());
        assertTrue(cooler.isFinishing());
    }
}
