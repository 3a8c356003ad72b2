/*
 * Estimates used RAM in megabytes. It takes the first number in /proc/meminfo, which is the total
 * in kilobytes, divides it by 1024 and subtracts the available megabytes that ActivityManager
 * reports.
 */
package com.midatia.gamebooster.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;

public class MemoryUtils {
    public static long getUsedMemory(Context context) {
        long usedMem = 0;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            try {
                // replaceAll keeps only the digits, so a line such as "MemTotal: 3906252 kB"
                // yields 3906252, which becomes 3814 MB.
                long firstVal = Long.parseLong(reader.readLine().replaceAll("\\D+", ""));
                usedMem = firstVal / 1024 - getAvailableMemory(context);
            } catch (IOException e) {
                // When reading fails, the total counts as zero, so the result equals minus the
                // available memory.
                usedMem = 0 - getAvailableMemory(context);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            usedMem = 0 - getAvailableMemory(context);
        }
        return usedMem;

    }

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem / 1048576L;
    }

}
