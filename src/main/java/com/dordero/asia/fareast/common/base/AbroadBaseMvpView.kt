package com.dordero.asia.fareast.common.base

import com.cyvetec.library.arch.base.BaseDataProvider
import com.cyvetec.library.arch.base.BaseMvpView
import com.cyvetec.library.client.pageswitcher.api.KKResultConfig
import com.dordero.asia.fareast.common.pageswitcher.EnKKLoadingState

/**
 * Base of the release (overseas) build's arch views: the page states they show go through the
 * hosting page's state switcher.
 */
open class AbroadBaseMvpView<P : BaseDataProvider> : BaseMvpView<P>() {

    /**
     * The overseas loading state over the page.
     */
    open fun showLoading() {
        getPageStateSwitcher()?.show(EnKKLoadingState::class.java, false, null, null)
    }

    /**
     * Takes any state away so the content shows.
     */
    fun showSuccess() {
        getPageStateSwitcher()?.showSuccessState(false)
    }

    fun showCommonEmptyState(config: KKResultConfig) {
        getPageStateSwitcher()?.showCommonEmptyState(false, config)
    }
}
