// Part of the stand-in for AndPermission (com.kkyanzhenjie.permission, a renamed fork of
// com.yanzhenjie.permission, whose bridge asks the system on the library's behalf): a headless
// fragment added to the requesting activity that asks Android for permissions (or opens a settings
// screen) and runs the callback when the answer (or the return) comes back, then removes itself.
// Without an activity nothing can be asked and the callback runs at once.
package com.kkyanzhenjie.permission.bridge;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;

@SuppressWarnings("deprecation")
public class BridgeFragment extends Fragment {

    private static final String TAG = "com.kkyanzhenjie.permission.bridge";
    private static final int REQUEST_CODE = 0x4b4b;

    private Runnable mCallback;

    public static void requestPermissions(Activity activity, String[] permissions, Runnable callback) {
        if (permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.run();
            return;
        }
        BridgeFragment fragment = attach(activity, callback);
        if (fragment == null) {
            callback.run();
            return;
        }
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    public static void startForResult(Activity activity, Intent intent, Runnable callback) {
        BridgeFragment fragment = attach(activity, callback);
        if (fragment == null) {
            callback.run();
            return;
        }
        try {
            fragment.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            fragment.finish();
        }
    }

    private static BridgeFragment attach(Activity activity, Runnable callback) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        FragmentManager manager = activity.getFragmentManager();
        BridgeFragment fragment = new BridgeFragment();
        fragment.mCallback = callback;
        try {
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        } catch (IllegalStateException e) {
            return null;
        }
        return fragment.isAdded() ? fragment : null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            finish();
        }
    }

    private void finish() {
        Runnable callback = mCallback;
        mCallback = null;
        if (isAdded()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (callback != null) {
            callback.run();
        }
    }
}
