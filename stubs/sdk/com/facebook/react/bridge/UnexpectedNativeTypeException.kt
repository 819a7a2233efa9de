// Stand-in for com.facebook.react.bridge.UnexpectedNativeTypeException (React Native): a map read
// as another type than the value has.
package com.facebook.react.bridge

class UnexpectedNativeTypeException(msg: String) : RuntimeException(msg)
