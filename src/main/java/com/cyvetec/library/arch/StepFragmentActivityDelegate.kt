package com.cyvetec.library.arch

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.cyvetec.library.arch.base.IStepActivity

/**
 * Runs a step flow inside one container of an activity: each step is a fragment made by
 * createFragment from its tag; showing a step puts it on top (earlier steps go on the back stack)
 * and back goes to the previous step until the first one.
 */
abstract class StepFragmentActivityDelegate {

    private var activity: FragmentActivity? = null
    private var containerId: Int = 0

    /**
     * The step shown first.
     */
    abstract fun getCurrentTag(): String

    abstract fun createFragment(fragmentTag: String): Fragment

    /**
     * Shows the first step, unless the activity is restored and its steps come back with it.
     */
    fun attach(activity: FragmentActivity, containerId: Int, savedInstanceState: Bundle?) {
        this.activity = activity
        this.containerId = containerId
        if (savedInstanceState == null ||
            activity.supportFragmentManager.findFragmentById(containerId) == null
        ) {
            showFragment(getCurrentTag(), null)
        }
    }

    fun showFragment(fragmentTag: String, extra: Bundle?) {
        val host = activity ?: return
        val manager = host.supportFragmentManager
        val fragment = createFragment(fragmentTag)
        if (extra != null) {
            fragment.arguments = extra
        }
        val transaction = manager.beginTransaction()
        val first = manager.findFragmentById(containerId) == null
        transaction.replace(containerId, fragment, fragmentTag)
        if (!first) {
            transaction.addToBackStack(fragmentTag)
        }
        transaction.commitAllowingStateLoss()
        manager.executePendingTransactions()
        (host as? IStepActivity)?.onFragmentSelected(fragmentTag, extra)
    }

    /**
     * Goes back one step; false when the first step is showing (the activity handles back).
     */
    fun handleBackPressed(): Boolean {
        val host = activity ?: return false
        val manager = host.supportFragmentManager
        if (manager.backStackEntryCount == 0) {
            return false
        }
        manager.popBackStackImmediate()
        val current = manager.findFragmentById(containerId) ?: return true
        val tag = current.tag
        if (tag != null) {
            (host as? IStepActivity)?.onFragmentSelected(tag, current.arguments)
        }
        return true
    }
}
