/*
 * Creates a KtPreferenceForMediaPickerUtils delegate for one key and its default value.
 */
package com.zalneren.kv

import android.content.Context

object KKMediaDelegates {
    fun <T : Any> preference(context: Context, name: String, default: T) =
        KtPreferenceForMediaPickerUtils(context, name, default)
}
