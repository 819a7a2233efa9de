/*
 * Base fragment bound to a view model of type VM. Once its view exists it creates the view model,
 * runs initData and initView, then createObserver and the loading-dialog observers, and then
 * onViewReady. onResume calls onVisible, which posts lazyLoad after getLoadDelay milliseconds
 * while the lifecycle is STARTED. shouldLoad is reset on each view creation and cleared after the
 * load runs.
 */
package com.cyvetec.library.libtopicdetail.base.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dordero.asia.fareast.common.base.AbroadBaseFragment
import com.cyvetec.library.libtopicdetail.base.viewmodel.BaseViewModel
import com.cyvetec.library.libtopicdetail.ext.getVmClazz

abstract class BaseVmFragment<VM : BaseViewModel> : AbroadBaseFragment() {

    lateinit var mViewModel: VM

    lateinit var mActivity: AppCompatActivity

    private val handler = Handler()

    private var shouldLoad: Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as AppCompatActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shouldLoad = true
        // The view model is created before initData, so subclasses can use mViewModel there;
        // reading it before onViewCreated throws, because it is lateinit.
        mViewModel = createViewModel()
        initData(savedInstanceState)
        initView()
        createObserver()
        observeLiveData()
        onViewReady()
    }

    private fun createViewModel(): VM {
        // NewInstanceFactory needs the class that getVmClazz returns to have a no-argument
        // constructor. The provider is scoped to this fragment, so a recreated view gets the same
        // instance.
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(getVmClazz(this))
    }

    /** Where a page observes its view models' data. */
    open fun createObserver() {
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

    open fun getLoadDelay(): Long {
        return 300
    }

    private fun observeLiveData() {
        // The view lifecycle owner drops these observers when the view is destroyed, so a
        // recreated view does not stack duplicate observers.
        val owner = viewLifecycleOwner
        mViewModel.loadingChange.showDialog.observe(owner, Observer {
            // The value emitted by showDialog is passed to showLoading; the value emitted by
            // dismissDialog is ignored.
            showLoading(it)
        })

        mViewModel.loadingChange.dismissDialog.observe(owner, Observer {
            hideLoading()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a lazyLoad post that has not run yet.
        handler.removeCallbacksAndMessages(null)
    }
}
