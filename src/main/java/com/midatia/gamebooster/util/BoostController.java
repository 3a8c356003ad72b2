package com.midatia.gamebooster.util;

import android.os.Process;

/**
 * Applies a boost mode to the app's main thread priority: 0 default, 1 display, 2 urgent display.
 */
public class BoostController {

    public void applyMode(int mode) {
        int tid = Process.myPid();
        switch (mode) {
            case 0:
                Process.setThreadPriority(tid, Process.THREAD_PRIORITY_DEFAULT);
                break;
            case 1:
                Process.setThreadPriority(tid, Process.THREAD_PRIORITY_DISPLAY);
                break;
            case 2:
                Process.setThreadPriority(tid, Process.THREAD_PRIORITY_URGENT_DISPLAY);
                break;
        }
    }
}
