// Stand-in for AndPermission's StrictChecker (com.kkyanzhenjie.permission.checker, a renamed fork of
// com.yanzhenjie.permission.checker.StrictChecker): the permission is granted and, where an app-op
// guards it, the app-op also allows the app to use it.
package com.kkyanzhenjie.permission.checker;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import androidx.core.content.ContextCompat;

public final class StrictChecker {

    public boolean hasPermission(Context context, String permission) {
        if (context == null
                || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            return true;
        }
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        return appOps == null
                || appOps.unsafeCheckOpNoThrow(op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
