package dordero.asia.fareast.comic.util.process

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/**
 * At start, ends a process of the same name left from an earlier run of the app. A WebView data
 * directory may still be locked by such a process, so this process then takes a directory of its
 * own (pid suffix); otherwise the per-process directory is used.
 */
class ProcessClearManager private constructor() {

    interface OldProcessCleanListener {
        fun onSetPidSuffix()

        fun onSetProcessSuffix()
    }

    fun start(context: Context, listener: OldProcessCleanListener) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        val processes = activityManager?.runningAppProcesses.orEmpty()
        val myPid = Process.myPid()
        val myName = processes.firstOrNull { it.pid == myPid }?.processName
        val oldProcesses = processes.filter { it.pid != myPid && it.processName == myName }
        if (myName != null && oldProcesses.isNotEmpty()) {
            oldProcesses.forEach { Process.killProcess(it.pid) }
            listener.onSetPidSuffix()
        } else {
            listener.onSetProcessSuffix()
        }
    }

    companion object {
        val instance: ProcessClearManager by lazy { ProcessClearManager() }
    }
}
