// Stand-in for com.facebook.react.modules.network.ReactCookieJarContainer (React Native): a cookie
// jar that passes to the jar set in it, or keeps no cookies without one.
package com.facebook.react.modules.network

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

open class ReactCookieJarContainer : CookieJar {
    private var cookieJar: CookieJar? = null

    fun setCookieJar(cookieJar: CookieJar) {
        this.cookieJar = cookieJar
    }

    override fun saveFromResponse(url: HttpUrl, cookieList: MutableList<Cookie>) {
        cookieJar?.saveFromResponse(url, cookieList)
    }

    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        return cookieJar?.loadForRequest(url) ?: ArrayList()
    }
}
