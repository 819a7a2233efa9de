// Stand-in for com.facebook.react.bridge.ReactModuleWithSpec (React Native): marks a module
// generated from a JS spec.
package com.facebook.react.bridge

interface ReactModuleWithSpec
