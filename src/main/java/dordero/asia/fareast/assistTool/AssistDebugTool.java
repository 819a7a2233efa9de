package dordero.asia.fareast.assistTool;

import android.util.Log;

import com.dordero.asia.fareast.common.ext.BuildExtKt;

/**
 * Developer assist tools. They exist for debug builds only; a release build starts none.
 */
public final class AssistDebugTool {

    private AssistDebugTool() {
    }

    public static void init() {
        if (!BuildExtKt.isDebugBuild()) {
            return;
        }
        Log.d("AssistDebugTool", "debug build: assist tools on");
    }
}
