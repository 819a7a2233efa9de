// Stand-in for com.facebook.react.turbomodule.core.interfaces.TurboModule (React Native): marks a
// module of the new architecture.
package com.facebook.react.turbomodule.core.interfaces

interface TurboModule
