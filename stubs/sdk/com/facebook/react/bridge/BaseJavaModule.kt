// Stand-in for com.facebook.react.bridge.BaseJavaModule (React Native): base of Java modules.
package com.facebook.react.bridge

abstract class BaseJavaModule : NativeModule
