package com.cyvetec.library.libupdatecalendar.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dordero.asia.fareast.common.base.AbroadBaseFragment
import com.cyvetec.library.libupdatecalendar.base.viewmodel.BaseViewModel
import com.cyvetec.library.libupdatecalendar.ext.getVmClazz

abstract class BaseVmFragment<VM : BaseViewModel> : AbroadBaseFragment() {

    lateinit var mViewModel: VM

    lateinit var hostActivity: AppCompatActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws if the host is not an AppCompatActivity.
        hostActivity = context as AppCompatActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the fragment, so a recreated view gets the same instance.
        mViewModel = createViewModel()
        initView(savedInstanceState)
        initData()
        // Optional hook that runs after initView and initData.
        afterInit()
    }

    private fun createViewModel(): VM {
        return ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[getVmClazz(this)]
    }

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    open fun afterInit() {}
}
