package com.dordero.asia.fareast.common.ext

import android.widget.TextView

// Joins the categories with ", ", or returns an empty string for null
fun List<String>?.joinCategories(): String {
    // joinToString defaults to the ", " separator.
    return this?.joinToString()?: ""
}

/**
 * An empty list gives an empty string, clearing any previous text.
 */
fun TextView.setCategoriesText(list: List<String>) {
    text = list.joinCategories()

}
