package com.cyvetec.library.base.utils

import android.view.View

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

/**
 * The child with this id, looked up on first use.
 */
fun <T : View> View.findViewLazy(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }

/**
 * The child of parent with this id, looked up on first use.
 */
fun <T : View> bindView(parent: View, id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { parent.findViewById<T>(id) }
