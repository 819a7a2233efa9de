package com.cyvetec.utils

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * Puts the drawable (at its intrinsic size) left of the text, keeping the other compound
 * drawables; null clears the left one.
 */
fun TextView.setDrawableLeft(drawable: Drawable?) {
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val drawables = compoundDrawables
    setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3])
}

/**
 * Puts the drawable (at its intrinsic size) right of the text, keeping the other compound
 * drawables; null clears the right one.
 */
fun TextView.setDrawableRight(drawable: Drawable?) {
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val drawables = compoundDrawables
    setCompoundDrawables(drawables[0], drawables[1], drawable, drawables[3])
}
