/*
 * Keeps the crosshair and FPS on/off flags as booleans in the private "welcome" shared preferences
 * file. Each setter writes synchronously with commit through one editor created in the
 * constructor.
 */
package com.midatia.gamebooster.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

public class CrosshairPrefs {

    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * 0 is Context.MODE_PRIVATE.
     */
    int mode = 0;


    public CrosshairPrefs(Context context){
        this.context = context;
        prefs = context.getSharedPreferences("welcome", mode);
        editor = prefs.edit();
    }

       public void setCrosshairState(boolean state){
            editor.putBoolean("crosshairState", state);
            editor.commit();
        }
        public boolean isCrosshairEnabled() {
            // Returns false until setCrosshairState has stored a value.
            return prefs.getBoolean("crosshairState", false);
        }


        public void setFpsState(boolean fpsState){
            editor.putBoolean("FPSState", fpsState);
            editor.commit();
        }


}
