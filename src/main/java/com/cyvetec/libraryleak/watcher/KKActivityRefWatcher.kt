package com.cyvetec.libraryleak.watcher

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.cyvetec.libraryleak.KKRefWatcher

/**
 * Hands every destroyed activity to the ref watcher.
 */
class KKActivityRefWatcher private constructor(private val refWatcher: KKRefWatcher) : Application.ActivityLifecycleCallbacks {

    override fun onActivityDestroyed(activity: Activity) {
        refWatcher.watch(activity, activity.javaClass.name)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        @JvmStatic
        fun install(application: Application, refWatcher: KKRefWatcher) {
            application.registerActivityLifecycleCallbacks(KKActivityRefWatcher(refWatcher))
        }
    }
}
