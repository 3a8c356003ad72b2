/*
 * Checks that the Home tab opens the battery details screen and that the screen fills its fields
 * from ACTION_BATTERY_CHANGED broadcasts. The first broadcast is sticky, so the screen reads it
 * when it registers. A later plain broadcast must update health, plug and status in place. The
 * battery helper builds each broadcast from four varying values and three fixed ones.
 */
package com.midatia.gamebooster.energy;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.midatia.gamebooster.AppTestBase;
import com.midatia.gamebooster.R;
import com.midatia.gamebooster.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.itangqi.waveloadingview.WaveLoadingView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The battery details screen, opened from the Home tab's battery level. */
public class BatteryDetailsActivityTest extends AppTestBase {

    /**
     * Technology, temperature and voltage stay fixed, so only the four arguments vary between the
     * two broadcasts.
     */
    private static Intent battery(int level, int health, int plugged, int status) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_HEALTH, health);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // Temperature is in tenths of a degree, so 367 shows as "36 °C" after integer division by
        // 10.
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 367);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 4100);
        return intent;
    }

    @Test
    public void waveRisesToTheLevelAndDetailsFollowTheBroadcast() {
        // Sending it sticky before launch lets a receiver registered later get it at once.
        app().sendStickyBroadcast(battery(6, BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_PLUGGED_USB,
                BatteryManager.BATTERY_STATUS_CHARGING));
        MainActivity main = launchMain();
        // Both the battery level and the b_voltage view start the details screen, and the intent
        // from the second starts the screen under test.
        main.findViewById(R.id.pbvoltage2).performClick();
        assertEquals(BatteryDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.b_voltage).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        BatteryDetailsActivity details = Robolectric.buildActivity(BatteryDetailsActivity.class, opened).setup().get();
        // Idling the main looper runs the posted work and delivers the sticky broadcast before the
        // wave is read.
        shadowOf(Looper.getMainLooper()).idle();
        WaveLoadingView wave = details.findViewById(R.id.waveLoadingView);
        // The wave is awaited until its progress equals the level of 6, not read once.
        waitFor("the wave to reach the level", () -> wave.getProgressValue() == 6);
        assertEquals("GOOD", text(details, R.id.health));
        assertEquals("USB", text(details, R.id.plugged));
        assertEquals("CHARGING", text(details, R.id.status));
        assertEquals("Li-ion", text(details, R.id.tech));
        assertEquals("36 °C", text(details, R.id.temp));
        assertEquals("4100 mV", text(details, R.id.voltage));

        // The level stays 6, so only health, plug type and status change on screen.
        app().sendBroadcast(battery(6, BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryManager.BATTERY_PLUGGED_WIRELESS,
                BatteryManager.BATTERY_STATUS_FULL));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OVER HEAT", text(details, R.id.health));
        // The screen shows wireless charging as "UNKNOWN".
        assertEquals("UNKNOWN", text(details, R.id.plugged));
        assertEquals("FULL", text(details, R.id.status));
    }
}
