// Stand-in for com.facebook.react.bridge.Promise (React Native): how an async module method
// answers JS.
package com.facebook.react.bridge

interface Promise {
    fun resolve(value: Any?)

    fun reject(code: String?, message: String?)

    fun reject(throwable: Throwable?)
}
