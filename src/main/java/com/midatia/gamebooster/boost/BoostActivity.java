/*
 * Shows device details and a wandering detective image while a background task walks recently used
 * or running apps, shows each app's label and asks the system to kill that package's background
 * processes. Once the task ends it reveals a success panel and, if ready, an interstitial ad.
 * onResume starts the scan at most once per activity instance. On API 21 and up it first sends the
 * user to the usage access settings when the usage stats query comes back empty. The task posts
 * labels to the UI thread through publishProgress, and the ok button just shows a toast and
 * finishes.
 */
package com.midatia.gamebooster.boost;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.midatia.gamebooster.R;

import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class BoostActivity extends AppCompatActivity {
   /**
    * Loaded once in onCreate and shown from ScanTask.onPostExecute only if loading has finished by
    * then; nothing reloads it.
    */
   private InterstitialAd interstitialAd;

   /**
    * Captured once in onCreate, so every animation starts from these same offsets rather than from
    * where the previous move ended.
    */
   float startX;
   float startY;

    TextView cleaningAppText;
   LinearLayout successLayout;      //bu layout cleaning bitince aktif olacak
    private AdView adView;
    private Timer timer;
    /**
     * Null until onResume starts a scan, and never reset, so it doubles as the flag that keeps the
     * scan to a single run.
     */
    private ScanTask scanTask;

    private void initViews() {
        this.cleaningAppText = (TextView) findViewById(R.id.cleaning_app);
        this.successLayout = (LinearLayout) findViewById(R.id.boost_success_layout);
    }

    /**
     * Reads any usage stats from time 0 to now as proof that usage access is granted, and an empty
     * list as no access. Only called on API 21 and up, where UsageStatsManager exists.
     */
    @TargetApi(21)
    private boolean hasUsageAccess() {
        return !((UsageStatsManager) getSystemService("usagestats")).queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, System.currentTimeMillis()).isEmpty();
    }

    /**
     * Compares the first signature of the target package with the first signature of the "android"
     * system package, so platform-signed packages are left alone by the scan. A package that
     * cannot be found returns false and is treated as killable.
     */
    public boolean isPlatformSigned(String hedefpaketadi) {
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(hedefpaketadi, PackageManager.GET_SIGNATURES);
            PackageInfo sys = getPackageManager().getPackageInfo("android", PackageManager.GET_SIGNATURES);
            if (pi != null && pi.signatures != null && sys.signatures[0].equals(pi.signatures[0])) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_boost);
        System.getProperty("os.arch");
        TextView tv = (TextView) findViewById(R.id.quantity_text);  //the activity layout viewed text

        tv.append("Model: " + Build.MODEL + "\n");
        tv.append("Device: " + Build.DEVICE + "\n");
        tv.append("Release: " + Build.VERSION.RELEASE + " (android version) " + "\n");
        tv.append("Manufacturer: " + Build.MANUFACTURER + "\n");  // manufacturer is the brand of the phone

        // The listener is empty, so nothing waits for initialization and the ad loads below are
        // issued straight away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.boost_now_gecis));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        initViews();

         final ImageView detectiveImage = (ImageView) findViewById(R.id.detective);
        startX = detectiveImage.getX();
        startY = detectiveImage.getY();

        final Button okBoost;
        okBoost = (Button) findViewById(R.id.ok_boost);
        okBoost.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Optimization Successful!", Toast.LENGTH_LONG).show();
                finish();
            }
        });

        // move the detective image towards a random spot every second
        timer = new Timer();
        // The first run comes after 1 ms and then every 1000 ms, matching the 1000 ms animation so
        // each move ends as the next starts. The timer is cancelled in onDestroy.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // TranslateAnimation with plain floats takes pixel offsets from the view's
                        // laid-out spot, and the targets run from 0 to 99. For example, targetX 42
                        // and targetY 7 move the image to 42 px right and 7 px down.
                        Random rnd = new Random();
                        int targetX = rnd.nextInt(100);
                        int targetY = rnd.nextInt(100);
                        TranslateAnimation translateAnimation = new TranslateAnimation(startX, targetX, startY, targetY);
                        translateAnimation.setDuration(1000);
                        detectiveImage.startAnimation(translateAnimation);
                    }
                });
            }
        }, 1, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scheduled moves so the TimerTask no longer posts animations after the activity
        // is gone.
        timer.cancel();
    }

    /**
     * Non-static inner task, so it can reach the activity's getSystemService, getPackageManager,
     * views and isPlatformSigned directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class ScanTask extends AsyncTask<Void, String, Void> {
        /**
         * Set in onPreExecute on the UI thread before doInBackground runs and uses it for every
         * kill.
         */
        ActivityManager activityManager;

        private ScanTask() {
        }

        @SuppressLint("WrongConstant")
        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // API 21 and up scans packages seen by usage stats in the last minute. Older
                // versions scan up to 128 running tasks instead.
                if (Build.VERSION.SDK_INT >= 21) {
                    UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService("usagestats");
                    Date tarih = new Date();
                    // The window is now minus 60000 ms to now. At a clock of 1,000,000 ms it
                    // covers 940,000 to 1,000,000.
                    List<UsageStats> appList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, tarih.getTime() - 60000, tarih.getTime());
                    for (UsageStats usageStats : appList) {
                        if(!isPlatformSigned(usageStats.getPackageName())) {
                                try {
                                    // If the label lookup throws, only the progress update is
                                    // skipped and the kill below still runs. progress[1] carries
                                    // the package name, but only progress[0] is displayed.
                                    publishProgress(new String[]{(String) getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(usageStats.getPackageName(), PackageManager.GET_META_DATA)), usageStats.getPackageName()});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                this.activityManager.killBackgroundProcesses(usageStats.getPackageName());
                                // The 90 ms pause per package lets each name stay visible; 10
                                // packages take at least 0.9 s.
                                Thread.sleep(90);
                        }
                    }
                } else {
                    // The list is capped at 128 entries, and the package of each entry's base
                    // activity is the one killed.
                    List<ActivityManager.RunningTaskInfo> baglantilistesi = ((ActivityManager) getApplicationContext().getSystemService("activity")).getRunningTasks(128);
                    for (ActivityManager.RunningTaskInfo process : baglantilistesi) {
                        String hedefpaketadi = process.baseActivity.getPackageName();
                        if(!isPlatformSigned(hedefpaketadi)) {
                            try {
                                publishProgress(new String[]{(String) getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(hedefpaketadi, PackageManager.GET_META_DATA)), hedefpaketadi});
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            this.activityManager.killBackgroundProcesses(hedefpaketadi);
                            Thread.sleep(90);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including an interrupted sleep, ends the scan early, but null is
                // still returned, so onPostExecute shows success anyway.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            cleaningAppText.setText(progress[0]);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.activityManager = (ActivityManager) getSystemService( ACTIVITY_SERVICE);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Shown however many packages were handled and whether or not doInBackground failed.
            successLayout.setVisibility(View.VISIBLE);
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                // With no retry here, an ad that was still loading is simply never shown on this
                // screen.
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume until a scan has started, so coming back from the usage access
        // settings screen starts the scan once access is given.
        if (scanTask != null) return;
        // Below API 21 no usage access is needed, so the scan starts at once.
        if (Build.VERSION.SDK_INT < 21) {
            scanTask = new ScanTask();
            scanTask.execute(new Void[0]);
        } else {
            try {
                if (!hasUsageAccess()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.give_perm), Toast.LENGTH_LONG).show();
                    startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                } else {
                    scanTask = new ScanTask();
                    scanTask.execute(new Void[0]);
                }
            } catch (Exception e) {
                // A failed access check is only printed and scanTask stays null, so the next
                // resume tries again.
                e.printStackTrace();
            }
        }
    }
}
