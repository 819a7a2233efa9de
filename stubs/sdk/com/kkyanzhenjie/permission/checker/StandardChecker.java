// Stand-in for AndPermission's StandardChecker (com.kkyanzhenjie.permission.checker, a renamed fork of
// com.yanzhenjie.permission.checker.StandardChecker): whether the system holds the permission as
// granted to the app.
package com.kkyanzhenjie.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class StandardChecker {

    public boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
