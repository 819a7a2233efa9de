/*
 * Shows at most one loading dialog over the top activity while a download's install step runs, and
 * lets only the caller holding the newest id hide it. showLoading posts dialog creation through
 * ThreadPoolUtils.runOnMainThread and returns a fresh id from an atomic counter. endLoading
 * compares its id with that counter before posting a dismiss. The dialog field is read and written
 * only inside those posted runnables, while the counter can be taken and compared from any thread.
 */
package com.cyvetec.library.downloader.ui;

import android.app.Activity;

import com.cyvetec.library.base.manager.ActivityRecordMgr;
import com.cyvetec.library.base.utils.ActivityUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.downloader.model.DownloadInfo;
import com.cyvetec.library.downloader.util.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class DialogShowHelper {
    public static DialogShowHelper instance = new DialogShowHelper();
    private AtomicInteger loadingStartId = new AtomicInteger();
    private LoadingDialog loadingDialog;

    /**
     * Returns -1 without touching the counter when the info needs no loading; before the counter
     * overflows, -1 never matches it, so endLoading ignores that value.
     */
    public int showLoading(DownloadInfo info) {
        if (!info.isNeedInstallLoading()) {
            return -1;
        }
        ThreadPoolUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    return;
                }
                Activity activity = ActivityRecordMgr.getInstance().getTopActivity();
                if (ActivityUtils.isActivityInvalid(activity)) {
                    LogUtil.w("when show loading but the activity is null or is finishing");
                    return;
                }
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
            }
        });
        // The id is taken even if the posted runnable later returns early, so two quick calls
        // return 1 and 2 and only endLoading with 2 dismisses the single dialog.
        return loadingStartId.incrementAndGet();
    }

    public void endLoading(DownloadInfo info, int startId) {
        // only the most recent showLoading call may dismiss the dialog
        if (startId != loadingStartId.get()) {
            return;
        }
        ThreadPoolUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Clearing the field lets the next showLoading create a new dialog instead of
                // returning early on the old one.
                loadingDialog = null;
            }
        });
    }
}
