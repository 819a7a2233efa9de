package com.cyvetec.library.webview.biz.controller

import com.library.hybrid.sdk.IHybridPresenter

/**
 * Picks the business controller of a hybrid page from its presenter.
 */
interface IBussinessControllerService {

    fun createController(presenter: IHybridPresenter): IBusinessController
}
