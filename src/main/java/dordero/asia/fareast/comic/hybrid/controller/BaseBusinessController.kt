package dordero.asia.fareast.comic.hybrid.controller

import com.cyvetec.library.webview.biz.controller.IBusinessController
import com.library.hybrid.sdk.IHybridPresenter

/**
 * The plain business controller of a hybrid page: it keeps the page's presenter.
 */
open class BaseBusinessController : IBusinessController {

    var presenter: IHybridPresenter? = null
        private set

    fun bindPresenter(presenter: IHybridPresenter) {
        this.presenter = presenter
    }
}
