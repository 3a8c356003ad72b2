/*
 * Checks the shared helpers as their callers use them. PreferenceStore works on the default
 * preferences and CrosshairPrefs on its own "welcome" file. SettingsPreferences keeps only modes 0
 * to 2 and also stores plain values. EventBus delivers posts made after subscribing, from any
 * thread. The memory helpers read ActivityManager.MemoryInfo, and ProcessKiller kills the packages
 * of running tasks and processes.
 */
package com.midatia.gamebooster.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.midatia.gamebooster.AppTestBase;
import com.midatia.gamebooster.prefs.PreferenceStore;
import com.midatia.gamebooster.prefs2.CrosshairPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The preference helpers, the event bus and the memory helpers, as their callers use them. */
public class HelpersTest extends AppTestBase {

    @Test
    public void preferenceStoreReadsAndWritesTheDefaultPreferences() {
        PreferenceStore store = new PreferenceStore(app());
        // With nothing saved, the given default of 14 comes back.
        assertEquals(14, store.getInt("CURRENT_PING_THEME_TEXT_SIZE", 14));
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putInt("CURRENT_PING_THEME_TEXT_SIZE", 22).putString("CURRENT_PING_THEME_COLOR", "#009688").commit();
        assertEquals(22, store.getInt("CURRENT_PING_THEME_TEXT_SIZE", 14));
        assertEquals("#009688", store.getString("CURRENT_PING_THEME_COLOR", "#F73829"));
        store.setBoolean("PING_STATUS_MNTR", true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("PING_STATUS_MNTR", false));
    }

    @Test
    public void crosshairPrefsKeepTheirOwnFile() {
        CrosshairPrefs prefs = new CrosshairPrefs(app());
        assertFalse(prefs.isCrosshairEnabled());
        prefs.setCrosshairState(true);
        prefs.setFpsState(true);
        assertTrue(prefs.isCrosshairEnabled());
        SharedPreferences welcome = app().getSharedPreferences("welcome", Context.MODE_PRIVATE);
        assertTrue(welcome.getBoolean("crosshairState", false));
        assertTrue(welcome.getBoolean("FPSState", false));
        // The crosshair flag must not leak into the default preferences.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).contains("crosshairState"));
    }

    @Test
    public void settingsKeepOnlyModesZeroToTwo() {
        SettingsPreferences settings = new SettingsPreferences(app());
        assertEquals(0, settings.getCurrentMode());
        settings.setCurrentMode(2);
        // Out-of-range values 3 and -1 are dropped, so the mode set before, 2, is kept.
        settings.setCurrentMode(3);
        settings.setCurrentMode(-1);
        assertEquals(2, settings.getCurrentMode());
        settings.setCurrentMode(0);
        assertEquals(0, settings.getCurrentMode());
        settings.putString("currentmod", "root2");
        settings.putBoolean("root2", true);
        assertEquals("root2", settings.getString("currentmod", "nope"));
        assertTrue(settings.getBoolean("root2", false));
    }

    @Test
    public void eventBusDeliversOnlyEventsPostedAfterSubscribing() throws InterruptedException {
        EventBus bus = new EventBus();
        // Posted before anyone subscribes, so it must never reach the list.
        bus.post("before");
        List<Object> received = new ArrayList<>();
        bus.getObservable().subscribe(received::add);
        bus.post("main");
        Thread other = new Thread(() -> bus.post("other"));
        other.start();
        // Joining makes sure the post from the other thread has finished before the list is
        // checked.
        other.join();
        assertEquals(2, received.size());
        assertEquals("main", received.get(0));
        assertEquals("other", received.get(1));
    }

    @Test
    public void memoryHelpersReadTheActivityManager() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4096L * 1048576;
        // 5 bytes above 1024 MB, so the MB helpers' truncation shows: 1073741829 bytes still reads
        // as 1024 MB.
        memory.availMem = 1024L * 1048576 + 5;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(1024, MemoryMbHelper.getAvailableMemoryMb(app()));
        assertEquals(4096, MemoryMbHelper.getTotalMemoryMb(app()));
        assertEquals(memory.availMem, MemoryBytesHelper.getAvailableMemoryBytes(app()));
        assertEquals(memory.totalMem, MemoryBytesHelper.getTotalMemoryBytes(app()));
        // A null context gives 0 instead of a value.
        assertEquals(0, MemoryMbHelper.getTotalMemoryMb(null));
        assertEquals(0, MemoryBytesHelper.getAvailableMemoryBytes(null));
        assertEquals(1024, MemoryUtils.getAvailableMemory(app()));
    }

    @Test
    public void processKillerAsksToKillTasksAndProcessesPackages() {
        ShadowActivityManager activityManager = shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Only topActivity is set, and its package must be the one passed to the kill call.
        task.topActivity = new ComponentName("com.example.game", "com.example.game.Main");
        activityManager.setTasks(Collections.singletonList(task));
        ProcessKiller.getInstance().killBackgroundApps(app());
        assertEquals("com.example.game", activityManager.getBackgroundPackage());

        ActivityManager.RunningAppProcessInfo withReason = new ActivityManager.RunningAppProcessInfo();
        withReason.importanceReasonComponent = new ComponentName("com.example.music", "com.example.music.Player");
        // The second process has no reason component, and the last package killed must still be
        // the music one.
        activityManager.setProcesses(Arrays.asList(withReason, new ActivityManager.RunningAppProcessInfo()));
        ProcessKiller.getInstance().killBackgroundApps(app());
        assertEquals("com.example.music", activityManager.getBackgroundPackage());
    }
}
