package com.minotia.localpic.pic_group.preview

/**
 * The answer of a confirm dialog: onConfirm with its value, or onCancel.
 */
interface DialogCallback<T> {
    fun onConfirm(t: T)
    fun onCancel()
}
