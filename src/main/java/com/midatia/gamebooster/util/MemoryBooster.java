/*
 * Kills background processes and then measures used memory in megabytes as computed by
 * MemoryUtils. Any error during the measurement yields 0, and the last result is also kept in
 * usedMemory.
 */
package com.midatia.gamebooster.util;

import android.content.Context;

public class MemoryBooster {
    private int usedMemory;
    private Context context;

    public MemoryBooster(Context context) {
        this.context = context;
    }

    public int boost() {
        ProcessKiller.getInstance().killBackgroundApps(context);
        try {
            usedMemory = (int) MemoryUtils.getUsedMemory(context.getApplicationContext());
        } catch (Throwable e) {
            usedMemory = 0;
        }
        return usedMemory;
    }
}
