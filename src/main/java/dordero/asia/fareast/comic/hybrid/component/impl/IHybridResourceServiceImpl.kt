/*
 * Gives the hybrid resource layer its user agent, taken directly from WebUAManager.
 */
package dordero.asia.fareast.comic.hybrid.component.impl

import com.cyvetec.library.webview.biz.processor.localsource.IHybridResourceService
import dordero.asia.fareast.comic.hybrid.manager.WebUAManager

class IHybridResourceServiceImpl: IHybridResourceService {
    override fun getUserAgent(): String {
        return WebUAManager.getWebUserAgent()
    }
}
