// Stand-in for com.facebook.react.bridge.ReactMethod (React Native): marks a module method that JS
// may call; a blocking synchronous one returns its value to JS directly.
package com.facebook.react.bridge

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod(val isBlockingSynchronousMethod: Boolean = false)
