/*
 * Applies background settings taken from a hybrid page's URL query. When alpha_screen is 1 or
 * backgroundColor is set, the inner web view and every ancestor view are made transparent. For
 * backgroundColor, the page's content container is then painted with that color.
 */
package com.cyvetec.client.library.kkpage.biz.paramhandler

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.cyvetec.client.library.page.biz.paramhandler.BaseParamHandler
import com.cyvetec.client.library.page.util.WebPageUtils
import com.cyvetec.library.base.utils.ErrorReporter
import com.cyvetec.library.base.utils.UriUtils
import com.cyvetec.library.webview.WebViewWrapper
import com.cyvetec.library.webview.model.HybridParam

/**
 * 处理Hybrid H5背景设置
 */
open class ParseAlphaBackgroundHandler : BaseParamHandler(){
    override fun handle(param: HybridParam) {
        super.handle(param)
        // Query flags are read from the fallback URL whenever param.url fails validation.
        val url = if (WebPageUtils.isValidUrl(param.url)) param.url else param.fallback()
        applyAlphaScreen(url)
        applyBackgroundColor(url)
    }

    private fun applyAlphaScreen(url: String){
        if (UriUtils.getIntQueryParameter(url, "alpha_screen", 0) == 1) {
            val wrapper = getPage().getWebView() as? WebViewWrapper
            resetViewBackground(wrapper?.getInnerWebView())
        }
    }

    private fun applyBackgroundColor(url: String) {
        try {
            val backgroundColor =
                UriUtils.getQueryParameter(url, "backgroundColor", "")
            if (!TextUtils.isEmpty(backgroundColor)) {
                val wrapper = getPage().getWebView() as? WebViewWrapper
                resetViewBackground(wrapper?.getInnerWebView())
                // The value is given without '#', e.g. backgroundColor=FF000000 parses as opaque
                // black; a malformed value throws and is reported by the catch below.
                getPage().getContentContainer()
                    .setBackgroundColor(Color.parseColor("#$backgroundColor"))
            }
        } catch (e: Exception) {
            ErrorReporter.getInstance().report(e)
        }
    }

    private fun resetViewBackground(view: View?) {
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT)
            // Recursion walks up the parent chain so that no enclosing view paints over the
            // transparent web view.
            val parent = view.parent
            if (parent is View) {
                resetViewBackground(parent)
            }
        }
    }

}
