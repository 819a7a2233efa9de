// Stand-in for AndPermission's runtime PermissionRequest (com.kkyanzhenjie.permission.runtime, a renamed
// fork of com.yanzhenjie.permission.runtime.PermissionRequest): asks Android for runtime permissions.
// Those already granted are not asked again; for the rest the rationale (if any) is asked first, then
// the system is asked through the source's activity (or, from a plain context, the bridge activity),
// and on the answer every permission is checked again: all granted runs onGranted with all of them,
// otherwise onDenied with the refused ones.
package com.kkyanzhenjie.permission.runtime;

import android.content.Context;

import com.kkyanzhenjie.permission.Action;
import com.kkyanzhenjie.permission.Rationale;
import com.kkyanzhenjie.permission.RequestExecutor;
import com.kkyanzhenjie.permission.bridge.BridgeActivity;
import com.kkyanzhenjie.permission.bridge.BridgeFragment;
import com.kkyanzhenjie.permission.checker.StandardChecker;
import com.kkyanzhenjie.permission.source.Source;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequest implements RequestExecutor {

    private static final StandardChecker CHECKER = new StandardChecker();

    private final Source mSource;
    private final List<String> mPermissions;
    private Rationale<List<String>> mRationale;
    private Action<List<String>> mGranted;
    private Action<List<String>> mDenied;

    public PermissionRequest(Source source, List<String> permissions) {
        mSource = source;
        mPermissions = permissions;
    }

    public PermissionRequest rationale(Rationale<List<String>> rationale) {
        mRationale = rationale;
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        mGranted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        mDenied = denied;
        return this;
    }

    public void start() {
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            dispatch();
            return;
        }
        List<String> rationaleList = new ArrayList<>();
        for (String permission : denied) {
            if (mSource.isShowRationalePermission(permission)) {
                rationaleList.add(permission);
            }
        }
        if (!rationaleList.isEmpty() && mRationale != null) {
            mRationale.showRationale(mSource.getContext(), rationaleList, this);
        } else {
            execute();
        }
    }

    @Override
    public void execute() {
        List<String> denied = deniedPermissions();
        Runnable answered = new Runnable() {
            @Override
            public void run() {
                dispatch();
            }
        };
        if (mSource.getActivity() == null) {
            BridgeActivity.requestPermissions(mSource.getContext(), denied.toArray(new String[0]), answered);
        } else {
            BridgeFragment.requestPermissions(mSource.getActivity(), denied.toArray(new String[0]), answered);
        }
    }

    @Override
    public void cancel() {
        dispatch();
    }

    private List<String> deniedPermissions() {
        Context context = mSource.getContext();
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!CHECKER.hasPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void dispatch() {
        List<String> denied = deniedPermissions();
        if (denied.isEmpty()) {
            if (mGranted != null) {
                mGranted.onAction(new ArrayList<>(mPermissions));
            }
        } else if (mDenied != null) {
            mDenied.onAction(denied);
        }
    }
}
