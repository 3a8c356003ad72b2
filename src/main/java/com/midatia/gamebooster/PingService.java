/*
 * onCreate builds a TextView styled from PreferenceStore and adds it to the window manager as an
 * overlay. It then starts a worker thread that pings, posts the result to the main thread and
 * sleeps. The worker and onDestroy share the running flag: onDestroy clears it and removes the
 * overlay, and the worker checks it before each round. onBind returns null, so the service can be
 * started but not bound.
 */
package com.midatia.gamebooster;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build.VERSION;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.midatia.gamebooster.prefs.PreferenceStore;
import com.stealthcopter.networktools.Ping;

import java.net.UnknownHostException;

/**
 * Shows the ping to google.com, measured once a second, in a small overlay text at the top left,
 * in the text size and colour that the FPS tab's ping theme saved.
 */
public class PingService extends Service {
    private TextView pingTv;
    private WindowManager windowManager;
    /**
     * Tied to the main looper because the TextView may only be changed on the main thread, not on
     * the ping thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the worker thread reads it while onDestroy writes it on the main thread;
     * otherwise the loop might never see the change.
     */
    private volatile boolean running = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceStore prefs = new PreferenceStore(this);
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.pingTv = new TextView(this);
        // Falls back to 14 sp and the red default colour when the FPS tab has never saved a ping
        // theme.
        this.pingTv.setTextSize(prefs.getInt("CURRENT_PING_THEME_TEXT_SIZE", 14));
        this.pingTv.setTextColor(Color.parseColor(prefs.getString("CURRENT_PING_THEME_COLOR", "#F73829")));
        this.pingTv.setTypeface(null, Typeface.BOLD);
        this.pingTv.setText("Waiting...");
        // API 26 and later need TYPE_APPLICATION_OVERLAY for app overlays; older releases use the
        // system error window type.
        int type = VERSION.SDK_INT >= 26 ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_SYSTEM_ERROR;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, type, 312, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 20;
        params.y = 40;
        this.windowManager.addView(this.pingTv, params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each round is one ping with a one-second timeout followed by a one-second sleep,
                // so updates arrive roughly every one to two seconds.
                while (running) {
                    try {
                        Ping ping = Ping.onAddress("google.com");
                        ping.setTimeOutMillis(1000);
                        // "%.0f" rounds the time to whole milliseconds, so for example 23.6 is
                        // shown as "24 ms".
                        final String text = String.format("%.0f ms", ping.doPing().getTimeTaken());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                pingTv.setText(text);
                            }
                        });
                    } catch (UnknownHostException e) {
                        // On an unknown host the label keeps its last text, and the loop still
                        // sleeps before it tries again.
                        e.printStackTrace();
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt ends the thread at once, whatever the running flag says.
                        return;
                    }
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker sees this only when it next checks the flag, after the ping and sleep it is
        // already in.
        running = false;
        this.windowManager.removeView(this.pingTv);
    }
}
