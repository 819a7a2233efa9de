// Stand-in for PictureSelector's DebugUtil (com.luck.picture.lib.tools, from the app's customised fork):
// the picker's debug log.
package com.luck.picture.lib.tools;

import android.util.Log;

public class DebugUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
