/*
 * Declares the abstract React Native module contract for binding a third-party account; the type
 * arrives as a double because JavaScript numbers cross the bridge that way, and the outcome
 * returns through the Promise.
 */
package com.cyvetec.rtngaea.third.party;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeGaeaThirdPartySpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  public NativeGaeaThirdPartySpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @ReactMethod
  public abstract void bindThirdParty(double thirdPartyType, Promise result);
}
