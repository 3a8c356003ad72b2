package com.midatia.gamebooster.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.midatia.gamebooster.AppTestBase;
import com.midatia.gamebooster.R;
import com.midatia.gamebooster.rootbooster.BoosterService;
import com.midatia.gamebooster.util.SettingsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: boost modes, their notification and its Stop action. */
public class BoostModeTest extends AppTestBase {

    private static int mainThreadPriority() {
        return Process.getThreadPriority(Process.myPid());
    }

    @Test
    public void serviceAppliesTheStoredModeUntilStopTurnsItOff() {
        // The host's pid is 0, which Process would read as the calling thread: give it a real one.
        ShadowProcess.setPid(4242);
        SettingsPreferences settings = new SettingsPreferences(app());
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        BoostNotifier notifier = new BoostNotifier(app());
        settings.setCurrentMode(1);
        BoosterService service = Robolectric.buildService(BoosterService.class).create().get();
        waitFor("display priority", () -> mainThreadPriority() == Process.THREAD_PRIORITY_DISPLAY);
        notifier.showMode(1);
        assertEquals(app().getString(R.string.high_mode),
                notifications.getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        settings.setCurrentMode(2);
        waitFor("urgent display priority", () -> mainThreadPriority() == Process.THREAD_PRIORITY_URGENT_DISPLAY);
        notifier.showMode(2);
        assertEquals(1, notifications.size());
        Notification mode = notifications.getNotification(2);
        assertEquals(app().getString(R.string.ultra_mode), mode.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Notification.Action stop = mode.actions[0];
        assertEquals(app().getString(R.string.stop), stop.title.toString());

        Intent stopIntent = shadowOf(stop.actionIntent).getSavedIntent();
        assertEquals(DisableModeHelperActivity.class.getName(), stopIntent.getComponent().getClassName());
        DisableModeHelperActivity helper = Robolectric.buildActivity(DisableModeHelperActivity.class, stopIntent).create().get();
        assertTrue(helper.isFinishing());
        assertEquals(0, notifications.size());
        assertEquals(0, settings.getCurrentMode());
        waitFor("the service to stop itself", () -> shadowOf(service).isStoppedBySelf());
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, mainThreadPriority());

        notifier.showMode(0);
        assertEquals(0, notifications.size());
    }
}
