/*
 * Posts or clears the boost-mode notification. Modes 1 and 2 first cancel every notification the
 * app has shown, then post one with a title from resources, the mode text and a Stop action. Mode
 * 0 only cancels. The Stop action opens DisableModeHelperActivity, which calls back here with mode
 * 0, so the two classes form the turn-off path.
 */
package com.midatia.gamebooster.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.midatia.gamebooster.R;
import com.midatia.gamebooster.main.SplashPage;

public class BoostNotifier {

    private NotificationManager notificationManager;
    private Context context;

    public BoostNotifier(Context context){
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * Values other than 0, 1 and 2 skip every case, cancel nothing and still post, with empty text
     * and the value itself as the id.
     */
    public void showMode(int mode){

        String notificationTitle = context.getString(R.string.notification_title);
        String notification = "";
        switch (mode){
            case 1:
                notification = context.getString(R.string.high_mode);
                notificationManager.cancelAll();
                break;
            case 2:
                notification = context.getString(R.string.ultra_mode);
                notificationManager.cancelAll();
                break;
            case 0:
                notificationManager.cancelAll();
                break;
            default:
                break;
        }

        if(mode != 0){

            PendingIntent pIntent = PendingIntent.getActivity(context,
                    0, new Intent(context, SplashPage.class), 0);



            // Channels exist only from API 26. Creating an existing channel id again does not add
            // a second channel, so repeating it on each call keeps a single tag21 channel.
            if(Build.VERSION.SDK_INT >= 26){
                CharSequence name = "chgb";
                String description = "Gb ch1";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel = new NotificationChannel("tag21", name, importance);
                channel.setDescription(description);
                // Register the channel with the system
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "tag21")
                    .setContentTitle(notificationTitle)

                    .setContentText(notification);

            builder.setAutoCancel(true);
            builder.setChannelId("tag21");
            builder.setSound(null);
            builder.setContentIntent(pIntent);
            builder.setSmallIcon(R.drawable.ic_stat_my_logo_1);
            builder.setShowWhen(true);

            String buttonContent = context.getString(R.string.stop);

            // Request code 1 keeps this PendingIntent apart from the content intent's code 0, and
            // FLAG_UPDATE_CURRENT reuses one already pending.
            PendingIntent stopPI = PendingIntent.getActivity(context, 1, new Intent(context,DisableModeHelperActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);


            builder.addAction(R.drawable.ic_clear_black_24dp, buttonContent, stopPI);
            builder.setColor(Color.parseColor("#D50000"));


            builder.setOnlyAlertOnce(true);

            Notification note = builder.build();

            // The id is the mode itself, for example 2 for ultra mode. RootBoostService posts its
            // own notification under 213, so the two never share an id.
            notificationManager.notify(mode, note);
        }

    }
}
