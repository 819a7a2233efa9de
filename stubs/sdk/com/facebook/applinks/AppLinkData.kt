// Stand-in for the Facebook SDK's AppLinkData (com.facebook.applinks): the deferred app link of an
// install that came from a Facebook ad. Facebook's servers record those; without them no install
// has one, so the handler always hears null, on a background thread as with the real fetch.
package com.facebook.applinks

import android.content.Context
import android.net.Uri

class AppLinkData private constructor(val targetUri: Uri?) {

    fun interface CompletionHandler {
        fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?)
    }

    companion object {
        @JvmStatic
        fun fetchDeferredAppLinkData(context: Context, handler: CompletionHandler) {
            Thread({ handler.onDeferredAppLinkDataFetched(null) }, "AppLinkData").start()
        }
    }
}
