/*
 * Collects objects that a KKRefWatcher reports as leaked and, when debug logging is on, offers to
 * export them from a toast on the top activity. install connects the activity and fragment
 * watchers to the shared refWatcher. Each report is stored in leakMap under its name and then
 * shown on the main thread as a toast whose action calls dumpFile. dumpFile hands the .hprof
 * suffix to onMemoryLeak on a pool thread and then empties leakMap.
 */
package com.cyvetec.libraryleak

import android.app.Application
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.ui.toast.KKToast
import com.cyvetec.libraryleak.watcher.KKActivityRefWatcher
import com.cyvetec.libraryleak.watcher.KKFragmentRefWatcher
import java.lang.ref.WeakReference

/**
 * 内存泄露管理
 */
object KKLeakCanaryManager {
    var onMemoryLeak: OnMemoryLeak? = null
    /**
     * Only the latest toast is tracked; showDumpToast dismisses it before it shows another.
     */
    private var toastRef: WeakReference<KKToast>? = null
    /**
     * Read once when the object initialises, and install and report handling use this copy;
     * showDumpToast checks LogUtils.debugEnabled again each time it runs.
     */
    private val logEnabled = LogUtils.debugEnabled
    var dumpEnabled = true
    /**
     * Keyed by reference name, so a later report with the same name replaces the earlier one.
     */
    private val leakMap = HashMap<String, KKKeyedWeakReference>()
    val hprofSuffix = ".hprof"

    private val refWatcher = KKRefWatcher(KKGcTrigger.DEFAULT, object : KKRefWatcher.WathcherCallBack {
        override fun onWeakRefer(reference: KKKeyedWeakReference?) {
            if (reference != null) {
                leakMap[reference.name] = reference
                if (logEnabled) {
                    ThreadPoolUtils.runOnMainThread(Runnable { showDumpToast(reference.name) })
                }
            }
        }
    })

    fun install(app: Application) {

        if (logEnabled) {
            KKActivityRefWatcher.install(app, refWatcher)
            KKFragmentRefWatcher.Helper.install(app, refWatcher)
        }
    }

    fun getLeakKeys(): Set<String> {
        return leakMap.keys
    }

    /**
     * The clear runs right after the task is queued, so leakMap may already be empty before the
     * listener runs; the listener gets the hprofSuffix string as leakPath.
     */
    fun dumpFile() {
        ThreadPoolUtils.execute(Runnable { onMemoryLeak?.onMemoryLeak(hprofSuffix) })
        clearLeakRecords()
    }

    private fun clearLeakRecords() {
        leakMap.clear()
    }

    private fun showDumpToast(path: String) {
        if (!LogUtils.debugEnabled) return
        if (!dumpEnabled) return
        toastRef?.get()?.dismiss()
        val activityRecordMgr = ActivityRecordMgr.getInstance()
        activityRecordMgr.getTopActivity()?.let {
            if (ActivityUtils.isActivityInvalid(it)) return
            val context = it
            // The toast text is the reference name, passed in as path; its action exports through
            // dumpFile.
            val toast = KKToast.makeText(context, path, Int.MAX_VALUE).setClickable(true).setStyle(1).setAction("导出泄漏") { dumpFile() }
            toastRef = WeakReference(toast)
            toast.show()
        }
    }

    interface OnMemoryLeak {
        fun onMemoryLeak(leakPath: String?)
    }
}
