/*
 * Turns the stored root flags into a running boost. onCreate maps root1 to mode 1 and root2 to
 * mode 2, otherwise 0, and stores that mode. It posts the mode notification through BoostNotifier,
 * starts BoosterService to keep the mode applied, and posts its own ongoing notification under id
 * 213. onDestroy reverses these steps: it stores mode 0 and removes both notifications.
 */
package com.midatia.gamebooster.rootbooster;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.midatia.gamebooster.R;
import com.midatia.gamebooster.notification.BoostNotifier;
import com.midatia.gamebooster.util.SettingsPreferences;
import com.midatia.gamebooster.main.SplashPage;

/**
 * Shows the root boost notification and runs the chosen boost mode until stopped, also by the
 * mode notification's Stop action.
 */
public class RootBoostService extends Service {

    private NotificationManager notificationManager;

    SettingsPreferences settings;

    /**
     * Registered in onCreate and unregistered in onDestroy. Its stopSelf leads to onDestroy, which
     * does the cleanup.
     */
    private final BroadcastReceiver clearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        settings = new SettingsPreferences(this);

        String notificationTitle = getString(R.string.notification_title);
        String notification = "";
        int mode = 0;
        // root1 is checked first, so mode 1 wins if both flags are true. With neither flag set,
        // mode 0 is stored and showMode(0) only cancels. BoosterService still starts, then stops
        // itself on its first poll.
        if(settings.getBoolean("root1",false)){
            notification = "GAMING MODE ACTIVE - Smart Boost running";
            mode = 1;
        } else if (settings.getBoolean("root2", false)){
            notification = "BENCHMARK MODE - All CPU cores active";
            mode = 2;
        }
        settings.setCurrentMode(mode);
        // showMode cancels all notifications first, so it runs before 213 is posted.
        new BoostNotifier(this).showMode(mode);
        // The mode is stored above before this start, so the first poll of BoosterService sees the
        // new mode rather than an older 0 that would stop it.
        startService(new Intent(this, BoosterService.class));
        registerReceiver(clearReceiver, new IntentFilter("com.gameboost.cglrbkyrk.CLEAR_ACTION"));

        PendingIntent pIntent = PendingIntent.getActivity(this,
                0, new Intent(this, SplashPage.class), 0);



        if(Build.VERSION.SDK_INT >= 26){
            CharSequence name = "chgb";
            String description = "Gb ch1";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel("tag21", name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "tag21")
                .setContentTitle(notificationTitle)

                .setContentText(notification);

        // Ongoing and not auto-cancelled, so the notification stays until onDestroy cancels id
        // 213.
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setChannelId("tag21");
        builder.setSound(null);
        builder.setContentIntent(pIntent);
        builder.setSmallIcon(R.drawable.ic_stat_my_logo_1);

        builder.setColor(Color.parseColor("#D50000"));


        Notification note = builder.build();
        notificationManager.notify(213, note);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
    }

    /**
     * Stores mode 0, which stops BoosterService, and leaves the root flags alone: when switching
     * modes this runs after the next mode's flag is set. RootBoostFragment clears stale flags on
     * creation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(clearReceiver);
        // BoosterService's thread reads this 0 on its next poll, after at most one 150 ms sleep,
        // and stops itself.
        settings.setCurrentMode(0);
        new BoostNotifier(this).showMode(0);
        notificationManager.cancel(213);
        stopSelf();
    }

}
