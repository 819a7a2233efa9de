// Stand-in for com.facebook.react.bridge.ReactApplicationContext (React Native): the ReactContext
// built on the application context.
package com.facebook.react.bridge

import android.content.Context

open class ReactApplicationContext(context: Context) :
    ReactContext(context.applicationContext ?: context)
