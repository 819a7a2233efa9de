// Stand-in for AndPermission's notify PermissionRequest (com.kkyanzhenjie.permission.notify, a renamed
// fork of com.yanzhenjie.permission.notify.PermissionRequest): asks whether the app may show
// notifications. When it may not, the rationale (if any) is asked first; then the app's notification
// settings are opened and, on coming back, the state is checked again.
package com.kkyanzhenjie.permission.notify;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.kkyanzhenjie.permission.Action;
import com.kkyanzhenjie.permission.Rationale;
import com.kkyanzhenjie.permission.RequestExecutor;
import com.kkyanzhenjie.permission.bridge.BridgeFragment;
import com.kkyanzhenjie.permission.source.Source;

public class PermissionRequest implements RequestExecutor {

    private final Source mSource;
    private Rationale<Void> mRationale;
    private Action<Void> mGranted;
    private Action<Void> mDenied;

    public PermissionRequest(Source source) {
        mSource = source;
    }

    public PermissionRequest rationale(Rationale<Void> rationale) {
        mRationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Action<Void> granted) {
        mGranted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<Void> denied) {
        mDenied = denied;
        return this;
    }

    public void start() {
        if (mSource.canNotify()) {
            dispatch();
        } else if (mRationale != null) {
            mRationale.showRationale(mSource.getContext(), null, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mSource.getContext().getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", mSource.getContext().getPackageName(), null));
        }
        BridgeFragment.startForResult(mSource.getActivity(), intent, new Runnable() {
            @Override
            public void run() {
                dispatch();
            }
        });
    }

    @Override
    public void cancel() {
        dispatch();
    }

    private void dispatch() {
        if (mSource.canNotify()) {
            if (mGranted != null) {
                mGranted.onAction(null);
            }
        } else if (mDenied != null) {
            mDenied.onAction(null);
        }
    }
}
