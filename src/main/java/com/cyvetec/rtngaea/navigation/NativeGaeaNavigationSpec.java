/*
 * Declares the abstract React Native module contract for navigation: JavaScript passes a page name
 * or URL plus a props map, and a concrete subclass performs the move.
 */
package com.cyvetec.rtngaea.navigation;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeGaeaNavigationSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  public NativeGaeaNavigationSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Both methods return void with no promise, so the JavaScript caller receives no result or
   * completion signal.
   */
  @ReactMethod
  public abstract void navigateToGaea(String pageName, ReadableMap initalProps);

  @ReactMethod
  public abstract void navigateToH5(String url, String pageType, boolean showVerticalRightToolbar, ReadableMap initalProps);
}
