package com.dordero.asia.fareast.common.toast

import android.graphics.drawable.Drawable

/**
 * An extra icon button on the toast's right side and what a tap on it does.
 */
data class ActionItemModel(
    val icon: Drawable,
    val action: () -> Unit
)
