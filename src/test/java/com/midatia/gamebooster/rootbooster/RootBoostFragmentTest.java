package com.midatia.gamebooster.rootbooster;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import androidx.viewpager.widget.ViewPager;

import com.midatia.gamebooster.AppTestBase;
import com.midatia.gamebooster.R;
import com.midatia.gamebooster.main.MainActivity;
import com.midatia.gamebooster.util.SettingsPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the Root tab's modes, unlocked by the rewarded ad. */
public class RootBoostFragmentTest extends AppTestBase {

    private String modeNotificationText(Intent started) {
        ServiceController<RootBoostService> service = Robolectric.buildService(RootBoostService.class, started).create();
        Notification notification = notifications().getNotification(213);
        service.destroy();
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void rewardUnlocksTheChosenModeAndItsService() {
        MainActivity main = launchMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Switch gaming = main.findViewById(R.id.rootModeSwitch);
        Switch benchmark = main.findViewById(R.id.rootModeSwitch2);
        SettingsPreferences settings = new SettingsPreferences(app());

        gaming.setChecked(true);
        assertFalse(gaming.isChecked());
        assertEquals("root1", settings.getString("currentmod", null));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());

        reward.findViewById(R.id.btn_watch).performClick();
        assertTrue(gaming.isChecked());
        assertFalse(benchmark.isChecked());
        assertTrue(settings.getBoolean("root1", false));
        assertFalse(settings.getBoolean("root2", true));
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(RootBoostService.class.getName(), started.getComponent().getClassName());
        assertEquals("GAMING MODE ACTIVE - Smart Boost running", modeNotificationText(started));
        assertNull(notifications().getNotification(213));
        assertFalse(settings.getBoolean("root1", true));

        benchmark.setChecked(true);
        assertFalse(gaming.isChecked());
        assertEquals(RootBoostService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertTrue(settings.getBoolean("root2", false));
        assertEquals("BENCHMARK MODE - All CPU cores active", modeNotificationText(started));

        benchmark.setChecked(false);
        assertEquals(RootBoostService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertFalse(settings.getBoolean("root2", true));
    }

    @Test
    public void notSupportedTextOpensItsDialog() {
        MainActivity main = launchMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.not_support).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Benchmark Mode", shadowOf(dialog).getTitle().toString());
    }
}
