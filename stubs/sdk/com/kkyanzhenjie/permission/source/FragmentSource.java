// Stand-in for AndPermission's FragmentSource (com.kkyanzhenjie.permission.source, a renamed fork of
// com.yanzhenjie.permission.source.FragmentSource): a request made from a framework fragment.
package com.kkyanzhenjie.permission.source;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

public class FragmentSource extends Source {

    private final Fragment mFragment;

    public FragmentSource(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public Context getContext() {
        return mFragment.getActivity();
    }

    @Override
    public Activity getActivity() {
        return mFragment.getActivity();
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mFragment.shouldShowRequestPermissionRationale(permission);
    }
}
