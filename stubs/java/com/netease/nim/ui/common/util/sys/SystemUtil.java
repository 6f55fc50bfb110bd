/*
 * Stand-in for the NetEase IM demo's system helper (com.netease.nim.ui.common.util.sys): the name
 * of the process this code runs in.
 */
package com.netease.nim.ui.common.util.sys;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class SystemUtil {
    private SystemUtil() {
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // The application's own process when the system lists none.
        return context.getApplicationInfo().processName;
    }
}
