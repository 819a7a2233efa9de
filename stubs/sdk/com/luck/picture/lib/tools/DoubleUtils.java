// Stand-in for PictureSelector's DoubleUtils (com.luck.picture.lib.tools, from the app's customised
// fork): guards against double taps.
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public class DoubleUtils {

    private static final long TIME = 800;
    private static long lastClickTime;

    /** True when called again within 800 ms of the last call that returned false. */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
