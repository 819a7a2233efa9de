/*
 * Combines any number of nullable values into one hash, computed element by element over the
 * array.
 */
@file:JvmName("FindBugsUtilsKt")

package com.cyvetec.util

fun hashValues(vararg values: Any?): Int {
    return values.contentHashCode()
}
