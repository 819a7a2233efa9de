// Stand-in for com.facebook.react.bridge.NoSuchKeyException (React Native): a map read of a key
// that is not there.
package com.facebook.react.bridge

class NoSuchKeyException(msg: String) : RuntimeException(msg)
