// Stand-in for com.facebook.react.bridge.ReactContextBaseJavaModule (React Native): a Java module
// that holds its ReactApplicationContext.
package com.facebook.react.bridge

import android.app.Activity

abstract class ReactContextBaseJavaModule(
    protected val reactApplicationContext: ReactApplicationContext
) : BaseJavaModule() {

    protected val currentActivity: Activity?
        get() = reactApplicationContext.currentActivity
}
