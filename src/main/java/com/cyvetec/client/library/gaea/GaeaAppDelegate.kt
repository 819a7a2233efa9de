/*
 * Sets up React Native for the host application. It owns one ReactNativeHost, whose developer
 * support follows GaeaUtils.isDebug, and hands it out both through IGaeaApp and as the concrete
 * MainApplicationReactNativeHost. initialize() runs its steps in a fixed order: TurboModules flag,
 * network install, SoLoader, the gaea_modules native library, and then the optional Flipper hook.
 */
package com.cyvetec.client.library.gaea

import android.app.Application
import android.content.Context
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.config.ReactFeatureFlags
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.soloader.SoLoader
import com.cyvetec.client.library.gaea.newarchitecture.MainApplicationReactNativeHost
import com.cyvetec.rtngaea.network.GaeaNet
import java.lang.reflect.InvocationTargetException

class GaeaAppDelegate(
    private val application: Application,
    private val enableFlipper: Boolean = true
) : IGaeaApp {

    /**
     * The host is created together with the delegate, so both getters return this same host
     * instance on every call.
     */
    private val reactNativeHost =
        object : MainApplicationReactNativeHost(application) {
            override fun getUseDeveloperSupport(): Boolean = GaeaUtils.isDebug(application)
        }

    override fun getReactNativeHost(): ReactNativeHost = getMainReactNativeHost()

    fun getMainReactNativeHost(): MainApplicationReactNativeHost = reactNativeHost

    fun initialize() {
        ReactFeatureFlags.useTurboModules = true
        GaeaNet.install()
        // SoLoader has to be initialised before DefaultNewArchitectureEntryPoint.load, because
        // that call loads the named native library through it.
        SoLoader.init(application,false)

        DefaultNewArchitectureEntryPoint.load(
            dynamicLibraryName = "gaea_modules"
        )
        // The instance manager argument is fetched before the enable check inside
        // initializeFlipper, so it is read even when Flipper stays off.
        initializeFlipper(
            application,
            getMainReactNativeHost().reactInstanceManager
        )
    }

    /**
     * Loads Flipper through reflection when it is enabled and the app runs in debug mode.
     */
    private fun initializeFlipper(context: Context, reactInstanceManager: ReactInstanceManager) {
        if (enableFlipper && GaeaUtils.isDebug(application)) {
            try {
                val aClass = Class.forName("com.cyvetec.client.library.gaea.ReactNativeFlipper")
                val method = aClass.getMethod("initializeFlipper", Context::class.java, ReactInstanceManager::class.java)
                // The null receiver means the target must be a static method that takes a Context
                // and a ReactInstanceManager.
                method.invoke(null, context, reactInstanceManager)
            } catch (e: ClassNotFoundException) {
                // Each of the four reflection failures is only printed, so startup continues
                // without Flipper.
                e.printStackTrace()
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }

        }
    }
}
