/*
 * Extension helpers read and replace a TextView's compound drawables in the order start, top, end,
 * bottom. From API 17 they use relative, layout-direction-aware slots; below that, they use left
 * and right.
 */
package com.cyvetec.comic.librarybusinesscomicbase

import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.TextView

/**
 * Array index 0 is start or left, 1 is top, 2 is end or right and 3 is bottom, and the getters
 * below rely on this order.
 */
private fun TextView.getCompoundDrawablesCompat(): Array<Drawable?> {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        compoundDrawablesRelative
    else
        compoundDrawables
}

private fun TextView.setCompoundDrawablesCompat(start: Drawable?, top: Drawable?, end: Drawable?, bottom: Drawable?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    else
        setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom)

}

fun TextView.getStartDrawable(): Drawable? {
    return getCompoundDrawablesCompat()[0]
}

fun TextView.getTopDrawable(): Drawable? {
    return getCompoundDrawablesCompat()[1]
}

/**
 * Reads the other three drawables first so only the end slot changes, and applies intrinsic bounds
 * to all four.
 */
fun TextView.setEndDrawable(drawable: Drawable?) {
    setCompoundDrawablesCompat(getStartDrawable(), getTopDrawable(), drawable, getBottomDrawable())
}

fun TextView.getBottomDrawable(): Drawable? {
    return getCompoundDrawablesCompat()[3]
}
