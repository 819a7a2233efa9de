package com.cyvetec.library.tracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.cyvetec.library.tracker.listener.AppStateChangeListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 前后台状态：按已启动的 Activity 计数
 */
object AppStateManager : Application.ActivityLifecycleCallbacks {

    private val listeners = CopyOnWriteArrayList<AppStateChangeListener>()
    private var startedCount = 0
    private var hasBeenForeground = false
    private var initialized = false

    @JvmStatic
    fun init(application: Application) {
        if (initialized) {
            return
        }
        initialized = true
        application.registerActivityLifecycleCallbacks(this)
    }

    @JvmStatic
    fun addListener(listener: AppStateChangeListener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: AppStateChangeListener) {
        listeners.remove(listener)
    }

    @JvmStatic
    fun isInForeground(): Boolean = startedCount > 0

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) {
            val warm = hasBeenForeground
            hasBeenForeground = true
            for (listener in listeners) {
                listener.onInForeground(warm)
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) {
            startedCount--
            if (startedCount == 0) {
                for (listener in listeners) {
                    listener.onInBackground()
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
