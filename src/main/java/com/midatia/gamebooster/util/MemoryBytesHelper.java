/*
 * Reads the system's available and total RAM in bytes from ActivityManager.MemoryInfo, returning 0
 * when the context is null. Each call fills a fresh MemoryInfo, so the values are current at call
 * time.
 */
package com.midatia.gamebooster.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;

public class MemoryBytesHelper {
    @TargetApi(16)
    public static long getAvailableMemoryBytes(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            return memInfo.availMem;
        }
        return 0;
    }

    /**
     * MemoryInfo.totalMem exists only from API 16, which the annotation marks. A null context
     * yields 0 rather than an exception.
     */
    @TargetApi(16)
    public static long getTotalMemoryBytes(Context context) {
        if (context != null) {
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            return memInfo.totalMem;
        }
        return 0;
    }
}
