package com.cyvetec.library.base.utils

/**
 * Whether classes may be looked up by name through reflection caches (turned on at start).
 */
object ClassKnifeUtils {

    @Volatile
    var enabled: Boolean = false
}
