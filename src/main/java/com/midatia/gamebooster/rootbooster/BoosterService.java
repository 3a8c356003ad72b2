/*
 * Keeps the stored boost mode applied. A thread started in onCreate polls the settings every 150
 * ms, reapplies mode 1 or 2 through BoostController, and stops the service once it reads mode 0.
 * RootBoostService starts this service and stores 0 when it is destroyed, which is how this
 * service ends.
 */
package com.midatia.gamebooster.rootbooster;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.midatia.gamebooster.util.BoostController;
import com.midatia.gamebooster.util.SettingsPreferences;

public class BoosterService extends Service {

    /**
     * Read by the watch thread and cleared by it or by onDestroy; volatile, so either write is seen.
     */
    volatile boolean running = true;
    SettingsPreferences settings;
    BoostController boostController;


    /**
     * Returns the thread unstarted. onCreate assigns settings and boostController before starting
     * it, because the loop reads both on every pass.
     */
    public Thread startWatchThread(){
        Thread thread = new Thread(){
            @Override
            public void run() {
                // The sleep comes first, so the first check runs 150 ms after start. Modes other
                // than 0, 1 and 2 are ignored and polling goes on.
                while (running){

                    try{
                        Thread.sleep(150);
                        int mode = settings.getCurrentMode();
                        switch (mode){
                            case 1:
                                boostController.applyMode(1);
                                break;
                            case 2:
                                boostController.applyMode(2);
                                break;
                            case 0:
                                 running = false;
                                 stopSelf();
                                break;
                        }
                    } catch (InterruptedException ex){
                        break;
                    }



                }
            }
        };

        return thread;

    }


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        settings = new SettingsPreferences(getApplicationContext());
        boostController = new BoostController();
        Thread thread = startWatchThread();
        thread.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }

}
