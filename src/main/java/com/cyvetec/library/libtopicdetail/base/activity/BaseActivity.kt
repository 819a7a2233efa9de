/*
 * Base activity that sets its content view from getLayoutId in onCreate and then runs prepare,
 * initData and initView in that order. Subclasses supply the layout, the data setup and the view
 * setup.
 */
package com.cyvetec.library.libtopicdetail.base.activity

import android.os.Bundle
import com.dordero.asia.fareast.common.base.AbroadBaseActivity

abstract class BaseActivity : AbroadBaseActivity() {

    private var initialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!initialized) {
            setContentView(getLayoutId())
        } else {
            onContentReady()
        }
        initPage(savedInstanceState)
    }

    private fun initPage(savedInstanceState: Bundle?) {
        // initView runs after initData, so view setup may rely on state that initData has already
        // filled in.
        prepare()
        initData(savedInstanceState)
        initView()
    }

    /**
     * Layout resource id passed to setContentView during onCreate, before any init step runs.
     */
    abstract fun getLayoutId(): Int

    open fun onContentReady() {

    }

    private fun prepare() {

    }

    abstract fun initData(savedInstanceState: Bundle?)

    abstract fun initView()
}
