package com.cyvetec.library.arch.base

import com.cyvetec.library.ui.toolbar.KKToolBar

/**
 * An arch screen with a presenter P and view V, and its tool bar once it has one.
 */
open class BaseActivity<P, V> : BaseArchActivity() {

    var toolBar: KKToolBar? = null
}
