/*
 * Plugs the back button into React Native as a classic package that contributes no native modules
 * and a fresh BackButtonManager each time view managers are requested.
 */
package com.cyvetec.rtngaea.back.button

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class GaeaBackButtonPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
    return emptyList()
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return listOf(BackButtonManager())
  }
}
