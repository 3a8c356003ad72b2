/*
 * Robolectric tests of the Boost screen in two states. Without usage-access data it must ask for
 * permission while still filling in the device model text. With usage stats present, it must pick
 * the recently used app and kill its background processes. Apps signed like the "android" package
 * are skipped. Tapping OK toasts and closes the screen, and after destruction its animation timer
 * must stop.
 */
package com.midatia.gamebooster.boost;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.midatia.gamebooster.AppTestBase;
import com.midatia.gamebooster.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Boost screen. */
public class BoostActivityTest extends AppTestBase {

    /**
     * Adds the usage record to both the daily and the best interval, spanning all of time, so the
     * app counts as recently used whichever interval the screen queries.
     */
    private void installUsed(String packageName, String label, String signature) {
        install(packageName, label, 0, new Signature(signature));
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE));
        for (int interval : new int[]{UsageStatsManager.INTERVAL_DAILY, UsageStatsManager.INTERVAL_BEST}) {
            usage.addUsageStats(interval, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(packageName).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE).build());
        }
    }

    @Test
    public void withoutUsageAccessAsksForIt() {
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class).setup().get();
        // With no usage data the screen shows the permission toast and opens the usage access
        // settings.
        assertEquals(app().getString(R.string.give_perm), ShadowToast.getTextOfLatestToast());
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(boost).getNextStartedActivity().getAction());
        assertTrue(((TextView) boost.findViewById(R.id.quantity_text)).getText().toString().startsWith("Model: "));
    }

    @Test
    public void withUsageAccessNamesAndKillsRecentAppsButPlatformOnes() throws InterruptedException {
        installUsed("com.example.game", "Game", "bbbb");
        // "Platform" shares the "android" package's signature, so it counts as platform and is
        // never named or killed; only Game, with another signature, is.
        installUsed("android", "Android System", "aaaa");
        installUsed("com.example.platform", "Platform", "aaaa");
        ActivityController<BoostActivity> controller = Robolectric.buildActivity(BoostActivity.class).setup();
        BoostActivity boost = controller.get();
        View success = boost.findViewById(R.id.boost_success_layout);
        waitFor("the success panel", () -> success.getVisibility() == View.VISIBLE);
        assertEquals("Game", ((TextView) boost.findViewById(R.id.cleaning_app)).getText().toString());
        // The shadow records the last package passed for a background kill, which must be Game.
        assertEquals("com.example.game", shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

        boost.findViewById(R.id.ok_boost).performClick();
        assertEquals("Optimization Successful!", ShadowToast.getTextOfLatestToast());
        // The OK button both toasts and finishes the screen.
        assertTrue(boost.isFinishing());

        // Once the screen is gone, the detective's timer starts no more moves.
        controller.pause().stop().destroy();
        // A sleep and idle flush anything already queued before the animations are cleared.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowView detective = shadowOf((View) boost.findViewById(R.id.detective));
        detective.clearAnimations();
        // Waits over a second so that any timer still running would have queued another move,
        // which the next assert would then see.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, detective.getAnimations().size());
    }
}
