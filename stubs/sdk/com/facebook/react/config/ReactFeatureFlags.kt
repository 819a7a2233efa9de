// Stand-in for com.facebook.react.config.ReactFeatureFlags (React Native): the feature switches
// the app sets before the engine starts.
package com.facebook.react.config

object ReactFeatureFlags {
    @JvmField
    var useTurboModules: Boolean = false

    @JvmField
    var enableFabricRenderer: Boolean = false
}
