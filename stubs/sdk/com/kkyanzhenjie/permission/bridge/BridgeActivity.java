// Part of the stand-in for AndPermission (com.kkyanzhenjie.permission, a renamed fork of
// com.yanzhenjie.permission, whose invisible bridge activity asks the system on the library's
// behalf): a request made from a plain context, with no activity at hand, starts this activity in a
// new task; it asks Android for the permissions, finishes on the answer and runs the callback.
package com.kkyanzhenjie.permission.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

public class BridgeActivity extends Activity {

    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_CALLBACK = "callback";
    private static final int REQUEST_CODE = 0x4b4b;
    private static final SparseArray<Runnable> CALLBACKS = new SparseArray<>();
    private static int sLastId;

    public static void requestPermissions(Context context, String[] permissions, Runnable callback) {
        int id = ++sLastId;
        CALLBACKS.put(id, callback);
        context.startActivity(new Intent(context, BridgeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(KEY_PERMISSIONS, permissions).putExtra(KEY_CALLBACK, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(KEY_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
        int id = getIntent().getIntExtra(KEY_CALLBACK, 0);
        Runnable callback = CALLBACKS.get(id);
        CALLBACKS.remove(id);
        if (callback != null) {
            callback.run();
        }
    }
}
