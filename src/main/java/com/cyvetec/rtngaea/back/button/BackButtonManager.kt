/*
 * Exposes BackButton to React Native as the view RTNGaeaBackButton, creating a new button for each
 * view instance and handing property updates to a generated delegate.
 */
package com.cyvetec.rtngaea.back.button

import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.viewmanagers.RTNGaeaBackButtonManagerDelegate
import com.facebook.react.viewmanagers.RTNGaeaBackButtonManagerInterface

@ReactModule(name = BackButtonManager.NAME)
class BackButtonManager : SimpleViewManager<BackButton>(),
  RTNGaeaBackButtonManagerInterface<BackButton> {
  /**
   * Built once per manager and given this manager, so that it can forward props to the interface
   * methods.
   */
  private val delegate: RTNGaeaBackButtonManagerDelegate<BackButton, BackButtonManager>

  init {
    delegate = RTNGaeaBackButtonManagerDelegate<BackButton, BackButtonManager>(this)
  }

  override fun createViewInstance(reactContext: ThemedReactContext): BackButton {
    return BackButton(reactContext)
  }

  override fun getDelegate(): RTNGaeaBackButtonManagerDelegate<BackButton, BackButtonManager> {
    return delegate
  }

  override fun getName(): String {
    return NAME
  }

  companion object {
    const val NAME = "RTNGaeaBackButton"
  }
}
