package com.cyvetec.library.webview.biz.processor.localsource

/**
 * What the app gives the web layer for loading a page's resources.
 */
interface IHybridResourceService {

    fun getUserAgent(): String
}
