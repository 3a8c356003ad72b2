/*
 * Exercises the Root tab's two mode switches through the reward dialog, the services they start
 * and the Stop action in the mode notification. Turning a mode on first records it as pending and
 * shows the reward dialog. Watching turns the switch on, starts the root boost and booster
 * services, posts notifications and raises the main thread's priority. Switching mode restarts the
 * boost service with the other mode, and Stop from the notification clears the notifications, the
 * mode and the priority.
 */
package com.midatia.gamebooster.rootbooster;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.Switch;

import androidx.viewpager.widget.ViewPager;

import com.midatia.gamebooster.AppTestBase;
import com.midatia.gamebooster.R;
import com.midatia.gamebooster.main.MainActivity;
import com.midatia.gamebooster.notification.DisableModeHelperActivity;
import com.midatia.gamebooster.util.SettingsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Root tab's boost modes, unlocked by the rewarded ad, and their Stop action. */
public class RootBoostFragmentTest extends AppTestBase {

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private String notificationText(int id) {
        return notifications().getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * On Android the main thread's id equals the process id, so this reads the main thread's
     * priority.
     */
    private static int mainThreadPriority() {
        return Process.getThreadPriority(Process.myPid());
    }

    /** Creates the next service of this type that the app started; repeat starts of one running are passed. */
    private <T extends Service> ServiceController<T> startNext(Class<T> type) {
        Intent started;
        do {
            // Each call removes one intent from the queue of started services, so skipped intents
            // are gone for later calls.
            started = shadowOf(app()).getNextStartedService();
        } while (!type.getName().equals(started.getComponent().getClassName()));
        return Robolectric.buildService(type, started).create();
    }

    @Test
    public void rewardTurnsAModeOnThenStopTurnsItOff() {
        // The host's pid is 0, which Process would read as the calling thread: give it a real one.
        ShadowProcess.setPid(4242);
        MainActivity main = launchMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Switch gaming = main.findViewById(R.id.rootModeSwitch);
        Switch benchmark = main.findViewById(R.id.rootModeSwitch2);
        SettingsPreferences settings = new SettingsPreferences(app());

        // Checking a mode before the reward leaves the switch off, and stores the mode under
        // "currentmod" until the ad is watched.
        gaming.setChecked(true);
        assertFalse(gaming.isChecked());
        assertEquals("root1", settings.getString("currentmod", null));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());

        // The watch button grants the reward, which turns the stored mode on and leaves the other
        // switch off.
        reward.findViewById(R.id.btn_watch).performClick();
        assertTrue(gaming.isChecked());
        assertFalse(benchmark.isChecked());
        ServiceController<RootBoostService> gamingService = startNext(RootBoostService.class);
        assertEquals(1, settings.getCurrentMode());
        // Notification 213 carries the mode's text, while the mode's own notification uses id 1
        // for gaming and 2 for benchmark.
        assertEquals("GAMING MODE ACTIVE - Smart Boost running", notificationText(213));
        assertEquals(app().getString(R.string.high_mode), notificationText(1));
        BoosterService booster = startNext(BoosterService.class).get();
        // Gaming mode should bring the main thread to THREAD_PRIORITY_DISPLAY.
        waitFor("display priority", () -> mainThreadPriority() == Process.THREAD_PRIORITY_DISPLAY);

        // Switching modes stops the running service and starts it again with the other flag.
        benchmark.setChecked(true);
        assertFalse(gaming.isChecked());
        assertEquals(RootBoostService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // The stopped service is destroyed by hand so that its teardown runs before the new one is
        // created.
        gamingService.destroy();
        ServiceController<RootBoostService> benchmarkService = startNext(RootBoostService.class);
        assertEquals(2, settings.getCurrentMode());
        assertEquals("BENCHMARK MODE - All CPU cores active", notificationText(213));
        assertEquals(app().getString(R.string.ultra_mode), notificationText(2));
        // Only two remain, 213 and the benchmark one, so the gaming notification (id 1) was
        // removed.
        assertEquals(2, notifications().size());
        // The first watch loop may have seen mode 0 between the two services and ended.
        BoosterService benchmarkBooster = startNext(BoosterService.class).get();
        // Benchmark mode should raise the main thread further, to URGENT_DISPLAY.
        waitFor("urgent display priority", () -> mainThreadPriority() == Process.THREAD_PRIORITY_URGENT_DISPLAY);

        Notification.Action stop = notifications().getNotification(2).actions[0];
        assertEquals(app().getString(R.string.stop), stop.title.toString());
        // The saved intent is the one inside the action's PendingIntent, so the helper activity
        // can be built from it directly.
        Intent stopIntent = shadowOf(stop.actionIntent).getSavedIntent();
        assertEquals(DisableModeHelperActivity.class.getName(), stopIntent.getComponent().getClassName());
        // The helper screen finishes during create, and idling the looper then lets its stop
        // request reach the service.
        assertTrue(Robolectric.buildActivity(DisableModeHelperActivity.class, stopIntent).create().get().isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(benchmarkService.get()).isStoppedBySelf());
        benchmarkService.destroy();
        assertEquals(0, notifications().size());
        assertEquals(0, settings.getCurrentMode());
        // Both booster services, not only the latest, must stop themselves once the mode is 0, and
        // the priority must go back to the default.
        waitFor("the boost to stop itself", () -> shadowOf(booster).isStoppedBySelf() && shadowOf(benchmarkBooster).isStoppedBySelf());
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, mainThreadPriority());
    }

    @Test
    public void notSupportedTextOpensItsDialog() {
        MainActivity main = launchMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // The "not supported" text on the Root tab opens an AlertDialog titled "Benchmark Mode".
        main.findViewById(R.id.not_support).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Benchmark Mode", shadowOf(dialog).getTitle().toString());
    }
}
