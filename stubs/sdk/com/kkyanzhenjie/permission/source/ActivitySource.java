// Stand-in for AndPermission's ActivitySource (com.kkyanzhenjie.permission.source, a renamed fork of
// com.yanzhenjie.permission.source.ActivitySource): a request made from an activity.
package com.kkyanzhenjie.permission.source;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class ActivitySource extends Source {

    private final Activity mActivity;

    public ActivitySource(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mActivity.shouldShowRequestPermissionRationale(permission);
    }
}
