/*
 * Application that hosts React Native. Every read of reactNativeHost asks a GaeaAppDelegate, built
 * with this application, for its host, and onCreate runs the superclass setup before calling the
 * delegate's initialize.
 */
package dordero.asia.fareast

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.cyvetec.client.library.gaea.GaeaAppDelegate
import com.cyvetec.client.library.gaea.newarchitecture.MainApplicationReactNativeHost

/**
 * 接入 React Native 的 Application
 */
class GaeaApp : KKMHApp(), ReactApplication {

    private val appDelegate = GaeaAppDelegate(this)

    override val reactNativeHost: ReactNativeHost
        get() = registerAccountListener()

    /**
     * 返回 React Native 宿主
     */
    fun registerAccountListener(): MainApplicationReactNativeHost {
        return appDelegate.getMainReactNativeHost()
    }

    override fun onCreate() {
        super.onCreate()
        appDelegate.initialize()
    }

}
