// Stand-in for com.facebook.react.ReactApplication (React Native): an Application that holds the
// React Native host.
package com.facebook.react

interface ReactApplication {
    val reactNativeHost: ReactNativeHost
}
