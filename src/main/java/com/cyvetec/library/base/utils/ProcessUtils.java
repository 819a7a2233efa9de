package com.cyvetec.library.base.utils;

import android.app.Application;
import android.os.Build;

import com.cyvetec.library.base.Global;

/**
 * Which of the app's processes this is: the main one (named as the package) or a sub-process
 * ("package:name").
 */
public class ProcessUtils {

    private static String processName() {
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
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
