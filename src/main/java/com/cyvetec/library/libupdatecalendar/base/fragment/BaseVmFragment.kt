/*
 * A base fragment that creates its view model in onViewCreated and then calls initView,
 * createObserver, initData and afterInit in that order. The layout comes from layoutId through the
 * base fragment's getLayoutId, and onLazyLoad is forwarded to lazyLoadData. The no-flag wrappers
 * show loading, success, empty or error states and pass false as the first argument.
 */
package com.cyvetec.library.libupdatecalendar.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig
import com.dordero.asia.fareast.common.base.AbroadBaseFragment
import com.cyvetec.library.libupdatecalendar.base.viewmodel.BaseViewModel
import com.cyvetec.library.libupdatecalendar.ext.getVmClazz

abstract class BaseVmFragment<VM : BaseViewModel> : AbroadBaseFragment() {

    lateinit var viewModel: VM

    lateinit var hostActivity: AppCompatActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is not an AppCompatActivity, and hostActivity stays unset
        // until onAttach has run.
        hostActivity = context as AppCompatActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, the provider returns the same instance when the view is
        // recreated, but viewModel is reassigned each time.
        viewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
        // afterInit runs last, once the observers and initial data calls are in place.
        afterInit()
    }

    private fun createViewModel(): VM {
        return ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[getVmClazz(this)]
    }

    abstract fun layoutId(): Int

    override fun getLayoutId(): Int = layoutId()

    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * Observes the view model's data; runs right after initView.
     */
    abstract fun createObserver()

    open fun initData() {}

    /**
     * Loads the page's data the first time the page is seen.
     */
    open fun lazyLoadData() {}

    override fun onLazyLoad() {
        // Subclasses put their first load in lazyLoadData, and the base fragment decides when
        // onLazyLoad fires.
        lazyLoadData()
    }

    /**
     * These wrappers always pass false to the base overloads.
     */
    fun showLoadingState() = showLoadingState(false)

    fun showSuccessState() = showSuccessState(false)

    fun showCommonEmptyState(config: KKResultConfig) = showCommonEmptyState(false, config)

    /** A failed load shows the same result page as an empty one, with the config's picture and text. */
    fun showErrorState(config: KKResultConfig) = showCommonEmptyState(false, config)

    open fun afterInit() {}
}
