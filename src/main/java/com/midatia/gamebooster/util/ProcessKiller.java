/*
 * Asks the system to end the background processes of other packages, then requests garbage
 * collection in this process. Package names come from three sources in turn: up to 100 running
 * tasks, this app's own tasks on API 23 and later, and the component named as each running
 * process's importance reason. getInstance() lazily creates one shared instance, but the public
 * constructor still allows others.
 */
package com.midatia.gamebooster.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessKiller {
    private static ProcessKiller instance;

    public ProcessKiller() {
    }

    public static ProcessKiller getInstance() {
        if (instance == null) {
            instance = new ProcessKiller();
        }
        return instance;
    }

    public void killBackgroundApps(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : taskInfo) {
            am.killBackgroundProcesses(info.topActivity.getPackageName());
        }
        // getAppTasks needs API 21 and the task info's topActivity needs API 23, so there are two
        // nested version checks.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    am.killBackgroundProcesses(task.getTaskInfo().topActivity.getPackageName());
                }

            }
        }

        List<ActivityManager.RunningAppProcessInfo> procInfos = am
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appInfo : procInfos) {
            if (appInfo.importanceReasonComponent != null) {
                if (appInfo.importanceReasonComponent.getPackageName() != null) {
                    am.killBackgroundProcesses(appInfo.importanceReasonComponent.getPackageName());
                }
            }
        }

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
