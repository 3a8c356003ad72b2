/*
 * Runs when the mode notification's Stop action is tapped. It clears the notification, applies and
 * stores mode 0, and broadcasts the clear action that RootBoostService listens for to stop itself.
 * It then finishes without showing any UI.
 */
package com.midatia.gamebooster.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.midatia.gamebooster.util.BoostController;
import com.midatia.gamebooster.util.SettingsPreferences;

public class DisableModeHelperActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new BoostNotifier(getApplicationContext()).showMode(0);
        new BoostController().applyMode(0);
        new SettingsPreferences(getApplicationContext()).setCurrentMode(0);
        sendBroadcast(new Intent("com.gameboost.cglrbkyrk.CLEAR_ACTION"));
        finish();
    }
}
