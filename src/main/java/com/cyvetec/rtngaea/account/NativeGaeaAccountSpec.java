/*
 * Declares the abstract React Native module contract for account actions; a concrete subclass
 * supplies each body, and the bridge exposes every @ReactMethod to JavaScript.
 */
package com.cyvetec.rtngaea.account;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeGaeaAccountSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  public NativeGaeaAccountSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Because it is blocking synchronous, JavaScript gets the map as a direct return value while its
   * thread waits, instead of through a callback or promise.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableMap getUserInfo();

  @ReactMethod
  public abstract void copyAccountInfoToClipboard(String message);

  @ReactMethod
  public abstract void closeYourAccount(boolean fromLogOut);
}
