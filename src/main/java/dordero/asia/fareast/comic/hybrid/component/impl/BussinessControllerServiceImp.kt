/*
 * Builds the business controller for a hybrid page. It tries a lookup by the controller class name
 * from the page params, then a lookup by the params' extras, and otherwise falls back to a plain
 * BaseBusinessController. The chosen controller is bound to the presenter before it is returned.
 * Both lookups return null, so every call ends with the base controller.
 */
package dordero.asia.fareast.comic.hybrid.component.impl

import android.os.Bundle
import com.cyvetec.client.library.page.api.presenter.HybridPagePresenter
import com.cyvetec.library.webview.biz.controller.IBusinessController
import com.cyvetec.library.webview.biz.controller.IBussinessControllerService
import com.library.hybrid.sdk.IHybridPresenter
import dordero.asia.fareast.comic.hybrid.controller.BaseBusinessController

class BussinessControllerServiceImp : IBussinessControllerService {
    override fun createController(presenter: IHybridPresenter): IBusinessController {

        var controller: BaseBusinessController? = null
        // Throws ClassCastException unless the presenter is a HybridPagePresenter; the smart cast
        // is what allows getHybridParam below.
        presenter as HybridPagePresenter
        val hybridParam = presenter.getHybridParam()
        val className = hybridParam.getControllerClassName()
        if (className != null) {
            controller = findControllerByName(className)
        }

        if (controller == null) {
            controller = findControllerByExtras(hybridParam.getExtras())
        }
        if (controller == null) {
            controller = BaseBusinessController()
        }
        controller.bindPresenter(presenter)
        return controller
    }

    private fun findControllerByName(className: String): BaseBusinessController? {
        return null
    }

    private fun findControllerByExtras(extras : Bundle): BaseBusinessController? {
        return null
    }
}
