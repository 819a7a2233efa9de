/*
 * Immutable description of one dialog button: its label, whether it uses the grey style, and the
 * click handler to run.
 */
package com.dordero.asia.fareast.common.dialog

import android.view.View

data class DialogButtonConfig(
    private val btText: String,
    private val btIsGrey: Boolean = false,
    private val onClick: (View) -> Unit
) {
    fun getBtText(): String {
        return btText
    }

    fun isGrey(): Boolean {
        return btIsGrey
    }

    fun getOnClick(): (View) -> Unit {
        return onClick
    }
}
