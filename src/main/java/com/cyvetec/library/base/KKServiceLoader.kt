package com.cyvetec.library.base

/**
 * Finds the implementations of a service interface by key. Several modules may each answer the
 * same interface under their own key; a lookup makes a new instance of the implementation with its
 * no-argument constructor. Implementations are named as strings, so a module that isn't in the
 * build simply answers nothing.
 */
object KKServiceLoader {

    /** Service interface's qualified name -> key -> implementation's qualified name. */
    private val registry: Map<String, Map<String, String>> = mapOf(
        "com.cyvetec.rtngaea.navigation.IGaeaPageNavigation" to mapOf(
            "gaea_page_navigation_default_service" to "com.cyvetec.client.library.gaea.GaeaPageNavigation"
        ),
        "com.cyvetec.rtngaea.navigation.INativePageNavigation" to mapOf(
            "gaea_native_navigation_default_service" to "com.dordero.gaea.NativePageNavigationImp"
        ),
        "com.cyvetec.library.client.homefind.api.provider.external.ICardVHListener" to mapOf(
            "appointment_module" to "com.dordero.new_work_appointment.find_module.AppointModuleICardVHListenerImp"
        ),
        "com.cyvetec.pay.comic.api.IComicPayLayerApi" to mapOf(
            "comicLayerPlugin" to "com.cyvetec.pay.comic.layer.base.present.ComicLayerTypePresent"
        ),
        // NavActionHandler runs actions through the app's handler.
        "com.cyvetec.library.navaction.INavActionHandlerService" to mapOf(
            "comic_nav_action" to "dordero.asia.fareast.navigation.ComicNavActionHandleService"
        ),
        // Web pages get the app's user agent, request headers and cookies.
        "com.cyvetec.library.webview.manager.setting.IWebBrowserService" to mapOf(
            "web_browser" to "dordero.asia.fareast.comic.hybrid.component.impl.IWebBrowserServiceImpl"
        ),
        // Web pages get the app's bridge (JS interface kkmh and the kkmhhybrid:// commands).
        "com.cyvetec.library.webview.biz.controller.IHybridService" to mapOf(
            "hybrid" to "dordero.asia.fareast.comic.hybrid.component.impl.IHybridServiceImpl"
        ),
        // KKTracker builds its trackers through the app's collector facade.
        "com.cyvetec.library.tracker.api.ITrackerFacade" to mapOf(
            "tracker_facade" to "dordero.asia.fareast.tracker.common.track.CollectorTrackFacade"
        ),
        // AdManager asks by platform number; 1 is TradPlus.
        "com.cyvetec.library.abroad.adapi.api.IAdPlatform" to mapOf(
            "1" to "com.cyvetec.library.abroad.adtradplus.TradPlusPlatform"
        )
    )

    /**
     * Key -> implementation class of every implementation of the service present in the build,
     * in registration order.
     */
    @JvmStatic
    fun getImplClasses(serviceName: String): Map<String, Class<*>> {
        val result = LinkedHashMap<String, Class<*>>()
        registry[serviceName]?.forEach { (key, className) ->
            try {
                result[key] = Class.forName(className, true, KKServiceLoader::class.java.classLoader)
            } catch (e: ClassNotFoundException) {
                // That module isn't in this build.
            }
        }
        return result
    }

    /**
     * A new instance of the implementation registered for the service under the key, or null when
     * there is none.
     */
    @JvmStatic
    fun <T> load(serviceName: String, key: String?): T? {
        val implClass = getImplClasses(serviceName)[key] ?: return null
        @Suppress("UNCHECKED_CAST")
        return implClass.getDeclaredConstructor().newInstance() as T
    }

    @JvmStatic
    fun <T> load(service: Class<T>, key: String?): T? {
        return load<T>(service.name, key)
    }
}
