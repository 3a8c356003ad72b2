/*
 * Shows two switches for the root boost modes and starts or stops RootBoostService to match them.
 * Turning a switch on takes effect only while the adshowd flag is set. Otherwise the chosen mode
 * is saved under currentmod, the switch is reset, and a dialog offers a rewarded video whose
 * reward callback sets the flag and turns that mode on. The flag is cleared on every resume and on
 * destroy, so the reward is needed again after leaving the screen. The root1 and root2 flags in
 * settings tell the service which mode to run.
 */
package com.midatia.gamebooster.rootbooster;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.midatia.gamebooster.R;
import com.midatia.gamebooster.util.SettingsPreferences;

public class RootBoostFragment extends Fragment{

    private Switch rootSwitch, rootSwitch2;

    TextView notSupportView;

    private RewardedVideoAd rewardAd;

    private SettingsPreferences settings;

    /**
     * Compares class names exactly against every running service ActivityManager reports.
     * Integer.MAX_VALUE asks for the whole list rather than a capped number.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * The switch comes on only through onRewarded. Cancelling this dialog leaves the mode saved in
     * currentmod but switched off.
     */
    private void showRewardDialog(){
        final Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.dialog_reward);
        dialog.setCancelable(true);
        Button buttonCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button buttonWatch = (Button) dialog.findViewById(R.id.btn_watch);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        buttonWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardAd.show();

                dialog.cancel();
            }
        });

        dialog.show();
    }

    private boolean isBoostServiceRunning(){
        return isServiceRunning(RootBoostService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_root, container, false);
        settings = new SettingsPreferences(requireContext());

        notSupportView = (TextView) view.findViewById(R.id.not_support);

        notSupportView.setOnClickListener(view1 -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle("Benchmark Mode");
            builder.setMessage("This feature is not supported on your phone, please use other modes :(");

            builder.setNegativeButton("Close", null);
            builder.show();
        });

        // One intent serves both modes. RootBoostService picks its mode from root1 and root2 in
        // onCreate, so the flags must be written before startService.
        final Intent serviceIntent = new Intent(getActivity(), RootBoostService.class);

        rewardAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        rewardAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                settings.putBoolean("adshowd", true);
                // The test uses contains, so a currentmod of root1 or root2 picks the mode. The
                // default nope matches neither, and the reward then only sets the flag.
                if(settings.getString("currentmod","nope").contains("root1")){
                    // Because adshowd is already true, the listener fired by setChecked(true)
                    // takes its enabling branch and starts the service too. The writes below
                    // repeat the same state.
                    rootSwitch2.setChecked(false);
                    rootSwitch.setChecked(true);
                    settings.putBoolean("root1", true);
                    settings.putBoolean("root2", false);
                    getActivity().startService(serviceIntent);
                } else if (settings.getString("currentmod", "nope").contains("root2")){
                    rootSwitch.setChecked(false);
                    rootSwitch2.setChecked(true);
                    settings.putBoolean("root2", true);
                    settings.putBoolean("root1", false);
                    getActivity().startService(serviceIntent);
                }

            }

            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

        // The switches are restored before their listeners are attached, so the setChecked calls
        // below start or stop nothing.
        rootSwitch = (Switch) view.findViewById(R.id.rootModeSwitch);
        rootSwitch2 = (Switch) view.findViewById(R.id.rootModeSwitch2);

        // When the service is not running, flags left from an earlier run are cleared so that a
        // later start cannot pick a stale mode.
        if(isBoostServiceRunning()){

            rootSwitch.setChecked(settings.getBoolean("root1", false));
            rootSwitch2.setChecked(settings.getBoolean("root2", false));

        } else {

            rootSwitch.setChecked(false);
            rootSwitch2.setChecked(false);

            settings.putBoolean("root1", false);
            settings.putBoolean("root2", false);

        }


        rootSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // When mode 2 is running, unchecking rootSwitch2 fires its listener, which
                    // stops the service and clears root2. root1 is then written before
                    // startService because the service reads the flags in onCreate.
                    if(settings.getBoolean("adshowd", false)){
                        rootSwitch2.setChecked(false);
                        rootSwitch.setChecked(true);

                        settings.putBoolean("root1", true);
                        settings.putBoolean("root2", false);

                        getActivity().startService(serviceIntent);
                    } else {
                        // currentmod records which switch asked, so that onRewarded knows which
                        // mode to enable.
                        settings.putString("currentmod", "root1");
                        // CompoundButton does not run this listener again for an uncheck made
                        // inside it, so no running mode is stopped before the dialog shows.
                        rootSwitch.setChecked(false);
                        showRewardDialog();
                    }

                } else {
                    // Stopping calls onDestroy, which stores mode 0; the flag is cleared here.
                    getActivity().stopService(serviceIntent);
                    settings.putBoolean("root1", false);
                }
            }
        });


        // Works like rootSwitch's listener, with root1 and root2 swapped.
        rootSwitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    if(settings.getBoolean("adshowd", false)){
                        rootSwitch.setChecked(false);
                        rootSwitch2.setChecked(true);

                        settings.putBoolean("root2", true);
                        settings.putBoolean("root1", false);

                        getActivity().startService(serviceIntent);
                    } else {
                        settings.putString("currentmod", "root2");
                        rootSwitch2.setChecked(false);
                        showRewardDialog();
                    }
                } else {
                    getActivity().stopService(serviceIntent);
                    settings.putBoolean("root2", false);
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // As on resume, clearing adshowd here means a reward unlocks the modes only until the user
        // leaves this screen.
        settings.putBoolean("adshowd", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adshowd is reset before a fresh ad loads, so a reward from an earlier visit does not
        // carry over. showRewardDialog plays the ad loaded here.
        settings.putBoolean("adshowd", false);
        rewardAd.loadAd(getString(R.string.odullu_modlar),
                new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
    }
}
