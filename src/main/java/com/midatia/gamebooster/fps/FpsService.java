/*
 * Runs as a foreground service that floats a frame-rate readout over other apps. onCreate adds a
 * bold text view to the window manager as an overlay. It then starts an FpsMeter, hides the
 * meter's own overlay and writes each reading into that view through a listener. onStartCommand
 * puts the service in the foreground with a notification that opens MainActivity. onDestroy stops
 * the meter, removes the overlay and stores false under the FPS status key in shared preferences.
 */
package com.midatia.gamebooster.fps;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build.VERSION;
import android.os.IBinder;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.midatia.gamebooster.main.MainActivity;
import com.midatia.gamebooster.R;

import frame.rate.meter.FpsListener;
import frame.rate.meter.FpsMeter;
import frame.rate.meter.OverlayPosition;

public class FpsService extends Service {
    private TextView fpsTv;
    private WindowManager windowManager;
    private FpsMeter.Builder meter;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate() {
        super.onCreate();
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.fpsTv = new TextView(this);
        this.fpsTv.setTextSize(18.0f);
        // Placeholder shown until the meter's first callback replaces it.
        this.fpsTv.setText("Waiting...");
        this.fpsTv.setTypeface(null, Typeface.BOLD);
        this.fpsTv.setTextColor(Color.parseColor("#F73829"));
        LayoutParams tl = new LayoutParams();
        tl.width = -2;
        tl.height = -2;
        // From API 26, views drawn over other apps must use the application-overlay window type;
        // older releases use the system-error type here.
        int topType = VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        tl = new LayoutParams(-2, -2, topType, 1024, -3);
        tl.flags = 524288;
        tl.flags = 312;
        tl.format = -3;
        tl.gravity = 53;
        // Offsets from the edges chosen by gravity, in pixels.
        tl.x = 20;
        tl.y = 40;
        LayoutParams zl = new LayoutParams();
        zl.width = -2;
        zl.height = -2;
        int botType = VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        zl = new LayoutParams(-2, -2, botType, 1024, -3);
        zl.flags = 524288;
        zl.flags = 312;
        zl.format = -3;
        zl.gravity = 51;
        zl.x = 20;
        zl.y = 40;
        // Adding the view needs the draw-over-other-apps permission; without it addView throws and
        // the service fails in onCreate.
        this.windowManager.addView(this.fpsTv, tl);
        this.meter = FpsMeter.create(getApplication());
        meter.setPosition(OverlayPosition.BOTTOM_RIGHT);
        meter.setInterval(250);
        meter.setColor(Color.WHITE);
        meter.setTextSize(14.0f);
        meter.setAlpha(0.5f);
        // With the library's overlay hidden, readings reach the screen only through the listener
        // below.
        meter.hideOverlay();
        // The measured rate is shown in the service's own overlay text view.
        meter.setListener(new FpsListener() {
            @Override
            public void onFpsUpdate(double fps) {
                // Formats with one decimal in the default locale, so 59.94 shows as 59.9fps.
                FpsService.this.fpsTv.setText(String.format("%.1f", fps) + "fps");
            }
        });
        meter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.meter.stop();
        this.windowManager.removeView(this.fpsTv);
        // Writes false under the status key after the overlay is removed, so the stored state
        // shows the service has stopped.
        new PrefsHelper(this).putBoolean(FpsKeys.statusKey, false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent fpsIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, fpsIntent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.drawable.ic_stat_my_logo_1);
        builder.setContentIntent(pendingIntent);
        builder.setColor(Color.parseColor("#F73829"));
        builder.setContentTitle(getString(R.string.fps_noti_title));
        builder.setSound(null);
        builder.setContentText(getString(R.string.fps_service_running));
        Notification notification = builder.build();
        // From API 26, a notification needs a channel, so the notification is rebuilt on
        // "serv_id_22".
        if (VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("serv_id_22", "app_service_fps_gamezone", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("GamesGO - FPS");
            ((NotificationManager) getSystemService("notification")).createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(this, "serv_id_22").setContentTitle(getString(R.string.fps_noti_title)).setContentText(getString(R.string.fps_service_running)).setSmallIcon(R.drawable.ic_stat_my_logo_1).setColor(Color.parseColor("#F73829")).setSound(null).setContentIntent(pendingIntent).build();
        }
        // Each start command reuses id 121, so repeated starts update one notification instead of
        // adding more.
        startForeground(121, notification);
        // The system restarts the service after killing it, with a null intent.
        return START_STICKY;
    }
}
