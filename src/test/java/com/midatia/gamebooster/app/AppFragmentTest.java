/*
 * Robolectric tests of the Home tab, driven through the real main screen. Helpers read the grid
 * labels and tap a row by label. Fake installed apps, memory figures, battery broadcasts and
 * network state are set up before or after launch. Background work reaches the view later, so
 * these tests use waitFor until the result appears. The expected numbers follow from the inputs:
 * 75 for the RAM gauge, and the battery and ping steps from banded thresholds.
 */
package com.midatia.gamebooster.app;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midatia.gamebooster.App;
import com.midatia.gamebooster.AppTestBase;
import com.midatia.gamebooster.R;
import com.midatia.gamebooster.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import kr.co.prnd.StepProgressBar;
import rx.subjects.Subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab: the app grid, RAM gauge, battery, ping and Auto Boost. */
public class AppFragmentTest extends AppTestBase {

    /**
     * Reads only the rows that are currently laid out as children, not every item in the adapter.
     */
    private List<String> gridLabels(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.appRecyclerView);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.appName)).getText().toString());
        }
        return labels;
    }

    /**
     * Clicks the appItem view of the first row whose label matches; a missing label fails the
     * test.
     */
    private void tapApp(MainActivity main, String label) {
        RecyclerView grid = main.findViewById(R.id.appRecyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.appName)).getText().toString().equals(label)) {
                grid.getChildAt(i).findViewById(R.id.appItem).performClick();
                return;
            }
        }
        throw new AssertionError(label + " is not in the grid");
    }

    @Test
    public void gridListsInstalledNonSystemApps() {
        install("com.example.alpha", "Alpha", 0);
        install("com.example.beta", "Beta", 0);
        // FLAG_SYSTEM marks this app as a system app, and the grid must leave it out.
        install("com.example.system", "SystemApp", ApplicationInfo.FLAG_SYSTEM);
        List<String> labels = gridLabels(launchMain());
        assertTrue(labels.toString(), labels.contains("Alpha"));
        assertTrue(labels.toString(), labels.contains("Beta"));
        assertFalse(labels.toString(), labels.contains("SystemApp"));
    }

    @Test
    public void tapBoostsAndLaunchesTheApp() {
        install("com.example.alpha", "Alpha", 0);
        install("com.example.beta", "Beta", 0);
        // Only Alpha gets a launcher activity, so Beta has no launch intent, and tapping it shows
        // the boost error.
        ComponentName alphaMain = new ComponentName("com.example.alpha", "com.example.alpha.Main");
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.addActivityIfNotPresent(alphaMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(alphaMain, launcher);
        MainActivity main = launchMain();
        // A tap is acted on only once something observes the event bus, so the test waits for that
        // subscription before tapping.
        waitFor("the presenter's subscription", () -> ((Subject<?, ?>) App.getComponent().getEventBus().getObservable()).hasObservers());

        tapApp(main, "Alpha");
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(alphaMain, started.getComponent());
        assertEquals("App boosted", ShadowToast.getTextOfLatestToast());
        // A successful boost closes the main screen after starting the chosen app.
        assertTrue(main.isFinishing());

        tapApp(main, "Beta");
        assertEquals(app().getString(R.string.app_boost_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ramGaugeShowsUsedPercentAndSizes() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4000 MiB in total and 1000 MiB free means 3000 MiB used, which is 75 percent.
        memory.totalMem = 4000L * 1048576;
        memory.availMem = 1000L * 1048576;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MainActivity main = launchMain();
        waitFor("the RAM text", () -> !text(main, R.id.net_ram).isEmpty());
        assertEquals("75", text(main, R.id.ram_percent));
        // 3000/1024 = 2.93 and 4000/1024 = 3.906, which rounds to 3.91, so the gauge shows used
        // and total in G.
        assertEquals("2.93G / 3.91G", text(main, R.id.net_ram));
    }

    @Test
    public void formatSizeTakesTheLargestUnitAboveOne() {
        // A unit is chosen only when the value is strictly above 1 in it: 1024 bytes is exactly 1
        // KB, so it stays in Bytes, while 1536 gives 1.50KB.
        assertEquals("1024.00Bytes", AppFragment.formatSize(1024));
        assertEquals("1.50KB", AppFragment.formatSize(1536));
        assertEquals("3.00G", AppFragment.formatSize(3221225472L));
        // 3221225472 is 3·2^30, so 3.00G; 2<<40 is 2·2^40, so 2.00T.
        assertEquals("2.00T", AppFragment.formatSize(2L << 40));
    }

    private void sendBattery(int level, int temperature) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, level);
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
        // The broadcast is sticky like the real battery one, and idling the main looper makes the
        // registered receiver run before the asserts.
        app().sendStickyBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void batteryBroadcastSetsLevelTemperatureAndStep() {
        MainActivity main = launchMain();
        sendBattery(80, 357);
        assertEquals("80%", text(main, R.id.b_voltage));
        assertEquals(80, ((ProgressBar) main.findViewById(R.id.pbvoltage2)).getProgress());
        // The temperature is in tenths of a degree, and integer division drops the fraction: 357
        // becomes 35, not 36.
        assertEquals("35 °C", text(main, R.id.temp));
        StepProgressBar step = main.findViewById(R.id.pbtemp);
        assertEquals(2, step.getStep());

        // Pairs of temperature in tenths and the expected step, placed on both sides of the bands:
        // 25.0° gives 1 but 26.0° gives 2, and 100.0° still gives 4 while 101.0° gives 5.
        int[][] bands = {{250, 1}, {260, 2}, {510, 3}, {760, 4}, {1000, 4}, {1010, 5}};
        for (int[] band : bands) {
            sendBattery(50, band[0]);
            assertEquals(band[0] + " tenths", band[1], step.getStep());
        }
    }

    @Test
    public void pingShowsRoundTripWhenOnline() {
        MainActivity main = launchMain();
        // This is a real network ping, so the exact value is unknown; the test only waits for a
        // whole number of ms.
        waitFor("a ping", () -> text(main, R.id.pingms).matches("\\d+ ms"));
        int ms = Integer.parseInt(text(main, R.id.pingms).split(" ")[0]);
        // Steps go up every 25 ms: 60 ms gives 3, and anything above 100 ms gives 5.
        int expected = ms <= 25 ? 1 : ms <= 50 ? 2 : ms <= 75 ? 3 : ms <= 100 ? 4 : 5;
        assertEquals(expected, ((StepProgressBar) main.findViewById(R.id.pbping)).getStep());
    }

    @Test
    public void pingShowsUnavailableWhenOfflineAndPausesWithTheScreen() throws InterruptedException {
        // A null active network makes the tab treat the device as offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = launchMain();
        waitFor("the offline text", () -> text(main, R.id.pingms).equals("Unavailable"));

        // The first sleep and idle flush any update posted before the pause; then the text is
        // cleared as a marker.
        mainController().pause();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        TextView ping = main.findViewById(R.id.pingms);
        ping.setText("");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The text stays empty through 300 ms of waiting, which shows no ping update runs while
        // the screen is paused.
        assertEquals("", ping.getText().toString());
        mainController().resume();
        // Resuming must restart the checks, so the offline text comes back.
        waitFor("the offline text again", () -> text(main, R.id.pingms).equals("Unavailable"));
    }

    @Test
    public void autoBoostInfoDialogAndSwitchToasts() {
        MainActivity main = launchMain();
        main.findViewById(R.id.boost_dialog).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The info dialog's message is checked by its opening words only.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("It works for all applications"));

        SwitchCompat autoBoost = main.findViewById(R.id.auto_boost);
        autoBoost.setChecked(true);
        // Each change of the switch shows its own toast, checked in both directions.
        assertEquals("--- RUNNING AUTO BOOSTER ---", ShadowToast.getTextOfLatestToast());
        autoBoost.setChecked(false);
        assertEquals("Closed AUTO Booster", ShadowToast.getTextOfLatestToast());
    }
}
