/*
 * Lets React Native open pages. Each call loads a navigation implementation under a fixed service
 * key and forwards the current Activity, the URL and the params converted to a Bundle; when no
 * implementation loads, the call does nothing.
 */
package com.cyvetec.rtngaea.navigation

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.cyvetec.library.base.KKServiceLoader

@ReactModule(name = RTNGaeaNavigation.NAME)
class RTNGaeaNavigation(context: ReactApplicationContext) : NativeGaeaNavigationSpec(context) {
    override fun navigateToGaea(url: String?, params: ReadableMap?) {
        if (url == null) {
            return
        }
        // Only url and bundle are passed, so stag, targetId and extra take the interface defaults.
        KKServiceLoader.load(
            IGaeaPageNavigation::class.java,
            "gaea_page_navigation_default_service"
        )?.startActivity(currentActivity, url, bundle = Arguments.toBundle(params))
    }

    /**
     * Unlike navigateToGaea, a null url is passed on to the implementation.
     */
    override fun navigateToH5(url: String?, title: String?, showTitle: Boolean, params: ReadableMap?) {
        KKServiceLoader.load(
            INativePageNavigation::class.java,
            "gaea_native_navigation_default_service"
        )?.openNativePage(currentActivity, url, title, showTitle, Arguments.toBundle(params))
    }

    override fun getName(): String {
        return NAME
    }

    companion object {
        const val NAME = "RTNGaeaNavigation"
    }
}
