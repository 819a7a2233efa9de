// Stand-in for AndPermission's ContextSource (com.kkyanzhenjie.permission.source, a renamed fork of
// com.yanzhenjie.permission.source.ContextSource): a request made from a plain context.
package com.kkyanzhenjie.permission.source;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class ContextSource extends Source {

    private final Context mContext;

    public ContextSource(Context context) {
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Activity getActivity() {
        return mContext instanceof Activity ? (Activity) mContext : null;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        Activity activity = getActivity();
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.shouldShowRequestPermissionRationale(permission);
    }
}
