/*
 * A base activity that creates its view model from getVmClazz(this) and runs a fixed setup order:
 * content view, view model, loading observation, initView, createObserver, initData. Loading flags
 * from its own view model, or from any passed to observeLoading, switch the loading dialog on or
 * off.
 */
package com.cyvetec.library.libupdatecalendar.base.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.cyvetec.library.libupdatecalendar.base.viewmodel.BaseViewModel
import com.cyvetec.library.libupdatecalendar.ext.getVmClazz

abstract class BaseVmActivity<VM : BaseViewModel> : AbroadBaseActivity() {

    private var hasCustomView = false

    open fun initCustomView() {}

    lateinit var mViewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!hasCustomView) {
            setContentView(layoutId())
        } else {
            initCustomView()
        }
        initAll(savedInstanceState)
    }

    private fun initAll(savedInstanceState: Bundle?) {
        // mViewModel is lateinit and is assigned here before initView, so subclasses can use it
        // from initView onward; reading it earlier throws.
        mViewModel = createViewModel()
        observeOwnLoading()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    private fun createViewModel(): VM {
        // NewInstanceFactory builds the view model with its no-argument constructor. Scoping it to
        // this activity means the same instance comes back after a configuration change.
        return ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[getVmClazz(this)]
    }

    private fun observeOwnLoading() {
        mViewModel.loadingChange.showDialog.observe(this) {
            if (it) showLoading() else hideLoading()
        }
    }

    /**
     * Each view model is observed on its own, so a false from any one of them hides the dialog
     * even while another is still loading.
     */
    fun observeLoading(vararg viewModels: BaseViewModel) {
        viewModels.forEach { vm ->
            vm.loadingChange.showDialog.observe(this) {
                if (it) showLoading() else hideLoading()
            }
        }
    }

    /**
     * 返回页面的布局id
     */
    abstract fun layoutId(): Int

    /**
     * 初始化view
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     * Observes the view model's data; runs right after initView.
     */
    abstract fun createObserver()

    /**
     * 处理数据
     */
    open fun initData() {}
}
