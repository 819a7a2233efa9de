// Stand-in for com.facebook.react.modules.core.DefaultHardwareBackBtnHandler (React Native): the
// host's fallback when JS does not handle back.
package com.facebook.react.modules.core

interface DefaultHardwareBackBtnHandler {
    fun invokeDefaultOnBackPressed()
}
