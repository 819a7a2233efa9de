// Stand-in for com.facebook.soloader.SoLoader (React Native's native-library loader). No native
// library loads in a desktop JVM, so this one keeps the names asked for and reports them loaded
// for the Java stand-in of the React Native engine.
package com.facebook.soloader

import android.content.Context

object SoLoader {
    private val loaded = HashSet<String>()
    private var appContext: Context? = null

    @JvmStatic
    @Synchronized
    fun init(context: Context, nativeExopackage: Boolean) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    @Synchronized
    fun loadLibrary(shortName: String): Boolean {
        checkNotNull(appContext) { "SoLoader.init() not yet called" }
        return loaded.add(shortName)
    }
}
