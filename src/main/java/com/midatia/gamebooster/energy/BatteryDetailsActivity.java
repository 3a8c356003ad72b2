/*
 * Shows the battery charge as an animated circular wave and lists health, plug source, status,
 * technology, temperature and voltage. onCreate reads the level once from the sticky battery
 * broadcast. A background thread then raises the wave's progress in steps, posting each update to
 * the main thread through progressHandler. The text details are filled only by batteryReceiver,
 * which onResume registers for battery-change broadcasts and onPause and onStop unregister, so
 * they stay blank until a broadcast arrives while the screen is in front.
 */
package com.midatia.gamebooster.energy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.midatia.gamebooster.R;

import me.itangqi.waveloadingview.WaveLoadingView;

public class BatteryDetailsActivity extends AppCompatActivity {
    /**
     * Charge percentage from the sticky broadcast, or -1 when the level extra is missing; it is
     * also the target the progress thread climbs to.
     */
    int batteryLevel;
    private ImageView backButton;
    /**
     * Progress shown by the wave; the background thread writes it and the main-thread runnables it
     * posts read it.
     */
    private int progressCounter = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it
     * update views on that thread.
     */
    private Handler progressHandler = new Handler();
    private TextView healthView;
    private TextView pluggedView;
    private TextView statusView;
    private TextView techView;
    private TextView tempView;
    private TextView voltageView;
    WaveLoadingView waveView;



    /**
     * Passing a null receiver makes registerReceiver return the last sticky battery-change intent
     * without subscribing, so the level is read once and not kept current; the method sets the
     * field as well as returning it.
     */
    public int readBatteryLevel(Context context) {
        this.batteryLevel = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED")).getIntExtra("level", -1);
        return this.batteryLevel;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_details);
        this.waveView = (WaveLoadingView) findViewById(R.id.waveLoadingView);
        this.waveView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
        this.batteryLevel = readBatteryLevel(getApplicationContext());
        if (this.batteryLevel >= 50 && this.batteryLevel <= 75) {
        } else if (this.batteryLevel >= 75 && this.batteryLevel <= 99) {
        } else if (this.batteryLevel >= 20 && this.batteryLevel <= 49) {
        } else if (this.batteryLevel < 10 || this.batteryLevel > 20) {
        }
        // The top title carries the number itself, e.g. a level of 73 gives 73%, while the
        // progress starts at 0 and is raised by the thread below.
        this.waveView.setTopTitle(this.batteryLevel + "%");
        this.waveView.setCenterTitle("");
        this.waveView.setBottomTitleSize(18.0f);
        this.waveView.setProgressValue(0);
        this.waveView.setBorderWidth(5.0f);
        this.waveView.setAmplitudeRatio(100);
        this.waveView.setTopTitleStrokeColor(Color.WHITE);
        this.waveView.setTopTitleStrokeWidth(3.0f);
        this.waveView.setWaterLevelRatio(0.2f);
        this.waveView.setAnimDuration(3000);
        this.waveView.cancelAnimation();
        this.waveView.pauseAnimation();
        this.waveView.resumeAnimation();
        this.waveView.startAnimation();
        // Raise the wave step by step until it reaches the battery level.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The counter steps by 2 every 200 ms and can pass an odd target: for level 51 it
                // goes 2, 4 … 52, which is 26 steps over about 5.2 seconds. A level of 0 or -1
                // never enters the loop.
                while (BatteryDetailsActivity.this.progressCounter < BatteryDetailsActivity.this.batteryLevel) {
                    BatteryDetailsActivity.this.progressCounter += 2;
                    BatteryDetailsActivity.this.progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the counter when the runnable runs, not when it was posted, so
                            // it shows the latest value.
                            BatteryDetailsActivity.this.waveView.setProgressValue(BatteryDetailsActivity.this.progressCounter);
                        }
                    });
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        this.backButton = (ImageView) findViewById(R.id.details_back);
        this.techView = (TextView) findViewById(R.id.tech);
        this.healthView = (TextView) findViewById(R.id.health);
        this.statusView = (TextView) findViewById(R.id.status);
        this.pluggedView = (TextView) findViewById(R.id.plugged);
        this.tempView = (TextView) findViewById(R.id.temp);
        this.voltageView = (TextView) findViewById(R.id.voltage);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BatteryDetailsActivity.super.onBackPressed();
            }
        });
    }

    /**
     * Fills the detail views from each battery-change broadcast; numeric extras fall back to 0
     * when absent.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String v;
            int health = intent.getIntExtra("health", 0);
            int plugged = intent.getIntExtra("plugged", 0);
            int status = intent.getIntExtra("status", 0);
            String technology = intent.getExtras().getString("technology");
            int temp = intent.getIntExtra("temperature", 0);
            int voltage = intent.getIntExtra("voltage", 0);
            BatteryDetailsActivity.this.voltageView.setText(voltage + " mV");
            // The temperature extra is in tenths of a degree and integer division drops the
            // fraction, so 325 becomes 32 °C.
            BatteryDetailsActivity.this.tempView.setText((temp / 10) + " °C");
            switch (health) {
                case 2:
                    v = "GOOD";
                    break;
                case 3:
                    v = "OVER HEAT";
                    break;
                case 4:
                    v = "DEAD";
                    break;
                case 5:
                    v = "OVER VOLTAGE";
                    break;
                case 6:
                    v = "FAILED";
                    break;
                // Any code outside 2 to 6, including the default 0, leaves the health label empty.
                default:
                    v = "";
                    break;
            }
            BatteryDetailsActivity.this.healthView.setText("" + v);
            switch (plugged) {
                case 1:
                    v = "AC";
                    break;
                case 2:
                    v = "USB";
                    break;
                // Any other plug code, including the default 0, shows UNKNOWN.
                default:
                    v = "UNKNOWN";
                    break;
            }
            BatteryDetailsActivity.this.pluggedView.setText("" + v);
            switch (status) {
                case 2:
                    v = "CHARGING";
                    break;
                case 3:
                    v = "DISCHARGING";
                    break;
                case 4:
                    v = "NOT CHARGING";
                    break;
                case 5:
                    v = "FULL";
                    break;
                default:
                    v = "UNKNOWN";
                    break;
            }
            BatteryDetailsActivity.this.statusView.setText(v);
            BatteryDetailsActivity.this.techView.setText(technology);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // unregisterReceiver throws when the receiver is not registered, and onStop normally
        // follows onPause, so the catch absorbs the repeated call.
        try {
            if (this.batteryReceiver != null) {
                unregisterReceiver(this.batteryReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers on every resume; because the battery broadcast is sticky, the receiver gets
        // the current values right away.
        registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Same guard as onPause: once onPause has unregistered, this call throws and the exception
        // is ignored.
        try {
            if (this.batteryReceiver != null) {
                unregisterReceiver(this.batteryReceiver);
            }
        } catch (Exception e) {
        }
    }
}
