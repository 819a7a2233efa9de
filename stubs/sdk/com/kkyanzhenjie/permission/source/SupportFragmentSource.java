// Stand-in for the fork's SupportFragmentSource (com.kkyanzhenjie.permission.source; AndPermission has
// it only in its support build): a request made from an androidx fragment.
package com.kkyanzhenjie.permission.source;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class SupportFragmentSource extends Source {

    private final Fragment mFragment;

    public SupportFragmentSource(Fragment fragment) {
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
        return mFragment.shouldShowRequestPermissionRationale(permission);
    }
}
