package com.cyvetec.libraryleak.watcher

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.cyvetec.libraryleak.KKRefWatcher

/**
 * Hands the destroyed views and destroyed fragments of an activity's (support) fragments to the
 * ref watcher.
 */
class KKFragmentRefWatcher(private val refWatcher: KKRefWatcher) {

    private val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
            val view = f.view ?: return
            refWatcher.watch(view, f.javaClass.name + " view")
        }

        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            refWatcher.watch(f, f.javaClass.name)
        }
    }

    fun watchFragments(activity: Activity) {
        if (activity is FragmentActivity) {
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
        }
    }

    object Helper {
        @JvmStatic
        fun install(application: Application, refWatcher: KKRefWatcher) {
            val watcher = KKFragmentRefWatcher(refWatcher)
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    watcher.watchFragments(activity)
                }

                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
        }
    }
}
