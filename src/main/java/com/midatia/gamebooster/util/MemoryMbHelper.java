/*
 * Reports available and total RAM in whole megabytes. Each call fills a fresh
 * ActivityManager.MemoryInfo and divides its byte count by 1048576, which is 2^20. A null context
 * returns 0.
 */
package com.midatia.gamebooster.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;

public class MemoryMbHelper {
    @TargetApi(16)
    public static long getAvailableMemoryMb(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            // Integer division truncates: 1572864000 bytes gives 1500, and 1572865000 bytes also
            // gives 1500.
            return memInfo.availMem / 1048576L;
        }
        return 0;
    }

    @TargetApi(16)
    public static long getTotalMemoryMb(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            // totalMem is in bytes; converted the same way as availMem above.
            return memInfo.totalMem / 1048576L;
        }
        return 0;
    }
}
