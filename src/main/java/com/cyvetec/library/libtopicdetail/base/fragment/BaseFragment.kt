/*
 * Base fragment that runs initData, initView, prepareView and onViewReady in that order once its
 * view exists, and defers lazyLoad until the page is shown. onResume calls onVisible, which posts
 * lazyLoad on a handler after getLoadDelay milliseconds. shouldLoad is reset on each view
 * creation, so the load repeats for a recreated view, and onDestroy drops pending posts.
 */
package com.cyvetec.library.libtopicdetail.base.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.dordero.asia.fareast.common.base.AbroadBaseFragment

abstract class BaseFragment : AbroadBaseFragment() {

    lateinit var mActivity: AppCompatActivity

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so lazyLoad runs
     * on that thread.
     */
    private val handler = Handler()

    private var shouldLoad: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host context is not an AppCompatActivity.
        mActivity = context as AppCompatActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Re-arms lazyLoad whenever the view is recreated, for example on return from the back
        // stack.
        shouldLoad = true
        initData(savedInstanceState)
        initView()
        prepareView()
        onViewReady()
    }

    open fun onViewReady() {

    }

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun initView()

    abstract fun lazyLoad()

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onVisible() {
        super.onVisible()
        // Runs lazyLoad once, after a delay, while the page is started
        if (lifecycle.currentState == Lifecycle.State.STARTED && shouldLoad) {
            handler.postDelayed({
                lazyLoad()
                shouldLoad = false
            }, getLoadDelay())
        }
    }

    /**
     * Default delay is 300 ms; override it to change how long lazyLoad waits after the page
     * becomes visible.
     */
    open fun getLoadDelay(): Long {
        return 300
    }

    private fun prepareView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending lazyLoad post so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
