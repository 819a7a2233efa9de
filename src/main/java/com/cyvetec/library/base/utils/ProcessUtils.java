package com.cyvetec.library.base.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.cyvetec.library.base.Global;

import java.util.List;

/**
 * Which of the app's processes this is: the main one (named as the package) or a sub-process
 * ("package:name").
 */
public class ProcessUtils {

    private static String processName() {
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else {
            ActivityManager manager = (ActivityManager) Global.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            for (int i = 0; processes != null && i < processes.size(); i++) {
                if (processes.get(i).pid == Process.myPid()) {
                    name = processes.get(i).processName;
                }
            }
        }
        return name != null ? name : Global.getPackageName();
    }

    public static boolean isMainProcess() {
        return processName().equals(Global.getPackageName());
    }

    public static boolean isSubProcess() {
        return processName().startsWith(Global.getPackageName() + ":");
    }
}
