package com.cyvetec.library.base.manager;

import android.widget.Toast;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.ThreadPoolUtils;

/**
 * Shows a short message through the adapter the app sets (a plain system toast until then), on
 * the main thread.
 */
public class ToastManager {

    private static volatile IToastAdapter toastAdapter;

    public static void setToastAdapter(IToastAdapter adapter) {
        toastAdapter = adapter;
    }

    public static void show(String message) {
        show(message, 0);
    }

    public static void show(final String message, final int style) {
        if (message == null || message.isEmpty()) {
            return;
        }
        ThreadPoolUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                IToastAdapter adapter = toastAdapter;
                if (adapter != null) {
                    adapter.show(message, style);
                } else {
                    Toast.makeText(Global.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
