/*
 * Hosts the controls for an FPS overlay, a ping overlay and a screen recorder entry point.
 * onCreateView binds the widgets and attaches listeners. The FPS and ping switches both check the
 * overlay permission on API 23 and above, start or stop FpsService or PingService, and write their
 * state into PrefsHelper, which onResume reads to restore the FPS switch. A seek bar and nine
 * color swatches stage a text size and color for the ping overlay, and these reach preferences
 * only when the Apply button is pressed. onResume also creates and loads an interstitial ad, which
 * the FPS switch shows once it reports loaded.
 */
package com.midatia.gamebooster.fps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.gun0912.tedpermission.PermissionBuilder;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.midatia.gamebooster.GfxTool;
import com.midatia.gamebooster.PingService;
import com.midatia.gamebooster.R;
import com.midatia.gamebooster.screen.ScreenRecordMain;

import java.util.List;

/**
 * The fields hold the bound views, the shared PrefsHelper and the color picked but not yet
 * applied; views are bound in onCreateView and the ad in onResume.
 */
public class FpsFragment extends Fragment {

    TextView screenRecorderText, gfxToolText;
    Switch fpsSwitch;
    /**
     * Holds every persisted setting here: the FPS status under FpsKeys.statusKey, and the ping
     * overlay's switch state, text size and color under string keys.
     */
    PrefsHelper prefs;
    ImageView popupDialogIcon, popupGfxIcon, currentColorView;
    SwitchCompat pingMonitorSwitch;
    SeekBar textSizeSeekBar;
    Button applyThemeButton;
    LinearLayout colorSwatch1, colorSwatch2, colorSwatch3, colorSwatch4, colorSwatch5, colorSwatch6, colorSwatch7, colorSwatch8, colorSwatch9;
    TextView textSizeText;
    /**
     * A hex string such as "#F73829", staged by the swatch listeners and parsed by
     * Color.parseColor; tapping a swatch only changes the preview until Apply writes it.
     */
    String selectedColor;

    /**
     * Replaced by a new instance on every onResume, so an ad loaded during an earlier resume is
     * dropped.
     */
    private InterstitialAd interstitialAd;

    // Asks for the storage and audio permissions used by the screen recorder
    private void requestRecorderPermissions() {
        // TedPermission asks for the three listed runtime permissions and reports the outcome
        // through permissionListener rather than through a return value.
        PermissionBuilder permission = TedPermission.with(requireContext());
        permission.setPermissionListener(permissionListener);
        permission.setPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
        permission.check();
    }

    /**
     * Only the denial path acts: it shows the refused names in a short toast, e.g.
     * "[android.permission.RECORD_AUDIO]" as produced by List.toString.
     */
    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            Toast.makeText(requireContext(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds the request used for each interstitial load in onResume; one device id is registered
     * through addTestDevice before building.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        return builder.build();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_fps, container, false);

        screenRecorderText = view.findViewById(R.id.screen_recorder);
        fpsSwitch = view.findViewById(R.id.fps_switch);
        popupDialogIcon = view.findViewById(R.id.popup_dialog);
        popupGfxIcon = view.findViewById(R.id.popup_gfx);
        gfxToolText = view.findViewById(R.id.gfxtool);
        pingMonitorSwitch = view.findViewById(R.id.swtch_png_montor);
        applyThemeButton = view.findViewById(R.id.apply_theme_ping);
        textSizeSeekBar = view.findViewById(R.id.textsize_current_seekbar_ping);
        currentColorView = view.findViewById(R.id.currnet_color_ping);
        textSizeText = view.findViewById(R.id.textsize_current_text_ping);

        // The swatch layouts p1 to p9 carry no color data of their own; each click listener below
        // supplies its own hex string.
        colorSwatch1 = view.findViewById(R.id.p1);
        colorSwatch2 = view.findViewById(R.id.p2);
        colorSwatch3 = view.findViewById(R.id.p3);
        colorSwatch4 = view.findViewById(R.id.p4);
        colorSwatch5 = view.findViewById(R.id.p5);
        colorSwatch6 = view.findViewById(R.id.p6);
        colorSwatch7 = view.findViewById(R.id.p7);
        colorSwatch8 = view.findViewById(R.id.p8);
        colorSwatch9 = view.findViewById(R.id.p9);

        gfxToolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GfxTool.class);
                startActivity(intent);

            }
        });

        popupGfxIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                builder.setTitle("Gfx Tool");
                builder.setMessage("This feature may not work on some devices. if it doesn't work you can let us know");
                builder.setNegativeButton("Close", null);
                builder.show();
            }
        });

        // A new Dialog with the dialog_fps layout is built on every tap; the only control wired in
        // it is btn_cancel, which cancels it.
        popupDialogIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(requireContext());
                dialog.setContentView(R.layout.dialog_fps);
                Button btnCancel = dialog.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });

        screenRecorderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built anew on every tap; btn_open leads toward the recorder and btn_cancel
                // closes the dialog.
                Dialog dialog = new Dialog(requireContext());
                dialog.setContentView(R.layout.dialog_screen);
                Button openSettings = dialog.findViewById(R.id.btn_open);
                Button btnCancel = dialog.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                openSettings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ScreenRecordMain is only opened on Lollipop (API 21) and above; older
                        // devices get a toast instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            requestRecorderPermissions();
                                startActivity(new Intent(requireContext(), ScreenRecordMain.class));
                        }else {
                            Toast.makeText(requireContext(), "Your phone does not support!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                dialog.show();
            }
        });

        // b is the new checked state. On API 23 and above without overlay permission, the user is
        // sent to the system overlay settings screen with request code 1234, and both the stored
        // status and the switch are forced off, so the user has to tap again after granting.
        fpsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(getActivity())) {
                        // The "package:" URI makes the settings screen open on this app's own
                        // entry rather than the full list.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(intent, 1234);
                        prefs.putBoolean(FpsKeys.statusKey, false);
                        // CompoundButton does not run this listener again for a setChecked call
                        // made inside it.
                        fpsSwitch.setChecked(false);
                    } else {
                        if (b) {
                            // Both branches end in the same state: the service started, the status
                            // stored as true and the ad shown if loaded. They differ only in call
                            // order, and starting an FpsService that is already running delivers
                            // another start command to it.
                            if (!prefs.getBoolean(FpsKeys.statusKey, false)) {
                                getActivity().startService(new Intent(getActivity(), FpsService.class));
                                fpsSwitch.setChecked(true);
                                prefs.putBoolean(FpsKeys.statusKey, true);
                                // The ad is built in onResume and may not exist yet when the switch
                                // first changes.
                                if (interstitialAd != null) {
                                    if (interstitialAd.isLoaded()) {
                                        interstitialAd.show();
                                    }
                                }
                            } else {
                                fpsSwitch.setChecked(true);
                                prefs.putBoolean(FpsKeys.statusKey, true);
                                getActivity().startService(new Intent(getActivity(), FpsService.class));
                                if (interstitialAd != null) {
                                    if (interstitialAd.isLoaded()) {
                                        interstitialAd.show();
                                    }
                                }
                            }
                        } else {
                            // Turning the switch off stops FpsService and clears the flag that
                            // onResume uses to restore the switch.
                            getActivity().stopService(new Intent(getActivity(), FpsService.class));
                            prefs.putBoolean(FpsKeys.statusKey, false);
                        }
                    }
                } else {
                    // Below API 23 drawing overlays needs no runtime grant, so the same start and
                    // stop logic runs without the permission check.
                    if (b) {
                        if (!prefs.getBoolean(FpsKeys.statusKey, false)) {
                            getActivity().startService(new Intent(getActivity(), FpsService.class));
                            fpsSwitch.setChecked(true);
                            prefs.putBoolean(FpsKeys.statusKey, true);
                            if (interstitialAd != null) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                            }
                        } else {
                            fpsSwitch.setChecked(true);
                            prefs.putBoolean(FpsKeys.statusKey, true);
                            getActivity().startService(new Intent(getActivity(), FpsService.class));
                            if (interstitialAd != null) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                }
                            }
                        }
                    } else {
                        getActivity().stopService(new Intent(getActivity(), FpsService.class));
                        prefs.putBoolean(FpsKeys.statusKey, false);
                    }
                }
            }
        });


        // The saved ping state is restored before the ping listener is attached, so this
        // setChecked does not start or stop PingService.
        pingMonitorSwitch.setChecked(prefs.getBoolean("PING_STATUS_MNTR", false));
        // 14 sp is the default when nothing has been applied. The label is set here by hand
        // because the seek bar listener is attached later and does not run for this setProgress.
        textSizeSeekBar.setProgress(prefs.getInt("CURRENT_PING_THEME_TEXT_SIZE", 14));
        textSizeText.setText(prefs.getInt("CURRENT_PING_THEME_TEXT_SIZE", 14) + " sp");
        // The default color is the same value as the first swatch. Until a swatch is tapped, Apply
        // saves the stored color again.
        selectedColor = prefs.getString("CURRENT_PING_THEME_COLOR", "#F73829");
        // Color.parseColor throws IllegalArgumentException for a malformed string, so the stored
        // color must stay in the #RRGGBB form the swatches write.
        currentColorView.setBackgroundColor(Color.parseColor(selectedColor));

        // Unlike the FPS switch, this listener stores b directly after starting or stopping
        // PingService, so with permission present the stored flag matches the switch.
        pingMonitorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!Settings.canDrawOverlays(getActivity())) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
                        startActivityForResult(intent, 1234);
                        prefs.putBoolean("PING_STATUS_MNTR", false);
                        pingMonitorSwitch.setChecked(false);
                    } else {

                        if (!b) {
                            getActivity().stopService(new Intent(getActivity(), PingService.class));
                        } else {
                            getActivity().startService(new Intent(getActivity(), PingService.class));
                            prefs.getBoolean("RATE_APP_KEY", true);

                        }
                        prefs.putBoolean("PING_STATUS_MNTR", b);

                    }
                } else {

                    if (!b) {
                        getActivity().stopService(new Intent(getActivity(), PingService.class));
                    } else {
                        getActivity().startService(new Intent(getActivity(), PingService.class));
                        prefs.getBoolean("RATE_APP_KEY", true);

                    }
                    prefs.putBoolean("PING_STATUS_MNTR", b);
                }


            }
        });

        // Only the label follows the thumb as it moves; the size is saved by Apply, which reads
        // getProgress at that moment.
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                textSizeText.setText(progress + " sp");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Every swatch listener does the same two steps: it stages its hex string, then repaints
        // the preview. Nothing is saved until Apply.
        colorSwatch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColor = "#F73829";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorSwatch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColor = "#e91e63";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorSwatch3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColor = "#9c27b0";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });

        colorSwatch4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColor = "#673ab7";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorSwatch5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColor = "#3f51b5";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorSwatch6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColor = "#2196f3";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorSwatch7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColor = "#009688";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorSwatch8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColor = "#4caf50";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });
        colorSwatch9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedColor = "#ff5722";
                currentColorView.setBackgroundColor(Color.parseColor(selectedColor));
            }
        });

        // Saves both staged values together. For example, with the thumb at 18 and swatch 6
        // tapped, it stores 18 under CURRENT_PING_THEME_TEXT_SIZE and "#2196f3" under
        // CURRENT_PING_THEME_COLOR.
        applyThemeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.putInt("CURRENT_PING_THEME_TEXT_SIZE", textSizeSeekBar.getProgress());
                prefs.putString("CURRENT_PING_THEME_COLOR", selectedColor);
                Toast.makeText(requireContext(), "Theme Applied", Toast.LENGTH_LONG).show();
            }
        });

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setChecked runs the FPS listener whenever the stored value differs from the switch's
        // current state. For example, a stored true on a freshly inflated, unchecked switch starts
        // FpsService again and may show an ad, which at this point is still the previous instance,
        // or null on the first resume.
        boolean status = prefs.getBoolean(FpsKeys.statusKey, false);
        fpsSwitch.setChecked(status);
        // A new ad object is created and loaded on each resume; show() is called only from the FPS
        // switch, and only once isLoaded returns true.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.fps_gecis));
        interstitialAd.loadAd(buildAdRequest());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs is assigned only here, but onCreateView and onResume both read it. Both depend on this
        // method having run first.
        prefs = new PrefsHelper(requireContext());
    }
}
