/*
 * Runs a CPU-cooler screen that shows a snow layout while a background task gathers up to 64
 * running tasks and 64 running services. For each one it asks the system to kill the package's
 * background processes and shows the app label. When done it hides the snow, reveals the
 * completion panel and shows an interstitial if one has loaded. On API 21 and up, onCreate first
 * checks usage access and, if it is missing, opens the usage access settings and finishes instead
 * of cooling. The interstitial is requested at the end of onCreate and requested again each time
 * one is closed.
 */
package com.midatia.gamebooster.cooler;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.midatia.gamebooster.R;

import java.util.List;

public class CoolerActivity extends AppCompatActivity {
     /**
      * May still be loading when the cooling task finishes, in which case no ad appears that time.
      */
     private InterstitialAd interstitialAd;

    LinearLayout completeLayout;      //bu layout cleaning bitince aktif olacak
    TextView cleaningAppName;
    private AdView adView;
    /**
     * Visible only while CoolTask runs: shown in onPreExecute and hidden in onPostExecute.
     */
    FrameLayout snowLayout;

    private void initAdView() {
        this.adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
    }

    /**
     * An empty usage stats list from time 0 to now is read as no usage access.
     */
    @TargetApi(21)
    private boolean hasUsageAccess() {
        return !((UsageStatsManager) getSystemService("usagestats")).queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, System.currentTimeMillis()).isEmpty();
    }

    public void initInterstitial() {
        MobileAds.initialize(this, getString(R.string.ad_app_id));
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.cooler_gecis));
        // Each closed ad triggers a fresh request, so a later showInterstitial has something
        // ready; the other callbacks do nothing.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                requestInterstitial();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The fullscreen flag hides the status bar, and the support action bar is hidden
        // separately below if the theme provides one.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cooler);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

        snowLayout = (FrameLayout) findViewById(R.id.snow_layout);
        completeLayout = (LinearLayout) findViewById(R.id.complete_cooling_layout);
        cleaningAppName = (TextView) findViewById(R.id.cleaning_app_name);

                ((Button) findViewById(R.id.ok_cool)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "CPU Cooler Successful!", Toast.LENGTH_LONG).show();
                finish();
                }
            });


            // Cooling starts before the ad setup. execute runs onPreExecute right here on the UI
            // thread, so snowLayout must already be looked up above.
            if (android.os.Build.VERSION.SDK_INT < 21) {
                new CoolTask().execute(new Void[0]);
            } else {
                try {
                    if (!hasUsageAccess()) {
                        Toast.makeText(getApplicationContext(), "To continue;\n1) Find the application from the list,\n2) Allow by following the necessary instructions,\n3) Return to the application", Toast.LENGTH_LONG).show();
                        startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                        // Finishing means that returning from settings does not resume cooling;
                        // the screen has to be opened again.
                        finish();
                    } else {
                        new CoolTask().execute(new Void[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        // onPostExecute is posted to the UI thread and can only run after onCreate returns, so
        // interstitialAd exists by the time showInterstitial is called.
        initAdView();
        initInterstitial();

        requestInterstitial();

    }



    public void requestInterstitial(){
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    @SuppressLint("StaticFieldLeak")
    private class CoolTask extends AsyncTask<Void, String, Void> {
        /**
         * Caps both the task list and the service list at 64 entries each, so there are at most
         * 128 kill calls.
         */
        int taskLimit = 64;
        ActivityManager activityManager;

        private CoolTask() {
        }

        @SuppressLint("WrongConstant")
        @Override
        public Void doInBackground(Void... voids) {
            try {

                    // Both lists are taken before any kill, so killing packages does not change
                    // what is iterated.
                    List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(this.taskLimit);
                    List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(this.taskLimit);
                    for (ActivityManager.RunningTaskInfo info : taskInfoList) {
                        // The 50 ms pause before each kill paces the label updates; 10 tasks and
                        // 20 services take at least 1.5 s.
                        Thread.sleep(50);
                        // Here the kill comes before the label update, and a failed label lookup
                        // skips only that update.
                        activityManager.killBackgroundProcesses(info.baseActivity.getPackageName());
                        try {
                            publishProgress(new String[]{(String) getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(info.baseActivity.getPackageName(), PackageManager.GET_META_DATA))});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A package that appears in both lists is killed and shown twice.
                    for (ActivityManager.RunningServiceInfo serviceInfo : runningServices) {
                        Thread.sleep(50);
                        activityManager.killBackgroundProcesses(serviceInfo.service.getPackageName());
                        try {
                            publishProgress(new String[]{(String) getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(serviceInfo.service.getPackageName(), PackageManager.GET_META_DATA))});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

            } catch (Exception e) {
                // An exception such as an interrupted sleep stops the scan, but onPostExecute
                // still runs and shows completion.
                e.printStackTrace();
            }
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            snowLayout.setVisibility(View.GONE);
            completeLayout.setVisibility(View.VISIBLE);
            showInterstitial();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            cleaningAppName.setText(progress[0]);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Fetched on the UI thread before doInBackground uses it.
            this.activityManager = (ActivityManager) getSystemService("activity");
            snowLayout.setVisibility(View.VISIBLE);
        }
    }
}
