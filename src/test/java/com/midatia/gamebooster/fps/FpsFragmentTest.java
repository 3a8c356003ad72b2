/*
 * Runs the FPS tab in Robolectric: its two overlay switches, the ping theme editor, the info
 * dialogs and the Gfx Tool launch. Each switch starts its service only when overlays may be drawn;
 * otherwise it opens the overlay settings for this package and unchecks itself. Services are built
 * by hand from the intents the app started, and the overlay helper reads the last view each one
 * added to the window manager. The FPS test steps the clock frame by frame, and the ping test
 * checks that the applied size and color reach the overlay.
 */
package com.midatia.gamebooster.fps;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.midatia.gamebooster.AppTestBase;
import com.midatia.gamebooster.GfxTool;
import com.midatia.gamebooster.PingService;
import com.midatia.gamebooster.R;
import com.midatia.gamebooster.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The FPS tab: the FPS and ping overlays, the ping theme, the info dialogs and the Gfx Tool. */
public class FpsFragmentTest extends AppTestBase {

    /**
     * Takes the last view added, which is the service's most recent overlay, and casts it to
     * TextView.
     */
    private static TextView overlayOf(Service service) {
        ShadowWindowManagerImpl windowManager = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windowManager.getViews();
        return (TextView) views.get(views.size() - 1);
    }

    @Test
    public void fpsSwitchRunsTheOverlayService() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = launchMain();
        // A frame comes each time the clock moves on, as on a device, rather than all at once.
        ShadowChoreographer.setPaused(true);
        Switch fpsSwitch = main.findViewById(R.id.fps_switch);
        fpsSwitch.setChecked(true);
        // The switch itself does not create the service; the test takes the intent it started and
        // builds the service from it.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(FpsService.class.getName(), started.getComponent().getClassName());
        assertTrue(new PrefsHelper(app()).getBoolean(FpsKeys.statusKey, false));

        // Start id 1 runs onStartCommand once, after which the service must show its foreground
        // notification with the FPS title.
        ServiceController<FpsService> service = Robolectric.buildService(FpsService.class, started).create().startCommand(0, 1);
        assertEquals(app().getString(R.string.fps_noti_title),
                shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.title"));
        TextView overlay = overlayOf(service.get());
        assertEquals("Waiting...", overlay.getText().toString());
        // 40 steps of 16 ms advance the clock by 640 ms, roughly 40 frames, before the meter text
        // is read.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // The text must be one decimal place followed by "fps", such as "59.8fps".
        assertTrue(overlay.getText().toString(), overlay.getText().toString().matches("\\d+\\.\\dfps"));

        // Unchecking asks the app to stop the service, but the controller must be destroyed by
        // hand to run onDestroy.
        fpsSwitch.setChecked(false);
        assertEquals(FpsService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertFalse(new PrefsHelper(app()).getBoolean(FpsKeys.statusKey, true));
        // The meter stops with the service.
        overlay.setText("");
        // After destroy, another 640 ms of frames must leave the cleared text untouched, showing
        // that the frame callback is gone.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals("", overlay.getText().toString());
    }

    @Test
    public void withoutOverlayPermissionSwitchesOpenItsSettings() {
        // Each switch should open the overlay permission screen and end unchecked, with no service
        // started.
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity main = launchMain();
        Switch fpsSwitch = main.findViewById(R.id.fps_switch);
        fpsSwitch.setChecked(true);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The settings intent is aimed at this app through a "package:" URI.
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
        assertFalse(fpsSwitch.isChecked());
        assertEquals(null, shadowOf(app()).getNextStartedService());

        SwitchCompat pingSwitch = main.findViewById(R.id.swtch_png_montor);
        pingSwitch.setChecked(true);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(pingSwitch.isChecked());
    }

    @Test
    public void pingMonitorUsesTheAppliedTheme() {
        ShadowSettings.setCanDrawOverlays(true);
        PrefsHelper prefs = new PrefsHelper(app());
        // A color saved before launch stands for one applied earlier.
        prefs.putString("CURRENT_PING_THEME_COLOR", "#009688");
        MainActivity main = launchMain();
        SeekBar size = main.findViewById(R.id.textsize_current_seekbar_ping);
        TextView sizeText = main.findViewById(R.id.textsize_current_text_ping);
        // The size label starts at 14 sp when no size was saved, and follows the seek bar as it
        // moves.
        assertEquals("14 sp", sizeText.getText().toString());
        size.setProgress(20);
        assertEquals("20 sp", sizeText.getText().toString());
        // Applying only a new size keeps the color applied before.
        main.findViewById(R.id.apply_theme_ping).performClick();
        assertEquals("#009688", prefs.getString("CURRENT_PING_THEME_COLOR", null));
        // The p6 swatch only previews its color; nothing is stored until apply is pressed again.
        main.findViewById(R.id.p6).performClick();
        assertEquals(Color.parseColor("#2196f3"), ((ColorDrawable) main.findViewById(R.id.currnet_color_ping).getBackground()).getColor());
        main.findViewById(R.id.apply_theme_ping).performClick();
        assertEquals(20, prefs.getInt("CURRENT_PING_THEME_TEXT_SIZE", 0));
        assertEquals("#2196f3", prefs.getString("CURRENT_PING_THEME_COLOR", null));

        SwitchCompat pingSwitch = main.findViewById(R.id.swtch_png_montor);
        pingSwitch.setChecked(true);
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(PingService.class.getName(), started.getComponent().getClassName());
        // The service is only created, not started with a command, and the overlay already carries
        // the theme.
        ServiceController<PingService> service = Robolectric.buildService(PingService.class, started).create();
        TextView overlay = overlayOf(service.get());
        // Text size is in pixels: 20 sp times the scaled density, within 0.01.
        assertEquals(20 * app().getResources().getDisplayMetrics().scaledDensity, overlay.getTextSize(), 0.01);
        assertEquals(Color.parseColor("#2196f3"), overlay.getCurrentTextColor());
        // A reading is awaited, a whole number followed by " ms".
        waitFor("a ping", () -> overlay.getText().toString().matches("\\d+ ms"));

        pingSwitch.setChecked(false);
        assertEquals(PingService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // Turning the switch off clears the saved running flag along with stopping the service.
        assertFalse(prefs.getBoolean("PING_STATUS_MNTR", true));
        service.destroy();
    }

    @Test
    public void infoDialogsAndGfxTool() {
        // No overlay permission is set, since neither dialog nor the Gfx Tool needs one.
        MainActivity main = launchMain();
        main.findViewById(R.id.popup_dialog).performClick();
        Dialog fpsInfo = ShadowDialog.getLatestDialog();
        assertTrue(fpsInfo.isShowing());
        fpsInfo.findViewById(R.id.btn_cancel).performClick();
        assertFalse(fpsInfo.isShowing());

        main.findViewById(R.id.popup_gfx).performClick();
        AlertDialog gfxInfo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(gfxInfo.isShowing());
        // The Gfx info dialog is an AlertDialog with a negative button.
        assertNotNull(gfxInfo.getButton(AlertDialog.BUTTON_NEGATIVE));

        main.findViewById(R.id.gfxtool).performClick();
        Intent gfx = shadowOf(main).getNextStartedActivity();
        assertEquals(GfxTool.class.getName(), gfx.getComponent().getClassName());
        // Setting up the Gfx Tool screen from the started intent checks only that it starts
        // without throwing.
        Robolectric.buildActivity(GfxTool.class, gfx).setup();
    }
}
