/*
 * Shows the user's installed apps in a four-column grid alongside live RAM, battery, temperature
 * and ping readouts. onCreateView binds views, injects presenter and eventBus, subscribes the
 * presenter and loads the apps. A tapped row goes over the event bus to the presenter, which calls
 * onAppClicked here to boost and launch that app. onResume starts three feeds that write into the
 * views: a one-second RAM timer, the battery broadcast receiver and a self-restarting ping task.
 * onPause stops all three, while onDestroy and onLowMemory stop only the timer and the receiver.
 */
package com.midatia.gamebooster.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jackandphantom.circularprogressbar.CircleProgressbar;
import com.midatia.gamebooster.App;
import com.midatia.gamebooster.R;
import com.midatia.gamebooster.boost.BoostActivity;
import com.midatia.gamebooster.cooler.CoolerActivity;
import com.midatia.gamebooster.energy.BatteryDetailsActivity;
import com.midatia.gamebooster.model.AppInfo;
import com.midatia.gamebooster.util.EventBus;
import com.midatia.gamebooster.util.MemoryBytesHelper;
import com.midatia.gamebooster.util.MemoryMbHelper;
import com.stealthcopter.networktools.Ping;

import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.prnd.StepProgressBar;

public class AppFragment extends Fragment implements AppView {

    RecyclerView appRecyclerView;
    /**
     * Both this and eventBus are set by the component's injectMembers in onCreateView and must not
     * be read earlier.
     */
    AppPresenter presenter;
    EventBus eventBus;
    CircleProgressbar ramProgressBar;
    TextView ramText;
    TextView ramPercentText;
    ImageView boostDialogImage;
    ProgressBar batteryLevelBar;
    /**
     * Last app passed to onAppClicked; onAdClosed boosts it again when it is non-null.
     */
    private AppInfo selectedApp;
    SwitchCompat autoBoostSwitch;

    /**
     * Replaced on every onResume, because a cancelled Timer cannot schedule new tasks.
     */
    Timer refreshTimer;
    /**
     * Holds the newest task of the ping chain, which is the one onPause has to cancel.
     */
    private PingTask pingTask;
    private InterstitialAd interstitialAd;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app, container, false);
        // Views are bound and members injected before subscribe() and loadInstalledApps(), because
        // showApps needs both appRecyclerView and eventBus.
        ButterKnife.bind(this, view);
        // The module wraps this fragment as the AppView, so the presenter's showApps and
        // onAppClicked calls come back to this instance.
        AppFragmentComponent component = DaggerAppFragmentComponent.builder()
                .setCoreComponent(App.getComponent())
                .setAppModule(new AppFragmentModule(this))
                .build();
        component.injectMembers(this);
        presenter.subscribe();
        // Runs at once on this thread and calls showApps before the remaining views below are
        // looked up.
        presenter.loadInstalledApps();

        LinearLayout boost = (LinearLayout) view.findViewById(R.id.boost_layout);
        LinearLayout cool = (LinearLayout) view.findViewById(R.id.cooler_layout);

        boostDialogImage = (ImageView) view.findViewById(R.id.boost_dialog);
        pingStepBar = (StepProgressBar) view.findViewById(R.id.pbping);
        pingText = (TextView) view.findViewById(R.id.pingms);
        tempText = (TextView) view.findViewById(R.id.temp);
        batteryLevelText = (TextView) view.findViewById(R.id.b_voltage);
        batteryLevelBar = (ProgressBar) view.findViewById(R.id.pbvoltage2);
        tempStepBar = (StepProgressBar) view.findViewById(R.id.pbtemp);
        // Five steps match the step numbers 1 to 5 that batteryReceiver picks from the
        // temperature.
        tempStepBar.setMax(5);

        ramProgressBar = (CircleProgressbar) view.findViewById(R.id.progress_circular_ram);
        ramText = (TextView) view.findViewById(R.id.net_ram);
        ramPercentText = (TextView) view.findViewById(R.id.ram_percent);

        setupInterstitialAd();

        boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(requireContext(), BoostActivity.class);
                startActivity(i);
            }
        });

        cool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(requireContext(), CoolerActivity.class);
                startActivity(i);
            }
        });

        // A single listener is shared by the battery text and the battery bar, so either one opens
        // the battery details screen.
        View.OnClickListener battery = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(requireContext(), BatteryDetailsActivity.class);
                startActivity(i);
            }
        };
        batteryLevelText.setOnClickListener(battery);
        batteryLevelBar.setOnClickListener(battery);

        boostDialogImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("Auto Boost");
                dialog.setMessage("It works for all applications. Increase your device's Performance with one click");
                dialog.setNegativeButton("Close", null);
                dialog.show();
            }
        });

        autoBoostSwitch = (SwitchCompat) view.findViewById(R.id.auto_boost);

        // The switch only shows a toast for each state; the listener starts or stops nothing else.
        autoBoostSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(getActivity(), "--- RUNNING AUTO BOOSTER ---", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Closed AUTO Booster", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Divides by 1024 for each unit and prints the largest unit whose value is above 1, with two
     * decimals; for example, 1,610,612,736 bytes gives gb = 1.5 and "1.50G".
     */
    public static String formatSize(long size) {
        double bytes = size;
        double kb = bytes / 1024.0;
        double mb = kb / 1024.0;
        double gb = mb / 1024.0;
        double tb = gb / 1024.0;
        DecimalFormat df = new DecimalFormat("0.00");
        // The tests are strict, so exactly 1024 bytes (kb = 1.0) falls through to "1024.00Bytes".
        if (tb > 1.0) return df.format(tb) + "T";
        if (gb > 1.0) return df.format(gb) + "G";
        if (mb > 1.0) return df.format(mb) + "M";
        if (kb > 1.0) return df.format(kb) + "KB";
        return df.format(bytes) + "Bytes";
    }

    /**
     * Called by the presenter after a tapped app arrives over the bus. The app is boosted and
     * launched, the hosting activity is finished, and the app is kept for onAdClosed.
     */
    @Override public void onAppClicked(final AppInfo app) {
        presenter.boostApp(app);
        getActivity().finish();
        this.selectedApp = app;
    }

    @Override public void showApps(List<AppInfo> apps) {
        AppAdapter appAdapter = new AppAdapter(apps, getActivity(), eventBus);
        // Each call installs a new adapter and layout manager, replacing whatever the grid showed
        // before.
        appRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        appRecyclerView.setAdapter(appAdapter);
    }

    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(requireContext());
        interstitialAd.setAdUnitId(getString(R.string.interstial_ad_unit_id));
        // When the listener's onAdClosed() callback fires, a new request is loaded and the last
        // clicked app, if any, is boosted again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdRequest();
                if (selectedApp != null) {
                    presenter.boostApp(selectedApp);
                    getActivity().finish();
                }
            }
        });
        loadAdRequest();
    }

    /**
     * Each call builds a fresh request with the listed test devices and starts loading it into the
     * one InterstitialAd.
     */
    private void loadAdRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequestBuilder.addTestDevice("28B5EEBE3586EF8B4A9B6E8FC774D049");
        adRequestBuilder.addTestDevice("17245F6CCEFC9F34A01ACA9662E4C007");
        AdRequest adRequest = adRequestBuilder.build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The presenter is unsubscribed first, so no further bus events call back into this fragment.
     * unregisterReceiver throws when the receiver is not registered, as after onPause or
     * onLowMemory, hence the empty catch.
     */
    @Override public void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
        refreshTimer.cancel();
        try {
            if (batteryReceiver != null)
                requireContext().unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts the RAM timer, the battery receiver and the ping chain; onPause
        // undoes all three.
        startRamRefresh();
        // BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level and
        // temperature right after registering.
        requireContext().registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // Starts a self-repeating ping chain (see onPostExecute); onPause cancels it.
        pingTask = new PingTask();
        pingTask.execute((Void) null);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Stops the RAM timer and the battery updates but leaves the ping chain running.
        refreshTimer.cancel();
        try {
            if (batteryReceiver != null)
                requireContext().unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
        }
    }

    private TextView pingText, tempText, batteryLevelText;
    private StepProgressBar pingStepBar, tempStepBar;

    /**
     * Reports true only for a connected active network. A missing activity or service makes the
     * call throw, which is logged and reported as false.
     */
    public boolean isInternetAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return (activeNetwork != null && activeNetwork.isConnected());
        } catch (Exception e) {
            Log.e("isInternetAvailable:", e.toString());
            return false;
        }
    }


    /**
     * Each run pings once and hands the result to onProgressUpdate on the UI thread; onPostExecute
     * then starts the next run.
     */
    public class PingTask extends AsyncTask<Void, String, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            if (isInternetAvailable()) {
                try {
                    Ping ping = Ping.onAddress("google.com");
                    int timeoutInMs = 1000;
                    ping.setTimeOutMillis(timeoutInMs);
                    // The ping times out after 1000 ms. "%.0f" rounds the time to a whole number,
                    // so onProgressUpdate can parse it as an int.
                    String timeTaken = String.format("%.0f", ping.doPing().getTimeTaken());
                    publishProgress(timeTaken);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                try {
                    // Spaces connected runs about a second apart. The cancel(true) call in onPause
                    // interrupts this sleep and ends the chain.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // Offline runs skip both the ping and the sleep and publish this marker text
                // instead of a number.
                publishProgress("Unavailable");
            }
            return null;
        }

        @Override
        protected void onCancelled(Void result) {
            super.onCancelled(result);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);

            pingText.setText(values[0].equals("Unavailable") ? values[0] : values[0] + " ms");

            try {
                // Maps milliseconds to five steps of 25 ms each: 42 ms gives step 2 and 130 ms
                // gives step 5. "Unavailable" fails to parse, so the catch leaves the bar on its
                // last step.
                if (Integer.parseInt(values[0]) <= 25) {
                    pingStepBar.setStep(1);
                } else if (Integer.parseInt(values[0]) > 25 && Integer.parseInt(values[0]) <= 50) {
                    pingStepBar.setStep(2);
                } else if (Integer.parseInt(values[0]) > 50 && Integer.parseInt(values[0]) <= 75) {
                    pingStepBar.setStep(3);
                } else if (Integer.parseInt(values[0]) > 75 && Integer.parseInt(values[0]) <= 100) {
                    pingStepBar.setStep(4);
                } else if (Integer.parseInt(values[0]) > 100) {
                    pingStepBar.setStep(5);
                }
            } catch (Exception e) {

            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // An AsyncTask runs only once, so a new instance is needed. Pinging repeats until
            // onPause cancels the current run, which then never reaches this method.
            pingTask = new PingTask();
            pingTask.execute((Void) null);
        }
    }


    /**
     * While registered between onResume and onPause, each battery broadcast updates the battery
     * bar and percentage, and the temperature text and step bar.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            batteryLevelBar.setProgress(batteryLevel);
            batteryLevelBar.setSecondaryProgress(50);
            batteryLevelText.setText(Integer.toString(batteryLevel) + "%");

            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so dividing by 10 gives whole
            // degrees: 312 shows "31 °C".
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

            tempText.setText(((temp / 10)) + " °C");
            // Uses the same 25-degree bands as the ping bar: 31 °C and 48 °C both give step 2, and
            // 60 °C gives step 3.
            if (temp / 10 <= 25) {
                tempStepBar.setStep(1);
            } else if (temp / 10 > 25 && temp / 10 <= 50) {
                tempStepBar.setStep(2);
            } else if (temp / 10 > 50 && temp / 10 <= 75) {
                tempStepBar.setStep(3);
            } else if (temp / 10 > 75 && temp / 10 <= 100) {
                tempStepBar.setStep(4);
            } else if (temp / 10 > 100) {
                tempStepBar.setStep(5);
            }


        }
    };

    /**
     * Refreshes the RAM usage progress bar periodically
     */
    private void startRamRefresh() {
        refreshTimer = new Timer();
        // The first run comes after 1 ms, then one every 1000 ms at a fixed rate, on the timer's
        // own thread.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override public void run() {
                // Views may only be changed on the UI thread, so each tick posts its work there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int ramUsed = (int) (MemoryMbHelper.getTotalMemoryMb(getActivity()) - MemoryMbHelper.getAvailableMemoryMb(getActivity()));

                        // Gives the integer size of one percent: 3900 MB total gives 39 MB per
                        // percent.
                        int onePercentMb = (int) (MemoryMbHelper.getTotalMemoryMb(getActivity()) / 100);
                        // The integer result is 0 whenever the total is below 100 MB. Forcing 1
                        // avoids dividing by zero in the next lines.
                        if (onePercentMb == 0) onePercentMb = 1;

                        // With 3900 MB total and 1560 MB available, used is 2340 MB, and 2340 / 39
                        // shows 60 percent.
                        ramProgressBar.setProgressWithAnimation(ramUsed / onePercentMb);
                        ramPercentText.setText(ramUsed / onePercentMb + "");

                        // Byte figures feed formatSize for the "used / total" text, separately
                        // from the MB figures above.
                        long usedBytes = MemoryBytesHelper.getTotalMemoryBytes(getActivity()) - MemoryBytesHelper.getAvailableMemoryBytes(getActivity());
                        long totalBytes = MemoryBytesHelper.getTotalMemoryBytes(getActivity());

                        ramText.setText(formatSize(usedBytes) + " / " + formatSize(totalBytes));
                    }
                });
            }
        }, 1, 1000);
    }



    /**
     * Stops what onResume started. Cancelling the ping task routes it to onCancelled instead of
     * onPostExecute, so no further run is queued.
     */
    @Override public void onPause() {
        super.onPause();
        refreshTimer.cancel();
        pingTask.cancel(true);
        try {
            if (batteryReceiver != null)
                requireContext().unregisterReceiver(batteryReceiver);
        } catch (Exception e) {
        }
    }
}
