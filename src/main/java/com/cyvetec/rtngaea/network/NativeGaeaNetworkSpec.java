/*
 * Declares the abstract React Native module contract for network support, mixing two call styles.
 * Header fields and query parameters come back synchronously to JavaScript, while response
 * decryption completes later through a promise.
 */
package com.cyvetec.rtngaea.network;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeGaeaNetworkSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  public NativeGaeaNetworkSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Blocking synchronous: the JavaScript thread waits for the returned map, so a slow
   * implementation stalls it.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract WritableMap requestFullHttpHeaderFields(boolean refresh);

  @ReactMethod(isBlockingSynchronousMethod = true)
  public abstract String getRequestQueryParameters(ReadableMap payload);

  /**
   * The subclass must resolve or reject the Promise, or the JavaScript caller's await never
   * finishes.
   */
  @ReactMethod
  public abstract void decryptResponseObject(ReadableMap payload, Promise promise);
}
