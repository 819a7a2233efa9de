package dordero.asia.fareast.crash;

import android.content.Context;

import com.cyvetec.library.base.utils.LogUtils;

import java.io.File;

import dordero.asia.fareast.comic.business.logs.CrashHandleManager;

/**
 * At start, looks for crash reports that CrashHandleManager saved in earlier runs and marks their
 * directory as waiting for upload (CrashFileUploader.pendingCrashPath).
 */
public class CrashInfo {

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        File dir = CrashHandleManager.getCrashDir(context);
        File[] reports = dir.listFiles();
        if (reports == null || reports.length == 0) {
            return;
        }
        LogUtils.info("CrashInfo", reports.length + " crash report(s) from earlier runs");
        CrashFileUploader.pendingCrashPath.set(dir.getAbsolutePath());
    }
}
