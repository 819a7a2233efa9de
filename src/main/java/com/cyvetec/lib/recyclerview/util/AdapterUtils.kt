/*
 * Inflates a layout resource using this ViewGroup for layout params, without attaching the view to
 * it.
 */
package com.cyvetec.lib.recyclerview.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.getItemView(layoutResId: Int): View {
    return LayoutInflater.from(this.context).inflate(layoutResId, this, false)
}
