package com.cyvetec.client.library.gaea

import com.facebook.react.ReactNativeHost

/**
 * What the app's Gaea (React Native) delegate offers: the React Native host.
 */
interface IGaeaApp {
    fun getReactNativeHost(): ReactNativeHost
}
